/*
 * Computes recommended vaccination windows from a birthday in milliseconds. A table maps each
 * vaccine type to one PeriodPattern per dose, getPeriod turns the chosen pattern into start and
 * end timestamps, and getPeriodString formats them. Dose 2 of types 10 and 11 bypasses the table
 * and uses a school-year window instead. All date math uses Calendar in the default time zone, via
 * addDate for relative offsets and setDate for fixed month and day.
 */
package jp.co.fenvelin.android.love_baby.utility

import java.util.Calendar

class RecommendedVaccination {
    companion object {
        /* ワクチンの種類(vaccineType) to listOf<1回目から順に該当する推奨期間パターン> */
        private val VACCINATION_PERIOD_TABLE = mapOf<Int, List<PeriodPattern>>(
            3 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1,
                PeriodPattern.PATTERN_2,
                PeriodPattern.PATTERN_5
            ),
            4 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1,
                PeriodPattern.PATTERN_2,
                PeriodPattern.PATTERN_5
            ),
            2 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1,
                PeriodPattern.PATTERN_4
            ),
            0 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1
            ),
            1 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1,
                PeriodPattern.PATTERN_2
            ),
            6 to listOf(
                PeriodPattern.PATTERN_0,
                PeriodPattern.PATTERN_1,
                PeriodPattern.PATTERN_2,
                PeriodPattern.PATTERN_6
            ),
            7 to listOf(PeriodPattern.PATTERN_3),
            10 to listOf(PeriodPattern.PATTERN_5),
            12 to listOf(PeriodPattern.PATTERN_5, PeriodPattern.PATTERN_7),
            13 to listOf(
                PeriodPattern.PATTERN_8,
                PeriodPattern.PATTERN_9,
                PeriodPattern.PATTERN_10
            ),
            11 to listOf(PeriodPattern.PATTERN_5)
        )

        /**
         * Stringの推奨期間を取得する
         */
        @JvmOverloads
        fun getPeriodString(birthday: Long, vacCnt: Int, vaccineType: Int, withSeparate: Boolean = true) : String? {
            // A null from getPeriod stays null, while an ended window becomes an empty string in
            // periodToStr. @JvmOverloads also gives Java a three-argument form with withSeparate
            // set to true.
            val period: LongArray? = getPeriod(birthday, vacCnt, vaccineType)
            return if (period != null) {
                periodToStr(
                    period[0],
                    period[1],
                    withSeparate
                )
            } else {
                null
            }
        }

        /**
         * Births from January through March, and on April 1, take PATTERN_11; every later birthday
         * takes PATTERN_12. For example, a May birthday gets April 2 of birth year plus 6 to April
         * 1 of birth year plus 7. Both calendars start from the birthday, not from the start date.
         */
        private fun getPeriodBeforeElementarySchool(birthday: Long): LongArray {
            val period = LongArray(2)
            //birthdayはミリ秒
            val cal = Calendar.getInstance()
            cal.apply { timeInMillis = birthday }

            /*Calendar.MONTHは1月に"0"がセットされるので+1*/
            val birthMonth = cal.get(Calendar.MONTH) + 1
            val birthDay = cal.get(Calendar.DAY_OF_MONTH)

            val startCal = Calendar.getInstance().apply { timeInMillis = birthday }
            val endCal = Calendar.getInstance().apply { timeInMillis = birthday }

            if (birthMonth in 1..3 ) {
                /*PATTERN_11適用 */
                setDate(startCal, PeriodPattern.PATTERN_11.start)
                setDate(endCal, PeriodPattern.PATTERN_11.end)
            }
            else if (birthMonth == 4 && birthDay == 1 ) {
                /* 4月1日生まれはPATTERN_11 */
                setDate(startCal, PeriodPattern.PATTERN_11.start)
                setDate(endCal, PeriodPattern.PATTERN_11.end)
            } else if ( birthMonth == 4 && birthDay in 2..30 ) {
                /* 4月2日以降生まれはPATTERN_12 */
                setDate(startCal, PeriodPattern.PATTERN_12.start)
                setDate(endCal, PeriodPattern.PATTERN_12.end)
            } else {
                /* 5月生まれ以降はPATTERN_12 */
                setDate(startCal, PeriodPattern.PATTERN_12.start)
                setDate(endCal, PeriodPattern.PATTERN_12.end)
            }

            startCal?.apply { DateUtil.truncateTime(this) }
            endCal?.apply { DateUtil.truncateTime(this) }
            period[0] = startCal.timeInMillis
            period[1] = endCal.timeInMillis
            return period
        }

        /**
         * Returns null for a null, zero or negative birthday, an unknown vaccineType, or a vacCnt
         * beyond the type's list. vacCnt counts doses from 1.
         */
        fun getPeriod(birthday: Long?, vacCnt: Int, vaccineType: Int) : LongArray? {

            val pattern: List<PeriodPattern>? = VACCINATION_PERIOD_TABLE.get(vaccineType)
            var period: LongArray? = null

            if (birthday == null || birthday <= 0 || pattern == null) {
                return period
            } else {
                /* 2回目は生年月日の月日から期間を算出 */
                if ((vaccineType == 10 || vaccineType == 11) && vacCnt == 2) {
                    return getPeriodBeforeElementarySchool(birthday)
                }

                if (pattern.size < vacCnt) {
                    // vacCntは1始まりなので添え字はvacCnt-1
                    // VACCINATION_PERIOD_TABLEにvacCntに対応する定義が無い場合は推奨期間なしのnullを返す
                    return period
                }

                /**
                 * 指定した回数の推奨接種期間を表すパターンのオブジェクトを取得
                 */
                val recommendPeriod: PeriodPattern = pattern[vacCnt - 1]

                // 誕生日を基準に開始日、開始日を基準に終了日をCalendarで取得する
                val sCal = Calendar.getInstance()
                sCal.apply { timeInMillis = birthday }
                addDate(sCal, recommendPeriod.start)
                DateUtil.truncateTime(sCal)

                // The end is built from the truncated start, not from the birthday. So each
                // pattern's end offset measures the window's length.
                val eCal = Calendar.getInstance().also { eCal -> eCal.timeInMillis = sCal.timeInMillis }
                addDate(eCal, recommendPeriod.end)
                DateUtil.truncateTime(eCal)

                period = longArrayOf(sCal.timeInMillis, eCal.timeInMillis)
            }

            return period

        }

        /**
         * 推奨接種期間を文字列に変換
         * @return String 推奨接種期間を示す文字列(終了日を過ぎている場合は空文字)
         */

        private fun periodToStr(start: Long, end: Long, withSeparate: Boolean): String {
            // Only the end date decides here. A window that has started but not yet ended is still
            // shown in full.
            if (DateUtil.isPast(end)) {
                return ""
            } else if (withSeparate) {
                // withSeparate puts DateUtil.LINE_SEPARATOR between the tilde and the end date.
                // Otherwise the tilde joins the two dates directly.
                return DateUtil.SDFDATE.format(start) + "〜" + DateUtil.LINE_SEPARATOR + DateUtil.SDFDATE.format(end)
            } else {
                return DateUtil.SDFDATE.format(start) + "〜" + DateUtil.SDFDATE.format(end)
            }
        }

        /**
         * CalculationDateの日付にカレンダーの日付を加算
         *
         * @param cal 計算に使う基準となるCalendar
         * @param addition 加算する年月日
         */

        private fun addDate(cal: Calendar, addition: CalculationDate) {

            // The order is year, then month, then day. Calendar.add pins the day when the target
            // month is shorter. A start on the 31st, plus one month into a 30-day month, lands on
            // the 30th, and the -1 day then gives the 29th.
            cal.add(Calendar.YEAR, addition.year)
            cal.add(Calendar.MONTH, addition.month)
            cal.add(Calendar.DAY_OF_MONTH, addition.day)

        }

        /**
         * カレンダーの年はCalculationDateの年数を加算し、月日はCalculationDateの月日にセット
         */
        private fun setDate(cal: Calendar, setting: CalculationDate) {

            // Unlike addDate, month and day are assigned, not added, so the birthday's own month
            // and day are discarded.
            cal.add(Calendar.YEAR, setting.year)
            cal.set(Calendar.MONTH, setting.month)
            cal.set(Calendar.DAY_OF_MONTH, setting.day)

        }
    }
}
