/*
 * Checks what the vaccine, calendar and plan adapters and two vaccine dialogs show for hand-built
 * data, by inflating rows in a themed context and reading texts, visibilities, enabled flags and
 * drawable resource ids. Rows come from getView, or from onCreateViewHolder and onBindViewHolder
 * called directly, so no list is laid out except the measured NonScrollableGridView. hibDoses
 * supplies one dose with status 1 and a given date, one with only a schedule time and two with
 * neither. Both the grid and the schedule list are expected to show these as the received, plans,
 * undecided and grey undecided stamps.
 */
package jp.co.fenvelin.android.love_baby.ui

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.ui.adapter.CalendarAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.PlanAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacGridAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacListAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacNameListAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacSameTimeChoiceAdapter
import jp.co.fenvelin.android.love_baby.ui.adapter.VacScheduleAdapter
import jp.co.fenvelin.android.love_baby.ui.dialog.VacIntervalDialog
import jp.co.fenvelin.android.love_baby.ui.dialog.VacSameTimeChoiceDialog
import jp.co.fenvelin.android.love_baby.ui.view.NonScrollableGridView
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination
import jp.co.fenvelin.android.love_baby.utility.VacUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** What the schedule, calendar and plan cells show for the data they are given. */
@RunWith(RobolectricTestRunner::class)
class AdapterRulesTest {

    /**
     * One activity built through setup() hosts the dialogs; its AppTheme wrapper is the context
     * for every inflated row, and parent is only the ViewGroup handed to getView.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val context = ContextThemeWrapper(activity, R.style.AppTheme)
    private val parent = FrameLayout(context)

    /**
     * Reads the resource id Robolectric recorded when the drawable was loaded, so checks compare
     * drawable resources, not bitmaps.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId
    private fun color(id: Int) = ContextCompat.getColor(context, id)
    /**
     * Takes a 1-based month and converts it for Calendar; clear() drops seconds and milliseconds
     * and the time is 12:00 local, so equal days always give equal values.
     */
    private fun millis(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d, 12, 0) }.timeInMillis

    /** Hib (type 3): dose 1 given, dose 2 planned, doses 3 and 4 undecided. */
    private fun hibDoses() = listOf(
        ScheduleModel(type = 3, cnt = 1, status = 1, will = 0, schedule = millis(2024, 1, 10), date = millis(2024, 1, 15)),
        ScheduleModel(type = 3, cnt = 2, will = 0, schedule = millis(2024, 3, 20)),
        ScheduleModel(type = 3, cnt = 3),
        ScheduleModel(type = 3, cnt = 4),
    )

    @Test
    fun doseGridShowsGivenPlannedAndUndecidedStamps() {
        val hib = PRE_IN_VACCINE_MASTERS.first { it.vaccineType == 3 }
        fun cells(mode: Int): List<View> {
            // A new adapter per mode with the same Hib master and doses; count must be one cell
            // per dose, here 4.
            val adapter = VacGridAdapter(Fragment(), context, mode, 0L)
            adapter.set(hib, hibDoses())
            assertEquals(4, adapter.count)
            return (0 until 4).map { adapter.getView(it, null, parent) }
        }
        val cells = cells(1)
        fun image(i: Int) = cells[i].findViewById<ImageView>(R.id.image)
        fun date(i: Int) = cells[i].findViewById<TextView>(R.id.inoculation_date).text.toString()
        assertEquals(listOf("1回目", "2回目", "3回目", "4回目"), cells.map { it.findViewById<TextView>(R.id.text).text.toString() })
        // Given: the stamp and the day it was given; planned: its stamp and planned day.
        assertEquals(R.drawable.received, image(0).res())
        // The given dose shows its date field, five days after its schedule field, so the check
        // tells the two apart.
        assertEquals("24/01/15", date(0))
        assertEquals(R.drawable.plans, image(1).res())
        // The planned dose has no date field and shows its schedule time.
        assertEquals("24/03/20", date(1))
        // The dose after a planned one can be registered; the one after an undecided one is greyed out.
        assertEquals(R.drawable.undecided, image(2).res())
        // Dose 3 follows a planned dose, so its image stays enabled and the date shows the empty
        // placeholder.
        assertTrue(image(2).isEnabled)
        assertEquals("--/--/--", date(2))
        // Dose 4 follows the undecided dose 3, so it takes the grey stamp and its image is
        // disabled.
        assertEquals(R.drawable.undecided_gray, image(3).res())
        assertFalse(image(3).isEnabled)
        // Mode 2 (calendar day list) hides undecided doses but keeps their cells.
        val calendarCells = cells(2)
        assertEquals(View.VISIBLE, calendarCells[1].findViewById<ImageView>(R.id.image).visibility)
        // INVISIBLE rather than GONE, so the undecided cell still takes its place in the grid.
        assertEquals(View.INVISIBLE, calendarCells[2].findViewById<ImageView>(R.id.image).visibility)
    }

    @Test
    fun doseGridIsAsTallAsItsRowsAndReportsTapsBesideTheCells() {
        val adapter = VacGridAdapter(Fragment(), context, 1, 0L)
        // A fifth, undecided dose makes five cells for four columns.
        adapter.set(PRE_IN_VACCINE_MASTERS.first { it.vaccineType == 3 }, hibDoses() + ScheduleModel(type = 3, cnt = 5))
        var besideCells = 0
        val grid = NonScrollableGridView(context).apply { numColumns = 4; this.adapter = adapter }
        grid.setOnNoItemClickListener { besideCells++ }
        // Width is exactly 400 px, so each column is 100 px wide; the height allows at most 10 px,
        // which the grid must ignore.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 400, grid.measuredHeight)
        // Five doses in four columns: two full rows, however little room the list offers.
        assertEquals(2, (0 until grid.childCount).map { grid.getChildAt(it).top }.distinct().size)
        // The measured height ends at the bottom of the fifth cell, the only one in row two.
        assertEquals(grid.getChildAt(4).bottom, grid.measuredHeight)
        // Sends a lone ACTION_UP at the given point straight to onTouchEvent.
        fun tap(x: Int, y: Int) = grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
        // x 50 falls in column 0 of row one, on a cell, so the beside-cells listener is not
        // called.
        tap(50, 5)
        assertEquals(0, besideCells)
        // x 350 falls in column 3 of row two, where no cell exists since the fifth cell sits in
        // column 0; that tap is counted once.
        tap(350, grid.measuredHeight - 2)
        assertEquals(1, besideCells)
    }

    @Test
    fun sameTimeChoiceListOpensEvenEmptyAndRecordsTheSwitches() {
        // No other vaccine due: the dialog still opens.
        val dialog = VacSameTimeChoiceDialog()
        // An empty list is set before show; idling the main looper runs the fragment transaction
        // so the dialog exists.
        dialog.setList(mutableListOf())
        dialog.show(activity.supportFragmentManager, "same_time")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.requireDialog().isShowing)

        val birthday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(60)
        // Both items use dose count 2, with vaccine types 3 and 4, as the name and period checks
        // below read them.
        val items = mutableListOf(VacChoiceListItem("", "ヒブ", 3, 2, 0), VacChoiceListItem("", "小児肺炎球菌", 4, 2, 0))
        val adapter = VacSameTimeChoiceAdapter(context, items, birthday)
        val list = ListView(context).apply { this.adapter = adapter }
        val row = adapter.getView(0, null, list)
        // The row name is the vaccine name followed by the counts string for dose 2.
        assertEquals("ヒブ" + context.getString(R.string.counts, 2), row.findViewById<TextView>(R.id.name).text.toString())
        // The period must equal getPeriodString for the same birthday with dose count 2 and type
        // 3, in that argument order.
        assertEquals(RecommendedVaccination.getPeriodString(birthday, 2, 3), row.findViewById<TextView>(R.id.indicate_text).text.toString())
        // Clicking the first row's switch must mark only that item, leaving the second false.
        row.findViewById<View>(R.id.vaccinated).performClick()
        assertEquals(listOf(true, false), (0 until adapter.count).map { adapter.isChecked(it) })
    }

    /** True when the view and every parent up to the row root are visible. */
    private fun View.shownIn(root: View): Boolean {
        // Walks up from the view through its parents; any non-VISIBLE view on the way makes it
        // hidden.
        var v: View? = this
        while (v != null) {
            if (v.visibility != View.VISIBLE) return false
            // Reaching the row root ends the walk as shown, so the root's own parents are not
            // considered.
            if (v === root) return true
            v = v.parent as? View
        }
        // Running out of parents before reaching root means the view is not inside that row.
        return false
    }

    @Test
    fun vaccineListShowsHeadersRowsRecommendedPeriodAndTheAddVaccineGuide() {
        val birthday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(60)
        val hib = PRE_IN_VACCINE_MASTERS.first { it.vaccineType == 3 }
        val mumps = PRE_IN_VACCINE_MASTERS.first { it.vaccineType == 11 }
        // Both mumps doses have status 1 and a date, so every dose of that vaccine counts as
        // given.
        val mumpsDone = listOf(
            ScheduleModel(type = 11, cnt = 1, status = 1, schedule = millis(2024, 1, 1), date = millis(2024, 1, 1)),
            ScheduleModel(type = 11, cnt = 2, status = 1, schedule = millis(2024, 6, 1), date = millis(2024, 6, 1)),
        )
        // Hib keeps its given first dose while doses 2 to 4 are undecided, so dose 2 is the next
        // to register.
        val hibDoses = listOf(hibDoses()[0]) + (2..4).map { ScheduleModel(type = 3, cnt = it) }
        // addHeaders puts one header before the regular Hib and one before the optional mumps; the
        // master with type -99 appended after them is the add-vaccine row, giving 2 + 2 + 1 = 5
        // rows.
        val rows = VacUtil.addHeaders(listOf(ScheduleListModel(hib, hibDoses.toMutableList()), ScheduleListModel(mumps, mumpsDone.toMutableList()))) +
            ScheduleListModel(VaccineMasterEntity(-99, "", 0, 0, "", 0, null, null), ArrayList())
        val adapter = VacListAdapter(Fragment(), context, 1, 0L)
        // setBirthday comes before any row is added or drawn; the expected period below is
        // computed from the same birthday.
        adapter.setBirthday(birthday)
        rows.forEach { adapter.add(it.vaccine, it.schedules) }
        assertEquals(5, adapter.count)
        // Each row is built into a fresh view, never a recycled one.
        val views = (0 until adapter.count).map { adapter.getView(it, null, parent) }
        fun <T : View> View.v(id: Int) = findViewById<T>(id)

        // Header rows: regular first, then the optional ones.
        assertTrue(views[0].v<TextView>(R.id.header).shownIn(views[0]))
        assertEquals(context.getString(R.string.vac_regular), views[0].v<TextView>(R.id.header).text)
        // A header row shows its header and hides the vaccine content.
        assertFalse(views[0].v<View>(R.id.item_content).shownIn(views[0]))
        assertEquals(context.getString(R.string.vac_any), views[2].v<TextView>(R.id.header).text)

        // Hib after its first dose: name, a grid cell per dose and the second dose's recommended period.
        val hibRow = views[1]
        assertFalse(hibRow.v<View>(R.id.header).shownIn(hibRow))
        assertEquals("ヒブ", hibRow.v<TextView>(R.id.name).text)
        assertTrue(hibRow.v<AbsListView>(R.id.grid).shownIn(hibRow))
        // The Hib row's grid gets one cell per dose, four in all.
        assertEquals(4, hibRow.v<AbsListView>(R.id.grid).adapter.count)
        val period = RecommendedVaccination.getPeriodString(birthday, 2, 3, false)
        // The expected period must not be empty, so the equality below cannot pass on two empty
        // texts.
        assertTrue(!period.isNullOrEmpty())
        assertTrue(hibRow.v<TextView>(R.id.period).shownIn(hibRow))
        assertEquals(period, hibRow.v<TextView>(R.id.period).text.toString())
        // count_text names dose 2, the first dose not yet given.
        assertEquals(context.getString(R.string.recommended_period_count, 2), hibRow.v<TextView>(R.id.count_text).text.toString())
        assertFalse(hibRow.v<View>(R.id.image_guide).shownIn(hibRow))

        // Every dose given: no recommended period.
        assertFalse(views[3].v<View>(R.id.count_text).shownIn(views[3]))
        assertFalse(views[3].v<View>(R.id.period).shownIn(views[3]))

        // The add-vaccine row shows only its guide.
        val guideRow = views[4]
        assertTrue(guideRow.v<View>(R.id.image_guide).shownIn(guideRow))
        assertFalse(guideRow.v<View>(R.id.header).shownIn(guideRow))
        assertFalse(guideRow.v<View>(R.id.name).shownIn(guideRow))
    }

    @Test
    fun vaccineScheduleRowsShowEachDoseAndTheNextRecommendedPeriod() {
        val birthday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(60)
        // These record each dose count the adapter asks an interval note for, and each clicked
        // position.
        val intervalCounts = mutableListOf<Int>()
        val clicks = mutableListOf<Int>()
        val adapter = VacScheduleAdapter(birthday, object : VacScheduleAdapter.OnItemClickListener {
            override fun onItemClick(view: LinearLayout, position: Int) { clicks += position }
        }, hibDoses().toMutableList())
        adapter.setOnIndicateVacCntListener(object : VacScheduleAdapter.OnIntervalVacCntListener {
            override fun onIntervalVacCnt(cnt: Int) { intervalCounts += cnt }
        })
        val recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // Creates and binds one holder per position by hand; the RecyclerView only serves as
        // parent and is never laid out.
        val rows = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(recycler, 0).also { h -> adapter.onBindViewHolder(h, it) } }
        assertEquals((1..4).map { context.getString(R.string.counts, it) }, rows.map { it.text.text.toString() })
        // Same stamp order as the grid: given, planned, undecided, then grey for the dose after an
        // undecided one.
        assertEquals(listOf(R.drawable.received, R.drawable.plans, R.drawable.undecided, R.drawable.undecided_gray), rows.map { it.image.res() })
        // Dates use the app's own SDFDATE, from the date field for the given dose and the schedule
        // field for the planned one.
        assertEquals(DateUtil.SDFDATE.format(millis(2024, 1, 15)), rows[0].date.text.toString())
        assertEquals(DateUtil.SDFDATE.format(millis(2024, 3, 20)), rows[1].date.text.toString())
        // The next dose to register shows its recommended period and asks for its interval note.
        val period = RecommendedVaccination.getPeriodString(birthday, 3, 3)
        assertTrue(!period.isNullOrEmpty())
        assertEquals(View.VISIBLE, rows[2].indicateLayout.visibility)
        assertEquals(period, rows[2].indicateText.text.toString())
        // Binding all four rows asks for the interval note exactly once, for dose 3.
        assertEquals(listOf(3), intervalCounts)
        // A dose after an undecided one can't be chosen and shows no period.
        assertFalse(rows[3].layout.isEnabled)
        assertEquals(View.GONE, rows[3].indicateLayout.visibility)
        rows[1].itemView.performClick()
        // Clicking a row's item view reports its adapter position.
        assertEquals(listOf(1), clicks)
    }

    @Test
    fun calendarCellsStartOnSundayAndMarkScheduledDays() {
        val adapter = CalendarAdapter(context, 1000)
        // Two weeks: a greyed-out day from the previous month, then days of this month, a vaccination on the 3rd.
        adapter.add("31", 0, 0, false, millis(2024, 3, 31))
        // Day 3 gets the syringe as its first image and day 5 the cake as its second; all 13 days
        // are in the month.
        for (d in 1..13) adapter.add("$d", if (d == 3) R.drawable.syringe else 0, if (d == 5) R.drawable.cake else 0, true, millis(2024, 4, d))
        // Seven weekday headings come before the added days: 7 + 1 + 13 = 21 cells.
        assertEquals(14 + 7, adapter.count)
        val cells = (0 until adapter.count).map { adapter.getView(it, null, parent) }
        fun day(i: Int) = cells[i].findViewById<TextView>(R.id.day)
        fun image(i: Int, id: Int) = cells[i].findViewById<ImageView>(id)
        assertEquals(listOf("日", "月", "火", "水", "木", "金", "土"), (0..6).map { day(it).text.toString() })
        // Heading cells hide the image row.
        assertEquals(View.GONE, cells[0].findViewById<View>(R.id.imageLayout).visibility)
        // Sunday and Saturday columns take their colours; days outside the month are grey.
        assertEquals(color(R.color.colorSunday), day(0).currentTextColor)
        assertEquals(color(R.color.colorSturday), day(6).currentTextColor)
        // Cell 7 is in the Sunday column but outside the month, so the grey colour wins over
        // Sunday's.
        assertEquals(color(R.color.colorDisabled), day(7).currentTextColor)
        assertEquals(color(R.color.colorWeekday), day(8).currentTextColor)
        // Cells 13 and 14 show the columns wrapping: 13 mod 7 = 6 is Saturday, 14 mod 7 = 0 is
        // Sunday.
        assertEquals(color(R.color.colorSturday), day(13).currentTextColor)
        assertEquals(color(R.color.colorSunday), day(14).currentTextColor)
        // Cell 8 is day 1, so day d sits at cell 7 + d: day 2 at 9, day 3 at 10, day 5 at 12.
        assertEquals("1", day(8).text.toString())
        // The scheduled day shows the syringe, the birthday the cake, other days nothing.
        assertEquals(View.VISIBLE, image(10, R.id.image1).visibility)
        assertEquals(R.drawable.syringe, image(10, R.id.image1).res())
        assertEquals(View.GONE, image(10, R.id.image2).visibility)
        assertEquals(R.drawable.cake, image(12, R.id.image2).res())
        assertEquals(View.GONE, image(9, R.id.image1).visibility)
        assertEquals(View.GONE, image(9, R.id.image2).visibility)
    }

    @Test
    fun planRowsHighlightTheChildsAgeAndReportTappedCells() {
        val tags = mutableListOf<String>()
        // The second argument 2 is the row whose balloon is expected in pink below.
        val adapter = PlanAdapter(object : PlanAdapter.OnItemClickListener {
            override fun onPlanClick(tag: String) { tags += tag }
        }, 2)
        // One holder serves all rows, so state left by one bind must not leak into the next.
        val holder = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, 0)
        // One holder is rebound for every row, as when the list scrolls.
        val balloons = (0 until adapter.itemCount).map { row ->
            adapter.onBindViewHolder(holder, row)
            if (row == 2) {
                // At row 2 the first frame shows the red number 1 and the end of a link line.
                val hib = holder.frameArray[0]
                assertEquals(View.VISIBLE, hib.findViewById<View>(R.id.number).visibility)
                assertEquals(R.drawable.plan_number_red_1, hib.findViewById<ImageView>(R.id.number).res())
                assertEquals(View.VISIBLE, hib.findViewById<View>(R.id.link_line_end).visibility)
            }
            if (row == 11) {
                assertEquals(R.drawable.plan_number_blue_1, holder.frameArray[10].findViewById<ImageView>(R.id.number).res())
                // At row 11 frame 7 and then the balloon are clicked; a tag is the row, a dash and
                // the frame index plus one, or 0 for the balloon: 11-8 and 11-0.
                holder.frameArray[7].performClick()
                holder.balloon.performClick()
            }
            // The balloon's drawable id is read inside the loop, since the next bind replaces it.
            holder.balloon.res()
        }
        val resources = context.resources
        // Expected ids are looked up by name: plan_balloon_pink_2 for row 2 and
        // plan_balloon_white_n for every other row n.
        assertEquals((0 until adapter.itemCount).map { resources.getIdentifier(if (it == 2) "plan_balloon_pink_$it" else "plan_balloon_white_$it", "drawable", context.packageName) }, balloons)
        assertEquals(listOf("11-8", "11-0"), tags)
    }

    @Test
    fun intervalDialogAndNameListShowTheDosesTheyAreGiven() {
        val dialog = VacIntervalDialog()
        // Type 3 and dose 2 are set before show; the text must hold the circled 2 followed by the
        // vaccine name.
        dialog.setVacType(3)
        dialog.setVacCnt(2)
        dialog.show(activity.supportFragmentManager, "interval")
        shadowOf(Looper.getMainLooper()).idle()
        val text = dialog.requireDialog().findViewById<TextView>(R.id.interval_text).text.toString()
        assertTrue(text, text.contains("② ヒブ"))
        dialog.requireDialog().findViewById<View>(R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After close the dialog may be null or hidden; both count as not showing.
        assertFalse(dialog.dialog?.isShowing ?: false)

        val names = VacNameListAdapter(context, listOf(VacChoiceListItem("", "四種混合\n(DPT-IPV)", 6, 3, 0), VacChoiceListItem("", "テスト\n接種", 101, 1, 0)))
        val list = ListView(context)
        // Each name row gets a bullet and the circled dose count; the first name keeps only its
        // first line, while the second is joined across its line break.
        assertEquals(listOf("・③ 四種混合", "・① テスト接種"), (0 until names.count).map { (names.getView(it, null, list) as View).findViewById<TextView>(R.id.name).text.toString() })
    }
}
