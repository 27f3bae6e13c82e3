/*
 * Writes and observes a boolean campaign-application flag on documents in the Firestore "Users"
 * collection. Updates are merged in asynchronously, with failures only logged, while the listener
 * turns snapshot callbacks into a Flow that lives as long as its collector.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.concrete

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import javax.inject.Inject
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * FirestoreのUsersコレクションでキャンペーン応募状態を扱う
 */
class UserFirestore
@Inject
constructor(
    private val db: FirebaseFirestore
) {
    /**
     * ユーザーのキャンペーン応募状態を更新
     */
    fun updateIsAppliedCampaign(hostUsersDocumentId: String, user: HashMap<String, Boolean>) {
        // Merge writes only the keys in the map and leaves other fields of the document intact.
        db.collection("Users").document(hostUsersDocumentId)
            .set(user, SetOptions.merge())
            .addOnSuccessListener { }
            .addOnFailureListener {
                Logger.e(it)
            }
    }

    /**
     * 指定ユーザーのキャンペーン応募状態のリアルタイムリスナー
     */
    fun listenMamaIsAppliedCampaign(hostUserDocumentId: String): Flow<Boolean> = callbackFlow {
        // If building the reference throws, the flow closes with that error and no listener is
        // registered.
        val reference = runCatching {
            db.collection("Users").document(hostUserDocumentId)
        }.onFailure {
            close(it)
        }.getOrNull()
        // Snapshot errors are ignored, and a null snapshot emits nothing.
        val listenerRegistration = reference?.addSnapshotListener { value, _ ->
            value ?: return@addSnapshotListener
            // A missing or null field emits nothing, while a read that throws emits false.
            runCatching {
                value.getBoolean("isAppliedCampaign")?.let { isAppliedCampaign ->
                    trySend(isAppliedCampaign)
                }
            }.onFailure {
                trySend(false)
            }
        }

        // Removing the registration on cancellation stops further Firestore callbacks.
        awaitClose { listenerRegistration?.remove() }
    }

}
