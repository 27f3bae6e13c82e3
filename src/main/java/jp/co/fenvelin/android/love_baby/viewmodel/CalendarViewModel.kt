/*
 * Keeps the set of calendar days that have schedules for the baby id stored in preferences. reset
 * loads that set at once, then swaps the list of unfinished vaccine schedules being watched: it
 * removes the old observer on the main thread, fetches a new LiveData on IO, and attaches the
 * shared observer on the main thread. Each change in that list makes the observer load the days
 * again and post them. hasSchedule reads only the last posted set.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarViewModel(application: Application) : AndroidViewModel(application) {

    val repository = VaccineScheduleRepository.getInstance(
        AppRoomDatabase.getInstance(application)
    )
    /**
     * Replaced on every reset, and kept so the observer can be detached from the previous source.
     */
    private var allSchedules: LiveData<List<ScheduleModel>>? = null
    // カレンダー表示用のスケジュール日
    val scheduledDays = MutableLiveData<Set<Long>>()

    init {
        reset()
    }

    /**
     * The observer ignores the list it receives and reloads the days for the baby id currently in
     * preferences.
     */
    private val observer = Observer<List<ScheduleModel>> {
        Logger.d("### OnChange calendar all Schedules")
        viewModelScope.launch(Dispatchers.IO) {
            val currentBabyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
            scheduledDays.postValue(repository.getScheduledDays(currentBabyId))
        }
    }

    fun reset() {
        viewModelScope.launch(Dispatchers.IO){
            val currentBabyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
            scheduledDays.postValue(repository.getScheduledDays(currentBabyId))

            withContext(Dispatchers.Main) {
                if (allSchedules?.hasObservers() == true) {
                    allSchedules?.removeObserver(observer)
                }
            }
            withContext(Dispatchers.IO){
                allSchedules = repository.getNotFinishedVaccine(currentBabyId)
            }
            withContext(Dispatchers.Main){
                // observeForever ignores lifecycles; the observer stays until the next reset
                // or onCleared removes it.
                allSchedules!!.observeForever(observer)
            }
        }
    }

    override fun onCleared() {
        // This detaches the forever observer from the repository LiveData when the view model goes
        // away.
        allSchedules?.removeObserver(observer)
        super.onCleared()
    }

    fun hasSchedule(date: Long): Boolean {
        // Returns false before the first post and for any date not in the set.
        return scheduledDays.value?.contains(date) ?: false
    }
}
