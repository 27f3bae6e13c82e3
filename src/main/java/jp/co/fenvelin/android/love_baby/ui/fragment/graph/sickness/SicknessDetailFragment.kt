/*
 * Shows one sickness record held by SicknessDetailViewModel and offers back, delete and edit
 * actions. The view model's sicknessTblData LiveData is observed in subscribeUI, which copies
 * date, time, title and memo into the bound views. Edit adds SicknessEditFragment over the content
 * area with a back-stack entry. A back-stack listener, registered in onViewCreated and removed in
 * onDestroyView, reloads the record when the stack falls back to one entry. Analytics events are
 * logged for display, delete and edit.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessDetailBinding
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessDetailViewModel

class SicknessDetailFragment : GA4Fragment() {

    companion object {
        const val ARG_SICKNESS_ID = "sickness_id"
        /**
         * The record id is stored under ARG_SICKNESS_ID, and onClickEdit reads it back to pass to
         * the edit screen.
         */
        fun newInstance(sicknessId: String): SicknessDetailFragment {
            return SicknessDetailFragment().apply {
                arguments = bundleOf(ARG_SICKNESS_ID to sicknessId)
            }
        }
    }

    private lateinit var binding: FragmentSicknessDetailBinding
    private val sicknessDetailViewModel: SicknessDetailViewModel by viewModels()
    /**
     * The listener instance is kept so onDestroyView can remove that same listener; otherwise each
     * recreated view would add another one to the parent manager.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSicknessDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = sicknessDetailViewModel

        // 画面タイトル設定
        binding.toolbar.run {
            title.setText(R.string.title_sickness_detail)
            back.setOnClickListener {
                onClickBack()
            }
        }

        binding.deleteButton.setOnClickListener {
            onClickDelete()
        }
        binding.editButton.setOnClickListener {
            onClickEdit()
        }

        subscribeUI()

        // 編集画面から戻ったときにデータを再読み込みする
        val listener = FragmentManager.OnBackStackChangedListener {
            // The check runs only once this fragment is resumed. A count of one is taken as the
            // state after the edit fragment, added on top of this one, has been popped.
            lifecycleScope.launchWhenResumed {
                if (parentFragmentManager.backStackEntryCount == 1) {
                    sicknessDetailViewModel.reloadData()
                }
            }
        }
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)

        // --- GA ---
        PRAnalytics.getInstance().log("病気/ケガ", "詳細_表示", "", context)
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    private fun subscribeUI() {

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. A null
        // record leaves the fields unchanged.
        sicknessDetailViewModel.sicknessTblData.observe(viewLifecycleOwner) { data ->
            // テキスト
            data?.let {
                binding.date.setText(it.hiduke())
                binding.time.setText(it.jikoku())
                binding.title.setText(it.title)
                binding.memo.setText(it.memo)

                // A non-empty memo lets the field grow with its text, while a null or empty memo
                // gets the fixed sickness_memo_height. requestLayout is needed because changing
                // layoutParams alone does not trigger a new layout.
                if (it.memo != null && it.memo.length > 0) {
                    binding.memo.layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                    binding.memo.requestLayout()
                } else {
                    val memoHeight = resources.getDimensionPixelSize(R.dimen.sickness_memo_height)
                    binding.memo.layoutParams.height = memoHeight
                    binding.memo.requestLayout()
                }
            }
        }
    }

    private fun onClickBack() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        CommonUtil.hideKeyboard(requireContext())
        parentFragmentManager.popBackStack()
    }

    /**
     * The positive button deletes through the view model and then leaves the screen just as the
     * back button does. The negative button only closes the dialog. The analytics event is logged
     * when the dialog is shown, whatever the choice.
     */
    private fun onClickDelete() {
        AlertDialog.Builder(requireContext())
            .setMessage("この記録を削除しますか？")
            .setPositiveButton("はい") { _, _ ->
                sicknessDetailViewModel.deleteSickness()
                onClickBack()
            }
            .setNegativeButton("いいえ") { _, _ ->
            }
            .show()
        // --- GA ---
        PRAnalytics.getInstance().log("病気/ケガ", "削除_タップ", "", context)
    }

    private fun onClickEdit() {
        // Without arguments, the tap does nothing. The edit fragment goes onto the back stack, so
        // popping it fires the listener set in onViewCreated.
        arguments?.let { args ->
            parentFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(
                    android.R.id.content,
                    SicknessEditFragment.newInstance(args.getString(ARG_SICKNESS_ID, "")),
                    null
                )
                .addToBackStack(null)
                .commit()
            // --- GA ---
            PRAnalytics.getInstance().log("病気/ケガ", "編集_表示", "", context)
        }
    }

    override val screenName: String get() {
        return ""
    }

    /**
     * This is the screen label that the function form reports to GA4Fragment.
     */
    override fun screenName(): String
            = "病気／ケガ詳細"

}
