/*
 * Keeps baby weight records in step between the local repositories and Firestore, where each
 * record is stored at Children/{bid}/Weight/{_id}. addAll uploads every baby's weights in batched
 * writes, and downloadAll reads each baby's Weight collection back into local entities. Both
 * report ErrorCode.NETWORK on failure and null on success. add, update and delete write one
 * document each on GlobalScope and hand back the Job at once; add and update go through the
 * private set helper.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore

import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreWeightModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

object FirestoreWeightRepository {
    private const val PARENT_COLLECTION_NAME = "Children"
    private const val COLLECTION_NAME = "Weight"

    // すべての体重をFirestoreに保存する
    suspend fun addAll(babyRepository: BabyRepository, weightRepository: WeightRepository): ErrorCode? =
        withContext(Dispatchers.IO) {
            val db = FirebaseFirestore.getInstance()
            var error: ErrorCode? = null

            var batch = db.batch()
            val all = babyRepository.getAllBaby()
            for (b in all) {
                // A failure from an earlier baby's commits stops the loop before the remaining
                // babies are processed.
                if (error != null) break
                val baby = db.collection(PARENT_COLLECTION_NAME).document(b.bid)
                val weightList = weightRepository.getAllWeight(b.bid)
                for ((index, w) in weightList.withIndex()) {
                    val ref = baby.collection(COLLECTION_NAME).document(w._id)
                    val model = FirestoreWeightModel(w._id)
                    model.fromEntity(w)
                    batch.set(ref, model)

                    // インデックスが370の倍数、またはリスト末尾でコミットする
                    if (index % FirstUploader.BATCH_MAX_SIZE == 0 || index == weightList.lastIndex) {
                        val task = batch.commit()
                        try {
                            task.addOnSuccessListener {
                                    Logger.d("addAll success")
                                    // A later successful commit clears the error, so the returned
                                    // value reflects the most recent commit.
                                    error = null
                                }
                                .addOnFailureListener { e ->
                                    Logger.e(e)
                                    error = ErrorCode.NETWORK
                                }
                                .await()
                        } catch (e: Exception) {
                            error = ErrorCode.NETWORK
                        }
                        // A WriteBatch cannot be modified after commit, so each commit needs a
                        // fresh batch for the writes that follow.
                        batch = db.batch()
                    }
                }
            }

            return@withContext error
        }


    /**
     * すべてのFirestoreのデータをRoomに保存する
     *
     * @param bids Room内のBabyIdリスト
     * @param repository WeightRepository
     */
    suspend fun downloadAll(bids: List<String>, repository: WeightRepository): ErrorCode? =
        withContext(Dispatchers.IO) {
            var error: ErrorCode? = null

            bids.forEach { id ->
                val snapshot = try {
                    FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
                        .document(id).collection(COLLECTION_NAME).get()
                        .addOnFailureListener { e ->
                            Logger.e(e)
                            error = ErrorCode.NETWORK
                        }.await()
                } catch (e: Exception) {
                    // await throws when the read fails. Rows already created for earlier babies
                    // stay in the local store.
                    return@withContext ErrorCode.NETWORK
                }

                val entityList = snapshot.toObjects(FirestoreWeightModel::class.java)
                Logger.d("### $entityList")

                // This check comes after toObjects but before any row is created, so a failed read
                // writes nothing for this baby.
                if (error != null)
                    return@withContext error

                for (i in entityList) {
                    // Each remote model becomes an entity tied to the baby id it was read under.
                    repository.createWeight(i.toEntity(id))
                }
            }

            return@withContext error
        }

    /**
     * Runs detached on GlobalScope, so the caller can join the returned Job. A write failure is
     * only logged and never returned.
     */
    suspend fun add(entity: WeightEntity): Job = GlobalScope.launch(Dispatchers.IO) {
        val data = FirestoreWeightModel(entity._id)
        data.fromEntity(entity)
        val ref = FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
            .document(entity.bid).collection(COLLECTION_NAME).document(entity._id)
        set(data, ref)
    }

    /**
     * The stored document is read first and the entity is applied onto it. If the read fails or
     * the document does not exist, nothing is written, so update never creates a record.
     */
    suspend fun update(entity: WeightEntity): Job = GlobalScope.launch(Dispatchers.IO) {
        val ref = FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
            .document(entity.bid).collection(COLLECTION_NAME).document(entity._id)
        val snapshot = try {
            ref.get().await()
        } catch (e: Exception) {
            Logger.e(e)
            return@launch
        }

        val remote = snapshot.toObject(FirestoreWeightModel::class.java)
        if (remote == null) {
            Logger.d("get remote failed")
            return@launch
        }
        remote.fromEntity(entity)
        set(remote, ref)
    }

    /**
     * A failed task reports NETWORK through the failure listener and also makes await throw; both
     * paths end with the same result.
     */
    private suspend fun set(
        data: FirestoreWeightModel,
        target: DocumentReference
    ): ErrorCode? = withContext(Dispatchers.IO) {
        var error: ErrorCode? = null
        Logger.d("set start ")
        try {
            target
                .set(data)
                .addOnSuccessListener {
                    Logger.d("set success")
                    error = null
                }.addOnFailureListener { e ->
                    Logger.e(e)
                    error = ErrorCode.NETWORK
                }.await()
        } catch (e: Exception) {
            error = ErrorCode.NETWORK
        }
        Logger.d("set end")
        return@withContext error
    }

    /**
     * The delete is not awaited, so the Job can finish before Firestore has applied it, and the
     * outcome is only logged.
     */
    suspend fun delete(entity: WeightEntity): Job = GlobalScope.launch(Dispatchers.IO) {
        FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME)
            .document(entity.bid).collection(COLLECTION_NAME).document(entity._id)
            .delete().addOnSuccessListener {
                Logger.d("### delete success")
            }.addOnFailureListener { e ->
                Logger.e(e)
            }

    }
}
