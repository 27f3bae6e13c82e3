/*
 * Feeds a ListView one text row per item, each showing a bullet before the item's schedule name.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem

/**
 * Lists the schedule names of the vaccines given at the same time, one per row.
 */
class VacNameListAdapter(private val context: Context?, private val items: List<VacChoiceListItem>) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are only positions, so they are not stable when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A row passed back by the ListView is reused and only its text is replaced. When context
        // is null, the parent's context is used for inflating.
        val view = convertView ?: LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.item_vac_update_list, parent, false)
        // Newlines are dropped so a two-line name shows on one row, e.g. "A\nB" becomes "・AB".
        view.findViewById<TextView>(R.id.name).text = "・" + items[position].scheduleName().replace("\n", "")
        return view
    }
}
