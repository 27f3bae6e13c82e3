/*
 * Holds one Children document and copies data between it and the local BabyEntity and
 * HiddenVaccineEntity rows. init fills it from an entity plus owner, praise and hidden-vaccine
 * lists, and each update method changes its field and restamps updatedAt. toBabyEntity and
 * toHiddenVaccineEntities turn the stored data back into local rows.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity
import jp.co.fenvelin.android.love_baby.utility.millisecondToTimestamp
import jp.co.fenvelin.android.love_baby.utility.toMillisecond

/**
 * Every parameter has a default, so a no-argument constructor exists for Firestore to build the
 * object, and both timestamps start at construction time.
 */
data class FirestoreChildrenModel(@DocumentId val id: String = "",
                                  var name: String? = null,
                                  var sex: Int? = null,
                                  var birthday: Timestamp? = null,
                                  var praise: List<Int>? = null,
                                  var ownerId: String? = null,
                                  var hiddenVaccineTypes: MutableList<Int>? = null,
                                  var birthWeight: Double? = null,
                                  var deleted: Boolean = false,
                                  var createdAt: Timestamp? = Timestamp.now(),
                                  var updatedAt: Timestamp? = Timestamp.now()) {

    fun fromEntity(entity: BabyEntity) {
        this.name = entity.bname
        this.sex = entity.sex
        this.birthday = entity.birthday.millisecondToTimestamp()
        // Weight is kept divided by 1000, so 3000 becomes 3.0, and toBabyEntity multiplies it
        // back.
        this.birthWeight = entity.birthWeight?.div(1000.0)
        updatedAt = Timestamp.now()
    }

    fun init(entity: BabyEntity,
             ownerId: String?,
             praise: List<Int>?,
             hiddenVaccineTypes: List<Int>?) {

        this.fromEntity(entity)
        this.ownerId = ownerId
        this.praise = praise
        this.hiddenVaccineTypes = hiddenVaccineTypes?.toMutableList()
    }

    fun updatePraise(praise: List<Int>?) {
        this.praise = praise
        updatedAt = Timestamp.now()
    }

    fun updateHiddenVaccineTypes(hiddenVaccineTypes: List<Int>?) {
        // ワクチンのtypeは変換してから保存する
        this.hiddenVaccineTypes = mutableListOf()
        hiddenVaccineTypes?.forEach { vaccineType ->
            this.hiddenVaccineTypes?.add(ConvertVaccineTypes.toFirestore(vaccineType))
        }
        updatedAt = Timestamp.now()
    }

    fun toDeleted() {
        // The document is only flagged as deleted, and updatedAt records when.
        deleted = true
        updatedAt = Timestamp.now()
    }

    fun toBabyEntity(): BabyEntity {
        return BabyEntity(
                bid = id,
                bname = name ?: "",
                sex = sex,
                birthday = birthday?.toMillisecond(),
                birthWeight = birthWeight?.times(1000.0))
    }

    /**
     * Stored Firestore numbers are converted back, so 0 becomes 3, and a null list gives an empty
     * result.
     */
    fun toHiddenVaccineEntities(): List<HiddenVaccineEntity> {
        val list = mutableListOf<HiddenVaccineEntity>()
        hiddenVaccineTypes?.forEach { hiddenVaccine ->
            list.add(HiddenVaccineEntity(
                    bid = id,
                    type = ConvertVaccineTypes.toLocal(hiddenVaccine)))
        }
        return list
    }
}

const val COLLECTION_NAME_CHILDREN = "Children"
