/*
 * Room entity storing one weight reading per row in weight2_tbl, linked to a baby row through bid.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Index
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import androidx.room.Entity
import java.io.Serializable
import java.util.UUID

/**
 * Deleting the parent BabyEntity deletes its weight rows too, and the bid index backs that foreign
 * key.
 */
@Entity(
    tableName = "weight2_tbl",
    foreignKeys = [ForeignKey(entity = BabyEntity::class, parentColumns = ["bid"], childColumns = ["bid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["bid"])]
)
data class WeightEntity(
        @PrimaryKey
        var _id: String = UUID.randomUUID().toString(),
        var bid: String = "",
        var date: Long = -1L,
        var weight: Double
) : Serializable
