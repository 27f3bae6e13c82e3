/*
 * Backs the screen for one additional vaccine, chosen by the arg_vaccine_type saved-state
 * argument. It exposes that vaccine's master record from Room as LiveData and loads the vaccine's
 * schedules in the background. insert, update and delete each run on an IO coroutine scope. Each
 * writes to Room first, then sends an analytics event, and mirrors the change to Firestore under
 * the owner id when family sharing is on. Delete also removes the vaccine's schedules, both
 * locally and in Firestore.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreScheduleRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreVaccineRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdditionalVaccineDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application) {

    private val vaccineMasterRepository: VaccineMasterRepository
    private val vaccineScheduleRepository: VaccineScheduleRepository
    private val vaccineType: Int

    //リアルタイム
    var vaccineMasterEntity: LiveData<VaccineMasterEntity>

    /**
     * Assigned only when the coroutine launched in init finishes, so it is unset until that load
     * completes.
     */
    lateinit var relatedSchedule: List<ScheduleEntity>

    private val ioScope: CoroutineScope
    private val firebasePref: KNFirebasePref

    init {
        vaccineMasterRepository =
            VaccineMasterRepository.getInstance(AppRoomDatabase.getInstance(application))
        vaccineScheduleRepository =
            VaccineScheduleRepository.getInstance(AppRoomDatabase.getInstance(application))

        // A missing argument falls back to -1.
        vaccineType = savedStateHandle["arg_vaccine_type"] ?: -1
        vaccineMasterEntity = vaccineMasterRepository.getVaccine(vaccineType)

        ioScope = CoroutineScope(Dispatchers.IO)
        firebasePref = KNFirebasePref(application)

        // Loads the schedules that use this vaccine type off the main thread. The result feeds
        // hasSchedule.
        ioScope.launch(Dispatchers.IO) {
            relatedSchedule = vaccineScheduleRepository.getScheduleByVaccine(vaccineType)
        }
    }

    /**
     * True when the background load found at least one schedule for this vaccine type.
     */
    fun hasSchedule(): Boolean {
        return relatedSchedule.isNotEmpty()
    }

    fun insert(entity: VaccineMasterEntity) {
        ioScope.launch {
            // The value returned by the local insert is written back to the entity as an Int
            // before logging and upload, so the Firestore copy carries that type.
            val vaccineType = vaccineMasterRepository.createVaccine(entity)
            entity.vaccineType = vaccineType.toInt()

            // The shared ADD event's table name is set just before sending, so the log is tagged
            // with the vaccines table.
            DataEvent.ADD.tableName = Tables.Vaccines.tableName
            DataEvent.ADD.sendLog("${entity.vaccineName}：${entity.maxTimes}")
            UserProperties().setAllProperties(getApplication())

            /**　ここから先はワークスペースへの保存　**/
            if (firebasePref.isSharedWithFamily()) {
                // The family workspace is keyed by the owner id.
                val spaceId: String = firebasePref.getOwnerId()
                FirestoreVaccineRepository.add(spaceId, entity)
            }
        }
    }

    fun update(entity: VaccineMasterEntity) {
        ioScope.launch {
            vaccineMasterRepository.updateVaccine(entity)

            // The shared UPDATE event is retagged with the vaccines table before sending, as in
            // insert.
            DataEvent.UPDATE.tableName = Tables.Vaccines.tableName
            DataEvent.UPDATE.sendLog("${entity.vaccineName}：${entity.maxTimes}")

            /**　ここから先はワークスペースへの保存　**/
            if (firebasePref.isSharedWithFamily()) {
                val spaceId: String = firebasePref.getOwnerId()
                FirestoreVaccineRepository.update(spaceId, entity)
            }
        }
    }

    fun delete() {
        ioScope.launch(Dispatchers.IO) {
            // If the LiveData holds no value yet, nothing is deleted, but user properties are
            // still refreshed below.
            vaccineMasterEntity.value?.let { vaccine ->
                vaccineMasterRepository.deleteVaccine(vaccine)

                // 関連するスケジュールの削除
                val scheduleList =
                    vaccineScheduleRepository.getScheduleByVaccine(vaccine.vaccineType)
                // The schedule list is read before this local delete so it can still be passed to
                // Firestore afterwards.
                vaccineScheduleRepository.deleteByVaccineType(vaccine.vaccineType)

                DataEvent.DELETE.tableName = Tables.Vaccines.tableName
                DataEvent.DELETE.sendLog("${vaccine.vaccineName}：${vaccine.maxTimes}")

                /**　ここから先はワークスペースからの削除　**/
                if (firebasePref.isSharedWithFamily()) {
                    val spaceId: String = firebasePref.getOwnerId()
                    FirestoreVaccineRepository.delete(spaceId, vaccine)

                    // ついでに関連するスケジュールも削除
                    scheduleList.forEach {
                        // Each schedule found before the local delete is removed from Firestore
                        // one by one.
                        FirestoreScheduleRepository.delete(it)
                    }
                }

            }

            // Refreshes analytics user properties after the deletion, whether or not a vaccine was
            // deleted.
            UserProperties().setAllProperties(getApplication())
        }
    }
}
