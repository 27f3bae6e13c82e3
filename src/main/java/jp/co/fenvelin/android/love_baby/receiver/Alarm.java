/*
 * Schedules and cancels one wall-clock wake-up broadcast to AlarmReceiver, with a boolean passed
 * as the IS_BOOT extra. Both methods build the same PendingIntent, with request code 0 and the
 * same target. Extras are not part of PendingIntent matching, so each set replaces any earlier
 * pending alarm, and cancel removes it whatever flag it carried.
 */
package jp.co.fenvelin.android.love_baby.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Alarm {

    private Context context;

    //コンストラクタ
    public Alarm(Context context) {
        this.context = context;
    }

    // アラームをセットする
    public void set(long alarmTime, boolean flg) {

        // 確認用
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        // Prints the target time, formatted in the device's default time zone, to standard output
        // for checking. It has no effect on scheduling.
        Date date = new Date(alarmTime);
        System.out.println("alarm:" + simpleDateFormat.format(date));
        System.out.println("flg:" + flg);

        // 指定した時間に送られるインテントを作成
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("IS_BOOT",flg);
        // alarmTime is milliseconds since the epoch. RTC_WAKEUP wakes the device, and
        // setAndAllowWhileIdle lets the alarm fire during Doze, though the system may delay it
        // somewhat.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // AlarmManager を取得
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // アラームをセットする
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    public void cancel() {
        // Must build an intent equal to the one in set, with the same target class and request
        // code, or cancel matches nothing.
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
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
