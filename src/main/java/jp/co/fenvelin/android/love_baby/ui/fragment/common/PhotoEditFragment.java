/*
 * Lets the user position a chosen photo under a circular mask and returns the framed area as a
 * round bitmap. newInstance stores the photo URI and a target size in the arguments. onCreateView
 * reads the URI, and setPhotoArea loads and rotates the photo, then stacks it and a circle overlay
 * in photoArea. On OK, the handler set in onViewCreated draws photoArea as shown, crops and scales
 * a centred square with resizePhotoPosition, rounds it, hands it to the Listener given to
 * setListener and pops the back stack.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.core.GA4Fragment;
import jp.co.fenvelin.android.love_baby.databinding.RenewFragmentPhotoEditBinding;
import jp.co.fenvelin.android.love_baby.ui.view.CenterCircleView;
import jp.co.fenvelin.android.love_baby.utility.ExifInterfaceUtil;
import jp.co.fenvelin.android.love_baby.utility.Images;
import jp.ogwork.gesturetransformableview.view.GestureTransformableImageView;

public class PhotoEditFragment extends GA4Fragment {
    /**
     * Callback for the finished icon. It may stay null, in which case OK only closes the screen.
     */
    private Listener listener;
    private Uri photoUri;
    private RenewFragmentPhotoEditBinding binding;

    public interface Listener {
        void onComplete(Bitmap bitmap);
    }

    /**
     * The URI is stored as a string under "URI". targetViewSize is stored under "SIZE" and is the
     * output edge length in pixels that the OK handler passes to resizePhotoPosition.
     */
    public static PhotoEditFragment newInstance(Uri uri, int targetViewSize) {
        Bundle args = new Bundle();
        args.putString("URI", uri.toString());
        args.putInt("SIZE", targetViewSize);
        PhotoEditFragment fragment = new PhotoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String screenName() {
        return "こどもアイコン編集";
    }

    @Override
    protected String getScreenName() {
        return "";
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RenewFragmentPhotoEditBinding.inflate(getLayoutInflater());
        // アイコン画像取得
        photoUri = Uri.parse(requireArguments().getString("URI"));

        setPhotoArea();

        return binding.getRoot();
    }

    /**
     *  アイコン表示領域の設定
     */
    private void setPhotoArea() {

        // 指定ユーザの画像を表示
        Bitmap photoBitmap;
        // If loading fails, a toast is shown, this screen is popped and the method returns before
        // any view is added, so photoArea stays empty.
        try {
            photoBitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), photoUri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.photo_load_error, Toast.LENGTH_SHORT).show();
            requireActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // Exifの向きに合わせて画像を回転
        Bitmap bitmap = rotateBitmap(getContext(), photoBitmap, photoUri);

        // Wraps the bitmap in a view the user can move and scale by gesture; whatever transform it
        // holds is what the OK handler captures.
        GestureTransformableImageView photoView = new GestureTransformableImageView(getActivity(), 5);
        photoView.setImageBitmap(bitmap);
        // 背後に置くレイアウトに子Viewとして追加
        binding.photoArea.addView(photoView);

        // 中央に円形で黒抜きする部分のサイズ取得
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        // The full display size, not photoArea's size, goes to CenterCircleView. The overlay is
        // added after the photo view, so as the later child it draws on top.
        Point size = new Point();
        display.getSize(size);

        // 中央に円形で黒抜きする記入
        CenterCircleView centerCircleView = new CenterCircleView(getActivity(), size.x, size.y);
        // 背後に置くレイアウトに子Viewとして追加
        binding.photoArea.addView(centerCircleView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.cancel.setOnClickListener(v -> {
            // キャンセルボタン押下でアイコン選択画面に戻る
            requireActivity().getSupportFragmentManager().popBackStack();
        });

        // The capture needs photoArea to be laid out, because its current width and height set the
        // bitmap size.
        binding.ok.setOnClickListener(v -> {
            // アイコンの元画像の表示領域（全体）よりアイコン画像として切り取る部分を切り抜き
            Bitmap photoBitmap = Bitmap.createBitmap(
                    binding.photoArea.getWidth(),
                    binding.photoArea.getHeight(),
                    Bitmap.Config.ARGB_4444
            );
            Canvas canvas = new Canvas(photoBitmap);
            // Draws photoArea with all its children as currently shown, so the capture contains
            // the photo at the user's pan and zoom plus the circle overlay.
            binding.photoArea.draw(canvas);

            // 切り抜いた元画像を円形に
            Bitmap circlePhotoBitmap = Images.circleBitmap(resizePhotoPosition(photoBitmap, requireArguments().getInt("SIZE")));

            if (listener != null) {
                listener.onComplete(circlePhotoBitmap);
            }

            // Closes the editor after the result is delivered, the same way cancel does.
            requireActivity().getSupportFragmentManager().popBackStack();
        });
    }

    /**
     *  写真の回転
     */
    private static Bitmap rotateBitmap(Context context, Bitmap photoBitmap, Uri photoUri) {
        // The value from getExif goes to postRotate, which takes degrees. A 90-degree turn of a
        // 4000x3000 photo gives a 3000x4000 bitmap, and filtering is on to smooth the resample.
        float rotate = ExifInterfaceUtil.getExif(context, photoUri);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
    }

    /**
     *  切り抜きアイコン画像のサイズ調整
     */
    private Bitmap resizePhotoPosition(Bitmap photoBitmap, int targetViewSize) {

        // 画像中央を横幅の4/5の正方形で切り抜き、指定サイズに拡大縮小する
        int width = photoBitmap.getWidth();
        int height = photoBitmap.getHeight();
        // Example for a 1080x1920 capture: cutStartX is 108 and cutStartY is 960 - 432 = 528, so
        // the 864-pixel square spans x 108 to 972 and y 528 to 1392, centred both ways.
        // Bitmap.createBitmap throws IllegalArgumentException if the square runs past the top or
        // bottom, so the capture's height must be at least 4/5 of its width.
        int centerYPosition = height / 2;


        int cutStartX = width / 10;// 画像全体の1/10から切り抜き開始
        int cutStartY = centerYPosition - width * 2 / 5;//縦も横幅に会わせる（後ほど正方形へ）
        photoBitmap = Bitmap.createBitmap(
                photoBitmap,
                cutStartX,
                cutStartY,
                width * 4 / 5,// 画像全体の4/5の大きさ
                width * 4 / 5 // 4/5で切り抜き
        );

        // Dividing and multiplying by the same width cancel out. For example, SIZE 300 with an
        // 864-pixel crop gives 300.0 / 864 * 864, about 300 before truncation to int, so the crop
        // is scaled to roughly 300x300.
        int targetSize = (int) ((double) targetViewSize / photoBitmap.getWidth() * photoBitmap.getWidth());
        photoBitmap = Bitmap.createScaledBitmap(photoBitmap, targetSize, targetSize, true);

        return photoBitmap;
    }

}
