/*
 * Records vaccine schedule inserts and updates in the local Room database, logs each to analytics,
 * and mirrors them to Firestore when family sharing is on. Each insert or update launches a Job on
 * ioScope and adds it to writes. onChangedAllSchedule then takes those jobs, waits for them, posts
 * the pending praise event and, if sharing is on, sends one push notification for the whole batch.
 * messageType, praiseEvent and vaccinationEventList are shared between concurrent jobs; the code
 * writes messageType and praiseEvent inside synchronized blocks on the view model. Callers are
 * expected to call onShowedPraiseEvent after displaying a praise.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParam
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamKey
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamLong
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamString
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.EventParamVaccinationValue
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseFunctionsService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseFunctionsService.MessageType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreChildrenRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreScheduleRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.model.PraiseEvent
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.data.model.VaccinationEvent
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.formatToYYYYMMdd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class VaccineViewModel(application: Application) : AndroidViewModel(application) {
    private val ioDispatcher = Dispatchers.IO
    private val scheduleRepository: VaccineScheduleRepository = VaccineScheduleRepository.getInstance(AppRoomDatabase.getInstance(application))
    private val firebasePref = KNFirebasePref(application)
    /**
     * Starts at 0 and is filled in asynchronously by init, so a DAYS_FROM_BIRTH value logged
     * before the baby has loaded is measured from 0.
     */
    private var babyBirthday: Long = 0

    var vaccinationEventList: MutableList<VaccinationEvent> = mutableListOf()
    /**
     * Within one batch VACCINATION wins over UPDATE or REGISTER; reportChangedSchedules resets it
     * to null after sending, so the next batch starts fresh.
     */
    private var messageType: MessageType? = null //Cloud Functionsのデータメッセージタイプを保持

    // 予防接種イベントが発生した時にPraiseセルに表示するイベント
    val praiseEventLiveData: MutableLiveData<PraiseEvent> = MutableLiveData()
    /**
     * Holds the first praise found since it was last shown, because setVaccinatedEvent only fills
     * it while it is null; onShowedPraiseEvent clears it.
     */
    private var praiseEvent: PraiseEvent? = null

    /**
     * All background work here is launched in this scope on the IO dispatcher rather than in
     * viewModelScope; writes collects the jobs that insert and update launch in it.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /** The writes launched since the last onChangedAllSchedule, which reports them once they have run. */
    private val writes = mutableListOf<Job>()

    init {
        // If there is no current baby, or its birthday is null, babyBirthday stays 0.
        ioScope.launch {
            val baby: BabyEntity? =
                BabyRepository.getInstance(AppRoomDatabase.getInstance(application))
                    .getBaby(application, VaccinePreferencesUtil(application).getCurrentBabyId())
            if (baby != null) {
                baby.birthday?.let {
                    babyBirthday = it
                }
            }
        }
    }

    /**
     * Inside this class only setVaccinatedEvent adds to the list, so callers clear it before
     * starting a new batch of recorded vaccinations.
     */
    fun clearVaccinationEvent() {
        vaccinationEventList.clear()
    }

    fun onChangedAllSchedule() {
        // Taking a snapshot and clearing the list puts writes launched after this call into the
        // next batch. For example, two updates followed by this call are both joined, and then one
        // report runs.
        val pending = writes.toList().also { writes.clear() }
        ioScope.launch { pending.joinAll(); reportChangedSchedules() }
    }

    private fun reportChangedSchedules() {
        Logger.d("### onChangedAllSchedule")
        // Posts even when praiseEvent is null, which tells observers there is nothing to show.
        praiseEventLiveData.postValue(praiseEvent)

        // 共有設定ONの場合、Functionsで通知を送信する
        if (firebasePref.isSharedWithFamily()) {
            messageType?.let {
                // runBlocking does not wait for the send, because the launch runs in ioScope and
                // not as a child. A null mamab key is passed on as an empty string.
                runBlocking {
                    ioScope.launch(Dispatchers.IO) {
                        FirebaseFunctionsService.sendPushNotification(firebasePref.getOwnerId(), firebasePref.getMamabKey() ?: "", it)
                    }
                    messageType = null
                }
            }
        }
    }

    fun onShowedPraiseEvent() {
        Logger.d("### onShowedPraiseEvent")
        // Persists the praised code locally and, when sharing is on, pushes the current baby's
        // praised state to Firestore in the background; clearing and posting null happen whether
        // or not there was a praise.
        praiseEvent?.let {
            val wrapperShared = WrapperShared(getApplication())
            wrapperShared.setPraised(it.code.rawValue)

            if (firebasePref.isSharedWithFamily()) {
                ioScope.launch {
                    val currentBabyId =
                        VaccinePreferencesUtil(getApplication()).getCurrentBabyId()
                    FirestoreChildrenRepository.updatePraise(
                        currentBabyId,
                        wrapperShared.getPraised(currentBabyId)
                    )
                }
            }
        }
        praiseEvent = null
        praiseEventLiveData.postValue(praiseEvent)
    }

    /**
     * Null status, schedule or date keep the stored values. An unknown _id ends the job without
     * writing, logging or notifying. Only a 0→1 status change records a vaccination; 1→0 only sets
     * the analytics value.
     */
    fun update(
            _id: String,
            status: Int? = null,
            schedule: Long? = null,
            date: Long? = null,
            vaccineName: String
    ) {
        writes += ioScope.launch(ioDispatcher) {
            // 対象スケジュールを取得
            val targetSchedule: ScheduleEntity =
                    scheduleRepository.getScheduleById(_id) ?: return@launch

            // 接種状態が変更されたか判定
            var vaccinationValue: EventParamVaccinationValue? = null
            if (status != null) {
                // 未接種→接種済み、の場合
                if (targetSchedule.status == 0 && status == 1) {
                    setVaccinatedEvent(targetSchedule)
                    synchronized(this@VaccineViewModel) { messageType = MessageType.VACCINATION }
                    vaccinationValue = EventParamVaccinationValue.接種済み
                }

                // 接種済み→未接種、の場合
                if (targetSchedule.status == 1 && status == 0) {
                    vaccinationValue = EventParamVaccinationValue.未接種
                }
            }

            // 通知タイプが未設定、かつ接種状態が未接種→接種済みへ変化した場合は、
            // 接種メッセージのみ送信
            synchronized(this@VaccineViewModel) {
                // Order does not matter: if update B (a date change) runs before update A (0→1), B
                // sets UPDATE and A then overwrites it with VACCINATION; if A runs first, B leaves
                // it.
                if (messageType != MessageType.VACCINATION) {
                    messageType = MessageType.UPDATE
                }
            }

            targetSchedule.status = status ?: targetSchedule.status
            targetSchedule.schedule = schedule ?: targetSchedule.schedule
            targetSchedule.date = date ?: targetSchedule.date
            // The repository returns other schedules it changed as a side effect; these are
            // mirrored to Firestore after the target.
            val updatedEntities = scheduleRepository.updateSchedule(targetSchedule)

            // GA4イベント
            DataEvent.UPDATE.sendLog(
                Tables.Schedule, params = mutableListOf<EventParam>(
                    EventParamString(EventParamKey.DETAIL, vaccineName),
                    EventParamString(EventParamKey.TIMES, targetSchedule.cnt.toString()),
                    EventParamString(EventParamKey.DAYS_FROM_BIRTH, DateUtil.diffDays(targetSchedule.schedule, babyBirthday).toString()),
                    EventParamString(EventParamKey.VACCINATION, vaccinationValue?.name),
                    EventParamString(EventParamKey.SCHEDULED_DATE, targetSchedule.schedule.formatToYYYYMMdd()),
                    EventParamLong(EventParamKey.SCHEDULED_TIMESTAMP, targetSchedule.schedule * 1000)
                ))

            // 共有設定がONの場合は、Firestoreへもデータ更新
            if (!firebasePref.isSharedWithFamily()) return@launch

            FirestoreScheduleRepository.update(targetSchedule)
            updatedEntities.forEach { e ->
                FirestoreScheduleRepository.update(e)
            }
        }
    }

    /**
     * A status of 1 counts as already vaccinated and marks the batch VACCINATION; any other status
     * makes it REGISTER unless another job in the batch already set VACCINATION.
     */
    fun insert(
            bid: String,
            vaccineType: Int,
            cnt: Int,
            will: Int,
            status: Int,
            schedule: Long,
            date: Long,
            vaccineName: String
    ) {
        writes += ioScope.launch(ioDispatcher) {
            val entity = ScheduleEntity(
                bid = bid, type = vaccineType, cnt = cnt, will = will, status = status, schedule = schedule, date = date
            )
            if (status == 1) {
                setVaccinatedEvent(entity)
                synchronized(this@VaccineViewModel) { messageType = MessageType.VACCINATION }
            }

            // 通知タイプ未指定、かつ接種状態未指定の場合は新規接種通知
            synchronized(this@VaccineViewModel) {
                if (messageType != MessageType.VACCINATION) {
                    messageType = MessageType.REGISTER
                }
            }


            // As in update, the returned entities are other schedules changed by this insert;
            // Firestore receives an add for the new one and an update for each of them.
            val updatedEntities = scheduleRepository.createSchedule(entity)
            // GA4イベント
            DataEvent.ADD.sendLog(Tables.Schedule, params = mutableListOf<EventParam>(
                EventParamString(EventParamKey.DETAIL, vaccineName),
                EventParamString(EventParamKey.TIMES, cnt.toString()),
                EventParamString(EventParamKey.DAYS_FROM_BIRTH, DateUtil.diffDays(schedule, babyBirthday).toString()),
                EventParamString(EventParamKey.VACCINATION, if (status == 1) "接種済み" else "未接種"),
                EventParamString(EventParamKey.SCHEDULED_DATE, schedule.formatToYYYYMMdd()),
                EventParamLong(EventParamKey.SCHEDULED_TIMESTAMP, schedule * 1000)
            ))

            // 共有設定がONの場合は、Firestoreへもデータ更新
            if (!firebasePref.isSharedWithFamily()) return@launch

            FirestoreScheduleRepository.add(entity)
            updatedEntities.forEach { e ->
                FirestoreScheduleRepository.update(e)
            }
        }
    }

    /**
     * Called from concurrent IO jobs, so the list append and the praise check share one lock.
     * checkPraise may return null, in which case praiseEvent stays null and a later vaccination in
     * the batch can still supply one.
     */
    private fun setVaccinatedEvent(entity: ScheduleEntity) {
        Logger.d("### setVaccinatedEvent")
        synchronized(this) {
            vaccinationEventList.add(VaccinationEvent(entity.type, entity.cnt))

            if (praiseEvent == null) {
                PraiseEvent.checkPraise(getApplication(), entity.type, entity.cnt)?.let {
                    praiseEvent = it
                }
            }
        }
    }

    /**
     * Returns an error message to show, or null when the date may be saved. A null birthday
     * becomes -1, so the birthday check only fails for a setDate below -1; with birthday 100 and
     * setDate 99 it returns the before-birthday error.
     */
    fun validateSaveDate(mainSchedule: ScheduleModel, otherSchedules: List<VacChoiceListItem>?, birthday: Long?, setDate: Long): String? {
        val context = getApplication<Application>()
        val isBeforeBirthday = (birthday ?: -1L) > setDate
        if (isBeforeBirthday) {
            return context.getString(R.string.before_birthday_error)
        }

        // Blocks the calling thread while the same-day lookup runs on the IO dispatcher.
        val errorMsg = runBlocking {
            val sameDay =  withContext(Dispatchers.IO) {
                scheduleRepository.getSameTimeSchedules(ScheduleModel(
                    bid = mainSchedule.bid,
                    type = -1,
                    schedule = setDate
                ))
            }

            // A schedule conflicts only when another entry of the same type falls on that day; a
            // match with its own _id is the schedule being edited and is ignored.
            if (sameDay.any { it.type == mainSchedule.type && it._id != mainSchedule._id }) {
                context.getString(R.string.register_same_day_error)
            } else {
                if (otherSchedules != null) {
                    // Each accompanying schedule is checked against the same same-day results; the
                    // first conflict returns the error at once.
                    otherSchedules.forEach { other ->
                        if (sameDay.any { it.type == other.type && it._id != other._id }) {
                            return@runBlocking context.getString(R.string.register_same_day_error)
                        }
                    }

                    return@runBlocking null
                }
                return@runBlocking null
            }
        }

        return errorMsg
    }
}
