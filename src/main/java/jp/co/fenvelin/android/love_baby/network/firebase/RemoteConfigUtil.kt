/*
 * Wraps Firebase Remote Config in a singleton. fetchAndActivate subscribes to a messaging topic,
 * sets the minimum fetch interval, loads the XML defaults, then fetches and activates. Once
 * fetching ends, whether or not it succeeded, it starts the in-house ad image download. The typed
 * getters read the active values, and getInHouseAdModel parses one of them as JSON into an
 * InHouseAdModel.
 */
package jp.co.fenvelin.android.love_baby.network.firebase

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import jp.co.fenvelin.android.inhouse.ad.CloudMessagingClient
import jp.co.fenvelin.android.inhouse.ad.InHouseAdImageDownLoader
import jp.co.fenvelin.android.inhouse.ad.InHouseAdModel
import jp.co.fenvelin.android.inhouse.ad.InHouseAdPref
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.utility.Logger

/**
 * Remote Configを管理するためのUtilクラス
 */

object RemoteConfigUtil {
    /**
     * Minimum fetch interval in seconds: 60 * 60 * 12 = 43200, which is 12 hours.
     */
    private const val DEFAULT_EXPIRATION: Long = 60 * 60 * 12
    const val KEY_SHOULD_WALKTHROUGH: String = "should_Walkthrough"

    @JvmStatic
    fun fetchAndActivate(activity: Activity) {
        CloudMessagingClient.subscribeTopic()

        val remoteConfig = Firebase.remoteConfig
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(getCacheExpiration(activity))
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        //デフォルト値設定
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Firebaseから設定値を取得して適用
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity, object : OnCompleteListener<Boolean?> {
                // The listener is registered with the activity, so the Tasks API removes it if the
                // activity stops first, and the download below then does not start.
                override fun onComplete(task: Task<Boolean?> ) {
                    Logger.d("### remoteConfig fetchAndActivate complete : " + task.isComplete())
                    if (task.isSuccessful()) {
                        val updated: Boolean? = task.getResult()
                        System.out.println(this.javaClass.simpleName + "fetchAndActivate Succeeded")
                    } else {
                        System.out.println(this.javaClass.simpleName + "fetchAndActivate failed")
                    }
                    // This runs on both success and failure, so images download against whichever
                    // values are active, fetched or default.
                    InHouseAdImageDownLoader.initDownload(activity.application)
                }
            })
    }

    /**
     * 設定値の有効期間を算出。
     * キャッシュの無効化フラグが立っている場合は0を返し、最新の値をサーバから取得させる
     */
    private fun getCacheExpiration(activity: Activity): Long {
        // A finishing activity gets the normal 12 hours without the stale flag being read.
        if (activity.isFinishing()) {
            return DEFAULT_EXPIRATION
        }
        //ローカルに記録されているキャッシュの無効化フラグを取得する。trueの場合は無効
        val invalidateCache: Boolean = InHouseAdPref.getBoolean(activity, "remote_config_is_stale", false)
        // A 0 interval lets every fetch reach the server. The flag is not cleared here, so it
        // keeps forcing fresh fetches until something else resets it.
        if (invalidateCache) {
            //キャッシュを破棄
            return 0
        }
        return DEFAULT_EXPIRATION
    }

    /**
     * These getters return the activated value for the key, falling back to the XML defaults set
     * in fetchAndActivate.
     */
    fun getString(key: String): String {
        return Firebase.remoteConfig.getString(key)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        return Firebase.remoteConfig.getLong(key)
    }

    fun getBoolean(key: String): Boolean {
        return Firebase.remoteConfig.getBoolean(key)
    }

    fun getDouble(key: String): Double {
        return Firebase.remoteConfig.getDouble(key)
    }

    /**
     * RemoteConfig内の文字列をInhouseAd表示用のオブジェクトに変換する
     * @param remoteConfigKey RemoteConfig内のキー
     * @return 以下の場合はnullを返却する
     * 1.RemoteConfigから値が取得できなかった時
     * 2.JSON形式からのパースに失敗した時
     */
    @JvmStatic
    fun getInHouseAdModel(remoteConfigKey: String): InHouseAdModel? {
        val remoteConfigString = getString(remoteConfigKey)
        var result : InHouseAdModel? = null
        try {
            // Any parse exception is swallowed, which leaves result null.
            result = Gson().fromJson(remoteConfigString, InHouseAdModel::class.java)
        } catch (e: Exception) {
        }
        return result

    }
}
