/*
 * Keeps the local vaccine schedule repository in step with Firestore by attaching one snapshot
 * listener per bid to the Schedule subcollection under Children/{bid}. Registrations live in a
 * companion map keyed by bid, so every instance shares them, and startListen removes all existing
 * ones before attaching the new set. Each document change is turned into a FirestoreScheduleModel
 * and handed to changeQueue as a repository job.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreScheduleModel
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreScheduleListener(private val scheduleRepository: VaccineScheduleRepository) {

    companion object {
        private const val COLLECTION_NAME = "Schedule"
        private const val PARENT_COLLECTION_NAME = "Children"
        /**
         * Shared by all instances; stopListen and removeListener depend on every registration
         * being recorded here by bid.
         */
        private val snapshotListeners = mutableMapOf<String, ListenerRegistration>()

        /**
         * Repository work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()
    }

    suspend fun startListen(bids: List<String>) {
        withContext(Dispatchers.IO) {
            // Detaches the previous listeners so the bid list replaces the old set instead of
            // adding to it.
            stopListen()
            for (bid in bids) {

                addListener(bid)

            }
        }
    }

    suspend fun addListener(bid: String) =
        withContext(Dispatchers.IO) {
            val collectionRef = FirebaseFirestore.getInstance()
                .collection(PARENT_COLLECTION_NAME)
                .document(bid)
                .collection(COLLECTION_NAME)

            // Mirrors every remote schedule change into the local repository
            val snapshotListener = collectionRef.addSnapshotListener { snapshot, error ->
                if (error != null) {
                    Logger.e(error)
                    return@addSnapshotListener
                }

                if (snapshot == null) {
                    Logger.d("snapshot is null")
                    return@addSnapshotListener
                }

                for (dc in snapshot.documentChanges) {
                    val model = dc.document.toObject(FirestoreScheduleModel::class.java)
                    // The snapshot callback is not a suspend context, so trySend enqueues without
                    // waiting; the lookup inside runs when the job runs, not when the change
                    // arrives.
                    changeQueue.trySend {
                        val data = scheduleRepository.getScheduleById(model.id)
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                Logger.d("### added")
                                // The first snapshot reports every existing document as ADDED, so
                                // this check keeps re-listening from creating rows that already
                                // exist.
                                if (data == null) {
                                    scheduleRepository.createSchedule(model.toEntity(bid))
                                }
                            }
                            DocumentChange.Type.MODIFIED -> {
                                Logger.d("### changed")
                                // Changes for ids with no local row are ignored here and in
                                // REMOVED.
                                if (data != null) {
                                    scheduleRepository.updateSchedule(model.toEntity(bid))
                                }
                            }
                            DocumentChange.Type.REMOVED -> {
                                Logger.d("### deleted")
                                if (data != null) {
                                    scheduleRepository.deleteSchedule(model.toEntity(bid))
                                }
                            }
                        }
                    }
                }
            }
            snapshotListeners.put(bid, snapshotListener)
        }

    suspend fun stopListen() {
        withContext(Dispatchers.IO) {
            val iterator = snapshotListeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                listener.value.remove()
            }
            // Each registration was removed above, so clearing leaves no listener untracked.
            snapshotListeners.clear()
        }
    }

    suspend fun removeListener(bid: String) =
        withContext(Dispatchers.IO) {
            // A bid with no entry is a no-op; the withContext result is the removed registration
            // or null.
            snapshotListeners[bid]?.remove()
            snapshotListeners.remove(bid)
        }
}
