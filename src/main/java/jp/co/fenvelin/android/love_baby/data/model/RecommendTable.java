/*
 * Holds one row of a recommended vaccination schedule: a timetable index, a start time in epoch
 * milliseconds, and a list of VacKey entries. Each VacKey pairs a vaccine info position with a
 * 1-based dose number. VacKey is a non-static inner class, so a key needs an enclosing table; it
 * is made through newVacKey() and then appended with addVacKey().
 */
package jp.co.fenvelin.android.love_baby.data.model;

import java.util.ArrayList;
import java.util.List;

public class RecommendTable {
    private int vacTimeTableIndex;
    private List<VacKey> vacKeys = new ArrayList<>();
    private long startTime;

    public class VacKey {
        private int vacInfoIndex;
        private int cnt;

        public int getVacInfoIndex() {
            return vacInfoIndex;
        }

        public void setVacInfoIndex(int vacInfoIndex) {
            this.vacInfoIndex = vacInfoIndex;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }

    public int getVacTimeTableIndex() {
        return vacTimeTableIndex;
    }

    public void setVacTimeTableIndex(int vacTimeTableIndex) {
        this.vacTimeTableIndex = vacTimeTableIndex;
    }



    /**
     * Returns the live list, so changes made by callers alter this table.
     */
    public List<VacKey> getVacKeys() {
        return vacKeys;
    }

    public void setVacKeys(List<VacKey> vacKeys) {
        this.vacKeys = vacKeys;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public VacKey newVacKey() {
        return new VacKey();
    }

    public void addVacKey(VacKey vacKey) {
        vacKeys.add(vacKey);
    }
}
