/*
 * Application class whose onCreateLogic creates the PRSystemDatabase instance and then the
 * PRAnalytics instance, both from this Context; the eight getters return fixed values: "lovebaby",
 * false, zero for the two week getters and empty strings for the rest.
 */
package jp.co.fenvelin.android.love_baby.core;

import dagger.hilt.android.HiltAndroidApp;
import jp.co.fenvelin.android.love_baby.core.lib.PRAbstractMultiDexApplication;

import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.core.lib.PRSystemDatabase;

@HiltAndroidApp(PRAbstractMultiDexApplication.class)
public class MyApplication extends Hilt_MyApplication {

    @Override
    public void onCreateLogic() {
        // PRSystemDB生成
        PRSystemDatabase.createInstance(this);

        // Analytics生成
        PRAnalytics.createInstance(this, -1, "", -1);
    }

    @Override
    public String getAppName() {
        return "lovebaby";
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public int getPregnancyWeek() {
        return 0;
    }

    @Override
    public int getWeekFromBirthday() {
        return 0;
    }

    @Override
    public String getReferrer() {
        return "";
    }

    @Override
    public String getAmoadSID() {
        return "";
    }

    @Override
    public String getMtBurnSpotID() {
        return "";
    }

    @Override
    public String getMtBurnMediaID() {
        return "";
    }
}
