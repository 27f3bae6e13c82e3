/*
 * Robolectric tests that drive the app from a real launch onto its Home tab and check the
 * next-vaccination card, the vaccine grid, a dose's add, detail and change screens, and the
 * calendar. Each UI test first writes a baby and its schedule rows into Room through seed, then
 * launches through Phone and acts as a user would: tapping views and Compose nodes, confirming
 * date pickers and dialogs. Every outcome is checked twice, on screen and in the rows read back
 * from the DAO by the bid that seed stored. seed must run before any row lookup, and start must
 * run before any list, cell or stamp helper. The last test skips the UI and calls
 * VaccineViewModel.validateSaveDate on the seeded rows directly.
 */
package jp.co.fenvelin.android.love_baby.start

import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.start.Phone.texts
import jp.co.fenvelin.android.love_baby.ui.adapter.CalendarAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacListAdapter
import jp.co.fenvelin.android.love_baby.ui.dialog.RecommendAlarmDialog
import jp.co.fenvelin.android.love_baby.ui.fragment.calendar.CalendarFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacListFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleAddFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleBulkChangeFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleChangeFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleDetailFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleFragment
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Home tab: the next-vaccination card, the vaccine grid, a dose's screens and the calendar, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HomeScheduleTest {
    /**
     * The same Application context backs the database, the preferences, and every string and
     * resource lookup, so the expected texts come from the app's own resources.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a getter, so each access calls AppRoomDatabase.getInstance(app) again rather than
     * holding one DAO for the whole test.
     */
    private val dao get() = AppRoomDatabase.getInstance(app).scheduleDao()
    /**
     * Every dose day is an offset from this one captured date, so no test depends on a fixed
     * calendar day.
     */
    private val today = LocalDate.now()
    /**
     * The birthday is the lower bound for saved dates; the tests probe it with days just before
     * it.
     */
    private val birthday = today.minusDays(120)
    /**
     * Set by seed; reading it earlier throws, since it is lateinit.
     */
    private lateinit var bid: String
    private fun str(id: Int) = app.getString(id)
    /**
     * Local midnight of the day in the system zone, in epoch millis: the form of every schedule
     * and date column compared here. For example, ms(day) + 3_600_000 is 01:00 on that same day.
     */
    private fun ms(d: LocalDate) = d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** [seed], then the app started on Home with its vaccine list. */
    private fun start(vararg doses: Pair<Pair<Int, Int>, LocalDate>, done: Set<Int> = emptySet()) {
        // The database rows and preferences have to exist before the app starts and reads them.
        seed(*doses, done = done)
        Phone.launch()
        // The `?: 0` keeps polling while the list fragment or its adapter isn't there yet; this
        // holds even with no seeded doses.
        Phone.waitUntil("the vaccine list") { (list()?.adapter?.count ?: 0) > 0 }
    }

    /** The current baby, born 120 days ago, with planned [doses] ((type, cnt) to day); types in [done] given on that day. */
    private fun seed(vararg doses: Pair<Pair<Int, Int>, LocalDate>, done: Set<Int> = emptySet()) {
        // The birthday is stored in the same millisecond form that ms gives and that the tests
        // later use as a bound.
        val baby = BabyEntity(bname = "Hana", sex = 1, birthday = ms(birthday))
        runBlocking { BabyRepository.getInstance(AppRoomDatabase.getInstance(app)).createBaby(baby) }
        // bid is read back from the entity after createBaby, and every later insert and query is
        // keyed by it.
        bid = baby.bid
        VaccinePreferencesUtil(app).setCurrentBabyId(bid)
        // Both preferences are written before launch, because seed always runs ahead of
        // Phone.launch.
        WrapperShared(app).saveBoolean("KEY_IS_WALK_THROUGH_CLOSED", true)
        runBlocking(Dispatchers.IO) {
            for ((tc, day) in doses) {
                // done matches on type only, so every seeded dose of a type listed there is stored
                // as given; for example, done = setOf(3) marks (3 to 1) as status 1.
                val status = if (tc.first in done) 1 else 0
                // A given dose's date equals its planned day; a planned one has date -1, the value
                // the tests later expect after an undo.
                dao.insert(ScheduleEntity(bid = bid, type = tc.first, cnt = tc.second, will = 0, status = status,
                    schedule = ms(day), date = if (status == 1) ms(day) else -1))
            }
        }
    }

    /**
     * DAO reads run on Dispatchers.IO inside runBlocking, so the calling thread waits for the
     * result.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { dao.selectAll(bid) }
    /**
     * singleOrNull yields null both when no row matches and when two do, so a waitUntil on
     * row(...) also stays false while duplicates exist.
     */
    private fun row(type: Int, cnt: Int = 1) = rows().singleOrNull { it.type == type && it.cnt == cnt }
    /**
     * Only the most recent toast is read, so each check follows straight after the action that
     * raises it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Takes the last visible match in Phone's depth-first list, which is the most recently added
     * one when several are shown.
     */
    private inline fun <reified F : Fragment> top(): F? = Phone.fragments().filterIsInstance<F>().lastOrNull { it.isVisible }
    /**
     * Throws if no fragment of that type is visible, so a missing screen fails at the point of
     * use.
     */
    private inline fun <reified F : Fragment> on(id: Int): View = top<F>()!!.requireView().findViewById(id)
    private fun list(): ListView? = top<VacListFragment>()?.view?.findViewById(R.id.list)
    /**
     * single throws when no fragment, or more than one, has the tag; requireDialog throws if that
     * fragment shows no dialog.
     */
    private fun dialog(tag: String) = (Phone.fragments().single { it.tag == tag } as DialogFragment).requireDialog()

    /** Vaccine [type]'s row in the top vaccine list, scrolled into view. */
    private fun rowOf(type: Int): View {
        // The scan takes the first adapter position whose item has the given vaccine type; it
        // throws if there is none.
        val list = list()!!
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as VacListAdapter.Item).vaccineInfo.vaccineType == type }
        // Scrolls the row into view and then lets layout run, since only laid-out rows have child
        // views.
        list.setSelection(pos)
        Phone.idle()
        // Children are indexed from the first visible position; for example, position 5 with
        // firstVisiblePosition 3 is child 2.
        return list.getChildAt(pos - list.firstVisiblePosition)
    }

    /** The stamp of dose [cnt] in vaccine [type]'s grid. */
    private fun cell(type: Int, cnt: Int): ImageView =
        rowOf(type).findViewById<GridView>(R.id.grid).getChildAt(cnt - 1).findViewById(R.id.image)

    /**
     * The resource id the cell's drawable was made from, which the tests compare with
     * R.drawable.plans, received or undecided_gray. Dose cnt is grid child cnt - 1.
     */
    private fun stamp(type: Int, cnt: Int) = shadowOf(cell(type, cnt).drawable).createdFromResId

    private fun pickDate(day: LocalDate) {
        // Assumes the dialog shown last is the picker that the preceding date tap opened.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from 0, so March (monthValue 3) is passed as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        // The positive button is what delivers the date to the screen; only updating the picker
        // would leave the screen's date unchanged.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
    }

    /** Opens a planned dose's detail through its quick menu. */
    private fun openDetail(type: Int) {
        // A planned dose's cell opens the quick menu tagged vac_menu_dialog rather than a screen.
        Phone.click(cell(type, 1))
        Phone.click(dialog("vac_menu_dialog").findViewById<View>(R.id.confirmed))
        // The detail counts as open only once its list has an adapter, which the callers read at
        // once.
        Phone.waitUntil("the dose detail") { top<VacScheduleDetailFragment>()?.view?.findViewById<ListView>(R.id.list)?.adapter != null }
    }

    /** The card's calendar button: its only clickable node without text. */
    private fun openCalendar() {
        // single fails unless exactly one node under top_schedule is clickable and has no text, so
        // any further unlabelled button on the card would break this lookup.
        val node = Phone.nodes(Phone.view(R.id.top_schedule)).map { it.second }
            .single { SemanticsActions.OnClick in it.config && with(Phone) { it.texts() }.isEmpty() }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // The calendar is ready once its grid holds 49 items, the same bound the calendar test
        // scans up to.
        Phone.waitUntil("the calendar marks") { top<CalendarFragment>()?.view?.findViewById<GridView>(R.id.grid)?.adapter?.count == 49 }
    }

    /**
     * Compared word for word with the card's texts, both to show the overdue state and to show its
     * absence.
     */
    private val overdueText = "※接種予定を過ぎています。接種済み登録をしましょう。"

    /** The card shows the earliest due day's doses; "vaccinated" records them on that day; a future one is refused. */
    @Test
    fun cardShowsEarliestDueDosesAndVaccinatesThem() {
        val overdue = today.minusDays(5)
        val later = today.plusDays(20)
        // Two doses share an overdue day and one falls 20 days later. The card shows only the
        // earliest day, so the later type-2 dose is absent until the first two are given.
        start((3 to 1) to overdue, (4 to 1) to overdue, (2 to 1) to later)
        Phone.waitUntil("the overdue doses on the card") { "① ヒブ" in texts() }
        // The card lists the second overdue dose, the overdue note and the day in this pattern.
        assertTrue(texts().containsAll(listOf("① 小児肺炎球菌", overdueText, overdue.format(DateTimeFormatter.ofPattern("M月d日（E）")))))
        assertFalse("① B型肝炎" in texts())

        // One tap covers both of the day's doses, and the toast is the plural message.
        Phone.tapText(str(R.string.button_vaccinated))
        assertEquals(str(R.string.vaccine_multiple), toast())
        Phone.waitUntil("both rows vaccinated") { row(3)?.status == 1 && row(4)?.status == 1 }
        // The recorded date is the planned day, not the day of the tap.
        for (type in listOf(3, 4)) assertEquals(ms(overdue), row(type)!!.date)
        // The tag "PRAISE" identifies the screen shown after vaccinating; back returns to Home.
        Phone.waitUntil("the praise screen") { Phone.shownFragment("PRAISE") != null }
        Phone.back()
        Phone.waitUntil("the grid shows the day given") { stamp(3, 1) == R.drawable.received }
        // The given day sits in a TextView beside the stamp, in the cell's parent, formatted
        // yy/MM/dd.
        assertEquals(overdue.format(DateTimeFormatter.ofPattern("yy/MM/dd")), (cell(3, 1).parent as View).findViewById<TextView>(R.id.inoculation_date).text.toString())

        // Now the card shows the dose in 20 days, which can't be marked vaccinated yet.
        Phone.waitUntil("the later dose on the card") { "① B型肝炎" in texts() && overdueText !in texts() }
        // Now the card's only dose lies 20 days ahead, and the tap is refused with
        // vaccinated_error.
        Phone.tapText(str(R.string.button_vaccinated))
        assertEquals(str(R.string.vaccinated_error), toast())
        // Idling first lets any write the tap might have started happen before the row is checked
        // as unchanged.
        Phone.idle()
        assertEquals(0, row(2)!!.status)
        assertEquals(-1L, row(2)!!.date)
    }

    /** The grid's quick menu marks a planned dose vaccinated or opens its detail; a greyed cell opens nothing. */
    @Test
    fun doseCellMenuVaccinatesOrOpensDetail() {
        val day = today.minusDays(3)
        // Hib's first dose is three days past and shows as planned; type 4's first dose is ten
        // days ahead.
        start((3 to 1) to day, (4 to 1) to today.plusDays(10))
        assertEquals(R.drawable.plans, stamp(3, 1))
        Phone.click(cell(3, 1))
        val menu = dialog("vac_menu_dialog")
        // The menu title is the vaccine name, a space and the counts text for dose 1.
        assertEquals("ヒブ " + app.getString(R.string.counts, 1), menu.findViewById<TextView>(R.id.name).text.toString())
        Phone.click(menu.findViewById<View>(R.id.vaccinated))
        Phone.waitUntil("the dose vaccinated") { row(3)?.status == 1 }
        // Vaccinating from the menu records the planned day as the date given.
        assertEquals(ms(day), row(3)!!.date)
        Phone.waitUntil("the received stamp") { stamp(3, 1) == R.drawable.received }

        Phone.click(cell(4, 1))
        assertEquals("小児肺炎球菌 " + app.getString(R.string.counts, 1), dialog("vac_menu_dialog").findViewById<TextView>(R.id.name).text.toString())
        Phone.click(dialog("vac_menu_dialog").findViewById<View>(R.id.confirmed))
        // The detail opened for type 4 receives that type in its SHOW_VACCINE_TYPE argument.
        assertEquals(4, top<VacScheduleDetailFragment>()!!.requireArguments().getInt("SHOW_VACCINE_TYPE"))
        Phone.back()
        assertNull(top<VacScheduleDetailFragment>())

        // Hib's third dose follows an undecided one: greyed, nothing opens.
        val before = Phone.fragments().size
        assertEquals(R.drawable.undecided_gray, stamp(3, 3))
        assertFalse(cell(3, 3).isEnabled)
        // Raw touch events are used because performClick runs the click listener even on a
        // disabled view, while a touch on a disabled view produces no click.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) cell(3, 3).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        Phone.idle()
        assertEquals(before, Phone.fragments().size)
    }

    /** Register a dose with a same-day second vaccine; refusals write nothing; a dose recorded as done. */
    @Test
    fun registerDoseFromUndecidedCell() {
        // No doses are seeded, so every cell is undecided and tapping one opens registration
        // directly.
        start()
        val day = today.plusDays(3)
        Phone.click(cell(3, 1))
        val add = top<VacScheduleAddFragment>()!!
        val save = add.requireView().findViewById<View>(R.id.edit_button)
        // Saving with no date picked is refused with a toast built from label_date.
        Phone.click(save)
        assertEquals(str(R.string.label_date) + "を選択してください。", toast())
        Phone.click(add.requireView().findViewById<View>(R.id.date))
        // One day before the birthday fails the birthday bound.
        pickDate(birthday.minusDays(1))
        Phone.click(save)
        assertEquals(str(R.string.before_birthday_error), toast())

        Phone.click(add.requireView().findViewById<View>(R.id.date))
        pickDate(day)
        Phone.click(add.requireView().findViewById<View>(R.id.another_layout))
        val choice = dialog("vac_same_time_dialog")
        val choices = choice.findViewById<ListView>(R.id.list)
        // Scans the same-time choices for the row whose name text equals the type-4 first-dose
        // label; it throws if there is none.
        val pos = (0 until choices.adapter.count).first {
            choices.adapter.getView(it, choices.getChildAt(it), choices).findViewById<TextView>(R.id.name).text == "小児肺炎球菌1回目"
        }
        // getView, given the existing child, yields the bound row view, whose vaccinated control
        // is clicked.
        choices.adapter.getView(pos, choices.getChildAt(pos), choices).findViewById<View>(R.id.vaccinated).performClick()
        Phone.click(choice.findViewById<View>(R.id.close))
        assertEquals(str(R.string.vac_another_yes), add.requireView().findViewById<TextView>(R.id.another).text.toString())
        // A fixed-size ComposeView lays out changed content only when drawn, so the draw is needed
        // before the new text can be read.
        Phone.draw()
        assertTrue("① 小児肺炎球菌" in texts(add.requireView()))
        Phone.click(save)
        assertEquals(str(R.string.toast_save), toast())
        // Saving writes the Hib row and the chosen same-day type-4 row, both on the picked day.
        Phone.waitUntil("two rows on that day") { row(3)?.schedule == ms(day) && row(4)?.schedule == ms(day) }
        // Both are stored as planned (status 0), since the picked day is in the future.
        assertEquals(listOf(0, 0), listOf(row(3)!!.status, row(4)!!.status))
        // Saving also adds a RecommendAlarmDialog.
        assertTrue(Phone.fragments().any { it is RecommendAlarmDialog })
        Phone.waitUntil("the planned stamp") { stamp(3, 1) == R.drawable.plans }

        // Hib's second dose on the same day as its first is refused.
        Phone.click(cell(3, 2))
        val second = top<VacScheduleAddFragment>()!!.requireView()
        Phone.click(second.findViewById<View>(R.id.date))
        pickDate(day)
        Phone.click(second.findViewById<View>(R.id.edit_button))
        // Hib's second dose on the day of its first is refused with register_same_day_error; back
        // leaves the screen without saving.
        assertEquals(str(R.string.register_same_day_error), toast())
        Phone.back()

        // A dose recorded as already given: status 1 with its date.
        val given = today.minusDays(2)
        Phone.click(cell(7, 1))
        val done = top<VacScheduleAddFragment>()!!.requireView()
        Phone.click(done.findViewById<View>(R.id.date))
        pickDate(given)
        // The done button, tapped before saving, makes the save record a given dose rather than a
        // planned one.
        Phone.tapText(str(R.string.button_vaccination_done))
        Phone.click(done.findViewById<View>(R.id.edit_button))
        Phone.waitUntil("the BCG row") { row(7) != null }
        // A dose recorded as given keeps the picked day as both its planned and its given date.
        assertEquals(listOf(1L, ms(given), ms(given)), row(7)!!.let { listOf(it.status.toLong(), it.schedule, it.date) })
        // Three rows in all: Hib and type 4 from the first save, plus BCG. The refused second dose
        // added none.
        assertEquals(3, rows().size)
    }

    /** One vaccine's doses from its list row; the interval note names it; an undecided row opens registration. */
    @Test
    fun vaccineRowShowsItsDosesAndIntervalNote() {
        // With Hib's first dose given ten days ago, its list row leads to that vaccine's four
        // doses.
        start((3 to 1) to today.minusDays(10), done = setOf(3))
        Phone.click(rowOf(3))
        val doses = on<VacScheduleFragment>(R.id.list) as RecyclerView
        // Waits for more than one laid-out child too, because getChildAt(1) is clicked below.
        Phone.waitUntil("the four doses") { doses.adapter?.itemCount == 4 && doses.childCount > 1 }
        val texts = texts(top<VacScheduleFragment>()!!.requireView())
        assertTrue((1..4).all { app.getString(R.string.counts, it) in texts })

        Phone.tapText(str(R.string.vaccine_card_interval))
        val note = dialog("vac_interval_dialog").findViewById<TextView>(R.id.interval_text).text.toString()
        // The note mentions Hib's second dose; passing the note as the message shows its full text
        // if the check fails.
        assertTrue(note, "② ヒブ" in note)
        Phone.click(dialog("vac_interval_dialog").findViewById<View>(R.id.close))

        // The second dose has no row yet, so tapping it opens registration labelled with the
        // counts text for 2.
        Phone.click(doses.getChildAt(1))
        val add = top<VacScheduleAddFragment>()!!
        assertEquals(app.getString(R.string.counts, 2), (add.requireView().findViewById<View>(R.id.vac_schedule_add)).findViewById<TextView>(R.id.text).text.toString())
    }

    /** The detail marks this dose and its same-day dose vaccinated, undoes this one only, deletes it. */
    @Test
    fun doseDetailVaccinatesUndoesAndDeletes() {
        val day = today.minusDays(2)
        start((3 to 1) to day, (4 to 1) to day)
        openDetail(3)
        // The detail's list holds the other dose planned on the same day: one entry.
        Phone.waitUntil("the same-day dose") { (on<VacScheduleDetailFragment>(R.id.list) as ListView).adapter.count == 1 }
        // Here the undo control leads to the vaccinate prompt, whose message is
        // message_update_vaccinated.
        Phone.click(on<VacScheduleDetailFragment>(R.id.undo))
        assertEquals(str(R.string.message_update_vaccinated), dialog("vac_update_menu_dialog").findViewById<TextView>(R.id.message).text)
        // altogether applies the change to the same-day dose as well; both get the planned day as
        // their date.
        Phone.click(dialog("vac_update_menu_dialog").findViewById<View>(R.id.altogether))
        Phone.waitUntil("both vaccinated") { row(3)?.status == 1 && row(4)?.status == 1 }
        assertEquals(listOf(ms(day), ms(day)), listOf(row(3)!!.date, row(4)!!.date))
        // The detail closes after the update.
        assertNull(top<VacScheduleDetailFragment>())

        Phone.waitUntil("the received stamp") { stamp(3, 1) == R.drawable.received }
        // Once Hib is given, tapping its cell opens the detail straight away, with no quick menu.
        Phone.click(cell(3, 1))
        Phone.waitUntil("the same-day dose") { (on<VacScheduleDetailFragment>(R.id.list) as ListView).adapter?.count == 1 }
        Phone.click(on<VacScheduleDetailFragment>(R.id.undo))
        // only_this reverses Hib alone: status 0, date -1, while type 4 stays given.
        Phone.click(dialog("vac_update_menu_dialog").findViewById<View>(R.id.only_this))
        Phone.waitUntil("Hib undone") { row(3)?.status == 0 }
        assertEquals(-1L, row(3)!!.date)
        assertEquals(1, row(4)!!.status)

        Phone.waitUntil("the planned stamp") { stamp(3, 1) == R.drawable.plans }
        openDetail(3)
        // The edit control leads to a confirm dialog; its positive button deletes the dose,
        // leaving only type 4.
        Phone.click(on<VacScheduleDetailFragment>(R.id.edit))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.idle()
        assertEquals(str(R.string.toast_delete), toast())
        Phone.waitUntil("Hib deleted") { row(3) == null }
        assertEquals(1, rows().size)
    }

    /** Change the date from the card with the same-day dose, and from the detail for this dose only. */
    @Test
    fun changeDateFromCardAndDetail() {
        val day = today.plusDays(2)
        // Hib and type 4 share a day two days ahead; type 2 lies 30 days ahead and must not move.
        start((3 to 1) to day, (4 to 1) to day, (2 to 1) to today.plusDays(30))
        Phone.waitUntil("the card") { "① ヒブ" in texts() }
        Phone.tapText(str(R.string.button_change_date))
        val change = top<VacScheduleChangeFragment>()!!.requireView()
        // The change screen lists the other dose on the same day.
        Phone.waitUntil("the same-day dose") { change.findViewById<ListView>(R.id.list).adapter?.count == 1 }
        assertEquals(DateUtil.SDFDATE.format(ms(day)), change.findViewById<TextView>(R.id.date).text.toString())
        Phone.click(change.findViewById<View>(R.id.date))
        pickDate(birthday.minusDays(3))
        Phone.click(change.findViewById<View>(R.id.edit_button))
        // The birthday check runs only after the scope is chosen in the dialog; the refusal leaves
        // both days unchanged.
        Phone.click(dialog("vac_update_menu_dialog").findViewById<View>(R.id.altogether))
        assertEquals(str(R.string.before_birthday_error), toast())
        assertEquals(listOf(ms(day), ms(day)), listOf(row(3)!!.schedule, row(4)!!.schedule))

        val moved = today.plusDays(7)
        Phone.click(change.findViewById<View>(R.id.date))
        pickDate(moved)
        Phone.click(change.findViewById<View>(R.id.edit_button))
        Phone.click(dialog("vac_update_menu_dialog").findViewById<View>(R.id.altogether))
        // The success toast is compared as a literal string.
        assertEquals("更新しました", toast())
        Phone.waitUntil("both moved") { row(3)?.schedule == ms(moved) && row(4)?.schedule == ms(moved) }
        // The change screen closes once the update is saved.
        assertNull(top<VacScheduleChangeFragment>())

        val alone = today.plusDays(9)
        openDetail(3)
        Phone.click(on<VacScheduleDetailFragment>(R.id.date_change))
        val fromDetail = top<VacScheduleChangeFragment>()!!.requireView()
        Phone.waitUntil("the same-day dose") { fromDetail.findViewById<ListView>(R.id.list).adapter?.count == 1 }
        Phone.click(fromDetail.findViewById<View>(R.id.date))
        pickDate(alone)
        Phone.click(fromDetail.findViewById<View>(R.id.edit_button))
        // only_this moves Hib alone: type 4 stays on the day it was moved to, and type 2 stays
        // untouched.
        Phone.click(dialog("vac_update_menu_dialog").findViewById<View>(R.id.only_this))
        Phone.waitUntil("Hib moved alone") { row(3)?.schedule == ms(alone) }
        assertEquals(ms(moved), row(4)!!.schedule)
        assertEquals(ms(today.plusDays(30)), row(2)!!.schedule)
    }

    /** The month calendar with marks, prev/next/today; a day's list; add a schedule on that day; move the day's schedules. */
    @Test
    fun calendarDayListAddAndBulkMove() {
        val other = today.plusDays(40)
        // Hib and type 4 are due today; type 2 is due 40 days ahead.
        start((3 to 1) to today, (4 to 1) to today, (2 to 1) to other)
        openCalendar()
        val month = DateTimeFormatter.ofPattern("yyyy年MM月")
        val label = on<CalendarFragment>(R.id.date) as TextView
        assertEquals(today.format(month), label.text.toString())
        val grid = on<CalendarFragment>(R.id.grid) as GridView
        fun item(p: Int) = grid.adapter.getItem(p) as CalendarAdapter.Item
        // single requires exactly one enabled cell for today. Its position is reused for the item
        // clicks below, which relies on the grid showing this month again.
        val pos = (7 until 49).single { item(it).enabled && item(it).timeInMillis == ms(today) }
        assertEquals(R.drawable.syringe, item(pos).imageRid1)
        val marked = (7 until 49).filter { item(it).enabled && item(it).imageRid1 == R.drawable.syringe }.map { item(it).timeInMillis }
        // The expected marks are the seeded days that fall in the shown month. For example, with
        // today on 10 May the other day falls in June, so only today's millis are expected.
        assertEquals(listOf(today, other).filter { it.month == today.month }.map(::ms), marked)
        // next, then prev twice: the following month, this month again, then the month before. The
        // edit button brings the view back to today's month.
        for ((button, shown) in listOf(R.id.next to today.plusMonths(1), R.id.prev to today, R.id.prev to today.minusMonths(1))) {
            Phone.click(on<CalendarFragment>(button))
            assertEquals(shown.format(month), label.text.toString())
        }
        Phone.click(on<CalendarFragment>(R.id.edit))
        assertEquals(today.format(month), label.text.toString())

        // The day's list holds that day's doses only.
        grid.performItemClick(grid.getChildAt(pos), pos, 0)
        Phone.waitUntil("the day's list") { top<VacFragment>()?.view?.findViewById<ListView>(R.id.list)?.adapter?.count ?: 0 > 0 }
        assertEquals(DateUtil.SDFDATE.format(ms(today)), (on<VacFragment>(R.id.vac_date) as TextView).text.toString())
        val dayList = (on<VacFragment>(R.id.list) as ListView).adapter
        // Keeps only items with at least one schedule whose _id is non-empty, so only the day's
        // stored doses count, in list order.
        val listed = (0 until dayList.count).map { dayList.getItem(it) as VacListAdapter.Item }
            .filter { item -> item.schedules.any { it._id.isNotEmpty() } }.map { it.vaccineInfo.vaccineType }
        assertEquals(listOf(3, 4), listed)

        // Add BCG on that day; the date is preset.
        Phone.click(on<VacFragment>(R.id.add_button))
        // The add button opens a VacListFragment whose targetMode argument is 3; registration
        // starts from there.
        Phone.waitUntil("the registration list") { top<VacListFragment>()?.arguments?.getInt("targetMode") == 3 && list()!!.adapter.count > 0 }
        Phone.click(cell(7, 1))
        val add = top<VacScheduleAddFragment>()!!.requireView()
        assertEquals(DateUtil.SDFDATE.format(ms(today)), add.findViewById<TextView>(R.id.date).text.toString())
        // The save succeeds without picking a date, because the chosen calendar day is preset.
        Phone.click(add.findViewById<View>(R.id.edit_button))
        Phone.waitUntil("the BCG row") { row(7)?.schedule == ms(today) }

        // Move that day's schedules; without a new date it is refused.
        openCalendar()
        val grid2 = on<CalendarFragment>(R.id.grid) as GridView
        grid2.performItemClick(grid2.getChildAt(pos), pos, 0)
        Phone.waitUntil("the day's list") { top<VacFragment>()?.view?.findViewById<ListView>(R.id.list)?.adapter?.count ?: 0 > 0 }
        Phone.click(on<VacFragment>(R.id.ikkatsu_button))
        val bulk = top<VacScheduleBulkChangeFragment>()!!.requireView()
        Phone.click(bulk.findViewById<View>(R.id.change_button))
        // Moving without a target date is refused, and the toast is built from label_date.
        assertEquals("移動する" + str(R.string.label_date) + "を指定してください。", toast())
        val target = today.plusDays(2)
        Phone.click(bulk.findViewById<View>(R.id.date))
        pickDate(target)
        Phone.click(bulk.findViewById<View>(R.id.change_button))
        // All of the day's rows move, including the BCG just added; type 2 on its other day does
        // not.
        Phone.waitUntil("the day's rows moved") { listOf(3, 4, 7).all { row(it)?.schedule == ms(target) } }
        assertEquals(ms(other), row(2)!!.schedule)
    }

    /** validateSaveDate: the birthday bound, another row of the same vaccine that day, a same-time vaccine already there; a row's own id is no conflict. */
    @Test
    fun validateSaveDateRefusesOnlyOtherRowsOfTheVaccinesThatDay() {
        val day = today.plusDays(4)
        seed((3 to 1) to day, (4 to 1) to day)
        // The condition given to TestSync.until holds once selectByBid(bid) returns both seeded
        // rows.
        TestSync.until("the vaccine masters") { runBlocking(Dispatchers.IO) { dao.selectByBid(bid).size } == 2 }
        val hib = row(3)!!
        val pneumo = row(4)!!
        // No app is launched here; the view model is built on the Application context and called
        // directly.
        val vm = VaccineViewModel(app)
        val sameDay = str(R.string.register_same_day_error)
        // By default a new row ("new") is checked with no same-time choices and the seeded
        // birthday, at 01:00 on the seeded day, one hour past ms(day).
        fun check(type: Int, id: String = "new", others: List<VacChoiceListItem>? = null, birth: Long? = ms(birthday), at: Long = ms(day) + 3_600_000) =
            vm.validateSaveDate(ScheduleModel(_id = id, bid = bid, type = type), others, birth, at)
        // The bound is exact: one millisecond before the birthday is refused, and the birthday
        // itself passes.
        assertEquals(str(R.string.before_birthday_error), check(2, at = ms(birthday) - 1))
        assertNull(check(2, at = ms(birthday)))
        // Hib checked with its own _id at its own day finds no conflict; a null birthday skips the
        // bound.
        assertNull(check(3, hib._id, birth = null, at = ms(day)))
        // A new Hib row at 01:00 on the day clashes with the Hib row stored at midnight, so the
        // conflict is per day, not per instant.
        assertEquals(sameDay, check(3))
        // A same-time type-4 choice under another id clashes with the type-4 row already on that
        // day.
        assertEquals(sameDay, check(2, others = listOf(VacChoiceListItem("other", "小児肺炎球菌", 4, 2, 0))))
        // The same choice carrying that row's own _id is no conflict.
        assertNull(check(2, others = listOf(VacChoiceListItem(pneumo._id, "小児肺炎球菌", 4, 1, 0))))
        // The next day holds no Hib row, so the check passes.
        assertNull(check(3, at = ms(day.plusDays(1))))
    }
}
