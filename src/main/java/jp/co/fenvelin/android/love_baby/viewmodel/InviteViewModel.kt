/*
 * Drives the invite screen: it requests a guest code from a Firebase callable function, turns that
 * code into an invite URL, and renders URLs as QR bitmaps. Results and errors reach observers only
 * through the guestCodeUrl and errorCode LiveData, which are posted from IO coroutines.
 * startUpload does the first upload, marks this user as owner and starts the Firestore listeners
 * before it requests the code, while createGuestCode requests the code directly. The keys are read
 * from preferences once, when the view model is built.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.functions.HttpsCallableResult
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseFunctionsService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstUploader
import jp.co.fenvelin.android.love_baby.utility.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InviteViewModel(application: Application) : AndroidViewModel(application) {

    val guestCodeUrl = MutableLiveData<String>()
    val errorCode = MutableLiveData<ErrorCode>()

    private val firebasePref = KNFirebasePref(application)
    /**
     * These values are read once at construction, so later preference changes are not seen by this
     * instance.
     */
    val isShared = firebasePref.isSharedWithFamily()
    val deviceToken = firebasePref.getDeviceToken()
    val mamabKey = firebasePref.getMamabKey()
    private val inviteUrl = application.getString(R.string.invite_url)

    /**
     * Expects a map whose result flag selects the outcome; e.g. resultData ABC posts inviteUrl
     * followed by code=ABC, otherwise the errorCode string is mapped to an ErrorCode.
     */
    private val onSuccessGuestCode = { result: HttpsCallableResult ->
        Logger.d("### getGuestCode success : ${result.data}")
        val map = (result.data as HashMap<*, *>)
        if (map["result"] as Boolean) {
            guestCodeUrl.postValue("${inviteUrl}code=${map["resultData"]}")
        } else {
            errorCode.postValue(ErrorCode.fromString(map["errorCode"] as String))
        }
    }

    /**
     * May post null when the service reports no specific error.
     */
    private val onFailure = { error: ErrorCode? ->
        Logger.d("### fail : ${error?.name}}")
        errorCode.postValue(error)
    }

    fun createGuestCode() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both keys are required even though only mamabKey is sent; if either is missing,
            // NETWORK is reported.
            if (mamabKey == null || deviceToken == null) {
                errorCode.postValue(ErrorCode.NETWORK)
                return@launch
            }

            FirebaseFunctionsService.getGuestCode(mamabKey, onSuccessGuestCode, onFailure)
        }
    }

    /**
     * Runs on the caller's thread and produces a 400 by 400 pixel bitmap; on failure it posts
     * IMAGE and returns null.
     */
    fun createQRCode(url: String): Bitmap? {
        return try {
            BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 400, 400)
        } catch (e: Exception) {
            errorCode.postValue(ErrorCode.IMAGE)
            null
        }
    }

    fun startUpload() {
        viewModelScope.launch(Dispatchers.IO) {
            if (mamabKey == null || deviceToken == null) {
                Logger.w("mamabKey : $mamabKey or deviceToken : $deviceToken")
                errorCode.postValue(ErrorCode.NETWORK)
                return@launch
            }

            val code = FirstUploader(mamabKey, deviceToken, getApplication()).initUpload()
            // A non-null result from initUpload is an error, so the owner setup below happens only
            // after a successful upload.
            if (code != null) {
                errorCode.postValue(code)
                return@launch
            }

            firebasePref.setFirestoreUserType(FirestoreUserType.OWNER)
            firebasePref.setOwnerId(mamabKey)
            FirestoreListenerManager.createInstance(getApplication()).startAllListen()
            FirebaseFunctionsService.getGuestCode(mamabKey, onSuccessGuestCode, onFailure)
        }
    }
}
