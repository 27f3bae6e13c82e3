/*
 * Holds shared constants: a query-string fragment and base address for service requests, the
 * SharedPreferences file name and keys for stored user information, and the mode values kept under
 * the mode key.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

public class KNConst {
    /**
     * Already a complete key=value pair, so it is appended to a query string as is.
     */
    public static final String APP_ID = "app=5";
    public static final String BASE_URL = "https://app-service.example";
    /** SharedPreferenceに保存されるユーザー情報ファイル名 */
    public static final String PREF_NAME = "knp_app_user_info";
    /** SharedPreferenceに保存されるDeviceToken情報キー */
    public static final String PREF_KEY_DEVICE_TOKEN = "device_token";
    /** SharedPreferenceに保存されるUUID情報キー */
    public static final String PREF_KEY_UUID = "uuid";
    /** SharedPreferenceに保存されるMamabKey情報キー */
    public static final String PREF_KEY_MAMABKEY = "mamab_key";
    /** SharedPreferenceに保存されるモード情報キー */
    public static final String PREF_KEY_MODE = "mode";
    /** SharedPreferenceに保存されるinitFamily情報キー */
    public static final String PREF_KEY_INIT_FAMILY = "init_family";
    /** SharedPreferenceに保存されるSelectedChildId情報キー */
    public static final String PREF_KEY_SELECTED_CHILD = "selected_child";

    /** SharedPreferenceに保存されるmode値 */
    public static final long PREF_VAL_MODE_MAMA = 0;
    public static final long PREF_VAL_MODE_FAMILY = 1;
    /**
     * The three mode values 0, 1 and 2 are distinct longs.
     */
    public static final long PREF_VAL_MODE_CONNECT = 2;
}
