/*
 * Shows the user's children in a list where they can pick the current child, open a child's
 * settings, add a child or delete one. refresh() rebuilds the whole adapter from
 * viewModel.babyList whenever that list changes, the selection changes or edit mode is toggled.
 * Each row's tag holds its bid, or ITEM_BABY_LIST_ADD_ID for the add row, and the item-click
 * listener switches on that tag. deleteMode is shared by refresh() and the click listener. Adding
 * a child can be blocked by campaign state, which shows a translucent limitation overlay instead.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.ADEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentSettingBabyListBinding
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.view.LimitationTranslucentView
import jp.co.fenvelin.android.love_baby.ui.view.ViewAdapter
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.Log
import jp.co.fenvelin.android.love_baby.viewmodel.BabyListViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel
import kotlinx.coroutines.launch

class SettingBabyListFragment : GA4Fragment() {

    /**
     * Toggled by the toolbar edit button; refresh() reads it for icons and the button label, and
     * the click listener reads it to choose between deleting a row and opening it.
     */
    private var deleteMode = false
    private val viewModel: BabyListViewModel by viewModels()
    /**
     * Activity-scoped, so guest status and campaign state come from the same instances the host
     * activity uses.
     */
    private val firestoreViewModel: FirestoreViewModel by activityViewModels()

    private val campaignStateHolderViewModel: CampaignStateHolderViewModel by activityViewModels()

    lateinit var binding: RenewFragmentSettingBabyListBinding
    /**
     * Builds a new ViewAdapter on every call; if babyList is still null, no baby rows are added,
     * but the add row may still be.
     */
    private fun refresh() {
        val pref = VaccinePreferencesUtil(requireContext())
        // Read once per refresh and captured by every touch listener, so after a selection change
        // the list must be rebuilt to compare against the new id.
        val selectedBabyId = pref.getCurrentBabyId()
        val listAdapter = ViewAdapter()
        viewModel.babyList.value?.let {
            Log.d("boze", "selectedBabyId:" + selectedBabyId)
            Log.d("boze", "baby_size:" + it.size)
            for (i in 0 until it.size) {
                val row = layoutInflater.inflate(R.layout.item_baby_list, null)
                val rowBid = it[i].bid
                // The click listener reads this tag back to decide which child to open or delete.
                row.tag = rowBid
                val icon = row.findViewById<ImageView>(R.id.icon)
                // Disabling the icon stops Android from delivering touches to its touch listener,
                // so in delete mode tapping the icon cannot change the selected child.
                if (deleteMode) {
                    icon.setImageResource(R.drawable.remove_child_info)
                    icon.isEnabled = false
                    row.findViewById<View>(R.id.detail).visibility = View.INVISIBLE
                } else { if (selectedBabyId == rowBid) {
                        icon.setImageResource(R.drawable.default_baby_on_icon)
                    } else {
                        icon.setImageResource(R.drawable.default_baby_off_icon)
                    }
                }
                val babyName = row.findViewById<TextView>(R.id.text)
                babyName.text = it[i].bname
                // Only ACTION_UP is consumed. Tapping another child's icon makes it the current
                // child, then recomputes the user properties and rebuilds the list so the on/off
                // icons move.
                row.findViewById<ImageView>(R.id.icon).setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (selectedBabyId != rowBid) {
                            pref.setCurrentBabyId(rowBid)
                            setupUserProperties()
                            refresh()
                        }
                        // Keeps the normal click semantics, which a touch listener would otherwise
                        // bypass.
                        v.performClick()
                        true
                    }
                    else {
                        false
                    }
                }
                listAdapter.add(row)
            }
        }
        binding.list.adapter = listAdapter
        if (deleteMode) {
            binding.toolbar.edit.text = getString(R.string.baby_list_complete)
        } else {
            binding.toolbar.edit.text = getString(R.string.baby_list_edit)
            // Guests get no add row and a hidden edit button, so they can neither add nor delete
            // children.
            if (!firestoreViewModel.isGuestUser()) {
                val row = layoutInflater.inflate(R.layout.item_baby_list_add, null)
                // The constant tag lets the click listener tell this row apart from every bid.
                row.tag = ITEM_BABY_LIST_ADD_ID
                listAdapter.add(row)
            } else {
                binding.toolbar.edit.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentSettingBabyListBinding.inflate(layoutInflater)
        binding.toolbar.title.setText(R.string.setting_menu_child_list)

        // Rebuilds the list after each change, for example after viewModel.delete() from the
        // confirm dialog.
        viewModel.babyList.observe(viewLifecycleOwner) {
            refresh()
        }

        // Set before the refresh() below, so a guest's hidden edit button stays hidden.
        binding.toolbar.edit.visibility = View.VISIBLE

        binding.list.setOnItemClickListener { adapterView, view, i, l ->
            when (val rowBid = view.tag as String) {
                // Unless adding is limited, the add row opens SettingBabyFragment with the
                // constant itself as its bid.
                ITEM_BABY_LIST_ADD_ID -> {
                    if (shouldLimitChildAdd()) {
                        showLimitationDialog()
                    } else {
                        // Added over android.R.id.content and put on the back stack, so Back
                        // removes it and returns to this list.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(
                                android.R.id.content,
                                SettingBabyFragment.newInstance(rowBid),
                                "SETTING_BABY"
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                }
              else -> { if (deleteMode) {
                        // The currently selected child cannot be deleted; a toast explains this
                        // and the click ends there.
                        if (rowBid == VaccinePreferencesUtil(requireContext()).getCurrentBabyId()) {
                            CommonUtil.showToast(
                                context,
                                "選択中の子供は削除できません。"
                            )
                            return@setOnItemClickListener
                        }
                        showDeleteConfirmDialog(rowBid)
                    } else {
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(
                                android.R.id.content,
                                SettingBabyFragment.newInstance(rowBid),
                                "SETTING_BABY"
                            )
                            .addToBackStack(null)
                            .commit()
                    }
                }
            }
        }
        // Builds the list once before the view is returned, without waiting for the observer.
        refresh()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.edit.setOnClickListener {
            // Flips between browse and delete mode and rebuilds every row to match.
            deleteMode = !deleteMode
            refresh()
        }
        binding.toolbar.back.setOnClickListener {
            CommonUtil.hideKeyboard(activity)
            parentFragmentManager.popBackStack()
        }
        // The top button opens the campaign page URL; the bottom button only hides the overlay.
        binding.limitationView.prepare(
            type = LimitationTranslucentView.LimitationTranslucentType.ChildAdd,
            topButtonClickAction = ::gotoLimitationLP,
            bottomButtonClickAction = { binding.limitationView.visibility = View.GONE }
        )
        collectStateFlow()
    }

    private fun collectStateFlow() {
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches STARTED and stops when it falls
            // below it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                campaignStateHolderViewModel.appliedCampaignState.collect {
                    // Only an explicit true hides the overlay; false or null leaves it as it is.
                    if (it == true) {
                        binding.limitationView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * After OK, viewModel.delete() changes babyList and the observer refreshes the list; user
     * properties are then recomputed.
     */
    private fun showDeleteConfirmDialog(rowBid: String) {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.MyDialogStyle)
            .setMessage(R.string.baby_list_dialog_message)
            .setPositiveButton(R.string.dialog_ok) { dialogInterface, i ->
                viewModel.delete(rowBid)
                setupUserProperties()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .create()
        dialog.show()

        // The message TextView exists only once the dialog is shown, so the font is applied after
        // show(); checkNotNull throws if it is missing.
        val typeFace = ResourcesCompat.getFont(requireContext(), R.font.rounded_x_mplus_2c_medium)
        val textView = dialog.findViewById<TextView>(android.R.id.message)
        checkNotNull(textView)
        textView.typeface = typeFace
    }

    companion object {
        /**
         * Also passed to SettingBabyFragment.newInstance as the bid when adding a new child.
         */
        const val ITEM_BABY_LIST_ADD_ID = "item_baby_list_add_id"
        fun newInstance(
            isCloseAfterSave: Boolean = false
        ): SettingBabyListFragment {
            return SettingBabyListFragment().apply {
                arguments = Bundle().apply {
                    // Stored in the arguments under the key "isCloseAfterSave".
                    putBoolean("isCloseAfterSave", isCloseAfterSave)
                }
            }
        }
    }

    /**
     * Resource-based name, used for the PRAnalytics screen log in onCreateView.
     */
    override val screenName: String get() = getString(R.string.setting_menu_child_list)

    /**
     * Fixed label returned from the GA4Fragment override.
     */
    override fun screenName(): String {
        return "こども一覧"
    }

    private fun setupUserProperties() {
        // Called after the current child changes or a child is deleted.
        UserProperties().setAllProperties(requireContext())
    }

    private fun shouldLimitChildAdd(): Boolean {
        return campaignStateHolderViewModel.shouldLimitChildAdd()
    }

    private fun showLimitationDialog() {
        // Shows the overlay instead of navigating, and logs a limitation-view event.
        binding.limitationView.visibility = View.VISIBLE
        ADEvent.LIMITATION_VIEW.sendLog(detail = "こどもを追加")
    }

    private fun gotoLimitationLP(url: String) {
        // Opens the campaign URL in a WebFragment with an empty first argument on the back stack,
        // then logs the tap.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                WebFragment.newInstance(
                    "",
                    url
                )
            ).addToBackStack(null)
            .commit()
        ADEvent.LIMITATION_TAP.sendLog(detail = "こどもを追加")
    }
}
