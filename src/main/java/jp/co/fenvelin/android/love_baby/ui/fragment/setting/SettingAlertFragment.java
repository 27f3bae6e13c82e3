/*
 * Lets the user pick two alert timings and one daily alert time, and reschedules the app's alarms
 * whenever any of them changes. onCreateView loads the two timing indexes from shared preferences
 * and the stored time from AppDatabase, falling back to 08:00. The alertTime view's tag holds that
 * time in millis as a Long. The time dialog, saveAlertTime and clickBack all read or write that
 * tag. Each change in the dialogs wired in onViewCreated is saved and then passed to setAlarm,
 * which cancels and re-arms both alarms.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4Fragment;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.DataEvent;
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.Tables;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared;
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentSettingAlertBinding;
import jp.co.fenvelin.android.love_baby.receiver.Alarm;
import jp.co.fenvelin.android.love_baby.receiver.NextDayAlarm;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.AppConsts;

public class SettingAlertFragment extends GA4Fragment {
    /**
     * Only the hour and minute are printed, with Japanese hour and minute suffixes, so 8:05 shows
     * as 08時05分 whatever year and date the Calendar holds.
     */
    private static final SimpleDateFormat SDFTIME = new SimpleDateFormat("HH時mm分", Locale.JAPAN);

    private WrapperShared shared;

    /**
     * Index into R.array.key_status, saved under "alarm_status1". clickBack compares it with
     * ALARM_STATUS_NOT.
     */
    private int alarm1_status;
    private int alarm2_status;

    private RenewFragmentSettingAlertBinding binding;

    public static SettingAlertFragment newInstance() {

        // Empty bundle, so the fragment reads no arguments.
        Bundle args = new Bundle();

        SettingAlertFragment fragment = new SettingAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        // Inflate the layout for this fragment
        binding = RenewFragmentSettingAlertBinding.inflate(getLayoutInflater());

        binding.toolbar.title.setText(R.string.setting_alert);

        shared = new WrapperShared(getContext());

        // key_status の選択位置を保持
        alarm1_status = shared.getInt("alarm_status1", AppConsts.ALARM_STATUS_TODAY);
        // The defaults apply only when the keys have never been saved.
        alarm2_status = shared.getInt("alarm_status2", AppConsts.ALARM_STATUS_3DAYS);

        // Must run after both statuses are loaded, since it indexes the label array with them.
        setAlarmText();

        AppDatabase db = new AppDatabase(getContext());
        // The branches below treat -1 as no time stored yet.
        long dbVal = db.selectSetting();

        Calendar calendar = Calendar.getInstance();
        if (dbVal != -1) {
            calendar.setTimeInMillis(dbVal);
            binding.alertTime.setTag(dbVal);
        } else {
            // With no stored time, the date is pinned to year 0, January 1 at 08:00:00.000. This
            // is the same form the OK handler saves, so the millis depend only on the time of day.
            calendar.set(Calendar.YEAR, 0);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Only the tag gets the default. Nothing is written to the database until the user
            // confirms a time.
            binding.alertTime.setTag(calendar.getTimeInMillis());
        }

        binding.alertTime.setText(SDFTIME.format(calendar.getTime()));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item position `which` is stored as the status. Labels are then refreshed and alarms
        // rescheduled at once.
        binding.alert1Layout.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                    .setItems(R.array.key_status, (dialog, which) -> {
                        alarm1_status = which;
                        shared.saveInt("alarm_status1", which);
                        setAlarmText();
                        setAlarm(getContext(), true);
                        DataEvent.UPDATE.sendLog(Tables.Notification, null, null);
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create()
                    .show();
        });

        binding.alert2Layout.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                    .setItems(R.array.key_status, (dialog, which) -> {
                        alarm2_status = which;
                        shared.saveInt("alarm_status2", which);
                        setAlarmText();
                        setAlarm(getContext(), true);
                        DataEvent.UPDATE.sendLog(Tables.Notification, null, null);
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create()
                    .show();
        });

        binding.alertTimeLayout.setOnClickListener(v -> {
            View inflate = getLayoutInflater().inflate(R.layout.dialog_set_time, null);
            // Unboxes the Long set in onCreateView or by the OK handler. A missing tag would fail
            // here.
            long dbVal = (long) binding.alertTime.getTag();

            Calendar calendar = Calendar.getInstance();
            // If the value is -1, the picker starts at the current time.
            if (dbVal != -1) {
                calendar.setTimeInMillis(dbVal);
            }

            TimePicker picker = inflate.findViewById(R.id.timePicker);
            picker.setIs24HourView(true);
            picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(calendar.get(Calendar.MINUTE));

            AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                    .setView(inflate)
                    .setPositiveButton(R.string.dialog_ok, (dialog1, which) -> {
                        // Rebuilds the chosen time in the year-0, January-1 form used in
                        // onCreateView. Picking 21:30, for example, stores that instant and
                        // displays 21時30分.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, 0);
                        cal.set(Calendar.MONTH, Calendar.JANUARY);
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.HOUR_OF_DAY, picker.getHour());
                        cal.set(Calendar.MINUTE, picker.getMinute());
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);

                        // Saves to the database and reschedules before the tag and text change. A
                        // later reopen of the dialog then starts from the saved value.
                        saveAlertTime(cal.getTimeInMillis());

                        binding.alertTime.setTag(cal.getTimeInMillis());
                        binding.alertTime.setText(SDFTIME.format(cal.getTime()));
                        DataEvent.UPDATE.sendLog(Tables.Notification, null, null);
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create();

            // Only the buttons can close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // サイズ変更
            int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

            WindowManager.LayoutParams lpDialog = dialog.getWindow().getAttributes();
            lpDialog.width = dialogWidth;
            dialog.getWindow().setAttributes(lpDialog);
        });

        binding.toolbar.back.setOnClickListener(v -> clickBack());
    }

    /**
     * Blocks leaving while either alarm is enabled and the tag is -1. Otherwise it reports
     * RESULT_OK, with no data, to the target fragment and pops the back stack.
     */
    public void clickBack() {
        // 8: key_status で両方とも通知なしの場合は時刻未設定でも戻れる
        if (!(alarm1_status == AppConsts.ALARM_STATUS_NOT && alarm2_status == AppConsts.ALARM_STATUS_NOT)
                && (long) binding.alertTime.getTag() == -1) {
            CommonUtil.showToast(getContext(), "時刻が設定されていません。アラートを鳴らしたい時刻をセットしてください。");
            return;
        }

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        this.getFragmentManager().popBackStack();
    }

    /**
     * A stored index outside the key_status array would throw here, because both labels are looked
     * up by position.
     */
    private void setAlarmText() {
        String[] array = getResources().getStringArray(R.array.key_status);
        binding.alert1.setText(array[alarm1_status]);
        binding.alert2.setText(array[alarm2_status]);
    }

    /**
     * Writes the time through insertSetting when selectSetting reports -1 and through
     * updateSetting otherwise. A value of -1 skips the write but still reschedules.
     */
    private void saveAlertTime(long dialogTimeMillis) {
        AppDatabase db = new AppDatabase(getContext());

        // アラームが設定されている場合
        if (dialogTimeMillis != -1) {
            if (db.selectSetting() == -1) {
                db.insertSetting(dialogTimeMillis);
            } else {
                db.updateSetting(dialogTimeMillis);
            }
        }

        setAlarm(getContext(), true);
    }

    /**
     * Static, so callers need only a Context. Both alarms get the same trigger, 10 seconds from
     * now: a call at 12:00:00 sets 12:00:10. Each alarm is cancelled before it is set, and isBoot
     * is passed through unchanged.
     */
    public static void setAlarm(Context context, boolean isBoot) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, 10);

        // 今日の通知時間
        Alarm alarm = new Alarm(context);
        alarm.cancel();
        alarm.set(cal.getTimeInMillis(), isBoot);

        // 明日の通知時間
        NextDayAlarm nextDayAlarm = new NextDayAlarm(context);
        nextDayAlarm.cancel();
        nextDayAlarm.set(cal.getTimeInMillis(), isBoot);
    }

    @Override
    protected String getScreenName() {
        // Used for the PRAnalytics screen log in onCreateView.
        return getString(R.string.setting_alert);
    }

    @Override
    public String screenName() {
        // Fixed label, separate from the resource string returned by getScreenName.
        return "スケジュールの通知設定";
    }

}
