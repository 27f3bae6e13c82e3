package jp.co.fenvelin.android.love_baby.utility

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Recommended vaccination periods for a birthday, as the schedule and the reminders use them. */
class RecommendedVaccinationTest {

    private fun ms(d: LocalDate) = d.toMillisecond()

    /** Start = birthday + (y, m, d) of the pattern's start; end = start + (y, m, d) of its end. */
    private fun expected(birthday: LocalDate, start: Triple<Int, Int, Int>, end: Triple<Int, Int, Int>): List<Long> {
        val s = birthday.plusYears(start.first.toLong()).plusMonths(start.second.toLong()).plusDays(start.third.toLong())
        val e = s.plusYears(end.first.toLong()).plusMonths(end.second.toLong()).plusDays(end.third.toLong())
        return listOf(ms(s), ms(e))
    }

    @Test
    fun periodsFollowThePatternTable() {
        val birthday = LocalDate.of(2024, 5, 15)
        val b = ms(birthday)
        // (type, dose) -> the pattern the table gives it
        assertEquals(expected(birthday, Triple(0, 2, 0), Triple(0, 1, -1)), RecommendedVaccination.getPeriod(b, 1, 3)!!.toList())
        assertEquals(expected(birthday, Triple(1, 0, 0), Triple(0, 1, -1)), RecommendedVaccination.getPeriod(b, 4, 4)!!.toList())
        assertEquals(expected(birthday, Triple(0, 2, 140), Triple(0, 1, -1)), RecommendedVaccination.getPeriod(b, 3, 2)!!.toList())
        assertEquals(expected(birthday, Triple(1, 5, 0), Triple(0, 6, -1)), RecommendedVaccination.getPeriod(b, 4, 6)!!.toList())
        assertEquals(expected(birthday, Triple(0, 5, 0), Triple(0, 1, -1)), RecommendedVaccination.getPeriod(b, 1, 7)!!.toList())
        assertEquals(expected(birthday, Triple(3, 0, 7), Triple(0, 9, -8)), RecommendedVaccination.getPeriod(b, 2, 13)!!.toList())
        assertEquals(expected(birthday, Triple(1, 6, 0), Triple(0, 6, -1)), RecommendedVaccination.getPeriod(b, 2, 12)!!.toList())
        // A birthday late in the day still gives whole days.
        assertEquals(expected(birthday, Triple(0, 3, 0), Triple(0, 1, -1)), RecommendedVaccination.getPeriod(b + 23 * 3_600_000L, 2, 0)!!.toList())

        // Month-end clamp: Dec 31 + 2 months is Feb 29, and the end counts from that start.
        assertEquals(listOf(ms(LocalDate.of(2024, 2, 29)), ms(LocalDate.of(2024, 3, 28))),
            RecommendedVaccination.getPeriod(ms(LocalDate.of(2023, 12, 31)), 1, 3)!!.toList())
    }

    @Test
    fun secondMeaslesDoseDependsOnTheSchoolYear() {
        // Born Jan 1 to Apr 1: PATTERN_11 (Apr 2 five years on to Apr 1 six years on); later: PATTERN_12.
        for (type in listOf(10, 11)) {
            assertEquals(listOf(ms(LocalDate.of(2025, 4, 2)), ms(LocalDate.of(2026, 4, 1))),
                RecommendedVaccination.getPeriod(ms(LocalDate.of(2020, 4, 1)), 2, type)!!.toList())
            assertEquals(listOf(ms(LocalDate.of(2025, 4, 2)), ms(LocalDate.of(2026, 4, 1))),
                RecommendedVaccination.getPeriod(ms(LocalDate.of(2020, 1, 20)), 2, type)!!.toList())
            assertEquals(listOf(ms(LocalDate.of(2026, 4, 2)), ms(LocalDate.of(2027, 4, 1))),
                RecommendedVaccination.getPeriod(ms(LocalDate.of(2020, 4, 2)), 2, type)!!.toList())
            assertEquals(listOf(ms(LocalDate.of(2026, 4, 2)), ms(LocalDate.of(2027, 4, 1))),
                RecommendedVaccination.getPeriod(ms(LocalDate.of(2020, 12, 31)), 2, type)!!.toList())
        }
    }

    @Test
    fun noPeriodWithoutBirthdayTableEntryOrDose() {
        val b = ms(LocalDate.of(2024, 5, 15))
        assertNull(RecommendedVaccination.getPeriod(null, 1, 3))
        assertNull(RecommendedVaccination.getPeriod(0, 1, 3))
        assertNull(RecommendedVaccination.getPeriod(b, 1, 14))   // influenza: no recommended period
        assertNull(RecommendedVaccination.getPeriod(b, 1, 101))  // user-added vaccine
        assertNull(RecommendedVaccination.getPeriod(b, 2, 7))    // BCG has one dose
        assertNull(RecommendedVaccination.getPeriodString(b, 5, 3))
        // A period that has ended reads as "", one still to come as "start〜end".
        assertEquals("", RecommendedVaccination.getPeriodString(ms(LocalDate.of(2000, 1, 1)), 1, 3))
        val future = LocalDate.now().plusYears(1)
        assertEquals(DateUtil.SDFDATE.format(ms(future.plusMonths(2))) + "〜" + DateUtil.SDFDATE.format(ms(future.plusMonths(2).plusMonths(1).minusDays(1))),
            RecommendedVaccination.getPeriodString(ms(future), 1, 3, false))
    }
}
