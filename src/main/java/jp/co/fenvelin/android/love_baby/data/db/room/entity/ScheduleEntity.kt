/*
 * Room row in vaccine2_tbl for one planned or done entry of a baby, linked by bid and deleted with
 * that baby by the cascade; two properties remap the cnt and status columns.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Index
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.Entity
import java.io.Serializable
import java.util.UUID

/**
 * 予定＆実績
 */
@Entity(
    tableName = "vaccine2_tbl",
    foreignKeys = [ForeignKey(entity = BabyEntity::class, parentColumns = ["bid"], childColumns = ["bid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["bid"])]
)
data class ScheduleEntity(
    @PrimaryKey
    var _id: String = UUID.randomUUID().toString(),
    var bid: String = "",

    var type: Int = 0,   // 何の予定・実績か
    var cnt: Int = 0,    // 何回目の予定か（0始まり）
    var will: Int = 1,   // 実施する・しない
    var status: Int = 0, // FireStore に取り込まれたかどうか

    var schedule: Long = -1L,   // 予定日
    var date: Long = -1L        // 実施日
) : Serializable {

    /**
     * Has no backing field, so it adds no column; it is a one-based view of cnt, so cnt 0 reads as
     * 1 and setting 3 stores cnt 2.
     */
    var firestoreTimes: Int
        get() = cnt + 1
        set(value) {
            cnt = value - 1
        }

    /**
     * Only status 1 reads true and any other stored value reads false, while the setter writes
     * only 1 or 0.
     */
    var firebaseInjected: Boolean
        get() = status == 1
        set(isInjected) {
            status = if (isInjected) 1 else 0
        }
}
