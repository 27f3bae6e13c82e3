// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written
// for this project: reads the library's own preferences file.
package jp.co.fenvelin.android.inhouse.ad;

import android.content.Context;

public final class InHouseAdPref {
    static final String PREFS = "inhouse_ad_pref";

    private InHouseAdPref() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
