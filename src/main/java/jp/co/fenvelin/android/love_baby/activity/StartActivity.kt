/*
 * Entry screen for users who have not finished setup. It hosts a navigation graph in
 * nav_host_fragment and acts as WebFragment's callback. onCreate forwards straight to MainActivity
 * unless this is the first launch and there is no current baby ID. A back press on the web
 * destination is handed to WebFragment, which can call onBackClicked to leave for MainActivity.
 */
package jp.co.fenvelin.android.love_baby.activity

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.FragmentPerformanceTracer
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment

@AndroidEntryPoint(AppCompatActivity::class)
class StartActivity : Hilt_StartActivity(), WebFragment.WebFragmentCallback {
    private lateinit var navHostFragment: NavHostFragment
    private val performanceTracer = FragmentPerformanceTracer()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        performanceTracer.start(this)
        this.setContentView(R.layout.activity_start)

        // ステータスバーの色を指定する
        window.apply {
            // 透過設定を解除する
            clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            // and set color
            statusBarColor = ContextCompat.getColor(this@StartActivity, R.color.colorPrimary)
        }
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // If isFirst() is true and the baby ID is empty, the result is false and the start flow
        // stays on screen. If either condition fails, for example a baby ID already exists, the
        // user goes to MainActivity.
        val hasSharedPref =
            !(VaccinePreferencesUtil(this).isFirst() && VaccinePreferencesUtil(
                this
            ).getCurrentBabyId().isEmpty())
        if (hasSharedPref) {
            val startIntent = Intent(this, MainActivity::class.java)
            startActivity(startIntent)
            finish()

            return
        }
    }

    override fun onResume() {
        super.onResume()

        RemoteConfigUtil.fetchAndActivate(this)
    }


    //webFragment表示中の「戻る」はWebFragmentに処理を任せる
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val destination = navHostFragment.navController.currentDestination
        if (destination?.id == R.id.webFragment) {
            // Treats the nav host's first child fragment as the one on screen. If it is not a
            // WebFragment, the back press is dropped.
            val fragment = navHostFragment.childFragmentManager.fragments[0]
            if (fragment is WebFragment) {
                fragment.clickBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    // 「戻る」ボタン時、MainActivityへ遷移する
    override fun onBackClicked() {
        // Called by WebFragment. Finishing here removes StartActivity from the back stack, so
        // pressing back in MainActivity does not return to it.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
}
