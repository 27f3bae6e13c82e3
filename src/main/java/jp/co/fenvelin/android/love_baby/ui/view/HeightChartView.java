/*
 * Renders a pannable, zoomable height chart that spans GRAPH_TERM years from the ChartData start
 * date. It draws a shaded band per month from the sex-specific low and high tables, the recorded
 * heights as dots joined by segments, horizontal grid lines, and month and height labels. onDraw
 * derives the plot rectangle from density-scaled margins, clamps the pan origin for the current
 * pinch scale, and draws the plot on a clipped, translated and scaled canvas. It then partly
 * cancels that transform so the y labels follow only vertical motion and the x labels only
 * horizontal motion. setData must be called before the first draw, because onDraw reads data
 * without a null check.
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
import jp.co.fenvelin.android.love_baby.utility.Log;

public class HeightChartView extends View {

    /**
     * 月齢ﾃﾞｰﾀ(男)
     */
    private final float[] m_height_low = {44.0f, 50.9f, 54.5f, 57.5f, 59.9f,
            61.9f, 63.6f, 65.0f, 66.3f, 67.4f,
            68.4f, 69.4f, 70.3f, 71.2f, 72.1f,
            73.0f, 73.9f, 74.8f, 75.6f, 76.5f,
            77.3f, 78.1f, 78.9f, 79.7f, 81.1f};
    private final float[] m_height_high = {52.6f, 59.6f, 63.2f, 66.1f, 68.5f,
            70.4f, 72.1f, 73.6f, 75.0f, 76.2f,
            77.4f, 78.5f, 79.6f, 80.6f, 81.7f,
            82.8f, 83.8f, 84.8f, 85.9f, 86.9f,
            87.9f, 88.8f, 89.8f, 90.7f, 92.5f};
    /**
     * 月齢ﾃﾞｰﾀ(女)
     */
    private final float[] f_height_low = {44.0f, 50.0f, 53.3f, 56.0f, 58.2f,
            60.1f, 61.7f, 63.1f, 64.4f, 65.5f,
            66.5f, 67.4f, 68.3f, 69.3f, 70.2f,
            71.1f, 72.1f, 73.0f, 73.9f, 74.8f,
            75.7f, 76.6f, 77.5f, 78.3f, 79.8f};
    private final float[] f_height_high = {52.0f, 58.4f, 61.7f, 64.5f, 66.8f,
            68.7f, 70.4f, 71.9f, 73.2f, 74.5f,
            75.6f, 76.7f, 77.8f, 78.9f, 79.9f,
            81.0f, 82.1f, 83.2f, 84.2f, 85.3f,
            86.3f, 87.4f, 88.4f, 89.4f, 91.2f};

    private static final float tan20 = 0.3639f;

    /**
     * Margins are in dp and are multiplied by the display density before use.
     */
    private static final int LEFT_MARGIN = 30;
    private static final int TOP_MARGIN = 30;
    private static final int RIGHT_MARGIN = 5;
    private static final int BOTTOM_MARGIN = 35;
    private static final int LIMIT_MARGIN = 16;
    private static final int PADDING = 8;
    /**
     * Step between grid lines and y labels: (100 - 25) / 5 gives 15 intervals and 16 labels.
     */
    private static final int Y_LABEL_KIZAMI = 5;

    /**
     * Years added to the start date to set the length of the x axis in days.
     */
    public static final int GRAPH_TERM = 2;

    /**
     * Only the value 3 makes onDraw rebuild mOrigin from the pinch fields.
     */
    private int mTouchMode = 1;

    /**
     * Zoom factor applied to the plot; 1 draws it unzoomed.
     */
    private float mPinchScale = 1;
    private float mPinchScale_p = 1;
    private PointF mPinchStart = new PointF();
    private float mPinchStartDistance = 0;

    private PointF mPinchMove = new PointF();
    /**
     * Translation of the plot in screen pixels; onDraw clamps it on every draw.
     */
    private PointF mOrigin = new PointF();
    private PointF mTouchS = new PointF();
    private PointF mStartOrigin = new PointF();

    private ChartData data = null;

    /**
     * The y axis always covers this fixed range, whatever the data values are.
     */
    public static final float MAX_Y_VALUE = 100.0f;
    public static final float MIN_Y_VALUE = 25.0f;


    public HeightChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.d("LOVE_BABY", "onMeasure");

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // The measure specs are overridden: width is the full display width and height is the
        // display height less 81dp, e.g. 1920 - 2 * 81 = 1758 px at density 2.
        setMeasuredDimension(dm.widthPixels, (int) (dm.heightPixels - (dm.density * 81)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("LOVE_BABY", "onDraw");

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        Log.d("LOVE_BABY", "Width:" + getWidth());
        Log.d("LOVE_BABY", "Height:" + getHeight());

        Log.d("LOVE_BABY", "Density:" + dm.density);

        // PADDING + (LIMIT_MARGIN - PADDING) reduces to LIMIT_MARGIN. At density 3 and width 1080,
        // canvasWidth = 1032, left = top = 90, right = 1017, and bottom = height - 153.
        int canvasWidth = (int) (getWidth() - (dm.density * (PADDING + (LIMIT_MARGIN - PADDING))));
        int left = Math.round((dm.density * (LEFT_MARGIN)));
        int top = Math.round((dm.density * (TOP_MARGIN)));
        int right = Math.round(canvasWidth - (dm.density * RIGHT_MARGIN));
        int bottom = Math.round((getHeight() - (dm.density * (BOTTOM_MARGIN + LIMIT_MARGIN))));

        // Pixels per cm; e.g. bottom - top = 1500 gives 1500 / 75 = 20 px per cm.
        float yPitch = (float) (bottom - top) / ((int) (MAX_Y_VALUE - MIN_Y_VALUE));

        int lineCntX = 24;
        int lineCntY = 15;

        // Subtracting start * scale from start keeps the point under the pinch centre fixed while
        // zooming; mPinchMove then adds the finger drag.
        if (mTouchMode == 3) {
            float deltaX = mPinchMove.x + left + (mPinchStart.x - mPinchStart.x * mPinchScale);
            float deltaY = mPinchMove.y + (mPinchStart.y - mPinchStart.y * mPinchScale);
            mOrigin.x = deltaX;
            mOrigin.y = deltaY;
        }

        // These bounds keep the scaled plot covering the margins. At scale 1 both x and y are
        // forced to 0; at scale 2 with left = 90, x may be at most -90.
        if (mOrigin.x > left * (1 - mPinchScale)) {
            mOrigin.x = left * (1 - mPinchScale);
        }

        if (mOrigin.x < canvasWidth - (right + (dm.density * LIMIT_MARGIN)) * mPinchScale) {
            mOrigin.x = canvasWidth - (right + (dm.density * LIMIT_MARGIN)) * mPinchScale;
        }

        if (mOrigin.y < bottom * (1 - mPinchScale)) {
            mOrigin.y = bottom * (1 - mPinchScale);
        }

        if (mOrigin.y > 0) {
            mOrigin.y = 0;
        }

        // The background fills the whole width before any clip is set, so the margins are painted
        // too.
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.colorBase));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(0, 0, dm.widthPixels, getHeight()), paint);

        // Bands, grid and data share one translate and scale, so they pan and zoom together
        // without spilling into the label margins.
        setClipSave(canvas);
        setClipGraphRegion(canvas, dm, canvasWidth, getHeight());

        canvas.translate(mOrigin.x, mOrigin.y);
        canvas.scale(mPinchScale, mPinchScale);

        // Days from the start to the start plus two years, plus one; e.g. a 730-day span gives 731
        // and xPitch = (right - left) / 731.
        int diffDate = dateDiffGraphTerm(data.getStartDate());

        float xPitch = (float) (right - left) / diffDate;


        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartDate());

        // The calendar steps one month per pass, but x comes from the day count, so months of
        // different lengths are spaced unevenly; the -1 puts the start date on the left edge.
        for (int i = 0; i < lineCntX + 1; i++) {
            paint.setColor(getContext().getResources().getColor(android.R.color.darker_gray));
            canvas.drawLine(Math.round(left + xPitch * (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1)), top,
                    Math.round(left + xPitch * (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1)), bottom, paint);
            // Each band cell is a quadrilateral, low to high at month i, then high to low at month
            // i + 1, and the fill closes it. The value -1 marks an index past the table, and i + 1
            // reaches at most 24.
            if (i < lineCntX) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (data.getSex() == 0) { // 男
                    paint.setColor(getResources().getColor(R.color.char_m_range));
                } else { // 女
                    paint.setColor(getResources().getColor(R.color.char_f_range));
                }
                Path path = new Path();
                float drawX = left + ((dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * xPitch);
                int lowVal = getLowValue(data.getSex(), i, (int) MIN_Y_VALUE, bottom, yPitch);
                int highVal = getHighValue(data.getSex(), i, (int) MIN_Y_VALUE, bottom, yPitch);
                if (lowVal >= 0 && highVal >= 0) {
                    // 統計範囲の上部分を描画
                    path.moveTo(drawX, lowVal);
                    path.lineTo(drawX, highVal);
                }

                cal.add(Calendar.MONTH, 1);
                drawX = left + ((dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1) * xPitch);
                lowVal = getLowValue(data.getSex(), i + 1, (int) MIN_Y_VALUE, bottom, yPitch);
                highVal = getHighValue(data.getSex(), i + 1, (int) MIN_Y_VALUE, bottom, yPitch);
                if (lowVal >= 0 && highVal >= 0) {
                    // 統計範囲の上部分を描画
                    path.lineTo(drawX, highVal);
                    path.lineTo(drawX, lowVal);
                }

                canvas.drawPath(path, paint);
            }
        }

        // The TreeSet orders the timestamp keys so that the segments join the points
        // chronologically.
        TreeSet<Long> sortedKeys = new TreeSet<>(data.getValues().keySet());


        float[] pts = new float[data.getValues().size() * 4];

        if (data.getSex() == 0) {
            paint.setColor(getResources().getColor(R.color.char_m_line));
        } else {
            paint.setColor(getResources().getColor(R.color.char_f_line));
        }

        int count = 0;

        // Dots have a 2dp radius at y = bottom - yPitch * (value - 25); e.g. 60 cm at 20 px/cm
        // sits 700 px above bottom.
        for (Iterator<Long> it = sortedKeys.iterator(); it.hasNext(); ) {
            long key = it.next();
            canvas.drawCircle(Math.round(left + xPitch * (dateDiff(data.getStartDate(), key) - 1)),
                    Math.round(bottom - yPitch * (data.getValues().get(key) - MIN_Y_VALUE)), dm.density * 2, paint);

            // From the third point on, the previous end point is copied first to start the next
            // segment. Points p0, p1, p2 fill pts as p0 p1 p1 p2, so n points use 4(n - 1) of the
            // 4n slots.
            if (count >= 4) {
                pts[count] = pts[count - 2];
                count++;
                pts[count] = pts[count - 2];
                count++;
            }

            pts[count] = Math.round(left + xPitch * (dateDiff(data.getStartDate(), key) - 1));
            count++;
            pts[count] = Math.round(bottom - yPitch * (data.getValues().get(key) - MIN_Y_VALUE));
            count++;
        }

        // drawLines needs at least one full segment, so a single value is shown only as its dot.
        if (count >= 4) {
            canvas.drawLines(pts, paint);
        }

        Point pStart = new Point();
        pStart.x = left;
        pStart.y = top;

        Point pEnd = new Point();
        pEnd.x = right;
        pEnd.y = bottom;

        // Draws 15 lines, at 30 through 100; the line at 25 comes from drawCoordLineX.
        drawLineY(canvas, dm, pStart, pEnd, yPitch, (int) (MAX_Y_VALUE - MIN_Y_VALUE) / Y_LABEL_KIZAMI);

        setClipRestore(canvas);

        // When composed after a translate(origin) then scale(s) matrix, shifting by -origin/s in
        // scaled space cancels exactly -origin in pixels.
        canvas.translate(mOrigin.x * -1 / mPinchScale, mOrigin.y * -1 / mPinchScale);

        setClipSave(canvas);
        setClipYlabelRegion(canvas, dm, getHeight(), mPinchScale);

        // Applied once the plot translation is cancelled, these leave the labels moved only by
        // mOrigin.y and stretched only vertically, so they track vertical pan and zoom within the
        // left margin.
        canvas.translate(0, mOrigin.y / mPinchScale);
        canvas.scale(1 / mPinchScale, 1);

        drawLabelY(canvas, dm, pStart, pEnd, (int) MIN_Y_VALUE, yPitch, (int) (MAX_Y_VALUE - MIN_Y_VALUE) / Y_LABEL_KIZAMI);

        setClipRestore(canvas);

        // These restore uniform scale with no translation, ready to set up the x-label region the
        // same way with the axes swapped.
        canvas.scale(mPinchScale, 1);
        canvas.translate(0, mOrigin.y * -1 / mPinchScale);

        setClipSave(canvas);
        setClipXlabelRegion(canvas, dm, (int) (canvasWidth + dm.density * 8), getHeight(), mPinchScale);

        canvas.translate(mOrigin.x / mPinchScale, 0);
        canvas.scale(1, 1 / mPinchScale);

        // The axis line is drawn in the same horizontally tracking space as the labels, so it
        // stays aligned with the month positions.
        drawLabelX(canvas, dm, pStart.x, pEnd.y, xPitch, lineCntX);

        drawCoordLineX(canvas, dm, pStart.x, pEnd.x, pEnd.y);

        setClipRestore(canvas);
    }

    /**
     * Labels the even months 0, 2, …, 24 at the same x positions as the grid lines; the month unit
     * is added once, under month 0.
     */
    private void drawLabelX(Canvas canvas, DisplayMetrics dm, int left, int bottom, float xPitch, int lineCntX) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartDate());

        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        paint.setTextSize(dm.density * 9);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < lineCntX + 1; i++) {
            if (i % 2 == 0) {
                canvas.drawText(
                        String.valueOf(i),
                        Math.round(left + xPitch * (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1)),
                        bottom + (dm.density * 18),
                        paint
                );
            }
            if (i == 0) {
                canvas.drawText(
                        "[\u30f6\u6708]",
                        Math.round(left + xPitch * (dateDiff(data.getStartDate(), cal.getTimeInMillis()) - 1)),
                        bottom + (dm.density * 32),
                        paint
                );
            }
            cal.add(Calendar.MONTH, 1);
        }
    }


    private void drawCoordLineX(Canvas canvas, DisplayMetrics dm, int left, int right, int bottom) {
        Paint paint = new Paint();
        paint.setStrokeWidth(dm.density * 1);
        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        canvas.drawLine(left, bottom, right, bottom, paint);
    }

    /**
     * Draws the axis line at the left margin and the labels min + 5i, with baselines 6 px lower so
     * the text sits near its grid line, followed by the "[cm]" unit in the top-left corner.
     */
    private void drawLabelY(Canvas canvas, DisplayMetrics dm, Point pStart, Point pEnd, int min, float yPitch, int lineCntY) {
        Paint paint = new Paint();
        paint.setStrokeWidth(dm.density * 1);
        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        canvas.drawLine((LEFT_MARGIN * dm.density), pStart.y, (LEFT_MARGIN * dm.density), pEnd.y, paint);

        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        paint.setTextSize(dm.density * 9);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < lineCntY + 1; i++) {
            canvas.drawText(
                    String.valueOf(min + (i * Y_LABEL_KIZAMI)),
                    (dm.density * (LEFT_MARGIN - PADDING)),
                    Math.round(pEnd.y + 6 - (yPitch * (i * Y_LABEL_KIZAMI))),
                    paint
            );
        }

        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(
                "[cm]",
                dm.density * 8,
                dm.density * 20,
                paint
        );
    }

    /**
     * Lines are placed at (i + 1) steps, so the bottom level at MIN_Y_VALUE is skipped.
     */
    private void drawLineY(Canvas canvas, DisplayMetrics dm, Point pStart, Point pEnd, float yPitch, int lineCntY) {
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(android.R.color.darker_gray));
        for (int i = 0; i < lineCntY; i++) {
            canvas.drawLine(
                    pStart.x,
                    Math.round(pEnd.y - (yPitch * ((i + 1) * Y_LABEL_KIZAMI))),
                    pEnd.x,
                    Math.round(pEnd.y - (yPitch * ((i + 1) * Y_LABEL_KIZAMI))),
                    paint
            );
        }
    }

    /**
     * Converts the table value at pos to a pixel y in the same way as the data points. Sex 0 reads
     * the m_ table and any other value reads the f_ table; the result is -1 past the end of the
     * table.
     */
    private int getLowValue(int sex, int pos, int min, int bottom, float yPitch) {
        if (sex == 0) { // 男
            if (m_height_low.length > pos) {
                return Math.round(bottom - (yPitch * (m_height_low[pos] - min)));
            }
        } else { // 女
            if (f_height_low.length > pos) {
                return Math.round(bottom - (yPitch * (f_height_low[pos] - min)));
            }
        }

        return -1;
    }

    private int getHighValue(int sex, int pos, int min, int bottom, float yPitch) {
        if (sex == 0) { // 男
            if (m_height_high.length > pos) {
                return Math.round(bottom - (yPitch * (m_height_high[pos] - min)));
            }
        } else { // 女
            if (f_height_high.length > pos) {
                return Math.round(bottom - (yPitch * (f_height_high[pos] - min)));
            }
        }

        return -1;
    }


    /**
     * Returns the distance between the first two pointers, or -1 when fewer than two are down.
     */
    private float GetDistance(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx;
            float dy;
            dx = ((event.getX(0) - event.getX(1)));
            dy = ((event.getY(0) - event.getY(1)));
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
        return -1;
    }

    /**
     * Writes the midpoint of the first two pointers into center; the event must hold at least two
     * pointers.
     */
    private void GetCenterPoint(MotionEvent event, PointF center) {
        center.x = (event.getX(0) + event.getX(1)) * 0.5f;
        center.y = (event.getY(0) + event.getY(1)) * 0.5f;
    }

    /**
     * Integer division truncates partial days, and the +1 makes the same day count as 1; e.g. 36
     * hours apart gives 1 + 1 = 2.
     */
    private int dateDiff(long before, long after) {
        long diff = after - before;
        int div = (int) (diff / (1000 * 60 * 60 * 24)) + 1;  // 時間 * 分 * 秒 * ミリ秒

        return div;
    }

    /**
     * The end is always the data start date plus GRAPH_TERM years, measured from date.
     */
    private int dateDiffGraphTerm(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(data.getStartDate());
        cal.add(Calendar.YEAR, GRAPH_TERM);
        return dateDiff(date, cal.getTimeInMillis());
    }

    /**
     * Save and restore run only on P and later, where clips intersect, so each clipped region is
     * bracketed by them; older versions use REPLACE clips instead.
     */
    private void setClipSave(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.save();
        }
    }

    private void setClipRestore(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.restore();
        }
    }

    /**
     * The clip matches the plot rectangle from onDraw, except that it truncates where onDraw
     * rounds.
     */
    private void setClipGraphRegion(Canvas canvas, DisplayMetrics dm, int width, int height) {
        Region.Op op = Region.Op.REPLACE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipRect(new Rect((int) (dm.density * (LEFT_MARGIN)), (int) (dm.density * (TOP_MARGIN)), width,
                    (int) (height - (dm.density * (BOTTOM_MARGIN + LIMIT_MARGIN)))));
        } else {
            canvas.clipRect(new Rect((int) (dm.density * (LEFT_MARGIN)), (int) (dm.density * (TOP_MARGIN)), width,
                    (int) (height - (dm.density * (BOTTOM_MARGIN + LIMIT_MARGIN)))), op);
        }

    }

    /**
     * The vertical bounds are divided by scale to convert screen pixels into the space of the
     * scaled canvas.
     */
    private void setClipYlabelRegion(Canvas canvas, DisplayMetrics dm, int height, float scale) {
        Region.Op op = Region.Op.REPLACE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipRect(new Rect(0,
                    (int) ((dm.density * 10) / scale),
                    (int) (dm.density * (LEFT_MARGIN)),
                    (int) ((height - (dm.density * 39)) / scale)));
        } else {
            canvas.clipRect(new Rect(0,
                    (int) ((dm.density * 10) / scale),
                    (int) (dm.density * (LEFT_MARGIN)),
                    (int) ((height - (dm.density * 39)) / scale)), op);
        }

    }

    /**
     * Covers from the left margin to width and from the plot bottom to the view bottom, in scaled
     * units.
     */
    private void setClipXlabelRegion(Canvas canvas, DisplayMetrics dm, int width, int height, float scale) {
        Region.Op op = Region.Op.REPLACE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipRect(new Rect((int) ((dm.density * LEFT_MARGIN) / scale),
                    (int) ((height - (dm.density * (BOTTOM_MARGIN + LIMIT_MARGIN))) / scale),
                    (int) (width / scale),
                    (int) (height / scale)));
        } else {
            canvas.clipRect(new Rect((int) ((dm.density * LEFT_MARGIN) / scale),
                    (int) ((height - (dm.density * (BOTTOM_MARGIN + LIMIT_MARGIN))) / scale),
                    (int) (width / scale),
                    (int) (height / scale)), op);
        }

    }


    /**
     * Returning true keeps the view receiving the rest of each gesture; no pan or zoom state is
     * changed here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return true;
    }
}
