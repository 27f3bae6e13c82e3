/*
 * Runs the family-sharing flow end to end in one test process. An owner device fills its Room
 * database and uploads through InviteViewModel, which yields an invite URL. SecondDevice.switchTo
 * then moves the app to another device's state, and InvitedViewModel joins with that URL and
 * downloads. The guest's database must then hold the owner's baby, schedules, height and weight,
 * and the Firestore documents and preferences on both sides must record the owner link. A second
 * join with the same URL and a join with an unknown code check the refusals, and Firestore
 * listeners are stopped after each test.
 */
package jp.co.fenvelin.android.love_baby.firebase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.time.LocalDate
import java.util.UUID
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.TestSync
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.viewmodel.InviteViewModel
import jp.co.fenvelin.android.love_baby.viewmodel.InvitedViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An owner's data reaches a guest's device through the invite code. */
@RunWith(RobolectricTestRunner::class)
class FamilySharingTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * Stops the listeners the flows started, so they do not fire into the next test.
     */
    @After
    fun stopListening() = runBlocking { FirestoreListenerManager.createInstance(app).stopAllListen() }

    /**
     * Turns ISO date text into the app's millisecond form.
     */
    private fun day(text: String) = LocalDate.parse(text).toMillisecond()

    /** A schedule as the store carries it (`will` is not shared). */
    private fun ScheduleEntity.shared() = listOf(_id, bid, type, cnt, status, schedule, date)

    private fun joinAsGuest(url: String): InvitedViewModel {
        val invited = InvitedViewModel(app)
        // createGuestCode must accept the URL before a download can start.
        assertTrue("invite url $url", invited.createGuestCode(url))
        // The guest's name, which the join writes to the guest's Users document.
        invited.invitedUserName.value = "Papa"
        invited.startDownload()
        // Either outcome ends the wait, and callers check which one came.
        TestSync.until("guest join") { invited.isSuccess.value == true || invited.errorCode.value != null }
        return invited
    }

    @Test
    fun ownersRowsReachTheGuestsRoom() {
        // Owner device: one child with schedules, a height and a weight.
        val ownerId = UUID.randomUUID().toString()
        KNFirebasePref(app).setMamabKey(ownerId)
        val db = AppRoomDatabase.getInstance(app)
        // birthWeight is set so its transfer is checked too.
        val baby = BabyEntity(bname = "Hana", sex = 1, birthday = day("2025-04-01"), birthWeight = 3250.0)
        val height = HeightEntity(bid = baby.bid, date = day("2025-05-01"), height = 55.5)
        val weight = WeightEntity(bid = baby.bid, date = day("2025-05-01"), weight = 4500.0)
        val schedules = VaccineScheduleRepository.getInstance(db)
        TestSync.io {
            BabyRepository.getInstance(db).createBaby(baby)
            // A finished dose with a date, an open dose and another vaccine's dose, so status,
            // date and type all vary.
            schedules.createSchedule(ScheduleEntity(bid = baby.bid, type = 3, status = 1, schedule = day("2025-06-01"), date = day("2025-06-01")))
            schedules.createSchedule(ScheduleEntity(bid = baby.bid, type = 3, schedule = day("2025-07-01")))
            schedules.createSchedule(ScheduleEntity(bid = baby.bid, type = 7, schedule = day("2025-06-01")))
            HeightRepository.getInstance(db).createHeight(height)
            WeightRepository.getInstance(db).createWeight(weight)
        }
        // Sorted by the _id text, so a different row order on the guest side does not fail the
        // comparison.
        val ownerSchedules = TestSync.io { schedules.getAllSchedule(baby.bid) }.map { it.shared() }.sortedBy { it[0] as String }

        val invite = InviteViewModel(app)
        invite.startUpload()
        // Waits for either a URL or an error.
        TestSync.until("guest code") { invite.guestCodeUrl.value != null || invite.errorCode.value != null }
        assertNull(invite.errorCode.value)
        val url = invite.guestCodeUrl.value!!
        // Uploading makes this device the owner.
        assertEquals(FirestoreUserType.OWNER, KNFirebasePref(app).getFirestoreUserType())
        // The baby's Children document names the owner.
        assertEquals(ownerId, firestore.collection("Children").document(baby.bid).get().result.get("ownerId"))

        // Guest device.
        SecondDevice.switchTo(app)
        val guestId = UUID.randomUUID().toString()
        KNFirebasePref(app).setMamabKey(guestId)
        KNFirebasePref(app).setDeviceToken("guest-token")
        val invited = joinAsGuest(url)
        assertNull(invited.errorCode.value)

        val guestDb = AppRoomDatabase.getInstance(app)
        TestSync.io {
            // Whole-entity equality: the guest receives the baby row with the owner's bid and
            // every field.
            assertEquals(listOf(baby), BabyRepository.getInstance(guestDb).getAllBaby())
            assertEquals(ownerSchedules,
                VaccineScheduleRepository.getInstance(guestDb).getAllSchedule(baby.bid).map { it.shared() }.sortedBy { it[0] as String })
            assertEquals(listOf(height), HeightRepository.getInstance(guestDb).getAllHeight(baby.bid))
            assertEquals(listOf(weight), WeightRepository.getInstance(guestDb).getAllWeight(baby.bid))
        }
        val guestPref = KNFirebasePref(app)
        // Joining sets the guest type and stores the owner's id.
        assertEquals(FirestoreUserType.GUEST, guestPref.getFirestoreUserType())
        assertEquals(ownerId, guestPref.getOwnerId())
        // The guest's Users document links it to the owner and carries the entered name.
        val guestDoc = firestore.collection("Users").document(guestId).get().result
        assertEquals(ownerId, guestDoc.get("ownerId"))
        assertEquals("Papa", guestDoc.get("name"))

        // The code is spent: a second guest is refused with E002.
        SecondDevice.switchTo(app)
        KNFirebasePref(app).setMamabKey(UUID.randomUUID().toString())
        KNFirebasePref(app).setDeviceToken("second-guest-token")
        // Reuses the same URL from a third device.
        assertEquals(ErrorCode.GUEST_CODE_IS_USED, joinAsGuest(url).errorCode.value)
    }

    @Test
    fun unknownGuestCodeIsRefused() {
        KNFirebasePref(app).setMamabKey(UUID.randomUUID().toString())
        // A well-formed invite URL built from the app's invite_url string and a random code that
        // no owner uploaded.
        val url = app.getString(R.string.invite_url) + "code=" + UUID.randomUUID()
        assertEquals(ErrorCode.GUEST_CODE_NOT_EXISTS, joinAsGuest(url).errorCode.value)
    }
}
