package jp.co.fenvelin.android.love_baby.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class MotherChartTitleView extends View {

    private ChartData data = null;

    public MotherChartTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int top = Math.round((dm.density * (30)));
        int bottom = Math.round((getHeight() - (dm.density * (30))));

        // Rounds min down and max up to tens; e.g. min 47 and max 62 give 40 and 70, while a max
        // of 60 stays 60.
        int minY1 = Math.round(data.getMinY1() - (data.getMinY1() % 10));
        int maxY1 = Math.round(data.getMaxY1() + (data.getMaxY1() % 10 == 0 ? 0 : 10 - (data.getMaxY1() % 10)));

        int rangeY1 = maxY1 - minY1;

        float yPitch = (float) (bottom - top) / (rangeY1);

        // A range of 30 gives 6 steps of 5, drawn as 7 labels from 40 to 70.
        int lineCnt = rangeY1 / 5;

        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(android.R.color.white));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);

        paint.setStrokeWidth(dm.density * 1);
        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        canvas.drawLine((30 * dm.density), top, (30 * dm.density), bottom, paint);

        paint.setColor(getContext().getResources().getColor(android.R.color.black));
        paint.setTextSize(dm.density * 9);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < lineCnt + 1; i++) {
            canvas.drawText(
                    String.valueOf(minY1 + (i * 5)),
                    (dm.density * ( 30 - 8)),
                    Math.round(bottom + 6 - (yPitch * (i * 5))),
                    paint
            );
        }

        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(
                "[Kg]",
                dm.density * 8,
                dm.density * 20,
                paint
        );

    }
}
