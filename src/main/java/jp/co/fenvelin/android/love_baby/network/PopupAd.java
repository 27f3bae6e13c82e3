/*
 * Holds one popup advertisement's code, title, body text and URL as plain public fields.
 */
package jp.co.fenvelin.android.love_baby.network;

public class PopupAd {
    public String code;
    public String title;
    public String text;
    public String url;
}
