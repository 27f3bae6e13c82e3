/*
 * Converts weight records between the Room entity and Firestore documents, dividing by 1000 when
 * writing a document and multiplying by 1000 when reading one, so each side keeps its own unit.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity
import jp.co.fenvelin.android.love_baby.utility.millisecondToTimestamp
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

data class FirestoreWeightModel(
    @DocumentId
    val id: String = "",
    var date: Timestamp? = null,
    var weight: Double? = null,
    var createdAt: Timestamp? = Timestamp.now(),
    var updatedAt: Timestamp? = Timestamp.now(),
) {
    fun fromEntity(entity: WeightEntity) {
        this.date = entity.date.millisecondToTimestamp()
        // The entity keeps the weight scaled by 1000 relative to the stored document
        this.weight = entity.weight / 1000
        // createdAt is left untouched, so a new instance keeps its construction time.
        this.updatedAt = Timestamp.now()
    }

    fun toEntity(bid: String): WeightEntity {
        // A missing date becomes -1, a missing weight becomes 0.0, and a stored 3.2 returns as
        // 3200.0.
        return WeightEntity(
            _id    = this.id,
            bid    = bid,
            date   = this.date?.toMillisecond() ?: -1,
            weight = (this.weight ?: 0.0) * 1000
        )
    }
}

const val COLLECTION_NAME_WEIGHT = "Weight"
