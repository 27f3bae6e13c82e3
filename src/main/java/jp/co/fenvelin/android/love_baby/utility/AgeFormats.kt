/*
 * Turns a birthday in epoch milliseconds into a display string, with one enum constant per style,
 * each implementing AgeFormat.getAge. The year-and-month styles split the month count from
 * DateUtil.getKeikaMonthAndDay into years and remaining months. The day and week styles work from
 * DateUtil.getAfterBirthdayDays. Every style measures up to the current time, and any negative
 * count, such as for a future birthday, is shown as zero. A null birthday yields a zero string.
 */
package jp.co.fenvelin.android.love_baby.utility

import java.util.Date
import java.util.Locale

enum class AgeFormats : AgeFormat {
    y歳mヶ月_JA {
        override fun getAge(birthday: Long?): String {
            return if (birthday == null) {
                "0歳0ヶ月"
            } else {
                val noFutureDate = Date()
                val birthDate = Date(birthday)
                val diff = DateUtil.getKeikaMonthAndDay(birthDate, noFutureDate)
                // Example: 22 elapsed months gives 22 / 12 = 1 year and 22 % 12 = 10 months, shown
                // as 1歳10ヶ月.
                val month = if (diff.first > 0) diff.first / 12 else 0
                val belowMonth = if (diff.first > 0) diff.first % 12 else 0
                "${month}歳$belowMonth" + "ヶ月"
            }
        }
    },
    y歳mヶ月_EN {
        override fun getAge(birthday: Long?): String {
            return if (birthday == null) {
                "00y00m"
            } else {
                val noFutureDate = Date()
                val birthDate = Date(birthday)
                val diff = DateUtil.getKeikaMonthAndDay(birthDate, noFutureDate)
                val month = if (diff.first > 0) diff.first / 12 else 0
                val belowMonth = if (diff.first > 0) diff.first % 12 else 0
                // The two-digit zero padding turns 22 months into 01y10m.
                String.format(Locale.JAPAN, "%02dy%02dm", month, belowMonth)
            }
        }
    },
    y歳mヶ月d日 {
        override fun getAge(birthday: Long?): String {
            return if (birthday == null) {
                "0歳0ヶ月0日"
            } else {
                val noFutureDate = Date()
                val birthDate = Date(birthday)
                val diff = DateUtil.getKeikaMonthAndDay(birthDate, noFutureDate)
                val month = if (diff.first > 0) diff.first / 12 else 0
                val belowMonth = if (diff.first > 0) diff.first % 12 else 0
                // The day part is the second half of the pair, the days past the last whole month.
                val day = if (diff.second > 0) diff.second else 0
                "${month}歳${belowMonth}ヶ月${day}日"
            }
        }
    },
    mヶ月d日 {
        override fun getAge(birthday: Long?): String {
            return if (birthday == null) {
                "0ヶ月0日"
            } else {
                val noFutureDate = Date()
                val birthDate = Date(birthday)
                val diff = DateUtil.getKeikaMonthAndDay(birthDate, noFutureDate)
                // Unlike the year-based styles, this keeps the full month count, so 22 months and
                // 2 days reads 22ヶ月2日.
                val belowMonth = if (diff.first > 0) diff.first else 0
                val day = if (diff.second > 0) diff.second else 0
                "${belowMonth}ヶ月${day}日"
            }
        }
    },
    生後d日 {
        override fun getAge(birthday: Long?): String {
            // Unlike the other styles, this result carries a leading space and parentheses.
            DateUtil.getAfterBirthdayDays(birthday).let {
                return if (it > 0) {
                    " (生後${it}日)"
                } else {
                    " (生後0日)"
                }
            }
        }
    },
    w週d日 {
        override fun getAge(birthday: Long?): String {
            DateUtil.getAfterBirthdayDays(birthday).let {
                // Example: 17 days gives 17 / 7 = 2 weeks and 17 % 7 = 3 days, shown as 2週3日.
                return if (it > 0) {
                    "${it / 7}週${it % 7}日"
                } else {
                    "0週0日"
                }
            }
        }
    },
    d日 {
        override fun getAge(birthday: Long?): String {
            DateUtil.getAfterBirthdayDays(birthday).let {
                return if (it > 0) {
                    "${it}日"
                } else {
                    "0日"
                }
            }
        }
    },
}
