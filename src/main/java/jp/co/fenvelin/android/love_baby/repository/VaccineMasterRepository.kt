/*
 * Serves vaccine master rows through one shared instance, reading mostly via the Room DAO and, for
 * the count, a raw query on the same database. Reads of user-added vaccines filter on the
 * ADDED_BY_USER kind value. Writes are suspend calls handed to the DAO, and updates stamp the
 * modification time first.
 */
package jp.co.fenvelin.android.love_baby.repository

import androidx.lifecycle.LiveData
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.dao.VaccineMasterDao
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity

class VaccineMasterRepository private constructor(
    private val database: AppRoomDatabase
) {
    private val vaccineMasterDao: VaccineMasterDao = database.vaccineMasterDao()

    companion object {
        // For Singleton instantiation
        private var instance: VaccineMasterRepository? = null

        // Double-checked lazy creation: the database passed on the first call is kept, and the db
        // argument of every later call is ignored.
        fun getInstance(db: AppRoomDatabase) =
            instance ?: synchronized(this) {
                instance ?: VaccineMasterRepository(db).also { instance = it }
            }
    }

    fun getAdditionalVaccines(): LiveData<List<VaccineMasterEntity>> {
        return vaccineMasterDao.selectByKind(VaccineKind.ADDED_BY_USER.kind)
    }

    fun getAdditionalVaccinesList(): List<VaccineMasterEntity> {
        return vaccineMasterDao.selectByKindList(VaccineKind.ADDED_BY_USER.kind)
    }

    fun getAdditionalVaccinesCount(): Int {
        // Counts user-added vaccine rows by querying vaccine_master_tbl directly and reading the
        // cursor's row count; use closes the cursor even if counting throws.
        val cursor = database.openHelper.readableDatabase.query(
            "SELECT * FROM vaccine_master_tbl WHERE vaccine_kind = ? ORDER BY sort_order, vaccine_type"
            , arrayOf(VaccineKind.ADDED_BY_USER.kind)
        )
        return cursor.use { it.getCount() }
    }

    fun getDisplayVaccines(babyId: String): List<VaccineMasterEntity> {
        return vaccineMasterDao.selectDisplayVaccines(babyId)
    }

    fun getVaccine(vaccineType: Int): LiveData<VaccineMasterEntity> {
        return vaccineMasterDao.selectByType(vaccineType)
    }

    suspend fun createVaccine(entity: VaccineMasterEntity) = vaccineMasterDao.insert(entity)

    suspend fun updateVaccine(entity: VaccineMasterEntity) {
        // Set before the DAO call so that the saved row carries the time of this update.
        entity.updatedAt = System.currentTimeMillis()
        vaccineMasterDao.update(entity)
    }

    suspend fun deleteVaccine(entity: VaccineMasterEntity) {
        vaccineMasterDao.delete(entity)
    }

}
