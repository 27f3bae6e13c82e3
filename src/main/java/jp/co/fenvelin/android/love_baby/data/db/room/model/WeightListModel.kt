/*
 * Weight row carrying the baby's sex and birthday; every field except bid and sex may be null.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

data class WeightListModel (
        val  bid: String,
        val  birthday: Long?,
        val  sex: Int,
        val _id: String?,
        val  date: Long?,
        val weight: Double?
)
