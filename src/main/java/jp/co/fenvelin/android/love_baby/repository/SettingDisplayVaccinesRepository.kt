/*
 * Manages which vaccines are hidden for a baby, through the hidden vaccine table of one shared
 * Room database. Each method fetches hiddenVaccineDao from the database per call. Model-based
 * insert and delete build an entity from a SettingDisplayVaccinesModel. isSetHiddenVaccines
 * instead runs a raw query on the open helper to test whether any row exists for a bid.
 */
package jp.co.fenvelin.android.love_baby.repository

import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel

/**
 * hidden_vaccine_tblテーブルRepository
 *
 */
class SettingDisplayVaccinesRepository private constructor(val database: AppRoomDatabase) {

    companion object {
        @Volatile
        private var instance: SettingDisplayVaccinesRepository? = null
        /**
         * Double-checked locking; the db passed on the first call is the one kept.
         */
        fun getInstance(db: AppRoomDatabase): SettingDisplayVaccinesRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SettingDisplayVaccinesRepository(db)
                    }
                }
            }
            return instance!!
        }
    }

    fun getAllHiddenVaccines(bid: String): List<HiddenVaccineEntity> {
        val dao = database.hiddenVaccineDao()
        return dao.selectAll(bid)
    }

    fun getVaccinesList(bid: String): List<SettingDisplayVaccinesModel> {
        val dao = database.hiddenVaccineDao()
        return dao.selectForSettingDisplayVaccine(bid)
    }

    suspend fun createHiddenVaccines(entity: HiddenVaccineEntity) {
        val dao = database.hiddenVaccineDao()
        dao.insert(entity)
    }

    /**
     * Copies only bid and type from the model, so _id keeps the entity's default. The insert's
     * Long result is narrowed with toInt.
     */
    suspend fun insertHiddenVaccines(model: SettingDisplayVaccinesModel): Int {
        val dao = database.hiddenVaccineDao()
        val hiddenVaccine = HiddenVaccineEntity(bid = model.bid, type = model.type)
        return dao.insert(hiddenVaccine).toInt()
    }

    suspend fun deleteHiddenVaccines(model: SettingDisplayVaccinesModel) {
        val dao = database.hiddenVaccineDao()
        // Unlike insertHiddenVaccines, this copies the model's _id as well as bid and type.
        val hiddenVaccine = HiddenVaccineEntity(_id = model._id, bid = model.bid, type = model.type)
        dao.delete(hiddenVaccine)
    }

    /**
     * Removes every hidden-vaccine row for this bid in one DAO call.
     */
    suspend fun deleteAll(bid: String) {
        val dao = database.hiddenVaccineDao()
        dao.deleteByBid(bid)
    }

    fun isSetHiddenVaccines(bid: String): Boolean {
        val sql = "SELECT * FROM hidden_vaccine_tbl WHERE bid = ?"
        // Bypasses the DAO and queries the readable SQLite database directly, with bid bound as a
        // parameter.
        val cursor = database.openHelper.readableDatabase.query(sql, arrayOf(bid))
        // Gives true if at least one row exists; use closes the cursor even when moveToNext
        // throws.
        return cursor.use { it.moveToNext() }
    }
}
