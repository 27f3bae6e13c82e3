/*
 * Runs the app's start-up sequence once per process: it sets up analytics, creates the shared
 * system database, seeds it with install-time values on first launch, and then hands control to
 * the subclass through onCreateLogic. Subclasses supply the values through the PRApplication
 * getters. Order matters, because later steps use PRSystemDatabase.getInstance() and
 * PRAnalytics.getInstance(), which return null until their createInstance has run.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import androidx.multidex.MultiDexApplication;

import java.util.UUID;

import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties;

abstract public class PRAbstractMultiDexApplication extends MultiDexApplication implements PRApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        GoogleAnalytics4.Companion.createInstance(getApplicationContext());
        new UserProperties().setAllProperties(getApplicationContext());

        //SystemDB初期化
        PRSystemDatabase.createInstance(getApplicationContext());

        //UUID生成とDB保存（インストール時１度きり）
        if (PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_UUID).equals("")) {
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_UUID, UUID.randomUUID().toString());
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_APP_NAME, getAppName());
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_AMOAD_SID, getAmoadSID());
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_INSTALL_DATE, String.valueOf(System.currentTimeMillis()));
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_LAUNCH_TIMES, String.valueOf(0));
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_REVIEW_OPT_OUT, String.valueOf(false));
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_ANALITICS_LAST_SEND_DATE, String.valueOf(0));
            PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_TEXT_ADVERTISE_INTERVAL, String.valueOf(0));
        }
        // Media and spot IDs are saved together, and only if the subclass returns a non-empty
        // media ID and none was stored before.
        if (!getMtBurnMediaID().equals("")) {
            if (PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_MTBURN_MEDIAID).equals("")) {
                PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_MTBURN_MEDIAID, getMtBurnMediaID());
                PRSystemDatabase.getInstance().insertSystem(PRSystemConsts.SYSTEM_KEY_MTBURN_SPOTID, getMtBurnSpotID());
            }
        }

        PRAnalytics.createInstance(getApplicationContext(), getPregnancyWeek(), getReferrer(), getWeekFromBirthday());
        PRAnalytics.setDebugMode(isDebugMode());

        // Runs last, so subclass start-up code finds the database and analytics instances already
        // created.
        onCreateLogic();
    }

    @Override
    public String getAppNameForAd() {
        return getAppName();
    }
}
