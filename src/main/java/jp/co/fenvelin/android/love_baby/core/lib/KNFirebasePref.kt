/*
 * Keeps per-install user state in one private SharedPreferences file: identifiers, the push token,
 * the Firestore user type, the owner id and a list of guest codes. Every accessor reopens the same
 * file by PREF_NAME, so a value written through one instance is read by any other. Sharing state
 * is never stored; isFamilyShare, getShareMode and the analytics flag derive it from the user type
 * and the guest-code list. Suspend setters run the synchronous commit on Dispatchers.IO and return
 * its result.
 */
package jp.co.fenvelin.android.love_baby.core.lib

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class KNFirebasePref(val context: Context) {

    open fun setMamabKey(mamabKey: String?) {
        // commit() writes synchronously on the calling thread, and its Boolean result is dropped
        // here, unlike in the suspend setters.
        val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        // Passing null to putString removes the entry, so getMamabKey then returns null again.
        editor.putString(PREF_KEY_MAMABKEY, mamabKey)
        editor.commit()
    }

    open fun getMamabKey(): String? {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(PREF_KEY_MAMABKEY, null)
    }

    open fun setAppSetId(appSetId: String?) {
        val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(PREF_KEY_APP_SET_ID, appSetId)
        editor.commit()
    }

    open fun getAppSetId(): String? {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(PREF_KEY_APP_SET_ID, null)
    }

    open fun setCid(cid: String?) {
        val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(PREF_KEY_CID, cid)
        editor.commit()
    }

    open fun getCid(): String? {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(PREF_KEY_CID, null)
    }

    open fun setDeviceToken(token: String) {
        // Called from the messaging service on each token refresh, so the latest token overwrites
        // the previous one.
        val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(PREF_KEY_DEVICE_TOKEN, token)
        editor.commit()
    }

    open fun getDeviceToken(): String? {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(PREF_KEY_DEVICE_TOKEN, null)
    }

    open fun isSharedWithFamily(): Boolean {
        // Depends only on whether fromInt yields a type, not on guest codes. An owner with no
        // guests counts as shared here but not in getShareMode.
        return getFirestoreUserType() != null
    }

    val isSharedWithFamilyForAnalytics: Boolean
        get() {
            // Because this goes through getShareMode, an owner with an empty guest list is false
            // here even when isSharedWithFamily is true.
            return getShareMode() != UserProperties.ShareMode.NoShare
        }

    val isGuestUser: Boolean
        get() {
            val userType = getFirestoreUserType()
            return userType != null && userType == FirestoreUserType.GUEST
        }

    open suspend fun setFirestoreUserType(userType: FirestoreUserType?): Boolean {
        // Moves the blocking commit onto the IO dispatcher and returns whether the write
        // succeeded.
        return withContext(Dispatchers.IO) {
            val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            // Null is stored as -1, the same default the getter reads with, so a cleared type and
            // a never-set type read back identically.
            editor.putInt(PREF_KEY_FIRESTORE_USER_TYPE, userType?.type ?: -1)
            editor.commit()
        }
    }

    open fun getFirestoreUserType(): FirestoreUserType? {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return FirestoreUserType.fromInt(
            sharedPreferences.getInt(
                PREF_KEY_FIRESTORE_USER_TYPE,
                -1
            )
        )
    }

    open suspend fun setOwnerId(ownerId: String?): Boolean {
        return withContext(Dispatchers.IO) {
            val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            editor.putString(PREF_KEY_OWNER_ID, ownerId)
            editor.commit()
        }
    }

    open fun getOwnerId(): String {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Never returns null: a missing id falls back to the getString default, and the elvis
        // covers a platform-typed null.
        return sharedPreferences.getString(PREF_KEY_OWNER_ID, "") ?: ""
    }

    suspend fun addGuestsMamabKeys(code: String): Boolean {
        return withContext(Dispatchers.IO) {
            val item = getGuestCodes()
            // Appends only if absent, then rewrites the whole JSON array, so order is kept and
            // duplicates never enter. For example, ["a"] plus "a" stays ["a"], and ["a"] plus "b"
            // becomes ["a","b"].
            if (!item.contains(code)) {
                item.add(code)
            }
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_KEY_GUEST_IDS, Gson().toJson(item))
                .commit()
        }
    }

    suspend fun removeGuestsMamabKeys(code: String): Boolean {
        return withContext(Dispatchers.IO) {
            var item = getGuestCodes()
            if (item.isEmpty()) {
                item = ArrayList()
            }
            // An absent code leaves the list unchanged, but it is still rewritten and the commit
            // result returned.
            if (item.contains(code)) {
                item.remove(code)
            }
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(PREF_KEY_GUEST_IDS, Gson().toJson(item))
                .commit()
        }
    }

    // Guest codes are stored as a JSON array string
    fun getGuestCodes(): MutableList<String> {
        val sharedPreferences =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A missing key parses the "[]" default into an empty ArrayList. Each call builds a new
        // list, so edits persist only when written back.
        return Gson().fromJson<ArrayList<String>>(
            sharedPreferences.getString(PREF_KEY_GUEST_IDS, "[]"),
            object : TypeToken<ArrayList<String>>() {
            }.type
        )
    }

    val isFamilyShare: Boolean
        get() {
            val shareFamily = isSharedWithFamily()
            if (shareFamily) {
                val userType = getFirestoreUserType()
                if (userType != null) {
                    // Needs a known type plus either guest status or at least one stored code, so
                    // an owner with no guest codes yields false.
                    if (userType == FirestoreUserType.GUEST || getGuestCodes().size > 0) {
                        return true
                    }
                }
            }
            return false
        }

    fun getShareMode(): UserProperties.ShareMode {
        val userType = getFirestoreUserType()
        // For example, OWNER with codes ["x"] gives ShareFrom, and OWNER with [] gives NoShare.
        // GUEST gives ShareTo whatever the list holds, and null or any other type gives NoShare.
        return if (userType == FirestoreUserType.OWNER && familyExists) {
            UserProperties.ShareMode.ShareFrom
        } else if (userType == FirestoreUserType.GUEST) {
            UserProperties.ShareMode.ShareTo
        } else {
            UserProperties.ShareMode.NoShare
        }
    }

    /**
     * True once the guest-code list has at least one entry; the JSON is parsed again on every
     * access.
     */
    private val familyExists: Boolean
        get() = getGuestCodes().size >= 1

    companion object {
        /**
         * Every accessor opens this one file, so the keys below must stay distinct within it.
         */
        const val PREF_NAME = "knp_app_user_info"
        const val PREF_KEY_MAMABKEY = "mamab_key"
        const val PREF_KEY_APP_SET_ID = "app_set_id"
        const val PREF_KEY_CID = "cid"
        const val PREF_KEY_DEVICE_TOKEN = "device_token"
        const val PREF_KEY_FIRESTORE_USER_TYPE = "firestore_user_type"
        const val PREF_KEY_OWNER_ID = "owner_id"
        const val PREF_KEY_GUEST_IDS = "guest_ids"

        @JvmStatic
        val mode: Int
            get() {
                return 0
            }
    }
}
