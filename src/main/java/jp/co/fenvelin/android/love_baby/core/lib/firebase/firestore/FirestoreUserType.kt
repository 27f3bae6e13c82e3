/*
 * Maps the integer stored for a Firestore user to owner or guest, and to the analytics share mode
 * each one reports.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore

import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties

enum class FirestoreUserType(val type: Int, val shareMode: UserProperties.ShareMode) {
    OWNER(0, UserProperties.ShareMode.ShareFrom),           // share from
    GUEST(1, UserProperties.ShareMode.ShareTo);             // share to

    companion object {
        /**
         * Returns null when no constant matches the integer.
         */
        fun fromInt(type: Int): FirestoreUserType? {
            return values().find {
                it.type == type
            }
        }
    }
}
