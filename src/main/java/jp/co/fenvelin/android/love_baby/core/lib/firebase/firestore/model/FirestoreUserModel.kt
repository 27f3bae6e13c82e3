/*
 * Names the Users collection and two of its document field keys.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

const val COLLECTION_NAME_USER: String = "Users"

const val FIELD_USERS_IS_APPLIED_CAMPAIGN = "isAppliedCampaign"

const val FIELD_OWNER_ID = "ownerId"
