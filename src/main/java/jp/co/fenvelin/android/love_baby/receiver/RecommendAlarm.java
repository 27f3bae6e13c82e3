/*
 * Schedules and cancels one wall-clock wake-up broadcast to RecommendAlarmReceiver, with a boolean
 * passed as the IS_BOOT extra. Both methods use RECOMMEND_REQUEST_CODE and the same target, so
 * they build matching PendingIntents. A new set therefore replaces the previous pending alarm, and
 * cancel removes it; the extra plays no part in matching.
 */
package jp.co.fenvelin.android.love_baby.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendAlarm {

    /**
     * Shared by set and cancel. Changing it in only one place would leave cancel unable to find
     * the scheduled alarm.
     */
    public static final int RECOMMEND_REQUEST_CODE = 20000;

    private Context context;

    //コンストラクタ
    public RecommendAlarm(Context context) {
        this.context = context;
    }

    // アラームをセットする
    public void set(long alarmTime, boolean flg) {

        // 確認用
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        Date date = new Date(alarmTime);
        // Debug print of the target time in the default time zone; it does not affect scheduling.
        System.out.println("recommend alarm:" + simpleDateFormat.format(date));
        System.out.println("flg:" + flg);

        // 指定した時間に送られるインテントを作成
        Intent alarmIntent = new Intent(context, RecommendAlarmReceiver.class);
        alarmIntent.putExtra("IS_BOOT",flg);
        // Wakes the device at alarmTime, in milliseconds since the epoch, and may fire during
        // Doze, with possible short delays.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, RECOMMEND_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);

        // AlarmManager を取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // アラームをセットする
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    public void cancel() {
        Intent alarmIntent = new Intent(context, RecommendAlarmReceiver.class);
        // Must equal set's intent in target class and request code so the cancel matches the
        // scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, RecommendAlarm.RECOMMEND_REQUEST_CODE, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // AlarmManager を取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // アラームをキャンセルする
        am.cancel(pendingIntent);
    }
}
