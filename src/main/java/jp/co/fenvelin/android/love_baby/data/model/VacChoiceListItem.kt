package jp.co.fenvelin.android.love_baby.data.model

import jp.co.fenvelin.android.love_baby.utility.toScheduleName

/**
 * One row of the "same-time vaccination" choice list: a schedule (or a dose to be added) of
 * another vaccine, checked when it is to be updated together with the main schedule.
 */
class VacChoiceListItem(
    id: String,
    val name: String,
    val type: Int,
    var cnt: Int,
    val status: Int
) {
    val _id: String = id
    var isChecked: Boolean = false

    constructor(name: String, type: Int, cnt: Int) : this("", name, type, cnt, 0)

    fun scheduleName(): String = toScheduleName(cnt, type, name)
}
