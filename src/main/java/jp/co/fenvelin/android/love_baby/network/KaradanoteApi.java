/*
 * Builds a Retrofit client with Gson conversion and declares GET endpoints whose JSON responses
 * are parsed into PopupAd; a Method proxy comes from calling create on the built Retrofit
 * instance.
 */
package jp.co.fenvelin.android.love_baby.network;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class KaradanoteApi {

    /**
     * Each call builds a new Retrofit instance; nothing is cached here.
     */
    public static Retrofit newMamabAdInstance() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ads-host.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public interface Method {
        @GET("uploads/app_ads/vaccine/vaccine_ad_first_213.json")
        Call<PopupAd> getAdFirstForA();

        @GET("uploads/app_ads/vaccine/vaccine_ad_first_214.json")
        Call<PopupAd> getAdFirstForB();

        @GET("uploads/app_ads/vaccine/vaccine_ad_200.json")
        Call<PopupAd> getDailyAd();

        /**
         * Retrofit URL-encodes the fileName value by default, so a name containing slashes does
         * not become extra path segments.
         */
        @GET("{fileName}")
        Call<PopupAd> getAd(@Path("fileName") String fileName);

    }
}
