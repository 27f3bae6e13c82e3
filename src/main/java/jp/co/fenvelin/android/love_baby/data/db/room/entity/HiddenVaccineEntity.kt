package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * An _id of 0 lets Room generate the key on insert. type is matched against
 * vaccineMasterEntity._id in joins.
 */
@Entity
data class HiddenVaccineEntity(
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0,

    var bid: String = "",

    var type: Int
) : Serializable
