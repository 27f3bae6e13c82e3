/*
 * Keeps the local height repository in step with the Height subcollection stored under each
 * Children document in Firestore. startListen swaps in one snapshot listener per bid, and each
 * listener turns every reported document change into a job on a shared queue. That job looks up
 * the local record by id and creates, deletes or updates it. Registrations are kept in a
 * companion-level map keyed by bid, so stopListen and removeListener also detach listeners that
 * were added through other instances.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreHeightModel
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreHeightListener(
    private val heightRepository: HeightRepository
) {

    /**
     * Detaching everything first means each call replaces the previous set. For example, calling
     * with ["a", "b"] and then with ["b"] leaves only b attached.
     */
    suspend fun startListen(bids: List<String>) = withContext(Dispatchers.IO) {
        stopListen()

        bids.forEach { bid ->
            addListener(bid)
        }
    }

    suspend fun addListener(bid: String) = withContext(Dispatchers.IO) {

        val listener = FirebaseFirestore
            .getInstance()
            .collection(PARENT_COLLECTION_NAME)
            .document(bid)
            .collection(COLLECTION_NAME)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // On error nothing is queued for this event, and the registration stays in the
                    // map.
                    Logger.e(e)
                    return@addSnapshotListener
                }
                if (snapshot == null) {
                    Logger.d("snapshot is null")
                    return@addSnapshotListener
                }

                // Firestore reports every existing document as ADDED in a listener's first
                // snapshot, so existing rows come through this loop too.
                snapshot.documentChanges.forEach { dc ->
                    val heightModel = dc.document.toObject(FirestoreHeightModel::class.java)

                    // Each change is queued, so repository work happens off the snapshot callback,
                    // one change at a time in arrival order.
                    changeQueue.trySend {
                        // The lookup runs inside the queued job, so it sees local state after
                        // earlier changes have already been applied.
                        val height = heightRepository.getHeight(heightModel.id)
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                Logger.d("### added")
                                // 「ローカルに存在しない」身長情報ならローカルに作成
                                if (height == null) {
                                    // The bid passed to addListener ties the created entity to its
                                    // parent Children document.
                                    val heightEntity = heightModel.toEntity(bid)
                                    heightRepository.createHeight(heightEntity)
                                }
                            }
                            DocumentChange.Type.REMOVED -> {
                                Logger.d("### deleted")
                                // 「ローカルに存在した」なら身長情報を削除
                                if (height != null) {
                                    val heightEntity = heightModel.toEntity(bid)
                                    heightRepository.deleteHeight(heightEntity)
                                }
                            }
                            DocumentChange.Type.MODIFIED -> {
                                Logger.d("### changed")
                                // 「ローカルに存在した」なら身長情報を更新
                                if (height != null) {
                                    val heightEntity = heightModel.toEntity(bid)
                                    heightRepository.updateHeight(heightEntity)
                                }
                            }
                        }
                    }
                }
            }

        // The map entry is keyed by bid and is later used by removeListener and stopListen to
        // detach this registration.
        snapshotListeners.put(bid, listener)
    }

    suspend fun stopListen() = withContext(Dispatchers.IO) {
        snapshotListeners.entries.forEach { listener ->
            listener.value.remove()
        }
        // Clearing happens after every registration has been removed, so the map only ever holds
        // attached listeners.
        snapshotListeners.clear()
    }

    suspend fun removeListener(bid: String) = withContext(Dispatchers.IO) {
        // An unknown bid is a no-op here and in the following map removal.
        snapshotListeners[bid]?.remove()
        snapshotListeners.remove(bid)
    }

    companion object {
        private val snapshotListeners: MutableMap<String, ListenerRegistration> = mutableMapOf()

        /**
         * Repository work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()

        private const val COLLECTION_NAME = "Height"
        private const val PARENT_COLLECTION_NAME = "Children"
    }
}
