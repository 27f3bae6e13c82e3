/*
 * Builds the settings screen and routes each row to its own sub-screen. onCreateView inflates the
 * layout, shows the installed version name, sets the contact badge from the "vaccine" preferences,
 * hides the family and vaccine rows for guest users, and shows a debug menu outside production
 * releases. Each click handler adds a full-screen fragment over android.R.id.content with
 * addToBackStack, so Back returns here. The version name that onCreateView stores in appV is
 * reused by clickContact, so that handler needs onCreateView to have run first.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.activityViewModels

import dagger.hilt.android.AndroidEntryPoint

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentSettingBinding
import jp.co.fenvelin.android.love_baby.ui.fragment.common.MamaFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.debug.DeviceInformationFragment
import jp.co.fenvelin.android.love_baby.ui.navigator.FragmentNavigator
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel

/**
 * The explicit base class makes the generated Hilt_SettingFragment extend GA4Fragment, which is
 * where both screenName overrides below come from.
 */
@AndroidEntryPoint(GA4Fragment::class)
class SettingFragment : Hilt_SettingFragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance; here
     * it only answers the guest-user check.
     */
    private val firestoreViewModel: FirestoreViewModel by activityViewModels()
    /**
     * Every access uses !!, so it must be set before any access; listeners are attached only after
     * inflate assigns it.
     */
    private var binding: RenewFragmentSettingBinding? = null
    /**
     * Holds the versionName read in onCreateView; it stays null if the package lookup fails.
     */
    private var appV: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Runs before inflation and uses the screenName getter, which resolves a string resource.
        PRAnalytics.getInstance().logScreen(screenName, context)

        binding = RenewFragmentSettingBinding.inflate(inflater, container, false)
        val packageManager = requireContext().packageManager

        try {
            // Android 13 (TIRAMISU) added the PackageInfoFlags overload; older releases take int
            // flags. Flags of 0 ask for no extra data, and versionName is filled regardless.
            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    requireContext().packageName,
                    PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                packageManager.getPackageInfo(requireContext().packageName, 0)
            }

            appV = packageInfo.versionName
            // The string resource is formatted with the version name as its argument.
            binding!!.appVersion.text = getString(R.string.setting_app_version, appV)

            binding!!.appVersion.visibility = View.VISIBLE

        } catch (e: PackageManager.NameNotFoundException) {
            // If the app's own package can't be found, the version row is hidden rather than shown
            // with empty text.
            binding!!.appVersion.visibility = View.GONE
        }

        val sp = requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        // The default is true, so the badge shows until clickContact writes false.
        val badgeContact = sp.getBoolean("badge_contact", true)

        // お問い合わせの横バッジ
        if (!badgeContact) {
            binding!!.badgeContact.visibility = View.GONE
        } else {
            binding!!.badgeContact.visibility = View.VISIBLE
        }

        binding!!.childList.setOnClickListener { clickChildList() }
        binding!!.alert.setOnClickListener { clickAlert() }
        binding!!.additionalVaccines.setOnClickListener { clickAdditionalVaccines() }
        binding!!.hideVaccines.setOnClickListener { clickHideVaccines() }
        binding!!.family.setOnClickListener { clickFamily() }
        binding!!.eula.setOnClickListener { clickEula() }
        binding!!.privacy.setOnClickListener { clickPrivacy() }
        binding!!.faq.setOnClickListener { clickFaq() }
        binding!!.contact.setOnClickListener { clickContact() }

        // ゲストユーザーの時は表示しない
        if(firestoreViewModel.isGuestUser()){
            // Separators are hidden together with the rows so that no empty dividers remain.
            binding!!.separator1.visibility = View.GONE
            binding!!.separator2.visibility = View.GONE
            binding!!.separator3.visibility = View.GONE
            binding!!.family.visibility = View.GONE
            binding!!.additionalVaccines.visibility = View.GONE
            binding!!.hideVaccines.visibility = View.GONE
        }

        // In production builds the debug menu keeps its layout visibility and deviceInfo gets no
        // listener.
        if (!CommonUtil.isProductionRelease()) {
            binding!!.debugMenu.visibility = View.VISIBLE
            binding!!.deviceInfo.setOnClickListener {
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .add(
                        android.R.id.content,
                        DeviceInformationFragment.newInstance()
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }

        return binding!!.root
    }

    /**
     * Passes true to SettingBabyListFragment.newInstance; the flag's meaning lies in that class.
     */
    private fun clickChildList() {
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, SettingBabyListFragment.newInstance(true))
            .addToBackStack(null)
            .commit()
    }

    private fun clickAlert() {
        // The tag "SETTING_ALERT" lets other code find this fragment with findFragmentByTag.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, SettingAlertFragment.newInstance(), "SETTING_ALERT")
            .addToBackStack(null)
            .commit()
    }

    private fun clickAdditionalVaccines() {
        // Logs an analytics event before delegating navigation to FragmentNavigator.
        PRAnalytics.getInstance().log("ワクチン追加", "一覧_表示", "", context)
        val supportFragmentManager = requireActivity().supportFragmentManager
        FragmentNavigator.moveToAdditionalVaccinesList(supportFragmentManager)
    }

    private fun clickHideVaccines() {
        PRAnalytics.getInstance().log("設定", "設定_ワクチンの表示・非表示", "", requireContext())
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, SettingDisplayVaccinesFragment(), "SETTING_DISPLAY_VACCINES")
            .addToBackStack(null)
            .commit()
    }

    private fun clickFamily() {
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, InviteFragment(), "INVITE")
            .addToBackStack(null)
            .commit()
    }

    private fun clickEula() {
        PRAnalytics.getInstance().logScreen("設定_利用規約", context)
        val title = getString(R.string.setting_menu_app_eula)
        val url = getString(R.string.url_eula)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance(title, url))
            .addToBackStack(null)
            .commit()
    }

    private fun clickPrivacy() {
        PRAnalytics.getInstance().logScreen("設定_プライバシーポリシー", context)
        val title = getString(R.string.setting_menu_app_privacy)
        val url = getString(R.string.url_privacy)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance(title, url))
            .addToBackStack(null)
            .commit()
    }

    private fun clickFaq() {
        PRAnalytics.getInstance().logScreen("設定_よくある質問", context)
        val title = getString(R.string.setting_menu_app_faq)
        val mailToName = getString(R.string.inquiry_mail_to)
        // getQAUrl returns null if encoding throws, and that value is passed on to WebFragment
        // unchanged.
        val url = getQAUrl("lavebaby", mailToName)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance(title, url))
            .addToBackStack(null)
            .commit()
    }

    private fun clickContact() {
        // The OS release string and the model name are URL-encoded before they go into the query
        // string.
        val osV = Build.VERSION.RELEASE
        val device = Build.MODEL
        // The fallback text stays only if encoding throws; UTF-8 is a standard charset on every
        // Java platform, so these catch blocks are not expected to run.
        var eAppVersion = "noappversion"
        try {
            eAppVersion = URLEncoder.encode(appV, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // それでも握りつぶす
        }
        var eOSVersion = "noosversion"
        try {
            eOSVersion = URLEncoder.encode(osV, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // それでも握りつぶす
        }
        var eDevice = "nodevicename"
        try {
            eDevice = URLEncoder.encode(device, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // それでも握りつぶす
        }
        // Prefilled form query. For example, version "1.2.3", release "14" and model "Model X"
        // give
        // ...entry_974197772=1.2.3&entry_2048069054=Android&entry_822445365=14&entry_894148611=Model+X,
        // because URLEncoder turns a space into +.
        val url = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform" +
                "?entry_974197772=" +
                eAppVersion +
                "&entry_2048069054=Android" +
                "&entry_822445365=" +
                eOSVersion +
                "&entry_894148611=" +
                eDevice
        val title = getString(R.string.setting_menu_contact)
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance(title, url))
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance().log("view", "contact", "", context)

        // お問い合わせを押した場合はバッジを消す
        val spVaccine = requireActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        // The preference is read again, so the write and the badge updates happen only on the
        // first press; later presses skip the whole block.
        val badgeContact = spVaccine.getBoolean("badge_contact", true)
        if (badgeContact) {
            spVaccine.edit().putBoolean("badge_contact", false).apply()
            binding!!.badgeContact.visibility = View.GONE
            // バッジの数を更新するためメインのBottomNavigationBarを更新する
            val fragment = requireActivity().supportFragmentManager.findFragmentByTag("MAMA")
            if (fragment is MamaFragment) {
                fragment.removeBadge(MamaFragment.BOTTOM_NAVI_SETTING)
            }
        }
    }

    /**
     * Joins three pieces with &: a fixed base with appName, then the encoded address, then the
     * encoded deviceInfo. Encoding matters here because deviceInfo contains newlines, spaces and
     * colons.
     */
    private fun getQAUrl(appName: String, address: String): String? {
        var qAUrl: String? = null
        try {
            qAUrl = String.format(
                "%s&%s&%s",
                "https://faq.example/app_qa/?appName=$appName",
                "address=" + URLEncoder.encode(address, "UTF-8"),
                "deviceInfo=" + URLEncoder.encode(deviceInfo, "UTF-8")
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return qAUrl
    }

    /**
     * A computed property: every read queries PackageManager and the preferences again.
     */
    private val deviceInfo: String
        get() {
            var appVersionCode = 0
            val packageManager = requireActivity().packageManager
            try {
                val packageInfo: PackageInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // GET_META_DATA is widened to long for the flags API; the same flag goes
                        // to the int overload below.
                        val packageInfoFlags = PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        packageManager.getPackageInfo(requireContext().packageName, packageInfoFlags)
                    } else {
                        packageManager.getPackageInfo(requireContext().packageName, PackageManager.GET_META_DATA)
                    }
                // getLongVersionCode packs versionCodeMajor into the high 32 bits; toInt keeps the
                // low 32 bits, which are the plain versionCode. If the lookup fails, the value
                // stays 0.
                appVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val pref = KNFirebasePref(requireActivity())
            val mamabKey = pref.getMamabKey()
            // A missing key is reported as "noUserId".
            val uid = mamabKey ?: "noUserId"
            // "Local+Server" when the data is shared with family, otherwise "Local".
            val dataVersion = if (pref.isSharedWithFamily()) "Local+Server" else "Local"
            // The leading blank lines separate this block from the text before it. OSVersion here
            // is the API level from SDK_INT (for example 34), not the release string that
            // clickContact sends.
            return String.format(
                "\n\n" +
                        "AppName: %s\n" +
                        "AppVersion: %d\n" +
                        "Device: %s\n" +
                        "OSVersion: %d\n" +
                        "UserID: %s\n" +
                        "DataLocation: %s",
                getString(R.string.app_name),
                appVersionCode,
                Build.MODEL,
                Build.VERSION.SDK_INT,
                uid,
                dataVersion
            )
        }

    /**
     * Resolved from a resource, so it needs an attached context; onCreateView uses it for
     * logScreen.
     */
    override val screenName: String get() {
        return getString(R.string.home_bottom_tab_setting)
    }

    /**
     * A fixed label, separate from the resource-based screenName property above.
     */
    override fun screenName(): String = "設定"

    companion object {
        @JvmStatic
        fun newInstance(): SettingFragment {
            // An empty Bundle means arguments is never null, even though nothing is stored in it.
            val args = Bundle()
            return SettingFragment().apply { arguments = args }
        }
    }
}
