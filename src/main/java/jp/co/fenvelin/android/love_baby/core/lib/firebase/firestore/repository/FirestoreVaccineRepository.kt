/*
 * Keeps vaccine master records in step between the local VaccineMasterRepository and a Vaccine
 * subcollection under each owner's document in Users, with one document per vaccine type. addAll
 * uploads the repository's additional vaccines in batched writes, and downloadAll reads the whole
 * subcollection back into the repository; both run on the IO dispatcher and return
 * ErrorCode.NETWORK or null. add, update and delete start fire-and-forget jobs in GlobalScope, so
 * callers get a Job rather than a result. add and update both write through the private set
 * helper.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreVaccineModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

object FirestoreVaccineRepository {
    private const val COLLECTION_NAME = "Vaccine"
    private const val PARENT_COLLECTION_NAME = "Users"

    suspend fun addAll(ownerId: String,
                       repository: VaccineMasterRepository): ErrorCode? {
        return withContext(Dispatchers.IO) {
            var resultErrorCode: ErrorCode? = null
            val firestore = FirebaseFirestore.getInstance()
            val baseReference = firestore.collection(PARENT_COLLECTION_NAME).document(ownerId)
            var batch = firestore.batch()
            val vaccines = repository.getAdditionalVaccinesList()
            // A failed commit is only noticed at the top of the next iteration, which then returns
            // and skips the remaining vaccines; a failure in the last chunk is returned after the
            // loop.
            vaccines.forEachIndexed { index, vaccine ->
                if(resultErrorCode != null) {
                    return@withContext resultErrorCode
                }
                // Using the vaccine type as the document id makes a repeated upload overwrite the
                // same document instead of adding a duplicate.
                val documentReference = baseReference.collection(COLLECTION_NAME).document(vaccine.vaccineType.toString())
                val firestoreModel = FirestoreVaccineModel(vaccine.vaccineType.toString()).also { it.fromEntity(vaccine) }

                batch.set(documentReference, firestoreModel)

                // Commit in chunks to stay below the Firestore batch write limit
                if (index % FirstUploader.BATCH_MAX_SIZE == 0 || index == vaccines.lastIndex) {
                    // Because index 0 also matches the modulo test, the first commit holds one
                    // write; with size N, commits happen after indexes 0, N, 2N, … and at the last
                    // index.
                    try { batch.commit()
                        .addOnSuccessListener {
                            resultErrorCode = null
                            Logger.d("FirestoreVaccineModel addAll success")
                        }
                        .addOnFailureListener {
                            resultErrorCode = ErrorCode.NETWORK
                            Logger.e(it)
                        }.await() } catch (e: Exception) { resultErrorCode = ErrorCode.NETWORK }
                    // A committed WriteBatch cannot take further writes, so each chunk needs a
                    // fresh batch.
                    batch = firestore.batch()
                }
            }
            return@withContext resultErrorCode
        }
    }


    suspend fun downloadAll(ownerId: String, repository: VaccineMasterRepository): ErrorCode? {
        return withContext(Dispatchers.IO) {
            var resultErrorCode: ErrorCode? = null
            val firestore = FirebaseFirestore.getInstance()
            val baseReference = firestore.collection(PARENT_COLLECTION_NAME).document(ownerId)
            // await rethrows a failed get, so the catch returns NETWORK at once; the failure
            // listener sets the same code.
            val snapshot = try { baseReference.collection(COLLECTION_NAME).get()
                .addOnFailureListener {
                    resultErrorCode = ErrorCode.NETWORK
                    Logger.e(it)
                }.await() } catch (e: Exception) { return@withContext ErrorCode.NETWORK }

            val remoteData = snapshot.toObjects(FirestoreVaccineModel::class.java)

            Logger.d("### $remoteData")

            if(resultErrorCode != null) {
                return@withContext resultErrorCode
            }

            // Each remote model is converted and passed to createVaccine; an empty collection
            // writes nothing and the method returns null.
            remoteData.forEach { firestoreVaccineModel ->
                val item =firestoreVaccineModel.toEntity()

                repository.createVaccine(item)
            }

            return@withContext null
        }
    }

    // Create
    suspend fun add(ownerId: String, entity: VaccineMasterEntity) = GlobalScope.launch(Dispatchers.IO) {
        // Whatever set returns is dropped, so a failed write is only logged.
        val firestoreModel = FirestoreVaccineModel(entity.vaccineType.toString()).also {
            it.fromEntity(entity)
        }
        val baseReference = FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
            .document(ownerId)
        baseReference.collection(COLLECTION_NAME).document(entity.vaccineType.toString())
            .also {
                set(firestoreModel, it)
            }
    }

    // Update
    suspend fun update(ownerId: String, entity: VaccineMasterEntity) = GlobalScope.launch(Dispatchers.IO) {
        val baseReference = FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME).document(ownerId)
        val documentReference = baseReference.collection(COLLECTION_NAME).document(entity.vaccineType.toString())
        // A missing document and a failed fetch both give null here, so update writes nothing in
        // either case and never creates a document.
        val firestoreModel = try { documentReference.get().await().toObject(FirestoreVaccineModel::class.java) } catch (e: Exception) { Logger.e(e); null }
        if (firestoreModel == null) {
            Logger.d("get remote failed")
            return@launch
        } else {
            // The entity's values are copied into the fetched model, which is then written back to
            // the same document.
            firestoreModel.fromEntity(entity)
            set(firestoreModel, documentReference)
        }
    }

    // Update or Create
    private suspend fun set(data: FirestoreVaccineModel, documentReference: DocumentReference) = withContext(Dispatchers.IO) {
        var resultErrorCode: ErrorCode? = null

        // Returns null on success and NETWORK on failure; await rethrows the failure, which the
        // catch also maps to NETWORK.
        try { documentReference.set(data)
            .addOnSuccessListener {
                resultErrorCode = null
                Logger.d("set success")
            }
            .addOnFailureListener {
                resultErrorCode = ErrorCode.NETWORK
                Logger.e(it)
            }
            .await() } catch (e: Exception) { resultErrorCode = ErrorCode.NETWORK }

        return@withContext resultErrorCode
    }

    // Delete
    suspend fun delete(ownerId: String, vaccine: VaccineMasterEntity) = GlobalScope.launch(Dispatchers.IO) {
        // Nothing awaits the delete task, so the launched job finishes once the listeners are
        // attached, and the outcome is only logged.
        FirebaseFirestore.getInstance()
            .collection(PARENT_COLLECTION_NAME)
            .document(ownerId)
            .collection(COLLECTION_NAME).document(vaccine.vaccineType.toString())
            .delete()
            .addOnSuccessListener {
                Logger.d("delete success")
            }
            .addOnFailureListener {
                Logger.e(it)
            }
    }
}
