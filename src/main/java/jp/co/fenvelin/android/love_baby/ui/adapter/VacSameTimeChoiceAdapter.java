/*
 * Shows the vaccines offered for same-day vaccination as a list of switches, one per
 * VacChoiceListItem. Each row is labelled with the name and dose count and, when available, a
 * recommended period worked out from the birthday. Flipping a switch writes the new state straight
 * into the item, and isChecked reads it back. The adapter works on the caller's list object
 * itself, so those writes and clear reach the caller too.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.model.VacChoiceListItem;
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination;

/**
 * 同時接種選択ダイアログ用.
 */
public class VacSameTimeChoiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object; check states are stored in its items.
     */
    private List<VacChoiceListItem> items;
    private long birthday;

    /**
     * コンストラクタ.
     * @param context context
     * @param items リスト
     * @param birthday 誕生日
     */
    public VacSameTimeChoiceAdapter(final Context context, final List<VacChoiceListItem> items, long birthday) {
        this.context = context;
        this.items = items;
        this.birthday = birthday;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // All rows report id 0.
        return 0;
    }

    /**
     * Each position is its own view type, so a row view is only ever reused for the same position.
     * At least one type, because ListView rejects an adapter with none (an empty list).
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position as the type keeps recycling per position; it stays below
        // getViewTypeCount because positions run from 0 to getCount minus 1.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vac_same_time_choice, null);
            ViewHolder holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.vaccinated = convertView.findViewById(R.id.vaccinated);
            holder.indicateText = convertView.findViewById(R.id.indicate_text);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();

        VacChoiceListItem item = items.get(position);
        holder.name.setText(item.getName() + context.getString(R.string.counts, item.getCnt()));
        // This runs while the listener from the row's last bind is still attached; since a view
        // only comes back for its own position, that listener writes the item's own state back to
        // it.
        holder.vaccinated.setChecked(item.isChecked());
        holder.vaccinated.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                // Looks the item up by position at toggle time rather than holding the bound item.
                items.get(position).setChecked(b);
            }
        });
                        
        //お勧め期間を表示
        holder.indicateText.setVisibility(View.GONE);
        // The hint starts hidden on each bind and is shown only for a non-empty period string.
        String period = RecommendedVaccination.Companion.getPeriodString(birthday, item.getCnt(), item.getType());
        if (period != null && !period.isEmpty()) {
            holder.indicateText.setVisibility(View.VISIBLE);
            holder.indicateText.setText(period);
        }
        return convertView;
    }

    /**
     * リストアイテム削除.
     */
    public void clear() {
        // Empties the list object the caller passed in, not a private copy.
        items.clear();
    }

    /**
     * 指定したポジションのチェック状態を取得.
     * @param position 取得したいポジション
     * @return 選択されていればtrue
     */
    public boolean isChecked(final int position) {
        // Reads the stored flag, which the switch listener keeps in step with the switch.
        VacChoiceListItem item = (VacChoiceListItem) getItem(position);
        return item.isChecked();
    }

    private class ViewHolder {
        TextView name;
        SwitchCompat vaccinated;
        TextView indicateText;

        public ViewHolder() {
            
        }
    }
}
