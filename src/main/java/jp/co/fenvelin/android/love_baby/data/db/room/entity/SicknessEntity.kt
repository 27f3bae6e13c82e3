/*
 * Room row in sickness_tbl for one dated title and memo of a baby, removed with that baby by the
 * cascade, with two helpers that format datetime for display.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Index
import androidx.room.ForeignKey
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

@Entity(
    tableName = "sickness_tbl",
    foreignKeys = [ForeignKey(entity = BabyEntity::class, parentColumns = ["bid"], childColumns = ["bid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["bid"])]
)
/**
 * copy() keeps the existing _id, because the UUID default applies only when no value is passed.
 */
data class SicknessEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val _id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "bid")
    val bid: String = "",
    @ColumnInfo(name = "datetime")
    val datetime: Long = -1L,
    @ColumnInfo(name = "title")
    val title: String? = "",
    @ColumnInfo(name = "memo")
    val memo: String? = ""
) {
    /**
     * Builds a fresh formatter on each call and uses the device time zone; the default -1 gives
     * 1970年01月01日(木) under Japan time.
     */
    fun hiduke(): String = SimpleDateFormat("yyyy年MM月dd日(E)", Locale.JAPAN).format(Date(datetime))
    /**
     * 24-hour clock; the default -1 gives 08:59 under Japan time.
     */
    fun jikoku(): String = SimpleDateFormat("HH:mm", Locale.JAPAN).format(Date(datetime))
}
