/*
 * Draws a zoomable chart of weight against age: a two-year month grid, a shaded low/high band per
 * month chosen by data's sex value, the recorded weights as dots joined by a polyline, and axis
 * labels. Everything is computed in onDraw from the ChartData passed to setData, which must be set
 * before the first draw because onDraw reads it without a null check. onDraw clips to the plot
 * area, applies the mOrigin translation and mPinchScale zoom, and draws the grid, band, line and
 * horizontal gridlines. It then undoes parts of that transform so the Y labels follow only
 * vertical movement and the X labels only horizontal movement. dateDiff turns timestamps into x
 * positions, and rangeY turns kilograms into y.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeSet;

import jp.co.fenvelin.android.love_baby.R;

/**
 * 体重チャートView
 *
 */
public class WeightChartView extends View {
    // 余白
    private static final int PADDING = 8;
    /**
     * All margins are in dp and are multiplied by metrics.density in onDraw; LEFT_MARGIN and
     * TOP_MARGIN (30) match the 30dp edges hard-coded in the clip and Y-axis code.
     */
    private static final int LEFT_MARGIN = 30;
    private static final int TOP_MARGIN = 30;
    private static final int RIGHT_MARGIN = 5;
    /**
     * BOTTOM_MARGIN plus LIMIT_MARGIN gives the 51dp that setClipGraphRegion and
     * setClipXlabelRegion subtract from the height.
     */
    private static final int BOTTOM_MARGIN = 35;
    // 縦軸の目盛り
    private static final int Y_LABEL_KIZAMI = 1;
    // 縦軸の最大幅
    public static final float MAX_Y_VALUE = 16f;    // 体重Kgの最大
    /**
     * maxValue in onDraw is the int cast of MAX_Y_VALUE, so the y axis spans 0 to 16 kg and rangeY
     * divides the plot height by 16.
     */
    public static final float MIN_Y_VALUE = 0f;     // 体重Kg最小
    /**
     * Years shown on the x axis; GRAPH_TERM * 12 gives the 24 month steps, so 25 month boundaries
     * are drawn.
     */
    public static final int GRAPH_TERM = 2;         // グラフ表示期間(年間表示)
    /**
     * Subtracted from the view width and added to the bottom margin, so the plot stops short of
     * the right and lower edges.
     */
    private static final int LIMIT_MARGIN = 16;     // 下部・右側の余白

    private static final float tan20 = 0.3639f;     // tan(20°)

    /**
     * onDraw treats the value 3 as pinch mode, where mOrigin is recomputed from the pinch fields
     * before clamping.
     */
    private int mTouchMode = 1;
    /**
     * Current zoom factor: used for canvas.scale, the origin clamps, and the label clips that
     * divide by it.
     */
    private float mPinchScale = 1.0f;
    private float mPinchScale_p = 1.0f;
    /**
     * Pinch start point; in mode 3 the term start * (1 - scale) shifts the origin so this point
     * keeps its place under the zoom.
     */
    private PointF mPinchStart = new PointF();
    private float mPinchStartDistance = 0.0f;
    /**
     * Offset added to the origin in pinch mode.
     */
    private PointF mPinchMove = new PointF();
    /**
     * Canvas translation in screen pixels, clamped on every draw so the plot cannot be dragged
     * past its edges.
     */
    private PointF mOrigin = new PointF();
    private PointF mTouchS = new PointF();
    private PointF mStartOrigin = new PointF();

    // 月齢の参照データ
    private final float m_weight_low[] = {2.1f, 3.53f, 4.41f, 5.12f, 5.67f, 6.1f, 6.44f, 6.73f, 6.96f,
            7.16f, 7.34f, 7.51f, 7.68f, 7.85f, 8.02f, 8.19f, 8.36f, 8.53f, 8.7f,
            8.86f, 9.03f, 9.19f, 9.36f, 9.52f, 10.06f};
    /**
     * Each of the four reference tables has 25 entries, indexes 0 to 24, and onDraw's band loop
     * reads month i and i + 1 for i up to 23, so it reaches index 24.
     */
    private final float m_weight_high[] = {3.76f, 5.96f, 7.18f, 8.07f, 8.72f, 9.2f, 9.57f, 9.87f, 10.14f,
            10.37f, 10.59f, 10.82f, 11.04f, 11.28f, 11.51f, 11.75f, 11.98f, 12.23f, 12.47f,
            12.71f, 12.96f, 13.2f, 13.45f, 13.69f, 14.55f};

    private final float f_weight_low[] = {2.13f, 3.39f, 4.19f, 4.84f, 5.35f, 5.74f, 6.06f,
            6.32f, 6.53f, 6.71f, 6.86f, 7.02f, 7.16f, 7.31f, 7.46f, 7.61f, 7.75f, 7.9f, 8.05f,
            8.2f, 8.34f, 8.49f, 8.64f, 8.78f, 9.3f};
    private final float f_weight_high[] = {3.67f, 5.54f, 6.67f, 7.53f, 8.18f, 8.67f, 9.05f, 9.37f,
            9.63f, 9.85f, 10.06f, 10.27f, 10.48f, 10.69f, 10.9f, 11.12f, 11.33f, 11.55f, 11.77f,
            11.99f, 12.21f, 12.44f, 12.67f, 12.9f, 13.73f};

    /**
     * Source of the start date, sex and dated weight values; onDraw dereferences it directly.
     */
    private ChartData data = null;

    /**
     * The (Context, AttributeSet) constructor is the one Android calls when the view is inflated
     * from a layout XML.
     */
    public WeightChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOrigin.x = 0.0f;
        mOrigin.y = 0.0f;
    }

    /**
     * Only stores the reference; no redraw is requested here.
     */
    public void setData(ChartData data) {
        this.data = data;
    }

    /**
     * リサイズ：X軸・Y軸
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The super call runs first, and its result is then replaced by setMeasuredDimension, so
        // the measure specs have no effect on the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Sizes the view to the full display width and to the display height minus 81dp; at
        // density 2 and a 1600px-high display that gives 1600 - 162 = 1438px.
        this.setMeasuredDimension(metrics.widthPixels, (int) (metrics.heightPixels - 81.0f * metrics.density));
    }

    /**
     * 描画処理
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Metrics come from the default display, so density and widthPixels are display-wide
        // values, not the view's own size.
        DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // 体重マイナス時の考慮は不要のため最小を0とする
        final int minValue = 0;
        final int maxValue = (int) MAX_Y_VALUE;

        // 右側の余白を除いた幅
        int width = (int) ((float) getWidth() - metrics.density * LIMIT_MARGIN);
        // Plot bounds in pixels: example at density 2 and height 1000 gives left 60, top 60,
        // bottom 1000 - 2 * 51 = 898.
        int left = Math.round(LEFT_MARGIN * metrics.density);
        int right = Math.round((float) width - RIGHT_MARGIN * metrics.density);
        int top = Math.round(TOP_MARGIN * metrics.density);
        int bottom = Math.round((float) getHeight() - metrics.density * (BOTTOM_MARGIN + LIMIT_MARGIN));

        // Pixels per kilogram: with the example above, (898 - 60) / 16 = 52.375.
        final float rangeY = (float) (bottom - top) / (maxValue - minValue);

        // 原点移動より上にスクロールさせないための調整
        if (mTouchMode == 3) {
            float originDiffY, originDiffX;
            // In pinch mode the origin becomes the move offset plus the start point times (1 -
            // scale); x also adds left.
            originDiffX = mPinchMove.x + left + (mPinchStart.x - mPinchStart.x * mPinchScale);
            originDiffY = mPinchMove.y + (mPinchStart.y - mPinchStart.y * mPinchScale);
            mOrigin.x = originDiffX;
            mOrigin.y = originDiffY;
        }

        // Clamps keep the plot inside the view: at scale 1 x is held at 0, and at scale 2 with
        // left 60 x may not exceed -60.
        if (mOrigin.x > (float) left * (1.f - mPinchScale)) {
            mOrigin.x = (float) left * (1.f - mPinchScale);
        }
        if (mOrigin.x < (float) width - (float) (right + metrics.density * LIMIT_MARGIN) * (mPinchScale)) {
            mOrigin.x = (float) width - (float) (right + metrics.density * LIMIT_MARGIN) * mPinchScale;
        }
        // The y origin must lie between bottom * (1 - scale) and 0; at scale 1 both limits are 0,
        // so vertical scrolling is possible only while zoomed.
        if (mOrigin.y < (float) (bottom) * (1.f - mPinchScale)) {
            mOrigin.y = (float) (bottom) * (1.f - mPinchScale);
        }
        if (mOrigin.y > 0) {
            mOrigin.y = 0;
        }

        // チャート背景描画
        Paint paint_rect = new Paint();
        // 背景色セット
        paint_rect.setColor(getContext().getResources().getColor(R.color.colorBase));
        // 塗りつぶし
        paint_rect.setStyle(Paint.Style.FILL);
        // The background is painted before any clip or transform, so the margins and label strips
        // also get colorBase.
        canvas.drawRect(new RectF(0, 0, metrics.widthPixels, getHeight()), paint_rect);

        // グラフ線の描画エリアだけclip
        setClipSave(canvas);
        // The clip is set in screen coordinates before translate and scale, so the plot window
        // stays fixed while its content moves.
        setClipGraphRegion(canvas, metrics, width, getHeight());

        // 原点移動
        canvas.translate(mOrigin.x, mOrigin.y);
        // Translate then scale maps a chart point p to mOrigin + p * mPinchScale on screen.
        canvas.scale(mPinchScale, mPinchScale);

        // グラフ目盛り
        final float widthDay = (float) (right - left) / dateDiffGraphTerm(data.getStartDate());
        // This calendar is advanced one month per band step inside the loop below and gives every
        // month-boundary x.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartDate());

        // X軸ラベル(月齢)
        for (int i = 0; i < GRAPH_TERM * 12 + 1; i++) {
            // The colour is reset on each pass because the band branch switches the same paint to
            // the band colour.
            paint_rect.setColor(getContext().getResources().getColor(android.R.color.darker_gray));
            // dateDiff counts the start day as 1, so subtracting 1 puts the start date exactly at
            // left.
            canvas.drawLine(Math.round(left + (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * widthDay), top,
                    Math.round(left + (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * widthDay), bottom, paint_rect);

            // 推奨範囲ライン
            if (i < 24) {
                // Bands are drawn for months 0 to 23; on the last boundary (i == 24) the calendar
                // is not advanced, which is harmless because the loop ends.
                paint_rect.setStyle(Paint.Style.FILL_AND_STROKE);
                if (data.getSex() == 0) {
                    // 男性
                    paint_rect.setColor(getResources().getColor(R.color.char_m_range));
                } else {
                    // 女性
                    paint_rect.setColor(getResources().getColor(R.color.char_f_range));
                }
                Path path = new Path();
                float p_x;
                int p_y_low, p_y_high;

                // ポイント１
                p_x = left + dateDiff(data.getStartDate(), cal.getTimeInMillis()) * widthDay;
                // Either value is -1 when the month index is past the table, and the >= 0 tests
                // then leave that side out of the path.
                p_y_low = getLowValue(data.getSex(), i, minValue, bottom, rangeY);
                p_y_high = getHighValue(data.getSex(), i, minValue, bottom, rangeY);

                if (p_y_low >= 0 && p_y_high >= 0) {
                    path.moveTo(p_x, p_y_low);
                    // The path runs low to high at month i, then high to low at month i + 1;
                    // filling closes it into a quadrilateral band between the two months.
                    path.lineTo(p_x, p_y_high);
                }

                // ポイント２
                cal.add(Calendar.MONTH, 1);
                p_x = left + dateDiff(data.getStartDate(), cal.getTimeInMillis()) * widthDay;
                p_y_low = getLowValue(data.getSex(), i + 1, minValue, bottom, rangeY);
                p_y_high = getHighValue(data.getSex(), i + 1, minValue, bottom, rangeY);
                if (p_y_low >= 0 && p_y_high >= 0) {
                    path.lineTo(p_x, p_y_high);
                    path.lineTo(p_x, p_y_low);
                }
                canvas.drawPath(path, paint_rect);
            }
        }

        // 折れ線描画
        TreeSet tree = new TreeSet(data.getValues().keySet());
        // The TreeSet orders the timestamp keys ascending, so the polyline joins points in date
        // order.
        Iterator it = tree.iterator();

        // Four floats per point is enough room for the segment list, which needs 4 * (n - 1)
        // values for n points.
        float actualValues[] = new float[data.getValues().size() * 4];
        int cnt = 0;

        // 描画座標の計算
        if (data.getSex() == 0) {
            // 男性
            paint_rect.setColor(getResources().getColor(R.color.char_m_line));
        } else {
            // 女性
            paint_rect.setColor(getResources().getColor(R.color.char_f_line));
        }

        // Each value is placed by day index for x and by weight times rangeY for y, with the same
        // rounding as the grid.
        while (it.hasNext()) {
            long key = (long) it.next();
            float sX = Math.round(left + (dateDiff(data.getStartDate(), key) - 1) * widthDay);
            float sY = Math.round(bottom - (data.getValues().get(key) - minValue) * rangeY);

            // グラフの点
            canvas.drawCircle(sX, sY, 2 * metrics.density, paint_rect);

            //日別パラメータをいったんリスト化
            if (cnt >= 4) {
                // From the third point on, the previous end point is copied as the start of a new
                // segment; for points A, B, C the array becomes A B, B C.
                actualValues[cnt] = actualValues[cnt - 2];
                cnt++;
                actualValues[cnt] = actualValues[cnt - 2];
                cnt++;
            }
            actualValues[cnt++] = Math.round(left + (dateDiff(data.getStartDate(), key) - 1) * widthDay);
            actualValues[cnt++] = Math.round(bottom - (data.getValues().get(key) - minValue) * rangeY);
        }
        // 折れ線UpDown
        if (cnt >= 4) {
            // drawLines reads four floats per segment, so at least two points are needed; a single
            // value is shown only as its dot.
            canvas.drawLines(actualValues, paint_rect);
        }

        // 目盛り間線
        int yDivision = (maxValue + Y_LABEL_KIZAMI) / Y_LABEL_KIZAMI - 1;   // 分割数
        // yDivision is (16 + 1) / 1 - 1 = 16, so drawLineY draws gridlines at 1 to 16 kg and
        // drawLabelY writes the labels 0 to 16.
        Point minx_miny = new Point();
        Point maxx_maxy = new Point();

        minx_miny.x = left;
        minx_miny.y = top;
        maxx_maxy.x = right;
        maxx_maxy.y = bottom;
        drawLineY(canvas, metrics, minx_miny, maxx_maxy, rangeY, yDivision);

        // リストア
        setClipRestore(canvas);

        // Under a matrix that still holds translate(mOrigin) then scale(mPinchScale), an offset of
        // -mOrigin / mPinchScale in scaled units cancels the screen offset and leaves only the
        // zoom.
        canvas.translate(mOrigin.x * -1 / mPinchScale, mOrigin.y * -1 / mPinchScale);

        // ラベル領域折れ線クリップ
        setClipSave(canvas);
        // The clip edges are divided by the scale because they are given in the coordinates of the
        // scaled canvas.
        setClipYlabelRegion(canvas, metrics, getHeight(), mPinchScale);

        // Y軸ラベルの描画
        canvas.translate(0, mOrigin.y / mPinchScale);
        // Follow the vertical scroll, then undo the horizontal zoom, so the label column stays
        // 30dp wide while its spacing follows the vertical zoom.
        canvas.scale(1 / mPinchScale, 1);
        drawLabelY(canvas, metrics, minx_miny, maxx_maxy, minValue, rangeY, yDivision);

        // 描画のレイアウトを戻す
        setClipRestore(canvas);

        // return to origin
        canvas.scale(mPinchScale, 1);
        // Reapplies the horizontal zoom and removes the vertical offset, so the X labels can be
        // given only the horizontal movement next.
        canvas.translate(0, mOrigin.y * -1 / mPinchScale);

        // ラベル領域折れ線クリップ
        setClipSave(canvas);
        // The clip width adds PADDING dp so labels near the right end are not cut off.
        setClipXlabelRegion(canvas, metrics, (int) (width + metrics.density * PADDING), getHeight(), mPinchScale);

        // X軸ラベル (月齢)
        canvas.translate(mOrigin.x / mPinchScale, 0);
        // Follows the horizontal scroll and undoes the vertical zoom, so the labels stay a fixed
        // height below the axis.
        canvas.scale(1, 1 / mPinchScale);
        drawLabelX(canvas, metrics, left, bottom, widthDay, GRAPH_TERM * 12);

        // X軸の線
        drawCoordLineX(canvas, metrics, left, right, bottom);

        // リストア
        setClipRestore(canvas);
    }

    /**
     * X軸処理
     *
     * @param canvas
     * @param minx
     * @param maxy
     * @param widthDay
     * @param lineCntX
     */
    private void drawLabelX(final Canvas canvas, DisplayMetrics metrics, int minx, int maxy, float widthDay, int lineCntX) {
        Calendar cal = Calendar.getInstance();
        // Starts at the chart start and steps one month per pass, matching the month lines drawn
        // in onDraw.
        cal.setTimeInMillis(data.getStartDate());

        Paint paint_line = new Paint();
        paint_line.setColor(getContext().getResources().getColor(android.R.color.black));
        paint_line.setTextSize(9f * metrics.density);
        paint_line.setTextAlign(Paint.Align.LEFT);

        // Covers lineCntX + 1 boundaries, 0 to 24 months for the two-year term.
        for (int i = 0; i < lineCntX + 1; i++) {
            // ラベルは2ヶ月おきに表示
            if (i % 2 == 0) {
                String lab;
                lab = String.valueOf(i);
                // Only even months get a number, placed 18dp below the axis at the month-line x;
                // the label is the month count i.
                canvas.drawText(lab, Math.round(minx + (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * widthDay), maxy + 18 * metrics.density, paint_line);
            }
            // 月齢単位
            if (i == 0) {
                // The unit text is drawn once, at month 0, 32dp below the axis.
                canvas.drawText("[ヶ月]", Math.round(minx + (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * widthDay), maxy + 32 * metrics.density, paint_line);
            }
            cal.add(Calendar.MONTH, 1);
        }
    }

    /**
     * X軸の線の描画処理
     *
     * @param canvas
     * @param minx
     * @param maxx
     */
    private void drawCoordLineX(final Canvas canvas, DisplayMetrics metrics, int minx, int maxx, int maxy) {
        Paint paint_line = new Paint();
        paint_line.setStrokeWidth(1 * metrics.density);
        // A single 1dp line along bottom from left to right forms the x axis; it is drawn inside
        // the X-label transform, so it follows only horizontal movement.
        paint_line.setColor(getContext().getResources().getColor(android.R.color.black));
        // 直線
        canvas.drawLine(minx, maxy, maxx, maxy, paint_line);
    }

    /**
     * Y軸処理
     *
     * @param canvas
     * @param metrics
     * @param minx_miny
     * @param maxx_maxy
     * @param minValue
     * @param rangeY
     * @param lineCntY
     */
    private void drawLabelY(final Canvas canvas, DisplayMetrics metrics, Point minx_miny, Point maxx_maxy, int minValue, float rangeY, int lineCntY) {
        // Y軸
        Paint paint_line = new Paint();
        paint_line.setStrokeWidth(1 * metrics.density);
        paint_line.setColor(getContext().getResources().getColor(android.R.color.black));
        // The y axis is drawn at 30dp, the same as LEFT_MARGIN, from top to bottom.
        canvas.drawLine(30 * metrics.density, minx_miny.y, 30 * metrics.density, maxx_maxy.y, paint_line);

        // Y軸ラベル
        paint_line.setColor(getContext().getResources().getColor(android.R.color.black));
        paint_line.setTextSize(9f * metrics.density);
        paint_line.setTextAlign(Paint.Align.RIGHT);

        for (int i = 0; i < lineCntY + 1; i++) {
            String lab = String.valueOf(minValue + Y_LABEL_KIZAMI * i);
            // Labels are right-aligned at 22dp, and y is bottom minus rangeY per kilogram; the + 6
            // is in raw pixels and lowers the baseline toward the gridline. With rangeY 52.375,
            // the label "2" sits at round(898 + 6 - 104.75) = 799.
            canvas.drawText(lab, 22 * metrics.density, Math.round(maxx_maxy.y + 6 - rangeY * Y_LABEL_KIZAMI * i), paint_line);
        }
        paint_line.setTextAlign(Paint.Align.LEFT);
        // The unit label is left-aligned at a fixed 8dp by 20dp position.
        canvas.drawText("[Kg]", 8 * metrics.density, 20 * metrics.density, paint_line);
    }

    /**
     * Y軸の目盛り（横線）描画処理
     *
     * @param canvas
     * @param minx_miny
     * @param maxx_maxy
     * @param rangeY
     * @param lineCntY
     */
    private void drawLineY(final Canvas canvas, DisplayMetrics metrics, Point minx_miny, Point maxx_maxy, float rangeY, int lineCntY) {
        Paint paint_line = new Paint();

        // 目盛り
        paint_line.setColor(getContext().getResources().getColor(android.R.color.darker_gray));
        // The loop starts at i + 1, so no gridline is drawn at 0 kg; the x axis line marks the
        // bottom instead.
        for (int i = 0; i < lineCntY; i++) {
            canvas.drawLine(minx_miny.x, Math.round(maxx_maxy.y - rangeY * Y_LABEL_KIZAMI * (i + 1)),
                    maxx_maxy.x, Math.round(maxx_maxy.y - rangeY * Y_LABEL_KIZAMI * (i + 1)), paint_line);
        }
    }

    /**
     * Lowの値を計算
     *
     * @param sex
     * @param month
     * @param minValue
     * @param bottom
     * @param rangeY
     * @return
     */
    private int getLowValue(int sex, int month, int minValue, int bottom, float rangeY) {
        if (sex == 0) {
            // 男性
            if (m_weight_low.length > month) {
                // Converts kilograms to y: a table value of 2.1 with bottom 898 and rangeY 52.375
                // gives round(898 - 109.99) = 788.
                return Math.round(bottom - rangeY * (m_weight_low[month] - minValue));
            }
        } else {
            // 女性
            if (f_weight_low.length > month) {
                return Math.round(bottom - rangeY * (f_weight_low[month] - minValue));
            }
        }
        // -1 means no table entry for that month; callers check for >= 0 before using it.
        return -1;
    }

    /**
     * Highの値を計算
     *
     * @param sex
     * @param month
     * @param minValue
     * @param bottom
     * @param rangeY
     * @return
     */
    private int getHighValue(int sex, int month, int minValue, int bottom, float rangeY) {
        if (sex == 0) {
            // 男性
            if (m_weight_high.length > month) {
                // Same mapping as getLowValue, applied to the high table for the band's upper
                // edge.
                return Math.round(bottom - rangeY * (m_weight_high[month] - minValue));
            }
        } else {
            // 女性
            if (f_weight_high.length > month) {
                return Math.round(bottom - rangeY * (f_weight_high[month] - minValue));
            }
        }
        return -1;
    }

    /**
     * ２点（タッチ時のマルチカーソル座標）間の距離を取得
     *
     * @param event
     * @return
     */
    private float GetDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; with fewer than two pointers it returns -1.
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return (-1);
    }

    /**
     * ２点（タッチ時のマルチカーソル座標）の中心座標を取得
     *
     * @param event
     * @param pt
     */
    private void GetCenterPoint(MotionEvent event, PointF pt) {
        // Midpoint of pointers 0 and 1; callers must ensure two pointers, since index 1 is read
        // without a check.
        pt.x = (event.getX(0) + event.getX(1)) * 0.5f;
        pt.y = (event.getY(0) + event.getY(1)) * 0.5f;
    }

    /**
     * 年月日（ミリ秒）の差分を取得
     *
     * @param dt1
     * @param dt2
     * @return
     */
    private int dateDiff(long dt1, long dt2) {
        // Counts whole 86,400,000 ms days with truncating division plus one, so the same instant
        // gives 1 and a 36-hour gap gives 2.
        return (int) ((dt2 - dt1) / 86400000) + 1;
    }

    /**
     * The end point is always GRAPH_TERM years after data's start date, while dt1 only sets where
     * the count begins; onDraw passes the start date, so a 731-day span returns 732.
     */
    private int dateDiffGraphTerm(long dt1) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartDate());
        //表示期間の年数を加算
        cal.add(Calendar.YEAR, GRAPH_TERM);
        return dateDiff(dt1, cal.getTimeInMillis());
    }

    private void setClipSave(Canvas canvas) {
        // save and restore run only from Android P on, where clipRect can only narrow the clip and
        // must be undone; below P each clip uses Region.Op.REPLACE, which overwrites the earlier
        // clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.save();
        }
    }

    private void setClipRestore(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.restore();
        }
    }

    private void setClipGraphRegion(Canvas canvas, DisplayMetrics metrics, int width, int height) {
        Region.Op p = Region.Op.REPLACE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The plot window runs from 30dp at the left and top to width at the right and height
            // - 51dp at the bottom, which is the same bottom edge onDraw computes.
            canvas.clipRect(new Rect((int) (30f * metrics.density), (int) (30f * metrics.density),
                    width, (int) ((height - 51f * metrics.density))));
        } else {
            canvas.clipRect(new Rect((int) (30f * metrics.density), (int) (30f * metrics.density),
                    width, (int) ((height - 51f * metrics.density))), p);
        }
    }

    private void setClipYlabelRegion(Canvas canvas, DisplayMetrics metrics, int height, float scale) {
        Region.Op p = Region.Op.REPLACE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The strip from x 0 to 30dp holds the Y labels; its top is 10dp so the 20dp "[Kg]"
            // text fits, and its bottom is 39dp above the view's bottom.
            canvas.clipRect(new Rect(0, (int) (10f * metrics.density / scale),
                    (int) (30f * metrics.density), (int) ((height - 39f * metrics.density) / scale)));
        } else {
            canvas.clipRect(new Rect(0, (int) (10f * metrics.density / scale),
                    (int) (30f * metrics.density), (int) ((height - 39f * metrics.density) / scale)), p);
        }
    }

    private void setClipXlabelRegion(Canvas canvas, DisplayMetrics metrics, int width, int height, float scale) {
        Region.Op p = Region.Op.REPLACE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The strip below the plot, from 30dp to the given width and from height - 51dp to the
            // view bottom, holds the X labels and the axis line.
            canvas.clipRect(new Rect((int) (30f * metrics.density / scale),
                    (int) ((height - 51f * metrics.density) / scale), (int) (width / scale), (int) ((height) / scale)));
        } else {
            canvas.clipRect(new Rect((int) (30f * metrics.density / scale),
                    (int) ((height - 51f * metrics.density) / scale), (int) (width / scale), (int) ((height) / scale)), p);
        }
    }

    /**
     * タッチイベント処理
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch event, so this view keeps receiving the rest of each
        // gesture after ACTION_DOWN.
        return true;
    }

}
