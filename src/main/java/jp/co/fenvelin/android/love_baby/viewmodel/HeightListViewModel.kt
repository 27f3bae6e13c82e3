/*
 * Lists the current baby's height records and deletes single records. The list LiveData is fetched
 * once at construction for the baby id read from preferences. delete removes the record locally,
 * logs the event, and mirrors the delete to Firestore when family sharing is on.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreHeightRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.model.HeightListModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HeightListViewModel(application: Application): AndroidViewModel(application) {

    private val repository: HeightRepository
    private val bid: String?
    val heightListModel: LiveData<List<HeightListModel>>
    private val firebasePref: KNFirebasePref

    init {
        repository = HeightRepository.getInstance(AppRoomDatabase.getInstance(application))
        bid = VaccinePreferencesUtil(application).getCurrentBabyId()
        // This is bound to the baby id read at construction, so a different baby needs a new
        // ViewModel.
        heightListModel = repository.getHeightList(bid)
        firebasePref = KNFirebasePref(application)
    }

    fun delete(_id: String) {
        // Runs on viewModelScope, so the delete is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            // For an unknown id nothing is deleted, logged or sent to Firestore.
            val entity = repository.getHeight(_id) ?: return@launch
            repository.deleteHeight(entity)

            DataEvent.DELETE.sendLog(Tables.Height)

            if (firebasePref.isSharedWithFamily()) {
                FirestoreHeightRepository.delete(entity)
            }
        }
    }
}
