/*
 * Declares d(tag, text), whose empty body discards both arguments.
 */
package jp.co.fenvelin.android.love_baby.utility;

public class Log{
    public static void d(String tag, String text) {
    }
}
