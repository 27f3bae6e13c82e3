/*
 * Keeps the home screen's current baby and its nearest unfinished vaccinations in LiveData, keyed
 * by the baby id held in preferences. reset() reads that id, swaps the schedule source, and
 * re-attaches two forever-observers that filter the data into currentBaby and notFinishedVaccines.
 * A preference listener re-runs reset() when the baby id changes. The string helpers read those
 * filtered values. Other methods handle the icon, the agreement dialog fetch, and one-time tooltip
 * and walkthrough flags.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogJsonClient
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.CommonUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(application: Application) :
        AndroidViewModel(application) {

    lateinit var agreeDialogJsonClient: AgreeDialogJsonClient

    private val vaccinePreferencesUtil = VaccinePreferencesUtil(application)

    private val babyRepository: BabyRepository = BabyRepository.getInstance(AppRoomDatabase.getInstance(application))
    val currentBaby = MutableLiveData<BabyEntity>()
    val allBabies: LiveData<List<BabyEntity>> = babyRepository.getAllBabyLiveData()

    private val scheduleRepository = VaccineScheduleRepository.getInstance(AppRoomDatabase.getInstance(application))
    /**
     * Starts as an empty placeholder; reset() replaces it with the repository query for the
     * current baby.
     */
    private var notFinishedLiveData: LiveData<List<ScheduleModel>> = MutableLiveData()
    val notFinishedVaccines = MutableLiveData<List<ScheduleModel>>()

    init {
        reset()
    }

    private val onSharedPreferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        Logger.d("### OnSharedPreferenceChange $key")
        // Only the "baby_id" key triggers a rebuild; changes to other preference keys are only
        // logged.
        when (key) {
            "baby_id" -> {
                reset()
            }
        }
    }

    init {
        VaccinePreferencesUtil(application).addOnChangedListener(onSharedPreferenceChangeListener)
    }

    /**
     * The list runs newest first, so the last entry is the closest. Only schedules falling on that
     * same date are kept, so two vaccines due on one day both show.
     */
    private val scheduleObserver = Observer<List<ScheduleModel>> {
        Logger.d("### OnChange not finished vaccines")
        if (it.isEmpty()) {
            notFinishedVaccines.postValue(listOf())
            return@Observer
        }
        // Example: schedules dated 10 Apr, 3 Apr, 3 Apr give closest = 3 Apr, so both 3 Apr
        // entries are posted.
        val closest = LocalDate.now().fromMillisecond(it.last().schedule)
        notFinishedVaccines.postValue(it.filter { scheduleModel ->
            closest == LocalDate.now().fromMillisecond(scheduleModel.schedule)
        })
    }

    private val allBabyObserver = Observer<List<BabyEntity>> {
        Logger.d("### OnChange babies")
        val currentBabyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
        // Every baby whose bid matches is posted; if none match, currentBaby keeps its previous
        // value.
        it.forEach { it ->
            if (it.bid == currentBabyId) {
                currentBaby.postValue(it)
            }
        }
    }

    private fun reset() {
        Logger.d("### HomeViewModel reset")
        viewModelScope.launch(Dispatchers.IO) {
            val currentBabyId = VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
            withContext(Dispatchers.Main) {
                // LiveData observers must be added and removed on the main thread, hence the
                // switches to Dispatchers.Main around the IO work.
                if (notFinishedLiveData.hasObservers()) {
                    notFinishedLiveData.removeObserver(scheduleObserver)
                }
                if (allBabies.hasObservers()) {
                    allBabies.removeObserver(allBabyObserver)
                }
            }
            // The query is swapped only after the old observer is detached, so the stale source
            // can no longer post into notFinishedVaccines.
            withContext(Dispatchers.IO) {
                notFinishedLiveData = scheduleRepository.getNotFinishedVaccine(currentBabyId)
            }
            withContext(Dispatchers.Main) {
                notFinishedLiveData.observeForever(scheduleObserver)
                // allBabies is re-observed too, so currentBaby is picked again against the new id.
                allBabies.observeForever(allBabyObserver)
            }
        }
    }

    /**
     * Joins each entry as name, "：", count, "回目", separated by "、". For example, A with cnt 1 and
     * B with cnt 2 give "A：1回目、B：2回目". The result is empty when there is no value.
     */
    fun types(context: Context): String {
        var str = ""
        notFinishedVaccines.value?.forEach {
            if (str.isNotEmpty()) {
                str += "、"
            }
            str += it.name + "：" + it.cnt + "回目"
        }
        return str
    }

    fun date(): String {
        // All filtered entries share one date, so the first entry is enough. A null or empty list
        // yields "".
        return notFinishedVaccines.value?.let {
            if (it.isEmpty()) {
                ""
            } else {
                LocalDate.now().fromMillisecond(it[0].schedule)
                        .format(DateTimeFormatter.ofPattern("M月d日（E）"))
            }
        }
                ?: ""
    }

    fun updateIconFileName(imageFileName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Does nothing when no current baby is set. The copy is saved first, then posted so
            // observers see the new icon.
            currentBaby.value?.let {
                val baby = it.copy(iconFileName = imageFileName)
                babyRepository.updateBaby(baby)
                currentBaby.postValue(baby)
            }
        }
    }

    fun fetchAgreeDialogJsonIfNeed(context: Context) {
        viewModelScope.launch {
            // インスタンス取得
            agreeDialogJsonClient = AgreeDialogJsonClient(context)
            val isStaging = CommonUtil.isStaging()
            agreeDialogJsonClient.fetchAgreeDialogJsonIfNeed(isStaging)
        }
    }

    fun toShowToolTip(): Boolean {
        // The flag is cleared on the first true read, even on a first launch. So this returns true
        // at most once, and only when isFirst() is false. The return value does not wait for the
        // background write.
        if (vaccinePreferencesUtil.toShowToolTip()) {
            viewModelScope.launch(Dispatchers.IO) {
                vaccinePreferencesUtil.setToShowToolTip(false)
            }
            if (!vaccinePreferencesUtil.isFirst()) {
                return true
            }
        }
        return false
    }

    /**
     * Reads false until onWalkThroughClosed has stored true.
     */
    fun isWalkThroughClosed() = WrapperShared(getApplication()).getBoolean("KEY_IS_WALK_THROUGH_CLOSED", false)

    fun onWalkThroughClosed() {
        viewModelScope.launch(Dispatchers.IO) {
            WrapperShared(getApplication()).saveBoolean("KEY_IS_WALK_THROUGH_CLOSED", true)
        }
    }

    /**
     * Forever-observers are never removed automatically, so both are detached here when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        notFinishedLiveData.removeObserver(scheduleObserver)
        allBabies.removeObserver(allBabyObserver)
        super.onCleared()
    }

}
