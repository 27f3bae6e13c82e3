/*
 * Guest user document with defaults for a no-argument constructor, where @JvmField exposes isValid
 * as a field so the Firestore mapper uses that exact name.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

data class FirestoreGuestUserModel(
        @DocumentId val id: String = "",
        val name: String? = null,
        val type: Int? = null,
        val ownerId: String? = null,
        @JvmField val isValid: Boolean? = null,
        val deviceToken: List<String>? = null,
        val createdAt: Timestamp? = Timestamp.now(),
        val updatedAt: Timestamp? = Timestamp.now())
