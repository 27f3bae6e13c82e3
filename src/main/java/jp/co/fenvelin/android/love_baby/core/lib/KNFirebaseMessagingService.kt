/*
 * Receives Firebase Cloud Messaging events. Each new push token is saved through KNFirebasePref.
 * Each incoming message's data map is logged, then the whole message is handed to
 * CloudMessagingClient with the application context.
 */
package jp.co.fenvelin.android.love_baby.core.lib

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.co.fenvelin.android.inhouse.ad.CloudMessagingClient
import jp.co.fenvelin.android.love_baby.utility.Logger

class KNFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Logger.d("### onNewToken : $token")
        KNFirebasePref(baseContext).setDeviceToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val knaPayload = remoteMessage.data
        Logger.d("### $knaPayload")

        CloudMessagingClient.onMessageReceived(applicationContext, remoteMessage)
    }

}
