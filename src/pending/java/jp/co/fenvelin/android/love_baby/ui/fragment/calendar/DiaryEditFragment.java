/*
 * Edits or creates one diary note keyed by its date in milliseconds. onCreateView reads the
 * targetDate argument, loads the matching NoteTbl through AppDatabase when one exists, and stores
 * the chosen date and icon index as tags on their views. The date picker and the icon list rewrite
 * those tags. The camera and album buttons pass a storage-permission check before starting an
 * activity, and onActivityResult sets mPhoto from its result. clickEdit then writes the note,
 * deletes the row under the opening date when the date changed, logs analytics, and closes the
 * screen when isCloseAfterSave was passed.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.RefreshFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.NoteTbl;
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared;
import jp.co.fenvelin.android.love_baby.ui.view.ViewAdapter;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

public class DiaryEditFragment extends AbstractFragment {
    /** パーミッションdialog */
    public final static int REQUEST_CODE_PERMISSION_WRITE = 10001;

    @OnClick(R.id.diary_date)
    public void clickDate(View v) {
        // The tag is the Long set in onCreateView or by the picker below; the unboxing cast needs
        // it to be non-null.
        final long timeInMillis = (long)v.getTag();
        final Calendar cal = Calendar.getInstance();
        // A zero tag falls back to today at midnight, the same value onCreateView gives a new
        // note.
        if( timeInMillis != 0 ){
            cal.setTimeInMillis(timeInMillis);
        } else {
            cal.set(Calendar.HOUR_OF_DAY,0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            cal.set(Calendar.MILLISECOND,0);
        }
        // The picker opens on the calendar's current year, month and day; its month is zero-based
        // like Calendar.MONTH, so it is written back unchanged.
        DatePickerDialog dlg = new DatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mDiaryDate.setText(DateUtil.SDFDATE.format(cal.getTime()));
                // Only year, month and day are replaced, so whatever time of day cal already held
                // is kept in the new tag.
                mDiaryDate.setTag(cal.getTimeInMillis());
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        dlg.show();
    }
    @OnClick(R.id.diary_icon)
    public void clickIcon(View v) {
        // The icon chooser is a plain ListView filled with pre-inflated rows and shown as the
        // dialog's custom view.
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(getResources().getColor(R.color.colorBase));

        ViewAdapter viewAdaptermAdapter = new ViewAdapter();
        final Typeface font = ResourcesCompat.getFont(getContext(), R.font.rounded_x_mplus_2c_medium);

        // Row i shows DIARY_ICONS[i] beside DIARY_ICONNAMES[i], so the picked position is also the
        // icon index; the names array needs at least as many entries as DIARY_ICONS.
        for(int i=0; i<CalendarFragment.DIARY_ICONS.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.list_icon, null);
            ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(getResources().getDrawable(CalendarFragment.DIARY_ICONS[i]));
            ((TextView)view.findViewById(R.id.text)).setText(DIARY_ICONNAMES[i]);
            ((TextView)view.findViewById(R.id.text)).setTypeface(font);
            viewAdaptermAdapter.add(view);
        }
        listView.setAdapter(viewAdaptermAdapter);

        final AlertDialog dlg = new AlertDialog.Builder(getContext(), R.style.MyDialogStyle).setMessage(R.string.diary_select_icon_title).setNegativeButton(R.string.dialog_cancel, null).create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDiaryIcon.setImageDrawable(getResources().getDrawable(CalendarFragment.DIARY_ICONS[position]));
                // The tag, not the drawable, is what clickEdit saves and what sendTracker reports.
                mDiaryIcon.setTag(position);
                dlg.dismiss();
            }
        });
        dlg.setView(listView);
        // The message view's typeface is changed right after show(), once the dialog has installed
        // its layout.
        dlg.show();
        ((TextView)dlg.findViewById(android.R.id.message)).setTypeface(font);
    }
    @OnClick(R.id.commit)
    public void clickEdit(View v) {
        // An empty body blocks saving, while an empty title is accepted.
        if( mDiaryMessage.getText().toString().equals("") ) {
            CommonUtil.showToast(getContext(), "本文を入力してください。");
            return;
        }
        AppDatabase appDatabase = new AppDatabase(getContext());
        String trackerTag;
        // The date tag is the note's key: if no row exists for that date a note is inserted,
        // otherwise the row for that day is overwritten.
        if( appDatabase.selectNote((long)mDiaryDate.getTag()) == null ) {
            appDatabase.insertNote((long)mDiaryDate.getTag(), mDiaryTitle.getText().toString(), (int)mDiaryIcon.getTag(), mDiaryMessage.getText().toString(), mPhoto);
            trackerTag = "diary_insert";
        } else {
            appDatabase.updateNote((long)mDiaryDate.getTag(), mDiaryTitle.getText().toString(), (int)mDiaryIcon.getTag(), mDiaryMessage.getText().toString(), mPhoto);
            trackerTag = "diary_update";
        }

        // 日付を更新していれば削除
        if( (long)mDiaryDate.getTag() != Long.valueOf(timeInMillis) ) {
            // timeInMillis still holds the date the screen opened with, so when the picker changed
            // the date, the note stored under the old date is deleted after the new one is
            // written.
            appDatabase.deleteNote(timeInMillis);
        }
        WrapperShared preference = new WrapperShared(getContext());
        preference.saveLong("animation_calendar_icon", (long)mDiaryDate.getTag());

        sendTracker(trackerTag, mPhoto, (int)mDiaryIcon.getTag());
        CommonUtil.showToast(getContext(), getResources().getString(R.string.toast_save));

        // Called last, after the write, so any calendar refresh it triggers comes after the note
        // is stored.
        popBackStackInclusive();
    }
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1001;
    private static final int REQUEST_CODE_PERMISSION_IMAGE = 1002;
    /**
     * Photo URI string for the note; an empty string means no photo, which sendTracker reports as
     * NO_IMAGE.
     */
    private String mPhoto = "";
    @OnClick(R.id.camera)
    public void clickCamera() {
        // Android 6, API 23以上でパーミッシンの確認
        if(Build.VERSION.SDK_INT >= 23) {
            // The request code decides whether the camera or the gallery follows once storage
            // access is confirmed.
            requestPermission(REQUEST_CODE_PERMISSION_CAMERA);
        }else {
            // 許可が取れているので撮影
            takePhoto();
        }
    }
    /**
     * URI handed to the camera app; onActivityResult reads the photo's location from this field,
     * not from the result Intent.
     */
    private Uri cameraOutUri = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera URI when the fragment is recreated while the camera app is in
            // front, so the pending result can still be stored.
            cameraOutUri = savedInstanceState.getParcelable("cameraOutUri");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraOutUri != null) {
            outState.putParcelable("cameraOutUri", cameraOutUri);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_PERMISSION_CAMERA doubles as the activity request code that takePhoto uses.
        if(requestCode == REQUEST_CODE_PERMISSION_CAMERA && resultCode == Activity.RESULT_OK) {
            System.out.println("cameraOutUri2:" + cameraOutUri);
            mPhoto = cameraOutUri.toString();
        }else if(requestCode == REQUEST_CODE_PERMISSION_IMAGE) {
            if(resultCode == Activity.RESULT_OK) {
                mPhoto = data.getData().toString();
                // Keeps read access to the picked document across restarts; only the read flag
                // from the returned Intent is passed on.
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(), (data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        }
    }

    /**
     * Inserts a MediaStore row for a new JPEG named image_ plus the current time in
     * yyyyMMdd_HHmmss form under getDirPath(), and returns the row's content URI for the camera to
     * write to.
     */
    private Uri getPhotoUri() {
        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String dirPath = getDirPath();
        String fileName = "image_" + title + ".jpg";
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis);
        if (file.exists()) {
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        }
        return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    /**
     * Builds the path external storage root/plusr/app name/, creating both folders one level at a
     * time when the root is writable; the path is returned either way.
     */
    private String getDirPath() {
        String appName = getResources().getString(R.string.app_name);
        File imageDir;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getAbsolutePath() + "/plusr");
            imageDir.mkdir();
            imageDir = new File(extStorageDir.getAbsolutePath() + "/plusr/" + appName);
            imageDir.mkdir();
        }
        return extStorageDir.getAbsolutePath() + "/plusr/" + appName +"/";
    }
    /** 権限リクエスト */
    private void requestPermission(int requestCode) {
        // WRITE_EXTERNAL_STORAGE gates both actions; once it is granted, the request code picks
        // the camera or the gallery.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                takePhoto();
            } else {
                openGallery();
            }
        } else {
            // Without the permission, the system prompt is shown under
            // REQUEST_CODE_PERMISSION_WRITE; nothing is started from here, so the user taps again
            // after granting.
            requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    REQUEST_CODE_PERMISSION_WRITE
            );
        }
    }
    /** パーミッション結果 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_WRITE) {
            if (grantResults.length > 0) {
                // Only the first result is read, matching the single permission that was
                // requested.
                boolean isPermission = (PackageManager.PERMISSION_GRANTED == grantResults[0]);
                if (isPermission) {
                    CommonUtil.showToast(getContext(), "撮影と写真の選択ができるようになりました");
                } else {
                    CommonUtil.showToast(getContext(), "ストレージを許可してください");
                }
            }
        }
    }
    private void takePhoto() {
        // 写真の保存場所
        cameraOutUri = getPhotoUri();
        System.out.println("cameraOutUri1:" + cameraOutUri);

        // Intent呼び出し
        Intent intentCamera = new Intent();
        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addCategory(Intent.CATEGORY_DEFAULT);
        // EXTRA_OUTPUT makes the camera write the image to cameraOutUri.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutUri);
        startActivityForResult(intentCamera, REQUEST_CODE_PERMISSION_CAMERA);
    }
    @OnClick(R.id.album)
    public void clickAlbum() {
        // Android 6, API 23以上でパーミッシンの確認
        if(Build.VERSION.SDK_INT >= 23) {
            requestPermission(REQUEST_CODE_PERMISSION_IMAGE);
        }else {
            // 許可が取れているのでギャラリー
            openGallery();
        }
    }
    private void openGallery() {
        //写真を選択
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Persistable permission is requested so onActivityResult can take it and the URI stays
        // readable when the note is reopened.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PERMISSION_IMAGE);
    }

    /**
     * Display names for the icon chooser, aligned by index with CalendarFragment.DIARY_ICONS.
     */
    private final String[] DIARY_ICONNAMES = new String[]{
            "日記アイコン",
            "写真アイコン",
            "誕生日アイコン",
            "笑顔アイコン",
            "笑顔アイコン2",
            "泣き顔アイコン",
    };
    /**
     * Date the screen opened with, taken from the targetDate argument; it is 0 when none was
     * given.
     */
    private long timeInMillis;
    private void sendTracker(String action, String selectKey, int selectId) {
        String label;
        // Example: an empty mPhoto with icon 2 logs the action with the label NO_IMAGE and the
        // value "2".
        label = selectKey.isEmpty() ? "NO_IMAGE" : "IMAGE";
        PRAnalytics.getInstance().log(action, label, String.valueOf(selectId), getContext());
    }

    @BindView(R.id.diary_date) TextView mDiaryDate;
    @BindView(R.id.diary_icon) ImageButton mDiaryIcon;
    @BindView(R.id.diary_title) EditText mDiaryTitle;
    @BindView(R.id.diary_contents) TextView mDiaryMessage;
    @BindView(R.id.title) TextView toolbarTitle;
    @BindView(R.id.back) ImageButton back;

    /**
     * targetDate is the note's date key in milliseconds, or 0 for a new note; isCloseAfterSave
     * makes a save clear the back stack and refresh the calendar.
     */
    public static DiaryEditFragment newInstance(long timeInMillis, boolean isCloseAfterSave) {
        Bundle args = new Bundle();
        args.putLong("targetDate", timeInMillis);
        args.putBoolean("isCloseAfterSave", isCloseAfterSave);
        DiaryEditFragment fragment = new DiaryEditFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        View view = inflater.inflate(R.layout.renew_fragment_diary_edit, container, false);
        ButterKnife.bind(this, view);

        toolbarTitle.setText(R.string.nav_title_write_diary);
        // 閉じるアイコン
        back.setImageResource(R.drawable.close);

        // Reset before reading the arguments, so a missing Bundle means a new note.
        timeInMillis = 0L;
        if( getArguments() != null) {
            timeInMillis = getArguments().getLong("targetDate", 0L);
        }
        Calendar cal = Calendar.getInstance();
        if( timeInMillis != 0L ){
            cal.setTimeInMillis(timeInMillis);

            mDiaryDate.setText(DateUtil.SDFDATE.format(cal.getTime()));

            NoteTbl noteTbl = new AppDatabase(getContext()).selectNote(timeInMillis);
            if (noteTbl != null) {
                mDiaryTitle.setText(noteTbl.getTitle());
                mDiaryMessage.setText(noteTbl.getContents());

                // A stored icon index outside DIARY_ICONS keeps the layout's drawable, though the
                // raw index still becomes the tag.
                if( noteTbl.getIcon() >= 0 && noteTbl.getIcon() < CalendarFragment.DIARY_ICONS.length ) {
                    mDiaryIcon.setImageResource(CalendarFragment.DIARY_ICONS[noteTbl.getIcon()]);
                }
                mPhoto =noteTbl.getPhoto();
                mDiaryIcon.setTag(noteTbl.getIcon());
            } else {
                // An argument date with no stored note starts from the first icon.
                mDiaryIcon.setImageResource(CalendarFragment.DIARY_ICONS[0]);
                mDiaryIcon.setTag(0);
            }
        } else {
            // A new note defaults to today with the time cleared to midnight.
            cal.set(Calendar.HOUR_OF_DAY,0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND,0);
            cal.set(Calendar.MILLISECOND,0);
            mDiaryDate.setText(DateUtil.SDFDATE.format(cal.getTime()));
            mDiaryIcon.setImageResource(CalendarFragment.DIARY_ICONS[0]);
            mDiaryIcon.setTag(0);
        }
        // The date tag is always a concrete day: the argument when one was given, otherwise the
        // midnight value just computed.
        mDiaryDate.setTag(timeInMillis != 0L ? timeInMillis : cal.getTimeInMillis());

        return view;
    }
    @OnClick(R.id.back)
    public void clickBack() {
        // Leaves without saving: hides the keyboard and pops one back-stack entry.
        CommonUtil.hideKeyboard(getActivity());
        getFragmentManager().popBackStack();
    }

    private void popBackStackInclusive() {
        CommonUtil.hideKeyboard(getActivity());
        // 保存後に閉じる場合には一覧画面をrefresh
        if(getArguments().getBoolean("isCloseAfterSave", false)){
            // With isCloseAfterSave, the whole back stack is popped and then the fragment tagged
            // CALENDAR is refreshed if it is present; without it, the screen stays open after
            // saving.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            RefreshFragment newrefreshFragment = (RefreshFragment) getFragmentManager().findFragmentByTag("CALENDAR");
            if( newrefreshFragment != null ){
                newrefreshFragment.refresh();
            }
        }
    }

    /**
     * Screen name that onCreateView logs.
     */
    @Override
    protected String getScreenName() {
        return getString(R.string.nav_title_write_diary);
    }
}
