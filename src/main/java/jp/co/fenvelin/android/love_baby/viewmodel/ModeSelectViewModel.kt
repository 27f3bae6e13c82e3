/*
 * Wipes local state so that a usage mode can be chosen afresh. resetData clears the Room database,
 * then blanks the saved baby id, owner id and user type, all within one background coroutine.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ModeSelectViewModel(application: Application) : AndroidViewModel(application) {

    private val database = AppRoomDatabase.getInstance(application)
    private val firebasePref = KNFirebasePref(application)
    private val vaccinePreferencesUtil = VaccinePreferencesUtil(application)
    /**
     * This scope is not tied to the ViewModel's lifecycle, so a reset keeps running after the
     * screen closes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    fun resetData() {
        ioScope.launch(Dispatchers.IO) {
            // The preferences are cleared only after the database reset returns, because both run
            // in the same coroutine.
            database.reset(getApplication())
            // 現在選択中の赤ちゃんID => ""
            vaccinePreferencesUtil.setCurrentBabyIdSuspend("")
            // ownerId => ""
            firebasePref.setOwnerId("")
            // ユーザータイプ => null
            firebasePref.setFirestoreUserType(null)
        }
    }
}
