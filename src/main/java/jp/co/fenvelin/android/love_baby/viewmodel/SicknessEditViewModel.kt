/*
 * Backs a form that creates a new sickness record or changes an existing one. When "sickness_id"
 * is in saved state, init loads that record on IO and posts it to sicknessTblData. updateSickness
 * reuses the loaded _id and bid, so it depends on that load having finished. insertSickness needs
 * no load and takes the baby id from preferences instead. Both writes run on ioScope rather than
 * viewModelScope.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.SicknessRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SicknessEditViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    internal val sicknessRepository: SicknessRepository =
        SicknessRepository.getInstance(AppRoomDatabase.getInstance(application))

    /**
     * Null when creating a new record; then init loads nothing and updateSickness always returns
     * null.
     */
    private val sicknessId = savedStateHandle.get<String>("sickness_id")

    private val _sicknessTblData = MutableLiveData<SicknessEntity>()
    private val ioScope = CoroutineScope(Dispatchers.IO)

    val sicknessTblData: LiveData<SicknessEntity> get() = _sicknessTblData

    init {
        sicknessId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                _sicknessTblData.postValue(sicknessRepository.getSickness(getApplication(), it))
            }
        }
    }

    fun insertSickness(datetime: Long, title: String, memo: String) {
        // On ioScope, which outlives the screen popped right after the save.
        ioScope.launch {
            // The new record goes to whichever baby is current in preferences at save time.
            val bid = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
            // _id is left to the entity's default
            val entity = SicknessEntity(
                bid = bid,
                datetime = datetime,
                title = title,
                memo = memo,
            )
            sicknessRepository.createSickness(entity)
        }
    }

    fun updateSickness(datetime: Long, title: String, memo: String): Job? {
        // Updates only after the record has loaded. Otherwise the call is ignored (null).
        return sicknessTblData.value?.let {
            // The returned Job lets the caller wait for the write, for example with join, before
            // moving on.
            ioScope.launch {
                // Only datetime, title and memo come from the form; _id and bid are copied from
                // the loaded record so the entity keeps its key and owner.
                val entity = SicknessEntity(
                    it._id,
                    it.bid,
                    datetime,
                    title,
                    memo,
                )
                sicknessRepository.updateSickness(entity)
            }
        }
    }
}
