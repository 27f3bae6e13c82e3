/*
 * Starts or stops all Firestore listeners through the manager, with each call launched in
 * viewModelScope. It also reports whether the stored Firebase preferences mark the user as a
 * guest.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import kotlinx.coroutines.launch

class FirestoreViewModel(application: Application) : AndroidViewModel(application) {
    private val firestoreListenerManager = FirestoreListenerManager.createInstance(application)
    private val firebasePref = KNFirebasePref(application)

    fun startListen() {
        viewModelScope.launch {
            firestoreListenerManager.startAllListen()
        }
    }

    fun stopListen() {
        viewModelScope.launch {
            firestoreListenerManager.stopAllListen()
        }
    }

    fun isGuestUser(): Boolean {
        return firebasePref.isGuestUser
    }
}
