/*
 * Room queries over vaccine2_tbl, whose rows are identified for a baby by bid, type and cnt, and
 * are mostly joined to vaccine_master_tbl for the name and dose data. Per-baby lists come back as
 * LiveData, while the date-range reads return blocking lists and mostly span every baby. Queries
 * with an inner join drop rows whose type has no master row; selectAll, selectByBabyVaccineType
 * and selectByVaccineType read the table alone and keep them.
 */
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
     * No master join, and rows are ordered by type only, so the order of doses within one type is
     * unspecified.
     */
    @Query("SELECT * FROM vaccine2_tbl where bid = :bid order by type asc")
    fun selectAll(bid: String): List<ScheduleEntity>

    /**
     * Every master vaccine not hidden for this baby, with its schedules left-joined (schedule
     * columns are null for a vaccine without one), grouped by vaccine and in dose order.
     */
    @Query("""
        SELECT vaMa.vaccine_type as vaccineType, vaMa.name as vaccineName, vaMa.max_times as maxTimes, vaMa.vaccine_kind as vaccineKind, vaMa.component as component,
                sche._id as _id, sche.bid as bid, sche.type as type, sche.cnt as cnt, sche.will as will, sche.status as status, sche.schedule as schedule, sche.date as date
            from vaccine_master_tbl vaMa
            left join (select * from vaccine2_tbl where bid = :bid) sche on sche.type = vaMa.vaccine_type
            left join (select type from hidden_vaccine_tbl where bid = :bid) hide on hide.type = vaMa.vaccine_type
            where hide.type is null
            order by vaMa.sort_order asc, vaMa.vaccine_type asc, sche.cnt asc
            """)
    /**
     * The hide.type is null filter works because the left join leaves hide.type null only for
     * types with no hidden row. Ties in sort_order fall back to vaccine_type: masters with
     * sort_order 1 and types 3 and 5 list type 3's doses first, each in ascending cnt.
     */
    fun selectAllSchedule(bid: String): LiveData<List<ScheduleListTempModel>>

    /**
     * Schedules planned within both inclusive bounds, grouped by vaccine. The inner joins drop
     * schedules whose type has no master row or whose bid has no baby row.
     */
    @Query("select " +
            "vaMa.vaccine_type as vaccineType, " +
            "vaMa.name as vaccineName, " +
            "vaMa.max_times as maxTimes, " +
            "vaMa.vaccine_kind as vaccineKind, " +
            "vaMa.component as component, " +
            "sche._id as _id, sche.bid as bid, sche.type as type, sche.cnt as cnt, sche.will as will, " +
            "sche.status as status, sche.schedule as schedule, sche.date as date FROM vaccine2_tbl sche " +
            "inner join vaccine_master_tbl vaMa on sche.type = vaMa.vaccine_type " +
            "inner join baby_tbl bb on sche.bid = bb.bid " +
            "where " +
            "sche.bid = :bid and sche.schedule >= :start and sche.schedule <= :end " +
            "order by vaMa.sort_order asc, vaMa.vaccine_type asc, sche.cnt asc")
    /**
     * This ignores hidden_vaccine_tbl, so hidden vaccines appear here too. A null schedule never
     * meets the bounds, so unscheduled doses are left out.
     */
    fun selectScheduleTargetDay(bid: String, start: Long, end: Long): LiveData<List<ScheduleListTempModel>>

    @Query("SELECT * FROM vaccine2_tbl where _id = :id")
    fun selectById(id: String): List<ScheduleEntity>

    /**
     * No master join, so doses of a type missing from vaccine_master_tbl are still returned.
     */
    @Query("SELECT * FROM vaccine2_tbl where bid = :bid and type = :type order by cnt asc")
    fun selectByBabyVaccineType(bid: String, type: Int): List<ScheduleEntity>

    /**
     * Inner join: when the type has no master row, the list stays empty even if doses exist.
     */
    @Query("SELECT sc.*, v.name as name FROM vaccine2_tbl sc JOIN vaccine_master_tbl v on sc.type = v.vaccine_type where bid = :bid and type = :type order by cnt asc")
    fun selectByVaccineTypeLiveData(bid: String, type: Int): LiveData<List<ScheduleModel>>

    /**
     * The query above narrowed to one cnt; a duplicated bid, type and cnt would give several rows.
     */
    @Query("SELECT sc.*, v.name as name FROM vaccine2_tbl sc JOIN vaccine_master_tbl v on sc.type = v.vaccine_type where bid = :bid and type = :type and cnt = :cnt order by cnt asc")
    fun selectByVaccineTypeCntLiveData(bid: String, type: Int, cnt: Int): LiveData<List<ScheduleModel>>

    /**
     * Only entries with status = 0 (not vaccinated) for this baby, newest first. The join drops schedules whose
     * type has no master row.
     */
    @Query("SELECT sc._id as _id, sc.bid as bid, sc.type as type, sc.cnt as cnt, sc.will as will, sc.status as status, sc.schedule as schedule, sc.date as date, v.name as name from vaccine2_tbl sc " +
            "JOIN (select vaccine_type, name from vaccine_master_tbl) as v " +
            "on sc.type = v.vaccine_type " +
            "WHERE bid = :bid and status = 0 " +
            "ORDER BY sc.schedule desc")
    /**
     * A descending SQLite sort puts null schedule values last.
     */
    fun selectNotFinishedByBid(bid: String): LiveData<List<ScheduleModel>>

    /**
     * Spans every baby. Only entries with status = 0 are returned, in an inclusive date range,
     * oldest first.
     */
    @Query("SELECT sc._id as _id, sc.bid as bid, sc.type as type, sc.cnt as cnt, sc.will as will, sc.status as status, sc.schedule as schedule, sc.date as date, v.name as name from vaccine2_tbl sc " +
            "JOIN (select vaccine_type, name from vaccine_master_tbl) as v " +
            "on sc.type = v.vaccine_type " +
            "WHERE status = 0 AND (schedule between :start and :end) " +
            "ORDER BY sc.schedule asc")
    /**
     * Runs on the calling thread; a null schedule never falls between the bounds.
     */
    fun selectNotFinishedByDate(start: Long, end: Long): List<ScheduleModel>

    @Query("SELECT sc.* from vaccine2_tbl sc " +
            "JOIN (select vaccine_type, name from vaccine_master_tbl) as v " +
            "on sc.type = v.vaccine_type " +
            "WHERE bid = :bid AND sc.type = :type and cnt = :cnt")
    /**
     * The list is empty when no dose of that type and cnt exists, or when the type has no master
     * row.
     */
    fun selectOne(bid: String, type: Int, cnt: Int): List<ScheduleEntity>

    @Query("""
        SELECT sche._id AS _id, 
            sche.schedule AS schedule, 
            sche.date AS date, 
            va.name AS name, 
            sche.cnt AS cnt, 
            sche.type AS type, 
            sche.bid AS bid,
            sche.will AS will,
            sche.status AS status from vaccine2_tbl sche
                INNER JOIN vaccine_master_tbl va on sche.type = va.vaccine_type
                where sche.type != :withoutType 
                and sche.bid = :bid 
                and sche.schedule between :start and :end
            """)
    /**
     * No order clause, so the row order is unspecified; withoutType is excluded for this baby
     * only, and both window bounds are inclusive.
     */
    fun selectSameTime(withoutType: Int, bid: String, start: Long, end: Long): List<ScheduleModel>

    @Query("SELECT sc.* from vaccine2_tbl sc " +
            "JOIN (select vaccine_type, name from vaccine_master_tbl) as v " +
            "on sc.type = v.vaccine_type " +
            "WHERE bid = :bid order by cnt asc")
    /**
     * Ordered by cnt alone, so types interleave: type 2 cnt 1 and type 5 cnt 1 both come before
     * type 2 cnt 2.
     */
    fun selectByBid(bid: String): List<ScheduleEntity>

    /**
     * Spans every baby; rows with an equal cnt come in unspecified order.
     */
    @Query("SELECT * FROM vaccine2_tbl where type = :type order by cnt asc")
    fun selectByVaccineType(type: Int): List<ScheduleEntity>

    /**
     * Room's default abort strategy applies: inserting an existing primary key throws rather than
     * replacing the row.
     */
    @Insert
    suspend fun insert(vaccine2_tbl: ScheduleEntity)

    /**
     * Matches by primary key; an entity with no stored row changes nothing.
     */
    @Update
    suspend fun update(vaccine2_tbl: ScheduleEntity)

    @Delete
    suspend fun delete(vaccine2_tbl: ScheduleEntity)

    @Query("DELETE FROM vaccine2_tbl")
    suspend fun deleteAll()

    /**
     * Covers all babies and every status value; the range is inclusive and rows come oldest first.
     */
    @Query("SELECT sc._id as _id, sc.bid as bid, sc.type as type, sc.cnt as cnt, sc.will as will, sc.status as status, sc.schedule as schedule, sc.date as date, v.name as name from vaccine2_tbl sc " +
            "JOIN (select vaccine_type, name from vaccine_master_tbl) as v " +
            "on sc.type = v.vaccine_type " +
            "WHERE (schedule between :start and :end) " +
            "ORDER BY sc.schedule asc")
    /**
     * Unlike selectNotFinishedByDate, finished entries are included, so any caller that wants only
     * pending entries has to check status.
     */
    fun selectScheduleByDate(start: Long, end: Long): List<ScheduleModel>
}
