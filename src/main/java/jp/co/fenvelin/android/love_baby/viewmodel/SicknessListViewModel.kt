/*
 * Exposes, as LiveData from the repository, the sickness list for the baby that is current when
 * this view model is created.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.SicknessRepository

class SicknessListViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val sicknessRepository: SicknessRepository =
        SicknessRepository.getInstance(AppRoomDatabase.getInstance(application))

    /**
     * Read once at construction, so switching the current baby later does not change this list
     * until a new instance is made.
     */
    private val bid = VaccinePreferencesUtil(application).getCurrentBabyId()

    val sicknessTblDataList: LiveData<List<SicknessListModel>> = sicknessRepository.getSicknessList(bid)
}
