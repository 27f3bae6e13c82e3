/*
 * Checks that the Room database reaches schema version 9 both when it is created from nothing and
 * when an older SQLite file sits in its place. The fresh-install test opens the AppRoomDatabase
 * singleton and polls until the preset vaccine rows appear. The upgrade tests first let that
 * seeding finish, then close the singleton and clear its cached instance by reflection. They then
 * write a hand-built version 1 or version 7 file under the same name, so the next getInstance runs
 * the migrations on it. The assertions read raw SQL and shared preferences to see what the
 * migrations converted.
 */
package jp.co.fenvelin.android.love_baby.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.DUMMY_FOR_AUTO_GEN_ID
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The database as a fresh install creates it and as an upgrade from an old app leaves it. */
@RunWith(RobolectricTestRunner::class)
class AppRoomDatabaseTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs a query and collects column 0 of every row as a Long, in cursor order; use closes the
     * cursor even if reading throws, and an empty result gives an empty list.
     */
    private fun SupportSQLiteDatabase.longs(sql: String, vararg args: Any?): List<Long> =
        query(sql, args).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }

    /**
     * Same walk as longs but reads column 0 as text, so NULL cells come back as null entries
     * rather than being skipped.
     */
    private fun SupportSQLiteDatabase.strings(sql: String, vararg args: Any?): List<String?> =
        query(sql, args).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** Waits (bounded) until the seeding worker has written the presets and removed its dummy row. */
    private fun awaitSeeded(db: SupportSQLiteDatabase) {
        // Polls for at most 10 seconds; the loop returns early only when both conditions hold at
        // the same moment.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Seeded means exactly 12 rows and an AUTOINCREMENT counter of 100; with no
            // sqlite_sequence row the list is empty, firstOrNull is null and the check fails.
            val count = db.longs("SELECT count(*) FROM vaccine_master_tbl").first()
            val seq = db.longs("SELECT seq FROM sqlite_sequence WHERE name = 'vaccine_master_tbl'")
            if (count == 12L && seq.firstOrNull() == 100L) return
            // Idling runs the tasks already posted to the main looper, which this blocking loop
            // would otherwise hold back; the sleep gives background threads time between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("seeding worker did not finish")
    }

    @Test
    fun freshInstallCreatesSchema9AndSeedsPresetVaccines() {
        // Getting the writable database is what makes Room create the file and run its creation
        // callback.
        val db = AppRoomDatabase.getInstance(context).openHelper.writableDatabase
        assertEquals(9, db.version)
        // Room keeps the identity hash of its compiled schema in room_master_table, so any change
        // to an entity or table changes the expected value.
        assertEquals(listOf("5652af63aa1a2791680ec07ec8ae9359"), db.strings("SELECT identity_hash FROM room_master_table"))
        assertEquals(1L, db.longs("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = 'setting_tbl'").single())

        awaitSeeded(db)
        // Comparing sorted lists means a missing, extra or duplicated preset type fails, not just
        // a wrong count.
        assertEquals(PRE_IN_VACCINE_MASTERS.map { it.vaccineType.toLong() }.sorted(),
            db.longs("SELECT vaccine_type FROM vaccine_master_tbl ORDER BY vaccine_type"))

        val repo = VaccineMasterRepository.getInstance(AppRoomDatabase.getInstance(context))
        val id = runBlocking { repo.createVaccine(VaccineMasterEntity(vaccineName = "added")) }
        // The dummy row left the counter at 100, so the first user-added vaccine gets an id above
        // it.
        assertTrue("user vaccine id $id", id > 100)
    }

    /** Closes the database the app opened at start and puts an old file in its place. */
    private fun replaceDatabase(write: (SQLiteDatabase) -> Unit) {
        // Lets the seeding started by the first open finish, so none of it can still be running
        // when the file is replaced.
        awaitSeeded(AppRoomDatabase.getInstance(context).openHelper.writableDatabase)
        AppRoomDatabase.getInstance(context).close()
        // Clears the private static field that caches the singleton; without this getInstance
        // would hand back the closed instance instead of opening the new file.
        AppRoomDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // deleteDatabase also removes the journal and WAL companions, so no old pages mix into the
        // replacement.
        context.deleteDatabase("database.db")
        // openOrCreateDatabase needs the parent directory to exist.
        val path = context.getDatabasePath("database.db").apply { parentFile!!.mkdirs() }
        // The callback writes the old schema and sets user_version; use closes the file before
        // Room reopens it.
        SQLiteDatabase.openOrCreateDatabase(path, null).use(write)
    }

    @Test
    fun upgradeFromBareVersion1File() {
        replaceDatabase { old ->
            old.execSQL("create table setting_tbl (tm integer)")
            old.execSQL("insert into setting_tbl values (1234)")
            // With user_version 1, Room runs every migration from 1 up to 9 on this file.
            old.version = 1
        }
        val db = AppRoomDatabase.getInstance(context).openHelper.writableDatabase
        assertEquals(9, db.version)
        // The old setting row survives all eight migration steps unchanged.
        assertEquals(listOf(1234L), db.longs("SELECT tm FROM setting_tbl"))
        // MIGRATION_5_6 seeds the presets and leaves the auto-id counter at the dummy's 100.
        assertEquals(12L, db.longs("SELECT count(*) FROM vaccine_master_tbl").first())
        assertEquals(listOf(100L), db.longs("SELECT seq FROM sqlite_sequence WHERE name = 'vaccine_master_tbl'"))
        assertEquals("", context.getSharedPreferences("vaccine", Context.MODE_PRIVATE).getString("baby_id", null))
    }

    @Test
    fun upgradeFromVersion7ConvertsRows() {
        replaceDatabase { old ->
            // The tables as MIGRATION_1_2 … MIGRATION_6_7 leave them.
            old.execSQL("create table setting_tbl (tm integer)")
            old.execSQL("create table weight2_tbl (bid integer, date integer, weight text, primary key(bid, date))")
            old.execSQL("create table height2_tbl (bid integer, date integer, height text, primary key(bid, date))")
            old.execSQL("create table vaccine2_tbl (bid integer, type integer, cnt integer, will integer, status integer, schedule integer, date integer, primary key (bid, type, cnt))")
            old.execSQL("create table sickness_tbl (_id integer primary key, bid integer, datetime integer, title text, memo text)")
            old.execSQL("CREATE TABLE `baby_tbl` (`bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bname` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `icon_file_name` TEXT, `hidden_vaccines` TEXT)")
            old.execSQL("CREATE TABLE `vaccine_master_tbl` (`vaccine_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `max_times` INTEGER NOT NULL, `vaccine_kind` INTEGER NOT NULL, `component` TEXT NOT NULL, `sort_order` INTEGER NOT NULL DEFAULT 101, `created_at` INTEGER, `updated_at` INTEGER)")
            // Writes the presets and then the dummy row with its explicit id, which moves the
            // AUTOINCREMENT counter to 100.
            for (vm in PRE_IN_VACCINE_MASTERS + DUMMY_FOR_AUTO_GEN_ID) {
                old.execSQL("INSERT INTO vaccine_master_tbl VALUES (?,?,?,?,?,?,?,NULL)",
                    arrayOf(vm.vaccineType, vm.vaccineName, vm.maxTimes, vm.vaccineKind, vm.component, vm.sortOrder, vm.createdAt))
            }
            // Deleting the dummy keeps sqlite_sequence at 100, the same state a fresh install
            // reaches once seeding ends.
            old.execSQL("DELETE FROM vaccine_master_tbl WHERE vaccine_type = 100")
            // Old bids are integers and hidden vaccines are comma-separated text; Hana has both,
            // and Ken has NULLs so the empty case is covered too.
            old.execSQL("INSERT INTO baby_tbl VALUES (1, 'Hana', 2, 1700000000000, 'icon.png', '3,4')")
            old.execSQL("INSERT INTO baby_tbl VALUES (2, 'Ken', 1, 1710000000000, NULL, NULL)")
            old.execSQL("INSERT INTO vaccine2_tbl VALUES (1, 3, 1, 1, 1, 1705000000000, 1705100000000)")
            // An open second dose: status 0 and date -1, both of which must pass through the
            // conversion unchanged.
            old.execSQL("INSERT INTO vaccine2_tbl VALUES (1, 3, 2, 1, 0, 1710000000000, -1)")
            old.execSQL("INSERT INTO height2_tbl VALUES (1, 1701000000000, '50.5')")
            // Measurements are stored as text here; the checks below expect them as numbers, with
            // weights scaled.
            old.execSQL("INSERT INTO weight2_tbl VALUES (1, 1701000000000, '3.25')")
            old.execSQL("INSERT INTO weight2_tbl VALUES (2, 1711000000000, '2.9')")
            old.execSQL("INSERT INTO sickness_tbl VALUES (7, 1, 1702000000000, 'fever', 'memo')")
            old.version = 7
        }
        val vaccinePref = context.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        // An integer baby id in the preferences; after the upgrade the key must hold the baby's
        // new string id.
        vaccinePref.edit().putInt("baby_id", 1).commit()
        val mainPref = context.getSharedPreferences("main_file", Context.MODE_PRIVATE)
        // A per-baby key that ends in the old integer id; the migration must rename it so it ends
        // in the new id.
        mainPref.edit().putString("praise_1", "[\"p\"]").commit()

        val db = AppRoomDatabase.getInstance(context).openHelper.writableDatabase
        assertEquals(9, db.version)
        // The integer bids have been replaced, so the name is the only stable way to find each row
        // again.
        val hana = db.strings("SELECT bid FROM baby_tbl WHERE bname = 'Hana'").single()!!
        val ken = db.strings("SELECT bid FROM baby_tbl WHERE bname = 'Ken'").single()!!
        // The new id has the lowercase 8-4-4-4-12 hex layout of a UUID string.
        assertTrue(hana.matches(Regex("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
        assertEquals(hana, vaccinePref.getString("baby_id", null))
        assertEquals("[\"p\"]", mainPref.getString("praise_$hana", null))
        assertEquals(listOf("icon.png"), db.strings("SELECT icon_file_name FROM baby_tbl WHERE bid = ?", hana))
        // birth_weight did not exist in the old table, so migrated rows carry NULL and the IS NULL
        // test yields 1.
        assertEquals(listOf(1L), db.longs("SELECT birth_weight IS NULL FROM baby_tbl WHERE bid = ?", hana))

        // The text '3,4' is split into one hidden_vaccine_tbl row per type, while Ken's NULL gives
        // no rows.
        assertEquals(listOf(3L, 4L), db.longs("SELECT type FROM hidden_vaccine_tbl WHERE bid = ? ORDER BY type", hana))
        assertEquals(0L, db.longs("SELECT count(*) FROM hidden_vaccine_tbl WHERE bid = ?", ken).single())
        // Dose rows follow their baby to the new string id with schedule, date and status intact,
        // including the -1 date.
        assertEquals(listOf("1705000000000|1705100000000|1", "1710000000000|-1|0"),
            db.strings("SELECT schedule || '|' || date || '|' || status FROM vaccine2_tbl WHERE bid = ? AND type = 3 ORDER BY cnt", hana))
        assertEquals(listOf("1702000000000|fever"), db.strings("SELECT datetime || '|' || title FROM sickness_tbl WHERE bid = ?", hana))

        // The text measurement columns become REAL values.
        assertEquals(listOf("real|real"), db.strings("SELECT typeof(h.height) || '|' || typeof(w.weight) FROM height2_tbl h, weight2_tbl w WHERE h.bid = ? AND w.bid = ?", hana, hana))
        // Height keeps its value (50.5 gives 50.50), while weight is multiplied by 1000 (3.25
        // gives 3250.00, 2.9 gives 2900.00).
        assertEquals(listOf("50.50"), db.strings("SELECT printf('%.2f', height) FROM height2_tbl WHERE bid = ?", hana))
        assertEquals(listOf("3250.00"), db.strings("SELECT printf('%.2f', weight) FROM weight2_tbl WHERE bid = ?", hana))
        assertEquals(listOf("2900.00"), db.strings("SELECT printf('%.2f', weight) FROM weight2_tbl WHERE bid = ?", ken))
        // The later migrations add no second copy of the presets; the 12 rows written into the old
        // file stay 12.
        assertEquals(12L, db.longs("SELECT count(*) FROM vaccine_master_tbl").single())
    }
}
