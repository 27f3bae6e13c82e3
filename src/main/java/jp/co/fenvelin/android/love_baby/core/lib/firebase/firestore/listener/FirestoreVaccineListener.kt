/*
 * Keeps the local vaccine master in step with one owner's Firestore "Vaccine" subcollection under
 * "Users". A snapshot listener turns each document change into work on a shared queue, and that
 * work creates, updates or deletes the matching entry in the repository. Listener registrations
 * are kept in a list shared by every instance, so stopListen can detach them all.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreVaccineModel
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreVaccineListener(private val vaccineMasterRepository: VaccineMasterRepository) {
    /**
     * Every registration in the shared list is removed before a new one is added, so calling this
     * again for another owner replaces the earlier listener and does not add a second one.
     */
    suspend fun startListen(ownerId: String): Boolean {
        return withContext(Dispatchers.IO) {
            stopListen()
            addListener(ownerId)
        }
    }

    /**
     * Unlike startListen, this leaves existing registrations in place, so two calls for the same
     * owner would apply each change twice; returns the result of adding the registration to the
     * list.
     */
    suspend fun addListener(ownerId: String): Boolean {
        return withContext(Dispatchers.IO) {
            var repository = vaccineMasterRepository
            var snapshotListener =
                FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
                    .document(ownerId)
                    .collection(COLLECTION_NAME)
                    .addSnapshotListener { snapshots, e ->
                        if (e != null) {
                            Logger.e(e)
                            return@addSnapshotListener
                        }

                        if (snapshots == null) {
                            Logger.d("snapshot is null")
                            return@addSnapshotListener
                        }
                        // Mirror each remote change into the local vaccine master
                        for (dc in snapshots.documentChanges) {
                            // The model's id must be a numeric string, because it is matched with
                            // toInt, e.g. id "12" finds vaccineType 12.
                            var model = dc.document.toObject(FirestoreVaccineModel::class.java)
                            // Each change is queued, so the listener callback returns without
                            // waiting for repository work.
                            changeQueue.trySend {
                                // The lookup runs inside the queued work, so it sees the results
                                // of earlier queued changes.
                                var vaccine = repository.getAdditionalVaccinesList()
                                    .find { it.vaccineType == model.id.toInt() }
                                when (dc.type) {
                                    DocumentChange.Type.ADDED -> {
                                        Logger.d("### added")
                                        // An ADDED event for a type already held locally is
                                        // ignored, which avoids duplicate entries.
                                        if (vaccine == null) {
                                            repository.createVaccine(model.toEntity())
                                        }
                                    }
                                    DocumentChange.Type.MODIFIED -> {
                                        Logger.d("### changed")
                                        // MODIFIED and REMOVED act only on types already held
                                        // locally.
                                        if (vaccine != null) {
                                            repository.updateVaccine(model.toEntity())
                                        }
                                    }
                                    DocumentChange.Type.REMOVED -> {
                                        Logger.d("### deleted")
                                        if (vaccine != null) {
                                            repository.deleteVaccine(model.toEntity())
                                        }
                                    }
                                }
                            }
                        }
                    }
            // Stored so that stopListen can detach it later.
            snapshotListeners.add(snapshotListener)
        }
    }

    suspend fun stopListen() {
        withContext(Dispatchers.IO) {
            // Each registration is detached before the list is emptied.
            snapshotListeners.map {
                it.remove()
            }
            snapshotListeners.clear()
        }
    }

    companion object {
        private const val COLLECTION_NAME = "Vaccine"
        private const val PARENT_COLLECTION_NAME = "Users"
        /**
         * Held in the companion object, so it is shared by all instances and owners.
         */
        private val snapshotListeners: MutableList<ListenerRegistration> = ArrayList()

        /**
         * Repository work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()
    }
}
