/*
 * Shows a home text banner whose title, URL, icon and re-display interval come from a JSON array
 * cached in preferences under the banner event id, with one entry picked at random. The banner
 * stays hidden until a saved next-visible time has passed, or if the picked campaign is already
 * entered. An empty or unparsable cache falls back to the default text and icon "01". Each shown
 * banner starts a fetch that replaces the cache for the next display. A tap opens a WebFragment,
 * saves the next-visible time, notifies the host Callback and logs analytics. Instances must come
 * from newInstance, because onCreateView throws without arguments.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import java.util.Calendar

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.network.KaradanoteAdService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.random.Random

import org.json.JSONArray

/**
 * テキストバナーのフラグメント
 *
 * - 表示用テキストやアイコンは保存済みのバナー情報から切り替える
 */
class TextBannerFragment : Fragment() {

    companion object {
        private const val ARG_LAYOUT_RESOURCE_ID = "layout_resource_id"
        private const val ARG_TEXT_RESOURCE_ID = "text_resource_id"
        private const val ARG_BANNER_EVENT_ID = "banner_event_id"
        private const val ARG_DEFAULT_EVENT_ID = "default_event_id"

        fun newInstance(
            layoutResourceId: Int,
            textResourceId: Int,
            bannerEventId: Int,
            defaultEventId: Int
        ): TextBannerFragment {
            val arguments = Bundle().apply {
                putInt(ARG_LAYOUT_RESOURCE_ID, layoutResourceId)
                putInt(ARG_TEXT_RESOURCE_ID, textResourceId)
                putInt(ARG_BANNER_EVENT_ID, bannerEventId)
                putInt(ARG_DEFAULT_EVENT_ID, defaultEventId)
            }
            return TextBannerFragment().apply {
                setArguments(arguments)
            }
        }

        /**
         * Maps the JSON "img" codes to icon resources. getIcon uses it only for event 403.
         */
        val icon403 = mapOf(
            "01" to R.raw.text_banner_icon_01,
            "02" to R.drawable.text_banner_icon_02,
            "03" to R.drawable.text_banner_icon_03,
            "04" to R.drawable.text_banner_icon_04,
            "05" to R.drawable.text_banner_icon_05
        )

        /**
         * Event ids that have a remote banner file. For any other id, getBannerInfo fetches
         * nothing.
         */
        val jsonFileName = mapOf(
            402 to "uploads/app_ads/vaccine/vaccine_ad_402.json",
            403 to "uploads/app_ads/vaccine/vaccine_ad_403.json"
        )

    }

    interface Callback {
        fun onBannerClick()
    }

    /**
     * Set only when the host context implements Callback, and cleared on detach.
     */
    private var callback: Callback? = null
    /**
     * Holds the picked banner's URL, or "local" when the default banner is shown. It is read by
     * onBanner and by the display log.
     */
    private var bannerUrl: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Callback) {
            callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        callback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments ?: throw IllegalStateException("Bundle Arguments cannot be null. Please call TextBannerFragment.newInstance to set Arguments.")
        val view = inflater.inflate(arguments.getInt(ARG_LAYOUT_RESOURCE_ID), container, false)
        // One day is the default when the default banner is shown or parsing fails before the
        // interval is read.
        var intervalInt = 1
        val bannerEventId = arguments.getInt(ARG_BANNER_EVENT_ID)

        val bannerTxt = view.findViewById<TextView>(arguments.getInt(ARG_TEXT_RESOURCE_ID))
        val bannerImg = view.findViewById<ImageView>(R.id.banner_img)

        val prefs = WrapperShared.newInstance(context)
        // The key is per event id. The default of 0 means the banner has never been tapped, so it
        // shows at once.
        val lastTime = prefs.getLong("text_banner_next_visible_time_$bannerEventId", 0)

        val now = System.currentTimeMillis()
        if (now < lastTime) {
            // 次回表示日時を迎えていない場合、バナーを表示しない
            view.visibility = View.GONE
            return view
        }


        // 保存済みのバナー情報からランダムに1件表示
        val strJson = prefs.getString("text_banner_info_new_$bannerEventId", "")
        if(strJson.isNotEmpty()) {

            try {
                val jsonArray = JSONArray(strJson)
                // An empty array makes nextInt(0) throw, which leads to the default banner in the
                // catch block.
                val randomIndex = Random.nextInt(jsonArray.length())
                val jsonObject = jsonArray.getJSONObject(randomIndex)

                // A missing key or a non-numeric "interval" also throws and falls back to the
                // default. In that case bannerUrl is reset to "local".
                val title:String = jsonObject.getString("title")
                val url: String = jsonObject.getString("url")
                val img:String = jsonObject.getString("img")
                val interval:String = jsonObject.getString("interval")
                bannerUrl = url
                intervalInt = interval.toInt()

                // The code is the segment before the first "top", so ".../mama_campaign/top" gives
                // "mama_campaign". With no "top", the code stays empty.
                var campaignCode = ""
                val uri = Uri.parse(bannerUrl)
                val pathSegments = uri.pathSegments
                for (i in 0 until pathSegments.size) {
                    if (pathSegments[i] == "top") {
                        campaignCode = pathSegments[i - 1]
                        break
                    }
                }

                // キャンペーンコードでエントリー済みか判定
                if (prefs.getBoolean("entry_complete_campaign_code_$campaignCode", false)) {
                    view.visibility = View.GONE
                    return view
                }


                bannerTxt.text = title
                this.activity?.let {
                    // getIcon returns null for events other than 403 or unknown codes, so this
                    // throws and the catch block shows the default banner instead.
                    Glide.with(it)
                        .load(getIcon(bannerEventId, img)!!)
                        .into(bannerImg)
                }

            } catch (e : Exception) {
                bannerTxt.text = getString(R.string.home_banner_default)
                this.activity?.let {
                    // Outside event 403 this is null and no icon is loaded.
                    getIcon(bannerEventId, "01")?.let { icon ->
                        Glide.with(it)
                            .load(icon)
                            .into(bannerImg)
                    }
                }

                bannerUrl = "local"
            }
        } else {
            bannerTxt.text = getString(R.string.home_banner_default)
            this.activity?.let {
                getIcon(bannerEventId, "01")?.let { icon ->
                    Glide.with(it)
                        .load(icon)
                        .into(bannerImg)
                }
            }
            bannerUrl = "local"
        }
        // The view hides right after the tap, and the saved next-visible time keeps it hidden on
        // later creations.
        view.setOnClickListener{
            onBanner(intervalInt)
            view.visibility = View.GONE
        }

        /** 次回のバナー表示情報を取得*/
        getBannerInfo()

        PRAnalytics.getInstance().log("ユーザー操作", String.format("ホームテキストバナー_表示_url_%s", bannerUrl), "android_test", context)

        return view
    }

    //バナー情報取得
    private fun getBannerInfo() {
        var bannerEventId = -1
        val arguments = arguments
        arguments?.let {
            bannerEventId = arguments.getInt(ARG_BANNER_EVENT_ID)

            // Ids of 0 or less mean the id is not configured. Since getInt defaults to 0, a
            // missing argument is treated the same way.
            if (bannerEventId <= 0) {
                // 未設定
                return
            }

            // The coroutine is not tied to the fragment lifecycle. Every failure, including a
            // fetch failure, is swallowed and leaves the old cache in place.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val fileName = jsonFileName[bannerEventId] ?: return@launch
                    val result = KaradanoteAdService.init().getAd(fileName)

                    try {
                        // The result is saved only while the fragment is still attached to an
                        // activity.
                        activity?.let {
                            val prefs = WrapperShared.newInstance(context)
                            prefs.saveString("text_banner_info_new_$bannerEventId", result.text)
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun onBanner(interval: Int) {
        arguments?.let {
            val bannerEventId = it.getInt(ARG_BANNER_EVENT_ID)
            val defaultEventId = it.getInt(ARG_DEFAULT_EVENT_ID)

            // Both ids must be positive, otherwise a tap does nothing beyond hiding the view.
            if (defaultEventId <= 0 || bannerEventId <= 0) {
                // 未設定
                return
            }

            // When detached there is no manager, so nothing opens or is saved.
            fragmentManager ?: return

            var urlForAnalytics = ""
            var nextVisibleTime: Long
            val fragment: WebFragment

            val calendar = Calendar.getInstance()
            // The next visible time is now plus interval days at the same clock time. For example,
            // a tap at 15:30 with interval 3 gives 15:30 three days later.
            calendar.add(Calendar.DAY_OF_MONTH, interval)

            if(bannerUrl != null) {
                nextVisibleTime = calendar.timeInMillis
                fragment = WebFragment.newInstance("お知らせ", bannerUrl!!)
                urlForAnalytics =  bannerUrl ?: ""
            } else {
                // This branch truncates the time to midnight of the target day.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                nextVisibleTime = calendar.timeInMillis
                fragment = WebFragment.newInstance("お知らせ", jsonFileName[defaultEventId])
                urlForAnalytics = "local"
            }

            // The web page is added over the whole content area with a back-stack entry, so Back
            // removes it and returns to the banner host.
            fragmentManager!!.beginTransaction()
                .add(android.R.id.content, fragment, "WEB")
                .addToBackStack(null)
                .commit()
            // 次回表示日時を保存
            WrapperShared.newInstance(context).saveLong("text_banner_next_visible_time_$bannerEventId", nextVisibleTime)

            callback?.onBannerClick()
            PRAnalytics.getInstance().log("ユーザー操作", String.format("ホームテキストバナー_タップ_url_%s", urlForAnalytics), "android_test", context)
        }
    }

    //アイコン取得
    private fun getIcon(event: Int, img: String?): Int? {
        if(event == 403) {
            // Only event 403 has icons, and codes not in icon403 give null.
            return icon403[img!!]
        }
        return null
    }
}
