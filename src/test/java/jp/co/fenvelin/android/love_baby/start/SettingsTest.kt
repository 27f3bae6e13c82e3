/*
 * Robolectric tests that start the app with one registered baby, open the Settings tab and work
 * through the children list, the reminder settings, additional and hidden vaccines, and the FAQ,
 * contact, version and debug rows. Every test calls openSettings first; views are then found with
 * top(id) and dialogs are driven through the latest shadow dialog. Results are checked against the
 * Room repositories through TestSync.io, against the shared preferences and against the shadow
 * alarm manager, polling with Phone.waitUntil wherever the write is asynchronous.
 */
package jp.co.fenvelin.android.love_baby.start

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.BuildConfig
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.receiver.AlarmReceiver
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.start.Phone.texts
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingBabyFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingBabyListFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.debug.DeviceInformationFragment
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Settings tab, from the app's start with a registered baby. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The application context from Robolectric, used for the database, the preferences, the
     * strings and the system services.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db get() = AppRoomDatabase.getInstance(app)
    /**
     * Fetched again on each use from the current database instance.
     */
    private val babies get() = BabyRepository.getInstance(db)
    private fun str(id: Int) = app.getString(id)

    /** Registers Hana as the current baby, starts the app and opens the Settings tab. */
    private fun openSettings(sex: Int? = 1): BabyEntity {
        // sex defaults to 1; passing null stores a baby with no sex, which childrenList uses to
        // check the form's default choice.
        val baby = BabyEntity(bname = "Hana", sex = sex, birthday = LocalDate.now().minusMonths(3).toMillisecond())
        // Stored and made current before launch, so the first screens find Hana.
        TestSync.io { babies.createBaby(baby) }
        VaccinePreferencesUtil(app).setCurrentBabyId(baby.bid)
        Phone.launch()
        Phone.click(R.id.bottom_navi_setting)
        return baby
    }

    /** The shown view [id] of the screen on top (the last fragment added that has one). */
    private fun <T : View> top(id: Int): T = Phone.fragments().mapNotNull { f -> f.view?.findViewById<T>(id)?.takeIf { it.isShown } }.last()

    /**
     * Taps the shown view with that id on the top screen.
     */
    private fun tap(id: Int) = Phone.click(top<View>(id))

    /**
     * Clicks a row of the latest alert dialog's list; getChildAt counts only the rows laid out, so
     * the index must be on screen.
     */
    private fun pickItem(index: Int) {
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        items.performItemClick(items.getChildAt(index), index, index.toLong())
        Phone.idle()
    }

    /**
     * Confirms the latest alert dialog, then lets pending work run.
     */
    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
    }

    /** The add row is locked until the campaign is applied; add, edit, switch and delete children. */
    @Test
    fun childrenList() {
        // Hana's sex was never stored; saving her form keeps the shown first choice.
        val hana = openSettings(sex = null)
        // Opens the children list.
        Phone.click(R.id.childList)
        val list = top<ListView>(R.id.list)
        // Builds the row with getView, clicks it as the ListView would on a tap, then lets the
        // screen settle.
        fun tapRow(i: Int) = list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong()).also { Phone.idle() }
        // One child plus the trailing add row gives a count of 2; once Sora is added it becomes 3.
        Phone.waitUntil("Hana and the add row") { list.adapter.count == 2 }
        // Tapping the add row before the campaign is applied shows the lock instead of the form.
        tapRow(1)
        assertEquals(View.VISIBLE, top<View>(R.id.limitation_view).visibility)
        // The campaign page opens; reaching its "complete" page applies the campaign.
        tap(R.id.button_register_mail_magazine)
        val web = top<WebView>(R.id.webView)
        // Reporting a visit to the campaign's complete page through the WebView client's history
        // callback is what sets is_applied_campaign.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://campaign.example/mama_campaign/complete", false)
        Phone.waitUntil("the campaign applied") { WrapperShared(app).getBoolean("is_applied_campaign", false) }
        Phone.back()
        // Back on the list, the lock view must now be hidden.
        Phone.waitUntil("the lock lifted") { Phone.shown<SettingBabyListFragment>()!!.binding.limitationView.visibility == View.GONE }

        tapRow(1)
        assertNotNull(Phone.shown<SettingBabyFragment>())
        enterName("")
        // The empty-name toast is the setting_name label followed by a fixed suffix, so the check
        // follows the label's resource string.
        tap(R.id.add_button)
        assertEquals(str(R.string.setting_name) + "を入力してください。", ShadowToast.getTextOfLatestToast())
        enterName("Sora")
        tap(R.id.seibetsu_layout)
        // The first sex choice is stored as 0, as checked after the save.
        pickItem(0)
        tap(R.id.birthday_layout)
        val birthday = LocalDate.now().minusDays(20)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero based, hence monthValue - 1.
            updateDate(birthday.year, birthday.monthValue - 1, birthday.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The typed "2980" is stored as a birth weight of 2980.0.
        Phone.enterText(str(R.string.message_input), "2980")
        tap(R.id.add_button)
        // Waits until two babies are stored.
        Phone.waitUntil("Sora saved") { TestSync.io { babies.getAllBaby() }.size == 2 }
        val sora = TestSync.io { babies.getAllBaby() }.single { it.bname == "Sora" }
        assertEquals(0, sora.sex)
        assertEquals(birthday.toMillisecond(), sora.birthday)
        assertEquals(2980.0, sora.birthWeight!!, 0.0)

        // Edit Hana, then make Sora the current child.
        tapRow(0)
        Phone.waitUntil("Hana's form") { top<TextView>(R.id.name).text == "Hana" }
        enterName("Hanako")
        tap(R.id.add_button)
        Phone.waitUntil("Hana renamed") { TestSync.io { babies.getBaby(app, hana.bid) }?.bname == "Hanako" }
        assertEquals(0, TestSync.io { babies.getBaby(app, hana.bid) }!!.sex)
        val rows = top<ListView>(R.id.list)
        Phone.waitUntil("both children listed") { rows.adapter.count == 3 }
        // Row 1 is Sora's; her icon is read from a freshly built row view.
        val icon = rows.adapter.getView(1, null, rows).findViewById<View>(R.id.icon)
        // A single ACTION_UP on the icon makes Sora the current baby.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals(sora.bid, VaccinePreferencesUtil(app).getCurrentBabyId())

        // Delete mode: the current child is refused, another one is deleted after confirming.
        top<View>(R.id.toolbar).findViewById<View>(R.id.edit).performClick()
        Phone.idle()
        val del = top<ListView>(R.id.list)
        // Row 1 holds the current baby, Sora, so the delete is refused with a toast.
        del.performItemClick(del.adapter.getView(1, null, del), 1, 1)
        assertEquals("選択中の子供は削除できません。", ShadowToast.getTextOfLatestToast())
        // Row 0 is Hanako; confirming deletes her and leaves only Sora.
        del.performItemClick(del.adapter.getView(0, null, del), 0, 0)
        positive()
        Phone.waitUntil("Hanako deleted") { TestSync.io { babies.getAllBaby() }.map { it.bid } == listOf(sora.bid) }
    }

    /**
     * Opens the name dialog, which must be the only fragment tagged textInput, types the name and
     * confirms it.
     */
    private fun enterName(name: String) {
        tap(R.id.name_layout)
        val dialog = (Phone.fragments().single { it.tag == "textInput" } as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.text)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
    }

    /** The two timings and the time are stored; the daily alarm is re-armed for that time. */
    @Test
    fun reminderTimeAndTiming() {
        openSettings()
        Phone.click(R.id.alert)
        // The timing choices are list indexes: picking index 1 and index 7 stores 1 and 7 under
        // alarm_status1 and alarm_status2.
        tap(R.id.alert1_layout)
        pickItem(1)
        tap(R.id.alert2_layout)
        pickItem(7)
        assertEquals(listOf("前日", "1週間前"), listOf(top<TextView>(R.id.alert1).text, top<TextView>(R.id.alert2).text))
        val shared = WrapperShared(app)
        // The defaults 0 and 3 differ from the expected 1 and 7, so a missing key fails the check
        // instead of matching by chance.
        assertEquals(listOf(1, 7), listOf(shared.getInt("alarm_status1", 0), shared.getInt("alarm_status2", 3)))

        tap(R.id.alert_time_layout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Sets the picker to 06:45 before confirming.
        dialog.findViewById<TimePicker>(R.id.timePicker)!!.apply { hour = 6; minute = 45 }
        positive()
        assertEquals("06時45分", top<TextView>(R.id.alert_time).text)
        // The time is stored as epoch milliseconds in the settings table; only the hour and minute
        // are compared, in the default time zone.
        val stored = Calendar.getInstance().apply { timeInMillis = AppDatabase(app).selectSetting() }
        assertEquals(listOf(6, 45), listOf(stored.get(Calendar.HOUR_OF_DAY), stored.get(Calendar.MINUTE)))

        // The alarm armed now fires and re-arms the daily reminder at 06:45.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The last scheduled alarm whose PendingIntent targets AlarmReceiver; it is called again
        // after the broadcast so it returns the alarm that was re-armed.
        fun armed() = alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }
        // Sending the saved intent directly stands in for the alarm firing.
        app.sendBroadcast(shadowOf(armed().operation).savedIntent)
        Phone.idle()
        // The re-armed trigger time must fall at 06:45.
        val next = Calendar.getInstance().apply { timeInMillis = armed().triggerAtTime }
        assertEquals(listOf(6, 45), listOf(next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)))
        // A next-day receiver alarm must also be scheduled.
        assertTrue(alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className?.endsWith("NextDayAlarmReceiver") == true })
    }

    /** Additional vaccines: empty name refused, add two, view, edit, delete one with its schedules. */
    @Test
    fun additionalVaccines() {
        val baby = openSettings()
        val masters = VaccineMasterRepository.getInstance(db)
        Phone.click(R.id.additional_vaccines)
        // Types the name and taps the toolbar's edit item, which saves the form.
        fun save(name: String) {
            top<EditText>(R.id.vaccine_name).setText(name)
            top<View>(R.id.toolbar).findViewById<View>(R.id.edit).performClick()
            Phone.idle()
        }
        tap(R.id.add_button)
        save("")
        // An empty name leaves the form open with the missing-name message.
        assertTrue("ワクチン名が未記入です" in texts())
        save("おたふく2")
        tap(R.id.add_button)
        save("髄膜炎菌")
        Phone.waitUntil("two vaccines") { TestSync.io { masters.getAdditionalVaccinesList() }.size == 2 }
        // first and second follow the order the repository lists them in.
        val (first, second) = TestSync.io { masters.getAdditionalVaccinesList() }
        // Gives the second vaccine a schedule, so its deletion can be checked to remove the
        // schedule too.
        TestSync.io { VaccineScheduleRepository.getInstance(db).createSchedule(ScheduleEntity(bid = baby.bid, type = second.vaccineType, schedule = LocalDate.now().toMillisecond())) }

        val list = top<RecyclerView>(R.id.additional_vaccine_list)
        Phone.waitUntil("the list") { list.adapter!!.itemCount == 2 && "髄膜炎菌" in texts() }
        // Opens the first vaccine's detail page.
        Phone.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        Phone.waitUntil("the detail") { top<TextView>(R.id.vaccine_name).text == first.vaccineName }
        tap(R.id.edit_button)
        Phone.waitUntil("the edit form") { top<EditText>(R.id.vaccine_name).text.toString() == first.vaccineName }
        save("おたふくかぜ")
        Phone.waitUntil("renamed") { TestSync.io { masters.getAdditionalVaccinesList() }.any { it.vaccineName == "おたふくかぜ" } }
        // Returns from the detail page to the list.
        Phone.back()

        val rows = top<RecyclerView>(R.id.additional_vaccine_list)
        Phone.click(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        Phone.waitUntil("the second detail") { top<TextView>(R.id.vaccine_name).text == "髄膜炎菌" }
        tap(R.id.delete_button)
        positive()
        // The delete must remove both the vaccine and every schedule of its type.
        Phone.waitUntil("deleted with its schedule") {
            TestSync.io { masters.getAdditionalVaccinesList() }.map { it.vaccineName } == listOf("おたふくかぜ") &&
                TestSync.io { VaccineScheduleRepository.getInstance(db).getScheduleByVaccine(second.vaccineType) }.isEmpty()
        }
    }

    /** Two vaccines hidden leave Home's list; one shown again comes back. */
    @Test
    fun hideVaccines() {
        val baby = openSettings()
        Phone.click(R.id.hide_vaccines)
        val list = top<RecyclerView>(R.id.vaccines_list)
        // Waits until more than two vaccine rows are bound.
        Phone.waitUntil("the vaccines") { (list.adapter?.itemCount ?: 0) > 2 }
        // The first two vaccines of Home's list.
        val names = listOf("ヒブ", "小児肺炎球菌")
        // Searches only the laid-out rows, so the named vaccine must be on screen; then taps that
        // row's switch.
        fun switch(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.vac_name).text == name }.findViewById<CompoundButton>(R.id.hidden_switch).performClick()
        names.forEach { switch(list, it) }
        // Each hidden vaccine is stored as a row for the baby, so two switches give two rows.
        Phone.waitUntil("two hidden") { TestSync.io { db.hiddenVaccineDao().selectAll(baby.bid) }.size == 2 }
        Phone.back()
        Phone.click(R.id.bottom_navi_home)
        // Home must list the third vaccine name and neither of the hidden ones.
        Phone.waitUntil("Home without them") { Phone.shownFragment("HOME") != null && "B型肝炎" in texts() && names.none { it in texts() } }
        // The add screen's same-day choices, opened from B型肝炎's first dose, leave them out too.
        fun sameDayChoices(): List<String> {
            val row = top<ListView>(R.id.list).let { l -> (0 until l.childCount).map(l::getChildAt) }
                .first { it.findViewById<TextView>(R.id.name).text == "B型肝炎" }
            Phone.click(row.findViewById<android.widget.GridView>(R.id.grid).getChildAt(0).findViewById<View>(R.id.image))
            tap(R.id.another_layout)
            val dialog = (Phone.fragments().single { it.tag == "vac_same_time_dialog" } as DialogFragment).requireDialog()
            val choices = dialog.findViewById<ListView>(R.id.list)
            return (0 until choices.adapter.count).map { choices.adapter.getView(it, null, choices).findViewById<TextView>(R.id.name).text.toString() }
                .also { Phone.click(dialog.findViewById<View>(R.id.close)); Phone.back() }
        }
        val offered = sameDayChoices()
        // Choices are matched by prefix, so a label that begins with a hidden name counts as that
        // vaccine.
        assertTrue(offered.isNotEmpty() && offered.none { o -> names.any { o.startsWith(it) } })

        Phone.click(R.id.bottom_navi_setting)
        Phone.click(R.id.hide_vaccines)
        val again = top<RecyclerView>(R.id.vaccines_list)
        Phone.waitUntil("the vaccines") { (again.adapter?.itemCount ?: 0) > 2 }
        // Shows only the first vaccine again, leaving one hidden row.
        switch(again, names[0])
        Phone.waitUntil("one hidden") { TestSync.io { db.hiddenVaccineDao().selectAll(baby.bid) }.size == 1 }
        Phone.back()
        Phone.click(R.id.bottom_navi_home)
        Phone.waitUntil("${names[0]} back on Home") { names[0] in texts() && names[1] !in texts() }
        // The shown-again vaccine returns among the same-day choices, and the still hidden one
        // stays out.
        assertTrue(sameDayChoices().let { o -> o.any { it.startsWith(names[0]) } && o.none { it.startsWith(names[1]) } })
    }

    /** FAQ and contact open their pages, the version shows; the debug menu only in the staging build. */
    @Test
    fun faqContactVersionAndDebugMenu() {
        openSettings()
        // The version string comes from the installed package info.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(app.getString(R.string.setting_app_version, version), top<TextView>(R.id.app_version).text)
        // Each row opens its page in the WebView; only the start of the URL is checked.
        for ((row, url) in listOf(R.id.faq to "https://faq.example/app_qa/?appName=lavebaby&", R.id.contact to "https://docs.google.com/forms/")) {
            Phone.click(row)
            val web = top<WebView>(R.id.webView)
            assertTrue(web.url!!.startsWith(url))
            if (row == R.id.contact) {
                // The form's file input opens the image picker; the picked image reaches the page.
                val picked = mutableListOf<List<Uri>?>()
                // Calls the chrome client's file chooser callback directly; the lambda records
                // what the page receives.
                shadowOf(web).webChromeClient.onShowFileChooser(web, { picked += it?.toList() }, null)
                // The activity must have started a GET_CONTENT request for a result.
                val chooser = shadowOf(Phone.activity).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
                // Returning RESULT_OK with one content Uri feeds that Uri back to the callback.
                shadowOf(Phone.activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
                // Exactly one callback, carrying just that Uri.
                assertEquals(listOf(listOf(Uri.parse("content://media/1"))), picked)
            }
            Phone.back()
        }
        // The contact badge is hidden after the contact page has been opened.
        assertEquals(View.GONE, Phone.view<View>(R.id.badge_contact).visibility)
        // The debug menu is shown only when the build flavor is staging.
        val staging = BuildConfig.FLAVOR == "staging"
        assertEquals(staging, Phone.view<View>(R.id.debug_menu).isShown)
        if (staging) {
            Phone.click(R.id.device_info)
            Phone.waitUntil("device information") { Phone.shown<DeviceInformationFragment>() != null && "Hana" in texts() }
        }
    }
}
