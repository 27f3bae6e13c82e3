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
    @Query("SELECT * FROM heightEntity where bid = :bid order by date desc")
    fun selectAll(bid: String): List<HeightEntity>

    @Query("SELECT * FROM heightEntity where bid = :bid order by date desc")
    fun selectByBid(bid: String, order: String): LiveData<List<HeightListModel>>

    /**
     * Only dates strictly before date, newest first, so the first row is the latest record before
     * that point.
     */
    @Query("SELECT * FROM heightEntity where bid = :bid and date < :date order by date desc")
    fun selectByBidDate(bid: String, date: Long): List<HeightEntity>

    @Query("SELECT * FROM heightEntity where _id = :id")
    fun selectById(id: String): List<HeightEntity>

    /**
     * BETWEEN includes both ends; this spans every bid and has no ORDER BY, so row order is
     * unspecified.
     */
    @Query("SELECT * FROM heightEntity where date between :start and :end")
    fun selectByDate(start: Long, end: Long): List<HeightEntity>

    /**
     * Dates on or after date, oldest first, so the first row is the earliest record from that
     * point.
     */
    @Query("SELECT * FROM heightEntity where bid = :bid and date >= :date order by date asc")
    fun selectLastDate(bid: String, date: Long): List<HeightEntity>

    @Insert
    suspend fun insert(heightEntity: HeightEntity)

    @Update
    suspend fun update(heightEntity: HeightEntity)

    @Delete
    suspend fun delete(heightEntity: HeightEntity)

    @Query("DELETE FROM heightEntity")
    suspend fun deleteAll()
}
