/*
 * Hosts every screen directly in android.R.id.content and finds them later by fragment tag,
 * starting with a MamaFragment tagged "MAMA". onCreate colours the status bar, installs that base
 * screen and shows a PraiseFragment for each non-null vaccine praise event. Listening is tied to
 * the resumed state: onResume starts Firestore and campaign listening and refreshes remote config,
 * and onPause stops Firestore listening. Back presses and the WebFragment and BabyInfoDialog
 * callbacks are passed to whichever tagged fragments are present.
 */
package jp.co.fenvelin.android.love_baby.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.FragmentPerformanceTracer
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil
import jp.co.fenvelin.android.love_baby.ui.dialog.BabyInfoDialog
import jp.co.fenvelin.android.love_baby.ui.fragment.calendar.CalendarDetailFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.calendar.CalendarFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.MamaFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.PraiseFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.GraphFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.home.HomeFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingAlertFragment
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.viewmodel.FirestoreViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), WebFragment.WebFragmentCallback, BabyInfoDialog.Callback {

    /**
     * Started with this activity in onCreate, before any fragment is added, so the first screen is
     * covered.
     */
    private val performanceTracer = FragmentPerformanceTracer()
    private val vaccineViewModel: VaccineViewModel by viewModels()
    private val firestoreViewModel: FirestoreViewModel by viewModels()
    private val listenRemoteCampaignStateViewModel: ListenRemoteCampaignStateViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        performanceTracer.start(this)

        val window = window
        // statusBarColor only takes effect when the translucent status flag is cleared and the
        // window draws system bar backgrounds, so these two flag changes must come before the
        // colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // Runs on every onCreate, including recreation, so the base screen is installed again each
        // time.
        toMamaFragment()

        // ワクチン称賛イベントを検知して称賛画面を開く
        vaccineViewModel.praiseEventLiveData.observe(this) { praiseEvent ->
            Logger.d("### praiseEventLiveData changed ${praiseEvent?.code?.name}")
            // A null value is ignored, so only a real event opens the praise screen.
            if (praiseEvent != null) {
                // Uses add instead of replace so the Mama screen stays underneath, and the back
                // stack entry lets a back press remove the praise screen.
                supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, PraiseFragment.newInstance(praiseEvent.code.rawValue
                                , praiseEvent.imageResourceId
                                , praiseEvent.bannerEventId)
                                , "PRAISE")
                        .addToBackStack(null)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit()
                // Called right after the transaction is queued, so the view model learns that this
                // event has been shown.
                vaccineViewModel.onShowedPraiseEvent()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so config, Firestore and campaign state are requested again every
        // time the user returns.
        RemoteConfigUtil.fetchAndActivate(this)
        firestoreViewModel.startListen()
        listenRemoteCampaignStateViewModel.listenAppliedCampaignOnlyIfFamilyShared()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startListen in onResume, so Firestore is only listened to while the activity
        // is in the foreground.
        firestoreViewModel.stopListen()
    }

    public override fun onBackPressed() {
        // Settings alert is checked before the web screen, so when both are present only the
        // settings alert handles the press and the default back action is skipped.
        if (supportFragmentManager.findFragmentByTag("SETTING_ALERT") != null) {
            val fragment = supportFragmentManager.findFragmentByTag("SETTING_ALERT") as SettingAlertFragment?
            fragment?.clickBack()
            return
        }

        if (supportFragmentManager.findFragmentByTag("WEB") != null) {
            val fragment = supportFragmentManager.findFragmentByTag("WEB") as WebFragment?
            fragment?.clickBack()
            return
        }

        // Unlike the two cases above, this one falls through, so the detail is refreshed and the
        // default back action still runs.
        if (supportFragmentManager.findFragmentByTag("CALENDAR_DETAIL") != null) {
            val fragment = supportFragmentManager.findFragmentByTag("CALENDAR_DETAIL") as CalendarDetailFragment?
            fragment?.refresh()
        }

        super.onBackPressed()
    }

    override fun onBackClicked() {
        // If no MAMA fragment is found, nothing happens.
        val fragment = supportFragmentManager.findFragmentByTag("MAMA") as MamaFragment?
        if (fragment != null) {
            fragment.closePresentList()
            fragment.show()
        }
    }

    override fun onSwitchChild() {
        // Only the first fragment found in the order HOME, CALENDAR, GRAPH is refreshed.
        val homeFragment = supportFragmentManager.findFragmentByTag("HOME") as HomeFragment?
        val calendarFragment = supportFragmentManager.findFragmentByTag("CALENDAR") as CalendarFragment?
        val graphFragment = supportFragmentManager.findFragmentByTag("GRAPH") as GraphFragment?
        if (homeFragment != null) {
            homeFragment.refresh()
        } else if (calendarFragment != null) {
            calendarFragment.refresh()
        } else if (graphFragment != null) {
            graphFragment.refresh()
        }
    }

    //region private

    private fun toMamaFragment() {
        val fragment = MamaFragment.newInstance()
        val args = Bundle()
        fragment.arguments = args
        // Replace removes whatever fragments are currently in the content container.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // risk of the change being lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, "MAMA").commitAllowingStateLoss()
    }

    //endregion
}
