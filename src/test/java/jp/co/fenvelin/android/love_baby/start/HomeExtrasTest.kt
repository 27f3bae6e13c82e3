/*
 * Drives the Home screen of a launched app through the Phone helper. It covers switching the
 * current baby, picking an icon photo, the walkthrough, the terms-agreement dialog, the
 * additional-vaccines notice and the present list. Each test seeds Room and preferences directly,
 * opens Home with openHome, and then waits on shown texts, fragments or dialogs. UserServer is
 * started before every test and stopped once after the class, and it supplies the agreement JSON
 * and the present entries the tests expect.
 */
package jp.co.fenvelin.android.love_baby.start

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.start.Phone.texts
import jp.co.fenvelin.android.love_baby.ui.dialog.AdditionalVaccinesUpdatedDialog
import jp.co.fenvelin.android.love_baby.ui.fragment.common.PhotoEditFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WalkThroughFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.home.HomeFragment
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import userserver.UserServer
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The extras around Home, from the app's start, with the maker's-server replacement running. */
@RunWith(RobolectricTestRunner::class)
class HomeExtrasTest {
    companion object {
        @AfterClass @JvmStatic fun stopServer() = UserServer.stop()
    }

    /**
     * Started once Robolectric has put Conscrypt first among the security providers (before @Before,
     * after @BeforeClass): a JDK TLS server can't finish a handshake once Conscrypt is first.
     */
    @Before fun startServer() = UserServer.start()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so every use calls getInstance again instead of holding one database object.
     */
    private val db get() = AppRoomDatabase.getInstance(app)
    /**
     * A getter, so each poll in waitUntil reads the stored flag anew.
     */
    private val walkThroughClosed get() = WrapperShared(app).getBoolean(WrapperShared.KEY_IS_WALK_THROUGH_CLOSED, false)

    /**
     * A fixed birth weight lets iconPhoto check that saving an icon leaves the other columns as
     * they were.
     */
    private fun baby(name: String) = BabyEntity(bname = name, sex = 0, birthday = LocalDate.now().minusMonths(2).toMillisecond(), birthWeight = 3050.0)
    /**
     * Reads on Dispatchers.IO, and single throws unless exactly one row has this bid.
     */
    private fun row(bid: String) = runBlocking(Dispatchers.IO) { db.babyDao().selectAll().single { it.bid == bid } }

    /** A registered user's phone (the first baby current, terms agreed at registration) opened on Home. */
    private fun openHome(vararg babies: BabyEntity, walkThroughClosed: Boolean = true, agreed: LocalDate = LocalDate.now()) {
        // Rows and preferences are written before launch, so the app starts as a registered user
        // with the first baby current.
        runBlocking { babies.forEach { db.babyDao().insert(it) } }
        VaccinePreferencesUtil(app).setCurrentBabyId(babies[0].bid)
        WrapperShared(app).saveBoolean(WrapperShared.KEY_IS_WALK_THROUGH_CLOSED, walkThroughClosed)
        AgreeDialogPref.newInstance(app).saveAgreeDate(agreed)
        Phone.launch()
        // Home counts as open only when its fragment is shown and the first baby's name is among
        // the visible texts.
        Phone.waitUntil("${babies[0].bname} on Home") { Phone.shownFragment("HOME") != null && babies[0].bname in texts() }
    }

    /** Leaves Home for the Plan tab and comes back: Home is built anew. */
    private fun reopenHome() {
        // Moving to Plan and back rebuilds Home, so the checks Home runs when it is built run
        // again.
        Phone.click(R.id.bottom_navi_plan)
        Phone.click(R.id.bottom_navi_home)
        Phone.waitUntil("Home again") { Phone.shownFragment("HOME") != null }
    }

    /**
     * Null when no fragment has this tag or the fragment has no dialog.
     */
    private fun dialogOf(tag: String) = (Phone.fragments().singleOrNull { it.tag == tag } as DialogFragment?)?.dialog
    /**
     * Keeps only dialogs still showing, because getShownDialogs also lists dialogs that were
     * already dismissed.
     */
    private fun shownDialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The header name lists the other baby; tapping it makes it current with its next dose; tapping the current one only closes. */
    @Test
    fun switchBaby() {
        val hana = baby("Hana")
        val sora = baby("Sora")
        val soraDose = LocalDate.now().plusDays(9)
        openHome(hana, sora)
        runBlocking {
            // The schedules are inserted after Home is open, so Home has to pick up Room changes
            // while it is shown.
            db.scheduleDao().insert(ScheduleEntity(bid = hana.bid, type = 3, schedule = LocalDate.now().plusDays(4).toMillisecond()))
            db.scheduleDao().insert(ScheduleEntity(bid = sora.bid, type = 7, schedule = soraDose.toMillisecond()))
        }
        Phone.waitUntil("Hana's dose") { texts().any { "ヒブ" in it } }

        Phone.click(R.id.name_layout)
        val list = dialogOf("baby_info_dialog")!!.findViewById<ListView>(R.id.list)
        Phone.waitUntil("Sora listed") { "Sora" in texts(list) }
        // The list holds only the other baby, so position 0 is Sora.
        list.performItemClick(list.getChildAt(0), 0, 0)
        Phone.idle()
        assertEquals(sora.bid, VaccinePreferencesUtil(app).getCurrentBabyId())
        // Uses the default locale's weekday name, just as the date text on Home is matched.
        val date = soraDose.format(DateTimeFormatter.ofPattern("M月d日（E）"))
        Phone.waitUntil("Sora and her dose on Home") { "Sora" in texts() && date in texts() && texts().any { "BCG" in it } }
        assertNull(dialogOf("baby_info_dialog"))

        Phone.click(R.id.name_layout)
        val dialog = dialogOf("baby_info_dialog")!!
        // The dialog's content is Compose, so the test finds the clickable semantics node that
        // shows Sora, now the current baby, and invokes its OnClick. Doing so only closes the
        // dialog.
        Phone.nodes(dialog.window!!.decorView).map { it.second }
            .first { n -> SemanticsActions.OnClick in n.config && with(Phone) { "Sora" in n.texts() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Phone.idle()
        assertNull(dialogOf("baby_info_dialog"))
        assertEquals(sora.bid, VaccinePreferencesUtil(app).getCurrentBabyId())
    }

    /** The header icon: a cancelled pick changes nothing; a picked image, placed and confirmed, becomes the baby's icon. */
    @Test
    fun iconPhoto() {
        val hana = baby("Hana")
        openHome(hana)
        // The icon view is taken once and must stay the same view, so the final wait can watch its
        // drawable.
        val icon = Phone.shown<HomeFragment>()!!.requireView().findViewById<ImageView>(R.id.icon)
        fun pick(result: Int, data: Intent?) {
            Phone.click(icon)
            val request = shadowOf(Phone.activity).nextStartedActivityForResult.intent
            assertEquals("image/*", request.type)
            shadowOf(Phone.activity).receiveResult(request, result, data)
            Phone.idle()
        }
        pick(Activity.RESULT_CANCELED, null)
        assertNull(Phone.shown<PhotoEditFragment>())
        // After a cancel, neither the editor nor a stored file name may appear.
        assertNull(row(hana.bid).iconFileName)

        val photo = File(app.cacheDir, "photo.png")
        // Writes a 600×800 red PNG to the cache for the picker to return.
        photo.outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        assertNotNull(Phone.shown<PhotoEditFragment>())
        Phone.click(R.id.ok)
        Phone.waitUntil("the icon stored") { row(hana.bid).iconFileName != null }
        val stored = row(hana.bid)
        // The stored name must have the form <bid>_icon…png, and the file in filesDir must not be
        // empty.
        assertTrue(stored.iconFileName!!.matches(Regex("${hana.bid}_icon.*\\.png")))
        assertTrue(File(app.filesDir, stored.iconFileName!!).length() > 0)
        // The icon save must keep the birth weight.
        assertEquals(3050.0, stored.birthWeight)
        assertNull(Phone.shown<PhotoEditFragment>())
        // Waits until the drawable no longer comes from the default child_icon resource.
        Phone.waitUntil("the icon on Home") { icon.drawable?.let { shadowOf(it).createdFromResId != R.drawable.child_icon } == true }
    }

    /** "Yes" to the walkthrough question, its two pages, start: the flag is set and Home asks no more. */
    @Test
    fun walkThrough() {
        // With the flag false, Home asks the walkthrough question as the only shown dialog.
        openHome(baby("Hana"), walkThroughClosed = false)
        val question = shownDialogs().single() as AlertDialog
        assertEquals(app.getString(R.string.confirm_walk_through), question.findViewById<TextView>(android.R.id.message)!!.text.toString())
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
        assertNotNull(Phone.shown<WalkThroughFragment>())
        Phone.click(R.id.next)
        // After the first page, the next button reads the start label, so the second click
        // finishes.
        assertEquals(app.getString(R.string.start), Phone.view<TextView>(R.id.next).text.toString())
        Phone.click(R.id.next)
        assertNull(Phone.shown<WalkThroughFragment>())
        Phone.waitUntil("the walkthrough flag") { walkThroughClosed }

        reopenHome()
        // Once the flag is stored, the rebuilt Home shows no dialog.
        assertTrue(shownDialogs().isEmpty())
    }

    /** Terms updated after the stored agreement (the replacement's JSON) ask for agreement; agreeing stores today, and it isn't asked again. */
    @Test
    fun agreementDialog() {
        val pref = AgreeDialogPref.newInstance(app)
        // The agreement date lies before the terms update that UserServer's JSON reports.
        openHome(baby("Hana"), agreed = LocalDate.of(2025, 1, 1))
        Phone.waitUntil("the agreement JSON fetched") { pref.getCachedJson() != null }
        // The JSON is only cached after Home first opens, so Home is rebuilt to see the dialog.
        reopenHome()
        val dialog = dialogOf("agree_dialog") as AlertDialog
        val shown = texts(dialog.window!!.decorView)
        // The shown texts are used as the failure message.
        assertTrue(shown.toString(), "利用規約が更新されました" in shown && shown.any { it.startsWith("利用規約を改定しました。") })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
        // Agreeing replaces the old date with today's.
        assertEquals(LocalDate.now(), pref.getAgreeDate())
        assertNull(dialogOf("agree_dialog"))

        reopenHome()
        assertNull(dialogOf("agree_dialog"))
    }

    /** A user-added vaccine brings the "additional vaccines" notice once. */
    @Test
    fun additionalVaccinesNoticeOnce() {
        // A user-added master row is what triggers the notice.
        runBlocking { db.vaccineMasterDao().insert(VaccineMasterEntity(vaccineType = 2001, vaccineName = "おたふく（任意）")) }
        fun notice() = Phone.fragments().filterIsInstance<AdditionalVaccinesUpdatedDialog>().singleOrNull()?.dialog
        openHome(baby("Hana"))
        Phone.waitUntil("the notice") { notice()?.isShowing == true }
        Phone.click(notice()!!.findViewById<View>(R.id.close))
        // Closing removes the dialog fragment, not just the window.
        assertNull(notice())

        reopenHome()
        // The notice is not shown again, and no other dialog takes its place.
        assertNull(notice())
        assertTrue(shownDialogs().isEmpty())
    }

    /** The present button shows the stand-in list; an entry opens its page in the app or, when marked so, in the browser. */
    @Test
    fun presents() {
        openHome(baby("Hana"))
        val button = Phone.view<ImageView>(R.id.present_button)
        Phone.waitUntil("the present button") { button.visibility == View.VISIBLE }
        val badge = Phone.view<TextView>(R.id.present_button_new_mark)
        // Both entries start as new.
        assertEquals("2", badge.text.toString())
        Phone.click(button)
        val list = Phone.view<ListView>(R.id.present_list)
        Phone.waitUntil("two presents with their images") {
            list.childCount == 2 && (0..1).all { list.getChildAt(it).findViewById<ImageView>(R.id.image).drawable != null }
        }
        assertEquals(listOf("プレゼント1（スタンドイン）", "プレゼント2（スタンドイン）"), texts(list))

        // The second entry is marked to open in the browser, and viewing it drops the badge to 1.
        list.performItemClick(list.getChildAt(1), 1, 0)
        Phone.idle()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://present.example/uploads/app_ads/vaccine/present.html?id=2", browser.dataString)
        assertEquals("1", badge.text.toString())

        // The first entry opens in the in-app WebFragment. With both entries seen, the badge is
        // hidden.
        list.performItemClick(list.getChildAt(0), 0, 0)
        Phone.idle()
        assertNotNull(Phone.shown<WebFragment>())
        assertEquals("https://present.example/uploads/app_ads/vaccine/present.html?id=1", Phone.view<WebView>(R.id.webView).url)
        assertFalse(badge.isShown)
    }
}
