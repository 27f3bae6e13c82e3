/*
 * Stores and reads three string identifiers in the private SharedPreferences file
 * "knp_app_user_info", under the keys "mamab_key", "user_key" and "uuid". Each setter opens the
 * file, writes one key and commits it. Each getter returns the stored value, or null if that key
 * was never written. getMode does not touch the stored data and returns a constant.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class KNFirebaseUtil {

    public static int getMode() {
            // Constant result; nothing is read from preferences here.
            return 0;

    }

    public static void setMamabKey(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mamab_key", id);
        // commit() writes synchronously on the calling thread, so the value is on disk when the
        // setter returns; its boolean success result is dropped.
        editor.commit();
    }

    public static String getMamabKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mamab_key", null);
    }

    public static void setUserKey(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_key", id);
        editor.commit();
    }

    public static String getUserKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("user_key", null);
    }

    public static void setUuid(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uuid", id);
        editor.commit();
    }

    public static String getUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("knp_app_user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getString("uuid", null);
    }
}
