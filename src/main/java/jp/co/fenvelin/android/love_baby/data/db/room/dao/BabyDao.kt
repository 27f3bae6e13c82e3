/*
 * Room access to baby_tbl: birthday-ordered reads as a blocking list or as LiveData that
 * re-queries on table changes, plus suspend writes that match by primary key.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity

@Dao
interface BabyDao {
    /**
     * Oldest birthday first.
     */
    @Query("SELECT * FROM baby_tbl order by birthday")
    fun selectAll(): List<BabyEntity>

    /**
     * In an ascending SQLite sort, rows with a null birthday come first.
     */
    @Query("SELECT * FROM baby_tbl order by birthday")
    fun selectAllLiveData(): LiveData<List<BabyEntity>>

    /**
     * bid is the primary key, so the list holds at most one row.
     */
    @Query("SELECT * FROM baby_tbl where bid = :bid order by bid asc")
    fun selectByBid(bid: String): List<BabyEntity>

    @Insert
    suspend fun insert(babyEntity: BabyEntity)

    @Update
    suspend fun update(babyEntity: BabyEntity)

    @Delete
    suspend fun delete(babyEntity: BabyEntity)

    @Query("DELETE FROM baby_tbl")
    suspend fun deleteAll()
}
