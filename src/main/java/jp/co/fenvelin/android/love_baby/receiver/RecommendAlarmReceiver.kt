/*
 * Builds reminders for vaccinations whose recommended date falls exactly seven days ahead. For
 * each registered baby it walks the displayed vaccines and their dose numbers, asks
 * RecommendedVaccination for each dose's period, and keeps a vaccine name when the period's first
 * element equals the target time and no matching schedule exists. Matches are split into regular
 * and non-regular lists. A baby gets a message only if at least one regular vaccine matched, and
 * each message becomes its own notification. After launching that background work the receiver
 * schedules its next run at 10:00 through RecommendAlarm, while boot broadcasts only reschedule.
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
import java.util.Locale
import java.util.StringJoiner
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.SplashActivity
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendAlarmReceiver : BroadcastReceiver() {

    /**
     * Joins vaccine names within one message; for example, names A and B become "A, B".
     */
    private val _delimiter = ", "

    override fun onReceive(context: Context, intent: Intent) {

        Logger.d("RecommendAlarmReceiver")

        Logger.d("isBoot:" + intent.getBooleanExtra("IS_BOOT", false))
        val isBoot = intent.getBooleanExtra("IS_BOOT", false)
        if (isBoot) {
            setNextAlarm(context)
            return
        }

        // This coroutine is not awaited, so the next alarm below is set straight away, whatever
        // the lookups find. goAsync keeps the broadcast, and so the process, alive until it ends.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {

            // 次回接種目安日が一週間後のもの
            val targetDay = Calendar.getInstance().apply {
                add(Calendar.DATE, 7)
            }
            // date[0] is compared with targetDay.timeInMillis by exact equality below, so
            // targetDay after truncateTime must match the value getPeriod returns to the
            // millisecond.
            DateUtil.truncateTime(targetDay)

            val db = AppRoomDatabase.getInstance(context)
            val babyRepository = BabyRepository.getInstance(db)

            val babies = babyRepository.getAllBaby()

            // Returning here still completes the job, so invokeOnCompletion releases the pending
            // broadcast result.
            if (babies.isEmpty()) {
                // 赤ちゃんが未登録の場合
                // 通知しない
                return@launch
            }

            val vaccineMasterRepository = VaccineMasterRepository.getInstance(db)
            val vaccineScheduleRepository = VaccineScheduleRepository.getInstance(db)
            val notifications = mutableListOf<String>()
            babies.forEach {

                val stringJoinerRegular = StringJoiner(_delimiter)
                val stringJoinerAny = StringJoiner(_delimiter)

                // The vaccine list is fetched per baby by bid, so each baby's matches are
                // collected in fresh joiners.
                val list = vaccineMasterRepository.getDisplayVaccines(it.bid)

                list.forEach { vaccine ->

                    if (vaccine.maxTimes >= 1) {
                        // i is the dose number passed both to getPeriod and to the schedule
                        // lookup. A null period breaks out of this loop, so later doses of that
                        // vaccine are not examined.
                        for (i in 1..vaccine.maxTimes) {
                            val date =
                                RecommendedVaccination.getPeriod(it.birthday, i, vaccine.vaccineType)
                                    ?: break
                            // 次回目安日が対象日と一緒ならば
                            if (date[0] == targetDay.timeInMillis) {
                                // Only doses that have no schedule entry yet are reported.
                                if (!hasVaccineSchedule(
                                        vaccineScheduleRepository,
                                        it.bid,
                                        vaccine.vaccineType,
                                        i
                                    )
                                ) {
                                    // The split decides the message format below: regular names
                                    // always appear, and non-regular names are only added next to
                                    // them.
                                    if (vaccine.isRegular()) {
                                        stringJoinerRegular.add(vaccine.vaccineName)
                                    } else {
                                        stringJoinerAny.add(vaccine.vaccineName)
                                    }
                                }
                            }
                        }
                    }
                }

                val strRegular = stringJoinerRegular.toString()
                // Non-regular matches alone produce no message. Regular "A" with nothing else uses
                // format1 with the baby name and "A". Regular "A, B" with non-regular "C" uses
                // format2 with the baby name, "A, B" and "C".
                if (strRegular.isNotEmpty()) {
                    var notification: String
                    val strAny = stringJoinerAny.toString()
                    notification = if (strAny.isEmpty()) {
                        val format = context.getString(R.string.recommend_alarm_format1)
                        String.format(format, it.bname, strRegular)
                    } else {
                        val format =
                            context.getString(R.string.recommend_alarm_format2)
                        String.format(
                            format,
                            it.bname,
                            stringJoinerRegular.toString(),
                            strAny
                        )
                    }
                    notifications.add(notification)
                }
            }
            val total = notifications.size
            for (i in 0 until total) {
                // Request codes run 20000, 20001 and so on in list order, so messages from one run
                // stay distinct. The next run's message at the same index replaces the old one.
                makeNotification(context, notifications[i], 20000 + i)
            }
        }.invokeOnCompletion { pendingResult.finish() }

        // 次回を設定
        setNextAlarm(context)
    }

    /**
     * 当該予定があるか
     */
    internal fun hasVaccineSchedule(
        vaccineScheduleRepository: VaccineScheduleRepository,
        bid: String,
        type: Int,
        cnt: Int
    ): Boolean {
        // type=1かつcnt=3 の場合、type=0,cnt=2 の予定があれば該当とする
        // それ以外の場合、記載通りの条件で検索
        if (type == 1 && cnt == 3 && vaccineScheduleRepository.hasVaccineSchedule(bid, 0, 2)) {
            // The (0, 2) lookup runs first and short-circuits. For example, type 1 dose 3 with a
            // type 0 dose 2 entry returns true without the exact query, while type 1 dose 2 goes
            // straight to the exact lookup.
            return true
        }

        return vaccineScheduleRepository.hasVaccineSchedule(bid, type, cnt)
    }

    /**
     * Posts one auto-cancelling notification with the given text. requestCode keys both the
     * PendingIntent and the notification id, so distinct codes give distinct notifications.
     */
    internal fun makeNotification(context: Context, text: String, requestCode: Int) {
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val intent = Intent(context, SplashActivity::class.java)
        // This value tells these notifications apart from NextDayAlarmReceiver's "alert_next_day".
        intent.putExtra("NOTIFICATION_GA_EA", "recommend")
        val contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags)

        val channelId = "channel"
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(text) // バナーに表示するメッセージ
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
        manager.notify(requestCode, notification1)
    }

    /**
     * 次のアラームを設定
     */
    private fun setNextAlarm(context: Context) {
        // Set the alarm here.
        val now = Calendar.getInstance()
        val alarmTime = Calendar.getInstance()
        alarmTime.set(Calendar.HOUR_OF_DAY, 10)
        alarmTime.set(Calendar.MINUTE, 0)
        alarmTime.set(Calendar.SECOND, 0)
        alarmTime.set(Calendar.MILLISECOND, 0)
        // Both times are turned into HHMM numbers. alarmTimeCompare is always 1000 because its
        // fields were just set.
        val nowTime = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE)
        val alarmTimeCompare =
            alarmTime.get(Calendar.HOUR_OF_DAY) * 100 + alarmTime.get(Calendar.MINUTE)
        Logger.d("recommend now:$nowTime")
        Logger.d("recommend alarmTime:$alarmTimeCompare")
        // At 09:45, 945 is less than 1000, so the alarm fires today at 10:00. At exactly 10:00 or
        // later it moves to tomorrow, so it never re-arms for an instant already reached.
        if (alarmTimeCompare <= nowTime) alarmTime.add(Calendar.DATE, 1)
        // Locale.JAPAN fixes the formatting of the log string only; the alarm time comes from
        // timeInMillis.
        val stringDate = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.JAPAN)
        val dateStr = "recommend alarmset:" + stringDate.format(Date(alarmTime.timeInMillis))
        Logger.d(dateStr)
        val recommendAlarm = RecommendAlarm(context)
        recommendAlarm.set(alarmTime.timeInMillis, false)
    }
}
