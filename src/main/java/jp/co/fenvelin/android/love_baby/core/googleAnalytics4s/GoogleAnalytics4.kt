/*
 * Sends screen views, events, user properties and the user id to Firebase Analytics through one
 * process-wide instance. createInstance must run before getInstance, which IEvent.sendLog relies
 * on. The Firebase client is fetched lazily from the context given at creation, repeated screen
 * views are dropped, and text parameters are capped at 100 characters.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import jp.co.fenvelin.android.love_baby.utility.Logger

class GoogleAnalytics4(context: Context) {
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    //画面表示の最終送信値
    private var lastSendViewName = ""

    fun screenView(iScreenView: IScreenView) {
        val className = iScreenView::class.java.simpleName
        val screenName = iScreenView.screenName()
        if (screenName.isNotBlank()) {
            val sendName = screenName + iScreenView.screenViewDetail()
            //最終送信値と同じ値は送らない
            if (sendName == lastSendViewName) return
            //最終送信値の保持
            lastSendViewName = sendName
            Logger.d("### screenName:[$screenName] className:[$className]")
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
                iScreenView.screenViewDetail()?.let {
                    param(EventParamKey.DETAIL.string, it.take(PARAM_MAX_LENGTH))
                }
            }
        }
    }

    fun event(event: IEvent, params: List<EventParam>? = null) {
        Logger.d("### eventName:[${event.eventName}] detail:[$params] ###")
        firebaseAnalytics.logEvent(event.eventName) {
            params?.forEach {
                // Null values are left out rather than sent.
                val value = it.value ?: return@forEach
                when (value) {
                    is Long -> param(it.key.string, value)
                    else -> param(it.key.string, value.toString().take(PARAM_MAX_LENGTH))
                }
            }
        }
    }

    fun setUserProperty(userProperty: UserProperties.IUserProperty) {
        Logger.d("### userProperty:[${userProperty.keyName}] value:[${userProperty.valueName}] ###")
        firebaseAnalytics.setUserProperty(userProperty.keyName, userProperty.valueName)
    }

    fun setUserId(userId: String) {
        Logger.d("set user id: $userId")
        firebaseAnalytics.setUserId(userId)
    }

    companion object {
        private const val PARAM_MAX_LENGTH = 100
        @Volatile
        private var instance: GoogleAnalytics4? = null
        /**
         * The volatile field lets later calls skip the lock, and the second check stops two racing
         * threads from both creating one; contexts passed after the first are ignored.
         */
        fun createInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: GoogleAnalytics4(context).also { instance = it }
        }

        /**
         * Throws NullPointerException if createInstance has not run yet.
         */
        fun getInstance() = instance!!
    }
}
