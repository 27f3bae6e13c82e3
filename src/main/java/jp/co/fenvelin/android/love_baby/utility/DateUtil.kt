/*
 * Provides date helpers for ages and day counts: a month-and-day difference between two dates, and
 * day differences based on local calendar dates in the system default zone. Shared formatters live
 * as single instances on the object, with @JvmField exposing them to Java as plain fields.
 * Top-level extension functions convert between epoch milliseconds, LocalDate and Firebase
 * Timestamp.
 */
package jp.co.fenvelin.android.love_baby.utility

import java.time.ZoneId
import java.time.LocalDateTime
import java.time.Instant
import com.google.firebase.Timestamp
import androidx.core.util.Pair
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object DateUtil {
    /**
     * Milliseconds in one day: 86,400,000.
     */
    private const val ONE_DATE_TIME = (1000 * 60 * 60 * 24).toLong()
    @JvmField
    val SDFDATE = SimpleDateFormat("yyyy年MM月dd日(E)", Locale.JAPAN)

    @JvmField
    val BIRTHDAY_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日(E)", Locale.JAPAN)

    /**
     * Produces a 17-digit stamp from the year down to milliseconds, used by getTimestamp.
     */
    private val SDFSTAMP = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN)

    /**
     * Nullable because System.getProperty returns null when the property is unset.
     */
    @JvmField
    val LINE_SEPARATOR: String? = System.getProperty("line.separator")

    /**
     * 引数間の経過年月日を取得する
     *
     * @param firstDate
     * @param secondDate
     * @return firstDateとsecondDateの間の経過の月数と日数
     */
    fun getKeikaMonthAndDay(firstDate: Date, secondDate: Date): Pair<Int, Int> {
        // One Calendar, in the default zone, is reused for reading both dates and for the day
        // calculation below.
        val calendar = Calendar.getInstance()

        calendar.time = firstDate
        val year1 = calendar[Calendar.YEAR]
        val month1 = calendar[Calendar.MONTH]
        val date = calendar[Calendar.DATE]

        calendar.time = secondDate
        val year2 = calendar[Calendar.YEAR]
        val month2 = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DATE]
        // Example: from 2022-05-10 to 2024-03-12, month1 (4) exceeds month2 (2), so the count is
        // (2024 - 2022 - 1) * 12 + (2 - 4 + 12) = 22 months, and the day part is 12 - 10 = 2.
        var month: Int

        // 引数間の月の経過を求める
        month = if (month1 > month2) {
            (year2 - year1 - 1) * 12 + (month2 - month1 + 12)
        } else {
            (year2 - year1) * 12 + (month2 - month1)
        }

        // 引数間の日の経過を求める
        val dayInt = if (date > day) {
            // When the second date's day of month is earlier than the first's, the last month is
            // incomplete, so one month is taken back. The leftover days are the rest of that month
            // after the start day plus the days into the second date's month.
            month -= 1
            calendar.time = firstDate
            calendar.add(Calendar.MONTH, month)
            // These steps move to the last day of the month in which the incomplete month begins,
            // to learn that month's length.
            calendar[Calendar.DATE] = 1
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DATE, -1)
            // Example: from 2023-01-31 to 2023-03-15, the count starts at 2 months and drops to 1.
            // Jan 31 plus 1 month is Feb 28, February ends on the 28th, and 28 - 31 + 15 = 12,
            // giving (1, 12).
            calendar[Calendar.DATE] - date + day
        } else {
            day - date
        }
        return Pair(month, dayInt)
    }

    fun getAfterBirthdayDays(birthday: Long?): Int {
        if (birthday == null) return 0
        val today = LocalDate.now()
        // diffDays(a, b) is a minus b in days, so this is today minus the birthday's date:
        // positive for a past birthday, 0 for today and negative for a future one.
        return diffDays(today.toMillisecond(), birthday)
    }

    /**
     * 日付系で使用する日数経過を算出する
     *
     * @param date
     * @param today
     * @return dateとtodayの経過を求める
     */
    @JvmStatic
    fun getKeikaDays(date: Date, today: Date): Int {
        return dateDiff(date.time, today.time)
    }

    /**
     * 日付のdiffを算出する
     *
     * @param targetMillisecond
     * @param nowMillisecond
     * @return diff
     */
    private fun dateDiff(targetMillisecond: Long, nowMillisecond: Long): Int {
        val diff = nowMillisecond - targetMillisecond
        // Drops the remainder so only whole days count, truncating toward zero: 36 hours gives 1
        // and minus 36 hours gives -1.
        return ((diff - diff % ONE_DATE_TIME) / ONE_DATE_TIME).toInt()
    }

    /**
     * 生年月日から乳児期のコードを返す.
     *
     * @param birthday 生年月日
     * @return 乳児期のコード値(0〜19) 該当しない場合は(-1)
     */
    fun getBabyAgeForPlan(birthday: Date?): Int {
        var resultCode = -1
        if (birthday == null) return resultCode
        val keika = getKeikaMonthAndDay(birthday, Date())
        // Compute age using first result (years/months) and fallback to 0 when value missing
        var ageYears = 0
        var ageMonths = 0
        if (keika.first != null) {
            ageYears = keika.first!! / 12
            ageMonths = keika.first!! % 12
        }
        // A future birthday gives a negative month count. Less than twelve months ahead, integer
        // division gives year 0 and the negative remainder is clamped here, so the code is 0.
        // Further ahead the year is negative and the code is -1.
        if (ageMonths < 0) ageMonths = 0

        // 年齢ごとにコードを割り当てる
        when (ageYears) {
            0 -> {
                resultCode = ageMonths
            }
            1 -> {
                resultCode = if (ageMonths < 3) {
                    12
                } else if (ageMonths < 6) {
                    13
                } else if (ageMonths < 9) {
                    14
                } else {
                    15
                }
            }
            2 -> resultCode = 16
            3 -> resultCode = 17
            4 -> resultCode = 18
            5 -> resultCode = 19
            else -> resultCode = -1
        }
        return resultCode
    }

    /**
     * 過去の日付かチェックする
     *
     * @return 判定
     */
    @JvmStatic
    fun isPast(time: Long): Boolean {
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        // This is time's date minus today's date, so only an earlier calendar day counts as past;
        // an earlier moment today does not.
        return diffDays(time, currentTimeMillis) < 0
    }

    fun diffDays(date1: Long, date2: Long): Int {
        // The LocalDate.now() receivers only give access to the extension function; their values
        // are ignored.
        val pastLocalDate =  LocalDate.now().fromMillisecond(date1)
        val futureLocalDate = LocalDate.now().fromMillisecond(date2)
        // DAYS.between(start, end) is end minus start, so the result is date1's day minus date2's
        // day.
        return ChronoUnit.DAYS.between(futureLocalDate, pastLocalDate).toInt()
    }

    fun getTimestamp(): String {
        return SDFSTAMP.format(Date(System.currentTimeMillis()))
    }

    /**
     * 引数間の経過年月を文字列で取得する
     *
     * @param birthday
     * @param sicknessDate
     * @return birthdayからsicknessDateまでの経過年月("X歳Yヶ月")
     */
    fun getBabyAgeSickness(birthday: Date, sicknessDate: Date): String {
        // Uses the same year and month split as getBabyAgeForPlan, measured up to sicknessDate: 22
        // months gives 1歳10ヶ月.
        val keika = getKeikaMonthAndDay(birthday, sicknessDate)
        // Compute age using first result (years/months) and fallback to 0 when value missing
        var ageYears = 0
        var ageMonths = 0
        if (keika.first != null) {
            ageYears = keika.first!! / 12
            ageMonths = keika.first!! % 12
        }
        if (ageMonths < 0) ageMonths = 0

        return ageYears.toString() + "歳" + ageMonths + "ヶ月"
    }

    /**
     * 引数のカレンダーの時間を0にする
     * @param cal カレンダー
     */
    @JvmStatic
    fun truncateTime(cal: Calendar) {
        // Changes the passed Calendar in place, leaving its date and time zone unchanged.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
    }
}

/**
 * Converts epoch milliseconds to a date in the system default zone; the receiver's value is not
 * used.
 */
fun LocalDate.fromMillisecond(millisecond: Long): LocalDate =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(millisecond), ZoneId.systemDefault()).toLocalDate()

/**
 * Midnight at the start of this date in the system default zone, as epoch milliseconds.
 */
fun LocalDate.toMillisecond(): Long = atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * A null receiver gives null instead of a Timestamp.
 */
fun Long?.millisecondToTimestamp(): Timestamp? =
    this?.let {
        Timestamp(Date(it))
    }

fun Timestamp.toMillisecond(): Long = toDate().time

fun Long.formatToYYYYMMdd(): String {
    // uuuu is the proleptic year field, so a date in years 1000-9999 gives eight digits, such as
    // 20240312.
    return LocalDate.now().fromMillisecond(this).format(DateTimeFormatter.ofPattern("uuuuMMdd"))
}
