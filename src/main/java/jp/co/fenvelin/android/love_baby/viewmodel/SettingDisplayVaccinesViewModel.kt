/*
 * Holds the per-vaccine show/hide settings for the current baby. The list is loaded once on the IO
 * dispatcher into vaccinesData. updateSetting flips a vaccine's isHidden flag in place and saves
 * or removes its hidden-vaccine record. When sharing with family is on, it also sends the hidden
 * types to Firestore. A mutex makes database writes from successive calls run in call order.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreChildrenRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 予防接種の表示設定クラス。
 * Fragmentに予防接種情報をLiveDataとして提供する
 */
class SettingDisplayVaccinesViewModel(application: Application) :
        AndroidViewModel(application) {

    internal val repository =
            SettingDisplayVaccinesRepository.getInstance(AppRoomDatabase.getInstance(application))
    val vaccinesData = MutableLiveData<List<SettingDisplayVaccinesModel>>()
    private val firebasePref = KNFirebasePref(application)
    private val hiddenVaccinesMutex = Mutex()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val babyId = VaccinePreferencesUtil(application).getCurrentBabyId()
            vaccinesData.postValue(repository.getVaccinesList(babyId))
        }
    }

    /**
     * ワクチンの表示設定を変更する
     */
    fun updateSetting(vacType: Int, toShow: Boolean) {
        // Requires the initial load to have posted a value; before that, value is null and the !!
        // throws.
        for (vaccine in vaccinesData.value!!) {
            if (vaccine.type == vacType) {
                // 表示NGと表示OKでは操作が変わってくる
                vaccine.isHidden = !toShow
                // UNDISPATCHED runs on the calling thread up to the lock, so calls queue on the
                // mutex in the order made.
                viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    hiddenVaccinesMutex.withLock {
                        withContext(Dispatchers.IO) {
                            if (!toShow) {
                                // The returned id is kept on the model; after a delete it is reset
                                // to 0.
                                vaccine._id = repository.insertHiddenVaccines(vaccine)
                            } else {
                                repository.deleteHiddenVaccines(vaccine)
                                vaccine._id = 0
                            }
                        }
                    }
                }
                break
            }
        }

        // Runs independently of the database write, even when no vaccine matched vacType, and
        // sends the whole hidden list, e.g. types [2, 5], not only the changed one.
        viewModelScope.launch {
            if (firebasePref.isSharedWithFamily()) {
                // 非表示ワクチンをリストとして抜き出し、非表示ワクチンを更新する
                val hiddenVaccines = vaccinesData.value
                        ?.filter { it.isHidden }
                        ?.map { it.type } ?: listOf()
                val babyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
                FirestoreChildrenRepository.updateHiddenVaccines(babyId, hiddenVaccines)
            }
        }
    }
}
