package jp.co.fenvelin.android.love_baby.data.db.room.dao

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel

@Dao
interface HiddenVaccineDao {
    @SuppressLint("WrongConstant")
    @Query("SELECT * FROM hiddenVaccineEntity where bid = :bid order by type asc")
    fun selectAll(bid: String): List<HiddenVaccineEntity>

    /**
     * Lists every master vaccine. display_status is 1 when this baby has no hidden row for it and
     * 0 otherwise; hidden_id is -1 when no hidden row exists.
     */
    @Query("SELECT vm._id as vaccine_id, vm.kind as kind, vm.name as name, vm.description as description, CASE WHEN hv._id IS NULL THEN 1 ELSE 0 END as display_status, CASE WHEN hv._id IS NOT NULL THEN hv._id ELSE -1 END as hidden_id from vaccineMasterEntity vm LEFT JOIN (select * from hiddenVaccineEntity WHERE bid = :bid) hv on vm._id = hv.type order by vm._id asc")
    fun selectForSettingDisplayVaccine(bid: String): List<SettingDisplayVaccinesModel>

    @Query("SELECT * FROM hiddenVaccineEntity where _id = :id")
    fun selectById(id: Int): List<HiddenVaccineEntity>

    /**
     * Returns the rowid of the inserted row, which is the generated _id.
     */
    @Insert
    suspend fun insert(hiddenVaccineEntity: HiddenVaccineEntity): Long

    @Update
    suspend fun update(hiddenVaccineEntity: HiddenVaccineEntity)

    @Delete
    suspend fun delete(hiddenVaccineEntity: HiddenVaccineEntity)

    @Query("DELETE FROM hiddenVaccineEntity")
    suspend fun deleteAll()

    /**
     * Not suspend, so the caller picks the thread; Room blocks main-thread queries by default.
     */
    @Query("DELETE FROM hiddenVaccineEntity where bid = :bid")
    fun deleteByBid(bid: String)
}
