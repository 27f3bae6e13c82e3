/*
 * Builds a Retrofit client with Gson conversion against one fixed base URL and exposes two suspend
 * GET calls that decode a PopupAd: one at a fixed JSON path and one at a path the caller gives.
 */
package jp.co.fenvelin.android.love_baby.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

class KaradanoteAdService {
    companion object{
        private const val mamabServerUrl = "https://ads.example"
        private const val URL_API_ADCAMPH = "uploads/app_ads/vaccine/vaccine_ad_praise.json"

        /**
         * Each call builds a new Retrofit instance, so callers keep and reuse the returned Popup.
         */
        fun init(): KaradanoteAdService.Popup = Retrofit.Builder()
            .baseUrl(mamabServerUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(KaradanoteAdService.Popup::class.java)
    }

    interface Popup {
        @GET(URL_API_ADCAMPH)
        suspend fun getAdPraise(): PopupAd

        /**
         * fileName is a path relative to mamabServerUrl, slashes included.
         */
        @GET("{fileName}")
        suspend fun getAd(@Path(value = "fileName", encoded = true) fileName: String): PopupAd
    }
}
