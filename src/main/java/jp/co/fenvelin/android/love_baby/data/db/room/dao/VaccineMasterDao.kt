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
    @Query("SELECT * FROM vaccineMasterEntity order by _id asc")
    fun selectAll(): LiveData<List<VaccineMasterEntity>>

    @Query("select * FROM vaccineMasterEntity where kind = :kind order by _id asc")
    fun selectByKindList(kind: Int): List<VaccineMasterEntity>

    @Query("select * FROM vaccineMasterEntity where kind = :kind order by _id asc")
    fun selectByKind(kind: Int): LiveData<List<VaccineMasterEntity>>

    /**
     * The LiveData value is null when no row has this _id.
     */
    @Query("SELECT * FROM vaccineMasterEntity where _id = :vaccineType")
    fun selectByType(vaccineType: Int): LiveData<VaccineMasterEntity>

    /**
     * Anti-join: hidden types for babyId are left-joined, and only master rows with no match are
     * kept, so these are the vaccines not hidden for this baby. There is no ORDER BY.
     */
    @Query("select vm._id as _id, vm.name as name, vm.description as description, vm.kind as kind, vm.kind as kind from vaccineMasterEntity vm " +
            "left join (select type from hiddenVaccineEntity where bid = :babyId) hide on vm._id = hide.type " +
            "where hide.type is null")
    fun selectDisplayVaccines(babyId: String): List<VaccineMasterEntity>

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert
    suspend fun insert(vaccineMasterEntity: VaccineMasterEntity): Long

    @Update
    suspend fun update(vaccineMasterEntity: VaccineMasterEntity)

    @Delete
    suspend fun delete(vaccineMasterEntity: VaccineMasterEntity)

    @Insert
    suspend fun insertAll(vaccineMasterEntities: List<VaccineMasterEntity>)

    @Query("DELETE FROM vaccineMasterEntity")
    suspend fun deleteAll()
}
