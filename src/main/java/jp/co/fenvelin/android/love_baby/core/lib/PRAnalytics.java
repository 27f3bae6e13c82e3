/*
 * Sends screen views and events to the Google Analytics collect endpoint through one shared
 * instance. The application creates the instance at start-up, setUserProperty later supplies the
 * client id and notification flag, and until a client id is set every log call returns without
 * sending. Each hit is a form-style string with up to six custom dimensions taken from install
 * date, the selected baby's birthday, baby count, app version and notification permission, posted
 * on its own background thread.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.BabyTbl;
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil;

public class PRAnalytics {

    public static final String FA_CATEGORY_USER_ACTION = "ユーザー操作";

    public static final int USER_MODE_MAMA = 0;
    public static final int USER_MODE_MAMA_SHARE = 1;
    public static final int USER_MODE_FAMILY = 2;

    //1日1回広告
    public static final String FA_DAILY_AD = "１日１回広告_表示_%s";
    public static final String FA_DAILY_AD_CLICK = "１日１回広告_受け取る_%s";
    //プレゼント広告
    public static final String FA_PRESENT_BUTTON_CLICK = "プレゼント一覧";

    /**
     * Shared instance set by createInstance; null until then, and callers of getInstance such as
     * the referrer receiver depend on it being created at application start.
     */
    protected static PRAnalytics instance;
    /**
     * Google Analytics client id; while it is null both send paths return without sending
     * anything.
     */
    protected String cid;

    /**
     * Static, so it applies to every instance; when true, each hit body is logged before sending.
     */
    private static boolean isDebug;

    /**
     * Only cid is initialized here; the arguments are not kept.
     */
    public PRAnalytics(Context context, int pregnancyWeek, String referrer, int weekFromBirthday) {
        this.cid = null;
    }

    /**
     * Replaces any earlier instance, so its client id is lost until setUserProperty runs again.
     */
    public static void createInstance(Context context, int pregnancyWeek, String referrer, int weekFromBirthday) {
        instance = new PRAnalytics(context, pregnancyWeek, referrer, weekFromBirthday);
    }

    public static void setDebugMode(boolean isDebug) {
        PRAnalytics.isDebug = isDebug;
    }

    public static PRAnalytics getInstance() {
        return instance;
    }

    /**
     * Call before logging: it refreshes the notification flag used as custom dimension 6 and sets
     * the client id from the preference.
     */
    public void setUserProperty(Context mContext, KNFirebasePref knFirebasePref) {
        canNotify = canNotify(mContext);
        setCid(knFirebasePref);
    }

    private void setCid(KNFirebasePref knFirebasePref) {
        String cid = knFirebasePref.getCid();
        // A null id from the preference leaves any earlier id in place.
        if (cid != null) {
            this.cid = cid;
        }
    }

    /**
     * 1 if notifications are enabled, else 0; stays 0 until setUserProperty is called.
     */
    private int canNotify = 0;

    private int canNotify(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /**
     * Builds the custom dimensions on the caller's thread, including database reads, then sends a
     * pageview.
     */
    public void logScreen(String screenName, Context mContext) {
        googleAnalytics(screenName, getCustomDimension(mContext));
    }

    /**
     * Sends an event with category, action and label; an empty label is still sent as an el field
     * with no value.
     */
    public void log(String category, String action, String label, Context mContext) {
        googleAnalytics(category, action, label, getCustomDimension(mContext));
    }


    private void googleAnalytics(String screenName, String[] customDimensions) {
        if (cid == null) {
            return;
        }
        //カスタムディメンションの作成
        String customDimensionsString = "";
        // Only non-empty slots are added, numbered from 1: values {"12", "", "400"} give
        // "&cd1=12&cd3=400". Values are appended without URL encoding.
        for (int i = 0; i < customDimensions.length; i++) {
            if (!customDimensions[i].isEmpty()) {

                customDimensionsString += String.format(Locale.JAPAN, "%s%d%s", "&cd", i + 1, "=" + customDimensions[i]);
            }
        }

        //アナリティクス送信データを作成する
        String postDataString;
        try {
            // The fixed fields select protocol version 1, a pageview hit and the tracking id; dp
            // carries the UTF-8 encoded screen name.
            postDataString = "v=1&t=pageview&tid=UA-XXXXXXXX-X";
            postDataString += "&dp=" + URLEncoder.encode(screenName, "UTF-8");
            postDataString += "&cid=" + cid;

            postDataString += customDimensionsString;

            if (isDebug) {
                Log.d(this.getClass().getSimpleName(), "send page to Google Analytics: body is " + postDataString);
            }

            // Returns at once; the request runs on its own thread.
            sendGoogleAnalytics(postDataString);
        } catch (UnsupportedEncodingException e) {
            //NOP
        }
    }

    /**
     * Unlike the pageview path, the dimensions are built and a debug line is logged before the
     * client id check, so they run even when nothing is sent.
     */
    private void googleAnalytics(String category, String action, String label, String[] customDimensions) {
        Log.d(this.getClass().getSimpleName(), "send event to Google Analytics1");
        //カスタムディメンションの作成
        String customDimensionsString = "";
        for (int i = 0; i < customDimensions.length; i++) {
            if (!customDimensions[i].isEmpty()) {

                customDimensionsString += String.format(Locale.JAPAN, "%s%d%s", "&cd", i + 1, "=" + customDimensions[i]);
            }
        }
        //アナリティクス送信データを作成する
        String postDataString;
        try {
            if (cid == null) {
                return;
            }
            Log.d(this.getClass().getSimpleName(), "send event to Google Analytics2");
            // Event hit: ec, ea and el carry the encoded category, action and label.
            postDataString = "v=1&t=event&tid=UA-XXXXXXXX-X";
            postDataString += "&ec=" + URLEncoder.encode(category, "UTF-8");
            postDataString += "&ea=" + URLEncoder.encode(action, "UTF-8");
            postDataString += "&el=" + URLEncoder.encode(label, "UTF-8");
            postDataString += "&cid=" + cid;

            postDataString += customDimensionsString;

            if (isDebug) {
                Log.d(this.getClass().getSimpleName(), "send event to Google Analytics: body is " + postDataString);
            }

            sendGoogleAnalytics(postDataString);
        } catch (UnsupportedEncodingException e) {
            Log.d(this.getClass().getSimpleName(), "send event to Google Analytics2");
        }
    }

    /**
     * Starts a new thread for every hit, so calls never block the caller and hits may arrive out
     * of order.
     */
    private void sendGoogleAnalytics(final String postData) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    URL url = new URL("https://www.google-analytics.com/collect");
                    // Wrapped by Firebase Performance so the request is recorded as network
                    // traffic.
                    con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.connect();
                    // The body is written as given; closing the writer completes the request body
                    // before the response is read.
                    PrintWriter pw = new PrintWriter(con.getOutputStream());
                    pw.print(postData);
                    pw.close();

                    final int responseCode = con.getResponseCode();
                    final InputStream istream;
                    // For non-200 codes the error stream is read instead; it can be null, hence
                    // the check below.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        istream = con.getInputStream();
                    } else {
                        istream = con.getErrorStream();
                    }
                    if (istream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(istream));

                        StringBuilder builder = new StringBuilder();

                        String line;
                        // The response is read to the end and then dropped; nothing is returned or
                        // checked.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }

                        reader.close();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnects in every case, including after an exception.
                    if (con != null) {
                        con.disconnect();
                    }
                }

            }
        }.start();
    }

    /**
     * Always returns six strings, where "" means the slot is left out; how many are filled depends
     * on the stored data.
     */
    private String[] getCustomDimension(Context context) {
        //カスタムディメンションの作成
        String[] customDimensions = new String[6];

        for (int i = 0; i < customDimensions.length; i++) {
            customDimensions[i] = "";
        }
        // The install date comes from the "vaccine" preferences file; without it (the -1 default)
        // all six stay empty.
        SharedPreferences sp = context.getSharedPreferences("vaccine", Context.MODE_PRIVATE);

        if (sp.getLong("install_date", -1L) != -1L) {
            long installDate = sp.getLong("install_date", -1L);
            // Integer division truncates to whole days before Math.round, so 3 days 5 hours
            // (277,200,000 ms) gives 3.
            long daysSinceInstall = Math.round((System.currentTimeMillis() - installDate) / (1000 * 60 * 60 * 24));
            VaccinePreferencesUtil vaccinePreferencesUtil = new VaccinePreferencesUtil(context);
            String currentBabyId = vaccinePreferencesUtil.getCurrentBabyId();
            AppDatabase appDatabase = new AppDatabase(context);
            BabyTbl babyTbl = appDatabase.selectBabyById(currentBabyId);
            // With no row for the selected baby id, only dimension 1 (days since install) is sent.
            if (babyTbl == null) {
                customDimensions[0] = String.valueOf(daysSinceInstall);
                return customDimensions;
            }
            List<BabyTbl> babyTblList = appDatabase.selectBaby();
            int babyCount = babyTblList.size();
            long birthDay = babyTbl.getBirthday();
            // Negative when the birthday is after the install date; truncation is toward zero, so
            // -1.5 days gives -1.
            long daysFromBirthdayToInstall = Math.round((installDate - birthDay) / (1000 * 60 * 60 * 24));
            long daysSinceBirthday = Math.round((System.currentTimeMillis() - birthDay) / (1000 * 60 * 60 * 24));
            PackageManager packageManager = context.getPackageManager();
            // Kept as "unknown" if the package info lookup fails.
            String appVersion = "unknown";
            try {
                appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // The index sets the dimension number: cd1 days since install, cd2 install minus
            // birthday, cd3 baby age in days, cd4 baby count, cd5 app version, cd6 notification
            // flag.
            customDimensions[0] = String.valueOf(daysSinceInstall);
            customDimensions[1] = String.valueOf(daysFromBirthdayToInstall);
            customDimensions[2] = String.valueOf(daysSinceBirthday);
            customDimensions[3] = String.valueOf(babyCount);
            customDimensions[4] = appVersion;
            customDimensions[5] = String.valueOf(canNotify);
        }
        return customDimensions;
    }


    //バナー広告のタップとプレゼント広告のタップ
    public static final String FA_HOME_TEXT_BANNER = "ホームテキストバナー_表示_url_%s";
    /**
     * %s is a String.format slot to be filled before the name is logged.
     */
    public static final String FA_HOME_TEXT_BANNER_CLICK = "ホームテキストバナー_タップ_url_%s";
    public static final String FA_PRAISE_AD = "褒めポップアップバナー_表示_url_%s";
    public static final String FA_PRAISE_AD_CLICK = "褒めポップアップバナー_タップ_url_%s";
    public static final String FA_PRAISE_IMG = "褒めポップアップ_褒め画像_表示";
    public static final String FA_PRAISE_IMG_CLICK = "褒めポップアップ_褒め画像_タップ";
    public static final String FA_PRESENT_BUTTON_LIST_SELECT = "プレゼント選択_url_%s";

    //褒め画像の表示・タップ（回数別）
    public static final String FA_PRAISE_IMG_SECOND = "褒めポップアップ_2回目_褒め画像_表示";
    public static final String FA_PRAISE_IMG_SECOND_CLICK = "褒めポップアップ_2回目_褒め画像_タップ";
    public static final String FA_PRAISE_IMG_THIRD = "褒めポップアップ_3回目_褒め画像_表示";
    public static final String FA_PRAISE_IMG_THIRD_CLICK = "褒めポップアップ_3回目_褒め画像_タップ";
    public static final String FA_PRAISE_IMG_FOURTH = "褒めポップアップ_4回目_褒め画像_表示";
    public static final String FA_PRAISE_IMG_FOURTH_CLICK = "褒めポップアップ_4回目_褒め画像_タップ";

    //キャンペーン広告以下
    public static final String FA_CAMPAIGN_SS = "広告SS";
    public static final String FA_CAMPAIGN_CV = "広告CV";
    public static final String FA_CAMPAIGN_MY_PAGE = "広告応募済み";


}
