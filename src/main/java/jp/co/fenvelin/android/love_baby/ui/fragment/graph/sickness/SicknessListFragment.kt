/*
 * Shows the sickness records held by the view model as a vertical list under a header with the
 * baby's name and birth date. The view model's LiveData feeds records to the adapter, and an
 * empty-state message replaces the list when there are none. Tapping a row opens a detail screen
 * for its id, and the add button opens an edit screen; both are added over the activity content
 * with back-stack entries. An observer on the adapter scrolls the list to wherever its data last
 * changed.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessListBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.SicknessAdapter
import jp.co.fenvelin.android.love_baby.ui.fragment.common.HeaderChildIconFragment
import jp.co.fenvelin.android.love_baby.ui.navigator.FragmentNavigator
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessListViewModel

class SicknessListFragment : HeaderChildIconFragment() {

    /**
     * Created through the viewModels delegate, so it is scoped to this fragment and its list data
     * outlives configuration changes.
     */
    private val sicknessListViewModel: SicknessListViewModel by viewModels()

    /**
     * Assigned in onCreateView; the listeners, the LiveData callback and the adapter observer all
     * read it, so none of them may run before the view exists.
     */
    private lateinit var binding: FragmentSicknessListBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded in favour of this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSicknessListBinding.inflate(inflater, container, false)

        setHeaderView(
            binding.toolbar.name,
            binding.toolbar.birthMonth,
            binding.toolbar.birthDay,
            binding.toolbar.icon)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered on the adapter itself, so every change the adapter reports
        // also scrolls the RecyclerView.
        val adapter = SicknessAdapter(onClickListItem)
        adapter.registerAdapterDataObserver(SicknessListAdapterDataObserver())
        binding.sicknessList.adapter = adapter
        binding.sicknessList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.addButton.setOnClickListener { onClickAdd() }
        binding.sicknessDescriptionsButton.setOnClickListener {
            FragmentNavigator.moveToSicknessDescriptionsFragment(parentFragmentManager, requireContext())
        }

        // The safe cast hands selectIcon null, rather than throwing, if the tapped view is not an
        // ImageView.
        binding.toolbar.icon.setOnClickListener { selectIcon(it as? ImageView, screenName) }
        listOf(binding.toolbar.nameLayout, binding.toolbar.birthMonth, binding.toolbar.birthDay)
            .forEach { it.setOnClickListener { showBabyInfoDialog() } }

        subscribeUI(adapter)
        PRAnalytics.getInstance().log("病気/ケガ", "一覧_表示", "", context)
    }

    private fun subscribeUI(adapter: SicknessAdapter) {
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and never touch a
        // binding from a dead view.
        sicknessListViewModel.sicknessTblDataList.observe(viewLifecycleOwner) { sicknessData ->
            if (sicknessData.isNotEmpty()) {
                binding.emptyStatement.visibility = View.GONE
                binding.sicknessList.visibility = View.VISIBLE
                // Changes the adapter reports after this call reach
                // SicknessListAdapterDataObserver, which scrolls to them.
                adapter.submitList(sicknessData)
            } else {
                // The adapter keeps its previous list here; only visibility changes, so stale rows
                // stay hidden rather than cleared.
                binding.emptyStatement.visibility = View.VISIBLE
                binding.sicknessList.visibility = View.GONE
            }
        }
    }

    private fun onClickAdd() {
        // Using add keeps this fragment underneath, and the back-stack entry lets Back close the
        // edit screen and return here.
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, SicknessEditFragment())
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance().log("病気/ケガ", "登録_表示", "", context)
    }

    /**
     * A property initializer runs at construction, so this lambda already exists when
     * onViewCreated passes it to the adapter.
     */
    private val onClickListItem: (String) -> Unit = { sicknessId: String ->
            parentFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, SicknessDetailFragment.newInstance(sicknessId))
                .addToBackStack(null)
                .commit()
        }

    // Keeps the list scrolled to the position of the latest change
    private inner class SicknessListAdapterDataObserver: RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // onChanged carries no position, so the list returns to the top.
            binding.sicknessList.scrollToPosition(0)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Inserting two rows at position 3 scrolls to position 3, the first new row.
            binding.sicknessList.scrollToPosition(positionStart)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            binding.sicknessList.scrollToPosition(positionStart)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            binding.sicknessList.scrollToPosition(positionStart)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            // Scrolls to the destination so the moved rows stay in view.
            binding.sicknessList.scrollToPosition(toPosition)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.sicknessList.scrollToPosition(positionStart)
        }
    }
}
