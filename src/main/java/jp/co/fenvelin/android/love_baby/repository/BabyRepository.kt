/*
 * Wraps the baby table's DAO behind one process-wide instance. Reads return either observable
 * LiveData or a plain list, and writes are suspend calls that hand the entity straight to the DAO.
 * getBaby looks up one baby by bid. When a non-empty bid matches no row, it logs an error that
 * lists every stored bid, then returns null.
 */
package jp.co.fenvelin.android.love_baby.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.firebase.crashlytics.CustomKeysAndValues
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.dao.BabyDao
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.utility.Logger

/**
 * babyテーブルRepository
 *
 */
class BabyRepository private constructor(val database: AppRoomDatabase) {

    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it without taking the
         * lock.
         */
        @Volatile
        private var instance: BabyRepository? = null
        /**
         * Double-checked locking: the outer check skips the lock once an instance exists, and the
         * inner check stops two threads that both saw null from each building one. After the first
         * call, the db argument is ignored.
         */
        fun getInstance(db: AppRoomDatabase): BabyRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BabyRepository(db)
                    }
                }
            }

            return instance!!
        }
    }

    private val dao: BabyDao = database.babyDao()

    fun getAllBabyLiveData(): LiveData<List<BabyEntity>> {
        return dao.selectAllLiveData()
    }

    fun getAllBaby(): List<BabyEntity> {
        return dao.selectAll()
    }

    fun getBaby(context: Context, bid: String?): BabyEntity? {
        // A null or empty bid skips both the query and the error log and falls through to null.
        bid?.takeIf { it.isNotEmpty() }?.let {
            val baby: List<BabyEntity> = dao.selectByBid(it)
            if (baby.isEmpty()) {
                sendErrorLog(context, it)
            } else {
                // If several rows share the bid, the first in DAO order is returned.
                return baby.first()
            }
        }
        return null
    }

    suspend fun createBaby(entity: BabyEntity) {
        dao.insert(entity)
    }

    suspend fun updateBaby(entity: BabyEntity) {
        dao.update(entity)
    }

    suspend fun deleteBaby(entity: BabyEntity) {
        dao.delete(entity)
    }

    private fun sendErrorLog(context: Context, bid: String) {
        val cid = KNFirebasePref(context).getCid()
        // Runs a second, full-table query on the caller's thread, only to build the log.
        val babyFullList = dao.selectAll()
        // The key embeds the missing bid, and the value joins every row's bid, e.g. rows a and b
        // give "{bid:a},{bid:b},".
        val customKeys = CustomKeysAndValues.Builder()
            .putString("bid in sql where: $bid",
                babyFullList.filterIndexed { _, _ ->
                    true
                }.joinToString(separator = "") {
                    "{bid:${it.bid}},"
                })
            .build()

        Logger.e(RuntimeException("getBaby return null"), "", cid, customKeys)
    }
}
