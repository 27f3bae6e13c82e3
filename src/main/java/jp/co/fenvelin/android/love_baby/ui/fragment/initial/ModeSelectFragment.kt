/*
 * Shows the opening setup screen, where the user picks between starting fresh and joining through
 * an invitation, with links to the EULA and privacy policy. onCreateView first asks for
 * notification permission on Android 13 and later. It then returns a ComposeView whose content is
 * Screen wrapped in VaccineTheme. Screen stacks a title and icon over the free space, then two
 * buttons, then a tappable legal sentence built by makeEulaPrivacyMessage. Each button sends an
 * InitEvent log and navigates, and the legal text carries URL annotations that Screen reads back
 * on tap to open WebFragment.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial

import jp.co.fenvelin.android.love_baby.core.GA4Fragment
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.InitEvent
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.ui.compose.component.PrimaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.SecondaryButton
import jp.co.fenvelin.android.love_baby.ui.compose.component.buttonSideMargin
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment
import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.Permissions
import jp.co.fenvelin.android.love_baby.viewmodel.ModeSelectViewModel

/**
 * Hilt injects this fragment, and GA4Fragment is named as the real superclass reached through
 * Hilt_ModeSelectFragment.
 */
@AndroidEntryPoint(GA4Fragment::class)
class ModeSelectFragment : Hilt_ModeSelectFragment() {
    /**
     * Scoped to this fragment by viewModels() and supplied by Hilt; the only use here is resetData
     * on the first-use button.
     */
    private val viewModel: ModeSelectViewModel by viewModels()

    override val screenName: String
        get() = ""

    override fun screenName(): String = "共有先名前設定"

    /**
     * 画面要素作成
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        //通知許諾要求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS only needs a runtime request from API 33 (TIRAMISU) on. The
            // launcher gets an empty result callback, so the user's answer does not change this
            // screen.
            val launcher = Permissions.requestPermissionLauncher(
                Permissions.Permission.Notification,
                {},
                this
            )
            // This sits in onCreateView, so the request path runs again every time the view is
            // recreated, such as when returning from the back stack.
            Permissions.requestNotificationPermission(launcher, requireContext())
        }

        // Create a new ComposeView
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // DisposeOnViewTreeLifecycleDestroyed ties the composition to the view lifecycle, not
            // the fragment, so it is torn down when the view is destroyed.
            setContent {
                VaccineTheme {
                    Screen()
                }
            }
        }
    }


    @Composable
    private fun Screen() {
        Surface(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1F) gives this Box all height the bottom-arranged Column has left after
                // the buttons and legal text, which pins those to the screen bottom. A Box stacks
                // its children, so the title and the 300dp icon both anchor at top center and the
                // icon is drawn last.
                Box(
                    modifier = Modifier.weight(1F).fillMaxWidth().padding(top = 120.dp),
                    contentAlignment = Alignment.TopCenter
                ){
                    Text(
                        text = stringResource(R.string.app_name),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.colorFont),
                        fontSize = FontSize.XX_LARGE.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_launcher_foreground),
                        contentDescription = "App icon",
                        modifier = Modifier.fillMaxWidth().height(300.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }
                // Both button rows use the same side margin from buttonSideMargin and a 24dp gap
                // below.
                Box(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = buttonSideMargin(), end = buttonSideMargin(), bottom = 24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // First-use path. It logs START_FIRST, records the NoShare share mode as a
                    // user property, and calls resetData before navigating to the initial setup
                    // flow.
                    SecondaryButton(textResId = R.string.mode_first) {
                        //イベント送信　共有先名前設定
                        InitEvent.START_FIRST.sendLog()

                        //ユーザープロパティ設定
                        UserProperties().setShareMode(UserProperties.ShareMode.NoShare)

                        //VM初期化
                        viewModel.resetData()

                        //次の画面に遷移
                        findNavController().navigate(R.id.to_initialFragment)
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = buttonSideMargin(), end = buttonSideMargin(), bottom = 24.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Invitation path. Unlike the first-use button, it sets no share mode and does
                    // not reset the view model before going to code entry.
                    PrimaryButton(textResId = R.string.mode_invited) {
                        //イベント送信  招待コード入力
                        InitEvent.START_INVITED.sendLog()

                        //招待コード入力画面に遷移
                        findNavController().navigate(R.id.to_invitedFragment)
                    }
                }
                val message = makeEulaPrivacyMessage()
                ClickableText(
                    text = message,
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    style = TextStyle(colorResource(R.color.colorFont), fontSize = FontSize.XX_SMALL.dpToSp())
                ) {
                    // it is the tapped character offset. A tap on plain text has no annotation, so
                    // firstOrNull yields null and nothing happens. For a link, tag is the visible
                    // link title and item is the URL.
                    message.getStringAnnotations(it, it).firstOrNull()?.also { annotation ->
                        Logger.d(annotation.item)
                        // The simple class name "ModeSelectFragment" is passed along with the
                        // title and URL.
                        val bundle = WebFragment.createBundle(
                            annotation.tag,
                            annotation.item,
                            this@ModeSelectFragment.javaClass.simpleName
                        )
                        findNavController().navigate(R.id.to_webFragment, bundle)
                    }
                }
            }
        }
    }

    /**
     * Eula・プライバシーポリシー文章部分
     */
    @Composable
    private fun makeEulaPrivacyMessage(): AnnotatedString {
        // The sentence is assembled in order: part 1, EULA link, part 2, privacy link, part 3.
        // Each link pushes an annotation whose tag reuses the link's own display string and whose
        // value is its URL. For example, if part 1 has length 10 and the EULA title has length 4,
        // the annotation covers offsets 10 to 13, so a tap at offset 12 opens the EULA.
        return buildAnnotatedString {
            append(stringResource(R.string.eula_privacy_message_1))
            pushStringAnnotation(
                tag = stringResource(R.string.setting_menu_app_eula),
                annotation = stringResource(R.string.url_eula)
            )
            // Both links use the same fixed color literal to set them apart from the surrounding
            // text.
            withStyle(style = SpanStyle(color = Color(0xFF018786))){
                append(stringResource(R.string.setting_menu_app_eula))
            }
            // pop ends the annotation range. Without it, part 2 and everything after it would also
            // resolve to the EULA link on tap.
            pop()
            append(stringResource(R.string.eula_privacy_message_2))
            pushStringAnnotation(
                tag = stringResource(R.string.setting_menu_app_privacy),
                annotation = stringResource(R.string.url_privacy)
            )
            withStyle(style = SpanStyle(color = Color(0xFF018786))){
                append(stringResource(R.string.setting_menu_app_privacy))
            }
            // This closes the privacy annotation so part 3 stays plain text.
            pop()
            append(stringResource(R.string.eula_privacy_message_3))
        }
    }

    /**
     * This is a design-time preview of Screen in the app theme. The view model and navigation are
     * only touched inside click handlers, so rendering does not reach them.
     */
    @Preview
    @Composable
    fun PreviewAll() {
        VaccineTheme {
            Screen()
        }
    }
}
