/*
 * Lets DiffUtil match vaccine rows and redraw only rows whose entity changed.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity

class AdditionalVaccinesDiffCallback : DiffUtil.ItemCallback<VaccineMasterEntity>() {
    /**
     * Rows with equal vaccineType are treated as the same row, so a change in other fields shows
     * as an in-place update rather than a remove plus insert.
     */
    override fun areItemsTheSame(
        oldItem: VaccineMasterEntity,
        newItem: VaccineMasterEntity
    ) =
        oldItem.vaccineType == newItem.vaccineType

    override fun areContentsTheSame(
        oldItem: VaccineMasterEntity,
        newItem: VaccineMasterEntity
    ) =
        oldItem == newItem
}
