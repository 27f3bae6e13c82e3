/*
 * Drives each repository against the singleton AppRoomDatabase the way callers do, with one test
 * per kind of record. Setup waits until preset vaccine seeding has finished, then inserts the one
 * baby that every test hangs its records on. Suspend calls run through io on a background
 * dispatcher. LiveData results are read with await, which observes the data, idles the main looper
 * and polls until a value arrives. Ids in the assertions are read from the entity objects passed
 * to the create calls, except where a repository returns one.
 */
package jp.co.fenvelin.android.love_baby.data

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.repository.SicknessRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repositories as the view models call them, on the app's own database. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppRoomDatabase
    private val baby = BabyEntity(bname = "Hana", sex = 2, birthday = LocalDate.of(2024, 1, 10).toMillisecond())
    /**
     * The date all records are based on; offsets below are in milliseconds, with 86_400_000 being
     * one day and 3_600_000 one hour.
     */
    private val day = LocalDate.of(2024, 2, 10).toMillisecond()

    /** Room refuses queries on the main thread, which is the test's thread here. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The value that a LiveData query delivers once its observer is active and Room has run it. */
    private fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T {
        // Holds the last value delivered; null means nothing has arrived yet, so a LiveData whose
        // own value is null never ends the wait.
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        // observeForever makes the LiveData active without a lifecycle owner, which is what starts
        // Room's query.
        observeForever(observer)
        try {
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline) {
                // Room's LiveData delivers on the main thread, so idling the looper is what hands
                // the result to the observer.
                shadowOf(Looper.getMainLooper()).idle()
                // The until predicate lets callers skip a stale value that arrives before an
                // update has landed.
                value?.let { if (until(it)) return it }
                Thread.sleep(20)
            }
            // Times out after 10 seconds and reports the last value seen, which may be null.
            throw AssertionError("LiveData delivered $value")
        } finally {
            // Removed in finally so the observer does not outlive the call, whether the wait
            // returns, fails or times out.
            removeObserver(observer)
        }
    }

    @Before
    fun setUp() {
        db = AppRoomDatabase.getInstance(context)
        // The seeding worker that the Room onCreate callback enqueued fills the master table.
        val sql = db.openHelper.readableDatabase
        // Yields one row: 1 when the table has 12 rows and its counter is 100, otherwise 0, or
        // NULL when the counter row is missing.
        val seeded = "SELECT (SELECT count(*) FROM vaccine_master_tbl) = 12 AND (SELECT seq FROM sqlite_sequence WHERE name = 'vaccine_master_tbl') = 100"
        val deadline = System.currentTimeMillis() + 10_000
        // Keeps looping while the check is not 1; a NULL result reads as 0 and so keeps the loop
        // going.
        while (sql.query(seeded).use { it.moveToFirst() && it.getInt(0) != 1 }) {
            // Fails after 10 seconds instead of hanging the test.
            if (System.currentTimeMillis() > deadline) throw AssertionError("seeding worker did not finish")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Every test starts with this one baby in the database.
        io { BabyRepository.getInstance(db).createBaby(baby) }
    }

    @Test
    fun baby() {
        val repo = BabyRepository.getInstance(db)
        assertEquals(listOf("Hana"), repo.getAllBabyLiveData().await().map { it.bname })
        // The copy keeps the baby's bid, so the update replaces the same row rather than adding
        // one.
        io { repo.updateBaby(baby.copy(bname = "Hanako", birthWeight = 3100.0)) }
        assertEquals(3100.0, io { repo.getBaby(context, baby.bid) }!!.birthWeight)
        assertEquals(listOf("Hanako"), io { repo.getAllBaby() }.map { it.bname })

        // Deleting a baby removes its records with it (foreign keys cascade).
        val schedules = VaccineScheduleRepository.getInstance(db)
        // Gives the baby one dependent row, so the delete below has something to cascade to.
        io { schedules.createSchedule(ScheduleEntity(bid = baby.bid, type = 3, schedule = day)) }
        io { repo.deleteBaby(baby) }
        assertNull(io { repo.getBaby(context, baby.bid) })
        assertTrue(io { schedules.getAllSchedule(baby.bid) }.isEmpty())
    }

    @Test
    fun schedule() {
        val repo = VaccineScheduleRepository.getInstance(db)
        // cnt values 5, 7 and 9 are passed on purpose, so the renumbering to 1, 2, 3 is visible.
        val a = ScheduleEntity(bid = baby.bid, type = 3, cnt = 5, schedule = day)
        val b = ScheduleEntity(bid = baby.bid, type = 3, cnt = 7, schedule = day + 30 * 86_400_000L)
        val c = ScheduleEntity(bid = baby.bid, type = 3, cnt = 9, schedule = day + 60 * 86_400_000L)
        // Another vaccine's dose an hour after day: it is numbered on its own and shares a
        // calendar day with a.
        val other = ScheduleEntity(bid = baby.bid, type = 4, cnt = 1, schedule = day + 3_600_000L)
        io { listOf(a, b, c, other).forEach { repo.createSchedule(it) } }
        // Creating renumbers cnt of the baby's doses of one vaccine as 1..n.
        assertEquals(listOf(1, 2, 3), io { repo.getAllSchedule(baby.bid) }.filter { it.type == 3 }.map { it.cnt })
        // Deleting the middle dose renumbers the rest, so a stays 1 and c moves from 3 to 2.
        io { repo.deleteSchedule(repo.getScheduleById(b._id)!!) }
        assertEquals(listOf(a._id to 1, c._id to 2),
            io { repo.getAllSchedule(baby.bid) }.filter { it.type == 3 }.sortedBy { it.cnt }.map { it._id to it.cnt })
        // apply changes the fetched row in place before saving it; status 1 marks a as done.
        io { repo.updateSchedule(repo.getScheduleById(a._id)!!.apply { status = 1; date = day }) }
        assertEquals(1, io { repo.getScheduleById(a._id) }!!.status)

        // Every master vaccine, with this baby's schedules joined in dose order.
        val all = repo.getMasterWithSchedule(baby.bid).await()
        // 12 masters, of which types 3 and 4 have schedules; type 3 joins 2 rows, type 4 joins 1,
        // and the other 10 appear once unjoined, giving 13 rows.
        assertEquals(12 - 2 + 3, all.size)
        assertEquals(listOf(3 to 1, 3 to 2, 4 to 1), all.filter { it._id != null }.map { it.vaccineType to it.cnt })
        assertEquals(3, all.first().vaccineType)
        // One calendar day: only the schedules planned on it.
        assertEquals(listOf(a._id, other._id), repo.getMasterWithSchedule(baby.bid, day + 7_200_000L).await().map { it._id })
        // Not vaccinated yet (status 0), with the vaccine's name.
        assertEquals(listOf(c._id, other._id), repo.getNotFinishedVaccine(baby.bid).await().map { it._id })
        // The first row carries the vaccine name from the master table.
        assertEquals("ヒブ", repo.getNotFinishedVaccine(baby.bid).await().first().name)
        // No bid is passed; of the two doses on that date, a is done, which leaves other.
        assertEquals(listOf(other._id), io { repo.getNotFinishedVaccineByDate(LocalDate.of(2024, 2, 10)) }.map { it._id })
    }

    @Test
    fun heightAndWeight() {
        val heights = HeightRepository.getInstance(db)
        val weights = WeightRepository.getInstance(db)
        // Before any record the charts still get the baby's row (birthday and sex) with no values.
        val noValues = listOf(Triple(null, baby.birthday, 2))
        // Each row is read as _id, birthday and sex; a null _id marks the placeholder row.
        assertEquals(noValues, heights.getHeightList(baby.bid).await().map { Triple(it._id, it.birthday, it.sex) })
        assertEquals(noValues, weights.getWeightList(baby.bid).await().map { Triple(it._id, it.birthday, it.sex) })
        val older = HeightEntity(bid = baby.bid, date = day, height = 50.5)
        val newer = HeightEntity(bid = baby.bid, date = day + 86_400_000L, height = 52.0)
        io { heights.createHeight(older); heights.createHeight(newer) }
        // The update matches on _id, so the copy overwrites the newer record's height with 53.0.
        io { heights.updateHeight(newer.copy(height = 53.0)) }
        val hList = heights.getHeightList(baby.bid).await()
        // Rows come newest date first.
        assertEquals(listOf(53.0, 50.5), hList.map { it.height })
        assertEquals(baby.birthday to 2, hList.first().birthday to hList.first().sex)
        // Looks a record up by baby and exact date.
        assertEquals(newer._id, io { heights.getHeight(baby.bid, newer.date) }!!._id)
        io { heights.deleteHeight(older) }
        // Looking up by id returns null once the record is deleted.
        assertNull(io { heights.getHeight(older._id) })

        val w1 = WeightEntity(bid = baby.bid, date = day, weight = 3200.0)
        val w2 = WeightEntity(bid = baby.bid, date = day + 86_400_000L, weight = 3300.0)
        io { weights.createWeight(w1); weights.createWeight(w2) }
        io { weights.updateWeight(w1.copy(weight = 3250.0)) }
        assertEquals(listOf(3300.0, 3250.0), weights.getWeightList(baby.bid).await().map { it.weight })
        // Given a time one millisecond after day, the call is expected to return w2, dated a day
        // later, not w1.
        assertEquals(w2._id, io { weights.getLastWeight(baby.bid, day + 1) }!!._id)
        io { weights.deleteWeight(w2) }
        assertEquals(listOf(w1._id), io { weights.getAllWeight(baby.bid) }.map { it._id })
    }

    @Test
    fun sickness() {
        val repo = SicknessRepository.getInstance(db)
        val s = SicknessEntity(bid = baby.bid, datetime = day, title = "fever", memo = "38.5")
        io { repo.createSickness(s) }
        // The update matches on _id, so only the title changes and the memo stays.
        io { repo.updateSickness(s.copy(title = "cold")) }
        val list = repo.getSicknessList(baby.bid).await()
        assertEquals(listOf("cold"), list.map { it.title })
        // Sickness list rows carry the baby's birthday next to each record.
        assertEquals(baby.birthday, list.first().birthday)
        assertEquals("38.5", io { repo.getSickness(context, s._id) }!!.memo)
        io { repo.deleteSickness(s) }
        assertNull(io { repo.getSickness(context, s._id) })
    }

    @Test
    fun hiddenVaccine() {
        val repo = SettingDisplayVaccinesRepository.getInstance(db)
        val list = io { repo.getVaccinesList(baby.bid) }
        // One entry per preset vaccine, 12 after seeding, and none hidden for a new baby.
        assertEquals(12, list.size)
        assertFalse(list.any { it.isHidden })
        val pneumococcus = list.single { it.type == 4 }
        // The returned row id is stored on the entry, because the hidden row is later identified
        // by it.
        pneumococcus._id = io { repo.insertHiddenVaccines(pneumococcus) }

        val marked = io { repo.getVaccinesList(baby.bid) }.single { it.type == 4 }
        assertTrue(marked.isHidden)
        // The list reports the hidden row's id, so an entry taken from the list can be used to
        // delete it.
        assertEquals(pneumococcus._id, marked._id)
        assertEquals(listOf(4), io { repo.getAllHiddenVaccines(baby.bid) }.map { it.type })
        assertTrue(io { repo.isSetHiddenVaccines(baby.bid) })
        // A hidden type drops out of the vaccines displayed for that baby.
        assertFalse(io { VaccineMasterRepository.getInstance(db).getDisplayVaccines(baby.bid) }.any { it.vaccineType == 4 })

        io { repo.deleteHiddenVaccines(marked) }
        assertFalse(io { repo.getVaccinesList(baby.bid) }.any { it.isHidden })
        // Once the only hidden row is deleted, the flag goes back to false.
        assertFalse(io { repo.isSetHiddenVaccines(baby.bid) })
    }

    @Test
    fun userAddedVaccine() {
        val repo = VaccineMasterRepository.getInstance(db)
        // The new id comes back as the return value, a Long, and is narrowed to Int to compare
        // with vaccineType.
        val id = io { repo.createVaccine(VaccineMasterEntity(vaccineName = "おたふく2", maxTimes = 2)) }.toInt()
        // Only user-added vaccines are listed here, not the 12 presets.
        assertEquals(listOf(id), repo.getAdditionalVaccines().await().map { it.vaccineType })
        assertEquals(1, io { repo.getAdditionalVaccinesCount() })
        val added = io { repo.getAdditionalVaccinesList() }.single()
        io { repo.updateVaccine(added.copy(vaccineName = "A型肝炎")) }
        // The predicate waits past any value from before the update, which the LiveData may
        // deliver first.
        val updated = repo.getVaccine(id).await { it.vaccineName == "A型肝炎" }
        // The update stamps updatedAt.
        assertTrue(updated.updatedAt != null)
        io { repo.deleteVaccine(updated) }
        assertEquals(0, io { repo.getAdditionalVaccinesCount() })
    }
}
