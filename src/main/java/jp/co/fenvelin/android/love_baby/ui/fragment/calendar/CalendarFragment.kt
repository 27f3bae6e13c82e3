/*
 * Shows one month as a 42-cell grid and lets the user move between months, jump back to today and
 * open a day's details. The displayed month is kept in `cal` and persisted in shared preferences
 * as year * 100 + zero-based month; `setCal` rebuilds `cal` from that stored value. The grid
 * adapter is created only after the grid's first layout, and from then on each `scheduledDays`
 * change and each navigation action calls `refreshView` to refill it. Horizontal flings on the
 * grid are turned into clicks on the prev and next buttons, so both paths share the same
 * month-shifting code.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.RefreshFragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentCalendarBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.CalendarAdapter
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.CalendarViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel

class CalendarFragment : GA4Fragment(), RefreshFragment {
  private lateinit var binding: RenewFragmentCalendarBinding
  /**
   * First day of the displayed month at midnight, rebuilt by setCal and shifted by the prev and
   * next buttons.
   */
  private var cal: Calendar? = null
  val vaccineViewModel: VaccineViewModel by activityViewModels()
  private val calendarViewModel: CalendarViewModel by viewModels()
  private val homeViewModel: HomeViewModel by activityViewModels()
  private var gestureDetector: GestureDetector? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    PRAnalytics.getInstance().logScreen(screenName, context)
    binding = RenewFragmentCalendarBinding.inflate(layoutInflater)

    // Today's month is stored first, so the screen always opens on the current month; setCal then
    // reads that value back.
    saveCurrentMonth(context, Calendar.getInstance())
    setCal()

    return binding.root
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.edit.visibility = View.VISIBLE
    binding.toolbar.edit.text = getString(R.string.nav_calendar_today)
    binding.toolbar.title.text = getString(R.string.home_bottom_tab_calendar)

    // A leftward fling (dx > 0) acts as the next button and a rightward one as prev.
    gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        e1 ?: return false
        val SWIPE_MIN_DISTANCE = 200
        // The horizontal speed must be at least 200 in either direction: -350 passes, while 150
        // returns false without navigating.
        if (velocityX > -SWIPE_MIN_DISTANCE && velocityX < SWIPE_MIN_DISTANCE) return false
        val dx = e1.x - e2.x
        when {
          dx > 0 -> {
            binding.next.performClick()
          }
          e1.x - e2.x < 0 -> {
            binding.prev.performClick()
          }
          else -> Unit
        }
        return false
      }
    })

    // The adapter needs the grid's measured height, so setup waits for the first layout and
    // removes the listener so it runs once. Observing here also keeps refreshView from running
    // before the adapter it casts exists.
    binding.grid.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        binding.grid.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val height: Int = binding.grid.height
        binding.grid.adapter = CalendarAdapter(activity, height)
        calendarViewModel.scheduledDays.observe(viewLifecycleOwner) {
          refreshView()
        }
      }
    })

    // Only single-pointer events reach the gesture detector; multi-touch events return false.
    binding.grid.setOnTouchListener { _, event ->
      gestureDetector?.run {
        if (event.pointerCount == 1) {
          onTouchEvent(event)
        } else {
          false
        }
      } ?: false
    }

    binding.grid.setOnItemClickListener { _, _, position, _ ->
      if (position < 7) {
        return@setOnItemClickListener
      }
      val item = (binding.grid.adapter as CalendarAdapter).getItem(position) as CalendarAdapter.Item
      requireActivity().supportFragmentManager
          .beginTransaction()
          .add(android.R.id.content, CalendarDetailFragment.newInstance(item.timeInMillis), "CALENDAR_DETAIL")
          .addToBackStack(null)
          .commit()
    }

    binding.prev.setOnClickListener {
      // The starting point is the millis refreshView last rendered into the tag. Calendar.add
      // rolls the year, so January 2024 becomes December 2023.
      cal?.timeInMillis = binding.date.tag as Long
      cal?.add(Calendar.MONTH, -1)
      saveCurrentMonth(context, cal)
      refreshView()
    }

    binding.next.setOnClickListener {
      cal?.timeInMillis = binding.date.tag as Long
      cal?.add(Calendar.MONTH, 1)
      saveCurrentMonth(context, cal)
      refreshView()
    }

    // Saves today's month and rebuilds cal through setCal, so it is normalised to the first of the
    // month at midnight.
    binding.toolbar.edit.setOnClickListener {
      val calendar = Calendar.getInstance()
      saveCurrentMonth(context, calendar)
      setCal()
      refreshView()
    }

    binding.toolbar.back.setOnClickListener {
      requireActivity().supportFragmentManager.popBackStack()
    }
  }

  private fun setCal() {
    // The stored value encodes year and zero-based month, e.g. March 2024 is 2024 * 100 + 2 =
    // 202402, which decodes to year 2024 and month 2.
    val currentMonth = WrapperShared(context).getInt(SHARED_TAG_CALENDAR_CURRENT_MONTH, 0)
    cal = Calendar.getInstance()
    // The default of 0 means nothing is stored, and cal then stays at the current time.
    if (currentMonth > 0) {
      val year = currentMonth / 100
      val month = currentMonth % 100
      cal?.set(Calendar.YEAR, year)
      cal?.set(Calendar.MONTH, month)
    }
    cal?.set(Calendar.DAY_OF_MONTH, 1)
    cal?.set(Calendar.HOUR_OF_DAY, 0)
    cal?.set(Calendar.MINUTE, 0)
    cal?.set(Calendar.SECOND, 0)
    cal?.set(Calendar.MILLISECOND, 0)
  }

  override fun refresh() {
    Logger.d("### $this refresh")
    // Only clears the view model; the scheduledDays observer is what triggers the redraw.
    calendarViewModel.reset()
  }

  fun refreshView() {
    Logger.d("### $this refreshView")
    // A local copy lets the nullable field be used without repeated safe calls.
    val cal = cal ?: return

    binding.date.tag = cal.timeInMillis
    binding.date.text = SDF_YEARMONTH.format(cal.time)
    val target = Calendar.getInstance()
    target.timeInMillis = cal.timeInMillis
    // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so this steps back to the Sunday on or
    // before the first. If the first is a Wednesday (4), it moves back 3 days.
    target.add(Calendar.DATE, 1 - target[Calendar.DAY_OF_WEEK])
    val start = target.timeInMillis
    target.add(Calendar.DATE, 42) // 6 * 7 = 42(maximum row)
    target.timeInMillis = start
    val items = binding.grid.adapter as CalendarAdapter
    items.clear()
    // 42 cells cover six weeks; isCurrentMonth marks the cells that belong to the displayed month
    // rather than its neighbours.
    for (i in 0..41) {
      val isCurrentMonth = target[Calendar.MONTH] == cal[Calendar.MONTH]
      val _vacIcon = getVacIcon(target)
      val _diaryIcon = getDiaryIcon(target)
      items.add(target[Calendar.DATE].toString(), _vacIcon, _diaryIcon, isCurrentMonth, target.timeInMillis)
      target.add(Calendar.DATE, 1)
    }
    items.notifyDataSetChanged()
  }

  private fun getVacIcon(current: Calendar): Int {
    // A drawable id of 0 means no icon is shown for that day.
    return if (calendarViewModel.hasSchedule(current.timeInMillis)) {
      R.drawable.syringe
    } else {
      0
    }
  }

  private fun getDiaryIcon(current: Calendar): Int {
    // Only the month and day of the resulting date are used below.
    val currentDate = LocalDate.now().fromMillisecond(current.timeInMillis)

    val baby = homeViewModel.currentBaby.value ?: return 0
    val birthdayMs = baby.birthday ?: return 0
    // A negative birthday is treated as unset, and no icon is shown.
    if (birthdayMs < 0) return 0

    val birthday = LocalDate.now().fromMillisecond(birthdayMs)
    // Only month and day are compared, so the cake appears on every anniversary shown, in any
    // year.
    if (currentDate.month == birthday.month && currentDate.dayOfMonth == birthday.dayOfMonth) {
      return R.drawable.cake
    }
    return 0
  }

  companion object {
    private const val SHARED_TAG_CALENDAR_CURRENT_MONTH = "calendar_current_month"
    /**
     * Formats with the default locale and time zone; this single shared instance is used from
     * refreshView.
     */
    private val SDF_YEARMONTH = SimpleDateFormat("yyyy年MM月")

    fun newInstance(): CalendarFragment {
      return CalendarFragment().apply {
        arguments = Bundle()
      }
    }

    fun saveCurrentMonth(context: Context?, cal: Calendar?) {
      // Nothing is saved when cal is null; otherwise the value is encoded with the same scheme
      // that setCal decodes.
      val yyyymm: Int = (cal?.get(Calendar.YEAR) ?: return) * 100 + cal.get(Calendar.MONTH)
      WrapperShared(context).saveInt(SHARED_TAG_CALENDAR_CURRENT_MONTH, yyyymm)
    }
  }

  /**
   * This resource title is the name passed to logScreen in onCreateView.
   */
  override val screenName: String get() {
    return getString(R.string.home_bottom_tab_calendar)
  }

  /**
   * Returns a fixed literal that is independent of the screenName property above.
   */
  override fun screenName(): String {
    return "カレンダー"
  }
}
