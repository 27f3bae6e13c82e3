/*
 * Wraps Log.d; the four-argument form logs "log:key=value" under the given tag.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.util.Log;

public class PRLog {

    public static void d(String tag, String log) {
        Log.d(tag, log);
    }

    public static void d(String tag, String log, String key, String value) {
        PRLog.d(tag, log + ":" + key + "=" + value);
    }
}
