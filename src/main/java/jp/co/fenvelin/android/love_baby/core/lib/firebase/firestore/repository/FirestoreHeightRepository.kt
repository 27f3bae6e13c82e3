/*
 * Mirrors local height records to Firestore documents under Children/{bid}/Height/{_id}, and pulls
 * them back into the local HeightRepository. The bulk calls addAll and downloadAll suspend and
 * report failure as ErrorCode.NETWORK, or null on success. The single-record calls add, update and
 * delete launch on GlobalScope and return the Job straight away, so their callers never see
 * network errors; these are only logged. add and update both write through set.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreHeightModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object FirestoreHeightRepository {

  private const val PARENT_COLLECTION_NAME = "Children"
  private const val COLLECTION_NAME = "Height"

  /**
   * Uploads every height of every local baby, filling one write batch per chunk and awaiting each
   * commit, so it returns only after all commits have finished or failed.
   */
  suspend fun addAll(babyRepository: BabyRepository, heightRepository: HeightRepository): ErrorCode? = withContext(Dispatchers.IO) {
    var errorCode: ErrorCode? = null
    val db = FirebaseFirestore.getInstance()
    // The batch is replaced only after a commit, so a baby with no heights adds nothing to it and
    // leaves it untouched.
    var batch = db.batch()
    val babies = babyRepository.getAllBaby()
    for (baby in babies) {
      // Checked only between babies, so once one commit fails, the rest of that baby's chunks are
      // still committed.
      if (errorCode != null) break
      val parentRef = db.collection(PARENT_COLLECTION_NAME).document(baby.bid)
      val heights = heightRepository.getAllHeight(baby.bid)
      heights.forEachIndexed { index, heightEntity ->
        val heightRef = parentRef.collection(COLLECTION_NAME).document(heightEntity._id)
        val model = FirestoreHeightModel(heightEntity._id)
        model.fromEntity(heightEntity)
        batch.set(heightRef, model)
        // Commit the batch at every 370th entry and at the last one
        if (((index % FirstUploader.BATCH_MAX_SIZE == 0) || (index == heights.lastIndex))) {
          try {
            batch.commit().addOnSuccessListener {
              Logger.d("addAll success")
              errorCode = null
            }.addOnFailureListener {
              Logger.e(it)
              errorCode = ErrorCode.NETWORK
            }.await()
          } catch (e: Exception) {
            errorCode = ErrorCode.NETWORK
          }
          // A committed batch cannot be reused, so a fresh one starts the next chunk.
          batch = db.batch()
        }
      }
    }
    errorCode
  }

  /**
   * For each bid in order, fetches its Height subcollection and saves each document locally
   * through createHeight, attaching that bid via toEntity. On the first failed fetch it returns
   * NETWORK, and heights already saved for earlier bids stay saved.
   */
  suspend fun downloadAll(bids: List<String>, repository: HeightRepository): ErrorCode? = withContext(Dispatchers.IO) {
    var errorCode: ErrorCode? = null
    bids.forEach {
      val parentRef = FirebaseFirestore.getInstance().collection(PARENT_COLLECTION_NAME).document(it)
      val snapshot = try {
        parentRef.collection(COLLECTION_NAME).get().addOnFailureListener {
          Logger.e(it)
          errorCode = ErrorCode.NETWORK
        }.await()
      } catch (e: Exception) {
        return@withContext ErrorCode.NETWORK
      }
      val heights = snapshot.toObjects(FirestoreHeightModel::class.java)
      Logger.d("### $heights")
      if (errorCode != null) return@withContext errorCode
      heights.forEach { model ->
        repository.createHeight(model.toEntity(it))
      }
    }
    null
  }

  /**
   * The ErrorCode that set returns is dropped, so a failed upload is only logged.
   */
  suspend fun add(entity: HeightEntity): Job = GlobalScope.launch(Dispatchers.IO) {
    val data = FirestoreHeightModel(entity._id)
    data.fromEntity(entity)

    val db = FirebaseFirestore.getInstance()
    val parentRef = db.collection(PARENT_COLLECTION_NAME).document(entity.bid)
    val ref = parentRef.collection(COLLECTION_NAME).document(entity._id)

    set(data, ref)
  }

  /**
   * Reads the remote document first and copies the entity's fields onto it, so fields that
   * fromEntity leaves alone keep their remote values.
   */
  suspend fun update(entity: HeightEntity): Job = GlobalScope.launch(Dispatchers.IO){
    val db = FirebaseFirestore.getInstance()

    val parentRef = db.collection(PARENT_COLLECTION_NAME).document(entity.bid)
    val ref = parentRef.collection(COLLECTION_NAME).document(entity._id)

    val snapshot = try {
      ref.get().await()
    } catch (e: Exception) {
      Logger.e(e)
      return@launch
    }

    val data = snapshot.toObject(FirestoreHeightModel::class.java)
    // If no remote document exists, nothing is written, so update never creates a missing record.
    if (data == null) {
      Logger.d("get remote failed")
      return@launch
    }

    data.fromEntity(entity)
    set(data, ref)
  }

  /**
   * Awaits the write. It returns NETWORK if the task fails or await throws, and null otherwise.
   */
  internal suspend fun set(data: FirestoreHeightModel, target: DocumentReference): ErrorCode? = withContext(Dispatchers.IO) {
    var errorCode: ErrorCode? = null
    try {
      target.set(data).addOnSuccessListener {
        Logger.d("set success")
        errorCode = null
      }.addOnFailureListener {
        Logger.e(it)
        errorCode = ErrorCode.NETWORK
      }.await()
    } catch (e: Exception) {
      errorCode = ErrorCode.NETWORK
    }
    errorCode
  }

  suspend fun delete(entity: HeightEntity): Job = GlobalScope.launch(Dispatchers.IO) {
    val db = FirebaseFirestore.getInstance()

    val parentRef = db.collection(PARENT_COLLECTION_NAME).document(entity.bid)
    val ref = parentRef.collection(COLLECTION_NAME).document(entity._id)
    // The task is not awaited, so the Job finishes before the delete does, and the listeners only
    // log the outcome.
    val task = ref.delete()
    task.addOnSuccessListener {
      Logger.d("### delete success")
    }.addOnFailureListener {
      Logger.e(it)
    }
  }
}
