/*
 * Backs the weight list screen for the baby selected when the ViewModel is created. The list
 * LiveData comes from the repository query for that baby's id, and a Compose state tracks whether
 * delete mode is on. delete looks a record up by id, removes it from Room, logs the deletion to
 * analytics and, with family sharing on, removes it from Firestore. All writes run on IO inside
 * viewModelScope.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreWeightRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.model.WeightListModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeightListViewModel (application: Application) : AndroidViewModel(application) {
    private val repository: WeightRepository
    private val bid: String
    val weightListModel: LiveData<List<WeightListModel>>
    private val isDeleteMode    = mutableStateOf(false)

    init {
        val db = AppRoomDatabase.getInstance(application)
        repository = WeightRepository.getInstance(db)
        // The baby id is read once, so choosing another baby takes a new ViewModel before the list
        // follows.
        bid = VaccinePreferencesUtil(application).getCurrentBabyId()
        weightListModel = repository.getWeightList(bid)
    }

    /**
     * Hands out the same state object so the screen can both read and toggle the mode.
     */
    fun isDeleteMode(): MutableState<Boolean> = isDeleteMode


    private val firebasePref = KNFirebasePref(application)

    /**
     * An id with no stored record does nothing; the full entity is fetched first because Room and
     * Firestore deletions both take the entity, not the id.
     */
    fun delete(_id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = repository.getWeight(_id)
            if (entity != null) {
                // DBから削除
                repository.deleteWeight(entity)
                // アナリティクスに削除を送信
                DataEvent.DELETE.sendLog(Tables.Weight)

                // familymodeがonの場合、firebase(Cloud FireStore)からも削除
                if (firebasePref.isSharedWithFamily()) {
                    FirestoreWeightRepository.delete(entity)
                }
            }
        }
    }
}
