/*
 * Shows the user's additional vaccines as a scrolling list, or an empty-state message when there
 * are none. Tapping a row opens a detail screen, and the add button opens an edit screen. The
 * entries come from an activity-scoped view model's LiveData, which is observed for the view's
 * lifetime. An adapter data observer scrolls the list to wherever items change, so a new or edited
 * entry comes into view.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting.additional_vaccines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineListBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.AdditionalVaccinesListAdapter
import jp.co.fenvelin.android.love_baby.viewmodel.AdditionalVaccineListViewModel

class AdditionalVaccineListFragment : GA4Fragment() {
    private lateinit var binding: FragmentAdditionalVaccineListBinding
    /**
     * Scoped to the activity, so every fragment in that activity gets this same instance and its
     * data.
     */
    private val additionalVaccineListViewModel: AdditionalVaccineListViewModel by activityViewModels()

    /**
     * Adds the detail fragment over the activity content without replacing this one, so the list
     * stays underneath. The back-stack entry lets a back press remove the detail screen.
     */
    private val onClickListItem: (vaccineID: Int) -> Unit = { vaccineID ->
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(
                android.R.id.content,
                AdditionalVaccineDetailFragment.newInstance(vaccineID),
                null
            )
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance().log("ワクチン追加", "詳細_表示", "", context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment framework attaches the returned root
        // itself.
        binding = FragmentAdditionalVaccineListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.also {
            it.title.setText(R.string.setting_menu_additional_vaccines_list)
            it.back.setOnClickListener {
                // Removes the most recent back-stack entry of the parent manager.
                parentFragmentManager.popBackStack()
            }
        }

        val adapter = AdditionalVaccinesListAdapter(onClickListItem)
        // Registered before any data is submitted, so the first emission also triggers a scroll.
        adapter.registerAdapterDataObserver(ListAdapterDataObserver())
        binding.additionalVaccineList.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }

        binding.addButton.setOnClickListener {
            onClickAdd()
        }
        // Called last, after the adapter is attached, because each emission writes straight into
        // the adapter and the bindings.
        subscribeUI(adapter)
    }

    private fun subscribeUI(adapter: AdditionalVaccinesListAdapter) {
        // Using viewLifecycleOwner stops delivery once the view is destroyed, so the binding is
        // not touched after that.
        additionalVaccineListViewModel.getVaccineMasterEntities().observe(viewLifecycleOwner) { vaccineMasterEntities ->
            vaccineMasterEntities.isNotEmpty().let {
                if (it) {
                    binding.emptyStatement.visibility = View.GONE
                    binding.additionalVaccineList.visibility = View.VISIBLE
                    adapter.submitList(vaccineMasterEntities)
                } else {
                    binding.emptyStatement.visibility = View.VISIBLE
                    binding.additionalVaccineList.visibility = View.GONE
                }
            }
        }
    }

    private fun onClickAdd() {
        parentFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, AdditionalVaccineEditFragment(), "AdditionalVaccineEditFragment")
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance().log("ワクチン追加", "追加する_タップ", "", context)
    }

    override val screenName: String get() {
        return ""
    }

    override fun screenName(): String {
        return "ワクチン追加一覧"
    }

    /**
     * Inner, so it can reach the fragment's binding. Inserting two rows at position 3 calls
     * onItemRangeInserted(3, 2) and scrolls to row 3. Moving a row from 5 to 0 scrolls to 0, and a
     * full onChanged returns to the top.
     */
    private inner class ListAdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            binding.additionalVaccineList.scrollToPosition(0)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.additionalVaccineList.scrollToPosition(positionStart)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            binding.additionalVaccineList.scrollToPosition(positionStart)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            binding.additionalVaccineList.scrollToPosition(positionStart)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            binding.additionalVaccineList.scrollToPosition(toPosition)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.additionalVaccineList.scrollToPosition(positionStart)
        }
    }
}
