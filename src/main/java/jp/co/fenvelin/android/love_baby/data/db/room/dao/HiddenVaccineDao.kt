/*
 * Room access to hidden_vaccine_tbl, where each row hides one vaccine type for one baby. The
 * schedule and master queries exclude every type that has such a row.
 * selectForSettingDisplayVaccine merges these rows with vaccine_master_tbl, so every vaccine is
 * listed with a hidden flag.
 */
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
    @Query("SELECT * FROM hidden_vaccine_tbl where bid = :bid order by type asc")
    fun selectAll(bid: String): List<HiddenVaccineEntity>

    /**
     * Lists every master vaccine. isHidden is 1 when this baby has a hidden row for it and 0
     * otherwise; _id is -1 when no hidden row exists.
     */
    @Query("SELECT CASE WHEN hv._id IS NOT NULL THEN hv._id ELSE -1 END as _id, :bid as bid, vm.vaccine_type as type, vm.name as vaccineName, CASE WHEN hv._id IS NULL THEN 0 ELSE 1 END as isHidden from vaccine_master_tbl vm LEFT JOIN (select * from hidden_vaccine_tbl WHERE bid = :bid) hv on vm.vaccine_type = hv.type order by vm.vaccine_type asc")
    fun selectForSettingDisplayVaccine(bid: String): List<SettingDisplayVaccinesModel>

    @Query("SELECT * FROM hidden_vaccine_tbl where _id = :id")
    fun selectById(id: Int): List<HiddenVaccineEntity>

    /**
     * Returns the generated rowid, which becomes _id because _id is an autoGenerate integer key.
     */
    @Insert
    suspend fun insert(hidden_vaccine_tbl: HiddenVaccineEntity): Long

    @Update
    suspend fun update(hidden_vaccine_tbl: HiddenVaccineEntity)

    @Delete
    suspend fun delete(hidden_vaccine_tbl: HiddenVaccineEntity)

    @Query("DELETE FROM hidden_vaccine_tbl")
    suspend fun deleteAll()

    /**
     * Not suspend, so it runs on the calling thread. It clears the hidden rows of one baby only,
     * which makes all of that baby's vaccines visible again.
     */
    @Query("DELETE FROM hidden_vaccine_tbl where bid = :bid")
    fun deleteByBid(bid: String)
}
