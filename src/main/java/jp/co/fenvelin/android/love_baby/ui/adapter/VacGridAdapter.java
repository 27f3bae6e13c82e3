/*
 * Lays out one vaccine's doses as a grid of stamps, one cell per schedule entry. set must be
 * called before the grid asks for its count, since getCount reads the schedules it stores. Each
 * cell picks a received, planned or undecided stamp from the entry's status and will fields, may
 * disable it based on the previous dose, shows a date, and wires a tap to a menu dialog, an add
 * screen or a detail screen. Events passed to setVaccinationEventList pulse the matching stamp
 * once and are then consumed.
 */
package jp.co.fenvelin.android.love_baby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity;
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel;
import jp.co.fenvelin.android.love_baby.data.model.VaccinationEvent;
import jp.co.fenvelin.android.love_baby.ui.dialog.VacMenuDialog;
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleAddFragment;
import jp.co.fenvelin.android.love_baby.ui.fragment.schedule.VacScheduleDetailFragment;
import jp.co.fenvelin.android.love_baby.utility.Images;

public class VacGridAdapter extends BaseAdapter {

	private Context context;
	private Fragment fragment;
	private VacListAdapter.Item item;
	/**
	 * When 2, undecided doses are hidden and the previous-dose check is skipped.
	 */
	private int mode;
	private List<VaccinationEvent> vaccinationEventList = new ArrayList<>();
	/**
	 * Passed to the add-schedule screen opened from an undecided stamp.
	 */
	private long date;

	public VacGridAdapter(Fragment fragment, Context context, int mode, long date) {
		this.fragment = fragment;
		this.context = context;
		this.mode = mode;
		this.date = date;
	}

	@Override
	public int getCount() {
		return item.schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return item.schedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// No grid cell is selectable as a whole; taps are handled only by the stamp click
		// listeners.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_vac_grid, null);

			ViewHolder holder = new ViewHolder();
			holder.text = view.findViewById(R.id.text);
			holder.image = view.findViewById(R.id.image);
			holder.date = view.findViewById(R.id.inoculation_date);
			
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		// int position index の接種状況スケジュール
		ScheduleModel model = item.schedules.get(position);

		// 一つ前の接種状況スケジュール取得
		ScheduleModel modelBack = null;
		if (position > 0) {
			modelBack = item.schedules.get(position - 1);
		}

		// 表示するイメージを決定する.
		int image = R.drawable.plans;
		// Status 1 means received; otherwise will 0 means planned and any other value means
		// undecided.
		if (model.getStatus() == 1) {
			image = R.drawable.received;
		} else if (model.getWill() == 0) {
			image = R.drawable.plans;
		} else {
			image = R.drawable.undecided;
		}
		
		String text = model.getCnt() + "回目";
		holder.text.setText(text);

		ImageView imageView = null;
		
		if (this.mode == 2 && image == R.drawable.undecided) {
			// INVISIBLE rather than GONE, so the hidden cell still holds its place in the grid.
			holder.text.setVisibility(View.INVISIBLE);
			holder.image.setVisibility(View.INVISIBLE);
			holder.date.setVisibility(View.INVISIBLE);
			holder.image.setEnabled(false);
		} else {
			holder.text.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);

			setOnClickListener(holder.image, image, model);

			// 一つ前の種類・回数が接種済みもしくは予定のもののみ選択できる
			if (this.mode != 2 && modelBack != null) {
				if (modelBack.getStatus() != 1) {
					if (modelBack.getWill() == 0) {
						holder.image.setEnabled(true);
						holder.image.setImageResource(image);
					} else {
						holder.image.setEnabled(false);
						holder.image.setImageResource(R.drawable.undecided_gray);
					}
				} else {
					holder.image.setEnabled(true);
					holder.image.setImageResource(image);
				}
			} else {
				holder.image.setEnabled(true);
				holder.image.setImageResource(image);
			}
			// Only a visible stamp is kept for the pulse animation below.
			imageView = holder.image;
		}

		if (isAnimationStamp(model.getType(), model.getCnt())) {
			if (imageView != null) {
				Images.scaleAnimation(imageView, 1f, 1f, 1.2f, 1.2f);
			}
		}

		// 接種日を表示する
		long date = 0;
		if (model.getStatus() == 1) {
			date = model.getDate();
		} else if (model.getWill() == 0) {
			date = model.getSchedule();
		}

		if (date > 0) {
			Date d = new Date();
			d.setTime(date);
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
			holder.date.setText(sdf.format(d));
		} else {
			holder.date.setText("--/--/--");
		}

		return view;
	}
	
	private class ViewHolder {
		TextView text;
		ImageView image;
		TextView date;
	}

	/**
	 * セットするデータ.
	 * @param master 対象データ
	 * @param schedules データリスト
	 */
	public void set(VaccineMasterEntity master, List<ScheduleModel> schedules) {
		// Wraps the master record and schedules in a VacListAdapter.Item; this replaces the grid's
		// data but does not itself trigger a redraw.
		this.item = new VacListAdapter.Item(master, schedules);
	}

	/**
	 * Returns true for the first event matching this vaccine type and dose number and removes that
	 * event, so the same stamp is not animated again on the next redraw.
	 */
	private boolean isAnimationStamp(int type, int cnt) {
		if (vaccinationEventList != null) {
			Iterator<VaccinationEvent> iterator = vaccinationEventList.iterator();
			while (iterator.hasNext()) {
				VaccinationEvent event = iterator.next();
				if (event.isVaccinated(type, cnt)) {
					// Returning right after the removal means the iterator is not used again once
					// the list has changed.
					vaccinationEventList.remove(event);
					return true;
				}
			}
		}
		return false;
	}

	private void showVacMenuDialog(ScheduleModel vaccine) {
		VacMenuDialog dialog = new VacMenuDialog();
		dialog.setVaccine(vaccine);
		dialog.setCallback(fragment);
		// The host fragment serves both as the dialog's callback and as the source of the fragment
		// manager that shows it.
		dialog.show(fragment.getFragmentManager(), "vac_menu_dialog");
	}

	private void setOnClickListener(ImageView imageView, int image, ScheduleModel schedule) {

		// The stamp drawable chosen in getView selects the action: planned opens the menu dialog,
		// undecided opens the add screen, received opens the detail screen.
		if (image == R.drawable.plans) {
			imageView.setOnClickListener(view -> {
					showVacMenuDialog(schedule);
			});
		} else if (image == R.drawable.undecided) {
			imageView.setOnClickListener(view -> {
				// Inside this lambda, date is the adapter's field from the constructor, not the
				// display date computed in getView.
				fragment.getFragmentManager()
					.beginTransaction()
						.add(android.R.id.content, VacScheduleAddFragment.newInstance(schedule.getType(), schedule.getCnt(), date, true))
					.addToBackStack(null)
					.commit();
			});
		} else if (image == R.drawable.received) {
			imageView.setOnClickListener(view -> {
				fragment.getFragmentManager()
					.beginTransaction()
						.add(android.R.id.content, VacScheduleDetailFragment.newInstance(schedule.getType(), schedule.getCnt(), true), "VacScheduleDetailFragment")
					.addToBackStack(null)
					.commit();
			});
		}
	}

	/**
	 * イベントリストをセットする.
	 */
	public void setVaccinationEventList(List<VaccinationEvent> vaccinationEventList) {
		// Appends rather than replaces, so events from earlier calls stay pending until a matching
		// stamp consumes them.
		this.vaccinationEventList.addAll(vaccinationEventList);
	}
}
