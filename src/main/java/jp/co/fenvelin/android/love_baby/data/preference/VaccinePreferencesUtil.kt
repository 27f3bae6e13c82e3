/*
 * Keeps the current baby id, a first-launch flag and a tooltip flag in a private SharedPreferences
 * file. Reads run at once and fall back to defaults when a key is absent. The suspend setters move
 * to Dispatchers.IO and return the Boolean from commit(). The deprecated setter queues an apply()
 * and reports nothing. Listeners added through addOnChangedListener are told about writes from
 * every setter.
 */
package jp.co.fenvelin.android.love_baby.data.preference

import android.content.Context
import android.content.SharedPreferences
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VaccinePreferencesUtil(context: Context) {
    private val pref: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Falls back to DEFAULT_BABY_ID when the key is missing, or when it holds a non-String value
     * and getString throws ClassCastException, so callers never see that exception.
     */
    fun getCurrentBabyId(): String {
        return try {
            pref.getString(PREFERENCES_KEY_BABY_ID, DEFAULT_BABY_ID) ?: DEFAULT_BABY_ID
        } catch (e: ClassCastException) {
            Logger.d("current baby id exception :" + e.message)
            DEFAULT_BABY_ID
        }
    }

    @Deprecated("ViewModelから非同期の処理を呼び出すようにする")
    fun setCurrentBabyId(id: String) {
        // apply() updates memory at once and writes to disk in the background, so the caller
        // cannot learn whether the write failed.
        pref.edit().apply {
            putString(PREFERENCES_KEY_BABY_ID, id)
            apply()
        }
    }

    /**
     * `suspend function`では[SharedPreferences.Editor.commit]を利用
     */
    suspend fun setCurrentBabyIdSuspend(id: String) = withContext(Dispatchers.IO) {
        // commit() blocks until the write finishes and returns its success, which is why it runs
        // off the main thread.
        return@withContext pref.edit().putString(PREFERENCES_KEY_BABY_ID, id).commit()
    }

    /**
     * 初回フラグ
     */
    fun isFirst(): Boolean = pref.getBoolean("is_first", true)

    /**
     * `suspend function`では[SharedPreferences.Editor.commit]を利用
     */
    suspend fun setIsFirst(isFirst: Boolean) = withContext(Dispatchers.IO) {
        // The key must stay identical to the one isFirst reads, and an absent key reads as true.
        return@withContext pref.edit().putBoolean("is_first", isFirst).commit()
    }

    /**
     * ツールチップ表示フラグ
     */
    fun toShowToolTip(): Boolean = pref.getBoolean("toShowToolTip_6_2_0", true)

    /**
     * `suspend function`では[SharedPreferences.Editor.commit]を利用
     */
    suspend fun setToShowToolTip(isFirst: Boolean) = withContext(Dispatchers.IO) {
        // The parameter named isFirst actually sets the tooltip flag under the same key that
        // toShowToolTip reads.
        return@withContext pref.edit().putBoolean("toShowToolTip_6_2_0", isFirst)
            .commit()
    }

    /**
     * SharedPreferences keeps listeners only weakly, so the caller must hold its own reference or
     * the listener may stop firing.
     */
    fun addOnChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        pref.registerOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * Renaming this points the class at a different file, and the values already stored are no
         * longer read.
         */
        const val PREFERENCES_NAME = "vaccine"

        const val PREFERENCES_KEY_BABY_ID = "baby_id"

        const val DEFAULT_BABY_ID = ""
    }
}
