/*
 * Shows the first-run screen where the baby's name, sex and birthday are entered. Each value is
 * kept both as display text and as a typed view tag that clickEdit reads. onCreateView fills these
 * from the "vaccine" preferences, and clicking a field opens a text, list or date dialog that
 * rewrites the text and the tag. clickEdit validates the input, stores the baby with id 1, updates
 * preferences, schedules an alarm and starts DataChangeTask, which copies rows from the old tables
 * to the new ones and drops the old tables. When the task finishes, a remote config value decides
 * whether the walkthrough is pushed.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.HeightTbl;
import jp.co.fenvelin.android.love_baby.data.db.entity.VaccineTbl;
import jp.co.fenvelin.android.love_baby.data.db.entity.WeightTbl;
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfig;
import jp.co.fenvelin.android.love_baby.ui.dialog.TextInputDialog;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WalkThroughFragment;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;
import jp.co.fenvelin.android.love_baby.utility.VacUtil;

/**
 * 初回起動時のフラグメント
 *
 */
public class InitialFragment extends AbstractFragment  implements TextInputDialog.Callback {

    static final private String TAG = "InitialFragment";

    /*
    View Binding
     */
    @BindView(R.id.name) TextView name;
    /**
     * The tags of these views carry the values clickEdit saves: name holds a String, seibetsu an
     * Integer index into R.array.sex, and birthday a Long of epoch milliseconds; the casts in
     * clickEdit fail if another type is stored.
     */
    @BindView(R.id.seibetsu) TextView seibetsu;
    @BindView(R.id.birthday) TextView birthday;

    private View rootView;
    private WalkThroughFragment.Callback callback;
    /**
     * Created in clickEdit and then updated and dismissed by DataChangeTask, so the task must not
     * run before clickEdit has assigned it.
     */
    private ProgressDialog dialog = null;
    private boolean running = false;

    public static InitialFragment newInstance(){
        Bundle args = new Bundle();
        InitialFragment fragment = new InitialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
    オーバーライド
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        rootView = inflater.inflate(R.layout.renew_fragment_initial, container, false);
        ButterKnife.bind(this, rootView);
        System.out.println("giftad:InitialFragment");
        // Defaults apply when nothing is stored: a default name, sex index 0 and no birthday.
        SharedPreferences preferences = getActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE);
        String baby = preferences.getString("baby_name", "あかちゃん");
        name.setText(baby);
        name.setTag(baby);
        int seibetsu_id = preferences.getInt("baby_sex", 0);
        seibetsu.setTag(seibetsu_id);
        // The stored sex value is used directly as an index into R.array.sex, so it must lie
        // within that array.
        seibetsu.setText(getResources().getStringArray(R.array.sex)[seibetsu_id]);
        Calendar cal = Calendar.getInstance();
        // -1 marks a missing birthday; in that case the calendar keeps the current date and time.
        if(preferences.getLong("baby_birthday", -1) != -1)
            cal.setTimeInMillis(preferences.getLong("baby_birthday", -1));
        birthday.setTag(cal.getTimeInMillis());
        birthday.setText(DateUtil.SDFDATE.format(cal.getTime()));

        // The initial_view event is logged only on the first display; the flag is written with
        // apply, which does not wait for the disk write.
        if(!preferences.getBoolean("is_first_log_sent", false)) {
            PRAnalytics.getInstance().log("initial_flow", "initial_view", "", getContext());
            preferences.edit().putBoolean("is_first_log_sent", true).apply();
        }

        return rootView;
    }

    @OnClick(R.id.name)
    public void clickName(View view){
        TextInputDialog dialog = new TextInputDialog();
        // The dialog starts from the tag rather than the text; onTextInputResult later writes the
        // entered text to both.
        dialog.setText((String) name.getTag());
        dialog.setLabel(getString(R.string.setting_name));
        dialog.setCallback(this);
        dialog.show(getFragmentManager(),"textInput");
    }

    @OnClick(R.id.seibetsu)
    public void clickSeibetsu(View view){
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle)
                .setItems(R.array.sex, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the 0-based position in R.array.sex, so the tag stays a valid
                        // index for the same lookup that onCreateView does.
                        seibetsu.setTag(which);
                        seibetsu.setText(getResources().getStringArray(R.array.sex)[which]);
                    }
                }).setNegativeButton(R.string.dialog_cancel, null).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick(R.id.birthday)
    public void clickBirthday(View view){
        // The tag is a Long set in onCreateView or onDateSet. A positive value keeps its time of
        // day, so a fallback of the current moment passes its hours and minutes on to the picked
        // date; otherwise the picker starts from today at midnight.
        final long tagTime = (long) birthday.getTag();
        final Calendar cal = Calendar.getInstance();
        if(tagTime > 0){
            cal.setTimeInMillis(tagTime);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

        @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker reports months from 0, matching Calendar.MONTH, so the value is set
                // without adjustment; only the year, month and day change.
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DATE, dayOfMonth);
                birthday.setText(DateUtil.SDFDATE.format(cal.getTime()));
                birthday.setTag(cal.getTimeInMillis());
            }
        },cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE)).show();
    }

    // 設定終了
    @OnClick(R.id.edit_button)
    public void clickEdit(View view){
        // 入力チェック
        if(name.getTag().equals("")){
            // An empty name tag stops registration with a toast; each check returns before
            // anything is written.
            CommonUtil.showToast(getContext(), getString(R.string.setting_name) + "を入力してください。");
            return;
        }
        if((int)seibetsu.getTag() == -1) {
            CommonUtil.showToast(getContext(), getString(R.string.setting_seibetsu) + "を選択してください。");
            return;
        }
        if((int)seibetsu.getTag() == -1) {
            CommonUtil.showToast(getContext(), getString(R.string.setting_birthday) + "を選択してください。");
            return;
        }

        // ベビー情報登録
        AppDatabase db = new AppDatabase(getContext());
        // The baby is always saved with id 1, the same id written to baby_id below and passed to
        // SetNextAlarm; the name comes from the text, which onCreateView and onTextInputResult
        // keep equal to the tag.
        db.insertBaby(1, name.getText().toString(), (int)seibetsu.getTag(), (long)birthday.getTag());

        // 初回起動フラグ切替
        SharedPreferences preferences = getActivity().getSharedPreferences("vaccine", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("baby_id", 1);
        editor.putBoolean("is_first", false);
        editor.putLong("install_date", System.currentTimeMillis());
        editor.putLong("install_birthday", (long) birthday.getTag());
        editor.putBoolean("badge_contact", false);
        editor.putBoolean("badge_plan", false);
        // commit writes synchronously before the progress dialog and the data task start; its
        // boolean result is not checked.
        editor.commit();

        // 進捗ダイアログ表示
        dialog = new ProgressDialog(getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("データ移行中です。しばらくお待ちください。");
        // A maximum of 0 tells onProgressUpdate that the first published value is the total row
        // count.
        dialog.setMax(0);
        dialog.setCancelable(false);
        dialog.show();

        // アラーム設定
        VacUtil.SetNextAlarm(getContext(), 1);

        // アナリティクス
        PRAnalytics.getInstance().setUserPropertyChildBirthday((long) birthday.getTag());
        PRAnalytics.getInstance().log("initial_flow", "registered", "", getContext());
        // データ移行
        new DataChangeTask().execute();
    }


    // あかちゃん名入力結果
    @Override
    public void onTextInputResult(TextInputDialog.InputResult result) {
        // ベビー名
        name.setText(result.text);
        name.setTag(result.text);
    }

    /**
     * Runs the migration off the main thread. It reads the rows selected for drop from the weight,
     * height and vaccine tables, inserts each one again through the new insert methods, then dumps
     * and drops the old tables. Progress updates and the finishing steps run on the main thread
     * and use the fragment's dialog.
     */
    private class DataChangeTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            AppDatabase db = new AppDatabase(getContext());
            List<WeightTbl> weights = db.selectWeightForDrop();
            List<HeightTbl> heights = db.selectHeightForDrop();
            List<VaccineTbl> vaccines = db.selectVaccineForDrop();

            // cnt starts as the total number of rows and counts down after each insert. With 2
            // weights and 1 height it publishes 3, then 3, 2 and 1, giving progress 0, 0, 1 and 2
            // out of a maximum of 3.
            int cnt = weights.size() + heights.size() + vaccines.size();
            publishProgress(cnt);
            for(int i=0 ; i<weights.size() ; i++){
                db.insertWeight(weights.get(i).getDate(), weights.get(i).getWeight());
                publishProgress(cnt);
                cnt--;
            }
            for(int i=0 ; i<heights.size() ; i++){
                db.insertHeight(heights.get(i).getDate(), heights.get(i).getHeight());
                publishProgress(cnt);
                cnt--;
            }
            for(int i=0 ; i<vaccines.size() ; i++){
                db.insertVaccine2(
                    vaccines.get(i).getType(),
                    vaccines.get(i).getCnt(),
                    vaccines.get(i).getWill(),
                    vaccines.get(i).getStatus(),
                    vaccines.get(i).getSchedule(),
                    vaccines.get(i).getDate()
                );
                publishProgress(cnt);
                cnt--;
            }

            // 旧テーブル削除
            db.dump();
            db.dropTables();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // When there are no rows, only 0 is published, so the maximum stays 0 and the progress
            // is 0.
            if(dialog.getMax() == 0)
                dialog.setMax(values[0]);
            dialog.setProgress(dialog.getMax()-values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            running = false;
            dialog.dismiss();
            // チュートリアルへ
            if(RemoteConfig.getInstance().getLong("should_Walkthrough") == 1) {
                System.out.println("InitialFragment:walkthrough_showed");
                toWalkThrough();
            } else {
                System.out.println("InitialFragment:walkthrough_not_showed");
            }
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.nav_title_initial);
    }

    /*
    チュートリアルへ
     */
    private void toWalkThrough(){
        // バックスタックをポップ
        getFragmentManager().popBackStack();
        // チュートリアルへ
        getFragmentManager().beginTransaction()
            .add(android.R.id.content, WalkThroughFragment.newInstance(), "FLAGMENT_WALK_THROUGH")
            .addToBackStack(null)
            .commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback leaves the field null.
        if(context instanceof WalkThroughFragment.Callback) {
            callback = (WalkThroughFragment.Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
