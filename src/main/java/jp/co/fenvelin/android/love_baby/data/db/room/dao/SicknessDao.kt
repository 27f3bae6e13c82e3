/*
 * Room access to sickness_tbl. Reads return blocking lists, except selectByBid, which joins
 * baby_tbl for the birthday and returns LiveData that updates when either table changes. The
 * suspend writes match by primary key.
 */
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
    @Query("SELECT * FROM sickness_tbl order by datetime desc")
    fun selectAll(): List<SicknessEntity>

    /**
     * Inner join: entries whose bid has no baby row are left out.
     */
    @Query("SELECT si.*, bb.birthday as birthday FROM sickness_tbl si inner join baby_tbl bb on si.bid = bb.bid where si.bid = :bid order by si.datetime desc")
    fun selectByBid(bid: String): LiveData<List<SicknessListModel>>

    @Query("SELECT * FROM sickness_tbl where _id = :id")
    fun selectById(id: String): List<SicknessEntity>

    /**
     * Spans all babies; both bounds are inclusive, and there is no ordering.
     */
    @Query("SELECT * FROM sickness_tbl where datetime between :start and :end")
    fun selectByDate(start: Long, end: Long): List<SicknessEntity>

    @Insert
    suspend fun insert(sickness_tbl: SicknessEntity)

    @Update
    suspend fun update(sickness_tbl: SicknessEntity)

    @Delete
    suspend fun delete(sickness_tbl: SicknessEntity)

    @Query("DELETE FROM sickness_tbl")
    suspend fun deleteAll()
}
