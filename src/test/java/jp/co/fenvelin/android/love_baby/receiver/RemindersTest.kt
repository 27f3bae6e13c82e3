package jp.co.fenvelin.android.love_baby.receiver

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import java.time.LocalDate
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebaseMessagingService
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.PRSystemConsts
import jp.co.fenvelin.android.love_baby.core.lib.PRSystemDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.start.Phone
import jp.co.fenvelin.android.love_baby.utility.VacUtil
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reminders, boot, push and referrer: each receiver gets the intent its armed alarm or the system delivers. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db get() = AppRoomDatabase.getInstance(app)
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** The alarm last armed for [receiver]. */
    private fun armed(receiver: BroadcastReceiver) =
        alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.component?.className == receiver.javaClass.name }

    /** Delivers the alarm armed for [receiver] as AlarmManager does; returns its intent (a copy: re-arming updates the pending one). */
    private fun fire(receiver: BroadcastReceiver): Intent =
        Intent(shadowOf(armed(receiver).operation).savedIntent).also { receiver.onReceive(app, it) }

    /** Delivers the alarm armed for [receiver] as a broadcast; returns the texts posted by the time the broadcast was finished. */
    private fun postedBeforeFinish(receiver: BroadcastReceiver): List<String> =
        TestSync.atBroadcastFinish(Intent(shadowOf(armed(receiver).operation).savedIntent)) { notifications.map(::text) }

    /** Registers a baby with schedules (vaccine type to date) once the vaccine master is seeded. */
    private fun baby(name: String, birthday: LocalDate, vararg schedules: Pair<Int, LocalDate>): BabyEntity {
        val baby = BabyEntity(bname = name, sex = 0, birthday = birthday.toMillisecond())
        TestSync.until("vaccine master seeded") { TestSync.io { VaccineMasterRepository.getInstance(db).getDisplayVaccines(baby.bid) }.isNotEmpty() }
        TestSync.io {
            BabyRepository.getInstance(db).createBaby(baby)
            for ((type, day) in schedules) VaccineScheduleRepository.getInstance(db).createSchedule(ScheduleEntity(bid = baby.bid, type = type, schedule = day.toMillisecond()))
        }
        return baby
    }

    /** The overdue alarm reminds of yesterday's dose not yet done. */
    @Test
    fun overdueReminder() {
        baby("Mio", LocalDate.now().minusMonths(3), 3 to LocalDate.now().minusDays(1))
        NextDayAlarm(app).set(System.currentTimeMillis(), false)
        assertEquals(listOf(app.getString(R.string.next_day_alert)), postedBeforeFinish(NextDayAlarmReceiver()))
    }

    /** A regular vaccine's recommended period starting in a week, without a schedule, is announced. */
    @Test
    fun recommendedReminder() {
        // Only BCG has a regular period starting at five months.
        baby("Ritsu", LocalDate.now().plusDays(7).minusMonths(5))
        RecommendAlarm(app).set(System.currentTimeMillis(), false)
        assertEquals(listOf("RitsuちゃんのBCGの接種推奨期間が1週間後に始まります。"), postedBeforeFinish(RecommendAlarmReceiver()))
    }

    /** Registering a child arms the one-month notice for 10:00 a month after birth; it posts its text. */
    @Test
    fun oneMonthReminder() {
        val birthday = LocalDate.now().minusMonths(1).plusDays(1)
        val baby = baby("Aoi", birthday)
        VacUtil.SetNextAlarm(app, baby.bid, baby.birthday!!)
        assertEquals(birthday.plusMonths(1).atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
            armed(ActivityAlarmReceiver()).triggerAtTime)
        fire(ActivityAlarmReceiver())
        assertEquals(listOf(app.getString(R.string.activity_alarm_text1)), notifications.map(::text))
    }

    /** BOOT_COMPLETED re-arms the three reminders, which then arm themselves for their time of day. */
    @Test
    fun bootRearmsReminders() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        for ((receiver, hhmm) in listOf(AlarmReceiver() to 800, NextDayAlarmReceiver() to 1003, RecommendAlarmReceiver() to 1000)) {
            assertTrue(fire(receiver).getBooleanExtra("IS_BOOT", false))
            val next = armed(receiver)
            assertFalse(shadowOf(next.operation).savedIntent.getBooleanExtra("IS_BOOT", true))
            val at = Calendar.getInstance().apply { timeInMillis = next.triggerAtTime }
            assertEquals(hhmm, at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE))
        }
    }

    /** A new token is stored; a pushed message posts a notification whose tap opens the app on its screen. */
    @Test
    fun pushTokenAndMessage() {
        val service = Robolectric.buildService(KNFirebaseMessagingService::class.java).create().get()
        assertNotNull("the first start's token", KNFirebasePref(app).getDeviceToken())
        service.onNewToken("token-2")
        assertEquals("token-2", KNFirebasePref(app).getDeviceToken())

        VaccinePreferencesUtil(app).setCurrentBabyId(baby("Nagi", LocalDate.now().minusMonths(6)).bid)
        service.onMessageReceived(RemoteMessage(mapOf("title" to "お知らせ", "body" to "手足口病に注意", "screen" to "sickness_hfmd")))
        val posted = notifications.single()
        assertEquals("手足口病に注意", text(posted))
        Phone.open(shadowOf(posted.contentIntent).savedIntent)
        Phone.waitUntil("the hfmd page") { Phone.shownFragment("WEB") != null }
        assertEquals("https://maker.example/uploads/app_ads/vaccine/hfmd.html", Phone.view<WebView>(R.id.webView).url)
    }

    /** The install referrer is stored once; a later one leaves it. */
    @Test
    fun installReferrerStoredOnce() {
        for (referrer in listOf("utm_source=shop", "utm_source=other")) {
            app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("utm_source=shop", PRSystemDatabase.getInstance().selectSystem(PRSystemConsts.SYSTEM_KEY_REFERRER))
    }
}
