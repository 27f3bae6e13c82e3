/*
 * Covers the view with a 75%-opaque black layer that has a clear round hole in the centre, ringed
 * in white. init creates the paints and an offscreen bitmap sized to the screen. Each onDraw
 * clears that bitmap and paints the dark layer. It then draws a white disc and erases a smaller
 * disc inside it, leaving a ring. Finally it copies the bitmap onto the view's canvas.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class CenterCircleView extends View {

    /**
     * In dp, multiplied by the display density for both the ring width and the stroke width.
     */
    private static final int CIRCLE_LINE_WIDTH = 5;

    private Paint paintCircle;

    private Paint paintCircleFrame;

    private Paint paintBg;

    private Paint paintResult;

    private int r;

    /**
     * The radius is computed once, on the first draw, when getWidth() is known. Later size changes
     * do not update it.
     */
    private boolean isFirstLoop = true;

    /**
     * Offscreen target, so the CLEAR paint erases pixels only in this bitmap before it is
     * composited onto the view.
     */
    private Bitmap bitmap;

    private Canvas canvas2;

    private int screenWidth;

    private int screenHeight;

    private int circleWidth;

    /**
     * The bitmap uses the given size. The other two constructors use the display size instead.
     */
    public CenterCircleView(Context context, int width, int height) {
        super(context);

        screenWidth = width;
        screenHeight = height;

        init();
    }

    public CenterCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        init();
    }

    public CenterCircleView(Context context, AttributeSet attrs,
                            int defStyle) {

        super(context, attrs, defStyle);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        init();
    }

    public void init() {
        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(Color.TRANSPARENT);
        // With CLEAR, any shape drawn with this paint becomes fully transparent, whatever the
        // colour.
        Xfermode eraser = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paintCircle.setXfermode(eraser);

        paintCircleFrame = new Paint();
        paintCircleFrame.setAntiAlias(true);
        paintCircleFrame.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // The paint keeps the default FILL style, so this stroke width does not affect drawCircle.
        // The ring instead comes from a white disc of radius r + circleWidth with the hole of
        // radius r cut out. At density 3 the ring is 15 px.
        paintCircleFrame.setStrokeWidth(density * CIRCLE_LINE_WIDTH);

        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setColor(Color.BLACK);
        // 0xC0 is 192 of 255, about 75% opaque.
        paintBg.setAlpha(0xC0);

        paintResult = new Paint();

        // Created once here. It must be at least as large as the view, or the overlay will not
        // reach the view's edges.
        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvas2 = new Canvas(bitmap);

        circleWidth = (int) (density * CIRCLE_LINE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isFirstLoop) {
            isFirstLoop = false;

            // With a width of 1080 px, r is 432, so the hole spans 80% of the width.
            r = getWidth() * 2 / 5;

        }

        // 作業用キャンバスのクリア
        canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 半透明の黒い背景の描画
        canvas2.drawRect(0, 0, getWidth(), getHeight(), paintBg);

        // 白い枠を描画
        canvas2.drawCircle(getWidth() / 2f, getHeight() / 2f, r + circleWidth, paintCircleFrame);

        // 丸枠の描画
        canvas2.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paintCircle);

        // メイン画面に描画
        canvas.drawBitmap(bitmap, 0, 0, paintResult);
    }

}
