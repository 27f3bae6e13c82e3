/*
 * Records one dose as a vaccine type and dose number; isVaccinated matches both exactly.
 */
package jp.co.fenvelin.android.love_baby.data.model

class VaccinationEvent(val type: Int, val times: Int) {
    fun isVaccinated(type: Int, times: Int): Boolean {
        return this.type == type && this.times == times
    }
}
