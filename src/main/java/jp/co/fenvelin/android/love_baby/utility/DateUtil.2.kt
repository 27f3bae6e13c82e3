package jp.co.fenvelin.android.love_baby.utility

import com.google.firebase.Timestamp

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * The receiver is ignored; only the argument and the device's default time zone decide the result.
 */
fun LocalDate.fromMillisecond(millisecond: Long): LocalDate =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(millisecond), ZoneId.systemDefault()).toLocalDate()

fun LocalDate.toMillisecond(): Long = atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun millisecondToTimestamp(millisecond: Long?): Timestamp? =
    millisecond?.let {
        Timestamp(Date(millisecond))
    }

fun Timestamp.toMillisecond(): Long = toDate().time

/**
 * Eight digits, year then month then day, read in the default time zone.
 */
fun Long.formatToYYYYMMdd(): String {
    return LocalDate.now().fromMillisecond(this).format(DateTimeFormatter.ofPattern("uuuuMMdd"))
}
