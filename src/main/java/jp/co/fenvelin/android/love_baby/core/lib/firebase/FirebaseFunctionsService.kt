/*
 * Calls named Firebase callable functions. The two guest code calls first run signInAnonymously,
 * send its error straight to onFailure and skip the function if it fails. Otherwise they call the
 * function with a one-entry map and pass its result to onSuccess or report UNKNOWN to onFailure.
 * Because the call is not awaited, these callbacks fire from Task listeners after the suspend
 * function has returned. sendPushNotification does no sign-in and only logs the outcome.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Firebase Functions 関連のサービスを管理します。
 *
 * このオブジェクトは、ゲストコードの取得、認証、および通知の送信を行います。
 */
object FirebaseFunctionsService {
    /**
     * 通知のメッセージタイプ
     */
    enum class MessageType {
        /**
         * Sent to the function as its name string under "type", so renaming a constant changes the
         * value the function receives.
         */
        REGISTER, UPDATE, DELETE, VACCINATION
    }

    /**
     * ゲストコードを取得します。
     *
     * 匿名サインインを行った後、Firebase Function を呼び出してゲストコードを取得します。
     *
     * @param ownerId オーナーのユーザーID
     * @param onSuccess 成功時のコールバック。取得した HttpsCallableResult を引数に取ります。
     * @param onFailure 失敗時のコールバック。エラー情報を含む ErrorCode を引数に取ります。
     */
    suspend fun getGuestCode(
        ownerId: String,
        onSuccess: (HttpsCallableResult) -> Unit,
        onFailure: (ErrorCode?) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Auth failures reach onFailure as AUTH, unlike function failures, which are reported
            // as UNKNOWN, so callers can tell the two apart.
            val errorCode = AuthenticationService.signInAnonymously()
            if (errorCode != null) {
                onFailure(errorCode)
            } else {
                // Listeners are attached without waiting, so withContext returns before onSuccess
                // or onFailure runs.
                FirebaseFunctions.getInstance().getHttpsCallable("getGuestCode").call(
                    mapOf("ownerId" to ownerId)
                ).addOnSuccessListener {
                    onSuccess.invoke(it)
                }.addOnFailureListener {
                    Logger.e(it)
                    // Every function failure, network errors included, is reduced to UNKNOWN; the
                    // exception itself is only logged.
                    onFailure(ErrorCode.UNKNOWN)
                }
            }
        }
    }

    /**
     * ゲストコードを確認します。
     *
     * 匿名サインインを行った後、Firebase Function を呼び出してゲストコードを確認します。
     *
     * @param guestCode 確認するゲストコード
     * @param onSuccess 成功時のコールバック。結果を含む HttpsCallableResult を引数に取ります。
     * @param onFailure 失敗時のコールバック。エラー情報を含む ErrorCode を引数に取ります。
     */
    suspend fun checkGuestCode(
        guestCode: String,
        onSuccess: (HttpsCallableResult) -> Unit,
        onFailure: (ErrorCode?) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // Same order as getGuestCode: sign-in first, then the function call only if sign-in
            // returned null.
            val errorCode = AuthenticationService.signInAnonymously()
            if (errorCode != null) {
                onFailure(errorCode)
            } else {
                FirebaseFunctions.getInstance().getHttpsCallable("checkGuestCode").call(
                    mapOf("guestCode" to guestCode)
                ).addOnSuccessListener {
                    onSuccess.invoke(it)
                }.addOnFailureListener {
                    Logger.e(it)
                    onFailure(ErrorCode.UNKNOWN)
                }
            }
        }
    }

    /**
     * プッシュ通知を送信します。
     *
     * Firebase Function を呼び出して、指定されたオーナーとユーザー間でプッシュ通知を送信します。
     *
     * @param ownerId オーナーのユーザーID
     * @param fromUserId 送信元のユーザーID
     * @param messageType 送信するメッセージのタイプ（例: VACCINATION, UPDATE など）
     */
    fun sendPushNotification(
        ownerId: String,
        fromUserId: String,
        messageType: MessageType,
    ) {
        Logger.d("### sendPushNotification")
        // Unlike the guest code calls, this one runs no sign-in first, so it uses whatever auth
        // state currently exists.
        FirebaseFunctions.getInstance().getHttpsCallable("sendPushNotification").call(
            mapOf("ownerId" to ownerId, "fromUserId" to fromUserId, "type" to messageType.name)
        ).addOnSuccessListener {
            Logger.d("### sendPushNotification success")
        }.addOnFailureListener {
            Logger.e(it)
        }
    }
}
