/*
 * ViewModel for the screen that adds a vaccine schedule for the current baby. It reads the vaccine
 * type and target dose count from the SavedStateHandle and exposes LiveData for each vaccine's
 * schedule rows and for the chosen vaccine. Its init block loads the displayed vaccines on the IO
 * dispatcher. The UI passes the schedule rows to createSameTimeSchedules to build the same-time
 * choices, then calls resetSameTimeScheduleNames so the Compose name list shows the checked ones.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.util.UUID
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListTempModel
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VacScheduleAddViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val vaccineMasterRepository = VaccineMasterRepository.getInstance(
        AppRoomDatabase.getInstance(application)
    )
    private val scheduleRepository = VaccineScheduleRepository.getInstance(
        AppRoomDatabase.getInstance(application)
    )

    /**
     * Assigned only by the coroutine started in init, so reading it before that IO load finishes
     * throws UninitializedPropertyAccessException.
     */
    lateinit var allVaccineMaster: List<VaccineMasterEntity>

    private val babyId = VaccinePreferencesUtil(getApplication<Application>()).getCurrentBabyId()

    /**
     * Falls back to 0 when the argument is absent; items of this type are left out of the
     * same-time choices.
     */
    private val vaccineType = savedStateHandle.get<Int>(SHOW_VACCINE_TYPE) ?: 0

    val times: Int = savedStateHandle.get<Int>("targetVacCnt") ?: 1

    var sameTimeSchedules: MutableList<VacChoiceListItem> = arrayListOf()

    val sameTimeScheduleNames: SnapshotStateList<String> = mutableStateListOf<String>()

    /** 選択されたワクチンの指定回数以外で既に接種したものが1つでもあるか */
    val vaccinatedState: MutableState<Int> = mutableStateOf(0)


    val vaccineAndSchedules: LiveData<List<ScheduleListTempModel>> = scheduleRepository.getMasterWithSchedule(babyId)
    val vaccine: LiveData<VaccineMasterEntity> = vaccineMasterRepository.getVaccine(vaccineType)

    init {
        viewModelScope.launch(ioDispatcher) {
            allVaccineMaster = vaccineMasterRepository.getDisplayVaccines(babyId)
        }
    }

    /**
     * Groups adjacent rows by vaccineType, so rows of one type must be consecutive. Each group
     * yields one item whose cnt is its last row's cnt + 1, or -1 if that passes maxTimes. Example:
     * maxTimes 4 with rows cnt 1, 2 gives cnt 3, while a last row with cnt 4 gives 5 > 4, so -1
     * and the item is skipped. Empty input only clears the list.
     */
    fun createSameTimeSchedules(tempModels: List<ScheduleListTempModel>) {
        if (tempModels.isEmpty()) {
            sameTimeSchedules.clear()
            return
        }
        // Built in a local list and assigned at the end, so the old items and their isChecked
        // flags are replaced, not merged.
        val sameTimeSchedules = arrayListOf<VacChoiceListItem>()
        var vacChoiceListItem = makeVacChoiceListItem(tempModels.first())
        tempModels.forEach { schedule ->
            // 同じタイプのワクチンのはずだから変更があればリストに追加するのと次にワクチン初期化
            if (vacChoiceListItem.type != schedule.vaccineType) {
                // 自身と同じものは除く
                if (vacChoiceListItem.type != vaccineType) {
                    // 1回も選べないものはスキップ
                    if (vacChoiceListItem.cnt > 0) {
                        sameTimeSchedules.add(vacChoiceListItem)
                    }
                }

                // The cnt set here is recalculated from the same row just below.
                vacChoiceListItem = makeVacChoiceListItem(schedule)
            }
            // 回数を1つ増やし、最大回数を超える場合は選べないものとする
            val incTime = (schedule.cnt ?: 0) + 1
            if (incTime <= schedule.maxTimes) {
                vacChoiceListItem.cnt = incTime
            } else {
                vacChoiceListItem.cnt = -1
            }
        }
        // 自身と同じものは除く
        if (vacChoiceListItem.type != vaccineType) {
            // 1回も選べないものはスキップ
            if (vacChoiceListItem.cnt > 0) {
                sameTimeSchedules.add(vacChoiceListItem)
            }
        }
        this.sameTimeSchedules = sameTimeSchedules
    }

    /**
     * Gives a fresh random id on every call, so ids change each time the list is rebuilt.
     */
    private fun makeVacChoiceListItem(schedule: ScheduleListTempModel): VacChoiceListItem {
        return VacChoiceListItem(
            id = UUID.randomUUID().toString(),
            name = schedule.vaccineName.replace("\n", ""),
            type = schedule.vaccineType,
            cnt = (schedule.cnt ?: 0) + 1,
            status = schedule.status ?: 0
        )
    }

    /**
     * Clearing first keeps unchecked or removed items from staying in the list. Names are added in
     * the same order as sameTimeSchedules.
     */
    fun resetSameTimeScheduleNames() {
        sameTimeScheduleNames.clear()
        sameTimeSchedules.filter { it.isChecked }.forEach { schedule ->
            sameTimeScheduleNames.add(schedule.scheduleName())
        }
    }

    companion object {
        const val SHOW_VACCINE_TYPE = "SHOW_VACCINE_TYPE"
    }
}
