/*
 * Describes vaccination windows with two fixed tables. Each VacTimeTable row holds six offsets:
 * years, months and days added to the birth time to get a window start, then years, months and
 * days added to that start to get its end. Each VacPeriodTable entry belongs to the vaccine at the
 * same position in VacInfoDatas and lists one timetable row per dose. The constructor names each
 * vaccine from string resources and attaches its rows. getPeriod turns a birth time and a dose
 * number into a window. createRecommendTable inverts the mapping into a per-row list of due doses,
 * plus a row for the year before elementary school.
 */
package jp.co.fenvelin.android.love_baby.data.model;

import android.content.Context;

import java.util.Calendar;

import jp.co.fenvelin.android.love_baby.R;
import jp.co.fenvelin.android.love_baby.utility.DateUtil;

public class VaccineInfoManager {

    public static final int VAC_INFURU_LMT = 99;
    public static final int VAC_HIBU_LMT = 4;
    public static final int VAC_POLIO_LMT = 2;
    public static final int VAC_POLIO_FU_LMT = 4;
    public static final int VAC_DPT_LMT = 4;
    public static final int VAC_DPTIPV_LMT = 4;
    public static final int VAC_HAIENKYUKIN_LMT = 4;
    public static final int VAC_MIZUBOUSOU_LMT = 2;
    public static final int VAC_BTYPE_LMT = 3;
    public static final int VAC_BCG_LMT = 1;
    public static final int VAC_MASHIN_LMT = 2;
    public static final int VAC_ROTA2_LMT = 2;
    public static final int VAC_ROTA3_LMT = 3;
    public static final int VAC_NIHONNOUEN_LMT = 3;
    public static final int VAC_OTAFUKU_LMT = 2;


    /**
     * Example: for a child born on the 10th of a month, row 0 {0,2,0,0,1,-1} starts on the 10th
     * two months later and ends one month minus one day after that, on the 9th. Row 9
     * {3,0,7,0,9,-8} starts three years and seven days after birth, and ends nine months less
     * eight days after that start.
     */
    public static int[][] VacTimeTable = {
            {0, 2, 0, 0, 1, -1},
            {0, 3, 0, 0, 1, -1},
            {0, 4, 0, 0, 1, -1},
            {0, 5, 0, 0, 1, -1},
            {0, 2, 140, 0, 1, -1},
            {1, 0, 0, 0, 1, -1},
            {1, 5, 0, 0, 6, -1},
            {1, 6, 0, 0, 6, -1},
            {3, 0, 0, 0, 1, -1},
            {3, 0, 7, 0, 9, -8},
            {4, 0, 0, 1, 0, -1}
    };

    /**
     * Entry k of row i is the timetable row for dose k+1 of vaccine position i, so {0,1,2,5} puts
     * dose 1 at row 0 and dose 4 at row 5. The last row is null, so that vaccine gets no period
     * table, and getPeriod returns null for it.
     */
    public static int[][] VacPeriodTable = {
            {0, 1, 2, 5},
            {0, 1, 2, 5},
            {0, 1, 4},
            {0, 1},
            {0, 1, 2},
            {1, 2, 3, 6},
            {3},
            {5},
            {5, 7},
            {8, 9, 10},
            {5},
            null
    };

    /**
     * Order matters: the constructor pairs VacInfoDatas[i] with VacPeriodTable[i] by index, and
     * MASHIN_VAC_INFO_POS and OTAFUKU_VAC_INFO_POS point at positions 7 and 10. Each manager gets
     * its own instances, which its constructor then fills in.
     */
    private VaccineInfoModel[] VacInfoDatas = new VaccineInfoModel[]{
            new VaccineInfoModel(3, 4, true, 0, false),
            new VaccineInfoModel(4, 4, true, 1, false),
            new VaccineInfoModel(2, 3, true, 2, false),
            new VaccineInfoModel(0, 2, true, 3, true),
            new VaccineInfoModel(1, 3, true, 4, true),
            new VaccineInfoModel(6, 4, true, 5, false),
            new VaccineInfoModel(7, 1, true, 6, true),
            new VaccineInfoModel(10, 2, true, 7, true),
            new VaccineInfoModel(12, 2, true, 8, true),
            new VaccineInfoModel(13, 3, true, 9, false),
            new VaccineInfoModel(11, 2, false, 0, true),
            new VaccineInfoModel(14, 99, false, 1, false),
    };

    /**
     * Column indexes into one VacTimeTable row; the END columns are offsets from the start, not
     * from birth.
     */
    private static final int START_YEAR = 0;
    private static final int START_MONTH = 1;
    private static final int START_DAY = 2;
    private static final int END_YEAR = 3;
    private static final int END_MONTH = 4;
    private static final int END_DAY = 5;

    /**
     * Positions in VacInfoDatas and VacPeriodTable whose dose 2 createRecommendTable places in
     * table row 11.
     */
    private static final int MASHIN_VAC_INFO_POS = 7;
    private static final int OTAFUKU_VAC_INFO_POS = 10;

    /**
     * Each name is taken from vaccine_regular or vaccine_any, chosen by isVac_regular, at the
     * model's list index. A resource array shorter than that index throws
     * ArrayIndexOutOfBoundsException.
     */
    public VaccineInfoManager(Context context) {
        String[] vacRegularNames = context.getResources().getStringArray(R.array.vaccine_regular);
        String[] vacAnyNames = context.getResources().getStringArray(R.array.vaccine_any);

        for (int i = 0; i < VacInfoDatas.length; i++) {
            String name;
            if (VacInfoDatas[i].isVac_regular()) {
                name = vacRegularNames[VacInfoDatas[i].getVac_list_index()];
            } else {
                name = vacAnyNames[VacInfoDatas[i].getVac_list_index()];
            }
            VacInfoDatas[i].setVac_name(name);
            int[][] periodTable = null;
            if (VacPeriodTable[i] != null) {
                periodTable = new int[VacPeriodTable[i].length][];
                for (int index = 0; index < VacPeriodTable[i].length; index++) {
                    // The period table holds the same row arrays as VacTimeTable, not copies, so
                    // changing a row there affects every vaccine that uses it.
                    periodTable[index] = VacTimeTable[VacPeriodTable[i][index]];
                }
            }
            VacInfoDatas[i].setPeriodTable(periodTable);
        }
    }

    /**
     * Builds fresh models with names but never calls setPeriodTable, unlike the constructor; these
     * are separate from any manager's instances.
     */
    public static VaccineInfoModel[] getVaccineInfoList(Context context) {
        String[] vacRegularNames = context.getResources().getStringArray(R.array.vaccine_regular);
        String[] vacAnyNames = context.getResources().getStringArray(R.array.vaccine_any);
        VaccineInfoModel[] VacInfoDatas = new VaccineInfoModel[]{
                new VaccineInfoModel(3, 4, true, 0, false, vacRegularNames[0]),
                new VaccineInfoModel(4, 4, true, 1, false, vacRegularNames[1]),
                new VaccineInfoModel(2, 3, true, 2, false, vacRegularNames[2]),
                new VaccineInfoModel(0, 2, true, 3, true, vacRegularNames[3]),
                new VaccineInfoModel(1, 3, true, 4, true, vacRegularNames[4]),
                new VaccineInfoModel(6, 4, true, 5, false, vacRegularNames[5]),
                new VaccineInfoModel(7, 1, true, 6, true, vacRegularNames[6]),
                new VaccineInfoModel(10, 2, true, 7, true, vacRegularNames[7]),
                new VaccineInfoModel(12, 2, true, 8, true, vacRegularNames[8]),
                new VaccineInfoModel(13, 3, true, 9, false,vacRegularNames[9]),
                new VaccineInfoModel(11, 2, false, 0, true,vacAnyNames[0]),
                new VaccineInfoModel(14, 99, false, 1, false,vacAnyNames[1]),
        };

        return VacInfoDatas;
    }

    public static VaccineInfoModel getByType(Context context, int type) {
        // Builds a whole manager on each call, re-reading both string arrays, then returns the
        // first model with that type, or null if none matches.
        VaccineInfoManager manager = new VaccineInfoManager(context);
        for (int i = 0; i < manager.VacInfoDatas.length; i++) {
            if (manager.VacInfoDatas[i].getVac_type() == type) {
                return manager.VacInfoDatas[i];
            }
        }
        return null;
    }

    public VaccineInfoModel[]  getVacInfoDatas() {
        return VacInfoDatas;
    }

    /**
     * vacTimes is 1-based: dose 1 reads row 0 of the period table, and a value of 0 or one past
     * the table's length throws ArrayIndexOutOfBoundsException. A birth time of 0 or less, or a
     * model without a period table, yields null.
     */
    public static long[] getPeriod(long birthLong, int vacTimes, VaccineInfoModel info) {
        if (birthLong > 0 && info.getPeriodTable() != null) {
            // Dose 2 of types 10 and 11 is checked before the table is indexed, so it takes the
            // school-year window and needs no table row.
            if ((info.getVac_type() == 10 || info.getVac_type() == 11) && vacTimes == 2)
                return getPeriodBeforeElementarySchool(birthLong);
            long[] period = new long[2];
            int[] dateArr = info.getPeriodTable()[vacTimes - 1];
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(birthLong);
            // Offsets are added year, then month, then day. Calendar clamps the day when a month
            // is shorter, so a birth on the 31st plus one month lands on that month's last day.
            start.add(Calendar.YEAR, dateArr[START_YEAR]);
            start.add(Calendar.MONTH, dateArr[START_MONTH]);
            start.add(Calendar.DATE, dateArr[START_DAY]);

            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(start.getTimeInMillis());

            end.add(Calendar.YEAR, dateArr[END_YEAR]);
            end.add(Calendar.MONTH, dateArr[END_MONTH]);
            end.add(Calendar.DATE, dateArr[END_DAY]);

            // Both ends are moved to midnight in the default time zone after the arithmetic, so
            // the window covers whole days.
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);

            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);

            period[0] = start.getTimeInMillis();
            period[1] = end.getTimeInMillis();
            return period;
        }
        return null;
    }

    /**
     * Returns start and end in epoch milliseconds at local midnight. Example: a birth in March of
     * year Y gives April 2 of Y+5 to April 1 of Y+6, while a birth on April 2 of Y gives April 2
     * of Y+6 to April 1 of Y+7.
     */
    public static long[] getPeriodBeforeElementarySchool(long birth) {
        long[] period = new long[2];
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);

        int month = birthCal.get(Calendar.MONTH);
        month++;
        int day = birthCal.get(Calendar.DAY_OF_MONTH);

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(birth);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(birth);

        // The first two branches compute the same result, and so do the last two, so the only
        // cutoff is April 1: births from January 1 to April 1 get the earlier year.
        if (month >= 1 && month <= 3) {//1~3月
            start.add(Calendar.YEAR, 5);
            // Month and day are set after the year is added, so the birth day matters only through
            // the cutoff.
            start.set(Calendar.MONTH, Calendar.APRIL);
            start.set(Calendar.DAY_OF_MONTH, 2);

            end.add(Calendar.YEAR, 6);
            end.set(Calendar.MONTH, Calendar.APRIL);
            end.set(Calendar.DAY_OF_MONTH, 1);
        } else if (month == 4 && day == 1) {//4月1日
            start.add(Calendar.YEAR, 5);
            start.set(Calendar.MONTH, Calendar.APRIL);
            start.set(Calendar.DAY_OF_MONTH, 2);

            end.add(Calendar.YEAR, 6);
            end.set(Calendar.MONTH, Calendar.APRIL);
            end.set(Calendar.DAY_OF_MONTH, 1);
        } else if (month == 4 && day >= 2 && day <= 30) {//4月2~30日
            start.add(Calendar.YEAR, 6);
            start.set(Calendar.MONTH, Calendar.APRIL);
            start.set(Calendar.DAY_OF_MONTH, 2);
            end.add(Calendar.YEAR, 7);
            end.set(Calendar.MONTH, Calendar.APRIL);

            end.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            start.add(Calendar.YEAR, 6);
            start.set(Calendar.MONTH, Calendar.APRIL);
            start.set(Calendar.DAY_OF_MONTH, 2);

            end.add(Calendar.YEAR, 7);
            end.set(Calendar.MONTH, Calendar.APRIL);
            end.set(Calendar.DAY_OF_MONTH, 1);
        }

        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        period[0] = start.getTimeInMillis();
        period[1] = end.getTimeInMillis();
        return period;
    }


    /**
     * Returns an empty string once end is past, as judged by DateUtil.isPast. Otherwise it returns
     * start and end formatted by DateUtil.SDFDATE, joined by a wave dash (U+301C) and a line
     * separator.
     */
    public static String periodToStr(long start, long end) {
        if( DateUtil.isPast(end) ) {
            return "";
        }
        return DateUtil.SDFDATE.format(start) + "\u301c" + DateUtil.LINE_SEPARATOR + DateUtil.SDFDATE.format(end);

    }

    /**
     * Returns 12 tables indexed by timetable row: 0 to 10 come from VacTimeTable, and 11 is the
     * pre-school row. Example: row 5 gets the keys (0,4), (1,4), (7,1), (8,1) and (10,1) as
     * vaccine position and dose, because row 5 is entry 3 of positions 0 and 1 and entry 0 of
     * positions 7, 8 and 10.
     */
    public static RecommendTable[] createRecommendTable(long birthLong) {
        // Fixed length: 11 VacTimeTable rows plus index 11, so adding timetable rows also requires
        // growing this array.
        RecommendTable[] tables = new RecommendTable[12];
        for (int timetableIndex = 0; timetableIndex < VacTimeTable.length; timetableIndex++) {
            int[] tableData = VacTimeTable[timetableIndex];
            RecommendTable recommendTable = new RecommendTable();
            recommendTable.setVacTimeTableIndex(timetableIndex);

            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(birthLong);

            start.add(Calendar.YEAR, tableData[0]);
            start.add(Calendar.MONTH, tableData[1]);
            // Only the three start offsets are used here; the end columns are ignored, and the
            // result is set to local midnight.
            start.add(Calendar.DAY_OF_MONTH, tableData[2]);

            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);

            recommendTable.setStartTime(start.getTimeInMillis());

            for (int index1 = 0; index1 < VaccineInfoManager.VacPeriodTable.length; index1++) {
                // Position 11 has no entry, so that vaccine never appears in any row.
                if (VaccineInfoManager.VacPeriodTable[index1] == null) {
                    continue;
                }
                for (int index2 = 0; index2 < VaccineInfoManager.VacPeriodTable[index1].length; index2++) {
                    if (timetableIndex == VaccineInfoManager.VacPeriodTable[index1][index2]) {
                        RecommendTable.VacKey vacKey = recommendTable.newVacKey();

                        vacKey.setCnt(index2 + 1);
                        vacKey.setVacInfoIndex(index1);
                        recommendTable.addVacKey(vacKey);
                        // break keeps one key per vaccine per row, taking the first dose listed at
                        // that row.
                        break;
                    }
                }
            }

            tables[timetableIndex] = recommendTable;
        }

        // Second doses given in the year before elementary school
        {
            RecommendTable.VacKey vacKey = null;
            RecommendTable recommendTable = new RecommendTable();
            recommendTable.setVacTimeTableIndex(11);
            // Only the window start is stored; both keys record dose 2, at positions 7 and 10.
            long[] period = getPeriodBeforeElementarySchool(birthLong);
            recommendTable.setStartTime(period[0]);
            vacKey = recommendTable.newVacKey();
            vacKey.setCnt(2);
            vacKey.setVacInfoIndex(MASHIN_VAC_INFO_POS);
            recommendTable.addVacKey(vacKey);
            vacKey = recommendTable.newVacKey();
            vacKey.setCnt(2);
            vacKey.setVacInfoIndex(OTAFUKU_VAC_INFO_POS);
            recommendTable.addVacKey(vacKey);
            tables[11] = recommendTable;
        }
        return tables;
    }
}
