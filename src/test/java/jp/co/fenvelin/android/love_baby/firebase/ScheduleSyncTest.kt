/*
 * Checks two-way schedule sync for a sharing owner. A baby and one schedule are written to Room,
 * uploaded with FirstUploader, the owner type and id are stored, and every Firestore listener is
 * started. Writes made directly to the baby's Schedule collection are then awaited in Room, and
 * edits made through VaccineViewModel are awaited in the store. Each step waits with
 * TestSync.until on a condition, and the @After hook stops the listeners this test started.
 */
package jp.co.fenvelin.android.love_baby.firebase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.LocalDate
import java.util.Date
import java.util.UUID
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.ConvertVaccineTypes
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model.FirestoreScheduleModel
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.VaccineViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Schedule changes flow both ways between Room and the store while sharing. */
@RunWith(RobolectricTestRunner::class)
class ScheduleSyncTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Stops the listeners after each test so ones started here don't keep writing into Room during
     * later tests.
     */
    @After
    fun stopListening() = runBlocking { FirestoreListenerManager.createInstance(app).stopAllListen() }

    /**
     * Turns an ISO date such as 2025-06-03 into the milliseconds Room stores, so one helper builds
     * both Room values and the store's Timestamps for exact comparison.
     */
    private fun day(text: String) = LocalDate.parse(text).toMillisecond()

    @Test
    fun remoteChangeReachesRoomAndLocalEditReachesTheStore() {
        // A sharing owner, set up as InviteViewModel.startUpload does.
        val ownerId = UUID.randomUUID().toString()
        val pref = KNFirebasePref(app)
        val db = AppRoomDatabase.getInstance(app)
        val schedules = VaccineScheduleRepository.getInstance(db)
        val baby = BabyEntity(bname = "Hana", birthday = day("2025-04-01"))
        // The schedule exists in Room before the upload, so FirstUploader carries it to the store
        // under its own _id.
        val schedule = ScheduleEntity(bid = baby.bid, type = 3, schedule = day("2025-06-01"))
        TestSync.io {
            BabyRepository.getInstance(db).createBaby(baby)
            schedules.createSchedule(schedule)
            // The test requires initUpload to return null here, and the !! throws if no device
            // token has been stored yet.
            assertNull(FirstUploader(ownerId, pref.getDeviceToken()!!, app).initUpload())
            pref.setFirestoreUserType(FirestoreUserType.OWNER)
            pref.setOwnerId(ownerId)
            // Listeners start only after the upload and after the owner type and id are stored.
            FirestoreListenerManager.createInstance(app).startAllListen()
        }
        // Store documents live under Children/{bid}/Schedule, and each document id is the Room
        // schedule's _id.
        val scheduleDocs = FirebaseFirestore.getInstance().collection("Children").document(baby.bid).collection("Schedule")
        // Reads the task's result directly, without awaiting it, and maps the document to
        // FirestoreScheduleModel; the result is null when the document is missing.
        fun remote(id: String) = scheduleDocs.document(id).get().result.toObject(FirestoreScheduleModel::class.java)

        // Another family member marks the vaccination done on another day.
        val doc = scheduleDocs.document(schedule._id)
        // copy keeps every other uploaded field and changes only the done flag and the date.
        doc.set(remote(schedule._id)!!.copy(injected = true, date = Timestamp(Date(day("2025-06-03")))))
        TestSync.until("remote change in Room") {
            // In Room, injected = true is expected to show as status 1, and the new date is
            // expected to replace schedule.
            TestSync.io { schedules.getScheduleById(schedule._id) }?.let { it.status == 1 && it.schedule == day("2025-06-03") } == true
        }
        // ... and adds a schedule.
        val addedId = UUID.randomUUID().toString()
        scheduleDocs.document(addedId).set(FirestoreScheduleModel(vaccineType = 6, times = 1, injected = false, date = Timestamp(Date(day("2025-06-10")))))
        // A store vaccineType of 6 is expected to arrive in Room as type 7.
        TestSync.until("remote add in Room") { TestSync.io { schedules.getScheduleById(addedId) }?.type == 7 }

        // Local edits through the view model reach the store.
        val viewModel = VaccineViewModel(app)
        // Status 0 is expected to reach the store as injected = false, with the date moved to
        // 2025-06-05.
        viewModel.update(schedule._id, status = 0, schedule = day("2025-06-05"), vaccineName = "ヒブ")
        TestSync.until("local update in the store") {
            remote(schedule._id)!!.let { it.injected == false && it.date == Timestamp(Date(day("2025-06-05"))) }
        }
        viewModel.insert(baby.bid, 4, 1, 1, 0, day("2025-06-20"), -1, "肺炎球菌")
        // The inserted schedule's id isn't known, so the check scans the whole collection for the
        // converted type and the date.
        TestSync.until("local insert in the store") {
            scheduleDocs.get().result.toObjects(FirestoreScheduleModel::class.java).any {
                it.vaccineType == ConvertVaccineTypes.toFirestore(4) && it.date == Timestamp(Date(day("2025-06-20")))
            }
        }
    }
}
