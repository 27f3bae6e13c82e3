/*
 * Reads and writes weight records through the Room weight DAO, keyed by a bid string. Reads return
 * a plain list, LiveData of the list newest date first, or a single record picked by id, by
 * calendar day or as the first row of the DAO's last-date query. Writes are suspend calls passed
 * straight to the DAO. One shared instance lives in the companion object and is built from the
 * first database given.
 */
package jp.co.fenvelin.android.love_baby.repository

import androidx.lifecycle.LiveData
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.WeightListModel
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import java.time.LocalDate

class WeightRepository private constructor(
    val database: AppRoomDatabase
    ) {

    /**
     * The str text is passed to the DAO as the sort direction, and only DATE_DESC is used here.
     */
    enum class Order(val str: String) { DATE_DESC("DESC"), DATE_ASC("ASC") }

    private val dao = database.weightDao()

    fun getAllWeight(bid: String): List<WeightEntity> {
        return dao.selectAll(bid)
    }

    fun getWeightList(bid: String): LiveData<List<WeightListModel>> = dao.selectByBid(bid, Order.DATE_DESC.str)

    fun getWeight(_id: String?): WeightEntity? {
        // A null id returns null without a query.
        _id ?: return null
        val list = dao.selectById(_id)
        return if (list.isNotEmpty()) list.first() else null
    }

    fun getWeight(bid: String, date: Long): WeightEntity? {
        // The records of the date's day: from its start on, kept while on that day
        val list = dao.selectLastDate(bid, LocalDate.now().fromMillisecond(date).toMillisecond())
            .filter { DateUtil.diffDays(it.date, date) == 0 }
        // Of the same-day records, the first in the DAO's order wins, and none gives null.
        return if (list.isNotEmpty()) list.first() else null
    }

    fun getLastWeight(bid: String, date: Long): WeightEntity? {
        // The raw date is passed on with no same-day filter, unlike getWeight(bid, date).
        val list = dao.selectLastDate(bid, date)
        return if (list.isNotEmpty()) list.first() else null
    }

    suspend fun createWeight(entity: WeightEntity) {
        dao.insert(entity)
    }

    suspend fun updateWeight(entity: WeightEntity) {
        dao.update(entity)
    }

    suspend fun deleteWeight(entity: WeightEntity) {
        dao.delete(entity)
    }

    companion object {

        private var instance: WeightRepository? = null

        /**
         * The lock makes the check and the set one step, so racing callers share one instance;
         * once it is set, the db argument is ignored.
         */
        @Synchronized
        fun getInstance(db: AppRoomDatabase): WeightRepository {
            return instance ?: WeightRepository(db).also { instance = it }
        }
    }
}
