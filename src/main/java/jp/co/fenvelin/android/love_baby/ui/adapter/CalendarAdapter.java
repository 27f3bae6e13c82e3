/*
 * Feeds a seven-column calendar grid: the first seven positions are weekday header cells from
 * Sunday to Saturday, and every later position shows one day added through add. Callers fill the
 * grid with clear followed by add calls in grid order, then redraw. getItem and getView map a
 * position p of 7 or more to items entry p - 7. A day whose time matches a value saved in shared
 * preferences gets its icons pulsed once, and that value is then removed.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared;
import jp.co.fenvelin.android.love_baby.utility.Images;

public class CalendarAdapter extends BaseAdapter {

	/**
	 * Column labels in Sunday-first order, indexed by header positions 0 to 6.
	 */
	private final String[] WEEKDAY = { "日", "月", "火", "水", "木", "金", "土" };
	
	private Context context;
	private List<Item> items;
	/**
	 * Total grid height in pixels, used to size each day cell's icon area.
	 */
	private int height;
	private int calendarCellHeight;
	
	public CalendarAdapter(Context context, int height) {
		this.context = context;
		this.height = height;
		this.calendarCellHeight = context.getResources().getDimensionPixelSize(R.dimen.calendar_cell_height_1);
		
		this.items = new ArrayList<>();
	}

	@Override
	public int getCount() {
		// Seven extra positions hold the weekday header row; with 30 days added the grid has 37
		// cells.
		return items.size() + 7;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions of 7 or more; a header position gives a negative index.
		return items.get(position - 7);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_calendar, null);

			ViewHolder holder = new ViewHolder();

			holder.rootLayout = view.findViewById(R.id.root);
			
			holder.day = view.findViewById(R.id.day);

			holder.imageLayout = view.findViewById(R.id.imageLayout);
			holder.day.setHeight(calendarCellHeight);
			ViewGroup.LayoutParams layoutParams = holder.imageLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Sets aside one header row of cell height, splits the rest among six week rows and
			// subtracts the day label's height; with height 1000 and cell height 40 the icon area
			// is (960 / 6) - 40 = 120 pixels.
			layoutParams.height = (this.height - calendarCellHeight) / 6 - calendarCellHeight;
			holder.imageLayout.setLayoutParams(layoutParams);

			holder.image1 = view.findViewById(R.id.image1);
			holder.image2 = view.findViewById(R.id.image2);
			
			Typeface typeface = ResourcesCompat.getFont(context, R.font.rounded_x_mplus_2c_bold);
			holder.day.setTypeface(typeface);
			
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		
		if (position < 7) {
			view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBase));
			holder.day.setText(WEEKDAY[position]);
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			// Headers count as enabled so they keep their column color below.
			holder.enabled = true;
		} else {
			WrapperShared shared = new WrapperShared(context);
			// -1 means no day is waiting for the icon animation.
			long key = shared.getLong("animation_calendar_icon", -1);

			if (DateUtils.isToday(items.get(position - 7).timeInMillis)) {
				holder.rootLayout.setBackgroundResource(R.drawable.ripple_calendar_today_cell);
			} else {
				holder.rootLayout.setBackgroundResource(R.drawable.ripple_calendar_cell);
			}
			// Both icons are hidden first so a recycled cell does not keep another day's icons; a
			// resource id of 0 means no icon.
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			if (items.get(position - 7).imageRid1 != 0) {
				holder.image1.setVisibility(View.VISIBLE);
				holder.image1.setImageResource(items.get(position - 7).imageRid1);
			}
			if (items.get(position - 7).imageRid2 != 0) {
				holder.image2.setVisibility(View.VISIBLE);
				holder.image2.setImageResource(items.get(position - 7).imageRid2);
			}
			holder.imageLayout.setVisibility(View.VISIBLE);
			holder.day.setText(items.get(position - 7).day);
			holder.enabled = items.get(position - 7).enabled;

			if (key != -1 && items.get(position - 7).timeInMillis == key) {
				Images.scaleAnimation(holder.image1, 1f, 1f, 1.2f, 1.2f);
				Images.scaleAnimation(holder.image2, 1f, 1f, 1.2f, 1.2f);
				// Removing the key makes the pulse run once rather than on every redraw of this
				// cell.
				shared.remove("animation_calendar_icon");
			}
		}

		// Because headers and days share the seven columns, position modulo 7 is the column: 0 is
		// Sunday and 6 is Saturday.
		switch (position % 7) {
			case 0:
				holder.day.setTextColor(ContextCompat.getColor(context, R.color.colorSunday));
				break;
			case 6:
				holder.day.setTextColor(ContextCompat.getColor(context, R.color.colorSturday));
				break;
			default:
				holder.day.setTextColor(ContextCompat.getColor(context, R.color.colorWeekday));
				break;
		}

		// The disabled color is applied last so it overrides the column color.
		if (!holder.enabled) {
			holder.day.setTextColor(ContextCompat.getColor(context, R.color.colorDisabled));
		}
		
		return view;
	}

	private class ViewHolder {
		LinearLayout rootLayout;
		TextView day;
		LinearLayout imageLayout;
		ImageView image1;
		ImageView image2;
		boolean enabled;
	}

	/**
	 * データをクリア.
	 */
	public void clear() {
		this.items.clear();
	}

	/**
	 * データを追加.
	 * @param day 表示する日
	 * @param imageRid1 1つ目のアイコン画像
	 * @param imageRid2 2つ目のアイコン画像
	 */
	public void add(String day, int imageRid1, int imageRid2, boolean enabled, long timeInMillis) {
		this.items.add(new Item(day, imageRid1, imageRid2, enabled, timeInMillis));
	}

	/**
	 * One day cell: its label text, up to two icon resource ids (0 for none), whether the day is
	 * enabled, and the time checked against today and against the animation key.
	 */
	public class Item {
		public String day;
		public int imageRid1;
		public int imageRid2;
		public boolean enabled;
		public long timeInMillis;
		
		public Item(String day, int imageRid1, int imageRid2, boolean enabled, long timeInMillis) {
			this.day = day;
			this.imageRid1 = imageRid1;
			this.imageRid2 = imageRid2;
			this.enabled = enabled;
			this.timeInMillis = timeInMillis;
		}
	}
}
