/*
 * Creates a baby with schedules for today, tomorrow and three days ahead, and waits for the
 * vaccine master to be seeded. It then delivers one AlarmReceiver broadcast and checks the posted
 * notifications and the next armed alarm. The count is read inside atBroadcastFinish, so it only
 * covers what was posted before the broadcast finished.
 */
package jp.co.fenvelin.android.love_baby.receiver

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders: the daily alarm posts one notification per configured day offset that has a schedule. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun postsRemindersForTodayAndTheConfiguredDayAndSetsTheNextAlarm() {
        val db = AppRoomDatabase.getInstance(app)
        val schedules = VaccineScheduleRepository.getInstance(db)
        val baby = BabyEntity(bname = "Hana")
        val today = LocalDate.now()
        TestSync.io {
            BabyRepository.getInstance(db).createBaby(baby)
            // Default offsets are 0 (today) and 3; the one for tomorrow is not announced.
            for (days in listOf(0L, 1L, 3L)) {
                // The type is 3 plus the offset, which gives types 3, 4 and 6, one schedule per
                // day.
                schedules.createSchedule(ScheduleEntity(bid = baby.bid, type = 3 + days.toInt(), schedule = today.plusDays(days).toMillisecond()))
            }
        }
        // The reminder joins the vaccine master, which the seeding worker fills.
        TestSync.until("vaccine master seeded") { TestSync.io { schedules.getScheduleByVaccine(today.toMillisecond()) }.isNotEmpty() }

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The broadcast stays open until the reminders are posted.
        assertEquals(2, TestSync.atBroadcastFinish(Intent(app, AlarmReceiver::class.java)) { manager.allNotifications.size })

        // Formats the date with the same DateUtil.SDFDATE pattern the reminder text is expected to
        // contain.
        val in3Days = DateUtil.SDFDATE.format(java.util.Date(today.plusDays(3).toMillisecond()))
        assertEquals(
            setOf("Hanaちゃんの予防接種は今日です。", "Hanaちゃんの予防接種は3日後（$in3Days）です。"),
            manager.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.toSet()
        )
        // After posting, the receiver must have armed its next alarm.
        assertNotNull(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
    }
}
