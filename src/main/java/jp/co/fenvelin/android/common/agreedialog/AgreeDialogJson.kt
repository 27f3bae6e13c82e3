package jp.co.fenvelin.android.common.agreedialog

import com.google.gson.annotations.SerializedName

/**
 * Content of the remote agreement JSON, parsed with Gson. Every field is optional: a missing
 * update date means that document has not changed, and missing texts fall back to defaults in
 * [AgreeDialog]. Dates are ISO "yyyy-MM-dd" strings.
 */
data class AgreeDialogJson(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("terms_url") val termsUrl: String? = null,
    @SerializedName("privacy_url") val privacyUrl: String? = null,
    @SerializedName("terms_updated_at") val termsUpdatedAt: String? = null,
    @SerializedName("privacy_updated_at") val privacyUpdatedAt: String? = null
)
