/*
 * Backs a child edit screen: the init block reads an optional child id from the saved state and
 * loads that child from the Room repository on an IO coroutine into babyData. save then picks
 * update or insert. Each of those writes locally, sends an analytics event and, when the family
 * sharing preference is on, mirrors the change to Firestore. birthWeight is held apart as Compose
 * state and is copied into every entity either path writes.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import java.util.UUID
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.InitEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreChildrenRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BabyEditViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    companion object {
        /**
         * Saved-state key for the id of the child to edit; when it is absent, a new child is being
         * entered.
         */
        const val TARGET_ID = "target_id"
    }

    private val repository = BabyRepository.getInstance(AppRoomDatabase.getInstance(application))
    /**
     * Null or empty when no child id was passed, which makes save insert rather than update.
     */
    val targetId: String?
    val babyData: MutableLiveData<BabyEntity?> = MutableLiveData()

    // 誕生時体重
    val birthWeight: MutableState<Double?> = mutableStateOf(null)

    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val firebasePref = KNFirebasePref(application)

    init {
        targetId = savedStateHandle.get(TARGET_ID)

        // postValue is used because this runs off the main thread; babyData stays null until the
        // lookup returns, and also when it finds nothing.
        ioScope.launch(Dispatchers.IO) {
            babyData.postValue(repository.getBaby(getApplication(), targetId))
        }
    }

    // 既存の子供が読み込まれていれば更新、それ以外は新規登録
    fun save(bname: String, sex: Int, birthday: Long): String {
        // The update path needs a loaded entity, so a save made before the load has posted a
        // value, or for an id with no stored child, inserts a new child instead.
        return if (targetId != null && targetId.isNotEmpty() && babyData.value != null) {
            update(bname, sex, birthday)
            targetId
        } else {
            insert(bname, sex, birthday)
        }
    }

    fun insert(bname: String, sex: Int, birthday: Long, isFirst: Boolean = false): String {
        val bid = UUID.randomUUID().toString()

        // The write runs in the background, so the caller gets the id before the entity is stored.
        ioScope.launch(Dispatchers.IO) {
            val newBaby = BabyEntity(bid = bid, bname = bname, sex = sex, birthday = birthday, birthWeight = birthWeight.value)
            repository.createBaby(newBaby)
            // isFirst picks the first-child setup event instead of the generic add event.
            if (isFirst) InitEvent.ADD_FIRST_CHILD.sendLog() else DataEvent.ADD.sendLog(Tables.Baby)

            if (firebasePref.isSharedWithFamily()) {
                // When shared, the child is added under the owner id and listening starts for data
                // tied to its id.
                FirestoreChildrenRepository.add(firebasePref.getOwnerId(), newBaby)
                FirestoreListenerManager.getInstance().startListenChildRelatedModel(newBaby.bid)
            }
        }
        return bid
    }

    fun update(bname: String? = null, sex: Int? = null, birthday: Long? = null, iconFileName: String? = null) {
        ioScope.launch(Dispatchers.IO) {
            // Requires babyData to hold the loaded child; the !! throws if it is still null.
            val currentBaby = babyData.value!!
            // Null arguments keep the current entity's values, so update(sex = 1) changes only the
            // sex, but birthWeight always comes from the state, so a null weight there replaces
            // the stored one.
            val updatedBaby = BabyEntity(currentBaby.bid, bname ?: currentBaby.bname,
                    sex ?: currentBaby.sex,
                    birthday ?: currentBaby.birthday,
                    iconFileName ?: currentBaby.iconFileName,
                    birthWeight.value)
            repository.updateBaby(updatedBaby)
            DataEvent.UPDATE.sendLog(Tables.Baby)

            if (firebasePref.isSharedWithFamily()) {
                FirestoreChildrenRepository.update(updatedBaby)
            }
        }
    }
}
