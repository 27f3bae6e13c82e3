/*
 * Room queries over weight2_tbl, shaped like the height queries: per-baby blocking lists, reads
 * before or after a date, and a LiveData list joined to baby_tbl for birthday and sex that
 * refreshes when either table changes.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.WeightListModel

@Dao
interface WeightDao {
    @Query("SELECT * FROM weight2_tbl where bid = :bid order by date desc")
    fun selectAll(bid: String): List<WeightEntity>

    /**
     * The baby row with its weights left-joined (weight columns are null when there is none).
     * Newest first.
     */
    @Query(
        "SELECT we._id as _id, bb.bid as bid, we.date as date, we.weight as weight, bb.birthday as birthday, bb.sex as sex from baby_tbl bb " +
                "left join weight2_tbl we on we.bid = bb.bid " +
                "where bb.bid = :bid " +
                "order by case when :order = 'ASC' then we.date end asc, case when :order = 'DESC' then we.date end desc"
    )
    /**
     * order must be exactly 'ASC' or 'DESC' to sort by date; 'ASC' gives oldest first. Any other
     * string leaves both CASE keys null and the row order unspecified. A baby with no weights
     * still gives one row with a null _id, date and weight.
     */
    fun selectByBid(bid: String, order: String): LiveData<List<WeightListModel>>

    /**
     * Only rows strictly before date, newest first: with weights at 1, 5 and 9 and a date of 9,
     * this returns 5 then 1.
     */
    @Query("SELECT * FROM weight2_tbl where bid = :bid and date < :date order by date desc")
    fun selectByBidDate(bid: String, date: Long): List<WeightEntity>

    @Query("SELECT * FROM weight2_tbl where _id = :id")
    fun selectById(id: String): List<WeightEntity>

    @Query("SELECT * FROM weight2_tbl where date between :start and :end")
    fun selectByDate(start: Long, end: Long): List<WeightEntity>

    /**
     * The given date itself is included, and rows come oldest first.
     */
    @Query("SELECT * FROM weight2_tbl where bid = :bid and date >= :date order by date asc")
    fun selectLastDate(bid: String, date: Long): List<WeightEntity>

    @Insert
    suspend fun insert(weight2_tbl: WeightEntity)

    @Update
    suspend fun update(weight2_tbl: WeightEntity)

    @Delete
    suspend fun delete(weight2_tbl: WeightEntity)

    @Query("DELETE FROM weight2_tbl")
    suspend fun deleteAll()
}
