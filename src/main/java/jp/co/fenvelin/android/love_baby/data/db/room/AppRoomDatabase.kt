/*
 * Sets up the app's Room database: its entity set, its DAO accessors, a process-wide singleton and
 * a chain of hand-written schema migrations from version 1 up to 9. getInstance builds the
 * database once, using the application context. When Room opens the file, it either runs the
 * onCreate callback for a new file or applies the migrations in order for an older one. The
 * onCreate callback adds a table outside the entity set and queues a WorkManager job that seeds
 * vaccine masters. reset calls deleteAll on each of the seven DAOs on the IO dispatcher and then
 * queues the same seeding job.
 */
package jp.co.fenvelin.android.love_baby.data.db.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import jp.co.fenvelin.android.love_baby.data.db.room.dao.BabyDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HeightDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HiddenVaccineDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.ScheduleDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.SicknessDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.VaccineMasterDao
import jp.co.fenvelin.android.love_baby.data.db.room.dao.WeightDao
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.DUMMY_FOR_AUTO_GEN_ID
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.VacUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Version 9 must equal the target version of the last registered migration. With exportSchema
 * true, Room writes a schema JSON for each version at build time when a schema location is
 * configured. Field types that SQLite cannot store directly go through MyTypeConverters.
 */
@Database(entities = [VaccineMasterEntity::class, BabyEntity::class, WeightEntity::class, HeightEntity::class, SicknessEntity::class, ScheduleEntity::class, HiddenVaccineEntity::class, ], version = 9, exportSchema = true)
@TypeConverters(MyTypeConverters::class)
abstract class AppRoomDatabase: RoomDatabase() {
    /**
     * Room generates these accessors, and each one returns the DAO bound to this database
     * instance.
     */
    abstract fun vaccineMasterDao(): VaccineMasterDao
    abstract fun babyDao(): BabyDao
    abstract fun weightDao(): WeightDao
    abstract fun heightDao(): HeightDao
    abstract fun sicknessDao(): SicknessDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun hiddenVaccineDao(): HiddenVaccineDao

    companion object {

        private const val DATABASE_NAME = "database.db"
        /**
         * Creates the per-baby tables. The composite keys allow one weight or height row per bid
         * and date, and one vaccine2_tbl row per bid, type and cnt; a second insert with the same
         * key violates the primary key.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 1 to 2")
                database.execSQL("create table baby_tbl (bid integer primary key, bname text, sex integer, birthday integer)")
                database.execSQL("create table weight2_tbl (bid integer, date integer, weight text, primary key(bid, date))")
                database.execSQL("create table height2_tbl (bid integer, date integer, height text, primary key(bid, date))")
                database.execSQL("create table vaccine2_tbl (bid integer, type integer, cnt integer, will integer, status integer, schedule integer, date integer, primary key (bid, type, cnt))")
            }
        }

        /**
         * Adds a nullable column, so every existing baby row gets NULL for icon_file_name.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 2 to 3")
                database.execSQL("alter table baby_tbl add icon_file_name text")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 3 to 4")
                database.execSQL("create table sickness_tbl (_id integer primary key, bid integer, datetime integer, title text, memo text)")
            }
        }

        /**
         * Both new columns are nullable text, and existing rows read NULL until something writes
         * them.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 4 to 5")
                database.execSQL("alter table baby_tbl add hidden_vaccines text")
                database.execSQL("alter table baby_tbl add hidden_additional_vaccines text")
            }
        }
        /**
         * Rebuilds baby_tbl by copy, drop and rename. The copy leaves out
         * hidden_additional_vaccines, which removes that column, and it gives bid AUTOINCREMENT
         * and sex and birthday NOT NULL. Room compares the migrated tables with the entities after
         * migrating, so these definitions have to match BabyEntity exactly.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 5 to 6")

                // baby_tbl のデータを一時テーブルに退避する
                database.execSQL("CREATE TABLE IF NOT EXISTS `baby_tbl_bk` (" +
                        "`bid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`bname` TEXT, " +
                        "`sex` INTEGER NOT NULL, " +
                        "`birthday` INTEGER NOT NULL, " +
                        "`icon_file_name` TEXT, " +
                        "`hidden_vaccines` TEXT)")
                // INSERT ... SELECT copies by position, so the SELECT column order must match the
                // column order of baby_tbl_bk.
                database.execSQL("INSERT INTO baby_tbl_bk SELECT bid, bname, sex, birthday, icon_file_name, hidden_vaccines FROM baby_tbl")
                // baby_tbl の退避が完了したので、元テーブルを削除して退避テーブルの名前を baby_tbl に変更する
                database.execSQL("DROP TABLE baby_tbl")
                database.execSQL("ALTER TABLE baby_tbl_bk RENAME TO baby_tbl")

                // vaccine_master_tblの作成
                database.execSQL("CREATE TABLE IF NOT EXISTS `vaccine_master_tbl` (" +
                        "`vaccine_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`max_times` INTEGER NOT NULL, " +
                        "`vaccine_kind` INTEGER NOT NULL, " +
                        "`component` TEXT NOT NULL, " +
                        "`sort_order` INTEGER NOT NULL DEFAULT 101, " +
                        "`created_at` INTEGER, " +
                        "`updated_at` INTEGER)")

                val preInVaccMasters = PRE_IN_VACCINE_MASTERS
                // INSERT OR REPLACE means a later master with the same vaccine_type overwrites an
                // earlier one instead of failing the migration.
                for (vm in preInVaccMasters) {
                    database.execSQL("INSERT OR REPLACE INTO vaccine_master_tbl (vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at) VALUES (?,?,?,?,?,?,?,?)",
                        arrayOf(
                            vm.vaccineType,
                            vm.vaccineName,
                            vm.maxTimes,
                            vm.vaccineKind,
                            vm.component,
                            vm.sortOrder,
                            vm.createdAt,
                            null
                        ))
                }
                //autoGenIdのCloneEntityを追加する
                database.execSQL("INSERT OR REPLACE INTO vaccine_master_tbl (vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at) VALUES (?,?,?,?,?,?,?,?)",
                    arrayOf(
                        DUMMY_FOR_AUTO_GEN_ID.vaccineType,
                        DUMMY_FOR_AUTO_GEN_ID.vaccineName,
                        DUMMY_FOR_AUTO_GEN_ID.maxTimes,
                        DUMMY_FOR_AUTO_GEN_ID.vaccineKind,
                        DUMMY_FOR_AUTO_GEN_ID.component,
                        DUMMY_FOR_AUTO_GEN_ID.sortOrder,
                        DUMMY_FOR_AUTO_GEN_ID.createdAt,
                        null))
                //autoGenIdのCloneEntityを削除する
                database.delete("vaccine_master_tbl", "vaccine_type = ?", arrayOf(DUMMY_FOR_AUTO_GEN_ID.vaccineType))
            }
        }

        /**
         * Moves the master row with vaccine_type 5 to type 0 and rewrites the references to it in
         * vaccine2_tbl and in baby_tbl.hidden_vaccines. The new row is written before the old one
         * is deleted, so the master data is never missing mid-step. Inserting an explicit 0 into
         * the AUTOINCREMENT key is allowed and does not lower sqlite_sequence.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database migrate 6 to 7")
                val oldType = 5 // 変更前の vaccine_type
                val newType = 0 // 変更後の vaccine_type

                // 1. vaccine_master_tbl で生成された古いtypeのマスタデータを取得
                val cursor = database.query(
                    "SELECT vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at FROM vaccine_master_tbl WHERE vaccine_type = ?",
                    arrayOf(oldType)
                )

                // If no master row has type 5, every later step is skipped, so vaccine2_tbl and
                // hidden_vaccines keep any 5 values unchanged. Index 7 is checked with isNull so
                // that a NULL updated_at is copied as NULL.
                if (cursor.moveToFirst()) {
                    // 2. 新しいtypeでvaccine_master_tblにデータを挿入
                    database.execSQL(
                        "INSERT OR REPLACE INTO vaccine_master_tbl (vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at) VALUES (?,?,?,?,?,?,?,?)",
                        arrayOf(
                            newType,
                            cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                            cursor.getString(4), cursor.getInt(5), cursor.getLong(6),
                            if (cursor.isNull(7)) null else cursor.getLong(7)
                        )
                    )

                    // 3. vaccine2_tbl の古い typeを新しい typeに更新
                    database.execSQL(
                        "UPDATE vaccine2_tbl SET type = ? WHERE type = ?",
                        arrayOf(newType, oldType)
                    )

                    // 4. baby_tbl の hidden_vaccines をループして更新
                    val babyCursor = database.query("SELECT bid, hidden_vaccines FROM baby_tbl")
                    while (babyCursor.moveToNext()) {
                        val hiddenVaccinesStr = babyCursor.getString(1)
                        val hiddenVaccines = VacUtil.stringToVaccinesList(hiddenVaccinesStr)
                        var modified = false
                        // The list returned by stringToVaccinesList is changed in place, so it
                        // must be mutable. For example, a parsed [3, 5, 7] becomes [3, 0, 7] and
                        // modified turns true; [3, 7] stays untouched.
                        for (i in hiddenVaccines.indices) {
                            if (hiddenVaccines[i] == oldType) {
                                hiddenVaccines[i] = newType
                                modified = true
                            }
                        }
                        // Only rows that actually changed are written back, keyed by the bid read
                        // from column 0 of the same cursor row.
                        if (modified) {
                            database.execSQL("UPDATE baby_tbl SET hidden_vaccines = ? WHERE bid = ?",
                                arrayOf(VacUtil.vaccinesListToString(hiddenVaccines), babyCursor.getInt(0)))
                        }
                    }

                    babyCursor.close()

                    // 5. 古いtypeのマスタデータを削除
                    database.delete("vaccine_master_tbl", "vaccine_type = ?", arrayOf(oldType))
                }
                // Runs whether or not the type-5 row was found, so the first cursor is closed on
                // both paths.
                cursor.close()
            }
        }


            @Volatile
        private var instance: AppRoomDatabase? = null

        /**
         * Uses double-checked locking. The fast path reads instance without locking, and the
         * second check inside synchronized ensures that two racing threads build only one
         * database. Passing applicationContext keeps the singleton from holding an Activity.
         */
        fun getInstance(context: Context): AppRoomDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppRoomDatabase {
            Logger.d("buildDatabase")
            // Assigned before build() so that the value is already in place when Room first opens
            // the file and runs the migration chain.
            Migration_7_8.applicationContext = context
            return Room.databaseBuilder(
                context,
                AppRoomDatabase::class.java,
                DATABASE_NAME
            ).addCallback(object : Callback() {
                // Room calls this only when the database file is first created, after creating the
                // entity tables. Older files reach version 9 through the migrations, so this
                // callback does not run for them.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    Logger.d("database onCreate start")
                    createTables(db)
                    insertPreInData(context)
                    Logger.d("database onCreate end")
                }
            })
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                    MIGRATION_5_6, MIGRATION_6_7, Migration_7_8.migration, Migration_8_9.migration)
                .build()
        }

        /**
         * setting_tbl is not in the entity list, so Room neither creates nor validates it; IF NOT
         * EXISTS keeps a repeated call from failing.
         */
        private fun createTables(db: SupportSQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `setting_tbl` (" +
                        "`tm` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`tm`))"
            )
        }

        /**
         * enqueue returns at once and the worker runs later, so right after creation the vaccine
         * master table can still be empty.
         */
        private fun insertPreInData(context: Context) {
            val vaccineMasterPreInsertRequest = OneTimeWorkRequest.Builder(VaccineMasterPreInsertWorker::class.java).build()
            WorkManager.getInstance(context).enqueue(vaccineMasterPreInsertRequest)
        }
    }

    /**
     * Runs each deleteAll as a separate call on the IO dispatcher and leaves setting_tbl
     * untouched. The seeding job is queued only after the deletes have returned, so it does not
     * race them. Because enqueue is the last expression, withContext yields its Operation as the
     * value of reset.
     */
    suspend fun reset(context: Context) = withContext(Dispatchers.IO) {
        vaccineMasterDao().deleteAll()
        babyDao().deleteAll()
        scheduleDao().deleteAll()
        heightDao().deleteAll()
        weightDao().deleteAll()
        sicknessDao().deleteAll()
        hiddenVaccineDao().deleteAll()
        val vaccineMasterPreInsertRequest = OneTimeWorkRequest.Builder(VaccineMasterPreInsertWorker::class.java).build()
        WorkManager.getInstance(context).enqueue(vaccineMasterPreInsertRequest)
    }
}
