/*
 * Background job that fills vaccine_master_tbl with the PRE_IN_VACCINE_MASTERS rows, writing
 * through Room's writable SQLite handle rather than a DAO. Each row is written with INSERT OR
 * REPLACE and a null updated_at, so running it again rewrites the same rows. It then inserts
 * DUMMY_FOR_AUTO_GEN_ID, deletes it by vaccine_type and reports success.
 */
package jp.co.fenvelin.android.love_baby.data.db.room

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import jp.co.fenvelin.android.love_baby.data.db.room.entity.DUMMY_FOR_AUTO_GEN_ID
import jp.co.fenvelin.android.love_baby.data.db.room.entity.PRE_IN_VACCINE_MASTERS

class VaccineMasterPreInsertWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val db = AppRoomDatabase.getInstance(applicationContext).openHelper.writableDatabase

        // ワクチンマスターの挿入
        PRE_IN_VACCINE_MASTERS.forEach { vaccineMasterTbl ->
            db.execSQL(
                "INSERT OR REPLACE INTO vaccine_master_tbl (vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at) VALUES (?,?,?,?,?,?,?,?)",
                arrayOf(
                    vaccineMasterTbl.vaccineType,
                    vaccineMasterTbl.vaccineName,
                    vaccineMasterTbl.maxTimes,
                    vaccineMasterTbl.vaccineKind,
                    vaccineMasterTbl.component,
                    vaccineMasterTbl.sortOrder,
                    vaccineMasterTbl.createdAt,
                    null // updated_at
                )
            )
        }

        // ダミーデータの挿入
        db.execSQL(
            "INSERT OR REPLACE INTO vaccine_master_tbl (vaccine_type, name, max_times, vaccine_kind, component, sort_order, created_at, updated_at) VALUES (?,?,?,?,?,?,?,?)",
            arrayOf(
                DUMMY_FOR_AUTO_GEN_ID.vaccineType,
                DUMMY_FOR_AUTO_GEN_ID.vaccineName,
                DUMMY_FOR_AUTO_GEN_ID.maxTimes,
                DUMMY_FOR_AUTO_GEN_ID.vaccineKind,
                DUMMY_FOR_AUTO_GEN_ID.component,
                DUMMY_FOR_AUTO_GEN_ID.sortOrder,
                DUMMY_FOR_AUTO_GEN_ID.createdAt,
                null // updated_at
            )
        )

        // ダミーデータの削除
        db.delete("vaccine_master_tbl", "vaccine_type = ?", arrayOf(DUMMY_FOR_AUTO_GEN_ID.vaccineType))
        // Success is returned whenever the statements above complete; any exception they throw
        // leaves doWork before this line.
        return Result.success()
    }
}
