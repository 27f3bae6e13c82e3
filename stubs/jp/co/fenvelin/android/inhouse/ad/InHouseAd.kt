// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written
// for this project. Ads are not rebuilt: no image is ever cached.
package jp.co.fenvelin.android.inhouse.ad

import android.content.Context
import android.net.Uri

/** The Remote Config JSON of one ad slot, read with Gson. */
data class InHouseAdModel(val data: List<InHouseAd> = emptyList())

data class InHouseAd(
    val key: String?,
    val type: String,
    val contentId: String,
    val image: String?,
    val url: String,
    val openingMethod: String,
    val message: String?,
    val appId: String?,
    val acType: String,
) {
    /** The name sent with the ad's analytics events. */
    val name: String
        get() = contentId

    val destinationUrl: String
        get() = url

    /** The cached image of this ad under [key]; the stand-in caches none. */
    fun localImagePath(context: Context, key: String): Uri? = null
}
