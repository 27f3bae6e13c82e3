// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written
// for this project: shows a received push as a notification and subscribes to the push topic.
package jp.co.fenvelin.android.inhouse.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloudMessagingClient {
    /** The topic subscribeTopic() subscribes to. */
    public static final String TOPIC = "all";
    /** The app's notification channel (created by SplashActivity). */
    public static final String CHANNEL_ID = "channel";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private CloudMessagingClient() {
    }

    public static void subscribeTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
    }

    /**
     * Posts the message as a notification: title from data "title" (else the app's label),
     * text from "body" (else "message"). A tap opens the launcher activity with every data
     * entry as a string extra, so "screen" reaches DeepLinkHandler. A message with neither
     * title nor text is not shown.
     */
    public static void onMessageReceived(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String body = data.get("body") != null ? data.get("body") : data.get("message");
        String title = data.get("title");
        if (title == null && body == null) {
            return;
        }
        if (title == null) {
            title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        int id = NEXT_ID.getAndIncrement();
        int icon = context.getApplicationInfo().icon != 0
                ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                launch.putExtra(e.getKey(), e.getValue());
            }
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }
}
