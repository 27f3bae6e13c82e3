/*
 * Opens screens by adding fragments on top of the activity's content root (android.R.id.content)
 * and pushing each transaction onto the back stack, so Back removes the added fragment and shows
 * the screen beneath it. Fragments are added rather than replaced, so the earlier screen stays in
 * place underneath. Two of the three routes also send analytics events right after committing the
 * transaction.
 */
package jp.co.fenvelin.android.love_baby.ui.navigator

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.sickness.SicknessDescriptionsFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.additional_vaccines.AdditionalVaccineListFragment
import kotlin.jvm.JvmStatic

object FragmentNavigator {
    fun moveToSicknessDescriptionsFragment(fragmentManager: FragmentManager, context: Context) {
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(android.R.id.content, SicknessDescriptionsFragment(), null)
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance()
            .log("病気/ケガ", "病気/ケガについて_タップ", "", context)
    }

    /**
     * Opens a WebFragment for one entry under the tag "WEB", then logs the entry's tag to both
     * analytics services. sicknessDescriptionsData.tag must be non-null, because the screen-view
     * call asserts it with !!.
     */
    fun moveToEachSicknessDescription(activity: FragmentActivity, sicknessDescriptionsData: SicknessDescriptionsData) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebFragment.newInstance(sicknessDescriptionsData.tag, sicknessDescriptionsData.url), "WEB")
            .addToBackStack(null)
            .commit()
        PRAnalytics.getInstance()
            .log("病気/ケガ", "${sicknessDescriptionsData.tag}_タップ", "", activity)
        GoogleAnalytics4.getInstance()
            .screenView(SicknessDescriptionsFragment.SicknessDescriptionsWebView(sicknessDescriptionsData.tag!!))
    }

    @JvmStatic
    fun moveToAdditionalVaccinesList(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction()
            .add(android.R.id.content, AdditionalVaccineListFragment(), "SETTING_ADDITIONAL_VACCINES")
            .addToBackStack(null)
            .commit()
    }
}
