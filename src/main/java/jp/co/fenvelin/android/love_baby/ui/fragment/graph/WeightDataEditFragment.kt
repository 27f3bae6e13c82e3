/*
 * Adds or edits one weight record by binding a Compose screen to the date and weight states held
 * in WeightEditViewModel. Each non-null WeightEntity the view model emits is copied into those
 * states. The date row opens a platform DatePickerDialog that writes back into dateState, while
 * WeightInput edits weightState directly. The register button validates, saves, logs an analytics
 * event and pops the whole back stack. The close icon pops only one entry.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import java.util.Calendar
import java.util.Date
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.ui.compose.component.BaseRow
import jp.co.fenvelin.android.love_baby.ui.compose.component.FullLineSeparator
import jp.co.fenvelin.android.love_baby.ui.compose.component.SecondaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.TopAppBar
import jp.co.fenvelin.android.love_baby.ui.compose.component.WeightInput
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.viewmodel.WeightEditViewModel

class WeightDataEditFragment : GA4Fragment() {

    /**
     * Scoped to this fragment through viewModels(), so the date and weight states outlive view
     * recreation and configuration changes.
     */
    private val weightEditViewModel: WeightEditViewModel by viewModels()

    override val screenName: String get() {
        return getString(R.string.nav_title_regist_weight) + "登録"
    }

    /**
     * Uses a registration label when targetId is null or empty and an edit label otherwise, unlike
     * the property above, which always appends the registration suffix.
     */
    override fun screenName(): String {
        return if (weightEditViewModel.targetId.isNullOrEmpty()) {
            "体重登録"
        } else {
            "体重編集"
        }
    }

    companion object {
        const val TAG = "WeightDataEditFragment"
        const val TARGET_ID = "target_id"

        /**
         * A null _id is still put under TARGET_ID, so the key exists with a null value.
         */
        fun newInstance(_id: String?) =
            WeightDataEditFragment().apply {
                arguments = Bundle().apply { putString(TARGET_ID, _id) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {

        // Tied to viewLifecycleOwner so the observer stops with the view. A null entity leaves the
        // states alone, but every non-null emission overwrites whatever the user has typed or
        // picked.
        weightEditViewModel.weightData.observe(viewLifecycleOwner)
        { entity: WeightEntity? ->
            entity?.let {
                weightEditViewModel.dateState.value = it.date
                weightEditViewModel.weightState.value = it.weight
            }
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VaccineTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        Screen(
                            dateState = weightEditViewModel.dateState,
                            weightState = weightEditViewModel.weightState
                        )
                    }
                }
            }
        }
    }

    /**
     * The states arrive as MutableState, so writes from the date dialog or WeightInput recompose
     * the rows that read them.
     */
    @Composable
    fun Screen(
        dateState: MutableState<Long?>,
        weightState: MutableState<Double?>
    ) {

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                titleResId = R.string.nav_title_regist_weight,
                leftIconImageResId = R.drawable.close,
                onLeftIconTap = { clickBack() },
            )
            Text(
                text = stringResource(id = R.string.message_regist_weight),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 0.dp),
                color = MaterialTheme.colors.onSurface
            )
            Spacer(modifier = Modifier.height(48.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 48.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FullLineSeparator()
                DateRow(dateState)
                WeightRow(weightState)
            }
            // spacer 1f
            Spacer(modifier = Modifier.weight(1f))
            // The weighted spacer above takes all leftover height, which keeps this centered
            // button at the bottom above a 24dp gap.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp),
                contentAlignment = Alignment.Center
            ) {
                SecondaryButton(textResId = R.string.button_touroku) { clickEdit() }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    @Composable
    private fun DateRow(date: MutableState<Long?>) {
        BaseRow(onClick = { clickDate(date) }) {
            Text(
                text = stringResource(id = R.string.label_date),
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp(),
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = if (date.value == null) stringResource(id = R.string.message_select) else {
                    // Only reached when a date is set; before that, the select prompt is shown.
                    DateUtil.SDFDATE.format(date.value)
                },
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp(),
            )
        }
    }

    /**
     * Starts from the current moment and copies in only the year, month and day of any stored
     * date, so the dialog opens on that day. The time of day stays the current time.
     */
    private fun clickDate(date: MutableState<Long?>) {
        val calendar = Calendar.getInstance()
        date.value?.let {
            val calendar2 = Calendar.getInstance()
            calendar2.timeInMillis = it
            calendar.set(Calendar.YEAR, calendar2[Calendar.YEAR])
            calendar.set(Calendar.MONTH, calendar2[Calendar.MONTH])
            calendar.set(Calendar.DAY_OF_MONTH, calendar2[Calendar.DAY_OF_MONTH])
        }
        DatePickerDialog(
            requireActivity(),
            R.style.MyDatePickerDialogTheme,
            { _, year, month, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                // Calendar months and DatePickerDialog months are both zero-based, so the month is
                // passed through without adding 1.
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // Writes to the view model's dateState, the same object Screen passes down as
                // date. The stored millis keep the time of day from when the dialog was opened.
                weightEditViewModel.dateState.value = calendar.timeInMillis
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
        ).show()
    }

    @Composable
    private fun WeightRow(weight: MutableState<Double?>) {
        BaseRow {
            Text(
                text = stringResource(id = R.string.label_weight),
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp(),
            )
            Spacer(modifier = Modifier.weight(1f))
            WeightInput(
                weight = weight,
                size = FontSize.NORMAL,
            )
        }
    }

    /**
     * validate returns a Result. Because onFailure is inline, the return inside it exits
     * clickEdit, so nothing is saved, logged or popped after the toast.
     */
    fun clickEdit() {
        weightEditViewModel.validate().onFailure {
            CommonUtil.showToast(context, it.message)
            return
        }

        // The value save returns becomes the analytics event name.
        val result = weightEditViewModel.save()
        // The non-null assertion assumes validate has already rejected a missing date; if
        // dateState were null here, it would throw before the toast and pop.
        val value = weightEditViewModel.dateState.value!!
        // Passing 0L as last measures from the epoch, so the category is whatever day count
        // getKeikaDays gives between the epoch and the chosen date.
        sendTracker(result, "weight", 0L, value)

        CommonUtil.showToast(context, resources.getString(R.string.toast_save))
        // Pops every entry, not just this one, so the user lands on the parent manager's root
        // screen.
        popBackStackInclusive()
    }

    private fun sendTracker(event: String, action: String, last: Long, current: Long) {
        // The day count is turned into a string and sent as the analytics category alongside the
        // event and action.
        val keikaDays: Int = DateUtil.getKeikaDays(Date(last), Date(current))
        val category: String = keikaDays.toString()
        PRAnalytics.getInstance().log(event, action, category, context)
    }

    /**
     * Hides the keyboard first so the soft keyboard opened by WeightInput does not linger over the
     * previous screen.
     */
    fun clickBack() {
        CommonUtil.hideKeyboard(activity)
        parentFragmentManager.popBackStack()
    }

    private fun popBackStackInclusive() {
        CommonUtil.hideKeyboard(activity)
        // A null name with POP_BACK_STACK_INCLUSIVE pops all entries of the parent fragment
        // manager's back stack.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
