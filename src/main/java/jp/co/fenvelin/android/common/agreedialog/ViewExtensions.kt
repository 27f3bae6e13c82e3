package jp.co.fenvelin.android.common.agreedialog

import androidx.fragment.app.FragmentManager

/**
 * View helpers shared by the agreement dialog and its callers.
 */
object ViewExtensions {

    /** True when [manager] holds no fragment tagged [tag]. */
    @JvmStatic
    fun isNothing(tag: String, manager: FragmentManager): Boolean =
        manager.findFragmentByTag(tag) == null
}
