/*
 * Mirrors the app's local child records into the Firestore "Children" collection, where each child
 * is one document keyed by its bid and tagged with ownerId. addAll uploads every local child with
 * its praise values and hidden vaccine types in committed batches, and downloadAll does the
 * reverse for one owner, skipping documents flagged deleted. The single-record calls each launch a
 * detached coroutine that reads the current document, changes it through a FirestoreChildrenModel
 * method, and writes it back through the shared private set helper. Every call fetches
 * FirebaseFirestore.getInstance() afresh, so the object keeps no state between calls.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreChildrenModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object FirestoreChildrenRepository {

    private const val COLLECTION_NAME = "Children"

    /**
     * Returns null when every batch commits, or ErrorCode.NETWORK once a commit fails; with no
     * local babies the loop never runs and the result is null.
     */
    suspend fun addAll(
        ownerId: String,
        wrapperShared: WrapperShared,
        babyRepository: BabyRepository,
        hideVaccinesRepository: SettingDisplayVaccinesRepository,
    ): ErrorCode? = withContext(Dispatchers.IO) {
        val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
        var batch: WriteBatch = firestore.batch()
        var err: ErrorCode? = null
        val babies = babyRepository.getAllBaby()
        babies.forEachIndexed { index, baby ->
            if (err != null) return@withContext err

            val ref = firestore
                .collection(COLLECTION_NAME)
                .document(baby.bid)

            // Hidden vaccines are stored remotely only as their type values, read per child from
            // the local settings repository.
            val types = hideVaccinesRepository.getAllHiddenVaccines(baby.bid).map { it.type }.toList()
            val praise = wrapperShared.getPraised(baby.bid)
            val remoteBaby = FirestoreChildrenModel(baby.bid).also {
                it.init(baby, ownerId, praise, types)
            }
            // Only queues a set of the whole document in the current batch; nothing is written
            // until commit.
            batch[ref] = remoteBaby

            // commit in chunks, and always after the last entry
            if (index % FirstUploader.BATCH_MAX_SIZE == 0 || index == babies.lastIndex) {
                try {
                    batch.commit()
                        .addOnSuccessListener {
                            Logger.d("addAll success")
                            // Reached only after a successful commit, leaving err null so the loop
                            // carries on.
                            err = null
                        }
                        .addOnFailureListener {
                            Logger.e(it)
                            err = ErrorCode.NETWORK
                        }
                        .await()
                } catch (e: Exception) {
                    err = ErrorCode.NETWORK
                }
                // A WriteBatch can be committed only once, so a fresh batch is needed for the next
                // chunk.
                batch = firestore.batch()
            }
        }
        return@withContext err
    }

    /**
     * Returns null on success or ErrorCode.NETWORK if the owner query fails; local writes happen
     * only after the whole query has succeeded.
     */
    suspend fun downloadAll(
        ownerId: String,
        wrapperShared: WrapperShared,
        babyRepository: BabyRepository,
        hideVaccinesRepository: SettingDisplayVaccinesRepository,
    ): ErrorCode? = withContext(Dispatchers.IO) {
        val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
        var err: ErrorCode? = null

        val result = try {
            firestore
                .collection(COLLECTION_NAME)
                .whereEqualTo("ownerId", ownerId)
                .get()
                .addOnFailureListener {
                    Logger.e(it)
                    err = ErrorCode.NETWORK
                }
                .await()
        } catch (e: Exception) {
            // A thrown query failure ends the download before any local record is written.
            return@withContext ErrorCode.NETWORK
        }
        val objects = result.toObjects(FirestoreChildrenModel::class.java)
        Logger.d("### $objects")
        // The failure listener may have set err even when await returned, so this check keeps
        // failed results from being stored.
        if (err != null) return@withContext err

        objects
            .filter { !it.deleted }
            .forEach { remoteBaby ->
                val baby = remoteBaby.toBabyEntity()
                babyRepository.createBaby(baby)

                // A null praise list leaves the locally saved praise value for that child
                // unchanged.
                remoteBaby.praise?.let { wrapperShared.setPraised(remoteBaby.id, it) }
                remoteBaby.toHiddenVaccineEntities().forEach {
                    hideVaccinesRepository.createHiddenVaccines(it)
                }
            }
        return@withContext err
    }

    /**
     * Returns the launched Job right away; the outcome of set is discarded, so callers cannot see
     * a write failure. The new document starts with empty praise and hidden-vaccine lists.
     */
    suspend fun add(ownerId: String, entity: BabyEntity) =
        GlobalScope.launch(Dispatchers.IO) {
            val remoteBaby = FirestoreChildrenModel(entity.bid).also {
                it.init(entity, ownerId, arrayListOf(), arrayListOf())
            }

            val task = FirebaseFirestore
                .getInstance()
                .collection(COLLECTION_NAME)
                .document(entity.bid)

            set(remoteBaby, task)
        }

    /**
     * Read-modify-write: fields the entity does not carry are kept from the remote copy, and a
     * child with no remote document is never created here.
     */
    suspend fun update(entity: BabyEntity) =
        GlobalScope.launch(Dispatchers.IO) {
            val task = FirebaseFirestore
                .getInstance()
                .collection(COLLECTION_NAME)
                .document(entity.bid)

            // Null when the read throws or when the document does not exist, as toObject gives
            // null for a missing document.
            val remoteBaby = try { task.get().await() } catch (e: Exception) { Logger.e(e); null }?.toObject(FirestoreChildrenModel::class.java)
            if (remoteBaby == null) {
                Logger.d("get remote failed")
                return@launch
            }

            remoteBaby.fromEntity(entity)
            set(remoteBaby, task)
        }

    suspend fun updatePraise(bid: String, praise: List<Int>) =
        GlobalScope.launch(Dispatchers.IO) {
            val task = FirebaseFirestore
                .getInstance()
                .collection(COLLECTION_NAME)
                .document(bid)

            val remoteBaby = try { task.get().await() } catch (e: Exception) { Logger.e(e); null }?.toObject(FirestoreChildrenModel::class.java)
            if (remoteBaby == null) {
                Logger.d("get remote failed")
                return@launch
            }

            // Only the praise list changes; the rest of the fetched document is written back as
            // read.
            remoteBaby.updatePraise(praise)
            set(remoteBaby, task)
        }

    suspend fun updateHiddenVaccines(bid: String, hiddenVaccineTypes: List<Int>) =
        GlobalScope.launch(Dispatchers.IO) {
            val task = FirebaseFirestore
                .getInstance()
                .collection(COLLECTION_NAME)
                .document(bid)

            val remoteBaby = try { task.get().await() } catch (e: Exception) { Logger.e(e); null }?.toObject(FirestoreChildrenModel::class.java)
            if (remoteBaby == null) {
                Logger.d("get remote failed")
                return@launch
            }

            // Same read-modify-write pattern as updatePraise, replacing only the hidden vaccine
            // types.
            remoteBaby.updateHiddenVaccineTypes(hiddenVaccineTypes)
            set(remoteBaby, task)
        }

    /**
     * DocumentReference#set().
     *
     * @return success:null / failed:error
     */
    private suspend fun set(
        data: FirestoreChildrenModel,
        docRef: DocumentReference,
    ): ErrorCode? = withContext(Dispatchers.IO) {
        // Reset in the success listener and set in the failure listener; the catch below also
        // covers an await that throws.
        var retError: ErrorCode? = null
        val task = docRef.set(data)
            .addOnSuccessListener {
                Logger.d("set success")
                retError = null // success
            }
            .addOnFailureListener {
                Logger.e(it)
                retError = ErrorCode.NETWORK
            }
        try { task.await() } catch (e: Exception) { retError = ErrorCode.NETWORK }
        return@withContext retError
    }

    /**
     * A soft delete: the document is rewritten after toDeleted rather than removed, and nothing
     * happens if it cannot be read first.
     */
    suspend fun delete(entity: BabyEntity) =
        GlobalScope.launch(Dispatchers.IO) {
            val task = FirebaseFirestore
                .getInstance()
                .collection(COLLECTION_NAME)
                .document(entity.bid)

            val remoteBaby = try { task.get().await() } catch (e: Exception) { Logger.e(e); null }?.toObject(FirestoreChildrenModel::class.java)
            if (remoteBaby == null) {
                Logger.d("get remote failed")
                return@launch
            }

            remoteBaby.toDeleted()
            set(remoteBaby, task)
        }

}
