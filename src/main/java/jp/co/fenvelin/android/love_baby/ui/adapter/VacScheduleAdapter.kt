/*
 * Shows a list of ScheduleModel rows for one vaccination in a RecyclerView, one row per dose,
 * numbered from one. How a row looks depends on its own item and on the item before it. A row is
 * grey and disabled unless the previous dose is received (status 1) or planned (will 0). Only a
 * row whose item.cnt equals its position plus one shows a received date, a planned date or a
 * recommended period, and each such undecided enabled row reports its dose count to an optional
 * listener. Row clicks go back to the caller with the row layout and the bound position.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.utility.DateUtil
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination

class VacScheduleAdapter(
        private val birthday: Long,
        private val itemClickListener: OnItemClickListener,
        private val items: MutableList<ScheduleModel>)
    : RecyclerView.Adapter<VacScheduleAdapter.ViewHolder>() {

    /**
     * The click handler is set once per holder and reads currentPosition only when a click
     * happens. A click before the first bind sees null and does nothing, and a recycled holder
     * reports its latest bound position.
     */
    class ViewHolder(itemView: View, listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener{
                currentPosition?.let { position -> listener.onItemClick(layout, position) }
            }
        }

        val text: TextView = itemView.findViewById(R.id.text)
        var image: ImageView = itemView.findViewById(R.id.image)
        var date: TextView = itemView.findViewById(R.id.date)
        var layout: LinearLayout = itemView.findViewById(R.id.item_vac_schedule_root)
        var indicateLayout: LinearLayout = itemView.findViewById(R.id.indicate)
        var indicateText: TextView = itemView.findViewById(R.id.indicate_text)

        var currentPosition: Int? = null

        fun bind(position: Int) {
            currentPosition = position
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: LinearLayout, position: Int)
    }

    interface OnIntervalVacCntListener {
        fun onIntervalVacCnt(cnt: Int)
    }

    private var callback: OnIntervalVacCntListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vac_schedule, parent, false)
        return ViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(position)

        viewHolder.text.text = viewHolder.text.context.getString(R.string.counts, position + 1)
        // 対象の予防接種の進捗を取得
        viewHolder.image.setImageResource(R.drawable.undecided)
        // Enabled state, indicator and date are reset on every bind because recycled holders keep
        // the values of the row they showed before.
        viewHolder.layout.isEnabled = true
        if (position > 0) {
            val prev = items[position - 1]
            // 前回分が接種済みでも予定ありでもなければ選択不可
            if (prev.status != 1 && prev.will != 0) {
                viewHolder.image.setImageResource(R.drawable.undecided_gray)
                viewHolder.layout.isEnabled = false
            }
        }
        viewHolder.indicateLayout.visibility = View.GONE
        viewHolder.date.text = ""
        // For example, the row at position 2 shows dose 3 and shows details only if item.cnt is 3;
        // otherwise it keeps the blank date set above.
        if (item.cnt == position + 1) {
            val dateTime = Calendar.getInstance()
            if (item.status == 1) {
                viewHolder.image.setImageResource(R.drawable.received)
                // 済みの場合は、接種日を表示
                dateTime.timeInMillis = item.date
                viewHolder.date.text = DateUtil.SDFDATE.format(dateTime.time)
            } else if (item.will == 0) {
                viewHolder.image.setImageResource(R.drawable.plans)
                dateTime.timeInMillis = item.schedule
                viewHolder.date.text = DateUtil.SDFDATE.format(dateTime.time)
            } else if (viewHolder.layout.isEnabled) {
                // This runs on every bind of such a row, so the listener may be called again when
                // the row is rebound; nothing is called while no listener is set.
                callback?.onIntervalVacCnt(item.cnt)

                RecommendedVaccination.getPeriodString(birthday, item.cnt, item.type)?.let {
                    if (it.isNotEmpty()) {
                        viewHolder.indicateText.text = it
                        viewHolder.indicateLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clear() {
        items.clear()
    }

    fun add(schedule: ScheduleModel) {
        items.add(schedule)
    }

    fun setOnIndicateVacCntListener(callback: OnIntervalVacCntListener) {
        this.callback = callback
    }
}
