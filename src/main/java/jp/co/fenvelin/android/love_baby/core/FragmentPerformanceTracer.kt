/*
 * start hooks lifecycle callbacks, child fragments included, into the support fragment manager,
 * and those callbacks share startTimes. Creation stores a timestamp. The first resume removes it
 * and logs the gap, so later resumes log nothing unless the fragment is created again. Destruction
 * drops the entries of fragments that never resumed.
 */
package jp.co.fenvelin.android.love_baby.core

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.co.fenvelin.android.love_baby.utility.Logger

/**
 * Traces how long each fragment of an activity takes from creation until it is resumed.
 */
class FragmentPerformanceTracer {
    private val startTimes = mutableMapOf<Fragment, Long>()

    fun start(activity: Activity) {
        // Activities without a support fragment manager are skipped silently.
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragmentActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    // Uses the uptime clock, so changes to the wall clock do not skew the gap.
                    startTimes[f] = SystemClock.elapsedRealtime()
                }

                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    startTimes.remove(f)?.let {
                        // A fragment created at 1000 ms and resumed at 1250 ms logs 250 ms.
                        Logger.d("${f.javaClass.simpleName} resumed in ${SystemClock.elapsedRealtime() - it} ms")
                    }
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    startTimes.remove(f)
                }
            }, true
        )
    }
}
