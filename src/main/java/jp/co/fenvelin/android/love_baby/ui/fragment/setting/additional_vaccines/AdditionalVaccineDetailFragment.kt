/*
 * Shows one additional vaccine's details: the layout binding receives the view model's vaccine
 * master entity and the click callbacks for delete and edit. The fragment is built through
 * newInstance, which stores the vaccine type in its arguments. onClickEdit later reads that same
 * key to open the edit screen on top of this one. Deleting asks for confirmation first, and then
 * pops this fragment off the back stack.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting.additional_vaccines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.FragmentAdditionalVaccineDetailBinding
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.AdditionalVaccineDetailViewModel

class AdditionalVaccineDetailFragment : GA4Fragment() {
    private val viewModel: AdditionalVaccineDetailViewModel by viewModels()

    /**
     * Set in onCreateView, so onViewCreated and the observer below depend on onCreateView having
     * run first.
     */
    private lateinit var binding: FragmentAdditionalVaccineDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdditionalVaccineDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.back.setOnClickListener { onClickBack() }
            setOnClickDelete { onClickDelete() }
            setOnClickEdit { onClickEdit() }
        }

        subscribeUI()

        PRAnalytics.getInstance()
                .log("病気/ケガ", "詳細_表示", "", getContext())
    }

    private fun subscribeUI() {
        // Observing with viewLifecycleOwner means the binding is only updated while the current
        // view exists. Null emissions are skipped, leaving the last shown entity on screen.
        viewModel.vaccineMasterEntity.observe(viewLifecycleOwner, Observer { vaccineMaster ->
            vaccineMaster?.let {
                binding.apply {
                    toolbar.title.text = vaccineMaster.vaccineName
                    setVaccineMasterEntity(vaccineMaster)
                }
            }
        })
    }

    private fun onClickBack() {
        CommonUtil.hideKeyboard(requireContext())
        parentFragmentManager.popBackStack()
    }

    private fun onClickDelete() {
        // The dialog text depends on whether the view model reports a schedule for this vaccine.
        val message = if (viewModel.hasSchedule()) getString(R.string.additional_vaccine_delete_with_schedule_alert) else getString(R.string.additional_vaccine_delete_confirm)

        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.dialog_button_positive) { _, _ ->
                viewModel.delete()
                // Back navigation runs right after delete is called, closing the detail screen for
                // the removed vaccine.
                onClickBack()
            }
            .setNegativeButton(R.string.dialog_button_negative, null)
            .show()
        // This event is logged when the dialog opens, whether or not the user confirms.
        PRAnalytics.getInstance()
                .log("ワクチン追加", "削除_表示", "", getContext())
    }

    private fun onClickEdit() {
        // Without arguments nothing happens. If the key is absent, getInt returns 0, which is then
        // passed to the editor.
        arguments?.let { args ->
            parentFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, AdditionalVaccineEditFragment.newInstance(args.getInt("arg_vaccine_type")), "AdditionalVaccineEditFragment")
                .addToBackStack(null)
                .commit()
            PRAnalytics.getInstance()
                    .log("ワクチン追加", "編集_表示", "", getContext())
        }
    }

    override val screenName: String get() = ""

    override fun screenName(): String = "追加ワクチン詳細"

    companion object {
        /**
         * The key written here must match the one onClickEdit reads.
         */
        fun newInstance(vaccineType: Int): AdditionalVaccineDetailFragment {
            return AdditionalVaccineDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("arg_vaccine_type", vaccineType)
                }
            }
        }
    }
}
