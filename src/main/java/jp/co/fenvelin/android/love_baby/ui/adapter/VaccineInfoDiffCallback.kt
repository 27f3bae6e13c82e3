/*
 * Lets DiffUtil match vaccine display rows by type and rebind a matched row only when its model
 * differs.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel

class VaccineInfoDiffCallback : DiffUtil.ItemCallback<SettingDisplayVaccinesModel>() {
    /**
     * One row per vaccine type.
     */
    override fun areItemsTheSame(
        oldItem: SettingDisplayVaccinesModel,
        newItem: SettingDisplayVaccinesModel
    ) =
        oldItem.type == newItem.type

    /**
     * Any difference seen by the model's equals rebinds the row that already holds this type.
     */
    override fun areContentsTheSame(
        oldItem: SettingDisplayVaccinesModel,
        newItem: SettingDisplayVaccinesModel
    ) =
        oldItem == newItem
}
