/*
 * Mirrors a Firestore collection of child documents, filtered by owner id, into local baby
 * records, hidden-vaccine records and shared preferences. A snapshot listener turns each document
 * change into a model and queues repository work, which decides between add, update and delete by
 * comparing the model with the local baby of the same id. Adding a child also starts the
 * child-related listeners, and deleting one stops them. Listener registrations are kept in a list
 * shared by every instance, so startListen, addListener and stopListen all act on the same set.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreChildrenModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreChildrenListener(
    private val wrapperShared: WrapperShared,
    private val babyRepository: BabyRepository,
    private val hideVaccinesRepository: SettingDisplayVaccinesRepository,
    private val vaccinePreferencesUtil: VaccinePreferencesUtil
) {

    companion object {
        private const val COLLECTION_NAME = "Children"
        /**
         * Held in the companion object, so the registrations are shared across all instances, and
         * stopListen on any instance removes listeners added by any other.
         */
        private val snapshotListeners: MutableList<ListenerRegistration> = mutableListOf()

        /**
         * Repository work for document changes, run one at a time in the order received.
         */
        private val changeQueue = newChangeQueue()
    }

    /**
     * Removes earlier registrations first, so one listener stays active for the given owner
     * instead of several that would each deliver the same changes.
     */
    suspend fun startListen(ownerId: String) = withContext(Dispatchers.IO) {
        stopListen()
        addListener(ownerId)
    }

    /**
     * Calling this without stopListen adds another registration, and each one enqueues its own
     * copy of every change.
     */
    suspend fun addListener(ownerId: String) = withContext(Dispatchers.IO) {
        val listener =
            FirebaseFirestore.getInstance().collection(COLLECTION_NAME).whereEqualTo("ownerId", ownerId)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) {
                        Logger.e(error)
                        return@addSnapshotListener
                    } else if (snapshot == null) {
                        Logger.d("snapshot is null")
                        return@addSnapshotListener
                    }

                    snapshot.documentChanges.forEach {
                        // The document is parsed on the listener callback, but the local lookup
                        // runs later inside the queued work, so it sees the rows written by
                        // earlier queued changes.
                        val model = it.document.toObject(FirestoreChildrenModel::class.java)
                        changeQueue.trySend {
                            // Despite its name, this is the local baby whose bid equals the
                            // document id, or null if no local row exists yet.
                            val newModel =
                                babyRepository.getAllBaby().firstOrNull { it.bid == model.id }
                            // Here it is the DocumentChange from the outer forEach, not the baby
                            // from the lookup above.
                            when (it.type) {
                                DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                                    Logger.d("### ${it.type} $model")

                                    // A soft-deleted document is handled as a removal even when it
                                    // arrives as ADDED, for example an initial snapshot containing
                                    // a child with deleted set to true and no local row only stops
                                    // that child's listeners.
                                    if (model.deleted) {
                                        onDeletedChildren(model, newModel)
                                    } else if (newModel == null) {
                                        onAddChildren(model)
                                    } else {
                                        onUpdateChildren(model, newModel)
                                    }
                                }

                                // Fired when a document is deleted or stops matching the ownerId
                                // filter.
                                DocumentChange.Type.REMOVED -> {
                                    Logger.d("### deleted")
                                    onDeletedChildren(model, newModel)
                                }

                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    }
                }
        snapshotListeners.add(listener)
    }

    suspend fun stopListen() = withContext(Dispatchers.IO) {
        snapshotListeners.forEach {
            it.remove()
        }
        snapshotListeners.clear()
    }

    private suspend fun onAddChildren(model: FirestoreChildrenModel) {
        if (model.deleted) return

        val babyEntity = model.toBabyEntity()

        babyRepository.createBaby(babyEntity)
        // The praise flag is kept in preferences keyed by the child id, not in the baby row.
        wrapperShared.setPraised(model.id, model.praise)

        // ついてに子ども関連をリスナー開始
        val hiddenEntities = model.toHiddenVaccineEntities()
        hiddenEntities.forEach {
            hideVaccinesRepository.createHiddenVaccines(it)
        }

        // Child-related listeners start only after the local baby and its hidden vaccines have
        // been written.
        FirestoreListenerManager.getInstance().startListenChildRelatedModel(model.id)
    }

    private suspend fun onDeletedChildren(
        model: FirestoreChildrenModel,
        target: BabyEntity?,
    ) {
        // 子ども関連のリスナー削除
        FirestoreListenerManager.getInstance().stopListenChildRelatedModel(model.id)

        // ローカルデータが既に存在しなければ、なにもしない
        target ?: return
        // The child's listeners are stopped even when there is no local row to delete.
        babyRepository.deleteBaby(target)

        // ローカルの currentBabyId を消したときのためのセーフティ処理 とりあえず一人目に設定
        if (vaccinePreferencesUtil.getCurrentBabyId() == model.id) {
            // Falls back to the first remaining baby, and if none is left the stored current id
            // still points at the deleted child.
            val baby = babyRepository.getAllBaby().firstOrNull() ?: return
            vaccinePreferencesUtil.setCurrentBabyIdSuspend(baby.bid)
        }
    }


    private suspend fun onUpdateChildren(
        model: FirestoreChildrenModel,
        target: BabyEntity?,
    ) = withContext(Dispatchers.IO) {

        // Only name, sex, birthday and birth weight are copied onto the existing row, so any other
        // local fields keep their values.
        val local = model.toBabyEntity()
        val newData = target ?: return@withContext
        newData.bname = local.bname
        newData.sex = local.sex
        newData.birthday = local.birthday
        newData.birthWeight = local.birthWeight
        babyRepository.updateBaby(newData)
        wrapperShared.setPraised(model.id, model.praise)

        val id = model.id
        val list = model.toHiddenVaccineEntities()
        updateHiddenVaccineEntities(id, list)
    }

    private suspend fun updateHiddenVaccineEntities(bid: String, after: List<HiddenVaccineEntity>) =
        withContext(Dispatchers.IO) {
            // Delete-then-recreate replaces the whole set, so a vaccine unhidden remotely also
            // disappears locally, and swapping the order would wipe the new entries.
            hideVaccinesRepository.deleteAll(bid)
            after.forEach {
                hideVaccinesRepository.createHiddenVaccines(it)
            }
        }


}
