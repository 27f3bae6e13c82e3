/*
 * Robolectric tests that drive the app's start flow from launch through the splash handoff, the
 * mode choice, first-baby registration and the first-ad screen, and on to the main tabs and the
 * terms pages. Each test acts through the Phone helper (launch, tap, click, back, follow,
 * waitUntil). It checks results in three places: the shown fragments and texts, the Room database
 * via BabyRepository, and the current baby id in VaccinePreferencesUtil. Tests that need an
 * existing baby insert the row and set it as current before Phone.launch, because they expect that
 * state to open Home instead of the mode choice. enterName and register fill the registration form
 * through its dialogs in a fixed order. register returns only once the new row and the first-ad
 * screen exist.
 */
package jp.co.fenvelin.android.love_baby.start

import android.Manifest
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.MainActivity
import jp.co.fenvelin.android.love_baby.activity.SplashActivity
import jp.co.fenvelin.android.love_baby.activity.StartActivity
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.start.Phone.texts
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.FirstAdFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.InitialFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.InvitedFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.ModeSelectFragment
import jp.co.fenvelin.android.love_baby.viewmodel.FirstAdViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, not a stored value: each use calls both getInstance methods again, so the test
     * keeps no repository reference of its own.
     */
    private val babies get() = BabyRepository.getInstance(AppRoomDatabase.getInstance(app))
    private fun str(id: Int) = app.getString(id)

    /**
     * Reads every baby row on Dispatchers.IO and blocks the test thread until the query returns,
     * so assertions see what the database holds at that moment.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { babies.getAllBaby() }

    /** A fresh install lands on the mode choice. */
    @Test
    fun freshInstallShowsModeChoice() {
        assertTrue(Phone.launch() is StartActivity)
        assertNotNull(Phone.shown<ModeSelectFragment>())
        // Both mode labels must appear as whole texts, compared through the app's own string
        // resources.
        assertTrue(texts().containsAll(listOf(str(R.string.mode_first), str(R.string.mode_invited))))
        // The EULA and privacy labels must sit together inside one single text, not in two
        // separate ones.
        assertTrue(texts().any { str(R.string.setting_menu_app_eula) in it && str(R.string.setting_menu_app_privacy) in it })
    }

    /** Leaving the splash while it still works and coming back still moves on to the mode choice. */
    @Test
    fun splashLeftAndReopenedStillMovesOn() {
        // setup() takes the splash through create, start and resume; the launcher intent matches
        // how the app is opened from the home screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val looper = shadowOf(Looper.getMainLooper())
        val started = shadowOf(app)
        // One 10-second deadline covers both waiting loops below, so a hang ends in a failed
        // assertion instead of a stuck run.
        val end = System.currentTimeMillis() + 10_000
        // Runs queued main-looper tasks one at a time until the splash has set its transferTask;
        // when the looper is idle, a short sleep lets background work post the next task.
        while (splash.get().transferTask == null && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // Pausing and resuming while transferTask exists mimics leaving and reopening the app
        // mid-splash.
        splash.pause().resume()
        while (started.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Advances the main looper's clock 50 ms per round so delayed posts come due, and
            // sleeps 10 ms for work running off the main thread.
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // nextStartedActivity takes the recorded start; if none was recorded, the safe calls yield
        // null and the assertion fails on that instead of throwing.
        assertEquals(StartActivity::class.java.name, started.nextStartedActivity?.component?.className)
    }

    /** With a registered baby the app opens on Home with its name; every bottom tab opens its screen. */
    @Test
    fun registeredBabyOpensHomeAndEachTab() {
        // A random six-character suffix makes the name unique, so the text check on Home cannot
        // match leftover text; the birthday is three months back at local midnight, in epoch
        // milliseconds.
        val baby = BabyEntity(bname = "Hana " + UUID.randomUUID().toString().take(6), sex = 1,
            birthday = LocalDate.now().minusMonths(3).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        runBlocking { babies.createBaby(baby) }
        // The row and the current baby id are both in place before launch.
        VaccinePreferencesUtil(app).setCurrentBabyId(baby.bid)

        assertTrue(Phone.launch() is MainActivity)
        // Home is filled asynchronously, so the test polls until the HOME fragment is shown and
        // the name is among the screen texts.
        Phone.waitUntil("the baby's name on Home") { Phone.shownFragment("HOME") != null && baby.bname in texts() }
        // Each bottom item is paired with the fragment tag it must show; HOME comes last, so
        // returning to Home from another tab is checked too.
        for ((item, tag) in listOf(R.id.bottom_navi_plan to "PLAN", R.id.bottom_navi_graph to "GRAPH",
                R.id.bottom_navi_record to "RECORD", R.id.bottom_navi_setting to "SETTING", R.id.bottom_navi_home to "HOME")) {
            Phone.click(item)
            assertNotNull("tab $tag", Phone.shownFragment(tag))
        }
    }

    /** "Start from the beginning" opens registration; the invited choice opens the QR scanner. */
    @Test
    fun modeChoiceOpensRegistrationOrScanner() {
        Phone.launch()
        Phone.tapText(str(R.string.mode_first))
        assertNotNull(Phone.shown<InitialFragment>())

        // Back from registration returns to the mode choice, so the second label can be tapped.
        Phone.back()
        // Camera permission is granted before the invited screen opens; with it granted, the
        // settings button is expected to stay gone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Phone.tapText(str(R.string.mode_invited))
        assertNotNull(Phone.shown<InvitedFragment>())
        assertEquals(str(R.string.invited_info), Phone.view<android.widget.TextView>(R.id.invited_info_text).text)
        assertEquals(View.GONE, Phone.view<View>(R.id.to_setting_button).visibility)
    }

    /** The EULA and privacy pages open in WebFragment with their URLs; back returns to the settings. */
    @Test
    fun termsPagesOpenInWebFragmentAndBackReturns() {
        val baby = BabyEntity(bname = "Mio", sex = 2,
            birthday = LocalDate.now().minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
        runBlocking { babies.createBaby(baby) }
        VaccinePreferencesUtil(app).setCurrentBabyId(baby.bid)
        Phone.launch()
        Phone.click(R.id.bottom_navi_setting)
        // Each settings row is paired with the string resource holding the URL its page must load.
        for ((row, url) in listOf(R.id.eula to R.string.url_eula, R.id.privacy to R.string.url_privacy)) {
            Phone.click(row)
            assertNotNull(Phone.shown<WebFragment>())
            assertEquals(str(url), Phone.view<WebView>(R.id.webView).url)
            // Back must remove WebFragment and leave the SETTING fragment showing, so the next row
            // can be clicked.
            Phone.back()
            assertNull(Phone.shown<WebFragment>())
            assertNotNull(Phone.shownFragment("SETTING"))
        }
    }

    /** An empty name is refused with a toast; name, sex, birthday and weight register the baby. */
    @Test
    fun registerFirstBaby() {
        Phone.launch()
        Phone.tapText(str(R.string.mode_first))
        // An empty name is sent first: the toast is the name label plus a fixed suffix, the form
        // stays open and no row is written.
        enterName("")
        Phone.click(R.id.edit_button)
        assertEquals(str(R.string.setting_name) + "を入力してください。", ShadowToast.getTextOfLatestToast())
        assertNotNull(Phone.shown<InitialFragment>())
        assertTrue(rows().isEmpty())

        val birthday = LocalDate.now().minusDays(40)
        // With a name, a birthday 40 days back and weight 3120, exactly one row must exist;
        // single() fails on zero or several.
        val bid = register("Mio", birthday)
        val row = rows().single()
        assertEquals(bid, row.bid)
        assertEquals("Mio", row.bname)
        // register picks list position 1 in the sex dialog, which must be stored as sex 1.
        assertEquals(1, row.sex)
        // The birthday is stored as the picked day's local midnight in epoch milliseconds.
        assertEquals(birthday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), row.birthday)
        // The typed text 3120 must become exactly 3120.0, hence the zero delta.
        assertEquals(3120.0, row.birthWeight!!, 0.0)
        assertNotNull(Phone.shown<FirstAdFragment>())
    }

    /** After registration the stand-in first ad shows; skipping leads to MainActivity's Home. */
    @Test
    fun firstAdSkipLeadsToMain() {
        Phone.launch()
        Phone.tapText(str(R.string.mode_first))
        register("Sora", LocalDate.now().minusDays(10))
        assertTrue("ワクチンデビューおめでとう！" in texts())
        // The ad image is found through Compose semantics: some node must carry exactly the
        // content description ad_image.
        assertTrue(Phone.nodes().any { it.second.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("ad_image") })

        Phone.tapText(str(R.string.button_skip))
        // Phone.follow is expected to return the activity the skip starts.
        assertTrue(Phone.follow() is MainActivity)
        Phone.waitUntil("Sora on Home") { Phone.shownFragment("HOME") != null && "Sora" in texts() }
    }

    /** Accepting the gift opens its page (the default destination); closing it leads to MainActivity. */
    @Test
    fun firstAdAcceptOpensGiftPageThenMain() {
        Phone.launch()
        Phone.tapText(str(R.string.mode_first))
        register("Ren", LocalDate.now().minusDays(10))
        Phone.tapText(str(R.string.gift_accept))
        assertNotNull(Phone.shown<WebFragment>())
        // With no other destination set, the gift page loads the view model's default URL.
        assertEquals(FirstAdViewModel.DEFAULT_OWNER_DESTINATION_URL, Phone.view<WebView>(R.id.webView).url)

        // The edit control closes the gift page, and the app then moves on to MainActivity.
        Phone.click(R.id.edit)
        assertTrue(Phone.follow() is MainActivity)
    }

    private fun enterName(name: String) {
        // Clicking the name row opens a DialogFragment tagged textInput; single() fails unless
        // exactly one such fragment exists.
        Phone.click(R.id.name_layout)
        val dialog = (Phone.fragments().single { it.tag == "textInput" } as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.text)!!.setText(name)
        // The positive button sends the text; idling lets the form show it before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
    }

    /** Fills in and sends the registration form; returns the new current baby id. */
    private fun register(name: String, birthday: LocalDate): String {
        enterName(name)
        Phone.click(R.id.seibetsu_layout)
        // The sex dialog is the latest AlertDialog; position 1 is clicked through its ListView,
        // which needs that child already laid out.
        val sexes = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        sexes.performItemClick(sexes.getChildAt(1), 1, 1)
        Phone.idle()
        Phone.click(R.id.birthday_layout)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so monthValue 5 (May) is passed as 4.
        picker.updateDate(birthday.year, birthday.monthValue - 1, birthday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
        // The weight goes into the field found by the message_input label text.
        Phone.enterText(str(R.string.message_input), "3120")
        // Confirms the name dialog reached the form before it is sent.
        assertEquals(name, Phone.view<android.widget.TextView>(R.id.name).text.toString())

        Phone.click(R.id.edit_button)
        // The current baby id is read right after the submit click, so it must already be stored
        // when the click returns; the row and the first ad may come later and are polled for.
        val bid = VaccinePreferencesUtil(app).getCurrentBabyId()
        assertTrue(bid.isNotEmpty())
        Phone.waitUntil("the baby row") { rows().any { it.bid == bid } }
        Phone.waitUntil("the first ad") { Phone.shown<FirstAdFragment>() != null }
        return bid
    }
}
