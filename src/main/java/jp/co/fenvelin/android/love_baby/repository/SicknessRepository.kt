/*
 * Reads and writes sickness records through one shared instance over a Room database, fetching
 * sicknessDao on every call. The list for a baby is LiveData. getSickness returns one record by
 * id, or on a miss logs an error listing every stored _id and bid, then returns null. Each write
 * is a suspend call, and only after the DAO call returns does it send an analytics DataEvent
 * tagged with Tables.Sickness.
 */
package jp.co.fenvelin.android.love_baby.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.CustomKeysAndValues
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel
import jp.co.fenvelin.android.love_baby.utility.Logger

/**
 * sicknessテーブルRepository
 *
 */
class SicknessRepository private constructor(val database: AppRoomDatabase) {

    companion object {
        @Volatile
        private var instance: SicknessRepository? = null
        /**
         * The database from the first call is kept, and later arguments are ignored.
         */
        fun getInstance(db: AppRoomDatabase): SicknessRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SicknessRepository(db)
                    }
                }
            }

            return instance!!
        }
    }

    fun getSicknessList(bid: String): LiveData<List<SicknessListModel>> {
        val dao = database.sicknessDao()
        return dao.selectByBid(bid)
    }

    /**
     * sicknessId is non-null and not checked for emptiness, so an empty id is still queried and,
     * on a miss, logged.
     */
    fun getSickness(context: Context, sicknessId: String): SicknessEntity? {
        val dao = database.sicknessDao()
        val sickness = dao.selectById(sicknessId)
        if (sickness.isEmpty()) {
            val cid = KNFirebasePref(context).getCid()
            // The full-table read happens only on a miss, on the caller's thread.
            val sicknessFullList = dao.selectAll()
            // The value joins each row's fields, e.g. rows (1, a) and (2, b) give
            // "{_id:1,bid:a},{_id:2,bid:b},", under a key that names the missing id.
            val customKeys = CustomKeysAndValues.Builder()
                .putString("sicknessId in sql where: $sicknessId",
                    sicknessFullList.filterIndexed { _, _ ->
                        true
                    }.joinToString(separator = "") {
                        "{_id:${it._id},bid:${it.bid}},"
                    })
                .build()

            Logger.e(RuntimeException("getSickness return null"), "", cid, customKeys)

            return null
        } else {
            // With duplicate ids, the first row in DAO order wins.
            return sickness.first()
        }
    }

    suspend fun createSickness(sicknessEntity: SicknessEntity) {
        val dao = database.sicknessDao()
        dao.insert(sicknessEntity)
        // If insert throws, the ADD event is not sent, because it follows the DAO call.
        DataEvent.ADD.sendLog(Tables.Sickness)
    }

    suspend fun updateSickness(sicknessEntity: SicknessEntity) {
        val dao = database.sicknessDao()
        dao.update(sicknessEntity)
        // Sends UPDATE after the DAO call returns.
        DataEvent.UPDATE.sendLog(Tables.Sickness)
    }

    suspend fun deleteSickness(sicknessEntity: SicknessEntity) {
        val dao = database.sicknessDao()
        dao.delete(sicknessEntity)
        // Sends DELETE after the DAO call returns.
        DataEvent.DELETE.sendLog(Tables.Sickness)
    }
}
