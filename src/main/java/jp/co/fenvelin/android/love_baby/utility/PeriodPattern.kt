/*
 * Each pattern pairs a year/month/day offset for the start of a recommended vaccination window
 * with one for its end. For most patterns, RecommendedVaccination.addDate adds start to the
 * birthday and then end to that start. PATTERN_11 and PATTERN_12 go through setDate instead, where
 * month and day are absolute values.
 */
package jp.co.fenvelin.android.love_baby.utility

/**
 * 推奨接種期間の開始・終了を求めるための年月日のパターン
 */
enum class PeriodPattern(val start: CalculationDate, val end: CalculationDate) {

    /**
     * Under addDate, a birthday on the 10th of month M gives the 10th of M+2 through the 9th of
     * M+3.
     */
    PATTERN_0(CalculationDate(0, 2, 0), CalculationDate(0, 1, -1)),
    PATTERN_1(CalculationDate(0, 3, 0), CalculationDate(0, 1, -1)),
    PATTERN_2(CalculationDate(0, 4, 0), CalculationDate(0, 1, -1)),
    PATTERN_3(CalculationDate(0, 5, 0), CalculationDate(0, 1, -1)),
    PATTERN_4(CalculationDate(0, 2, 140), CalculationDate(0, 1, -1)),
    PATTERN_5(CalculationDate(1, 0, 0), CalculationDate(0, 1, -1)),
    PATTERN_6(CalculationDate(1, 5, 0), CalculationDate(0, 6, -1)),
    PATTERN_7(CalculationDate(1, 6, 0), CalculationDate(0, 6, -1)),
    PATTERN_8(CalculationDate(3, 0, 0), CalculationDate(0, 1, -1)),
    PATTERN_9(CalculationDate(3, 0, 7), CalculationDate(0, 9, -8)),
    PATTERN_10(CalculationDate(4, 0, 0), CalculationDate(1, 0, -1)),
    /**
     * Under setDate, month 3 is April because Calendar months are zero-based. The window runs from
     * April 2 of birth year plus 5 to April 1 of birth year plus 6.
     */
    PATTERN_11(CalculationDate(5, 3, 2), CalculationDate(6, 3, 1)),
    PATTERN_12(CalculationDate(6, 3, 2), CalculationDate(7, 3, 1))
}
