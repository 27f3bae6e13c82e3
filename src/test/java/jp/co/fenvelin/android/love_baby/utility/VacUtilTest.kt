/*
 * Tests three VacUtil helpers: turning a list of hidden vaccine ids into a comma-separated string
 * and back, inserting section header rows into the schedule list, and padding each vaccine's doses
 * with blank placeholder schedules. The vaccine builder makes a master entry with a given type,
 * dose limit and kind. The doses builder makes one ScheduleModel per dose number, with an id of
 * the form id<type>-<cnt>, so a test can tell real doses from placeholders.
 */
package jp.co.fenvelin.android.love_baby.utility

import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** VacUtil's helpers behind the schedule list and the hidden-vaccine setting. */
class VacUtilTest {

    private fun vaccine(type: Int, maxTimes: Int, kind: VaccineKind = VaccineKind.REGULAR) =
        VaccineMasterEntity(vaccineType = type, vaccineName = "v$type", maxTimes = maxTimes, vaccineKind = kind.kind)

    private fun doses(type: Int, vararg cnts: Int) = cnts.map { ScheduleModel(_id = "id$type-$it", type = type, cnt = it) }.toMutableList()

    @Test
    fun hiddenVaccinesStringRoundTripsAndSkipsMalformedEntries() {
        assertEquals("3,4,0", VacUtil.vaccinesListToString(listOf(3, 4, 0)))
        assertEquals("", VacUtil.vaccinesListToString(null))
        assertEquals("", VacUtil.vaccinesListToString(emptyList()))
        assertEquals(listOf(3, 4, 0), VacUtil.stringToVaccinesList("3,4,0"))
        // An entry that does not parse as an integer is dropped, and the others stay in order.
        assertEquals(listOf(3, 5), VacUtil.stringToVaccinesList("3,x,5"))
        assertEquals(listOf(3, 4), VacUtil.stringToVaccinesList("3,,4,"))
        assertEquals(emptyList<Int>(), VacUtil.stringToVaccinesList(null))
        assertEquals(emptyList<Int>(), VacUtil.stringToVaccinesList(""))
    }

    @Test
    fun headersGoBeforeRegularAndBeforeTheFirstOtherVaccine() {
        val hib = ScheduleListModel(vaccine(3, 4), doses(3))
        val bcg = ScheduleListModel(vaccine(7, 1), doses(7))
        val mumps = ScheduleListModel(vaccine(11, 2, VaccineKind.ANY), doses(11))
        val added = ScheduleListModel(vaccine(101, 1, VaccineKind.ADDED_BY_USER), doses(101))

        val list = VacUtil.addHeaders(listOf(hib, bcg, mumps, added))
        // Header rows carry vaccineType -1. One comes before the regular vaccines and one before
        // mumps, the first ANY vaccine. The user-added vaccine 101 comes after mumps with no
        // header of its own.
        assertEquals(listOf(-1, 3, 7, -1, 11, 101), list.map { it.vaccine.vaccineType })
        assertEquals(VaccineKind.REGULAR.kind, list[0].vaccine.vaccineKind)
        assertEquals(VaccineKind.ANY.kind, list[3].vaccine.vaccineKind)
        // With regular vaccines only, the ANY header closes the list.
        assertEquals(listOf(-1, 3, -1), VacUtil.addHeaders(listOf(hib)).map { it.vaccine.vaccineType })
    }

    @Test
    fun dummySchedulesFillEveryDoseSlot() {
        // Regular vaccine: one slot per dose up to maxTimes; real doses keep their place, extra ones drop.
        val hib = VacUtil.addDummySchedules(listOf(ScheduleListModel(vaccine(3, 4), doses(3, 2, 5)))).single()
        // Dose 5 exceeds maxTimes 4 and is dropped, while dose 2 keeps slot 2. Slots 1, 3 and 4
        // are placeholders with an empty id.
        assertEquals(listOf(1, 2, 3, 4), hib.schedules.map { it.cnt })
        assertEquals(listOf("", "id3-2", "", ""), hib.schedules.map { it._id })
        // Placeholders take the vaccine's type.
        assertEquals(setOf(3), hib.schedules.map { it.type }.toSet())

        // Influenza (type 14) fills up to the next block of four, or shows only what exists.
        val flu = vaccine(14, 99, VaccineKind.ANY)
        // The highest dose is 5, so padding runs to 8, the next multiple of four; maxTimes 99 is
        // not the limit here.
        assertEquals(8, VacUtil.addDummySchedules(listOf(ScheduleListModel(flu, doses(14, 1, 5)))).single().schedules.size)
        // With the second argument true, padding stops at the highest existing dose, giving slots
        // 1 to 5.
        assertEquals(5, VacUtil.addDummySchedules(listOf(ScheduleListModel(flu, doses(14, 1, 5))), true).single().schedules.size)
        // With no doses at all, one block of four slots is still made.
        assertEquals(4, VacUtil.addDummySchedules(listOf(ScheduleListModel(flu, doses(14)))).single().schedules.size)

        // The single-vaccine form fills the same slots.
        val one = VacUtil.makeWithDummyScheduleList(vaccine(2, 3), doses(2, 3))
        assertEquals(listOf(1, 2, 3), one.map { it.cnt })
        // The real dose 3 sits in the third slot, at index 2.
        assertEquals("id2-3", one[2]._id)
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), VacUtil.makeWithDummyScheduleList(flu, doses(14, 6)).map { it.cnt })
        // With true, doses 1 and 6 give six slots, running up to the highest dose.
        assertEquals(6, VacUtil.makeWithDummyScheduleList(flu, doses(14, 1, 6), true).size)
    }
}
