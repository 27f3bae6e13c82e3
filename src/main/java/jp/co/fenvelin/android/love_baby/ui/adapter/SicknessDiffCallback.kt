/*
 * Lets DiffUtil follow sickness rows by _id and rebind a row whose model no longer equals the old
 * one.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel

class SicknessDiffCallback : DiffUtil.ItemCallback<SicknessListModel>() {
    /**
     * When a row keeps its _id but changes fields, it counts as an update rather than a removal
     * plus an insertion.
     */
    override fun areItemsTheSame(
        oldItem: SicknessListModel,
        newItem: SicknessListModel
    ) =
        oldItem._id == newItem._id

    override fun areContentsTheSame(
        oldItem: SicknessListModel,
        newItem: SicknessListModel
    ) =
        oldItem == newItem
}
