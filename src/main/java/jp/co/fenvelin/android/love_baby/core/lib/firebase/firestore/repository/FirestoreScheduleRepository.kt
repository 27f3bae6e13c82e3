/*
 * Mirrors local vaccine schedules to Firestore documents at Children/{bid}/Schedule/{_id} and
 * reads them back into the local repository. addAll uploads every baby's schedules through batched
 * writes, and downloadAll rebuilds local schedules from each listed baby's subcollection. add,
 * update and delete launch single-document writes on GlobalScope and return the Job without
 * reporting an error. FirestoreScheduleModel converts in both directions, with fromEntity used on
 * upload and toEntity on download.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreScheduleModel
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object FirestoreScheduleRepository {
  private const val PARENT_COLLECTION_NAME = "Children"
  private const val COLLECTION_NAME = "Schedule"

  suspend fun addAll(
    babyRepository: BabyRepository,
    scheduleRepository: VaccineScheduleRepository
  ): ErrorCode? {
    return withContext(Dispatchers.IO) {
      var errorCode: ErrorCode? = null
      val db = FirebaseFirestore.getInstance()
      var batch = db.batch()
      for (baby in babyRepository.getAllBaby()) {
        // error check
        if (errorCode != null) {
          // A failure is only checked at the start of the next baby, so the rest of the current
          // baby's schedules still try to commit before the loop stops.
          return@withContext errorCode
        }

        val parent = db.collection(PARENT_COLLECTION_NAME).document(baby.bid)
        val list = scheduleRepository.getAllSchedule(baby.bid)
        list.forEachIndexed { index, schedule ->
          val doc = parent.collection(COLLECTION_NAME).document(schedule._id)
          val model = FirestoreScheduleModel(schedule._id)
          model.fromEntity(schedule)
          batch.set(doc, model)
          // Commits after index 0, at each multiple of BATCH_MAX_SIZE, and at the last index. With
          // a size of 3 and 5 schedules, the commits cover {0}, {1,2,3} and {4}.
          if (index % FirstUploader.BATCH_MAX_SIZE == 0 ||
            index == list.lastIndex
          ) {
            // await throws when the commit task fails, so onFailure also records NETWORK even if
            // the listener has not set it.
            runCatching { batch.commit()
              .addOnSuccessListener {
                Logger.d("addAll success")
                errorCode = null
              }
              .addOnFailureListener { e ->
                Logger.e(e)
                errorCode = ErrorCode.NETWORK
              }
              .await() }.onFailure { errorCode = ErrorCode.NETWORK }
            // A WriteBatch cannot be reused after commit, so each later write group needs a fresh
            // batch.
            batch = db.batch()
          }
        }
      }
      return@withContext errorCode
    }
  }

  suspend fun downloadAll(
    bids: List<String>,
    repository: VaccineScheduleRepository
  ): ErrorCode? {
    return withContext(Dispatchers.IO) {
      var errorCode: ErrorCode? = null
      for (bid in bids) {
        val snapshot = runCatching { FirebaseFirestore.getInstance()
          .collection(PARENT_COLLECTION_NAME)
          .document(bid)
          .collection(COLLECTION_NAME)
          .get()
          .addOnFailureListener { e ->
            Logger.e(e)
            errorCode = ErrorCode.NETWORK
          }
          .await() }.getOrElse { return@withContext ErrorCode.NETWORK }
        val modelList = snapshot.toObjects(FirestoreScheduleModel::class.java)
        Logger.d("### $modelList")

        // Checked before inserting, so a failure reported by the listener leaves this baby's local
        // schedules untouched.
        if (errorCode != null) {
          return@withContext errorCode
        }

        // In dose order: createSchedule renumbers the type's doses 1..n after each insert.
        modelList.sortedBy { it.times ?: 0 }.forEach { model ->
          val entity = model.toEntity(bid)
          repository.createSchedule(entity)
        }
      }
      return@withContext null
    }
  }

  /**
   * The Job is returned before the write finishes, and the ErrorCode from set is discarded.
   */
  suspend fun add(entity: ScheduleEntity): Job = GlobalScope.launch(Dispatchers.IO) {
    val model = FirestoreScheduleModel(entity._id)
    model.fromEntity(entity)
    val doc = FirebaseFirestore.getInstance()
      .collection(PARENT_COLLECTION_NAME)
      .document(entity.bid)
      .collection(COLLECTION_NAME)
      .document(entity._id)
    set(model, doc)
  }

  suspend fun update(entity: ScheduleEntity): Job = GlobalScope.launch(Dispatchers.IO) {
    val doc = FirebaseFirestore.getInstance()
      .collection(PARENT_COLLECTION_NAME)
      .document(entity.bid)
      .collection(COLLECTION_NAME)
      .document(entity._id)
    // The existing remote document is read first so that fromEntity is applied on top of its
    // fields. A failed read writes nothing.
    val snapshot = runCatching { doc.get().await() }.getOrElse { e ->
      Logger.e(e)
      return@launch
    }

    val model: FirestoreScheduleModel? =
      snapshot.toObject(FirestoreScheduleModel::class.java)
    // toObject gives null when the document does not exist, so update never creates a missing
    // document.
    if (model == null) {
      Logger.d("get remote failed")
      return@launch
    }

    model.fromEntity(entity)
    set(model, doc)
  }

  private suspend fun set(
    model: FirestoreScheduleModel,
    doc: DocumentReference
  ): ErrorCode? {
    return withContext(Dispatchers.IO) {
      var errorCode: ErrorCode? = null
      runCatching { doc.set(model)
        .addOnSuccessListener {
          Logger.d("set success")
          errorCode = null
        }
        .addOnFailureListener { e ->
          Logger.e(e)
          errorCode = ErrorCode.NETWORK
        }
        .await() }.onFailure { errorCode = ErrorCode.NETWORK }
      return@withContext errorCode
    }
  }

  /**
   * The Job ends once the delete is issued and its listeners are attached. The result is only
   * logged.
   */
  suspend fun delete(entity: ScheduleEntity): Job = GlobalScope.launch(Dispatchers.IO) {
    FirebaseFirestore.getInstance()
      .collection(PARENT_COLLECTION_NAME)
      .document(entity.bid)
      .collection(COLLECTION_NAME)
      .document(entity._id)
      .delete()
      .addOnSuccessListener { Logger.d("### delete success") }
      .addOnFailureListener { e -> Logger.e(e) }
  }
}
