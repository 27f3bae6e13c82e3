/*
 * Schedules the vaccination reminder alarm and converts vaccine lists and schedules into the forms
 * the list screens and storage use. The alarm method builds one broadcast per bid and, on its
 * first run only, clears two older alarms, remembering that in shared preferences. The list
 * helpers run in sequence on ScheduleListModel lists: addHeaders inserts header rows, and the
 * dummy-schedule helpers pad each vaccine's schedules into a fixed-length sequence ordered by cnt.
 * The top-level helpers format measurements and build display names that start with a circled
 * count mark.
 */
package jp.co.fenvelin.android.love_baby.utility

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import java.util.StringJoiner
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleListModel
import jp.co.fenvelin.android.love_baby.data.db.room.model.ScheduleModel
import jp.co.fenvelin.android.love_baby.receiver.ActivityAlarmReceiver
import java.math.RoundingMode
import java.text.DecimalFormat

object VacUtil {

    const val HIDDEN_VACCINES_DELIMITER = ","
    private const val REQUEST_CODE_PREFIX = 191220
    private const val OLD_REQUEST_CODE_1 = 140625
    private const val OLD_REQUEST_CODE_2 = 140718

    /**
     * 誕生日の1か月後の10:00に予防接種のお知らせのアラームをセットする
     */
    fun SetNextAlarm(context: Context, bid: String, birthday: Long) {

        val cal = Calendar.getInstance()
        cal.timeInMillis = birthday
        // Calendar.add clamps to the end of a shorter month, so a birthday on Jan 31 moves to the
        // last day of February.
        cal.add(Calendar.MONTH, 1)
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 10, 0, 0)
        val now = Calendar.getInstance()

        // アラームを登録する時間を過ぎている場合、登録しない。
        if (cal.timeInMillis < now.timeInMillis) {
            return
        }
        Log.d("aaa", "set_time -> :" + cal.timeInMillis)

        val intent = Intent(context, ActivityAlarmReceiver::class.java)
        intent.putExtra("TYPE", 1)
        // The request code is derived from bid, so each bid keeps a single alarm slot that
        // FLAG_UPDATE_CURRENT and the cancel below replace rather than duplicate.
        val sender = PendingIntent.getBroadcast(
                context, REQUEST_CODE_PREFIX + bid.hashCode(),
                intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(sender)
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.timeInMillis, sender)

        // 従来のsenderをキャンセル
        val prefs = context.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
        // The flag is written before the cancels run, so the two older alarms are cancelled on the
        // first call only, even if that call fails partway.
        if (!prefs.getBoolean("cancel_old_alarm", false)) {
            prefs.edit().putBoolean("cancel_old_alarm", true).apply()
            am.cancel(PendingIntent.getBroadcast(
                    context, OLD_REQUEST_CODE_1,
                    intent, PendingIntent.FLAG_IMMUTABLE
            ))
            am.cancel(PendingIntent.getBroadcast(
                    context, OLD_REQUEST_CODE_2,
                    intent, PendingIntent.FLAG_IMMUTABLE
            ))
        }
    }

    /**
     * 非表示ワクチンリストを保存用文字列へ変換
     */
    @JvmStatic
    fun vaccinesListToString(vaccines: List<Int>?): String {
        // Null and empty both become "", which stringToVaccinesList turns back into an empty list.
        if (vaccines.isNullOrEmpty()) return ""
        // For example, [3, 7] becomes "3,7", with no trailing delimiter.
        val strings = StringJoiner(HIDDEN_VACCINES_DELIMITER)
        vaccines.forEach { vaccineType ->
            strings.add(vaccineType.toString())
        }
        return strings.toString()
    }

    /**
     * 非表示ワクチンリスト保存用文字列をリストへ変換
     */
    fun stringToVaccinesList(vaccines: String?): MutableList<Int> {
        val vaccineTypeList: MutableList<Int> = ArrayList()
        if (!vaccines.isNullOrEmpty()) {
            // Entries that are not integers are logged and skipped, so "1,a,3" gives [1, 3].
            vaccines.split(HIDDEN_VACCINES_DELIMITER.toRegex()).forEach {
                try {
                    vaccineTypeList.add(it.toInt())
                } catch (e: NumberFormatException) {
                    Logger.e("数値以外が入力されていた。$e")
                }
            }
        }
        return vaccineTypeList
    }

    /**
     * 定期接種・任意接種の見出し行を追加する
     */
    fun addHeaders(list: List<ScheduleListModel>): List<ScheduleListModel> {
        // Header rows use id -1 with an empty schedule list, so the screen can tell them apart
        // from real vaccines.
        val regular = VaccineMasterEntity(
                -1,
                vaccineKind = VaccineKind.REGULAR.kind
        )
        val any = VaccineMasterEntity(
                -1,
                vaccineKind = VaccineKind.ANY.kind
        )
        var isAddAny = false
        val newVaccines = mutableListOf(
                ScheduleListModel(
                        regular,
                        ArrayList()
                )
        )
        list.forEach {
            if (it.vaccine.vaccineKind != VaccineKind.REGULAR.kind && !isAddAny) {
                newVaccines.add(
                        ScheduleListModel(
                                any,
                                ArrayList()
                        )
                )
                isAddAny = true
            }
            newVaccines.add(it)
        }

        if (!isAddAny) {
            newVaccines.add(
                    ScheduleListModel(
                            any,
                            ArrayList()
                    )
            )
        }

        return newVaccines
    }

    /**
     * 種別14は4回単位で不足分を、それ以外は最大回数分を足す
     * dummy scheduleを作成
     *
     * @isShowOnly showでdummyを使う場合はtrueにし、穴埋めしない
     */
    fun addDummySchedules(list: List<ScheduleListModel>, isShowOnly: Boolean = false): List<ScheduleListModel> {
        val newVaccineSchedules: MutableList<ScheduleListModel> = ArrayList()

        list.forEach {
            val newVaccineModel = ScheduleListModel(it.vaccine, ArrayList())
            // For type 14 with schedules, the count comes from the last element, so the list must
            // be sorted by cnt. Padding rounds that count up to the next multiple of 4: a last cnt
            // of 5 gives 5 + 4 - 1 = 8 slots. With isShowOnly the count stops at the last cnt.
            val maxCount = when (it.vaccine.vaccineType) {
                14 -> {
                    if (it.schedules.isNotEmpty()) {
                        if (isShowOnly) {
                            // 穴埋めしない
                            it.schedules.last().cnt
                        } else {
                            // 穴埋めする
                            it.schedules.last().cnt + 4 - it.schedules.last().cnt % 4
                        }
                    } else {
                        // そのまま追加
                        4
                    }
                }
                else -> {
                    it.vaccine.maxTimes
                }
            }

            for (i in 0 until maxCount) {
                // Slots are numbered from 1. A missing cnt gets a placeholder with an empty first
                // value, the first match wins when a cnt repeats, and schedules with a cnt above
                // maxCount are dropped.
                val schedule = it.schedules.find { schedule -> schedule.cnt == i + 1 } ?: ScheduleModel(
                    "",
                    type = it.vaccine.vaccineType,
                    cnt = i + 1
                )
                newVaccineModel.schedules.add(schedule)
            }

            newVaccineSchedules.add(newVaccineModel)
        }

        return newVaccineSchedules
    }

    /**
     * 種別14は4回単位で不足分を、それ以外は最大回数分を足す
     * dummy scheduleを作成
     *
     * @isShowOnly showでdummyを使う場合はtrueにし、穴埋めしない
     */
    fun makeWithDummyScheduleList(vaccine: VaccineMasterEntity, schedules: List<ScheduleModel>, isShowOnly: Boolean = false): List<ScheduleModel> {
        val newSchedules = mutableListOf<ScheduleModel>()

        val maxCount = when (vaccine.vaccineType) {
            14 -> {
                if (schedules.isNotEmpty()) {
                    if (isShowOnly) {
                        // 穴埋めしない
                        schedules.last().cnt
                    } else {
                        // 穴埋めする
                        schedules.last().cnt + 4 - schedules.last().cnt % 4
                    }
                } else {
                    // そのまま追加
                    4
                }
            }
            else -> {
                vaccine.maxTimes
            }
        }

        for (i in 0 until maxCount) {
            val schedule = schedules.find { schedule -> schedule.cnt == i + 1 } ?: ScheduleModel(
                type = vaccine.vaccineType,
                cnt = i + 1
            )
            newSchedules.add(schedule)
        }

        return newSchedules
    }
}

/**
 * HALF_UP to a whole number, so 2.5 formats as "3".
 */
val weightDecimalFormat = DecimalFormat("#").also { it.roundingMode = RoundingMode.HALF_UP }
/**
 * One decimal place with HALF_UP, so 49.25 formats as "49.3".
 */
val heightDecimalFormat = DecimalFormat("#.0").also { it.roundingMode = RoundingMode.HALF_UP }

/**
 * Types 0, 1 and 6 use fixed names and ignore name. When cnt has no mark, trim removes the leading
 * space and only the name is left.
 */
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
    return "$circledNum $vaccineName".trim()
}

/**
 * 1 to 20 map to consecutive code points from 0x2460, so 3 gives 0x2462. 21 to 35 continue from
 * 0x3251. Any other value, including 0 and negatives, gives "".
 */
fun Int.toCircledNumber(): String {
    return if (this in 1..20) {
        (0x2460 + this - 1).toChar().toString()
    } else if (this in 21..35) {
        (0x3251 + this - 21).toChar().toString()
    }
    else {
        ""
    }
}
