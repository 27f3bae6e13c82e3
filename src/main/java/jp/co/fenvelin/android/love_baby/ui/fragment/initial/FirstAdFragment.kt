/*
 * Shows a one-time in-house ad screen built with Compose inside a fragment, and logs an ad view
 * event whenever the view is created. The screen stacks a top bar with a skip action, a headline,
 * explanatory text, the ad image, an accept button and a footnote. FirstAdViewModel supplies
 * inHouseAd, whose name tags both analytics events and whose destinationUrl feeds the web page,
 * and imageUri, a local image file. Accepting navigates to WebFragment and logs a tap. Skipping
 * finishes this activity and starts MainActivity, and the device back button is swallowed for as
 * long as the view lives.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.activity.MainActivity
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.ADEvent
import jp.co.fenvelin.android.love_baby.ui.compose.component.SecondaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.TopAppBar
import jp.co.fenvelin.android.love_baby.ui.compose.component.buttonSideMargin
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.viewmodel.FirstAdViewModel

/**
 * 初回起動時広告
 */
@AndroidEntryPoint(GA4Fragment::class)
class FirstAdFragment : Hilt_FirstAdFragment() {

    /**
     * Scoped to this fragment through viewModels(); Screen, AdImage and toWebView all read their
     * data from it.
     */
    val viewModel: FirstAdViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Runs on every onCreateView, so a view recreated after returning from the back stack logs
        // a second view event.
        ADEvent.AD_FIRST_VIEW.sendLog(viewModel.inHouseAd.name)
        // Ties disposal of the composition to the fragment's view lifecycle, so it is released
        // when the view is destroyed rather than when the ComposeView leaves the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The back-press callback registered below is bound to viewLifecycleOwner, so it is
        // removed together with this view; its empty body consumes the press.
        setContent {
            jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme {
                Screen()
            }
        }
        /* 端末の戻るバタンを無効化します */
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { }
    }

    @Composable
    fun Screen() {
        // The ad image's Box takes weight(1f), so it gets whatever height is left after the bar,
        // texts, spacers, button and footnote; on a short screen the image shrinks instead of
        // pushing the button off screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            /* TopBar */
            TopAppBar(
                titleResId = R.string.title_first_ad,
                rightIconTextResId = R.string.button_skip,
                onRightIconTap = { toHome() },
                isCenterTitle = true
            )
            /* Big Title */
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "ワクチンデビューおめでとう！",
                    color = MaterialTheme.colors.secondary,
                    fontSize = FontSize.MIDDLE.dpToSp(),
                    fontWeight = FontWeight.Bold
                )
            }
            /* 説明文 */
            Spacer(modifier = Modifier.height(16.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 0.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "お祝いと応援の気持ちを込めて、ささやかな記念品をご用意しました。\n家族と赤ちゃんが健やかに過ごせますように…!",
                    color = MaterialTheme.colors.onBackground,
                    fontSize = FontSize.SMALL.dpToSp(),
                )
            }
            /* 広告画像 */
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                AdImage()
            }
            /* PositiveButton */
            AcceptButton()

            Spacer(modifier = Modifier.height(24.dp))
            /* 説明文 */
            Text(
                text = stringResource(id = R.string.gift_annotation),
                color = MaterialTheme.colors.onSurface,
                fontSize = FontSize.XX_SMALL.dpToSp(),
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    @Composable
    private fun AdImage() {
        // The Uri's path is read as a local file path and decoded during composition; the result
        // is not remembered, so each recomposition of AdImage decodes the file again.
        val bitmap = viewModel.imageUri?.let { BitmapFactory.decodeFile(it.path) }
        // With no downloaded image, or one that can't be decoded, the bundled placeholder drawable
        // is shown instead.
        if (bitmap == null) {
            Image(
                painter = painterResource(R.drawable.ad_dialog_dummy_nobutton),
                contentDescription = "ad_image",
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "ad_image",
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    @Composable
    private fun AcceptButton() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = buttonSideMargin(), vertical = 0.dp),
            contentAlignment = Alignment.Center
        ) {
            // The accept action is the only path to the web page; skipping goes through toHome
            // from the top bar instead.
            SecondaryButton(R.string.gift_accept) {
                toWebView()
            }
        }
    }

    private fun toWebView() {
        // The web page's title is fixed text, and the URL comes straight from the in-house ad.
        val bundle = WebFragment.createBundle("お知らせ", viewModel.inHouseAd.destinationUrl)
        // The tap event is logged after navigate returns, so a navigation that throws records no
        // tap.
        findNavController().navigate(R.id.firstAdFragment_to_next, bundle)
        ADEvent.AD_FIRST_TAP.sendLog(viewModel.inHouseAd.name)
    }

    private fun toHome() {
        // Finishing first removes this activity from the task, so backing out of MainActivity does
        // not return to this ad.
        requireActivity().finish()
        startActivity(Intent(requireActivity(), MainActivity::class.java))
    }

    @Preview
    @Composable
    fun Preview() {
        // Wraps Screen in the same theme that onCreateView uses, so the preview matches the
        // runtime colours and fonts.
        jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme {
            Screen()
        }
    }

    /**
     * The property gives the shared walkthrough label, while the function below adds this screen's
     * own suffix to it.
     */
    override val screenName: String
        get() = "ウォークスルー"

    override fun screenName(): String = "ウォークスルー_初回広告"
}
