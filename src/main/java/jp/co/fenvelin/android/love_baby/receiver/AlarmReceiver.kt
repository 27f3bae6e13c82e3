/*
 * Handles the vaccine reminder alarm broadcast. It reads two reminder settings and cancels the
 * Alarm if both are off. A boot broadcast only reschedules. Otherwise a background coroutine walks
 * forward one day at a time from today and looks up each day's vaccine schedules. It builds one
 * message for each named baby whose day offset matches either setting and posts one notification
 * per distinct message. The next alarm is then scheduled for the stored time of day.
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
import java.util.Calendar
import java.util.Date
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.SplashActivity
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.AppConsts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        Logger.d("AlarmReceiver")

        val shared = WrapperShared(context)
        // Each status is later compared with the day index of the loop, so a status value means
        // how many days ahead to warn. The defaults warn for today and three days ahead.
        val status1 = shared.getInt("alarm_status1", AppConsts.ALARM_STATUS_TODAY)
        val status2 = shared.getInt("alarm_status2", AppConsts.ALARM_STATUS_3DAYS)

        Logger.d("AlarmReceiver:status1=" + status1)
        Logger.d("AlarmReceiver:status2=" + status2)

        if (status1 == AppConsts.ALARM_STATUS_NOT && status2 == AppConsts.ALARM_STATUS_NOT) {
            Alarm(context).cancel()
            Logger.d("AlarmReceiver:cancel")
            return
        }

        Logger.d("isBoot:" + intent.getBooleanExtra("IS_BOOT", false))
        // After a reboot the alarm only needs to be set again, and no notifications are posted.
        if (intent.getBooleanExtra("IS_BOOT", false)) {
            setNextAlarm(context)
            return
        }

        // This is not awaited, so setNextAlarm below runs at once and notifications may post after
        // onReceive returns. goAsync keeps the broadcast, and so the process, alive until it ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch{
            // The scan starts at midnight today. Each pass of the loop adds one day, so index i
            // stands for today + i days.
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val messages: MutableList<String> = mutableListOf()
            val gaes: MutableList<String> = mutableListOf()
            // Only the length of key_status is used: it sets how many days are scanned, and the
            // values are ignored.
            val keyStatus = context.resources.getStringArray(R.array.key_status)
            val room = AppRoomDatabase.getInstance(context)
            val scheduleRepository = VaccineScheduleRepository.getInstance(room)
            val babyRepository = BabyRepository.getInstance(room)
            keyStatus.forEachIndexed { index, _ ->
                scheduleRepository.getScheduleByVaccine(cal.timeInMillis)
                    .also { vaccineSchedule ->
                        if (vaccineSchedule.isNotEmpty()) {
                            // 該当日のスケジュールがある場合
                            val dateStr = DateUtil.SDFDATE.format(cal.time)
                            vaccineSchedule.forEach {
                                // A baby that is missing or has no name produces no message.
                                babyRepository.getBaby(context, it.bid)?.bname.also { name ->
                                    if (name != null) {
                                        // 赤ちゃんの名前
                                        var msg: String? = null
                                        // The branches are tried in order: 0 and 1 use their own
                                        // formats and 7 uses format3. Index 2 to 6 falls to
                                        // format4, which also gets the day count; for example,
                                        // index 3 gives name, 3 and the date. Any index above 7
                                        // leaves msg null.
                                        when (index) {
                                            0 -> msg = String.format(
                                                context.getString(R.string.alarm_format1),
                                                name
                                            )
                                            1 -> msg = String.format(
                                                context.getString(R.string.alarm_format2),
                                                name
                                            )
                                            7 -> msg = String.format(
                                                context.getString(R.string.alarm_format3),
                                                name, dateStr
                                            )
                                            in 0..6 -> {
                                                msg = String.format(
                                                    context.getString(R.string.alarm_format4),
                                                    name, index, dateStr
                                                )
                                            }
                                        }
                                        if (msg != null) {
                                            // A day yields a message only if it matches a setting.
                                            // For example, with status2 = 3, vaccines due three
                                            // days from today are reported.
                                            if (status1 == index || status2 == index) {
                                                // The contains check drops a repeated text, such as
                                                // the same baby on the same day. gaes is added to in
                                                // step with messages, so both lists share one
                                                // position.
                                                if (!messages.contains(msg)) {
                                                    messages.add(msg)
                                                    // Index 0 gives "alert_today", and index 3 gives
                                                    // "alert_3day_ago". The label is passed to
                                                    // SplashActivity as an extra.
                                                    val ga = if (index == 0) "alert_today" else "alert_${index}day_ago"
                                                    gaes.add(ga)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } // vaccineSchedule.isNotEmpty
                    }
                //翌日へ進める
                cal.add(Calendar.DATE, 1)
            } // keyStatus.forEachIndexed

            // With a base of 0 the notification id equals the list position, so each run reuses
            // ids 0, 1, and so on, and replaces the notifications posted before.
            val oldId = 0

            for(notifyId in 0 until messages.size) {
                val message = messages[notifyId]
                // 通知のデータ
                val ga = gaes[notifyId]
                val mIntent: Intent = Intent(context, SplashActivity::class.java)
                mIntent.putExtra("NOTIFICATION_GA_EA", ga)
                // PendingIntent
                val pendingIntent: PendingIntent = PendingIntent.getActivity(
                    context,
                    notifyId,
                    mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                val mBuilder = NotificationCompat.Builder(context, "channel")
                    .setContentText(message)
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(message)
                    )
                    .setTicker(message)
                    .setSmallIcon(R.drawable.ic_stat_notify_msg)
                    .setColor(ContextCompat.getColor(context, R.color.colorNotification))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(longArrayOf(0, 50, 100, 150, 200, 250, 300, 350))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)

                val notification = mBuilder.build()
                //タップでout
                notification.flags = Notification.FLAG_AUTO_CANCEL

                // Notification
                val notificationManager: NotificationManagerCompat =
                    NotificationManagerCompat.from(context)
                notificationManager.notify(oldId + notifyId, notification)
            }
        }.invokeOnCompletion { pendingResult.finish() } //CoroutineScop(IO)

        setNextAlarm(context)
    }


    /**
     * Compares times as HHmm integers. With the setting at 08:00, next = 800. If it is now 09:15,
     * now = 915, and because 800 <= 915 the alarm goes to tomorrow at 08:00:00.000. An equal
     * minute also moves to tomorrow, so an alarm firing on time is not set again for that same
     * minute.
     */
    private fun setNextAlarm(context: Context) {
        val time = getSettingTime(context)
        val cal = Calendar.getInstance()

        val now = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
        val next = time.get(Calendar.HOUR_OF_DAY) * 100 + time.get(Calendar.MINUTE)
        Logger.d("now:$now")
        Logger.d("alarmTime:$next")

        if (next <= now) {
            cal.add(Calendar.DATE, 1)
        }

        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
        Logger.d("alarmset:" + sdf.format(Date(cal.timeInMillis)))

        val alarm = Alarm(context)
        alarm.set(cal.timeInMillis, false)
    }

    /**
     * selectSetting returning -1 means no time is stored, and 08:00 today is used. Otherwise the
     * stored millis are used, and the caller reads only their hour and minute.
     */
    private fun getSettingTime(context: Context): Calendar {
        val time = AppDatabase(context).selectSetting()
        val cal = Calendar.getInstance()
        if (time == -1L) {
            cal.set(Calendar.HOUR_OF_DAY, 8)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
        } else {
            cal.timeInMillis = time
        }

        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
        Logger.d("set_time:" + sdf.format(Date(cal.timeInMillis)))

        return cal
    }
}
