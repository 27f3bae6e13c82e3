/*
 * Lists SettingDisplayVaccinesModel items, each with a checked control, and reports every change
 * as the item plus its new checked state. Updates are diffed with VaccineInfoDiffCallback. Each
 * holder receives the callback when created and is filled by setting vaccineInfo on bind.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.data.db.room.model.SettingDisplayVaccinesModel
import jp.co.fenvelin.android.love_baby.databinding.ItemHideVaccineBinding

class SettingDisplayVaccinesAdapter(private val onCheckedChangedCallBack: (item: SettingDisplayVaccinesModel, isChecked: Boolean) -> Unit) :
    ListAdapter<SettingDisplayVaccinesModel, RecyclerView.ViewHolder>(VaccineInfoDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HideVaccinesViewHolder(
            ItemHideVaccineBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onCheckedChangedCallBack
        )
    }

    /**
     * The cast is valid because onCreateViewHolder creates only HideVaccinesViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (viewHolder as HideVaccinesViewHolder).bind(item)
    }

    class HideVaccinesViewHolder(
        private val binding: ItemHideVaccineBinding,
        onCheckedChangedCallBack: (item: SettingDisplayVaccinesModel, isChecked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Wired once in init. The model is read from the binding when the event fires, so a
            // recycled holder reports the model it currently shows.
            binding.setCheckedChangedListener { _, isChecked ->
                binding.vaccineInfo?.let {
                    onCheckedChangedCallBack(it, isChecked)
                }
            }
        }

        fun bind(item: SettingDisplayVaccinesModel) {
            binding.apply {
                vaccineInfo = item
                // Applies the new model to the views now instead of on the next frame, so the row
                // shows its state before it is laid out.
                executePendingBindings()
            }
        }
    }
}
