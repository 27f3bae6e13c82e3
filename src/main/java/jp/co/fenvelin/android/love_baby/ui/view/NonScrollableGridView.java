/*
 * Measures the grid with an almost unlimited height, so it lays out every row instead of
 * scrolling. It also turns a finger lift over empty space into a callback.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows (so it can sit inside a scrolling list) and reports
 * taps that hit no cell.
 */
public class NonScrollableGridView extends GridView {

    public interface OnNoItemClickListener {
        void onNoItemClick();
    }

    /**
     * Null until set; while it is null, every touch goes to the GridView unchanged.
     */
    private OnNoItemClickListener onNoItemClickListener;

    public NonScrollableGridView(Context context) {
        super(context);
    }

    public NonScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        onNoItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit in the
        // rest. AT_MOST with that bound lets the grid take the full height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the lift counts, so down and move events still reach the GridView. A lift over a
        // cell also goes on to the normal item click.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && onNoItemClickListener != null
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            onNoItemClickListener.onNoItemClick();
            // The lift is consumed, so the GridView never sees the end of this gesture.
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
