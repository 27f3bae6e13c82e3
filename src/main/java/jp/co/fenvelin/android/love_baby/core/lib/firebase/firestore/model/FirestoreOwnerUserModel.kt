package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId

/**
 * ユーザー設定
 */
data class FirestoreOwnerUserModel(
    @DocumentId val id: String = "",
    /**
     * ユーザーの名前
     */
    val name: String? = null,
    /**
     * アカウント種別
     */
    val type: Int? = null,
    /**
     * アカウント所有者のID(Users/{ownerId})
     */
    val ownerId: String? = null,
    /**
     * 使用可否
     */
    @JvmField
    val isValid: Boolean? = null,
    /**
     * キャンペーン適応有無
     */
    @JvmField
    val isAppliedCampaign: Boolean? = null,
    /**
     * FCM通知用アプリ識別子
     */
    val  deviceToken: List<String>? = null,
    val createdAt: Timestamp? = Timestamp.now(),
    val updatedAt: Timestamp? = Timestamp.now()
)
