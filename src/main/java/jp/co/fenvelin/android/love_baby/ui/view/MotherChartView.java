/*
 * Draws a date-based line chart from a ChartData, with horizontal gridlines, a date axis labelled
 * every 28 days, and the values joined as a blue polyline. Both setData and setTitleHeight must be
 * called before layout. A zero title height makes onMeasure keep the default size and onDraw draw
 * nothing, while any nonzero height reads the data in both passes. onMeasure sizes the width from
 * the day span so that onDraw can space the days evenly, and both count days inclusively through
 * dateDiff.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeSet;

import jp.co.fenvelin.android.love_baby.utility.Log;

/**
 * 
 * 目標チャートView
 */
public class MotherChartView extends View {

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param attrs 属性
     */
    public MotherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    /**
     * グラフデータ
     */
    private ChartData data = null;

    /**
     * タイトル領域高
     */
    private int titleHeight = 0;

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (titleHeight == 0) {
            return;
        }

        Log.d("LOVE_BABY", "onMeasure");
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        // The span is clamped to 28 days so the chart never shrinks below one 28-day label
        // interval.
        int days = dateDiff(this.data.getStartDate(), this.data.getEndDate());
        if (days < 28) {
            days = 28;
        }

        Log.d("LOVE_BABY",
                "onMeasure:" + (metrics.widthPixels - 23 * 2 * metrics.density));
        Log.d("LOVE_BABY", "onMeasure:" + (days + 30) * metrics.density);
        // Width is the screen width less 23dp on each side, unless one dp per day plus a 30dp
        // margin needs more; height is always titleHeight. Example at density 2 on a 1080px
        // screen: 600 days need 630*2 = 1260, which exceeds 1080-92 = 988, so the view is 1260px
        // wide; 60 days need only 180, so it takes 988.
        if (metrics.widthPixels - 23 * 2 * metrics.density < (days + 30)
                * metrics.density) {
            this.setMeasuredDimension(
                    (int) ((days + 30) * metrics.density),
                    this.titleHeight);
        } else {
            this.setMeasuredDimension(
                    (int) (metrics.widthPixels - 23 * 2 * metrics.density),
                    this.titleHeight);
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (this.titleHeight == 0) {
            return;
        }

        Log.d("LOVE_BABY", "onDraw");
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        Log.d("LOVE_BABY", "Width:" + this.getWidth());
        Log.d("LOVE_BABY", "Height:" + this.getHeight());
        Log.d("LOVE_BABY", "Density:" + metrics.density);

        // The plot leaves 30dp below for the date labels, 30dp at the top and 30dp on the right. Y
        // grows downward, so startY is the baseline and endY is the top.
        int startX = 0;
        int endX = Math.round(this.getWidth() - 30 * metrics.density);
        int startY = Math.round(this.getHeight() - 30 * metrics.density);
        int endY = Math.round(30 * metrics.density);

        // The value range is widened to multiples of 10: a minimum of 47.3 becomes 47.3 - 7.3 =
        // 40, a maximum of 52.1 becomes 52.1 + 7.9 = 60, and rangeY is 20.
        int minY = Math.round(this.data.getMinY1()
                - this.data.getMinY1() % 10);
        int maxY = Math.round(this.data.getMaxY1()
                + ((this.data.getMaxY1() % 10) == 0 ? 0 : 10
                        - this.data.getMaxY1() % 10));
        int rangeY = maxY - minY;

        // rangeY2 is pixels per value unit, and keta counts gridlines 5 units apart. A range of 20
        // gives 4 lines, at 5, 10, 15 and 20 above the baseline, and the last of these lands on
        // endY.
        float rangeY2 = (startY - endY) / (float) rangeY;
        int keta = rangeY / 5;

        Paint paint = new Paint();
        paint.setColor(this.getContext().getResources()
                .getColor(android.R.color.white));
        paint.setStyle(Style.FILL);
        RectF rectf = new RectF(0, 0, this.getWidth(), this.getHeight());
        canvas.drawRect(rectf, paint);

        paint.setStrokeWidth(1 * metrics.density);
        paint.setColor(this.getContext().getResources()
                .getColor(android.R.color.darker_gray));
        for (int i = 0; i < keta; i++) {
            canvas.drawLine(startX,
                    Math.round(startY - rangeY2 * (i + 1) * 5),
                    endX,
                    Math.round(startY - rangeY2 * (i + 1) * 5),
                    paint);
        }

        paint.setColor(this.getContext().getResources()
                .getColor(android.R.color.black));
        canvas.drawLine(startX, startY, endX, startY, paint);

        int days = dateDiff(this.data.getStartDate(), this.data.getEndDate());
        // Same floor as onMeasure. It keeps keta2 at least 1 and days above zero, so rangeX1 never
        // divides by zero.
        if (days < 28) {
            days = 28;
        }

        // keta2 counts whole 28-day intervals, rangeX1 is pixels per 28 days and rangeX2 is pixels
        // per day. Example: 60 days across 600px give keta2 2, rangeX1 280 and rangeX2 10.
        int keta2 = days / 28;

        float rangeX1 = (endX - startX) * 28 / (float) days;
        float rangeX2 = (endX - startX) / (float) days;

        Log.d("LOVE_BABY", "rangeX2:" + rangeX2);

        // カレンダーを準備
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.data.getStartDate());

        // Draws keta2 + 1 labels in M/d form, each with a gray vertical gridline, starting at the
        // start date; 60 days give labels at days 0, 28 and 56.
        for (int i = 0; i < keta2 + 1; i++) {
            paint.setColor(this.getContext().getResources()
                    .getColor(android.R.color.black));
            paint.setTextSize(9 * metrics.density);
            paint.setTextAlign(Align.LEFT);
            SimpleDateFormat formater = new SimpleDateFormat("M/d");
            String text = formater.format(calendar.getTime());

            canvas.drawText(text,
                    Math.round(startX + rangeX1 * i),
                    startY + 18 * metrics.density,
                    paint);

            // The calendar advances only after formatting, so each label sits 28 days after the
            // previous one.
            calendar.add(Calendar.DATE, 28);

            paint.setColor(this.getContext().getResources()
                    .getColor(android.R.color.darker_gray));
            canvas.drawLine(Math.round(startX + rangeX1 * i),
                    endY,
                    Math.round(startX + rangeX1 * i),
                    startY,
                    paint);
        }

        // Keys are copied into a TreeSet so the points are plotted in ascending time order,
        // whatever order the map iterates in.
        Iterator<Long> iterator = new TreeSet<Long>(this.data.getValues()
                .keySet()).iterator();

        // pts follows the Canvas.drawLines layout of four floats per segment. Points A, B and C
        // fill it as A, B, B, C: the first point writes only its own pair, and each later point
        // first repeats the previous pair.
        float[] pts = new float[this.data.getValues().size() * 4];
        paint.setColor(Color.BLUE);
        Long key;
        int index = 0;
        float posX;
        while (iterator.hasNext()) {
            key = iterator.next();
            // Because dateDiff is inclusive, subtracting 1 puts the start date at startX and each
            // later day rangeX2 further right. A value's y is its distance above minY times
            // rangeY2.
            posX = Math.round(startX + rangeX2
                    * (dateDiff(this.data.getStartDate(), key) - 1));
            canvas.drawCircle(
                    posX,
                    Math.round(startY
                            - rangeY2
                            * (this.data.getValues().get(key) - minY)),
                    2 * metrics.density,
                    paint);
            // 前の線分の終点を次の線分の始点として複製
            if (index >= 4) {
                pts[index] = pts[index - 2];
                index++;
                pts[index] = pts[index - 2];
                index++;
            }
            pts[index++] = Math.round(startX
                    + rangeX2
                    * (dateDiff(this.data.getStartDate(), key) - 1));
            pts[index++] = Math.round(startY
                    - rangeY2
                    * (this.data.getValues().get(key) - minY));
        }
        // Segments need at least two points; with a single value only its dot is drawn.
        if (index >= 4) {
            canvas.drawLines(pts, paint);
        }
    }

    /**
     * Returns the whole days between two millisecond instants plus one: the same instant gives 1
     * and exactly 24 hours later gives 2. Partial days are truncated by the integer division.
     */
    private int dateDiff(long startDate, long endDate) {

        long diff = (endDate - startDate) / (1000 * 60 * 60 * 24);
        return (int) diff + 1;
    }
}
