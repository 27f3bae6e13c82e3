/*
 * Shows one day's diary entry. onCreateView reads the date from the arguments and loads that
 * date's note from AppDatabase. It then fills the title, message and photo, or hides the contents
 * and shows the add button when no note exists. On API 23 and above the photo is drawn only after
 * a storage permission check, and the permission callback repeats the same load. The static
 * helpers decode a bitmap from a content URI, downsample large images and rotate them by their
 * EXIF orientation. Delete removes the note after a confirmation and can pop the back stack and
 * refresh the calendar.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.InputStream;
import java.util.Calendar;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.AbstractFragment;
import jp.co.fenvelin.android.love_baby.core.RefreshFragment;
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics;
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase;
import jp.co.fenvelin.android.love_baby.data.db.entity.NoteTbl;
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared;
import jp.co.fenvelin.android.love_baby.utility.CommonUtil;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

public class DiaryFragment extends AbstractFragment {
    private View rootView;

    @BindView(R.id.diary_date)
    TextView mDiaryDate;
    @BindView(R.id.diary_title)
    TextView mDiaryTitle;
    @BindView(R.id.diary_image)
    ImageView mDiaryImage;
    @BindView(R.id.diary_message)
    TextView mDiaryMessage;
    @BindView(R.id.contents_layout)
    LinearLayout mContentsLayout;
    @BindView(R.id.edit_button_layout)
    LinearLayout mEditButtonLayout;
    @BindView(R.id.add_button_layout)
    LinearLayout mAddButtonLayout;

    /**
     * Photo URI string from the loaded note. requestPermission and onRequestPermissionsResult
     * parse it again, so it must be set before either of them runs.
     */
    private String mPhoto;

    /**
     * targetDate (epoch millis) is read by onCreateView, and isCloseAfterSave is read by
     * popBackStackInclusive after a delete.
     */
    public static DiaryFragment newInstance(final long targetDate, final int type, final boolean isCloseAfterSave) {
        Bundle bundle = new Bundle();
        bundle.putLong("targetDate", targetDate);
        bundle.putBoolean("isCloseAfterSave", isCloseAfterSave);
        DiaryFragment fragment = new DiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PRAnalytics.getInstance().logScreen(getScreenName(), getContext());
        rootView = inflater.inflate(R.layout.renew_fragment_diary, container, false);
        ButterKnife.bind(this, rootView);

        // These defaults assume a note exists; the else branch below swaps them when the lookup
        // finds none.
        mContentsLayout.setVisibility(View.VISIBLE);
        mEditButtonLayout.setVisibility(View.VISIBLE);
        mAddButtonLayout.setVisibility(View.GONE);

        // A missing argument gives 0, the epoch, which is then formatted and shown like any other
        // date.
        long targetDate = getArguments().getLong("targetDate", 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(targetDate);
        mDiaryDate.setText(DateUtil.SDFDATE.format(cal.getTime()));
        // The tag holds the raw millis as a Long, so clickAdd, clickEdit and the delete handler
        // can cast it back with (long) without parsing the displayed text.
        mDiaryDate.setTag(targetDate);

        AppDatabase db = new AppDatabase(getContext());
        // selectNote returning null is what chooses the empty-day layout below.
        NoteTbl noteTbl = db.selectNote(targetDate);

        if (noteTbl != null) {
            mDiaryTitle.setText(noteTbl.getTitle());
            mDiaryMessage.setText(noteTbl.getContents());
            mPhoto = noteTbl.getPhoto();

            if (mPhoto != null && !mPhoto.isEmpty()) {
                // 権限チェック
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above the image loads only after the runtime permission check;
                    // older versions load it directly.
                    requestPermission();
                } else {
                    setImageView(getActivity(), Uri.parse(mPhoto), mDiaryImage, 1);
                }
            }
        } else {
            // INVISIBLE hides the contents but keeps their space in the layout, unlike GONE on the
            // two button rows.
            mContentsLayout.setVisibility(View.INVISIBLE);
            mEditButtonLayout.setVisibility(View.GONE);
            mAddButtonLayout.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void requestPermission(){
        // If the permission is already granted, the image loads at once. Otherwise the system
        // prompt is shown and loading continues in onRequestPermissionsResult under request code
        // 10001.
        int hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            setImageView(getActivity(), Uri.parse(mPhoto), mDiaryImage, 1);
        } else {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 10001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because one permission was requested. An empty result
        // array does nothing.
        if (requestCode == 10001 && grantResults.length > 0) {
            boolean hasPermission = false;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
            if (hasPermission) {
                setImageView(getActivity(), Uri.parse(mPhoto), mDiaryImage, 1);
            } else {
                CommonUtil.showToast(getContext(), "ストレージを許可してください");
            }
        }
    }

    /**
     * Decodes the image at uri into imageView in two passes. The first pass reads only the bounds.
     * The second decodes the pixels, where sample > 1 forces that inSampleSize. Otherwise an image
     * wider or taller than 2048 px is decoded at half size, so 4000x3000 becomes 2000x1500. The
     * bitmap is then rotated by the EXIF angle. Any exception leaves the bitmap null, which clears
     * the view. A null uri shows a dialog instead.
     */
    public static void setImageView(final Activity activity, final Uri uri, final ImageView imageView, int sample){
        Bitmap resized_bitmap = null;
        if (uri != null) {
            InputStream imageStream = null;
            try {
                ContentResolver resolver = activity.getContentResolver();

                // 大きさだけ取り出す
                imageStream = resolver.openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(imageStream, null, options);
                // The bounds-only decode consumes the stream, so it is closed and reopened for the
                // real decode.
                imageStream.close();

                // Bitmapの生成
                Bitmap bitMap = null;
                imageStream = resolver.openInputStream(uri);
                if (sample > 1) {
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = sample;
                    bitMap = BitmapFactory.decodeStream(imageStream, null, options2);
                } else if (options.outWidth > 2048 || options.outHeight > 2048) {
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = 2;
                    bitMap = BitmapFactory.decodeStream(imageStream, null, options2);
                } else {
                    bitMap = BitmapFactory.decodeStream(imageStream, null, null);
                }

                int orientation = getImageOrientation(activity, uri);
                Matrix mtx = new Matrix();
                mtx.postRotate(orientation);
                // With the rotation matrix, createBitmap returns a new bitmap whose width and
                // height swap for 90 and 270 degrees; filter=true smooths the rotated pixels.
                resized_bitmap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), mtx, true);

                imageStream.close();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                // Runs on both the success and failure paths, so after a successful decode the
                // second stream gets close called a second time.
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            imageView.setImageBitmap(resized_bitmap);
        } else {
            // The dialog has a single OK button whose handler is empty, so it only dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("非対応機種です。");
            builder.setMessage("大変申し訳ありません。\n今お使いの機種ではギャラリーから選択が非対応となっております。");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                // 決定ボタンがクリック
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    // 画像の向きを取得する null なら 0 を返す
    public static int getImageOrientation(final Context context, final Uri imageUri){
        // MediaStore 経由で取得
        Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // First asks the URI itself for its DATA column, which yields a file path for MediaStore
        // URIs.
        String imagePath = null;
        try {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        // Fallback for document URIs, whose id has the form type:number. The part after the colon
        // is used as the MediaStore _ID in the external images table, so an id like image:42
        // queries _ID = 42. An id without a colon returns 0.
        if (imagePath == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, imageUri)) {
            String id = DocumentsContract.getDocumentId(imageUri);
            if (id.split(":").length < 2){ return 0; }
            String numId= id.split(":")[1];
            String[] projection = { MediaStore.Images.Media.DATA };

            Cursor cursor2 = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection , MediaStore.Images.Media._ID+"=?" , new String[]{ numId },  null);
            try {
                int columnIndex2 = cursor2.getColumnIndex(projection[0]);
                if ( cursor2.moveToFirst() ){
                    imagePath = cursor2.getString(columnIndex2);
                }
            } finally {
                cursor2.close();
            }
        }

        if (imagePath != null){
            int ori=0;
            try{
                // A missing tag defaults to 1, which falls to the default case, as do the flip and
                // transpose values, and all of these yield 0. If reading EXIF throws, ori is still
                // 0.
                ori = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                switch (ori){
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        ori = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        ori = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        ori = 270;
                        break;
                    default:
                        ori = 0;
                        break;
                }
            } catch(Exception e){
                e.printStackTrace();
            }

            return ori;
        } else {
            return 0;
        }
    }

    @OnClick(R.id.add_button)
    public void clickAdd(View v) {
        // add() places the editor over android.R.id.content, leaving this fragment underneath;
        // addToBackStack lets Back return here. Edit does exactly the same.
        getFragmentManager().beginTransaction().add(android.R.id.content, DiaryEditFragment.newInstance((long)mDiaryDate.getTag(), true)).addToBackStack(null).commit();
    }
    @OnClick(R.id.edit_button)
    public void clickEdit(View v) {
        getFragmentManager().beginTransaction().add(android.R.id.content, DiaryEditFragment.newInstance((long)mDiaryDate.getTag(), true)).addToBackStack(null).commit();
    }

    @OnClick(R.id.delete_button)
    public void clickDelete(View v) {
        AlertDialog builder = new AlertDialog.Builder(
                getContext(),
                R.style.MyDialogStyle)
                .setMessage(getResources().getString(R.string.diary_delete_confirm))
                .setPositiveButton(R.string.calendar_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppDatabase db = new AppDatabase(getContext());
                        // Deletes the note for the tagged date, then stores that date under
                        // animation_calendar_icon in shared preferences before logging and
                        // closing.
                        db.deleteNote((long)mDiaryDate.getTag());
                        new WrapperShared(getContext()).saveLong("animation_calendar_icon", (long) mDiaryDate.getTag());
                        sendTracker();
                        CommonUtil.showToast(getContext(), getResources().getString(R.string.toast_delete));
                        popBackStackInclusive();
                    }
                })
                .setNegativeButton(R.string.calendar_dialog_no, null)
                .create();
        builder.show();
        // The message view is looked up only after show(), once the dialog's views exist.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.rounded_x_mplus_2c_medium);
        ((TextView) builder.findViewById(android.R.id.message)).setTypeface(typeface);
    }

    private void sendTracker() {
        PRAnalytics.getInstance().log("diary_delete", "DELETE", "", getContext());
    }

    private void popBackStackInclusive(){
        // Without isCloseAfterSave the fragment stays open after deleting. With it, every
        // back-stack entry is popped and the fragment tagged CALENDAR, if found, is refreshed so
        // the deleted note disappears.
        boolean isCloseAfterSave = getArguments().getBoolean("isCloseAfterSave", false);
        if(isCloseAfterSave) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            RefreshFragment fragment = (RefreshFragment) getFragmentManager().findFragmentByTag("CALENDAR");
            if (fragment != null) {
                // 日記削除
                fragment.refresh();
            }
        }
    }

    @Override
    protected String getScreenName() {
        // Passed to logScreen in onCreateView as this screen's analytics name.
        return "カレンダー_日記";
    }
}
