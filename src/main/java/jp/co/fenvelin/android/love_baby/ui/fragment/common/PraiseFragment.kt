/*
 * Shows a dismissible praise popup whose image, analytics labels and optional banner depend on the
 * arguments set by newInstance. onCreateView reads the praise code and image resource from those
 * arguments, logs a display event and wires the tap and close handlers. getBannerInfo fetches a
 * popup ad in a coroutine and stores its target link in bannerUrl. onBanner then opens that link
 * in a WebFragment. A host activity that implements Callback is told about banner taps between
 * onAttach and onDetach.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import dagger.hilt.android.AndroidEntryPoint

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.lib.PRAnalytics
import jp.co.fenvelin.android.love_baby.network.KaradanoteAdService
import jp.co.fenvelin.android.love_baby.network.PopupAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(GA4Fragment::class)
class PraiseFragment : Hilt_PraiseFragment() {

    companion object {
        private const val ARG_PRAISE_CODE = "praise_code"
        private const val ARG_IMAGE_RESOURCE_ID = "image_resource_id"
        private const val ARG_BANNER_EVENT_ID = "banner_event_id"
        /**
         * Only instances built here carry the arguments onCreateView requires; the praise code
         * picks the labels, and a banner event id of zero or less disables the banner fetch.
         */
        fun newInstance(praiseCode: Int, imageResourceId: Int, bannerEventId: Int): PraiseFragment {
            val args = Bundle().apply {
                putInt(ARG_PRAISE_CODE, praiseCode)
                putInt(ARG_IMAGE_RESOURCE_ID, imageResourceId)
                putInt(ARG_BANNER_EVENT_ID, bannerEventId)
            }

            return PraiseFragment().apply {
                arguments = args
            }
        }
    }

    interface Callback {
        fun onBannerClick()
    }

    private lateinit var bannerImg: ImageView
    private var bannerUrl: String? = null
    private var callback: Callback? = null

    override val screenName: String get() = ""

    override fun screenName() = "うけたよ褒めダイアログ"

    /**
     * Codes 0 to 3 become a one-based count, so code 2 gives "3回目"; other codes, or missing
     * arguments (code -1), fall back to the parent's detail.
     */
    override fun screenViewDetail(): String? {
        val code = arguments?.getInt(ARG_PRAISE_CODE) ?: -1
        if (0 <= code && code < 4) {
            return "%d回目".format(code + 1)
        }
        return super.screenViewDetail()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is set only when the host implements Callback, so banner taps in other
        // hosts notify nobody.
        if (context is Callback) {
            callback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing here keeps the fragment from referring to an activity it no longer belongs to.
        callback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Creating the fragment without newInstance fails here, not later with default values.
        val args = arguments ?: throw IllegalStateException(
            "Bundle Arguments cannot be null. Please call PraiseFragment.newInstance to set Arguments."
        )
        val view = inflater.inflate(R.layout.fragment_praise, container, false)

        val imgView = view.findViewById<ImageView>(R.id.img_praise)
        val resId = args.getInt(ARG_IMAGE_RESOURCE_ID)
        imgView.setImageResource(resId)

        // Codes 0, 1 and 2 have their own labels, and every other code, including negatives, uses
        // the fourth-time label.
        val action = when (args.getInt(ARG_PRAISE_CODE)) {
            0 -> "褒めポップアップ_褒め画像_表示"
            1 -> "褒めポップアップ_2回目_褒め画像_表示"
            2 -> "褒めポップアップ_3回目_褒め画像_表示"
            else -> "褒めポップアップ_4回目_褒め画像_表示"
        }
        PRAnalytics.getInstance().log("ユーザー操作", action, args.getInt(ARG_PRAISE_CODE).toString(), context)
        imgView.setOnClickListener {
            val action = when (args.getInt(ARG_PRAISE_CODE)) {
                0 -> "褒めポップアップ_褒め画像_タップ"
                1 -> "褒めポップアップ_2回目_褒め画像_タップ"
                2 -> "褒めポップアップ_3回目_褒め画像_タップ"
                else -> "褒めポップアップ_4回目_褒め画像_タップ"
            }
            PRAnalytics.getInstance().log("ユーザー操作", action, args.getInt(ARG_PRAISE_CODE).toString(), context)
        }

        view.findViewById<ImageButton>(R.id.close).apply {
            setOnClickListener {
                // Closing pops the top back stack entry, so it dismisses this popup only if it was
                // added with addToBackStack.
                fragmentManager?.popBackStack()
            }
        }
        return view
    }
    private fun getBannerInfo() {
        val args = arguments ?: return
        val bannerEventId = args.getInt(ARG_BANNER_EVENT_ID)
        // A missing id reads as 0, so no banner is fetched unless a positive id was passed.
        if (bannerEventId <= 0) {
            return
        }
        val code = args.getInt(ARG_PRAISE_CODE).toString()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = KaradanoteAdService.init()
                val popupAd: PopupAd = service.getAdPraise()
                // The result is applied only while the fragment is still attached to an activity.
                activity?.let {
                    // The ad's url field is not used directly; the banner link is the value of its
                    // "url" query parameter, or null if it has none.
                    bannerUrl = Uri.parse(popupAd.url).getQueryParameter("url")
                    // The ad's text field is loaded as the banner image, with a 500 ms cross-fade.
                    Glide.with(it).load(popupAd.text)
                            .transition(DrawableTransitionOptions.withCrossFade(500))
                            .into(bannerImg)
                    PRAnalytics.getInstance().log("ユーザー操作",
                            "褒めポップアップバナー_表示_url_%s".format(bannerUrl), code, context)
                }
            } catch (ex: Exception) {
                // Any failure in the fetch or load hides the banner but keeps its layout space.
                bannerImg.visibility = View.INVISIBLE
            }
        }
    }

    private fun onBanner() {
        fragmentManager?.apply {
            // The web page is added over the whole activity content under tag "WEB" and goes on
            // the back stack, so back returns to the popup.
            beginTransaction().add(android.R.id.content, WebFragment.newInstance("お知らせ", bannerUrl), "WEB").addToBackStack(null).commit()
            callback?.onBannerClick()
            PRAnalytics.getInstance().log("ユーザー操作",
                    "褒めポップアップバナー_タップ_url_%s".format(bannerUrl),
                    arguments?.getInt(ARG_PRAISE_CODE)?.toString() ?: "",  context)
        }
    }
}
