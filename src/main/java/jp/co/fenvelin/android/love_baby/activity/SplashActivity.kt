/*
 * Splash screen that runs startup setup and then sends the user to the start screen or the main
 * screen. onCreate clears posted notifications, creates the channel, stores a default alert time,
 * refreshes alarms, and initialises the user ID and analytics on a background coroutine. Back on
 * the main thread it starts TransferTask, which does a once-per-update preference migration and
 * then calls toNext from onPostExecute. toNext sets isTransferTaskCompleted and picks the next
 * activity. onPause cancels a task that has not finished and onResume starts a fresh one, so
 * toNext still runs after the user returns.
 */
package jp.co.fenvelin.android.love_baby.activity

import androidx.appcompat.app.AppCompatActivity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.AppUserApi
import jp.co.fenvelin.android.love_baby.core.InitUniqueId
import jp.co.fenvelin.android.love_baby.core.deeplink.DeepLinkHandler
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.NotificationEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.NotificationEventTypes
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.core.lib.PRUtil
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingAlertFragment
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingBabyFragment
import jp.co.fenvelin.android.love_baby.utility.Log
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    /**
     * Assigned only on the main thread. It stays null until the background user-ID setup reaches
     * its main-thread block, so an onPause before then has nothing to cancel.
     */
    var transferTask: TransferTask? = null
    /**
     * Set only by toNext. Both the cancel in onPause and the restart-or-finish logic in onResume
     * depend on it.
     */
    private var isTransferTaskCompleted: Boolean = false

    private val knFirebasePref by lazy { KNFirebasePref(this) }
    private val campaignStateHolderViewModel by viewModels<CampaignStateHolderViewModel>()

    /**
     * onPause()処理
     */
    override fun onPause() {
        super.onPause()
        // cancel(true) interrupts doInBackground, and a cancelled AsyncTask skips onPostExecute,
        // so toNext cannot fire while the screen is paused.
        if (!isTransferTaskCompleted) {
            // バックグラウンドでのAsyncTask実行をキャンセル
            transferTask?.cancel(true)
        }
    }

    override fun onResume() {
        super.onResume()

        RemoteConfigUtil.fetchAndActivate(this)

        // A task cancelled in onPause is started again so that toNext still runs.
        if (!isTransferTaskCompleted && transferTask?.isCancelled == true) {
            transferTask = TransferTask()
            transferTask!!.execute(null)
        }

        // toNext has already started the next activity, so coming back to the splash closes it
        // instead of showing it again.
        if (isTransferTaskCompleted) {
            finish()
        }
    }

    /**
     * onCreate()処理
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //通知チャネルの設定
        initNotification()
        //通知のために必要な初期設定処理
        initVacAlertIfNeed()
        //システム自動アラーム時設定を強制的に更新（アプリ更新対応）
        SettingAlertFragment.setAlarm(applicationContext, true)
        //システム自動離乳食アラーム時設定を強制的に更新（アプリ更新対応）
        SettingBabyFragment.setRecommendAlarm(applicationContext, true)

        // The analytics user setup runs off the main thread. The switch back to Main comes before
        // fromNotificationOperation and the task start because AsyncTask.execute must be called
        // from the UI thread.
        GlobalScope.launch(Dispatchers.Default) {
            // ユーザIDの初期化
            val initUniqueId = InitUniqueId(AppUserApi(this@SplashActivity), knFirebasePref)
            initUniqueId.initAnalytics()

            PRAnalytics.getInstance().setUserProperty(applicationContext, knFirebasePref)
            withContext(Dispatchers.Main) {
                fromNotificationOperation()

                transferTask = TransferTask()
                transferTask!!.execute(null)
                //GA4にuser_idを送信
                initUniqueId.getMamabKeyIfNeed()?.let {
                    if (it.isNotEmpty()) {
                        GoogleAnalytics4.getInstance().setUserId(it)
                    }
                }
            }
        }

        //スプラッシュに入った時に、カレンダーの月情報をクリア
        val wrapperShared = WrapperShared(this)
        wrapperShared.saveInt("calendar_current_month", 0)

        // ここからステータスバーの色を指定する
        window.apply {
            // 透過設定を解除する
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // and set color
            statusBarColor = ContextCompat.getColor(
                this@SplashActivity,
                android.R.color.white
            )
        }

        // ClarityのDeviceを対象に限定する
        val deviceModel = Build.MODEL
        // Clarity is initialised only when the device model name contains "Pixel", in any letter
        // case.
        if (deviceModel.contains("Pixel", ignoreCase = true)) {
            var config = ClarityConfig("YOUR_CLARITY_PROJECT_ID")
            Clarity.initialize(applicationContext, config)
        }
        // グラフの無制限期間の開始日時を設定
        campaignStateHolderViewModel.setStartDateTimeOfNoLimitPeriodForGraph()
    }

    /**
     * Reached only from TransferTask.onPostExecute. With no current baby ID the user goes to
     * StartActivity. Otherwise DeepLinkHandler chooses the screen and MainActivity opens with it.
     * Both branches finish the splash.
     */
    private fun toNext() {
        isTransferTaskCompleted = true

        // Debug output of the stored baby and mother values. The defaults (-1, "", "0.0") appear
        // for keys that were never saved.
        val sharedPreferences =
            getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        Log.d("LOVE_BABY", "NAME:" + sharedPreferences.getString("baby_name", ""))
        Log.d(
            "LOVE_BABY",
            "SEX:" + sharedPreferences.getInt("baby_sex", -1)
        )
        Log.d(
            "LOVE_BABY",
            "BIRTHDAY:" + sharedPreferences.getLong("baby_birthday", -1)
        )
        Log.d(
            "LOVE_BABY",
            "TIME:" + sharedPreferences.getLong("alert_time", -1)
        )
        Log.d(
            "LOVE_BABY",
            "M_WEIGHT:" + sharedPreferences.getString("mother_weight", "0.0")
        )
        Log.d(
            "LOVE_BABY",
            "M_HEIGHT:" + sharedPreferences.getString("mother_height", "0.0")
        )
        Log.d(
            "LOVE_BABY",
            "BABY_ID:" + sharedPreferences.getString("baby_id", "")
        )

        val util = VaccinePreferencesUtil(this)
        if (util.getCurrentBabyId().isEmpty()) {
            // スタート画面へ
            val startIntent = Intent(this@SplashActivity, StartActivity::class.java)
            startActivity(startIntent)
            finish()
            return
        }

        // DeepLinkがあればそのまま遷移させる
        DeepLinkHandler.handleDeepLink(this) { screen ->
            val mainIntent =
                Intent(this@SplashActivity, jp.co.fenvelin.android.love_baby.activity.MainActivity::class.java)
            // A null screen means there is no deep-link target, so MainActivity opens without the
            // SCREEN_KEY extra.
            if (screen != null) {
                mainIntent.putExtra(SCREEN_KEY, screen)
            }
            startActivity(mainIntent)
            finish()
        }

    }

    /**
     * Runs on the main thread before the task starts. Only launches carrying the
     * NOTIFICATION_GA_EA extra are logged. "alert_next_day" maps to NEXT_DAY and every other value
     * maps to SCHEDULE.
     */
    fun fromNotificationOperation() {
        // リマインド通知から起動してきた場合
        val extra = intent.getStringExtra("NOTIFICATION_GA_EA")
        if (extra != null) {
            PRAnalytics.getInstance().log(
                "通知",
                "リマインド通知から起動",
                "",
                this@SplashActivity
            )

            val eventTypes = if(extra == "alert_next_day") NotificationEventTypes.NEXT_DAY else NotificationEventTypes.SCHEDULE
            NotificationEvent.OPEN_FROM_NOTIFICATION.sendLog(eventTypes.typeName)
        }
    }

    /**
     * 通知時刻の初期設定
     */
    private fun initVacAlertIfNeed() {
        val db = AppDatabase(this)
        val setting = db.selectSetting()
        // selectSetting returning -1 is treated as "no setting stored". The default is therefore
        // inserted only then, and an existing time is never overwritten.
        if (setting == -1L) {
            // The date fields are pinned to year 0, 1 January, so the stored millis vary only by
            // the 08:00:00.000 time of day chosen here.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 0)
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
            calendar.set(Calendar.DATE, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 8)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            db.insertSetting(calendar.timeInMillis)
        }
    }

    private fun initNotification() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification the app has posted, on each splash launch. Creating the
        // channel again with the same "channel" ID does not add a second channel.
        nm.cancelAll()

        val channel = NotificationChannel(
            "channel", "***",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        nm.createNotificationChannel(channel)
    }

    /**
     * バージョン更新時の処理を行い、次の画面へ遷移する
     */
    inner class TransferTask : AsyncTask<String?, Int?, String?>() {
        /**
         * The migration runs only when checkUpdateMessageVersionCode returns false.
         * setUpdateMessageVersionCode then records the version, so the work happens once per
         * update. If the walkthrough was already shown, both the walkthrough-closed flag and the
         * gift-ad-shown flag are set.
         */
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String?): String? {
            if (!PRUtil.checkUpdateMessageVersionCode(this@SplashActivity)) {
                val updateMessageVersionCode = PRUtil.getUpdateMessageVersionCode()
                if (updateMessageVersionCode.isNotEmpty()) {
                    val wrapShared = WrapperShared(applicationContext)
                    val isDoneWalkthrough =
                        wrapShared.getBoolean("KEY_IS_WALK_THROUGH_SHOWED", false)
                    if (isDoneWalkthrough) {
                        wrapShared.saveBoolean("KEY_IS_WALK_THROUGH_CLOSED", true)
                    }
                    // walkthrough表示済みならギフト広告を表示済みにする
                    if (isDoneWalkthrough) {
                        wrapShared.saveBoolean("giftad_showed", true)
                    }

                    // A stored version that is not numeric makes toInt throw
                    // NumberFormatException. That is swallowed here, and the version is still
                    // recorded afterwards.
                    try {
                        val updateMessageVersionCode = PRUtil.getUpdateMessageVersionCode()
                        val updateMessageIntVersionCode = updateMessageVersionCode.toInt()
                        val mamabKey = knFirebasePref!!.getMamabKey()

                        // Only for stored versions below 81 on Android releases newer than R: a
                        // matching mamabKey is logged as an analytics event. No stored value is
                        // changed.
                        if (updateMessageIntVersionCode < 81 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                            // 広告IDがオプトアウトされた状態のmamabKeyを持つユーザーへの対象処理
                            if (mamabKey == "60d9db56b4eab") {
                                PRAnalytics.getInstance().log(
                                    "ユーザー操作",
                                    "広告IDがオプトアウトされた状態のmamabKeyを持っている",
                                    "",
                                    applicationContext
                                )
                            }
                        }
                    } catch (e: NumberFormatException) {
                        //バージョンコードが変なデータの場合は無視する
                    }
                }
                PRUtil.setUpdateMessageVersionCode(this@SplashActivity)
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: String?) {
            // onPostExecute runs on the main thread and only for a task that was not cancelled.
            // That is why onResume restarts a cancelled task.
            toNext()
        }
    }

    companion object {
        /**
         * Intent extra key under which toNext passes the deep-link screen to MainActivity.
         */
        const val SCREEN_KEY = "screen"
    }
}
