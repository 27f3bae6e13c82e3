/*
 * Holds one sickness record with the baby's birthday, both as epoch milliseconds, and turns them
 * into age text and date text for display.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.fenvelin.android.love_baby.utility.DateUtil

data class SicknessListModel(
        val _id: String,
        val bid: String,
        val datetime: Long,
        val title: String,
        val memo: String,
        val birthday: Long
) {

    fun getsurei(): String {
        return DateUtil.getBabyAgeSickness(Date(birthday), Date(datetime))
    }

    fun hidukejikoku(): String {
        // A new formatter is built on each call, in the default time zone, with the Japanese
        // weekday abbreviation inside the parentheses.
        val format = SimpleDateFormat("yyyy年MM月dd日(E) HH:mm", Locale.JAPAN)
        return format.format(Date(datetime))
    }
}
