/*
 * Checks that a LocalDate converts to the epoch milliseconds of its start in the system zone and
 * back, that milliseconds format as yyyyMMdd, and that day counts follow calendar dates, not
 * elapsed hours.
 */
package jp.co.fenvelin.android.love_baby.utility

import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

/** DateUtil's day conversions, read in the device's time zone. */
class DateUtilTest {

    private val hour = 3_600_000L

    @Test
    fun millisecondsAndLocalDatesConvertByDayInTheDefaultZone() {
        val d = LocalDate.of(2024, 2, 29)
        val start = d.toMillisecond()
        assertEquals(d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), start)
        assertEquals(d, LocalDate.now().fromMillisecond(start))
        // 23:59 on the same day still maps back to Feb 29, so any instant within the day gives
        // that date.
        assertEquals(d, LocalDate.now().fromMillisecond(start + 23 * hour + 59 * 60_000))
        // One millisecond before the start already falls on Feb 28.
        assertEquals(d.minusDays(1), LocalDate.now().fromMillisecond(start - 1))
        assertEquals("20240229", (start + 23 * hour).formatToYYYYMMdd())
        assertEquals("20240228", (start - 1).formatToYYYYMMdd())
    }

    @Test
    fun dayDifferencesCountCalendarDays() {
        val feb28 = LocalDate.of(2024, 2, 28).toMillisecond()
        val mar1 = LocalDate.of(2024, 3, 1).toMillisecond()
        // Late on Feb 28 to early on Mar 1 is two calendar days, though under 48 hours.
        assertEquals(2, DateUtil.diffDays(mar1 + hour, feb28 + 23 * hour))
        assertEquals(-2, DateUtil.diffDays(feb28 + 23 * hour, mar1 + hour))
        // Both instants fall on Mar 1, so the result is zero even 20 hours apart.
        assertEquals(0, DateUtil.diffDays(mar1, mar1 + 20 * hour))

        assertEquals(0, DateUtil.getAfterBirthdayDays(null))
        // A birthday at 20:00 ten days ago still counts 10, so its time of day is ignored.
        assertEquals(10, DateUtil.getAfterBirthdayDays(LocalDate.now().minusDays(10).toMillisecond() + 20 * hour))
        assertEquals(0, DateUtil.getAfterBirthdayDays(System.currentTimeMillis()))
    }
}
