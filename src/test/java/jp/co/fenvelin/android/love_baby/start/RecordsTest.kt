/*
 * Robolectric tests for the plan grid, the growth charts and the sickness records. Each test
 * starts the app through start, which stores a baby and any seeded records and makes that baby
 * current, and then taps views through the Phone helper. Results are read straight back from the
 * Room database on the IO dispatcher, so each check covers both what the screen shows and what was
 * stored. Saves finish asynchronously, so the tests poll with Phone.waitUntil instead of asserting
 * right after a tap. Views are looked up through top and v, which search the whole view tree of
 * the last matching fragment, so a pushed screen is used ahead of the one beneath it.
 */
package jp.co.fenvelin.android.love_baby.start

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.start.Phone.texts
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.HeightChartFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.HeightDataEditFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.HeightDataListFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.WeightChartFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessDescriptionsFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessDetailFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessEditFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessListFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.InviteFragment
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.HeightEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The Plan and Graph tabs, growth and sickness records, driven from SplashActivity. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * The application context from Robolectric; the database, the preferences and the string
     * lookups all go through it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, not a stored value, so getInstance is called again on each use.
     */
    private val db get() = AppRoomDatabase.getInstance(app)
    private fun str(id: Int) = app.getString(id)
    /**
     * Runs block on the IO dispatcher and holds the test thread until it returns, so DAO reads can
     * be written inline in assertions.
     */
    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }
    /**
     * Reads collapse to sets of values, so row order and repeats are ignored: two rows of 4350.0
     * compare equal to setOf(4350.0).
     */
    private fun weights(bid: String) = io { db.weightDao().selectAll(bid) }.map { it.weight }.toSet()
    private fun heights(bid: String) = io { db.heightDao().selectAll(bid) }.map { it.height }.toSet()
    private fun sicknesses() = io { db.sicknessDao().selectAll() }.map { it.title }.toSet()

    /** A baby born [months] ago, current, and the app started on Home. */
    private fun start(months: Long = 3, records: suspend (BabyEntity) -> Unit = {}): BabyEntity {
        // The birthday is computed back from today, so the baby's age in months is the same
        // whichever day the test runs; the birth weight of 3000.0 later shows up as a 3000 g row
        // and as a chart point.
        val baby = BabyEntity(bname = "Hana", sex = 1, birthday = LocalDate.now().minusMonths(months).toMillisecond(), birthWeight = 3000.0)
        // The baby and its seeded records are written before launch, so the first screens already
        // read them; records receives the created entity so it can use its bid.
        runBlocking { BabyRepository.getInstance(db).createBaby(baby); records(baby) }
        // Making the baby current before launch is what lets the Home wait below find Hana.
        VaccinePreferencesUtil(app).setCurrentBabyId(baby.bid)
        Phone.launch()
        Phone.waitUntil("Home") { Phone.shownFragment("HOME") != null && "Hana" in texts() }
        return baby
    }

    /**
     * Flattens a view tree depth first, parent before children: a layout holding two TextViews
     * yields three views.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Returns the first view of type V with that id anywhere under the fragment's root; it throws
     * if none matches, and requireView throws if the fragment has no view yet.
     */
    private inline fun <reified V : View> Fragment.v(id: Int): V = all(requireView()).filterIsInstance<V>().first { it.id == id }
    /**
     * The last fragment of type F in the list Phone.fragments() returns, so when one screen type
     * appears twice the later entry is used.
     */
    private inline fun <reified F : Fragment> top(): F = Phone.fragments().filterIsInstance<F>().last()
    /**
     * The view's Y position in window coordinates, which lets rows in different parents be
     * compared.
     */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1]
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Confirms the latest alert dialog; pass another button constant to answer it differently.
     */
    private fun ok(button: Int = DialogInterface.BUTTON_POSITIVE) = Phone.click(dialog().getButton(button))

    /** Picks the date [daysAgo] in the date dialog that [open] shows. */
    private fun pickDate(daysAgo: Long, open: () -> Unit) {
        open()
        // The day is counted back from today, matching how the records were seeded.
        val date = LocalDate.now().minusDays(daysAgo)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero based, hence monthValue - 1: a March date (monthValue 3) is
        // set as month 2.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        Phone.click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** Circles the chart view draws: one per plotted record. */
    private fun points(chart: View): Int {
        // Draws onto an offscreen bitmap the size of the chart, so the chart must already be laid
        // out; createBitmap throws on a zero width or height.
        val canvas = Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        // The canvas shadow records each drawCircle call, so the count is the number of circles
        // drawn in this single pass.
        return shadowOf(canvas).circlePaintHistoryCount
    }

    /** The baby's month is a highlighted column on screen, in line with the titles; badge cleared; help opens and closes. */
    @Test
    fun planShowsTheBabysMonthColumn() {
        // A baby five months old; the test expects adapter position 5 to be her column and the
        // pink balloon numbered 5.
        start(months = 5)
        val navi = Phone.view<BottomNavigationView>(R.id.bottom_navi)
        // The Plan item carries a badge before it is opened, and opening the tab must remove it.
        assertNotNull(navi.getBadge(R.id.bottom_navi_plan))
        Phone.click(R.id.bottom_navi_plan)
        assertNull(navi.getBadge(R.id.bottom_navi_plan))

        val list = Phone.view<RecyclerView>(R.id.recycler_view)
        // RecyclerView binds holders lazily, so wait until position 5 exists before reading its
        // view.
        Phone.waitUntil("month 5 laid out") { list.findViewHolderForAdapterPosition(5) != null }
        val column = list.findViewHolderForAdapterPosition(5)!!.itemView
        // Both edges inside the list's width means the list has scrolled the column fully into
        // view.
        assertTrue("column 5 at ${column.left}..${column.right} of ${list.width}", column.left >= 0 && column.right <= list.width)
        assertEquals(list.height, column.height)
        assertEquals(R.drawable.plan_balloon_pink_5, shadowOf(column.findViewById<ImageView>(R.id.months_balloon).drawable).createdFromResId)
        // Each title on the left must sit at the same window Y as its cell in the column, even
        // though they are in separate view hierarchies.
        for ((title, frame) in listOf(R.id.title_hib to R.id.type_hib, R.id.title_otafuku to R.id.type_otafuku)) {
            assertEquals(top(Phone.view<View>(title)), top(column.findViewById<View>(frame)))
        }

        Phone.click(R.id.plan_help)
        // single fails unless exactly one fragment carries the help tag.
        val help = Phone.fragments().single { it.tag == "plan_help_dialog" } as DialogFragment
        assertTrue(help.dialog!!.isShowing)
        Phone.click(help.dialog!!.findViewById<View>(R.id.close))
        // Closing the dialog must remove its fragment as well as hide it.
        assertTrue(Phone.fragments().none { it.tag == "plan_help_dialog" })
    }

    /** Both tabs draw the records; the lock shows from day 14 of the stored start; its buttons open the campaign and invite pages. */
    @Test
    fun graphDrawsRecordsAndLocksFromDay14() {
        // Turns a day offset into the epoch milliseconds of that date, the form the entities
        // store.
        val day = { d: Long -> LocalDate.now().minusDays(d).toMillisecond() }
        // Weights 50 and 10 days ago and one height 30 days ago, all written before launch.
        start { baby ->
            for ((d, w) in listOf(50L to 4200.0, 10L to 5100.0)) db.weightDao().insert(WeightEntity(bid = baby.bid, date = day(d), weight = w))
            db.heightDao().insert(HeightEntity(bid = baby.bid, date = day(30), height = 55.0))
        }
        // The preference that holds the date the unlimited graph period started; the test reads it
        // and then overwrites it to move that start into the past.
        val key = "start_date_time_of_unlimited_period_for_graph"
        val prefs = WrapperShared(app)
        // At startup the app stores today's date in LocalDate.toString form; the test waits for
        // that write before overwriting the value below.
        Phone.waitUntil("the splash's start date") { prefs.getString(key, null) == LocalDate.now().toString() }

        Phone.click(R.id.bottom_navi_graph)
        val limitation = { Phone.view<View>(R.id.limitation_view).visibility }
        // With the start set to today, the lock is hidden.
        assertEquals(View.GONE, limitation())
        // The birth weight and the two records; then the height record.
        assertEquals(3, points(top<WeightChartFragment>().v(R.id.chart)))
        // Tab 1 switches the pager to the height chart; Phone.idle runs before currentItem is
        // checked.
        Phone.view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Phone.idle()
        assertEquals(1, Phone.view<ViewPager>(R.id.viewPager).currentItem)
        // One point for the single seeded height of 55.0.
        assertEquals(1, points(top<HeightChartFragment>().v(R.id.chart)))

        // Day 13 after the stored start keeps the lock hidden and day 14 shows it, so the cutoff
        // lies between the two; going to Home and back makes the Graph tab read the changed date.
        for ((daysAgo, shown) in listOf(13L to View.GONE, 14L to View.VISIBLE)) {
            prefs.saveString(key, LocalDate.now().minusDays(daysAgo).toString())
            Phone.click(R.id.bottom_navi_home)
            Phone.click(R.id.bottom_navi_graph)
            assertEquals("$daysAgo days after the start", shown, limitation())
        }
        Phone.click(R.id.button_register_mail_magazine)
        // The campaign button loads its fixed page into the WebView.
        assertEquals("https://campaign.example/top?utm_source=vaccine&utm_medium=limitation_default", Phone.view<WebView>(R.id.webView).url)
        Phone.back()
        // Back closes the web page and returns to the graph.
        assertNull(Phone.shown<WebFragment>())
        Phone.click(R.id.button_share_with_family)
        // The share button opens the invite screen.
        assertNotNull(Phone.shown<InviteFragment>())
    }

    /** Weights on two dates are both kept, a second on one day replaces it; edit, delete in delete mode; birth weight opens the settings; empty fields refused. */
    @Test
    fun weightRecords() {
        val baby = start()
        Phone.click(R.id.bottom_navi_graph)
        // Opens the form, picks the date, types the grams and saves; it does not wait, so each
        // call is followed by a database poll.
        fun add(daysAgo: Long, grams: String) {
            Phone.click(top<WeightChartFragment>().v<View>(R.id.regist_button))
            pickDate(daysAgo) { Phone.tapText(str(R.string.message_select)) }
            Phone.enterText(str(R.string.message_input), grams)
            Phone.tapText(str(R.string.button_touroku))
        }
        // Saving with nothing filled in shows the missing-date toast; once a date is picked, the
        // missing-value toast follows, so the date is checked first.
        Phone.click(top<WeightChartFragment>().v<View>(R.id.regist_button))
        Phone.tapText(str(R.string.button_touroku))
        assertEquals("日付を入力してください。", toast())
        pickDate(90) { Phone.tapText(str(R.string.message_select)) }
        Phone.tapText(str(R.string.button_touroku))
        assertEquals("値を入力してください。", toast())
        // Back leaves the form, and nothing may have been stored.
        Phone.back()
        assertTrue(weights(baby.bid).isEmpty())

        // 20 days ago 4350 and 5 days ago 5600 are two dates, so two rows are kept.
        add(20, "4350")
        Phone.waitUntil("the first weight") { weights(baby.bid) == setOf(4350.0) }
        add(5, "5600")
        Phone.waitUntil("both weights") { weights(baby.bid) == setOf(4350.0, 5600.0) }
        // A second weight on a day replaces that day's record.
        add(20, "4400")
        Phone.waitUntil("the day's record replaced") { weights(baby.bid) == setOf(4400.0, 5600.0) }

        // The list labels each row with the grams followed by " g", and tapping a row opens it in
        // the editor.
        Phone.click(top<WeightChartFragment>().v<View>(R.id.show_button))
        Phone.tapText("5600 g")
        Phone.waitUntil("the record in the editor") { "5600" in texts() }
        // The field is found by the text it currently shows, so the record has to be loaded before
        // this call.
        Phone.enterText("5600", "5700")
        Phone.tapText(str(R.string.button_touroku))
        Phone.waitUntil("the edit") { weights(baby.bid) == setOf(4400.0, 5700.0) }

        Phone.click(top<WeightChartFragment>().v<View>(R.id.show_button))
        // Turns on delete mode; tapping a row then asks first, and ok confirms.
        Phone.tapText(str(R.string.button_henshu))
        Phone.tapText("4400 g")
        ok()
        // Waits for both the database row and the list row to go.
        Phone.waitUntil("the delete") { weights(baby.bid) == setOf(5700.0) && "4400 g" !in texts() }
        // After delete mode ends, the 3000 g birth weight row opens the baby settings, not the
        // weight editor.
        Phone.tapText(str(R.string.growth_data_list_complete))
        Phone.tapText("3000 g")
        assertNotNull(Phone.shownFragment("SETTING_BABY"))
    }

    /** Heights with the number pickers, opening at the latest earlier record; both dates kept; edit, delete; empty fields refused. */
    @Test
    fun heightRecords() {
        val baby = start()
        Phone.click(R.id.bottom_navi_graph)
        // Switches to the height tab.
        Phone.view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Phone.idle()
        /** Opens the pickers, checks where they open, sets [cm] and saves. */
        fun pick(edit: HeightDataEditFragment, opensAt: String, cm: Int, tenth: Int) {
            // Tapping the value opens a dialog with two pickers, whole centimetres and tenths;
            // opensAt is matched as "cm.tenth", so pickers at 58 and 5 read "58.5".
            Phone.click(edit.v<TextView>(R.id.value))
            val pickers = listOf(R.id.numberPicker1, R.id.numberPicker2).map { dialog().findViewById<NumberPicker>(it)!! }
            assertEquals(opensAt, "${pickers[0].value}.${pickers[1].value}")
            pickers[0].value = cm
            pickers[1].value = tenth
            // ok closes the picker dialog, and the edit button then saves the record.
            ok()
            Phone.click(edit.v<View>(R.id.edit_button))
        }
        fun add(daysAgo: Long, opensAt: String, cm: Int, tenth: Int) {
            Phone.click(top<HeightChartFragment>().v<View>(R.id.regist_button))
            val edit = top<HeightDataEditFragment>()
            pickDate(daysAgo) { Phone.click(edit.v<TextView>(R.id.date)) }
            // Looked up with the edit fragment as owner, so this is the view model the screen
            // uses; its lastHeightData is the earlier record the pickers open at.
            val model = ViewModelProvider(edit)[HeightEditViewModel::class.java]
            // With no earlier record the pickers open at 50.0 and there is nothing to wait for;
            // otherwise wait for the earlier height to load before opening them.
            if (opensAt != "50.0") Phone.waitUntil("the earlier height") { model.lastHeightData.value != null }
            pick(edit, opensAt, cm, tenth)
        }
        Phone.click(top<HeightChartFragment>().v<View>(R.id.regist_button))
        val empty = top<HeightDataEditFragment>()
        Phone.click(empty.v<View>(R.id.edit_button))
        assertEquals("日付を入力してください。", toast())
        pickDate(3) { Phone.click(empty.v<TextView>(R.id.date)) }
        Phone.click(empty.v<View>(R.id.edit_button))
        assertEquals("値を入力してください。", toast())
        Phone.back()
        assertTrue(heights(baby.bid).isEmpty())

        // Day 40 has no earlier record, so the pickers open at 50.0.
        add(40, "50.0", 58, 5)
        Phone.waitUntil("the first height") { heights(baby.bid) == setOf(58.5) }
        // For day 2, the latest earlier record is day 40's 58.5.
        add(2, "58.5", 65, 0)
        Phone.waitUntil("the second height") { heights(baby.bid) == setOf(58.5, 65.0) }
        // For day 20, only day 40 (58.5) is earlier; day 2's 65.0 comes later, so the pickers
        // still open at 58.5, not at the newest value.
        add(20, "58.5", 61, 2)
        Phone.waitUntil("all three heights") { heights(baby.bid) == setOf(58.5, 61.2, 65.0) }

        // Finds the adapter position whose freshly built row holds exactly that text, waits until
        // one exists, then clicks it as the ListView would on a tap; building rows with getView
        // does not depend on which rows are on screen.
        fun row(text: String) {
            val list = top<HeightDataListFragment>().v<ListView>(R.id.datalist)
            val at = { (0 until (list.adapter?.count ?: 0)).firstOrNull { all(list.adapter.getView(it, null, list)).any { v -> (v as? TextView)?.text == text } } }
            Phone.waitUntil("the row $text") { at() != null }
            val i = at()!!
            list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
            Phone.idle()
        }
        Phone.click(top<HeightChartFragment>().v<View>(R.id.show_button))
        row("65.0 cm")
        // Waits for the editor to show the chosen record before the pickers are opened.
        Phone.waitUntil("the record in the editor") { top<HeightDataEditFragment>().v<TextView>(R.id.value).tag != "" }
        // Editing the 65.0 record opens the pickers at its own value.
        pick(top<HeightDataEditFragment>(), "65.0", 66, 0)
        Phone.waitUntil("the edit") { heights(baby.bid) == setOf(58.5, 61.2, 66.0) }

        Phone.click(top<HeightChartFragment>().v<View>(R.id.show_button))
        // The list's edit control turns on delete mode, so the next row tap asks to delete.
        Phone.click(top<HeightDataListFragment>().v<TextView>(R.id.edit))
        row("58.5 cm")
        ok()
        Phone.waitUntil("the delete") { heights(baby.bid) == setOf(61.2, 66.0) }
    }

    /** Sickness records: add two, view, edit, delete; an empty title and one over 15 characters are refused. */
    @Test
    fun sicknessRecords() {
        start()
        Phone.click(R.id.bottom_navi_record)
        // Sets the title directly on the EditText and taps the form's save control.
        fun save(title: String) {
            val edit = top<SicknessEditFragment>()
            edit.v<EditText>(R.id.title).setText(title)
            Phone.click(edit.v<TextView>(R.id.edit))
        }
        fun add(title: String) {
            Phone.click(top<SicknessListFragment>().v<View>(R.id.add_button))
            save(title)
        }
        // An empty title shows the missing-title message; 16 characters, one over the limit of 15,
        // show the length message; the form stays open in both cases.
        add("")
        assertTrue("タイトルが未記入です" in texts())
        save("あ".repeat(16))
        assertTrue("タイトルは15文字までです。" in texts())
        // The back key asks before dropping what was typed; "no" stays on the form.
        Phone.back()
        assertEquals("変更内容を破棄しますか？", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative answer keeps the form.
        ok(DialogInterface.BUTTON_NEGATIVE)
        assertNotNull(Phone.shown<SicknessEditFragment>())
        // Saves from the same form once a valid title is entered.
        save("発熱")
        Phone.waitUntil("the first record") { sicknesses() == setOf("発熱") }
        add("転んだ")
        Phone.waitUntil("both records") { sicknesses() == setOf("発熱", "転んだ") }

        val list = top<SicknessListFragment>().v<RecyclerView>(R.id.sickness_list)
        Phone.waitUntil("both rows") { list.adapter!!.itemCount == 2 }
        // The row is picked by its text, not its position, so the test does not depend on the
        // list's order.
        val row = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.first { "転んだ" in texts(it) }
        Phone.click(row)
        // Waits for the detail page to show the chosen record.
        Phone.waitUntil("the record's page") { Phone.shown<SicknessDetailFragment>() != null && "転んだ" in texts(top<SicknessDetailFragment>().requireView()) }
        Phone.click(top<SicknessDetailFragment>().v<View>(R.id.edit_button))
        // The edit form opens with the record's title filled in.
        Phone.waitUntil("the record in the form") { top<SicknessEditFragment>().v<EditText>(R.id.title).text.toString() == "転んだ" }
        save("すり傷")
        Phone.waitUntil("the edit") { sicknesses() == setOf("発熱", "すり傷") }
        // The detail page must show the new title after the edit.
        Phone.waitUntil("the page reloaded") { "すり傷" in texts(top<SicknessDetailFragment>().requireView()) }

        // Delete asks first; confirming closes the detail page and removes the row.
        Phone.click(top<SicknessDetailFragment>().v<View>(R.id.delete_button))
        ok()
        assertNull(Phone.shown<SicknessDetailFragment>())
        Phone.waitUntil("the delete") { sicknesses() == setOf("発熱") }
    }

    /** Sickness pages from the Record tab, a pushed screen and a Dynamic Link; an unknown screen stays on Home. */
    @Test
    fun sicknessPagesOpenFromRecordTabAndLinks() {
        start()
        val url = { Phone.view<WebView>(R.id.webView).url }
        Phone.click(R.id.bottom_navi_record)
        Phone.click(top<SicknessListFragment>().v<View>(R.id.sickness_descriptions_button))
        val pages = top<SicknessDescriptionsFragment>().v<RecyclerView>(R.id.sickness_description_list)
        // The test expects position 4 of the descriptions list to be the page whose url is
        // SicknessDescriptionsData.RSVIRUS.url.
        Phone.click(pages.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.sickness_descriptions_button))
        assertEquals(SicknessDescriptionsData.RSVIRUS.url, url())

        // Relaunching with a screen extra that names one page opens that page in a web fragment.
        Phone.launch { putExtra("screen", "sickness_hfmd") }
        Phone.waitUntil("the pushed page") { Phone.shownFragment("WEB") != null }
        assertEquals(SicknessDescriptionsData.HFMD.url, url())

        // A link whose screen query parameter names the sickness section opens the descriptions
        // list, not a single page.
        Phone.launch { data = Uri.parse("https://link.example/open?screen=sickness_Illness_injury") }
        Phone.waitUntil("the sickness pages") { Phone.shown<SicknessDescriptionsFragment>() != null }

        // An unknown screen value leaves the app on Home with neither a web page nor the
        // descriptions list.
        Phone.launch { putExtra("screen", "no_such_screen") }
        Phone.waitUntil("Home") { Phone.shownFragment("HOME") != null }
        assertNull(Phone.shown<WebFragment>())
        assertNull(Phone.shown<SicknessDescriptionsFragment>())
    }
}
