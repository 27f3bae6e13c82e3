package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel

@Dao
interface SicknessDao {
    /**
     * Covers all babies, newest first.
     */
    @Query("SELECT * FROM sicknessEntity order by date desc")
    fun selectAll(): List<SicknessEntity>

    /**
     * Only rows for this baby, newest first.
     */
    @Query("SELECT * FROM sicknessEntity where bid = :bid order by date desc")
    fun selectByBid(bid: String): LiveData<List<SicknessListModel>>

    @Query("SELECT * FROM sicknessEntity where _id = :id")
    fun selectById(id: String): List<SicknessEntity>

    /**
     * Both ends are inclusive and all babies are included. There is no ORDER BY, so row order is
     * unspecified.
     */
    @Query("SELECT * FROM sicknessEntity where date between :start and :end")
    fun selectByDate(start: Long, end: Long): List<SicknessEntity>

    @Insert
    suspend fun insert(sicknessEntity: SicknessEntity)

    @Update
    suspend fun update(sicknessEntity: SicknessEntity)

    @Delete
    suspend fun delete(sicknessEntity: SicknessEntity)

    @Query("DELETE FROM sicknessEntity")
    suspend fun deleteAll()
}
