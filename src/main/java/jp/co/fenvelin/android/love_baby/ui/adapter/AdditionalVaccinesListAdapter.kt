/*
 * Shows VaccineMasterEntity rows through data binding and reports taps back as a vaccine type.
 * ListAdapter diffs each submitted list with AdditionalVaccinesDiffCallback. onCreateViewHolder
 * inflates a binding and hands it the callback, and onBindViewHolder puts the item into that
 * binding.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.databinding.ItemAdditionalVaccineBinding

class AdditionalVaccinesListAdapter(private val onClickCallBack: (vaccineType: Int) -> Unit) :
    ListAdapter<VaccineMasterEntity, RecyclerView.ViewHolder>(AdditionalVaccinesDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdditionalVaccineViewHolder(
            ItemAdditionalVaccineBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClickCallBack
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds AdditionalVaccineViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (viewHolder as AdditionalVaccineViewHolder).bind(item)
    }

    class AdditionalVaccineViewHolder(
        private val binding: ItemAdditionalVaccineBinding,
        onClickCallBack: (vaccineType: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is set once per holder, not on each bind. It reads the vaccine from the
         * binding at tap time, so a recycled holder reports the item it now shows.
         */
        init {
            binding.setClickListener {
                // A tap before the first bind finds vaccine null and is ignored.
                binding.vaccine?.vaccineType?.let {
                    onClickCallBack(it)
                }
            }
        }

        fun bind(item: VaccineMasterEntity) {
            binding.apply {
                vaccine = item
                executePendingBindings()
            }
        }
    }
}
