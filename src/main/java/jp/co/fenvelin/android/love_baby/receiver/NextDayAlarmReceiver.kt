/*
 * Runs once a day to remind about unfinished vaccine schedules. When a broadcast arrives without
 * the IS_BOOT extra, a background coroutine asks VaccineScheduleRepository for yesterday's
 * unfinished entries and posts one notification that opens SplashActivity if any exist. On every
 * call the receiver then schedules its next run for 10:03 through NextDayAlarm. A boot broadcast
 * skips the check and only reschedules. The number 40000 serves as both the PendingIntent request
 * code and the notification id, so a new alert replaces an earlier one rather than stacking.
 */
package jp.co.fenvelin.android.love_baby.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.SplashActivity
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NextDayAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        println("NextDayAlarmReceiver")

        // IS_BOOT defaults to false, so an intent without the extra is treated as the daily alarm
        // firing.
        val isBoot = intent.getBooleanExtra("IS_BOOT", false)
        if (isBoot) {
            setNextAlarm(context)
            return
        }

        // This coroutine is not awaited, so the next alarm below is set straight away, whatever
        // the database check finds. goAsync keeps the broadcast, and so the process, alive until
        // it ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val db = AppRoomDatabase.getInstance(context)
            val vaccineScheduleRepository = VaccineScheduleRepository.getInstance(db)
            // LocalDate.now() uses the device's default time zone, so a run on the 5th checks
            // entries dated the 4th.
            val date = LocalDate.now().minusDays(1)

            if (vaccineScheduleRepository.getNotFinishedVaccineByDate(date).isNotEmpty()) {
                // 昨日の未完了予定がある場合、通知

                val requestCode = 40000
                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code
                // carry this intent's extras, and FLAG_IMMUTABLE stops other apps from altering
                // it.
                val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                val intent = Intent(context, SplashActivity::class.java)
                // RecommendAlarmReceiver sets this same key to "recommend", so the value tells the
                // two notifications apart.
                intent.putExtra("NOTIFICATION_GA_EA", "alert_next_day")
                val contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
                val contentText = context.getString(R.string.next_day_alert)
                // On Android 8 and later a notification is only shown if a channel with this id
                // has been registered with the NotificationManager.
                val channelId = "channel"
                val notification =
                    NotificationCompat.Builder(context, channelId)
                        .setContentText(contentText)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                        .setTicker(contentText) // バナーに表示するメッセージ
                        .setSmallIcon(R.drawable.ic_stat_notify_msg)
                        .setColor(ContextCompat.getColor(context, R.color.colorNotification))
                        .setContentIntent(contentIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(longArrayOf(0, 50, 100, 150, 200, 250, 300, 350))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                val notification1 = notification.build()
                notification1.flags = Notification.FLAG_AUTO_CANCEL
                val manager = NotificationManagerCompat.from(context)
                // Notifying again with the same id updates the existing notification instead of
                // adding another.
                manager.notify(requestCode, notification1)
            }
        }.invokeOnCompletion { pendingResult.finish() }

        // 次回を設定
        setNextAlarm(context)
    }

    /**
     * 次のアラームを設定
     */
    private fun setNextAlarm(context: Context) {
        // Set the alarm here.
        val nextDay = Calendar.getInstance()
        // 実行時間が1003を過ぎていたら、翌日の設定
        if (1003 <= nextDay.get(Calendar.HOUR_OF_DAY) * 100 + nextDay.get(Calendar.MINUTE)) {
            // The time is compared as HHMM. At 14:20 (1420) or exactly 10:03 (1003) the alarm
            // moves to tomorrow. At 09:59 (959) it stays today, so it never re-arms for an instant
            // already reached.
            nextDay.add(Calendar.DATE, 1)
        }
        // These fields are set after the date is chosen, so the result is 10:03:00.000 on that
        // day.
        nextDay.set(Calendar.HOUR_OF_DAY, 10)
        nextDay.set(Calendar.MINUTE, 3)
        nextDay.set(Calendar.SECOND, 0)
        nextDay.set(Calendar.MILLISECOND, 0)
        val nextDayAlarm = NextDayAlarm(context)
        nextDayAlarm.set(nextDay.timeInMillis, false)
        // Without a Locale the formatter uses the device default; it only builds the log line
        // below.
        val stringDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
        val dateStr = "alarmset:" + stringDate.format(Date(nextDay.timeInMillis))
        println(dateStr)
    }
}
