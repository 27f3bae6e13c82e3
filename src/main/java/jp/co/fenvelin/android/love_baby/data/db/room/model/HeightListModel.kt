/*
 * Flat result row where baby fields are non-null and the height record fields are nullable.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.model

data class HeightListModel(
        val bid: String,
        val birthday: Long?,
        val sex: Int,
        val _id: String?,
        val date: Long?,
        val height: Double?
)
