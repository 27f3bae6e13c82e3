/*
 * Builds the schedule list screen's data for the current baby: rows from the repository, one per
 * vaccine or per vaccine schedule, are folded into one ScheduleListModel per vaccine, then passed
 * through VacUtil to add headers and dummy schedules. The baby id comes from preferences and the
 * reference date from the SHOW_DATE saved-state entry, both read once at construction. hasSchedule
 * and getShowList each regroup the LiveData's current value, so they reflect whatever it holds at
 * call time and give empty results until it holds one.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListTempModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.VacUtil

class ScheduleListViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    companion object {
        // スケジュールの表示する基準日付 savedStateHandleのキー
        const val SHOW_DATE = "SHOW_DATE"
    }

    private val scheduleRepository: VaccineScheduleRepository =
        VaccineScheduleRepository.getInstance(AppRoomDatabase.getInstance(application))

    private val babyId = VaccinePreferencesUtil(getApplication<Application>()).getCurrentBabyId()
    /**
     * Null when the SHOW_DATE entry is absent; it is passed to the repository unchanged.
     */
    private val date =  savedStateHandle.get<Long>(SHOW_DATE)

    val vaccineAndSchedules: LiveData<List<ScheduleListTempModel>> =
        scheduleRepository.getMasterWithSchedule(babyId, date)

    // データ取得→ワクチンごとに表示する１つのリストにまとめる
    private fun getShowSchedules(): List<ScheduleListModel> {

        val list: MutableList<ScheduleListModel> = mutableListOf()
        // Holds the group for the current row; rows are grouped only while consecutive rows share
        // a vaccineType, so types [1, 1, 2, 1] give three groups, not two.
        var listModel: ScheduleListModel? = null

        // If the LiveData holds no value yet, the loop is skipped and an empty list is returned.
        vaccineAndSchedules.value?.let { listItems ->
            listItems.forEach { item ->
                // listModelの値がnullまたはvaccine種類が変わった場合に新規のリストモデルを作成し追加する
                if (listModel == null || listModel!!.vaccine.vaccineType != item.vaccineType) {
                    listModel = ScheduleListModel(
                        VaccineMasterEntity(
                            item.vaccineType,
                            item.vaccineName,
                            item.maxTimes,
                            item.vaccineKind,
                            item.component
                        ),
                        mutableListOf()
                    )
                    list.add(listModel!!)
                }

                // Scheduleの_idがnullでない場合リストモデルに追加
                if (item._id != null) {
                    listModel!!.schedules.add(
                        ScheduleModel(
                            item._id!!,
                            item.bid!!,
                            item.type!!,
                            item.cnt!!,
                            item.will!!,
                            item.status!!,
                            item.schedule!!,
                            item.date!!,
                            item.vaccineName
                        )
                    )
                }
            }
        }

        return list
    }

    // １つでもscheduleが存在するかどうか
    fun hasSchedule(): Boolean {
        var result = false
        // Stops at the first vaccine group with a schedule; groups built only from rows with a
        // null _id do not count.
        for (data in getShowSchedules()){
            if(data.schedules.isNotEmpty()) {
                result = true
                break
            }
        }
        return result
    }

    // 表示用のリストを作成する
    fun getShowList(isShowOnly : Boolean = false): List<ScheduleListModel> {
        // ヘッダーを追加する
        val list = VacUtil.addHeaders(getShowSchedules())

        // isShowOnlyを考慮してダミースケジュールを追加する
        return VacUtil.addDummySchedules(list, isShowOnly)
    }

}
