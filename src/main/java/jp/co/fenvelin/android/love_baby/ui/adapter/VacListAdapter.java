/*
 * Builds the rows of a vaccine list, where each Item pairs a vaccine master record with its
 * schedule list, added in order through add and drawn by getView. A row is either the guide image
 * for the additional-vaccine entry or a vaccine row. A vaccine row shows a header whenever its
 * regular flag differs from the row above, and holds a nested grid filled by a fresh
 * VacGridAdapter. Tapping the row, or the grid outside its cells, opens the schedule screen for
 * that vaccine. getView reads birthday and the event list on every bind, so setBirthday and
 * setVaccinationEventList take effect for rows bound after they are called.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.TapEvent;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntityKt;
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel;
import jp.co.fenvelin.android.love_baby.data.model.VaccinationEvent;
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleFragment;
import jp.co.fenvelin.android.love_baby.ui.navigator.FragmentNavigator;
import jp.co.fenvelin.android.love_baby.ui.view.NonScrollableGridView;
import jp.co.fenvelin.android.love_baby.utility.RecommendedVaccination;

/**
 * 予防接種一覧用アダプター.
 */
public class VacListAdapter extends BaseAdapter {

    private Context context;
    private Fragment fragment;
    /**
     * Rows in display order; a header appears each time the regular flag changes between
     * neighbours, so interleaved flags produce repeated headers.
     */
    private List<Item> items;
    /**
     * Handed to every grid adapter created in getView; setVaccinationEventList only appends to
     * this one list object.
     */
    private List<VaccinationEvent> vaccinationEventList;
    /**
     * Passed unchanged to each VacGridAdapter; toSchedule also tests it against 2.
     */
    private int mode;
    /**
     * Unix time handed to each grid adapter and to the schedule screen opened from a row.
     */
    private long date;
    /**
     * Stays -1 until setBirthday is called, and is passed unchanged to the recommended-period
     * lookup.
     */
    private long birthday = -1;

    /**
     * コンストラクタ.
     * @param fragment fragment
     * @param context context
     * @param mode モード
     * @param date 日付(unixtime)
     */
    public VacListAdapter(final Fragment fragment, final Context context, final int mode, final long date) {
        this.vaccinationEventList = new ArrayList<>();
        this.fragment = fragment;
        this.context = context;
        this.mode = mode;
        this.date = date;
        items = new ArrayList<>();
    }

    public void setBirthday(long birthday) {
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Only a newly inflated row gets a ViewHolder; a recycled view already carries one in its
        // tag, so every visibility below is reset on each bind because the view may have shown
        // either row kind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vac_list, null);
            ViewHolder holder = new ViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.name = convertView.findViewById(R.id.name);
            holder.header = convertView.findViewById(R.id.header);
            holder.grid = convertView.findViewById(R.id.grid);
            holder.itemContent = convertView.findViewById(R.id.item_content);
            holder.countText = convertView.findViewById(R.id.count_text);
            holder.period = convertView.findViewById(R.id.period);
            holder.guide = convertView.findViewById(R.id.image_guide);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();

        final Item item = items.get(position);
        // 追加ワクチン案内用の行
        if (item.vaccineInfo.getVaccineType() == VaccineMasterEntityKt.GUIDE_ID) {
            holder.header.setVisibility(View.GONE);
            holder.itemContent.setVisibility(View.GONE);
            holder.guide.setVisibility(View.VISIBLE);
            // The listener is attached again on each bind; it opens the additional-vaccines list
            // and then logs the tap.
            holder.guide.setOnClickListener(v -> {
                FragmentNavigator.moveToAdditionalVaccinesList(fragment.getParentFragmentManager());
                TapEvent.ADDITIONAL_VACCINE_GUIDE.sendLog(null, null);
            });
            // Guide rows skip the name, grid and period setup entirely.
            return convertView;
        }
        // Hides the guide again in case this view last showed the guide row.
        holder.guide.setVisibility(View.GONE);

        Item preItem = null;
        if (position > 0) {
            preItem = items.get(position - 1);
        }
        // preItem is null only at position 0, and the || short-circuits before it is read.
        // Example: regular flags true, true, false give headers at positions 0 and 2.
        if (position == 0 || item.vaccineInfo.isRegular() != preItem.vaccineInfo.isRegular()) {
            // On a header row itemContent is hidden, while name, grid and period are still filled
            // in below.
            holder.header.setVisibility(View.VISIBLE);
            holder.itemContent.setVisibility(View.GONE);
            if (item.vaccineInfo.isRegular()) {
                holder.header.setText(R.string.vac_regular);
                holder.header.setBackgroundResource(R.color.list_header_regular);
            } else {
                holder.header.setText(R.string.vac_any);
                holder.header.setBackgroundResource(R.color.list_header_any);
            }
        } else {
            holder.header.setVisibility(View.GONE);
            holder.itemContent.setVisibility(View.VISIBLE);
        }

        holder.name.setText(item.vaccineInfo.getVaccineName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                toSchedule(item);
            }
        });

        // A new grid adapter is built on every bind, receiving this row's vaccine and schedules
        // plus the shared event list.
        VacGridAdapter adapter = new VacGridAdapter(fragment, context, mode, date);
        adapter.set(item.vaccineInfo, item.schedules);
        adapter.setVaccinationEventList(vaccinationEventList);
        holder.grid.setAdapter(adapter);
        // Taps on the grid outside any of its cells go to the same schedule screen as a tap on the
        // row.
        holder.grid.setOnNoItemClickListener(new NonScrollableGridView.OnNoItemClickListener() {
            @Override
            public void onNoItemClick() {
                toSchedule(item);
            }
        });

        // The period block shows only when the count is positive and the lookup returns a
        // non-empty string; each other case hides both views, so a recycled row keeps no stale
        // text.
        int showRecommendCount = getShowRecommendCount(item.schedules);
        if (showRecommendCount > 0) {
            String periodStr = RecommendedVaccination.Companion.getPeriodString(
                    birthday, showRecommendCount, item.vaccineInfo.getVaccineType(), false);
            if (periodStr != null && !periodStr.isEmpty()) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.period.setVisibility(View.VISIBLE);
                holder.countText.setText(context.getString(R.string.recommended_period_count, showRecommendCount));
                holder.period.setText(periodStr);
            } else {
                holder.countText.setVisibility(View.GONE);
                holder.period.setVisibility(View.GONE);
            }
        } else {
            holder.countText.setVisibility(View.GONE);
            holder.period.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 一覧に現在表示するお勧めを何回目まで打つか表示するか取得.
     * @param schedules 予定一覧
     * @return お勧めを表示する回数（表示しない場合は-1）
     */
    private int getShowRecommendCount(List<ScheduleModel> schedules) {
        // Scans for the first schedule with a negative value. If it is the first entry the result
        // is 1; otherwise it counts only when the entry before it has status 1, giving its 1-based
        // index. A negative entry after any other status is passed over and the scan goes on.
        // Example: values 3, 7, -1 with the second at status 1 return 3, while an empty list or
        // one with no negative value returns -1.
        int ret = -1;
        for (int i = 0; i < schedules.size(); i++) {
            if (schedules.get(i).getSchedule() >= 0) {
                continue;
            }
            if (i == 0) {
                ret = 1;
                break;
            }
            ScheduleModel previousSchedule = schedules.get(i - 1);
            if (previousSchedule.getStatus() == 1) {
                ret = i + 1;
                break;
            }
        }
        return ret;
    }

    /**
     * Both modes add a VacScheduleFragment for this vaccine type and date over
     * android.R.id.content and push the transaction on the back stack, so back returns to the
     * list.
     */
    private void toSchedule(final Item item) {
        if (mode == 2) {
            fragment.getFragmentManager().beginTransaction()
                .add(android.R.id.content,
                        VacScheduleFragment.newInstance(item.vaccineInfo.getVaccineType(), date, true)
                ).addToBackStack(null).commit();
        } else {
            fragment.getFragmentManager().beginTransaction()
                .add(android.R.id.content,
                        VacScheduleFragment.newInstance(item.vaccineInfo.getVaccineType(), date, true)
                ).addToBackStack(null).commit();
        }
    }

    /**
     * Does not notify the list view, so notifyDataSetChanged has to follow for the change to show.
     */
    public void clear() {
        items.clear();
    }

    public void add(VaccineMasterEntity vaccineInfo,  final List<ScheduleModel> schedules) {
        // Keeps the schedule list object as given, so later changes to it appear on the next bind.
        items.add(new Item(vaccineInfo, schedules));
    }

    /**
     * セット.
     * @param vaccineList ワクチン一覧
     */
    public void setVaccinationEventList(List<VaccinationEvent> vaccineList) {
        // Appends rather than replaces, so calling it twice keeps the events from both calls.
        vaccinationEventList.addAll(vaccineList);
    }

    /**
     * Serializing an Item also serializes its vaccine record and schedule list, which must
     * themselves be serializable.
     */
    public static class Item implements Serializable {
        @NonNull
        public VaccineMasterEntity vaccineInfo;
        public List<ScheduleModel> schedules;

        public Item(VaccineMasterEntity vaccineInfo, List<ScheduleModel> schedules){
            this.vaccineInfo = vaccineInfo;
            this.schedules = schedules;
        }
    }

    /**
     * Views looked up once per inflated row and reused on every later bind.
     */
    private class ViewHolder {
        LinearLayout itemLayout;
        TextView header;
        TextView name;
        NonScrollableGridView grid;
        ConstraintLayout itemContent;
        TextView countText;
        TextView period;
        ImageView guide;
    }
}
