/*
 * Room entity for hidden_vaccine_tbl, where a row hides one vaccine type for baby bid. An _id of 0
 * lets Room assign the key on insert. The rows are deleted together with their baby.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Index
import androidx.room.ForeignKey
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "hidden_vaccine_tbl",
    foreignKeys = [ForeignKey(entity = BabyEntity::class, parentColumns = ["bid"], childColumns = ["bid"], onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["bid"])]
)
data class HiddenVaccineEntity(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,

    var bid: String = "",

    var type: Int
) : Serializable
