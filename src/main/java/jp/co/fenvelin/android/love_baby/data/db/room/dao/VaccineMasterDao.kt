/*
 * Room access to vaccine_master_tbl, the vaccine types that the schedule and hidden-vaccine
 * queries join against. Lookups come in both LiveData and blocking-list forms.
 * selectDisplayVaccines drops the types hidden for one baby through hidden_vaccine_tbl.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity

@Dao
interface VaccineMasterDao {
    @Query("SELECT * FROM vaccine_master_tbl order by vaccine_type asc")
    fun selectAll(): LiveData<List<VaccineMasterEntity>>

    /**
     * The same query as selectByKind, run once and returned directly instead of observed.
     */
    @Query("select * FROM vaccine_master_tbl where vaccine_kind = :kind order by vaccine_type asc")
    fun selectByKindList(kind: Int): List<VaccineMasterEntity>

    @Query("select * FROM vaccine_master_tbl where vaccine_kind = :kind order by vaccine_type asc")
    fun selectByKind(kind: Int): LiveData<List<VaccineMasterEntity>>

    /**
     * When no row has that type, Room emits null through this LiveData.
     */
    @Query("SELECT * FROM vaccine_master_tbl where vaccine_type = :vaccineType")
    fun selectByType(vaccineType: Int): LiveData<VaccineMasterEntity>

    @Query("select vm.* from vaccine_master_tbl vm " +
            "left join (select type from hidden_vaccine_tbl where bid = :babyId) hide on vm.vaccine_type = hide.type " +
            "where hide.type is null")
    /**
     * No order clause, so the rows come in unspecified order.
     */
    fun selectDisplayVaccines(babyId: String): List<VaccineMasterEntity>

    @Insert
    suspend fun insert(vaccineMasterEntity: VaccineMasterEntity): Long

    @Update
    suspend fun update(vaccineMasterEntity: VaccineMasterEntity)

    @Delete
    suspend fun delete(vaccineMasterEntity: VaccineMasterEntity)

    /**
     * Room's default abort strategy applies: one duplicate key fails the call, and the transaction
     * rolls back the whole list.
     */
    @Insert
    suspend fun insertAll(vaccineMasterEntities: List<VaccineMasterEntity>)

    @Query("DELETE FROM vaccine_master_tbl")
    suspend fun deleteAll()
}
