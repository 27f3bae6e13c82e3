/*
 * Gathers identifiers and flags for a debug screen showing device information. The preference
 * values are read once, when the ViewModel is constructed, and do not change afterwards. Only
 * allBabies is LiveData, filled asynchronously from the Room database.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Device 情報 ViewModel
 */
class DeviceInformationViewModel(application: Application) : AndroidViewModel(application) {
    private val firebasePref = KNFirebasePref(application)
    private val vaccinePreferencesUtil = VaccinePreferencesUtil(application)
    private val database = AppRoomDatabase.getInstance(application)
    private val babyRepository = BabyRepository.getInstance(database)
    val mamabKey = firebasePref.getMamabKey()
    /**
     * Read directly from shared preferences under the is_applied_campaign key, giving false when
     * the key is absent.
     */
    val isAppliedCampaign =
        WrapperShared(application).getBoolean("is_applied_campaign", false)
    val isShare = firebasePref.isSharedWithFamily()
    val shareMode: FirestoreUserType? = firebasePref.getFirestoreUserType()
    val ownerId = firebasePref.getOwnerId()
    val guestCodes = firebasePref.getGuestCodes()
    val deviceToken = firebasePref.getDeviceToken()
    val currentChildId = vaccinePreferencesUtil.getCurrentBabyId()
    /**
     * Holds no value until the IO coroutine in init posts the list.
     */
    val allBabies: MutableLiveData<List<BabyEntity>> = MutableLiveData<List<BabyEntity>>()

    init {
        // The query runs on Dispatchers.IO, so postValue is used instead of setValue to hand the
        // result to observers on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // データ取得
            allBabies.postValue(babyRepository.getAllBaby())
        }
    }
}
