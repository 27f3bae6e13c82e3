package jp.co.fenvelin.android.love_baby.data.db.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListTempModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel

@Dao
interface ScheduleDao {
    /**
     * Ordered by vaccine type, not by date.
     */
    @Query("SELECT * FROM scheduleEntity where bid = :bid order by type asc")
    fun selectAll(bid: String): List<ScheduleEntity>

    /**
     * Inner joins drop schedules whose type has no master row or whose bid has no baby row. Newest
     * first.
     */
    @Query("""
        SELECT sche._id as _id, sche.date as date, sche.inputT as inputT, sche.reserve as reserve, bb.bname as bname, bb.bid as bid, bb.sex as sex, bb.birthday as birthday, bb.iconFileName as iconFileName,
                vaMa.name as vaccineName, vaMa.description as vaccineDescription, vaMa.kind as kind, sche.type as type, sche.cnt as cnt, sche.component as component from scheduleEntity sche
            inner join vaccineMasterEntity vaMa on sche.type = vaMa._id
            inner join babyEntity bb on sche.bid = bb.bid
            where sche.bid = :bid
            order by date desc
            """)
    fun selectAllSchedule(bid: String): LiveData<List<ScheduleListTempModel>>

    /**
     * Both bounds are inclusive, oldest first. It uses the same inner joins as selectAllSchedule,
     * so unmatched schedules are dropped. inputT and reserve are not selected.
     */
    @Query("select " +
            "sche._id as _id, " +
            "sche.date as date, " +
            "bb.bname as bname, " +
            "bb.bid as bid, " +
            "bb.sex as sex, " +
            "bb.birthday as birthday, " +
            "bb.iconFileName as iconFileName, " +
            "vaMa.name as vaccineName, " +
            "vaMa.description as vaccineDescription, " +
            "vaMa.kind as kind, " +
            "sche.type as type, " +
            "sche.cnt as cnt, " +
            "sche.component as component FROM scheduleEntity sche " +
            "inner join vaccineMasterEntity vaMa on sche.type = vaMa._id " +
            "inner join babyEntity bb on sche.bid = bb.bid " +
            "where " +
            "sche.bid = :bid and sche.date >= :start and sche.date <= :end " +
            "order by date asc")
    fun selectScheduleTargetDay(bid: String, start: Long, end: Long): LiveData<List<ScheduleListTempModel>>

    @Query("SELECT * FROM scheduleEntity where _id = :id")
    fun selectById(id: String): List<ScheduleEntity>

    /**
     * Rows for one baby and type, in dose order by cnt.
     */
    @Query("SELECT * FROM scheduleEntity where bid = :bid and type = :type order by cnt asc")
    fun selectByBabyVaccineType(bid: String, type: Int): List<ScheduleEntity>

    @Query("SELECT * FROM scheduleEntity where bid = :bid and type = :type order by cnt asc")
    fun selectByVaccineTypeLiveData(bid: String, type: Int): LiveData<List<ScheduleModel>>

    @Query("SELECT * FROM scheduleEntity where bid = :bid and type = :type and date > :cnt order by cnt asc")
    fun selectByVaccineTypeCntLiveData(bid: String, type: Int, cnt: Int): LiveData<List<ScheduleModel>>

    /**
     * Only entries with inputT = 0 for this baby, newest first. The join drops schedules whose
     * type has no master row.
     */
    @Query("SELECT sc._id as _id, sc.date as date, sc.inputT as inputT, sc.reserve as reserve, sc.bid as bid, sc.type as type, v.name as vaccineName, v.kind as vaccineKind, sc.cnt as cnt, sc.component as component from scheduleEntity sc " +
            "JOIN (select _id, name, kind from vaccineMasterEntity) as v " +
            "on sc.type = v._id " +
            "WHERE bid = :bid and inputT = 0 " +
            "ORDER BY sc.date desc")
    fun selectNotFinishedByBid(bid: String): LiveData<List<ScheduleModel>>

    /**
     * Spans every baby. Only entries with inputT = 0 are returned, in an inclusive date range,
     * oldest first.
     */
    @Query("SELECT sc._id as _id, sc.date as date, sc.inputT as inputT, sc.reserve as reserve, sc.bid as bid, sc.type as type, v.name as vaccineName, v.kind as vaccineKind, sc.cnt as cnt, sc.component as component from scheduleEntity sc " +
            "JOIN (select _id, name, kind from vaccineMasterEntity) as v " +
            "on sc.type = v._id " +
            "WHERE inputT = 0 AND (date between :start and :end) " +
            "ORDER BY sc.date asc")
    fun selectNotFinishedByDate(start: Long, end: Long): List<ScheduleModel>

    @Query("SELECT sc._id as _id, sc.date as date, sc.inputT as inputT, sc.reserve as reserve, sc.bid as bid, sc.type as type, v.name as vaccineName, v.kind as vaccineKind, sc.cnt as cnt, sc.component as component from scheduleEntity sc " +
            "JOIN (select _id, name, kind from vaccineMasterEntity) as v " +
            "on sc.type = v._id " +
            "WHERE bid = :bid AND sc.type = :type and cnt = :cnt")
    fun selectOne(bid: String, type: Int, cnt: Int): List<ScheduleEntity>

    /**
     * Schedules of other vaccine types for the same baby within the inclusive date window. There
     * is no ORDER BY, so row order is unspecified.
     */
    @Query("""
        SELECT sche._id AS _id, 
            sche.date AS date, 
            va.name AS vaccineName, 
            va.kind AS kind, 
            sche.cnt AS cnt, 
            sche.type AS type, 
            sche.bid AS bid,
            sche.reserve AS reserve,
            sche.inputT AS inputT,
            sche.component AS component from scheduleEntity sche
                INNER JOIN vaccineMasterEntity va on sche.type = va._id
                where sche.type != :withoutType 
                and sche.bid = :bid 
                and sche.date between :start and :end
            """)
    fun selectSameTime(withoutType: Int, bid: String, start: Long, end: Long): List<ScheduleModel>

    /**
     * The join drops schedules whose type has no master row. Rows come in cnt order.
     */
    @Query("SELECT sc._id as _id, sc.date as date, sc.inputT as inputT, sc.reserve as reserve, sc.bid as bid, sc.type as type, v.name as vaccineName, v.kind as vaccineKind, sc.cnt as cnt, sc.component as component from scheduleEntity sc " +
            "JOIN (select _id, name, kind from vaccineMasterEntity) as v " +
            "on sc.type = v._id " +
            "WHERE bid = :bid order by cnt asc")
    fun selectByBid(bid: String): List<ScheduleEntity>

    /**
     * Spans all babies, in cnt order.
     */
    @Query("SELECT * FROM scheduleEntity where type = :type order by cnt asc")
    fun selectByVaccineType(type: Int): List<ScheduleEntity>

    @Insert
    suspend fun insert(scheduleEntity: ScheduleEntity)

    @Update
    suspend fun update(scheduleEntity: ScheduleEntity)

    @Delete
    suspend fun delete(scheduleEntity: ScheduleEntity)

    @Query("DELETE FROM scheduleEntity")
    suspend fun deleteAll()

    /**
     * Covers all babies and every inputT value; the range is inclusive and rows come oldest first.
     */
    @Query("SELECT sc._id as _id, sc.date as date, sc.inputT as inputT, sc.reserve as reserve, sc.bid as bid, sc.type as type, v.name as vaccineName, v.kind as vaccineKind, sc.cnt as cnt, sc.component as component from scheduleEntity sc " +
            "JOIN (select _id, name, kind from vaccineMasterEntity) as v " +
            "on sc.type = v._id " +
            "WHERE (date between :start and :end) " +
            "ORDER BY sc.date asc")
    fun selectScheduleByDate(start: Long, end: Long): List<ScheduleModel>
}
