/*
 * Lists the values and start-up hook a concrete Application must supply to
 * PRAbstractMultiDexApplication, which reads them in its onCreate.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

public interface PRApplication {

    String getAppName();
    String getAppNameForAd();
    String getAmoadSID();
    String getMtBurnMediaID();
    String getMtBurnSpotID();
    boolean isDebugMode();

    int getPregnancyWeek();   // 妊娠週
    String getReferrer();

    int getWeekFromBirthday(); //出生週

    //基本Application.onCreate()で実装すべきものをまとめる
    void onCreateLogic();

}
