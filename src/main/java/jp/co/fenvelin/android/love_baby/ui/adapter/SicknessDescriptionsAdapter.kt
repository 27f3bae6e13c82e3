/*
 * Shows SicknessDescriptionsData items and hands the whole tapped item, not an id, back to the
 * caller. SicknessDescriptionsDiffCallback decides which rows change. ViewHolder keeps the binding
 * and registers the tap handler once.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData
import jp.co.fenvelin.android.love_baby.databinding.ItemSicknessDescriptionBinding

class SicknessDescriptionsAdapter(private val onTapCallBack: (sicknessDescription: SicknessDescriptionsData) -> Unit) : ListAdapter<SicknessDescriptionsData, RecyclerView.ViewHolder>(SicknessDescriptionsDiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemSicknessDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onTapCallBack
        )
    }

    /**
     * The cast is valid because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (viewHolder as ViewHolder).bind(item)
    }

    class ViewHolder(
        private val binding: ItemSicknessDescriptionBinding,
        onTapCallBack: (sicknessDescription: SicknessDescriptionsData) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Stored once in init. At tap time it reads sicknessDescriptions from the binding, so
            // a recycled holder reports its current item.
            binding.setOnClickListener {
                // A tap before the first bind sends nothing.
                binding.sicknessDescriptions?.let {
                    onTapCallBack(it)
                }
            }
        }

        fun bind(item: SicknessDescriptionsData) {
            binding.apply {
                sicknessDescriptions = item
                // Applies the item to the views at once instead of waiting for the next frame.
                executePendingBindings()
            }
        }
    }
}
