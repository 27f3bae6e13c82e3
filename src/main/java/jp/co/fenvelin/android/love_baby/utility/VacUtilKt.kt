@file:JvmName("VacUtilKt")

package jp.co.fenvelin.android.love_baby.utility

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * HALF_UP rounding to whole units, so 3.5 becomes 4.
 */
val weightDecimalFormat = DecimalFormat("#").also { it.roundingMode = RoundingMode.HALF_UP }
/**
 * One decimal place, so 49.25 becomes 49.3.
 */
val heightDecimalFormat = DecimalFormat("#.0").also { it.roundingMode = RoundingMode.HALF_UP }

fun toScheduleName(cnt: Int, type: Int, name: String): String {
    val circledNum = cnt.toCircledNumber()
    val vaccineName = when (type) {
        0 -> "ロタウィルス"
        1 -> "ロタウィルス"
        6 -> {
            "四種混合"
        }
        else -> {
            name
        }
    }
    // trim drops the leading space when no circled number exists.
    return "$circledNum $vaccineName".trim()
}

fun Int.toCircledNumber(): String {
    // 1..20 map to U+2460..U+2473 and 21..35 to U+3251..U+325F. Anything else gives "".
    return if (this in 1..20) {
        (0x2460 + this - 1).toChar().toString()
    } else if (this in 21..35) {
        (0x3251 + this - 21).toChar().toString()
    }
    else {
        ""
    }
}
