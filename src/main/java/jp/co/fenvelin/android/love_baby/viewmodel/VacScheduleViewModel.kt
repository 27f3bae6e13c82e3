/*
 * Holds the screen state for one vaccine type, and optionally one dose count, of the current baby.
 * The vaccine master row and that baby's schedules come from Room repositories as LiveData, and
 * the baby's birthday is loaded once in the background. The getters read the LiveData values
 * directly, so they return empty or placeholder results until the LiveData has delivered a value.
 * Deleting a schedule removes it locally and logs an analytics event. When family sharing is on,
 * it also mirrors the change to Firestore and sends a push notification.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamLong
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseFunctionsService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreScheduleRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.VacUtil
import jp.co.fenvelin.android.love_baby.utility.formatToYYYYMMdd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VacScheduleViewModel(app: Application, savedState: SavedStateHandle): AndroidViewModel(app) {

    /**
     * Stays 0 until the init coroutine sets it from the baby record. delete uses it for the
     * days-from-birth parameter, so a delete before the load finishes computes days against 0.
     */
    private var babyBirthday: Long = 0L
    private val vaccineMasterRepository: VaccineMasterRepository = VaccineMasterRepository.getInstance(AppRoomDatabase.getInstance(app))
    private val scheduleRepository: VaccineScheduleRepository = VaccineScheduleRepository.getInstance(AppRoomDatabase.getInstance(app))
    private val babyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
    /**
     * A missing type falls back to 0, while a missing count stays null and is passed as it is to
     * the schedule query.
     */
    private val vaccineType = savedState.get<Int?>(SHOW_VACCINE_TYPE) ?: 0
    private val vaccineCnt = savedState.get<Int?>(SHOW_VACCINE_CNT)
    val vaccine: LiveData<VaccineMasterEntity> = vaccineMasterRepository.getVaccine(vaccineType)
    val schedules: LiveData<List<ScheduleModel>> = scheduleRepository.getScheduleByBabyVaccineType(babyId, vaccineType, vaccineCnt)
    /**
     * A plain scope on the IO dispatcher, separate from viewModelScope, and every background job
     * here is launched in it.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Filled only by setSameTimeSchedules, through postValue from the IO thread.
     */
    val sameTimeSchedules = MutableLiveData<List<VacChoiceListItem>>()
    private val firebasePref = KNFirebasePref(app)

    init {
        ioScope.launch {
            // Reads the current baby id from preferences again rather than using babyId. A null
            // baby or a null birthday leaves babyBirthday at 0.
            BabyRepository.getInstance(AppRoomDatabase.getInstance(app)).getBaby(app, VaccinePreferencesUtil(app).getCurrentBabyId())?.let {
                it.birthday?.let { bd -> babyBirthday = bd }
            }
        }
    }

    /**
     * Combines the stored schedules with placeholder entries through
     * VacUtil.makeWithDummyScheduleList, but only when both LiveData values are present. Otherwise
     * it returns an empty list.
     */
    fun getShowSchedules(): List<ScheduleModel> {
        return if (vaccine.value != null && schedules.value != null) {
            VacUtil.makeWithDummyScheduleList(vaccine.value!!, schedules.value!!)
        } else {
            ArrayList()
        }
    }

    /**
     * Returns the first element in repository order, or null when the list is empty or not loaded
     * yet.
     */
    fun getFirstSchedule(): ScheduleModel? {
        return schedules.value?.run {
            this.isEmpty().let { if (it) null else this.first() }
        }
    }

    /**
     * Does nothing when schedules has no value or is empty. Otherwise it queries the schedules
     * matched to the first schedule and posts them to sameTimeSchedules.
     */
    fun setSameTimeSchedules() {
        ioScope.launch(Dispatchers.IO) {
            if (schedules.value?.isNotEmpty() == true) {
                sameTimeSchedules.postValue(scheduleRepository.getSameTimeSchedules(schedules.value!!.first()))
            }
        }
    }

    /**
     * 指定回数のスケジュールを返却する.
     * @param cnt 回数
     * @return スケジュールモデル　無い場合は空のモデル
     */
    fun getScheduleCnt(cnt: Int): ScheduleModel {
        // Linear scan for a matching cnt. For example, with counts 1 and 2 loaded, cnt 3 falls
        // through to a new model with this vaccine type, cnt 3 and every other field at its
        // default.
        schedules.value?.forEach {
            if (it.cnt == cnt) {
                return it
            }
        }
        return ScheduleModel(type = vaccineType, cnt = cnt)
    }

    fun delete(scheduleModel: ScheduleModel) {
        ioScope.launch(Dispatchers.IO) {
            // The returned list is what the Firestore branch below pushes as updates.
            val list = scheduleRepository.deleteSchedule(scheduleModel.toScheduleEntity())
            // Status 1 is logged as vaccinated and any other value as not vaccinated. The
            // timestamp multiplies schedule by 1000, treating schedule as seconds and logging
            // milliseconds.
            DataEvent.DELETE.sendLog(
                Tables.Schedule, params = mutableListOf(
                    EventParamString(EventParamKey.DETAIL, scheduleModel.name),
                    EventParamString(
                        EventParamKey.TIMES, scheduleModel.cnt.toString()
                    ),
                    EventParamString(
                        EventParamKey.DAYS_FROM_BIRTH,
                        DateUtil.diffDays(scheduleModel.schedule, babyBirthday).toString()
                    ),
                    EventParamString(
                        EventParamKey.VACCINATION, if (scheduleModel.status == 1) "接種済み" else "未接種"
                    ),
                    EventParamString(
                        EventParamKey.SCHEDULED_DATE, scheduleModel.schedule.formatToYYYYMMdd()
                    ),
                    EventParamLong(
                        EventParamKey.SCHEDULED_TIMESTAMP, scheduleModel.schedule * 1000
                    )
                )
            )
            // Firestore and the notification are touched only when sharing with family, while the
            // local delete and the log run either way.
            if (firebasePref.isSharedWithFamily()) {
                // Firestoreの削除
                FirestoreScheduleRepository.delete(scheduleModel.toScheduleEntity())
                // Firestoreのその他のスケジュール更新
                list.forEach {
                    // Skips the deleted entry so it is not written back right after its Firestore
                    // delete.
                    if (it._id != scheduleModel._id) {
                        FirestoreScheduleRepository.update(it)
                    }
                }
                // 家族に対して通知
                val functionsService = FirebaseFunctionsService
                // A null key is sent as an empty string.
                functionsService.sendPushNotification(
                    firebasePref.getOwnerId(),
                    firebasePref.getMamabKey() ?: "",
                    FirebaseFunctionsService.MessageType.DELETE
                )
            }

        }
    }

    /**
     * Argument keys read from SavedStateHandle when the ViewModel is constructed.
     */
    companion object {
        const val SHOW_VACCINE_TYPE = "SHOW_VACCINE_TYPE"
        const val SHOW_VACCINE_CNT = "SHOW_VACCINE_CNT"
    }
}
