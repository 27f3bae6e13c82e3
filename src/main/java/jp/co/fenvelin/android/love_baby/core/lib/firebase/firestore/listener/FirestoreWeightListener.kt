/*
 * Mirrors the weight documents stored under each child's document in Firestore into the local
 * repository. startListen detaches every existing registration, then calls addListener once per
 * bid. Each listener turns document changes into create, update or delete calls on
 * WeightRepository. Registrations live in a companion map keyed by bid, so every instance of this
 * class shares them, and stopListen or removeListener detach them. Repository work goes to a
 * shared queue rather than running inside the Firestore callback.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreWeightModel
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreWeightListener(
    private val weightRepository: WeightRepository
) {
    companion object {
        private const val COLLECTION_NAME = "Weight"
        private const val PARENT_COLLECTION_NAME = "Children"

        /**
         * Keyed by bid, and shared by all instances because it sits in the companion object.
         */
        private val snapshotListeners = mutableMapOf<String, ListenerRegistration>()

        /**
         * Repository work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()
    }

    /**
     * Stopping first leaves listeners for exactly the given bids; an empty list leaves none.
     */
    suspend fun startListen(bids: List<String>) = withContext(Dispatchers.IO) {
        stopListen()
        bids.forEach { bid -> addListener(bid) }
    }

    suspend fun addListener(bid: String) = withContext(Dispatchers.IO) {
        val query = FirebaseFirestore.getInstance()
            .collection(PARENT_COLLECTION_NAME)
            .document(bid)
            .collection(COLLECTION_NAME)

        // On an error the event is logged and dropped, and the listener stays registered.
        val listener = query.addSnapshotListener(EventListener<QuerySnapshot> { snapshot, e ->
            if (e != null) {
                Logger.e(e)
                return@EventListener
            }
            if (snapshot == null) {
                Logger.d("snapshot is null")
                return@EventListener
            }
            for (dc in snapshot.documentChanges) {
                val entity = dc.document.toObject(FirestoreWeightModel::class.java)
                // Each change is queued, so database writes run one at a time in arrival order.
                changeQueue.trySend {
                    // Read inside the queued work, so it sees writes made by earlier queued
                    // changes for the same id.
                    val entityInDb = weightRepository.getWeight(entity.id)
                    when (dc.type) {
                        DocumentChange.Type.ADDED -> {
                            Logger.d("### added")
                            // An ADDED change for an id already stored is skipped; MODIFIED and
                            // REMOVED likewise act only when the row exists, so repeated or stale
                            // events write nothing.
                            if (entityInDb == null) {
                                // The bid is passed along because the entity is built with the
                                // child it belongs to.
                                weightRepository.createWeight(entity.toEntity(bid))
                            }
                        }
                        DocumentChange.Type.MODIFIED -> {
                            Logger.d("### changed")
                            if (entityInDb != null) {
                                weightRepository.updateWeight(entity.toEntity(bid))
                            }
                        }
                        DocumentChange.Type.REMOVED -> {
                            Logger.d("### deleted")
                            if (entityInDb != null) {
                                weightRepository.deleteWeight(entity.toEntity(bid))
                            }
                        }
                    }
                }

            }
        })
        snapshotListeners.put(bid, listener)
    }

    suspend fun stopListen() = withContext(Dispatchers.IO) {
        snapshotListeners.forEach { (_, v) -> v.remove() }
        snapshotListeners.clear()
    }

    /**
     * A bid with no registration leaves the map unchanged.
     */
    suspend fun removeListener(bid: String) = withContext(Dispatchers.IO) {
        snapshotListeners[bid]?.remove()
        snapshotListeners.remove(bid)
    }
}
