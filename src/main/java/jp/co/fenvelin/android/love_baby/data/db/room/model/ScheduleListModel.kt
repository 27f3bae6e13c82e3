/*
 * Pairs one VaccineMasterEntity with a mutable list of ScheduleModel entries.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity

data class ScheduleListModel(
    val vaccine: VaccineMasterEntity,
    var schedules: MutableList<ScheduleModel>

)
