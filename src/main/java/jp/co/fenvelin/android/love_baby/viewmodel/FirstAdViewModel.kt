/*
 * Picks the in-house ad shown first from remote config, for guest users or owners. The guest flag,
 * read once when the view model is built, chooses both the config key and the fallback link. init
 * takes the first ad under that key and its locally stored image. If either one is missing, it
 * builds a default ad with no image that points to the fallback link and uses the IN_APP opening
 * method.
 */
package jp.co.fenvelin.android.love_baby.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import jp.co.fenvelin.android.inhouse.ad.FirstAdImageKey
import jp.co.fenvelin.android.inhouse.ad.InHouseAd
import jp.co.fenvelin.android.inhouse.ad.InHouseAdType
import jp.co.fenvelin.android.inhouse.ad.OpenExternalBrowser
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.network.firebase.RemoteConfigUtil

class FirstAdViewModel(application: Application) : AndroidViewModel(application) {

    private val firebasePref = KNFirebasePref(application.applicationContext)
    /**
     * This is read only once, so a later change to the preference leaves the key and fallback link
     * unchanged for this instance.
     */
    private val isGuestUser = firebasePref.isGuestUser

    private val key = if (isGuestUser) {
        FirstAdImageKey.DOWNLOAD_FIRST_FAMILY.key
    } else {
        FirstAdImageKey.DOWNLOAD_FIRST.key
    }

    companion object {
        const val DEFAULT_GUEST_DESTINATION_URL = "https://campaign.example/mama_campaign/top?utm_source=vaccine&utm_medium=guide_family&utm_content=najimase_default"
        const val DEFAULT_OWNER_DESTINATION_URL = "https://campaign.example/mama_campaign/top?utm_source=vaccine&utm_medium=guide&utm_content=najimase_default"
    }

    private val defaultDestinationUrl = if (isGuestUser) {
        DEFAULT_GUEST_DESTINATION_URL
    } else {
        DEFAULT_OWNER_DESTINATION_URL
    }
    val inHouseAd: InHouseAd
    val imageUri: Uri?

    init {
        val model = RemoteConfigUtil.getInHouseAdModel(key)
        var ad: InHouseAd? = if (model?.data.isNullOrEmpty()) null else model!!.data.first()
        // imageUri stays null when there is no ad or no stored image, so the default ad is always
        // paired with a null image.
        imageUri = ad?.localImagePath(application, key)

        // 広告が無いか画像が取得できない場合はデフォルトの広告を使う
        if (ad == null || imageUri == null) {
            ad = InHouseAd(
                key = null,
                type = InHouseAdType.AD.type,
                contentId = "najimase_default",
                image = null,
                url = defaultDestinationUrl,
                openingMethod = OpenExternalBrowser.IN_APP.type,
                message = null,
                appId = null,
                acType = "najimase_default",
            )
        }
        inHouseAd = ad
    }

}
