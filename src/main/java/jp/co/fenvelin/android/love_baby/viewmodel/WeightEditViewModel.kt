/*
 * Holds the form state for adding or editing one weight record of the current baby. It saves that
 * record to Room, logs the change to analytics and, when family sharing is on, copies it to
 * Firestore. On creation it reads the optional "target_id" from the saved state and loads the
 * matching entity into weightData on an IO coroutine; null there means a new record. The screen
 * fills dateState and weightState, calls validate, then save. save chooses insert or update from
 * weightData and returns at once while the writes run in the background. Before writing, save
 * removes any other record of the same baby on the same date, so saving replaces that record
 * instead of adding a second one.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreWeightRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeightEditViewModel(application: Application, savedStateHandle: SavedStateHandle): AndroidViewModel(application) {

    private val repository: WeightRepository
    private val bid: String
    /**
     * Null when the screen was opened without a "target_id" entry, which leads to an insert.
     */
    val targetId: String?

    val weightData = MutableLiveData<WeightEntity>()
    /**
     * Both states stay null until the user enters a value; save, insert and update dereference
     * them with !!, so validate must succeed before save is called.
     */
    val dateState     : MutableState<Long?>            = mutableStateOf(null)
    val weightState: MutableState<Double?>            = mutableStateOf(null)
    /**
     * Nothing in this class cancels this scope, so writes started by save keep running after the
     * screen is left.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)


    init {
        // 編集対象のIDを取得する
        targetId = savedStateHandle.get<String>("target_id")
        bid = VaccinePreferencesUtil(application).getCurrentBabyId()

        val db = AppRoomDatabase.getInstance(application)
        repository = WeightRepository.getInstance(db)

        ioScope.launch(Dispatchers.IO) {
            // 編集対象が存在しない場合はnullが登録される、存在する場合は対象のWeightEntityが登録される
            weightData.postValue(repository.getWeight(targetId))
        }
    }

    /**
     * Checks the date first, so when both fields are empty only the date message is returned;
     * success carries an empty string.
     */
    fun validate(): Result<String> {
        // 日付・値のバリデーション
        if (dateState.value == null) {
            return Result.failure<String>(Exception("日付を入力してください。"))
        }
        if (weightState.value == null) {
            return Result.failure<String>(Exception("値を入力してください。"))
        }
        return Result.success<String>("")
    }

    /**
     * The returned action is decided before the coroutine starts. Example: editing record "a" to
     * date D while record "b" already holds D deletes "b", then updates "a".
     */
    fun save(): String {
        // 処理判定。 null の場合は追加、 null ではない場合は更新
        val action = if (weightData.value == null) "graph_insert" else "graph_update"

        // いずれもDB処理は非同期で行う
        ioScope.launch(Dispatchers.IO) {
            // Weightが記録された年月日が同じデータがすでに存在する場合、それを取得
            val sameDateData = repository.getWeight(bid, dateState.value!!)

            // 同じ記録する年月日を持つデータが存在し、そのデータが編集中のデータ以外の場合
            if (sameDateData != null && sameDateData._id != targetId) {
                repository.deleteWeight(sameDateData)

                if (firebasePref.isSharedWithFamily()) {
                    // family modeがonの場合、firestoreに保存された体重データを削除する
                    FirestoreWeightRepository.delete(sameDateData)
                }
            }

            if (weightData.value == null) {
                insert()
            } else {
                update()
            }
        }
        return action
    }

    /**
     * Declared after init but only read from save's coroutine, which runs after construction has
     * finished.
     */
    private val firebasePref = KNFirebasePref(application)

    /**
     * Builds a fresh entity for the current baby from the form values without setting _id.
     */
    private suspend fun insert() {
        val date = dateState.value!!
        val weight = weightState.value!!
        WeightEntity(
            bid = bid,
            date = date,
            weight = weight,
        ).let { entity ->
            // DBへの保存
            repository.createWeight(entity)
            // Googleアナリティクスへの保存
            DataEvent.ADD.sendLog(Tables.Weight)

            // familymodeがonの場合、firebase(Cloud FireStore)にも保存
            if (firebasePref.isSharedWithFamily()) {
                FirestoreWeightRepository.add(entity)
            }
        }
    }

    /**
     * Keeps the loaded row's _id and bid and replaces only its date and weight.
     */
    private suspend fun update() {
        val updateRow = weightData.value!!
        WeightEntity(
            _id = updateRow._id,
            bid = updateRow.bid,
            date = dateState.value!!,
            weight = weightState.value!!,
        ).let { entity ->
            // DBへの保存
            repository.updateWeight(entity)
            // Googleアナリティクスへの保存
            DataEvent.UPDATE.sendLog(Tables.Weight)

            // familymodeがonの場合、firebase(Cloud FireStore)にも保存
            if (firebasePref.isSharedWithFamily()) {
                FirestoreWeightRepository.update(entity)
            }
        }
    }
}
