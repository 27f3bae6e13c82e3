/*
 * Room queries over height2_tbl, one height measurement per row. Plain reads return blocking lists
 * filtered by bid, date or _id. selectByBid joins baby_tbl for birthday and sex, and returns
 * LiveData that refreshes when either table changes.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.HeightListModel

@Dao
interface HeightDao {
    @Query("SELECT * FROM height2_tbl where bid = :bid order by date desc")
    fun selectAll(bid: String): List<HeightEntity>

    /**
     * The query starts from the baby row, so a baby without heights still gives one row with a
     * null _id, date and height. order must be exactly 'ASC' or 'DESC'; any other value leaves
     * both sort keys null and the row order unspecified.
     */
    @Query("SELECT hi._id as _id, bb.bid as bid, hi.date as date, hi.height as height, bb.birthday as birthday, bb.sex as sex from baby_tbl bb " +
            "left join height2_tbl hi on hi.bid = bb.bid " +
            "where bb.bid = :bid " +
            "order by case when :order = 'ASC' then hi.date end asc, case when :order = 'DESC' then hi.date end desc")
    fun selectByBid(bid: String, order: String): LiveData<List<HeightListModel>>

    /**
     * Only rows strictly before date, newest first: with records at 1, 5 and 9 and a date of 9,
     * this returns 5 then 1.
     */
    @Query("SELECT * FROM height2_tbl where bid = :bid and date < :date order by date desc")
    fun selectByBidDate(bid: String, date: Long): List<HeightEntity>

    @Query("SELECT * FROM height2_tbl where _id = :id")
    fun selectById(id: String): List<HeightEntity>

    @Query("SELECT * FROM height2_tbl where date between :start and :end")
    fun selectByDate(start: Long, end: Long): List<HeightEntity>

    /**
     * The given date itself is included, and rows come oldest first.
     */
    @Query("SELECT * FROM height2_tbl where bid = :bid and date >= :date order by date asc")
    fun selectLastDate(bid: String, date: Long): List<HeightEntity>

    @Insert
    suspend fun insert(height2_tbl: HeightEntity)

    @Update
    suspend fun update(height2_tbl: HeightEntity)

    @Delete
    suspend fun delete(height2_tbl: HeightEntity)

    @Query("DELETE FROM height2_tbl")
    suspend fun deleteAll()
}
