/*
 * Lets the user enter or edit one height or weight record for a chosen date, save it to
 * AppDatabase and close the screen. The chosen date and value are kept as view tags. mDate holds a
 * long timestamp, where 0 means no date yet. mValue holds the value string, where "" means no
 * value yet. onCreateView fills both tags, clickDate and clickValue change them, and clickEdit
 * reads them to save. timeInMillis keeps the date the screen was opened with, so saving under a
 * different date moves the record. Mode 1 means height in cm, and any other mode means weight in
 * kg.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.RefreshFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

/**
 * Expects its arguments from newInstance, because popBackStackInclusive reads them without a null
 * check.
 */
public class GrowthDataEditFragment extends AbstractFragment {

    /**
     * Event names sent to PRAnalytics by clickEdit. The name is chosen by whether a record already
     * existed for the saved date.
     */
    public static final String TRACKER_EVENT_INSERT  = "graph_insert";
    public static final String TRACKER_EVENT_UPDATE  = "graph_update";

    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.back) ImageButton mBack;

    @BindView(R.id.message) TextView mMessage;

    @BindView(R.id.date) TextView mDate;

    @BindView(R.id.subTitle) TextView mSubTitle;
    @BindView(R.id.value) TextView   mValue;

    /**
     * Date the screen was opened for, taken from the targetDate argument, or 0 when creating a new
     * record. clickEdit compares it with the saved date to decide whether the old row must be
     * deleted.
     */
    private long timeInMillis;

    /**
     * 1 selects height. Every other value is treated as weight in this class, although
     * getScreenName tests for 2.
     */
    private int mMode;

    /**
     * Pass targetDate 0 to start without a date. isCloseAfterSave decides whether saving clears
     * the whole back stack.
     */
    public static GrowthDataEditFragment newInstance(long targetDate, int targetMode, boolean isCloseAfterSave) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetDate", targetDate);
        bundle.putInt("targetMode", targetMode);
        bundle.putBoolean("isCloseAfterSave", isCloseAfterSave);

        GrowthDataEditFragment fragment = new GrowthDataEditFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renew_fragment_growth_data_edit, container, false);
        ButterKnife.bind(this, view);

        // Defaults used when no arguments were set: no date, and height mode.
        timeInMillis = 0;
        mMode = 1;
        if (getArguments() != null) {
            timeInMillis = getArguments().getLong("targetDate", 0);
            mMode = getArguments().getInt("targetMode", 1);
        }

        // Logged after mMode is read, because getScreenName picks its title from it.
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());

        if (mMode == 1) {
            mTitle.setText(R.string.nav_title_regist_height);
            mSubTitle.setText(R.string.label_height);
            mMessage.setText(R.string.message_regist_height);
        } else {
            mTitle.setText(R.string.nav_title_regist_weight);
            mSubTitle.setText(R.string.label_weight);
            mMessage.setText(R.string.message_regist_weight);
        }

        // Both tags start empty so clickEdit can reject a save until a date and a value are
        // chosen. The date tag must be a Long, since the other methods cast it back with (long).
        mValue.setTag("");
        mDate.setTag(timeInMillis);

        if (timeInMillis != 0) {
            mDate.setText(DateUtil.SDFDATE.format(timeInMillis));
            mDate.setTag(timeInMillis);

            // For an existing date the stored value is loaded and shown with its unit. For
            // example, "65.3" in height mode shows as "65.3 cm". The raw string is kept as the tag
            // for clickValue and clickEdit.
            AppDatabase database = new AppDatabase(getContext());
            String value;
            String unit;
            if (mMode == 1) {
                value = database.selectHeight(timeInMillis);
                unit = "cm";
            } else {
                value = database.selectWeight(timeInMillis);
                unit = "kg";
            }

            mValue.setText(String.format("%s %s", value, unit));
            mValue.setTag(value);
        }

        mBack.setImageResource(R.drawable.close);


        return view;
    }

    /**
     * Opens a date picker seeded from the date tag and writes the picked date back into both the
     * text and the tag.
     */
    @OnClick(R.id.date)
    public void clickDate(final View view) {
        Calendar cal;
        long tag = (long) view.getTag();
        cal = Calendar.getInstance();
        if (tag != 0) {
            cal.setTimeInMillis(tag);
        } else {
            // With no date yet, the picker starts at today with the time cleared to midnight, so a
            // new record is keyed by the start of the picked day.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }

        new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day change, so the time of day kept from the tag, or the
                // midnight reset, stays. DatePicker's zero-based month matches Calendar.MONTH.
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DATE, day);



                mDate.setText(DateUtil.SDFDATE.format(cal.getTime()));
                mDate.setTag(cal.getTimeInMillis());
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
    }

    /**
     * Shows a three-wheel picker. num1 is the whole part (0 to 300), num2 is the first decimal
     * digit, and num3 is the second decimal digit, used only for weight. OK writes the value into
     * mValue's text and tag, while cancel leaves both unchanged.
     */
    @OnClick(R.id.value)
    public void clickValue(View view) {

        View dlView = getLayoutInflater().inflate(R.layout.dialog_growth_input, null);

        final NumberPicker num1 = dlView.findViewById(R.id.numberPicker1);
        final NumberPicker num2 = dlView.findViewById(R.id.numberPicker2);
        final NumberPicker num3 = dlView.findViewById(R.id.numberPicker3);

        getActivity().getSharedPreferences("vaccine", 0);
        String value = (String) mValue.getTag();

        num1.setMaxValue(300);
        num1.setMinValue(0);

        num2.setMaxValue(9);
        num2.setMinValue(0);

        num3.setMaxValue(9);
        num3.setMinValue(0);

        // With no value yet, the wheels start from the value that selectHeightLast or
        // selectWeightLast returns for the chosen date tag. If that is empty, they start from 50.0
        // cm or 3.00 kg.
        if (value.equals("")) {

            AppDatabase database = new AppDatabase(getContext());

            if (mMode == 1) {

                String lastValue = database.selectHeightLast((long) mDate.getTag());
                if (lastValue.equals("")) {
                    lastValue = "50.0";
                }

                // Parsing expects a dot with at least one digit after it. For example, "50.0"
                // gives 50 and 0, while a value without a fraction would make split or substring
                // throw.
                num1.setValue(Integer.valueOf(lastValue.split("\\.")[0]));
                num2.setValue(Integer.valueOf(lastValue.split("\\.")[1].substring(0, 1)));
                num3.setVisibility(View.GONE);

                TextView unit = dlView.findViewById(R.id.unit);
                unit.setText("cm");
            } else {

                String lastValue = database.selectWeightLast((long) mDate.getTag());
                if (lastValue.equals("")) {
                    lastValue = "3.00";
                }

                // Weight needs two decimal digits, so "3.25" gives 3, 2 and 5.
                num1.setValue(Integer.valueOf(lastValue.split("\\.")[0]));
                num2.setValue(Integer.valueOf(lastValue.split("\\.")[1].substring(0, 1)));
                num3.setValue(Integer.valueOf(lastValue.split("\\.")[1].substring(1, 2)));

                TextView unit = dlView.findViewById(R.id.unit);
                unit.setText("Kg");
            }
        } else {
            if (mMode == 1) {
                num1.setValue(Integer.valueOf(value.split("\\.")[0]));
                num2.setValue(Integer.valueOf(value.split("\\.")[1].substring(0, 1)));
                num3.setVisibility(View.GONE);

                TextView unit = dlView.findViewById(R.id.unit);
                unit.setText("cm");
            } else {
                num1.setValue(Integer.valueOf(value.split("\\.")[0]));
                num2.setValue(Integer.valueOf(value.split("\\.")[1].substring(0, 1)));
                num3.setValue(Integer.valueOf(value.split("\\.")[1].substring(1, 2)));

                TextView unit = dlView.findViewById(R.id.unit);
                unit.setText("Kg");
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                .setView(dlView)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (mMode == 1) {
                            // Each wheel after the dot holds a single digit, so height is stored
                            // with one decimal and weight with two. For example, wheels 65 and 3
                            // give "65.3", and wheels 7, 4 and 5 give "7.45".
                            mValue.setTag(String.format("%s.%s", String.valueOf(num1.getValue()), String.valueOf(num2.getValue())));
                            mValue.setText(String.format("%s.%s cm", String.valueOf(num1.getValue()), String.valueOf(num2.getValue())));
                        } else {
                            mValue.setTag(String.format("%s.%s%s", String.valueOf(num1.getValue()), String.valueOf(num2.getValue()), String.valueOf(num3.getValue())));
                            mValue.setText(String.format("%s.%s%s kg", String.valueOf(num1.getValue()), String.valueOf(num2.getValue()), String.valueOf(num3.getValue())));
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();


        // Only the buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The width is set after show(), once the dialog window exists. For example, a 1080 px
        // wide screen gives 972 px.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        attrs.width = dialogWidth;
        dialog.getWindow().setAttributes(attrs);

    }

    @OnClick(R.id.edit_button)
    public void clickEdit(View view) {

        // A date tag of 0 or an empty value tag stops the save with a toast and writes nothing.
        if ((long) mDate.getTag() == 0) {
            CommonUtil.showToast(getContext(), "\u65e5\u4ed8\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            return;
        }

        if (mValue.getTag().equals("")) {
            CommonUtil.showToast(getContext(), "\u5024\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
            return;
        }
        long interval = 0;
        String name = "graph_insert";
        String mCategory = "";
        AppDatabase database = new AppDatabase(getContext());
        if (mMode == 1) {

            // This date is read before the new row is written and becomes the start of the
            // interval sent to analytics.
            interval = database.selectHeightLastDate((long) mDate.getTag());

            // Insert or update is chosen by whether a record already exists for the picked date,
            // so saving onto an occupied date overwrites its value.
            if (database.selectHeight((long) mDate.getTag()).equals("")) {
                database.insertHeight((long) mDate.getTag(), (String) mValue.getTag());
                name = TRACKER_EVENT_INSERT;
            } else {
                database.updateHeight((long) mDate.getTag(), (String) mValue.getTag());
                name = TRACKER_EVENT_UPDATE;
            }

            // 日にちが変更されていたらはじめの日のデータは消す
            if ((long) mDate.getTag() != timeInMillis) {
                // For an edit opened at date A and saved at date B, B is written first and A's row
                // is removed afterwards, which moves the entry. For a new record timeInMillis is
                // 0, so the delete runs with 0.
                database.deleteHeight(timeInMillis);
            }

            mCategory = "height";

        } else {

            interval = database.selectWeightLastDate((long) mDate.getTag());

            if (database.selectWeight((long) mDate.getTag()).equals("")) {
                database.insertWeight((long) mDate.getTag(), (String) mValue.getTag());
                name = TRACKER_EVENT_INSERT;
            } else {
                database.updateWeight((long) mDate.getTag(), (String) mValue.getTag());
                name = TRACKER_EVENT_UPDATE;
            }

            // 日にちが変更されていたらはじめの日のデータは消す
            if ((long) mDate.getTag() != timeInMillis) {
                // Same move rule as for height: the new date is written before the original date's
                // row is deleted.
                database.deleteWeight(timeInMillis);
            }

            mCategory  = "weight";
        }

        if (!mCategory.isEmpty()) {
            sendTracker(name, mCategory, interval, (long) mDate.getTag());
        }

        CommonUtil.showToast(getContext(), getResources().getString(R.string.toast_save));

        // After the save toast, how the screen closes depends on the isCloseAfterSave argument.
        popBackStackInclusive();
    }

    /**
     * Logs the event with a label holding the number that DateUtil.getKeikaDays returns for the
     * span from the previous entry's date to the saved date.
     */
    private void sendTracker(String name, String category, long from, long to) {
        Date date  = new Date(from);
        Date date2 = new Date(to);
        String days= String.valueOf(DateUtil.getKeikaDays(date, date2));
        PRAnalytics.getInstance().log(name, category, days, getContext());
    }

    /**
     * Pops only this entry and saves nothing.
     */
    @OnClick(R.id.back)
    public void clickBack() {
        CommonUtil.hideKeyboard(getActivity());
        getFragmentManager().popBackStack();
    }


    // popBackStackInclusiveを呼ぶ時、バックスタックを消すかどうかを判断する
    private void popBackStackInclusive() {
        CommonUtil.hideKeyboard(getActivity());

        // With the flag set, the whole back stack is cleared and the fragment tagged "GRAPH", if
        // present, is refreshed to show the saved data. With the flag false, this method pops
        // nothing.
        Bundle arguments = getArguments();
        if (arguments.getBoolean("isCloseAfterSave", false)) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            RefreshFragment fragment = (RefreshFragment) getFragmentManager().findFragmentByTag("GRAPH");
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }



    @Override
    protected String getScreenName() {
        // Mode 2 gives the weight title and any other mode the height title, followed by a fixed
        // suffix.
        String title = getString(R.string.nav_title_regist_height);
        if (mMode == 2) {
            title = getString(R.string.nav_title_regist_weight);
        }
        return title + "\u767b\u9332";
    }
}
