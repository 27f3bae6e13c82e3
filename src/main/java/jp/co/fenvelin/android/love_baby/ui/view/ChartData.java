/*
 * Holds one chart series as float values keyed by long, together with a start and end key, a sex
 * field and a vertical range. putValue stores each point and widens the range so every value added
 * through it lies within minY1..maxY1.
 */
package jp.co.fenvelin.android.love_baby.ui.view;

import java.util.HashMap;
import java.util.Map;

public class ChartData {

    private float minY1;

    private float maxY1;

    private long startDate;

    private long endDate;

    private Map<Long, Float> values = null;

    private int sex;

    /**
     * The given bounds are only a starting range. putValue can lower min or raise max but never
     * narrows them.
     */
    public ChartData(float min, float max) {
        values = new HashMap<>();

        this.minY1 = min;
        this.maxY1 = max;
    }

    public float getMinY1() {
        return minY1;
    }

    public float getMaxY1() {
        return maxY1;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public Map<Long, Float> getValues() {
        return values;
    }

    public int getSex() {
        return sex;
    }

    public void setMinY1(float minY1) {
        this.minY1 = minY1;
    }

    public void setMaxY1(float maxY1) {
        this.maxY1 = maxY1;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Replaces the map without recomputing minY1 or maxY1.
     */
    public void setValues(Map<Long, Float> values) {
        this.values = values;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int size() {
        return values.size();
    }

    /**
     * With the range 50..80, adding 45 sets minY1 to 45 and adding 90 then sets maxY1 to 90. A key
     * that is already present is overwritten, but the range stays widened.
     */
    public void putValue(long key, float val) {
        if (minY1 > val) {
            minY1 = val;
        }
        if (maxY1 < val) {
            maxY1 = val;
        }
        values.put(key, val);
    }

}
