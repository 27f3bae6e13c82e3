/*
 * Tells DiffUtil when two sickness description entries are the same row. Both checks use ==, so an
 * entry is either left as it is or removed and inserted.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData

class SicknessDescriptionsDiffCallback : DiffUtil.ItemCallback<SicknessDescriptionsData>() {
    /**
     * Entries are enum constants, so identity is equality.
     */
    override fun areItemsTheSame(
        oldItem: SicknessDescriptionsData,
        newItem: SicknessDescriptionsData
    ) =
        oldItem == newItem

    /**
     * A pair that passed areItemsTheSame always passes here too, so a kept row is never rebound.
     */
    override fun areContentsTheSame(
        oldItem: SicknessDescriptionsData,
        newItem: SicknessDescriptionsData
    ) =
        oldItem == newItem
}
