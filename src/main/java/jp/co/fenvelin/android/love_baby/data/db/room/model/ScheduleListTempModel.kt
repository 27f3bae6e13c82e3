/*
 * Flat row whose vaccine fields are non-null vals and whose schedule fields are nullable vars, so
 * a row may carry a vaccine without schedule data.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

data class ScheduleListTempModel(
        val vaccineType: Int,
        val vaccineName: String,
        val maxTimes: Int,
        val vaccineKind: Int,
        val component: String,
        var _id: String?,
        var bid: String?,
        var type: Int?,
        var cnt: Int?,
        var will: Int?,
        var status: Int?,
        var schedule: Long?,
        var date: Long?
)
