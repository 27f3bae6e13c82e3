/*
 * Mutable schedule record that converts to a ScheduleEntity for storage and builds a display name
 * from cnt, type and name.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

import java.util.UUID

import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.utility.toScheduleName

data class ScheduleModel(
        var _id: String = UUID.randomUUID().toString(),
        var bid: String = "",
        var type: Int = 0,
        var cnt: Int = 0,
        var will: Int = 1,
        var status: Int = 0,
        var schedule: Long = -1L,
        var date: Long = -1L,
        var name: String = "") {

    /**
     * name is not passed; the other eight fields go in by position, so their order must match
     * ScheduleEntity's constructor.
     */
    fun toScheduleEntity(): ScheduleEntity {
        return ScheduleEntity(_id, bid, type, cnt, will, status, schedule, date)
    }

    fun getScheduleName(): String{
        return toScheduleName(cnt, type, name)
    }
}
