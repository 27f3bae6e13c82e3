/*
 * Posts one fixed reminder notification each time its broadcast arrives. The text comes from a
 * string resource, and tapping the notification opens SplashActivity with a "NOTIFICATION_GA_EA"
 * extra of "1month". The notification always uses id 1, so a new delivery replaces the one still
 * shown.
 */
package jp.co.fenvelin.android.love_baby.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.activity.SplashActivity;

public class ActivityAlarmReceiver extends BroadcastReceiver {

    private static final String TYPE_TAG = "TYPE";

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getIntExtra(TYPE_TAG,1);
        String text;
        text = context.getString(R.string.activity_alarm_text1);

        Intent openIntent = new Intent(context, SplashActivity.class);
        openIntent.putExtra("NOTIFICATION_GA_EA","1month");
        // With request code 0, FLAG_UPDATE_CURRENT reuses any matching pending intent and
        // refreshes its extras. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);

        // On Android 8 and later, a notification channel with the id "channel" must already exist,
        // or the system does not show the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel");
        // The vibration pattern alternates off and on times in milliseconds: wait 0, vibrate 100,
        // pause 300, vibrate 1000. Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_stat_notify_msg)
                // アクセントカラーの設定
                .setColor(ContextCompat.getColor(context, R.color.colorNotification))
                // 通知が表示されたときにステータスバーに表示されるテキスト
                .setTicker(text)
                // 通知音の設定
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
                // 本文の設定
                .setContentText(text)
                // 長大なメッセージの設定
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setVibrate(new long[] { 0, 100, 300, 1000 })
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS);
        NotificationManagerCompat.from(context).notify(1, builder.build());
    }
}
