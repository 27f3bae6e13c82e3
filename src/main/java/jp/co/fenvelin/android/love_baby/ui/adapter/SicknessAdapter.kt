/*
 * Shows SicknessListModel rows and passes the tapped row's _id string to the callback.
 * SicknessDiffCallback drives list updates, and each holder gets the callback once when it is
 * created.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.data.db.room.model.SicknessListModel
import jp.co.fenvelin.android.love_baby.databinding.ItemSicknessBinding

class SicknessAdapter(private val onClickCallBack: (id: String) -> Unit): ListAdapter<SicknessListModel, RecyclerView.ViewHolder>(SicknessDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SicknessViewHolder(
            ItemSicknessBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClickCallBack
        )
    }

    /**
     * The cast holds since onCreateViewHolder returns only SicknessViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (viewHolder as SicknessViewHolder).bind(item)
    }

    class SicknessViewHolder(
        private val binding: ItemSicknessBinding,
        onClickCallBack: (_id: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The click reads sickness from the binding at tap time, so it follows whatever item
            // the recycled holder last bound.
            binding.setClickListener {
                // No callback fires while sickness is still unset.
                binding.sickness?._id?.let {
                    onClickCallBack(it)
                }
            }
        }

        fun bind(item: SicknessListModel) {
            binding.apply {
                sickness = item
                // Pushes values into the views immediately, keeping measurement in step with the
                // new item.
                executePendingBindings()
            }
        }
    }
}
