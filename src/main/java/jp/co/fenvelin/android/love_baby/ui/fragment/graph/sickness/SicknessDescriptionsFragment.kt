/*
 * Shows the sickness description entries in a two-column grid and opens the detail screen for
 * whichever entry is tapped. The view binding is created in onCreateView and used in
 * onViewCreated, so it must be inflated first. Each time the view model's LiveData emits a list,
 * the adapter receives it, and the adapter calls the click lambda back for taps.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.IScreenView
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.databinding.FragmentSicknessDescriptionsBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.SicknessDescriptionsAdapter
import jp.co.fenvelin.android.love_baby.ui.navigator.FragmentNavigator
import jp.co.fenvelin.android.love_baby.viewmodel.SicknessDescriptionsViewModel

class SicknessDescriptionsFragment : GA4Fragment() {
    private val viewModel: SicknessDescriptionsViewModel by viewModels()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSicknessDescriptionsBinding

    /**
     * requireActivity runs when the tap happens, so it throws if the fragment is no longer
     * attached by then.
     */
    private val onClickListItem: (SicknessDescriptionsData) -> Unit = { sicknessDescriptionsData: SicknessDescriptionsData ->
        FragmentNavigator.moveToEachSicknessDescription(requireActivity(), sicknessDescriptionsData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSicknessDescriptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            title.setText(R.string.title_sickness_descriptions)
            back.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        val adapter = SicknessDescriptionsAdapter(onClickListItem)

        binding.sicknessDescriptionList.apply {
            this.adapter = adapter
            // A span count of 2 puts two items in each row, so five entries fill three rows with
            // one item in the last.
            layoutManager = GridLayoutManager(this@SicknessDescriptionsFragment.context, 2)
        }

        // Observing with the view lifecycle removes the observer when the view is destroyed, so
        // lists are never sent to an adapter from an old view.
        viewModel.sicknessDescriptionData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override val screenName: String get() = ""

    /**
     * Reports the tag given at construction as the detail, under the same screen name that the
     * fragment returns.
     */
    class SicknessDescriptionsWebView(val tag: String) : IScreenView {
        override fun screenViewDetail() = tag

        override fun screenName() = "病気／ケガについて"
    }

    override fun screenName(): String {
        return "病気／ケガについて"
    }
}
