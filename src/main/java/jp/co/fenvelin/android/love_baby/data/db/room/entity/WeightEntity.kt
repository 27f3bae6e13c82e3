package jp.co.fenvelin.android.love_baby.data.db.room.entity

import java.io.Serializable
import java.util.UUID

/**
 * Gets a fresh random UUID id unless one is given; weight has no default.
 */
data class WeightEntity(
        var _id: String = UUID.randomUUID().toString(),
        var bid: String = "",
        var date: Long = -1L,
        var weight: Double
) : Serializable
