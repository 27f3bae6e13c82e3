/*
 * Reads and writes vaccine schedule rows for a baby (bid) through the Room schedule DAO, held as
 * one shared instance. Date-based lookups turn a millisecond value into a day and query the span
 * from that day's start through one millisecond before the next day's start. Create, update and
 * delete run on the IO dispatcher. Each then renumbers cnt over the rows the DAO returns for the
 * entity's bid and type, so counts run 1, 2, 3... after any change, and each returns the rows
 * whose cnt was rewritten.
 */
package jp.co.fenvelin.android.love_baby.repository

import androidx.lifecycle.LiveData
import java.time.LocalDate
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.db.room.dao.ScheduleDao
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListTempModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VaccineScheduleRepository private constructor(
    private val database: AppRoomDatabase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val scheduleDao: ScheduleDao = database.scheduleDao()

    companion object {
        // For Singleton instantiation
        private var instance: VaccineScheduleRepository? = null

        // Same lazy singleton pattern: only the database from the first call is used.
        fun getInstance(db: AppRoomDatabase) =
            instance ?: synchronized(this) {
                instance ?: VaccineScheduleRepository(db).also { instance = it }
            }
    }

    fun getAllSchedule(bid: String): List<ScheduleEntity> {
        return scheduleDao.selectAll(bid)
    }

    /**
     * Each schedule value is reduced to its day's millisecond value, so several schedules on one
     * day yield a single entry and the set holds distinct days.
     */
    fun getScheduledDays(bid: String): Set<Long> {
        val dataSet = scheduleDao.selectByBid(bid)
        val timeSet = mutableSetOf<Long>()
        dataSet.forEach {
            val today: LocalDate = LocalDate.now()
            val epochMilli = today.fromMillisecond(it.schedule).toMillisecond()
            if (!timeSet.contains(epochMilli))
                timeSet.add(epochMilli)
        }
        return timeSet
    }

    fun getMasterWithSchedule(
        bid: String,
        date: Long? = null
    ): LiveData<List<ScheduleListTempModel>> {
        // A null or negative date means no day filter and returns every schedule for the baby.
        // Otherwise only that day's rows are returned: a date whose day starts at T gives the
        // range T to (next day's start) - 1.
        return if (date == null || date < 0) scheduleDao.selectAllSchedule(bid)
        else {
            val today: LocalDate = LocalDate.now()
            val milli = today.fromMillisecond(date)
            scheduleDao.selectScheduleTargetDay(
                bid,
                milli.toMillisecond(),
                milli.plusDays(1).toMillisecond() - 1
            )
        }
    }

    fun getScheduleByBabyVaccineType(
        bid: String,
        vaccineType: Int,
        cnt: Int? = null
    ): LiveData<List<ScheduleModel>> {
        // Without cnt every row for the type is watched; with cnt the value is passed on to narrow
        // the query.
        return if (cnt == null) scheduleDao.selectByVaccineTypeLiveData(bid, vaccineType)
        else scheduleDao.selectByVaccineTypeCntLiveData(
            bid, vaccineType, cnt
        )
    }

    fun getSameTimeSchedules(scheduleModel: ScheduleModel): List<VacChoiceListItem> {
        val today: LocalDate = LocalDate.now()
        val milli = today.fromMillisecond(scheduleModel.schedule)
        val itemList = scheduleDao.selectSameTime(
            scheduleModel.type,
            scheduleModel.bid,
            milli.toMillisecond(),
            milli.plusDays(1).toMillisecond() - 1
        )
        // Keeps only the first row for each type in query order and drops later rows whose type is
        // already listed, e.g. types 3, 5, 3 give items for 3 and 5.
        return mutableListOf<VacChoiceListItem>().apply {
            itemList.forEach {
                if (firstOrNull { v -> v.type == it.type } == null) {
                    add(
                        VacChoiceListItem(
                            it._id, it.name, it.type, it.cnt, it.status
                        )
                    )
                }
            }

        }
    }

    fun getScheduleByVaccine(vaccineType: Int): List<ScheduleEntity> {
        return scheduleDao.selectByVaccineType(vaccineType)
    }

    fun getScheduleByVaccine(date: Long): List<ScheduleModel> {
        val today = LocalDate.now()
        val milli = today.fromMillisecond(date)
        return scheduleDao.selectScheduleByDate(
            milli.toMillisecond(),
            milli.plusDays(1).toMillisecond() - 1
        )
    }

    fun hasVaccineSchedule(bid: String, type: Int, cnt: Int): Boolean {
        val item = scheduleDao.selectOne(bid, type, cnt)
        // Returns false both when no row exists and when the first row's schedule is -1, which is
        // treated here as no date set.
        if (item.isEmpty()) return false
        if (item.first().schedule == -1L) return false
        return true
    }

    fun getNotFinishedVaccine(bid: String): LiveData<List<ScheduleModel>> {
        return scheduleDao.selectNotFinishedByBid(bid)
    }

    fun getNotFinishedVaccineByDate(date: LocalDate): List<ScheduleModel> {
        return scheduleDao.selectNotFinishedByDate(
            date.toMillisecond(),
            date.plusDays(1).toMillisecond() - 1
        )
    }

    fun getScheduleById(_id: String): ScheduleEntity? {
        return scheduleDao.selectById(_id).firstOrNull()
    }

    fun deleteByVaccineType(vaccineType: Int) {
        // Deletes through the underlying SQLite database instead of the DAO, and runs on the
        // calling thread with no dispatcher switch.
        database.openHelper.writableDatabase.delete(
            "vaccine2_tbl", "type = ?", arrayOf(vaccineType)
        )
    }


    suspend fun createSchedule(entity: ScheduleEntity) =
        withContext(ioDispatcher) {
            scheduleDao.insert(entity)
            // Renumbering after the insert places the new row in the sequence; the block's value,
            // and so the call's result, is the list from sortSchedule.
            sortSchedule(entity.bid, entity.type)
        }


    suspend fun updateSchedule(entity: ScheduleEntity) =
        withContext(ioDispatcher) {
            scheduleDao.update(entity)
            sortSchedule(entity.bid, entity.type)
        }

    suspend fun deleteSchedule(entity: ScheduleEntity) =
        withContext(ioDispatcher) {
            scheduleDao.delete(entity)
            sortSchedule(entity.bid, entity.type)
        }


    // Renumbers cnt as 1, 2, 3... in query order and returns the entities that changed
    private suspend fun sortSchedule(bid: String, type: Int): List<ScheduleEntity> {
        val updatedEntities = mutableListOf<ScheduleEntity>()
        // Example: rows with cnt 1, 3, 4 become 1, 2, 3. The second and third rows are updated and
        // returned, already holding their new cnt because the list keeps the same objects.
        scheduleDao.selectByBabyVaccineType(bid, type).forEachIndexed { index, scheduleEntity ->
            if (scheduleEntity.cnt != index + 1) {
                updatedEntities.add(scheduleEntity)
                scheduleEntity.cnt = index + 1
                scheduleDao.update(scheduleEntity)
            }
        }
        return updatedEntities
    }

}
