/*
 * Exposes the repository's child list as LiveData and deletes a child by id. Deletion runs on an
 * IO coroutine in viewModelScope: it looks the child up, removes it from Room, sends an analytics
 * event and, when family sharing is on, deletes it from Firestore and stops listening for its
 * related data.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreChildrenRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BabyListViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BabyRepository.getInstance(AppRoomDatabase.getInstance(application))
    val babyList: LiveData<List<BabyEntity>> = repository.getAllBabyLiveData()

    private val firebasePref = KNFirebasePref(application)

    fun delete(bid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // An id with no stored child ends the coroutine quietly, so nothing is deleted, logged
            // or synced.
            val baby = repository.getBaby(getApplication(), bid) ?: return@launch
            repository.deleteBaby(baby)
            DataEvent.DELETE.sendLog(Tables.Baby)

            if (firebasePref.isSharedWithFamily()) {
                FirestoreChildrenRepository.delete(baby)
                // This stops the same per-child listening that insert in the edit view model
                // starts for a new shared child.
                FirestoreListenerManager.getInstance().stopListenChildRelatedModel(baby.bid)
            }
        }
    }
}
