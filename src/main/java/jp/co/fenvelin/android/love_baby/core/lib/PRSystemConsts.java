/*
 * Defines the row keys (sid values) of PRSystemDatabase's system table and a list of package
 * names. Each key must stay unique and unchanged, since stored rows are found by these numbers.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

public interface PRSystemConsts {

    /**
     * Keys 0 to 5, 2000 and 3000 are seeded together on first launch by
     * PRAbstractMultiDexApplication; 6 and 7 only when a media ID is configured, and 8 by
     * PRReferrerReceiver.
     */
    long SYSTEM_KEY_UUID = 0;
    long SYSTEM_KEY_APP_NAME = 1;
    long SYSTEM_KEY_AMOAD_SID = 2;
    long SYSTEM_KEY_REVIEW_INSTALL_DATE = 3;
    long SYSTEM_KEY_REVIEW_LAUNCH_TIMES = 4;
    long SYSTEM_KEY_REVIEW_OPT_OUT = 5;
    long SYSTEM_KEY_MTBURN_MEDIAID = 6;
    long SYSTEM_KEY_MTBURN_SPOTID = 7;
    long SYSTEM_KEY_REFERRER = 8;
    long SYSTEM_KEY_UPDATE_MESSAGE_VERSION_CODE = 1000;
    long SYSTEM_KEY_ANALITICS_LAST_SEND_DATE = 2000;
    long SYSTEM_KEY_TEXT_ADVERTISE_INTERVAL = 3000;
    long SYSTEM_KEY_TEXT_ADVERTISE_LASTSEND_TIME = 3001;

    /**
     * Android package names held as one shared array, one name per entry; the list includes this
     * app's own package.
     */
    String[] INSTALL_MY_APP_LIST = {
            "jp.co.fenvelin.android.ninshin",
            "jp.co.fenvelin.android.jintsu",
            "jp.co.fenvelin.android.bpnote",
            "jp.co.fenvelin.android.okusurinote",
            "jp.co.fenvelin.android.babynote",
            "jp.co.fenvelin.android.ninshin_money",
            "jp.co.fenvelin.android.love_baby",
            "jp.karadanote.tsuin_note",
            "jp.co.fenvelin.android.love_iku_note",
            "jp.co.fenvelin.android.ninshin_shitakamo",
            "jp.co.fenvelin.android.nagara_biyou",
            "jp.co.fenvelin.android.headachenote",
            "jp.co.fenvelin.android.lunanote",
            "jp.karadanote.kenshin_book",
            "jp.co.fenvelin.android.dont_cry_baby",
            "jp.co.fenvelin.android.kaiun_stretch",
            "jp.co.fenvelin.android.diabetesnote",
            "jp.co.fenvelin.android.sango_diet",
            "jp.co.fenvelin.android.mamahiroba",
            "jp.co.fenvelin.android.tsubo_dictionary",
            "jp.co.fenvelin.android.jenerikkuikura_kantan_yi_liao",
            "jp.co.fenvelin.android.karadanote",
            "jp.co.fenvelin.android.kinenrose",
            "jp.co.fenvelin.android.echoframe"
    };
}
