/*
 * Converts a vaccine master record between the local Room entity and its Firestore document.
 * fromEntity copies an entity's name, dose count and epoch-millisecond times into this instance's
 * mutable fields, while toEntity builds a fresh entity, using the document id as the numeric
 * vaccine type.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity
import jp.co.fenvelin.android.love_baby.utility.millisecondToTimestamp
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

data class FirestoreVaccineModel(
    @DocumentId
    val id: String = "-1",
    var name: String? = null,
    var maxTimes: Int? = null,
    var createdAt: Timestamp? = null,
    var updatedAt: Timestamp? = null
) {
    fun fromEntity(entity: VaccineMasterEntity) {
        this.name      = entity.vaccineName
        this.maxTimes  = entity.maxTimes
        this.createdAt = entity.createdAt.millisecondToTimestamp()
        // Fall back to the creation time when the entity was never updated
        this.updatedAt = (entity.updatedAt ?: entity.createdAt).millisecondToTimestamp()
    }

    fun toEntity(): VaccineMasterEntity {
        // Document ids that are not integers make toInt throw; a missing name becomes empty,
        // maxTimes becomes 1 and createdAt becomes the current time, and every restored vaccine is
        // marked as user-added with no component.
        return VaccineMasterEntity(
            vaccineType = this.id.toInt(),
            vaccineName = this.name ?: "",
            maxTimes    = this.maxTimes ?: 1,
            vaccineKind = VaccineKind.ADDED_BY_USER.kind,
            component   = Component.NONE.kind,
            createdAt   = this.createdAt?.toMillisecond() ?: System.currentTimeMillis(),
            updatedAt   = this.updatedAt?.toMillisecond(),
        )
    }
}

const val COLLECTION_NAME_VACCINE = "Vaccine"
