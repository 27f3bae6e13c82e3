/*
 * Converts a vaccination schedule entry between this Firestore document shape and the local Room
 * ScheduleEntity, mapping vaccine type codes through ConvertVaccineTypes in both directions.
 * fromEntity mutates this instance in place, and toEntity builds a new entity for the caller's
 * bid.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

import jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity
import jp.co.fenvelin.android.love_baby.utility.millisecondToTimestamp
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

const val COLLECTION_NAME_SCHEDULE: String = "Schedule"

/**
 * 予定
 */
data class FirestoreScheduleModel(
    @DocumentId val id: String = "",
    /**
     * 予定日
     */
    var date: Timestamp? = null,
    /**
     * 内容
     */
    var vaccineType: Int? = null,
    /**
     * 回数
     */
    var times: Int? = null,
    /**
     * 接種(済or未)
     */
    var injected: Boolean? = null,
    var createdAt: Timestamp? = Timestamp.now(),
    var updatedAt: Timestamp? = Timestamp.now()
) {
    fun fromEntity(
        entity: ScheduleEntity,
    ) {
        date = entity.schedule.millisecondToTimestamp()
        vaccineType = ConvertVaccineTypes.toFirestore(entity.type)
        times = entity.cnt
        // Any status other than 1 is stored as not injected.
        injected = entity.status == 1
        updatedAt = Timestamp.now()
    }

    fun toEntity(bid: String): ScheduleEntity {
        val type = ConvertVaccineTypes.toLocal(vaccineType ?: 0)
        // schedule holds the planned date, or -1 if it is missing. date is set only when injected,
        // falling back to the current time if the planned date is null; otherwise it is -1. will
        // is always 0, and a missing times becomes 1.
        return ScheduleEntity(
            _id = id,
            bid = bid,
            type = type,
            cnt = times ?: 1,
            will = 0,
            status = if (injected == true) 1 else 0,
            schedule = date?.toMillisecond() ?: -1,
            date = if (injected == true) date?.toMillisecond() ?: System.currentTimeMillis() else -1
        )
    }
}
