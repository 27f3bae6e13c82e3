/*
 * Shows a settings screen that lists vaccines with a display toggle on each row. Toggling a row
 * logs the change to two analytics paths, passes the new state to the view model and then resets
 * user properties. The list comes from observing the view model's vaccinesData and submitting each
 * emission to the adapter, which gets the toggle callback when it is built. The binding is set in
 * onCreateView and read in onViewCreated, so it must be set first.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel
import jp.co.fenvelin.android.love_baby.databinding.FragmentSettingDisplayVaccinesBinding
import jp.co.fenvelin.android.love_baby.ui.adapter.SettingDisplayVaccinesAdapter
import jp.co.fenvelin.android.love_baby.viewmodel.SettingDisplayVaccinesViewModel

class SettingDisplayVaccinesFragment : GA4Fragment() {

    private val viewModel: SettingDisplayVaccinesViewModel by viewModels()
    private lateinit var binding: FragmentSettingDisplayVaccinesBinding

    /**
     * The adapter calls this with the row's model and its new checked state; logging runs before
     * the setting is updated.
     */
    private val onCheckedChanged: (SettingDisplayVaccinesModel, Boolean) -> Unit =
        { vaccine, isChecked ->
            // アナリティクスロギング
            val str =
                if (isChecked) {
                    "ワクチンの表示・非表示_表示ON"
                } else {
                    "ワクチンの表示・非表示_表示OFF"
                }

            PRAnalytics.getInstance().log("ユーザ操作", str, vaccine.vaccineName, requireContext())
            // GA4
            if (isChecked) {
                TapEvent.TO_DISPLAY_VACCINE.sendLog(vaccine.vaccineName)
            } else {
                TapEvent.TO_HIDE_VACCINE.sendLog(vaccine.vaccineName)
            }

            viewModel.updateSetting(vaccine.type, isChecked)
            setUserProperties()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        binding = FragmentSettingDisplayVaccinesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // toolbar
        binding.toolbar.apply {
            title.setText(R.string.setting_menu_hide_vaccines)
            back.setOnClickListener {
                // Pops this screen off the parent's back stack.
                parentFragmentManager.popBackStack()
            }
        }

        val adapter = SettingDisplayVaccinesAdapter(onCheckedChanged)
        binding.vaccinesList.adapter = adapter
        binding.vaccinesList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Scoped to viewLifecycleOwner so emissions stop once the view is destroyed.
        viewModel.vaccinesData.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /**
     * The property returns an empty string, while screenName() below returns the screen label.
     */
    override val screenName: String get() = ""

    override fun screenName(): String = "ワクチン表示・非表示"

    /**
     * Runs after each toggle; requireContext throws if the fragment is detached.
     */
    private fun setUserProperties() {
        UserProperties().setAllProperties(requireContext())
    }
}
