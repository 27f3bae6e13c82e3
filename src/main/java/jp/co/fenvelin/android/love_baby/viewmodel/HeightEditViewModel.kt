/*
 * Backs a screen that creates or edits one height record for the current baby, writing to the
 * local repository and also to Firestore when family sharing is on. At construction it loads the
 * record whose id came in under "target_id" into heightData. save later reads that value to choose
 * between insert and update. Before either, save removes any other record of the same baby on the
 * same date. Work runs on a private IO scope, and results reach observers through postValue.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreHeightRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HeightEditViewModel(application: Application,
                          savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val repository: HeightRepository
    val targetId: String?
    private val bid: String
    val heightData: MutableLiveData<HeightEntity>
    val lastHeightData: MutableLiveData<HeightEntity>
    /**
     * A plain scope rather than viewModelScope, so work launched here is not cancelled when the
     * ViewModel is cleared.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val firebasePref: KNFirebasePref

    init {
        repository = HeightRepository.getInstance(AppRoomDatabase.getInstance(application))
        targetId = savedStateHandle["target_id"]
        bid = VaccinePreferencesUtil(application).getCurrentBabyId()
        heightData = MutableLiveData()
        lastHeightData = MutableLiveData()
        firebasePref = KNFirebasePref(application)
        ioScope.launch(Dispatchers.IO) {
            // postValue is asynchronous, so heightData.value stays null until this load finishes
            // and its value is dispatched.
            heightData.postValue(repository.getHeight(targetId))
        }
    }

    fun resetLastHeight(date: Long) {
        ioScope.launch(Dispatchers.IO) {
            // Results arrive asynchronously through lastHeightData, so callers must observe it
            // rather than read it right after calling.
            lastHeightData.postValue(repository.getLastHeight(bid, date))
        }
    }

    fun save(date: Long, height: String): String {
        // The event name is fixed now from the loaded record and returned at once, while the
        // writes finish in the background; with no loaded record the result is "graph_insert".
        val eventName = if (heightData.value == null) "graph_insert" else "graph_update"

        ioScope.launch(Dispatchers.IO) {
            // Another record already stored for the same date is replaced
            val entity = repository.getHeight(bid, date)
            // The edited record itself is skipped here, since update overwrites it in place.
            if (entity != null && entity._id != targetId) {
                repository.deleteHeight(entity)
                if (firebasePref.isSharedWithFamily()) {
                    FirestoreHeightRepository.delete(entity)
                }
            }
            if (heightData.value == null) {
                insert(date, height)
            } else {
                update(heightData.value!!, date, height)
            }
        }

        return eventName
    }

    private suspend fun insert(date: Long, height: String) {
        // height must parse as a Double; for example "72.5" is stored as 72.5.
        val entity = HeightEntity(
            bid = bid,
            date = date,
            height = height.toDouble()
        )
        repository.createHeight(entity)

        DataEvent.ADD.sendLog(Tables.Height)

        if (firebasePref.isSharedWithFamily()) {
            FirestoreHeightRepository.add(entity)
        }
    }

    private suspend fun update(before: HeightEntity, date: Long, height: String) {
        // Keeps the original _id and bid, so only the date and height change.
        val entity = HeightEntity(
            _id = before._id,
            bid = before.bid,
            date = date,
            height = height.toDouble()
        )
        repository.updateHeight(entity)

        DataEvent.UPDATE.sendLog(Tables.Height)

        if (firebasePref.isSharedWithFamily()) {
            FirestoreHeightRepository.update(entity)
        }
    }
}
