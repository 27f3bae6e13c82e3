package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

/**
 * Collection name used for FirestoreChildrenModel documents.
 */
const val COLLECTION_NAME_CHILDREN = "Children"
