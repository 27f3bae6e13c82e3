/*
 * Writes owner and guest user documents into the Firestore "Users" collection and reports the
 * outcome as a nullable ErrorCode. Both public creators run on the IO dispatcher. Each builds a
 * model marked valid with a one-item device token list, chooses the document ID and hands it to
 * the private generic set. That helper returns null on success and NETWORK on failure.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreGuestUserModel
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreOwnerUserModel
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object FirestoreUserRepository {
    private const val COLLECTION_NAME = "Users"

    /**
     * Ownerユーザーの作成
     *
     * @param ownerId     オーナーのユーザーID
     * @param deviceToken ユーザー保持者のデバイストークン
     * @param isAppliedCampaign キャンペーン適応情報
     */
    suspend fun createOwner(ownerId: String, deviceToken: String, isAppliedCampaign: Boolean? = null): ErrorCode? = withContext(Dispatchers.IO) {
        val firestore = FirebaseFirestore.getInstance()
        // The owner document is keyed by ownerId, and isAppliedCampaign stays null unless the
        // caller passes it.
        val ownerUser = FirestoreOwnerUserModel(
            type = FirestoreUserType.OWNER.type,
            isValid = true,
            isAppliedCampaign = isAppliedCampaign,
            deviceToken = listOf(deviceToken)
        )

        set(
            data = ownerUser,
            target = firestore.collection(COLLECTION_NAME).document(ownerId)
        )
    }

    /**
     * Guestユーザーの作成
     *
     * @param ownerId      オーナーユーザーID
     * @param guestId      ゲストユーザーID
     * @param deviceToken  ユーザー保持者のデバイストークン
     * @param name         ゲストユーザーの名前
     */
    suspend fun createGuest(ownerId: String, guestId: String, deviceToken: String, name: String): ErrorCode? =
        withContext(Dispatchers.IO) {
            // The guest document is keyed by guestId, while ownerId is stored in its body, linking
            // the guest to its owner.
            val guestUser = FirestoreGuestUserModel(
                id = guestId,
                name = name,
                type = FirestoreUserType.GUEST.type,
                ownerId = ownerId,
                isValid = true,
                deviceToken = listOf(deviceToken)
            )
            set(
                data = guestUser,
                target = FirebaseFirestore.getInstance().collection(COLLECTION_NAME).document(guestId)
            )
        }

    /**
     * ドキュメントのセット
     *
     * @param data        セット時のデータ
     * @param target      登録するドキュメント情報
     */
    private suspend fun <T> set(
        data: T,
        target: DocumentReference,
    ): ErrorCode? = withContext(Dispatchers.IO) {
        // Starting at null means a write that raises no failure returns null.
        var errorCode: ErrorCode? = null
        // A Firestore set without merge options replaces any existing document at target with
        // data.
        target.set(data)
            .addOnSuccessListener {
                Logger.d("### set success")
                errorCode = null
            }
            .addOnFailureListener { exception ->
                Logger.e(exception)
                // Every failure maps to NETWORK regardless of cause, whether it is reported by the
                // listener or thrown by await.
                errorCode = ErrorCode.NETWORK
            }.let { task -> runCatching { task.await() }.onFailure { errorCode = ErrorCode.NETWORK } }

        // A caller treats null as success and NETWORK as a failed write.
        errorCode
    }
}
