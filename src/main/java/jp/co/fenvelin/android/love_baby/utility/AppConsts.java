/*
 * Holds shared int and String constants in an interface, so each field is implicitly public static
 * final and implementing classes can use the names unqualified. The constants cover alarm-mode
 * flags, vaccine ids, days-before alarm offsets, load-state codes, fragment tags, intent extra
 * keys, SQL statements, activity request codes, argument names, SharedPreferences keys and badge
 * keys. Several groups reuse the same small integers, such as 0 and 1, so a value only has meaning
 * together with the group it is compared against.
 */
package jp.co.fenvelin.android.love_baby.utility;

public interface AppConsts {
    /**
     * The two alarm modes use distinct values, 1 and 2, so a stored mode can be told apart with a
     * single comparison.
     */
    public  static  final int ALARM_TYPE_1                       = 1;                               //免疫予定設定（アラーム作成）*直近種類のアラームを1件のみ作成
    public  static  final int ALARM_TYPE_11                      = 2;                               //免疫予定設定（アラーム作成）*直近種類複数のアラーム*N件を作成

    /**
     * These two flags, 0 and 1, share their values with VAC_STATUS_MI and VAC_STATUS_SUMI, so the
     * groups must not be mixed.
     */
    public  static  final int VAC_WILL_SURU                      = 0;                               //する
    public  static  final int VAC_WILL_SHINAI                    = 1;                               //しない

    /**
     * Holds the status pair that completion checks compare against.
     */
    public static final int VAC_STATUS_MI                       = 0;                       //免疫（未）
    public static final int VAC_STATUS_SUMI                     = 1;                       //免疫（済）

    //DB対応関係
    public static final int VAC_ROTA2                           = 0;                       //ロタ2
    /**
     * The vaccine ids cover 0 through 14 once each without gaps, but they are not declared in
     * numeric order: VAC_BTYPE is 2 before VAC_HIBU's 3, and VAC_DPT is 5 before VAC_DPTIPV's 6.
     * Refer to them by name, never by declaration position.
     */
    public static final int VAC_ROTA3                           = 1;                       //ロタ3
    public static final int VAC_HIBU                            = 3;                       //Hib
    public static final int VAC_BTYPE                           = 2;                       //B型肝炎
    public static final int VAC_HAIENKYUKIN                     = 4;                       //肺炎球菌
    public static final int VAC_DPTIPV                          = 6;                       //DPT-IPV
    public static final int VAC_DPT                             = 5;                       //DPT
    public static final int VAC_BCG                             = 7;                       //BCG
    public static final int VAC_POLIO                           = 8;                       //ポリオ1
    public static final int VAC_POLIO_FU                        = 9;                       //ポリオ２
    public static final int VAC_MASHIN                          = 10;                      //麻疹風疹
    public static final int VAC_OTAFUKU                         = 11;                      //おたふく
    public static final int VAC_MIZUBOUSOU                      = 12;                      //水疱瘡
    public static final int  VAC_NIHONNOUEN                     = 13;                      //日本脳炎
    public static final int VAC_INFURU                          = 14;                      //インフルエンザ

    /**
     * Each value equals the number of days before the date, from 0 to 7, and 8 means no alarm. So
     * 3 is three days before, and values 0 through 7 can be used directly as a day offset.
     */
    public static final int ALARM_STATUS_TODAY                        = 0;              //当日
    public static final int ALARM_STATUS_YESTE                        = 1;              //前日
    public static final int ALARM_STATUS_2DAYS                        = 2;              //2日前
    public static final int ALARM_STATUS_3DAYS                        = 3;              //3日前
    public static final int ALARM_STATUS_4DAYS                        = 4;              //4日前
    public static final int ALARM_STATUS_5DAYS                        = 5;              //5日前
    public static final int ALARM_STATUS_6DAYS                        = 6;              //6日前
    public static final int ALARM_STATUS_7DAYS                        = 7;              //7日前
    public static final int ALARM_STATUS_NOT                          = 8;              //アラームなし

    //読み込み状態
    public static final int STATUS_ERROR                              = -1;
    /**
     * STATUS_ERROR is -1, outside the 0 to 2 progression that runs from before loading, through
     * loading, to loaded.
     */
    public static final int STATUS_BEFORE                             = 0;
    public static final int STATUS_LOADING                            = 1;
    public static final int STATUS_LOADED                             = 2;

    /**
     * TAG is the shared log tag, while the TAG_ constants below are fragment tags.
     */
    public static final String TAG = "LOVE_BABY";
    //fragment
    public static final String TAG_HOME = "HOME";
    public static final String TAG_RECORD = "RECORD";
    public static final String TAG_PLAN = "PLAN";
    public static final String TAG_MAMA = "MAMA";
    public static final String TAG_PRAISE = "PRAISE";
    /**
     * PresentButton uses TAG_WEB when it adds a WebFragment, so that fragment can be found again
     * by this tag.
     */
    public static final String TAG_WEB = "WEB";
    public static final String TAG_WEB_GIFT = "WEB_GIFT";

    /**
     * The calendar, graph and growth tags follow the same upper-case scheme; TAG_INITIAL's value
     * carries the GROWTH_ prefix.
     */
    public static final String TAG_CALENDAR = "CALENDAR";
    public static final String TAG_CALENDAR_DETAIL = "CALENDAR_DETAIL";
    public static final String TAG_GRAPH = "GRAPH";
    public static final String TAG_GROWTH_LIST = "GROWTH_LIST";
    public static final String TAG_GROWTH_EDIT = "GROWTH_EDIT";
    public static final String TAG_INITIAL = "GROWTH_INITIAL";

    public static final String TAG_INVITE = "INVITE";

    /**
     * Setting screens share the SETTING prefix, and each sub-screen appends its own suffix.
     */
    public static final String TAG_SETTING = "SETTING";
    public static final String TAG_SETTING_BABY = "SETTING_BABY";
    public static final String TAG_SETTING_ADDITIONAL_VACCINES = "SETTING_ADDITIONAL_VACCINES";
    public static final String TAG_SETTING_ALERT = "SETTING_ALERT";
    public static final String TAG_SETTING_DISPLAY_VACCINES = "SETTING_DISPLAY_VACCINES";

    /**
     * The constant name and its string value differ, so use the constant and never a hand-typed
     * copy of the string.
     */
    public static final String FRAGMENT_WALK_THROUGH = "FLAGMENT_WALK_THROUGH";

    //intent取得時のキー
    public static final String  INTENT_BABY_ID                                  = "BABY_ID";
    /**
     * Intent extra keys mix upper-case and lower-case values, so each must match the sender
     * exactly.
     */
    public static final String  INTENT_NOTIFICATION_NEXT_DAY                    = "alert_next_day";
    public static final String  INTENT_NOTIFICATION_RECOMMEND                   = "recommend";
    public static final String  INTENT_IS_BOOT                                  = "IS_BOOT";
    public static final String  INTENT_NOTIFICATION_GA_EA                       = "NOTIFICATION_GA_EA";   // 通知タップをGA4に送信


    //SQL文↓
    public static final String SQL_SELECT_SETTING = "select tm from setting_tbl";
    /**
     * The insert binds a single value for the one column that SQL_SELECT_SETTING reads.
     */
    public static final String SQL_INSERT_SETTING = "insert into setting_tbl values (?)";
    /**
     * This update has no WHERE clause, so it rewrites tm in every row of setting_tbl.
     */
    public static final String SQL_UPDATE_SETTING = "update setting_tbl set tm=?";

    /**
     * Selects all babies with their id, while SQL_SELECT_2_BABY_ID returns the same columns minus
     * bid for one bound id.
     */
    public static final String SQL_SELECT_2_BABY = "select bid, bname, sex, birthday, icon_file_name from baby_tbl";
    public static final String SQL_SELECT_2_BABY_ID = "select bname, sex, birthday, icon_file_name from baby_tbl where bid=?";

    /**
     * The request codes 1001 and 1002 differ, so results from the camera and from the gallery can
     * be told apart.
     */
    public static final int    REQUEST_CAMERA    = 1001;
    public static final int    REQUEST_GALLERY   = 1002;

    /**
     * Argument key for the vaccine type passed to a screen.
     */
    public static final String ARG_VACCINE_TYPE  = "arg_vaccine_type";

    //アプリフラグ保存用
    public static final String PREFERENCES                       =    "vaccine";
    /**
     * Keys for first-launch and install facts.
     */
    public static final String PREFERENCES_IS_FIRST              =     "is_first";              //プライマルキー
    public static final String PREFERENCES_INSTALL_BIRTHDAY      =     "install_birthday";      //アプリ登録したお子の誕生日
    public static final String PREFERENCES_INSTALL_DATE          =     "install_date";          //アプリのインストール日
    public static final String PREFERENCES_ALERT_TIME            =     "alert_time";            //アラーム時間
    public static final String PREFERENCES_CANCELED_OLD_ALARM    =     "cancel_old_alarm";      //前バージョンからアップデートとき、アラーム済



    /**
     * This key follows the upper-case style, unlike the lower-case preference keys around it.
     */
    public static final String IN_APP_MESSAGING_LAST_TRIGGERED = "IN_APP_MESSAGING_LAST_TRIGGERED";         //アプリ内メッセージ

    public static final String PREFERENCES_IS_FIRST_LOG_SENT     =     "is_first_log_sent";     //恋赤の初回ログ送信済

    public static final String PREFERENCES_BABY_SEX              =     "baby_sex";              //お子の性別
    public static final String PREFERENCES_BABY_BIRTHDAY         =     "baby_birthday";         //お子の誕生日
    public static final String PREFERENCES_BABY_NAME             =     "baby_name";             //お子の名前


    /**
     * Keys for the mother's height and weight.
     */
    public static final String PREFERENCES_MOTHER_HEIGHT        =     "mother_height";           //お母さんの身長
    public static final String PREFERENCES_MOTHER_WEIGHT        =     "mother_weight";           //お母さんの体重


    /**
     * Channel id string; it must stay the same across releases once it has been registered with
     * the system.
     */
    public static final String CHANNEL_ID                       =     "channel";

    public static final String APP_ID                           =     "lovebaby";              //サーバ登録のアプリID(ギフト用)

    //｢お知らせタップ｣（ギフト紹介）に赤ドット表示
    public static final String PREFERENCES_BADGE_PLAN           =     "badge_plan";
    /**
     * Badge-state keys, one for the plan tab and one for contact.
     */
    public static final String PREFERENCES_BADGE_CONTACT        =     "badge_contact";
}
