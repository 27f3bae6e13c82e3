/*
 * Reads and writes height records of the Room database through one shared HeightRepository. The
 * list view is LiveData sorted newest first. Single lookups return the first row of a DAO list, or
 * null when it is empty. Date lookups either keep only rows on the given day or take the newest
 * row before a date.
 */
package jp.co.fenvelin.android.love_baby.repository

import androidx.lifecycle.LiveData
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HeightDao
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.HeightListModel
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import java.time.LocalDate

/**
 * heightテーブルRepository
 *
 */
class HeightRepository private constructor(val database: AppRoomDatabase) {

    companion object {
        /**
         * Volatile publishes the instance to threads that skip the synchronized block.
         */
        @Volatile
        private var instance: HeightRepository? = null

        /**
         * Only the first call's db is used, and later calls return that same instance.
         */
        fun getInstance(db: AppRoomDatabase): HeightRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = HeightRepository(db)
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * The str values are handed to the DAO as the sort direction for the date ordering.
     */
    enum class Order(val str: String) {
        DATE_DESC("DESC"),
        DATE_ASC("ASC")
    }

    private val dao: HeightDao = database.heightDao()

    fun getHeightList(bid: String): LiveData<List<HeightListModel>> {
        // Always asks for newest first, so DATE_ASC is not used anywhere in this class.
        return dao.selectByBid(bid, Order.DATE_DESC.str)
    }

    fun getAllHeight(bid: String): List<HeightEntity> {
        return dao.selectAll(bid)
    }

    /**
     * A null _id returns null without querying. Otherwise the first matching row is returned, or
     * null if none matches.
     */
    fun getHeight(_id: String?): HeightEntity? {
        _id?.run {
            val height = dao.selectById(this)
            if (height.isEmpty()) {
                return null
            } else {
                return height.first()
            }
        }
        return null
    }

    /**
     * The records on the date's day (from its start on, kept while on that day): the first is
     * returned. None gives null.
     */
    fun getHeight(bid: String, date: Long): HeightEntity? {
        // The date is passed through the fromMillisecond/toMillisecond extensions before the
        // query. The rows are then narrowed to those where DateUtil.diffDays against the original
        // date is zero.
        val height = dao.selectLastDate(bid, LocalDate.now().fromMillisecond(date).toMillisecond())
            .filter { DateUtil.diffDays(it.date, date) == 0 }
        if (height.isEmpty()) {
            return null
        } else {
            return height.first()
        }
    }

    /**
     * The latest record before the date (selectByBidDate is newest first). An empty result gives
     * null.
     */
    fun getLastHeight(bid: String, date: Long): HeightEntity? {
        val height = dao.selectByBidDate(bid, date)
        if (height.isEmpty()) {
            return null
        } else {
            return height.first()
        }
    }

    /**
     * Write methods are suspend and must be called from a coroutine.
     */
    suspend fun createHeight(entity: HeightEntity) {
        dao.insert(entity)
    }

    suspend fun updateHeight(entity: HeightEntity) {
        dao.update(entity)
    }

    suspend fun deleteHeight(entity: HeightEntity) {
        dao.delete(entity)
    }
}
