/*
 * Shows a baby's recorded weights as a Compose list inside a fragment, with an edit toggle and a
 * birth-weight row below. onCreateView observes the weight-list LiveData from a fragment-scoped
 * WeightListViewModel and the current baby from an activity-scoped HomeViewModel as Compose State,
 * then hands both to Screen. The delete-mode flag is a MutableState from the view model: the app
 * bar flips it, the rows read it, and its value at tap time decides whether a row opens a delete
 * confirmation or pushes WeightDataEditFragment. Tapping the birth-weight row opens
 * SettingBabyFragment, and back pops the parent manager's whole back stack.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import java.util.Date
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.WeightListModel
import jp.co.fenvelin.android.love_baby.ui.compose.component.Arrow
import jp.co.fenvelin.android.love_baby.ui.compose.component.BaseRow
import jp.co.fenvelin.android.love_baby.ui.compose.component.SubText
import jp.co.fenvelin.android.love_baby.ui.compose.component.TopAppBar
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingBabyFragment
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.weightDecimalFormat
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.WeightListViewModel

class WeightDataListFragment : GA4Fragment() {
    companion object {
        const val TAG = "WeightDataListFragment"

        fun newInstance(): WeightDataListFragment {
            return WeightDataListFragment()
        }
    }

    /**
     * The list and delete mode live only as long as this fragment, while homeViewModel comes from
     * the activity, so the current baby is the one the rest of the app has selected.
     */
    private val weightListViewModel: WeightListViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        // The screen is logged each time the view is created, using the screenName property
        // defined near the end of the class.
        PRAnalytics.getInstance().logScreen(screenName, context)
        // This ties disposal of the composition to the fragment's view lifecycle, not to detaching
        // the ComposeView, so the composition ends when the fragment's view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            VaccineTheme {
                Screen(
                    isDeleteMode = weightListViewModel.isDeleteMode(),
                    weightList = weightListViewModel.weightListModel.observeAsState(),
                    baby = homeViewModel.currentBaby.observeAsState()
                )
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Screen(
        isDeleteMode: MutableState<Boolean>,
        weightList: State<List<WeightListModel>?>,
        baby: State<BabyEntity?>
    ) {
        Surface(Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                TopAppBar(
                    titleResId = R.string.nav_title_regist_weight,
                    leftIconImageResId = R.drawable.navigation_arrow_back,
                    onLeftIconTap = { clickBack() },
                    rightIconTextResId = if (isDeleteMode.value) R.string.growth_data_list_complete else R.string.button_henshu,
                    onRightIconTap = { isDeleteMode.value = !isDeleteMode.value },
                )
                SubText(R.string.nav_title_regist_weight)
                // weight(1f) gives this column all height left below the bar and subtitle, so only
                // the list area scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    WeightListRows(isDeleteMode, weightList)
                    // The birth-weight section is hidden in delete mode and until the current baby
                    // has loaded; the null check comes before the !! on the next read.
                    if (!isDeleteMode.value && baby.value != null) {
                        SubText(R.string.nav_title_birth_weight)
                        BirthWeight(baby.value!!)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun WeightListRows(isDeleteMode: MutableState<Boolean>, weightList: State<List<WeightListModel>?>) {
        // One entry per row
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            maxItemsInEachRow = 1
        ) {
            weightList.value?.forEach {
                // Entries missing an id, weight or date are skipped without any placeholder, so
                // fewer rows can appear than the model holds.
                if (it._id != null && it.weight != null && it.date != null) {
                    BaseRow(
                        onClick = {
                            onClickRow(isDeleteMode.value, it._id!!)
                        }
                    ) {
                        if(isDeleteMode.value) {
                            Image(painter = painterResource(id = android.R.drawable.ic_menu_delete), contentDescription = "Delete Icon", Modifier.size(24.dp))
                            Spacer(Modifier.width(8.dp))
                        }
                        Text(
                            text = "${weightDecimalFormat.format(it.weight)} g",
                            color = MaterialTheme.colors.onBackground,
                            fontSize = FontSize.NORMAL.dpToSp(),
                        )
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = DateUtil.SDFDATE.format(Date(it.date!!)),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = FontSize.NORMAL.dpToSp(),
                        )
                        Spacer(Modifier.width(12.dp))
                        Arrow(false)
                    }
                }
            }
        }
    }

    /**
     * The same row tap either deletes or edits, depending on the mode flag passed in from the row.
     */
    private fun onClickRow(isDeleteMode: Boolean, weightId: String) {
        if (isDeleteMode) {
            showDeleteConfirm(weightId)
        } else {
            moveToEditFragment(weightId)
        }
    }

    /**
     * The entry is deleted only when OK is pressed; cancel has no listener, so it just closes the
     * dialog, and the analytics event is sent only after the delete call.
     */
    private fun showDeleteConfirm(weightId: String) {
        val dialog = AlertDialog.Builder(requireContext(), R.style.MyDialogStyle)
            .setMessage(R.string.growth_data_delete_confirm)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                weightListViewModel.delete(weightId)
                sendTracker()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
        // The message TextView is looked up after show(); the safe call leaves the default font in
        // place if no such view is found.
        dialog.show()
        dialog.findViewById<TextView>(android.R.id.message)?.apply {
            typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.rounded_x_mplus_2c_medium
            )
        }
    }

    /**
     * The edit screen is added over android.R.id.content through the activity's fragment manager
     * with a back-stack entry, so this list stays underneath and back returns to it.
     */
    private fun moveToEditFragment(weightId: String) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WeightDataEditFragment.newInstance(weightId), "WeightDataEditFragment")
            .addToBackStack(null)
            .commit()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun BirthWeight(baby: BabyEntity) {
        BaseRow(
            onClick = {
                onClickBirthWeight(baby.bid)
            }
        ) {
            Text(
                text = "${if (baby.birthWeight == null) "-" else weightDecimalFormat.format(baby.birthWeight)} g",
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp(),
            )
            Spacer(Modifier.weight(1f))
            // A missing birthday likewise shows "-"; otherwise it is epoch milliseconds formatted
            // like the list rows.
            Text(
                text = if (baby.birthday == null) "-" else DateUtil.SDFDATE.format(Date(baby.birthday!!)),
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.NORMAL.dpToSp(),
            )
            Spacer(Modifier.width(12.dp))
            Arrow(false)
        }
    }

    /**
     * Unlike the edit screen, the settings screen goes through parentFragmentManager, but it is
     * still added over android.R.id.content with a back-stack entry.
     */
    private fun onClickBirthWeight(bid: String){
        parentFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingBabyFragment.newInstance(bid), "SETTING_BABY")
            .addToBackStack(null)
            .commit()
    }

    private fun sendTracker() {
        // Records a delete event under "graph_delete" with "weight" as its second argument and an
        // empty third argument.
        PRAnalytics.getInstance().log("graph_delete", "weight", "", context)
    }

    fun clickBack() {
        // The keyboard is hidden before popping so it does not stay open over the screen that is
        // shown next.
        CommonUtil.hideKeyboard(activity)
        popBackStackInclusive()
    }

    private fun popBackStackInclusive() {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry on the parent manager's back
        // stack, not only the one for this fragment.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Used by logScreen in onCreateView: the localized title string with a fixed suffix appended.
     */
    override val screenName: String get() {
        return getString(R.string.nav_title_regist_weight) + "リスト"
    }

    /**
     * A second, fixed screen name, separate from the property above; this class does not call it.
     */
    override fun screenName(): String {
        return "体重一覧"
    }
}
