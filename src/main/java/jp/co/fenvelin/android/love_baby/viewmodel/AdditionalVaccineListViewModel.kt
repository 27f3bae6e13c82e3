/*
 * Supplies the list screen with the additional vaccines from the local Room database as observable
 * LiveData.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository

class AdditionalVaccineListViewModel(
    application: Application,
) : AndroidViewModel(application) {

    val repository: VaccineMasterRepository =
        VaccineMasterRepository.getInstance(AppRoomDatabase.getInstance(application))

    /**
     * The query is created once, when the view model is built. Every call to
     * getVaccineMasterEntities returns this same LiveData.
     */
    private val vaccineMasterEntities = repository.getAdditionalVaccines()


    fun getVaccineMasterEntities(): LiveData<List<VaccineMasterEntity>> {
        return vaccineMasterEntities
    }

}
