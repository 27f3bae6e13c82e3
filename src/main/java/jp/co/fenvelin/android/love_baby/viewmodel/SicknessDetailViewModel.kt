/*
 * Loads one sickness record by the "sickness_id" in saved state and exposes it as LiveData. It can
 * also delete that record. Construction starts a load on the IO dispatcher in viewModelScope and
 * posts the result to _sicknessTblData. deleteSickness reads that same value, so it does nothing
 * until a load has posted.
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
import jp.co.fenvelin.android.love_baby.repository.SicknessRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SicknessDetailViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val sicknessRepository: SicknessRepository =
        SicknessRepository.getInstance(AppRoomDatabase.getInstance(application))

    /**
     * If "sickness_id" is missing this is null, so no load runs and sicknessTblData never gets a
     * value.
     */
    private val sicknessId: String? = savedStateHandle.get("sickness_id");

    private val _sicknessTblData = MutableLiveData<SicknessEntity>()
    private val ioScope = CoroutineScope(Dispatchers.IO)

    val sicknessTblData: LiveData<SicknessEntity> get() = _sicknessTblData

    init {
        reloadData()
    }

    fun reloadData() {
        sicknessId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // postValue is used because this runs off the main thread. Calling reloadData
                // again re-reads the record and replaces the posted value.
                _sicknessTblData.postValue(sicknessRepository.getSickness(getApplication(), it))
            }
        }
    }

    fun deleteSickness() {
        // Uses the last loaded record, so a call made before the first load finishes is skipped.
        sicknessTblData.value?.let {
            // On ioScope: the screen is popped at once and must not cancel the delete.
            ioScope.launch {
                sicknessRepository.deleteSickness(it)
            }
        }
    }
}
