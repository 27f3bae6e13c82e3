/*
 * Room entity for height2_tbl, one measurement per row, keyed by a random UUID. date defaults to
 * -1, and height has no default. Deleting the matching baby row removes its heights through the
 * cascade.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Index
import androidx.room.ForeignKey
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.UUID

@Entity(
    tableName = "height2_tbl",
    foreignKeys = [ForeignKey(entity = BabyEntity::class, parentColumns = ["bid"], childColumns = ["bid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["bid"])]
)
data class HeightEntity(
    @PrimaryKey
    var _id: String = UUID.randomUUID().toString(),

    var bid: String = "",

    // 日付
    var date: Long = -1,

    // 身長
    var height: Double
) : Serializable
