/*
 * Static helpers over the package manager and the PRSystemDatabase system table. One stored value,
 * under key 1000L, holds an app versionCode as a decimal string, so callers can compare the
 * running build with the one last recorded. initUpdateMessageVersionCode seeds that value as "0",
 * and setUpdateMessageVersionCode overwrites it with the current build.
 * checkUpdateMessageVersionCode reaches the database through createInstance(context), while the
 * other accessors use getInstance(). The remaining methods report which listed packages are
 * installed, or resolve a theme attribute to a resource id.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.TypedValue;

public class PRUtil {

    /**
     * Package names probed by getAppInstallStatus, and their order defines each position in that
     * method's result string; reordering or inserting entries shifts the meaning of every later
     * digit.
     */
    private static final String[] INSTALL_APP_LIST = new String[] {
            "org.amd.baby",
            "com.iaine.pregnancy",
            "jp.co.benesse.maitama",
            "com.hp.pregnancy.lite",
            "com.mas.apps.pregnancy",
            "com.tsuyuguchi.laborclock",
            "jp.co.benesse.android.tamahiyo.tamacounter",
            "com.mmbsrv.plife.jintu",
            "jp.co.stnet.medicinehandbook3",
            "jp.co.nicho.jpokusuri",
            "com.nttdocomo.medicine.notebook",
            "jp.qlife.qlifemedsappv2",
    };

    private static final String[] INSTALL_APP_NAME_LIST = new String[] {
            "いま何週？",
            "妊娠週数",
            "たまひよ妊娠",
            "妊娠＋",
            "妊娠・Sprout",
            "陣痛時計",
            "たまひよの胎動・陣痛カウンター",
            "陣痛／お腹の張りカウンター",
            "e-お薬手帳",
            "「お薬手帳プラス」",
            "アインお薬手帳",
            "総合お薬検索"
    };


    /**
     * True only when the stored string equals the current versionCode in decimal. For example, a
     * stored "42" against versionCode 42 gives true, and a seeded "0" gives false for any nonzero
     * build; a missing own package yields false.
     */
    public static boolean checkUpdateMessageVersionCode(Context context) {
        try {
            final String code = PRSystemDatabase.createInstance(context).selectSystem(1000L);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return code.equals(String.valueOf(packageInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getUpdateMessageVersionCode() {
        return PRSystemDatabase.getInstance().selectSystem(1000L);
    }

    /**
     * Inserts when the stored value comes back empty and updates otherwise, so after this call
     * checkUpdateMessageVersionCode returns true for the same build; a NameNotFoundException
     * leaves the stored value unchanged.
     */
    public static void setUpdateMessageVersionCode(Context context) {
        try {
            String updateMessageVersionCode = PRSystemDatabase.getInstance().selectSystem(1000L);
            if (updateMessageVersionCode.equals("")) {
                PRSystemDatabase.getInstance().insertSystem(1000L, String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode));
            } else {
                PRSystemDatabase.getInstance().updateSystem(1000L, String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public static void initUpdateMessageVersionCode() {
        PRSystemDatabase.getInstance().insertSystem(1000L, "0");
    }

    /**
     * Builds one character per INSTALL_APP_LIST entry, in list order; e.g. only the first and
     * third packages installed gives "101000000000" (12 characters).
     */
    public static String getAppInstallStatus(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder rtn_s = new StringBuilder();

        for (int i = 0; i < INSTALL_APP_LIST.length; i++) {
            try {
                pm.getApplicationInfo(INSTALL_APP_LIST[i], PackageManager.GET_META_DATA);
                rtn_s.append("1"); // 1 is installed
            } catch (NameNotFoundException e){
                rtn_s.append("0"); // 0 is not installed
            }
        }
        return rtn_s.toString();
    }

    /**
     * Same encoding as getAppInstallStatus, but over PRSystemConsts.INSTALL_MY_APP_LIST, so the
     * result's length equals that array's length.
     */
    public static String getMyAppInstallStatus(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder rtn_s = new StringBuilder();

        for (int i = 0; i < PRSystemConsts.INSTALL_MY_APP_LIST.length; i++) {
            try {
                pm.getApplicationInfo(PRSystemConsts.INSTALL_MY_APP_LIST[i], PackageManager.GET_META_DATA);
                rtn_s.append("1"); // 1 is installed
            } catch (NameNotFoundException e){
                rtn_s.append("0"); // 0 is not installed
            }
        }
        return rtn_s.toString();
    }

    /**
     * Returns one of two fixed strings, "Installed" or "None"; a missing package also prints its
     * stack trace.
     */
    public static String isInstalledwithStringReturn(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return "Installed";
        }catch (NameNotFoundException e) {
            e.printStackTrace();
            return "None";
        }
    }

    /**
     * Passing true to resolveAttribute follows attribute references to the final resource, so the
     * returned id names the resource itself rather than an intermediate attribute.
     */
    public static int getResourseIdFromTheme(Context context, int res_id) {
        // 中身のリソースidを取り出す
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(res_id, typedValue, true);
        return typedValue.resourceId;
    }
}
