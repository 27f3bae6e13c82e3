/*
 * Converts a height record between this Firestore document shape and the local Room HeightEntity.
 * fromEntity overwrites date, height and updatedAt on this instance in place. toEntity builds a
 * new entity from the document id and the caller's bid.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

import jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity
import jp.co.fenvelin.android.love_baby.utility.millisecondToTimestamp
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

const val COLLECTION_NAME_HEIGHT: String = "Height"

/**
 *身長
 */
data class FirestoreHeightModel(
    @DocumentId val id: String = "",
    /**
     * 測定日
     */
    var date: Timestamp? = null,
    /**
     * 身長
     */
    var height: Double? = null,
    var createdAt: Timestamp? = Timestamp.now(),
    var updatedAt: Timestamp? = Timestamp.now()
) {
    fun fromEntity(
        entity: HeightEntity,
    ) {
        date = entity.date.millisecondToTimestamp()
        height = entity.height
        updatedAt = Timestamp.now()
    }

    /**
     * A missing date becomes -1 and a missing height becomes 0.0.
     */
    fun toEntity(bid: String): HeightEntity {
        return HeightEntity(
            _id = id,
            bid = bid,
            date = date?.toMillisecond() ?: -1,
            height = height ?: 0.0
        )
    }
}
