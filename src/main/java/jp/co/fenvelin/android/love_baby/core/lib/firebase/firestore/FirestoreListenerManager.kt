/*
 * Keeps one app-wide set of Firestore listeners in step with the family-sharing setting and the
 * babies stored locally. createInstance must run with a Context before getInstance, and the
 * constructor builds every listener from that Context's database and preferences. startAllListen
 * signs in, resets all listeners, then starts the user, vaccine and children listeners plus
 * schedule, weight and height listeners for each baby. Per-baby listeners can also be added or
 * removed by bid, and every public call runs on the IO dispatcher.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore

import android.content.Context

import com.google.firebase.firestore.ListenerRegistration

import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.AuthenticationService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreChildrenListener
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreHeightListener
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreScheduleListener
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreUserListener
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreVaccineListener
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.listener.FirestoreWeightListener
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Private constructor: instances come only from createInstance, so all callers share one set of
 * listeners.
 */
class FirestoreListenerManager private constructor(context: Context) {
    private val database = AppRoomDatabase.getInstance(context)
    private val wrapperShared = WrapperShared(context)
    private val firebasePref = KNFirebasePref(context)

    private val babyRepository = BabyRepository.getInstance(database)

    private val userListener = FirestoreUserListener(firebasePref)
    private val vaccineListener = FirestoreVaccineListener(VaccineMasterRepository.getInstance(database))
    private val childrenListener = FirestoreChildrenListener(
        wrapperShared = wrapperShared,
        babyRepository = babyRepository,
        hideVaccinesRepository = SettingDisplayVaccinesRepository.getInstance(database),
        vaccinePreferencesUtil = VaccinePreferencesUtil(context)
    )

    private val scheduleListener = FirestoreScheduleListener(scheduleRepository = VaccineScheduleRepository.getInstance(database))
    private val heightListener = FirestoreHeightListener(HeightRepository.getInstance(database))
    private val weightListener = FirestoreWeightListener(WeightRepository.getInstance(database))

    suspend fun startAllListen(): Unit = withContext(Dispatchers.IO) {
        // When family sharing is off this returns without stopping anything, so listeners started
        // earlier stay as they were.
        if (!firebasePref.isSharedWithFamily()) {
            Logger.d("### not shared with family")
            return@withContext
        }
        Logger.d("### start all listen")

        // A non-null result counts as a failed sign-in, and nothing is started.
        val error = AuthenticationService.signInAnonymously()
        if (error != null) return@withContext

        // Stopping first means every start, repeat calls included, begins from stopped listeners.
        stopAllListen()

        // With no stored user type the method ends here and leaves all listeners stopped.
        val type = firebasePref.getFirestoreUserType() ?: return@withContext

        val ownerId = firebasePref.getOwnerId()
        userListener.startListen(ownerId, type)
        vaccineListener.startListen(ownerId)
        childrenListener.startListen(ownerId)

        // Babies are read from the local Room database, so only babies already stored locally get
        // schedule, weight and height listeners.
        val babies = babyRepository.getAllBaby()
        babies.forEach { baby ->
            startListenChildRelatedModel(baby.bid)
        }
    }

    suspend fun stopAllListen(): Unit = withContext(Dispatchers.IO) {
        Logger.d("### stop all listen")
        userListener.stopListen()
        vaccineListener.stopListen()
        childrenListener.stopListen()
        scheduleListener.stopListen()
        weightListener.stopListen()
        heightListener.stopListen()
    }

    /**
     * Adds the three per-baby listeners for bid; the returned registration is the height
     * listener's result, while the schedule and weight results are dropped.
     */
    suspend fun startListenChildRelatedModel(bid: String): ListenerRegistration? = withContext(Dispatchers.IO) {
        scheduleListener.addListener(bid)
        weightListener.addListener(bid)
        heightListener.addListener(bid)
    }

    suspend fun stopListenChildRelatedModel(bid: String) = withContext(Dispatchers.IO) {
        scheduleListener.removeListener(bid)
        weightListener.removeListener(bid)
        heightListener.removeListener(bid)
    }

    companion object {
        private var instance: FirestoreListenerManager? = null

        fun getInstance(): FirestoreListenerManager {
            // The !! throws NullPointerException if createInstance has not run yet.
            return instance!!
        }

        fun createInstance(context: Context): FirestoreListenerManager {
            // Double-checked creation: the lock is taken only while no instance exists, and the
            // inner return leaves createInstance directly with either the stored or the new
            // instance.
            return instance ?: synchronized(this) {
                return instance ?: FirestoreListenerManager(context).apply {
                    instance = this
                }
            }
        }
    }
}
