/*
 * Works out which screen an activity was opened for and reports it through an optional callback. A
 * non-blank "screen" extra on the launch intent wins and ends the work at once. Otherwise the
 * intent goes to Firebase Dynamic Links, and the callback later gets the link's "screen" query
 * parameter, or null when there is no link. On a lookup failure only an error is logged and the
 * callback is never called.
 */
package jp.co.fenvelin.android.love_baby.core.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import jp.co.fenvelin.android.love_baby.utility.Logger

object DeepLinkHandler {

    fun handleDeepLink(activity: Activity, listener: ((String?) -> Unit)? = null) {
        val intent: Intent = activity.intent
        // Returning here keeps a notification launch from also reporting a dynamic link.
        if (handleFCMIfNeed(intent, listener)) {
            return
        }
        handleDynamicLinkIfNeed(activity, listener)
    }

    /**
     * Firebase Cloud Messagingの処理（画面リンク）
     */
    private fun handleFCMIfNeed(intent: Intent, listener: ((String?) -> Unit)?): Boolean {
        var isFCM = false
        intent.getStringExtra("screen")?.let {
            if (it.isNotBlank()) {
                isFCM = true
                listener?.invoke(it)
            }
        }
        return isFCM
    }

    /**
     * Firebase Dynamic Linksの処理
     */
    private fun handleDynamicLinkIfNeed(activity: Activity, listener: ((String?) -> Unit)?) {
        Firebase.dynamicLinks
            .getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                Logger.d("### dynamicLinks Success:[${pendingDynamicLinkData?.link}] ###")
                val link: Uri = pendingDynamicLinkData?.link ?: run {
                    listener?.invoke(null)
                    return@addOnSuccessListener
                }
                val screenLink: String? = link.getQueryParameter("screen")
                listener?.invoke(screenLink)
            }
            .addOnFailureListener(activity) { e ->
                Logger.e(e)
            }
    }
}
