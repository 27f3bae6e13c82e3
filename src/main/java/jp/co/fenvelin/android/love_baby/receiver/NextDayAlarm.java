/*
 * Schedules and cancels one wall-clock wake-up broadcast to NextDayAlarmReceiver, with a boolean
 * passed as the IS_BOOT extra. It uses request code 0 like Alarm, but its target class differs, so
 * the two alarms do not replace each other. Because extras are ignored when matching, a later set
 * overrides the earlier one, and cancel removes it whatever flag it held.
 */
package jp.co.fenvelin.android.love_baby.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NextDayAlarm {

    public static final int REQUEST_CODE = 40000;

    private Context context;

    //コンストラクタ
    public NextDayAlarm(Context context) {
        this.context = context;
    }

    // アラームをセットする
    public void set(long alarmTime, boolean flg) {

        // 確認用
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        // Prints the target time to standard output in the default time zone for checking.
        // Scheduling does not depend on it.
        Date date = new Date(alarmTime);
        System.out.println("alarm:" + simpleDateFormat.format(date));
        System.out.println("flg:" + flg);

        // 指定した時間に送られるインテントを作成
        Intent alarmIntent = new Intent(context, NextDayAlarmReceiver.class);
        alarmIntent.putExtra("IS_BOOT",flg);
        // RTC_WAKEUP with setAndAllowWhileIdle wakes the device at the epoch-millisecond time
        // alarmTime, even in Doze, though the system may defer it a little.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);

        // AlarmManager を取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // アラームをセットする
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    public void cancel() {
        // Must match set's intent: the same receiver class and request code 0. Otherwise cancel
        // finds no alarm to remove.
        Intent alarmIntent = new Intent(context, NextDayAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // AlarmManager を取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // アラームをキャンセルする
        am.cancel(pendingIntent);
    }
}
