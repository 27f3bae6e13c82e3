/*
 * Accepts an invitation link and turns this install into a guest of the inviting owner.
 * createGuestCode checks the link and stores its code, isValid checks the entered name, and
 * startDownload sends the code to a callable cloud function through
 * FirebaseFunctionsService.checkGuestCode. On a positive reply, the success callback downloads the
 * owner's data, marks the user as a guest, starts Firestore listeners and saves local settings,
 * then posts isSuccess. Any failure posts to errorCode instead. createGuestCode must run before
 * startDownload, or guestCode stays null and the download stops with an error.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.functions.HttpsCallableResult
import jp.co.fenvelin.android.common.agreedialog.AgreeDialogPref
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseFunctionsService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreListenerManager
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirestoreUserType
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.FirstDownloader
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvitedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Becomes true only at the very end of the guest setup, so observers can treat it as a
     * completion signal.
     */
    val isSuccess = MutableLiveData<Boolean>(false)
    val errorCode = MutableLiveData<ErrorCode>()

    private val firebasePref = KNFirebasePref(application)
    /**
     * Both values are read once at construction; startDownload refuses to call the function when
     * either is null, which is why the success callback can use !! on them.
     */
    private val deviceToken: String? = firebasePref.getDeviceToken()
    private val mamabKey: String? = firebasePref.getMamabKey()

    private val inviteUrl = application.getString(R.string.invite_url)
    private var guestCode: String? = null
    private var guestCodeUrl: String = ""

    val invitedUserName = mutableStateOf("")

    /**
     * The reply data is read as a map. A true "result" carries the owner id in "resultData", and a
     * false one carries an error name in "errorCode".
     */
    private val onSuccessCheckGuestCode: (HttpsCallableResult) -> Unit = {
        Logger.d("### checkGuestCode success : ${it.data}")
        viewModelScope.launch(Dispatchers.IO) {
            val mapData: HashMap<*, *> = it.data as HashMap<*, *>
            if (mapData["result"] as Boolean) {
                // 成功
                val ownerId = mapData["resultData"] as String
                val task = FirstDownloader(
                    ownerId,
                    mamabKey!!,
                    deviceToken!!,
                    invitedUserName.value,
                    getApplication()
                )
                // A non-null code ends the setup here, before the user type, owner id or any
                // preference has been changed.
                val errorCode = task.initDownload()
                if (errorCode != null) {
                    this@InvitedViewModel.errorCode.postValue(errorCode)
                    return@launch
                }
                // ゲストユーザーに設定
                firebasePref.setFirestoreUserType(FirestoreUserType.GUEST)
                UserProperties().apply {
                    setShareMode(FirestoreUserType.GUEST.shareMode)
                }
                // ownerIdを保持
                firebasePref.setOwnerId(ownerId)
                val listenerManager =
                    FirestoreListenerManager.createInstance(getApplication())
                listenerManager.startAllListen()
                // 現在選択中の赤ちゃんIDを保持
                val babyId = BabyRepository.getInstance(
                    AppRoomDatabase.getInstance(getApplication())
                ).getAllBaby().first().bid
                val vaccinePreferencesUtil = VaccinePreferencesUtil(getApplication())
                vaccinePreferencesUtil.setCurrentBabyIdSuspend(babyId)
            } else {
                // 失敗
                errorCode.postValue(ErrorCode.fromString(mapData["errorCode"] as String))
                return@launch
            }
            // 初回インストール日時を登録
            val sharedPreferences = application.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
            // Install date and badge flags are written only on the success path. commit blocks
            // until written, which runs on Dispatchers.IO here.
            val pref = sharedPreferences.edit()
            pref.putLong("install_date", System.currentTimeMillis())
            pref.putBoolean("badge_contact", false)
            pref.putBoolean("badge_plan", false)
            pref.commit()
            // ユーザープロパティーセット
            UserProperties().setAllProperties(application)
            // register agree date
            AgreeDialogPref.newInstance(getApplication())
                .saveInitialAgreeDate()
            // Posted last so that the preferences, user properties and agree date are all saved
            // before observers react.
            isSuccess.postValue(true)
        }
    }

    // guest_code ダウンロード失敗
    private val onFailure = { errorInfo: ErrorCode? ->
        Logger.d("### fail : ${errorInfo?.name}}")
        errorCode.postValue(errorInfo)
    }

    /**
     * Returns true only when the URL is non-empty, contains inviteUrl, has host "vaccine", and any
     * "type" parameter equals "invite". For example, a matching link with query
     * type=invite&code=abc123 stores "abc123" and returns true, while type=share returns false. A
     * link without "code" still returns true, and startDownload then rejects the empty guestCode.
     */
    fun createGuestCode(url: String?): Boolean {
        // urlが空でないか
        if (url.isNullOrEmpty()) {
            // urlが空
            return false
        }
        guestCodeUrl = url
        // inviteUrlが含まれているか
        if (!url.contains(inviteUrl)) {
            // inviteUrlが含まれていない
            return false
        }
        val uri = Uri.parse(url)
        // hostが正しいか
        if (uri.host != "vaccine") {
            // hostが正しくない
            return false
        }
        // Parameters may come in any order, and a missing "type" parameter is accepted.
        val queryNames = uri.queryParameterNames
        for (name in queryNames) {
            val value = uri.getQueryParameter(name)
            if (name == "type" && value != "invite") {
                return false
            }
            if (name == "code") {
                if (value.isNullOrEmpty()) {
                    return false
                }
                guestCode = value
            }
        }
        return true
    }

    /**
     * Holds the message from the last failed isValid; a later success does not clear it.
     */
    var validateResult: String = ""

    /**
     * Only checks for an empty name, so a name of spaces passes.
     */
    fun isValid(): Boolean {
        if (invitedUserName.value.isEmpty()) {
            validateResult = "名前を入力してください。"
            return false
        }
        return true
    }

    // guestUserCodeを元に招待したオーナー情報を取得
    fun startDownload() {
        // The callbacks passed to checkGuestCode use postValue, so they may run on any thread.
        viewModelScope.launch(Dispatchers.IO) {
            // A missing key or token is reported as ErrorCode.NETWORK.
            if (mamabKey == null || deviceToken == null) {
                // firebaseが正しくないので終了
                Logger.w("mamabKey : $mamabKey or deviceToken : $deviceToken")
                errorCode.postValue(ErrorCode.NETWORK)
                return@launch
            }
            if (guestCode.isNullOrEmpty()) {
                // guestCodeが空
                errorCode.postValue(ErrorCode.IMAGE)
                return@launch
            }
            FirebaseFunctionsService.checkGuestCode(
                guestCode!!,
                onSuccessCheckGuestCode,
                onFailure
            )
        }
    }
}
