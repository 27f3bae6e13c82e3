/*
 * A debug screen that shows stored user settings, child records, device properties and build
 * labels as text the user can scroll through and select. The fragment returns a ComposeView whose
 * content wraps Screen in VaccineTheme. Screen places a back-arrow top bar above a column that
 * stacks five section composables. Every section reads straight from the fragment's
 * DeviceInformationViewModel. Only the child list is observed as LiveData; the other values are
 * plain property reads made at composition.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting.debug

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.component.TopAppBar
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.viewmodel.debug.DeviceInformationViewModel

class DeviceInformationFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * but is cleared with the fragment.
     */
    val viewModel: DeviceInformationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so it does not
            // outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                VaccineTheme {
                    Screen()
                }
            }
        }
    }

    @Composable
    private fun Screen() {
        // The back icon pops the activity's fragment back stack. This returns to the previous
        // screen only if this fragment was added with addToBackStack; with an empty stack the call
        // does nothing.
        Scaffold(
            topBar = {
                TopAppBar(
                    titleResId = R.string.device_info,
                    leftIconImageResId = R.drawable.back,
                    onLeftIconTap = { requireActivity().supportFragmentManager.popBackStack() }
                )
            }
        ) { paddingValues ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Wrapping every section lets the user long-press and copy any value, such as a
                // key or the device token.
                SelectionContainer {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        ReadableData()
                        Spacer(Modifier.size(8.dp))

                        BabyData()
                        Spacer(Modifier.size(8.dp))

                        RawData()
                        Spacer(Modifier.size(8.dp))

                        DeviceInfo()
                        Spacer(Modifier.size(8.dp))

                        BuildConfig()
                    }
                }
            }
        }
    }

    @Composable
    private fun ReadableData() {
        Text(text = "〜〜〜 人間用 〜〜〜")
        Text(text = "応募状態：${if (viewModel.isAppliedCampaign) "応募済み" else "未応募"}")
        Text(text = "共有有無：${if (viewModel.isShare) "有" else "無"}")
        // Falls back to the no-sharing label when either shareMode or its nested shareMode is
        // null. Otherwise it shows valueName.
        Text(text = "共有元or先：${viewModel.shareMode?.shareMode?.valueName ?: "共有なし"}")
        // This is derived from guestCodes, not from isShare, so it can differ from the line above.
        Text(text = "共有先の有無：${if (viewModel.guestCodes.isNotEmpty()) "有" else "無"}")
        // Writes one line per guest code. An empty list adds nothing.
        viewModel.guestCodes.forEach {
            Text(text = "共有先のmamabKey：$it")
        }
    }

    @Composable
    private fun RawData() {
        Text(text = "〜〜〜 ユーザー設定生データ 〜〜〜")
        Text(text = "mamabKey: ${viewModel.mamabKey}")
        Text(text = "isAppliedCampaign: ${viewModel.isAppliedCampaign}")
        Text(text = "isShare: ${viewModel.isShare}")
        // Prints the whole shareMode object through its toString, unlike the readable section.
        Text(text = "shareMode: ${viewModel.shareMode}")
        // familyExists is computed here from guestCodes rather than read as a stored setting.
        Text(text = "familyExists: ${viewModel.guestCodes.isNotEmpty()}")
        Text(text = "currentChildID: ${viewModel.currentChildId}")
    }

    @Composable
    private fun BabyData() {
        Text(text = "〜〜〜 子ども情報 〜〜〜")
        // observeAsState yields null until the LiveData first delivers, so only the heading shows
        // until then. A later list change recomposes the section. Each baby produces three rows,
        // with ID and birthday indented 10dp under the name.
        viewModel.allBabies.observeAsState().value?.forEach { baby ->
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                Text(text = "名前：")
                Text(text = baby.bname)
            }
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(modifier = Modifier.size(10.dp))
                Text(text = "ID：")
                Text(text = baby.bid)
            }
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                Spacer(modifier = Modifier.size(10.dp))
                Text(text = "生年月日（生データ）：")
                // Shows the birthday's own toString, so the format depends on that type.
                Text(text = baby.birthday.toString())
            }
        }
    }

    @Composable
    private fun DeviceInfo() {
        Text(text = "〜〜〜 機種情報 〜〜〜")
        Text(text = "メーカー：${Build.MANUFACTURER}")
        Text(text = "機種名：${Build.MODEL}")
        // RELEASE is appended with no space, for example "Android13".
        Text(text = "OS名：Android${Build.VERSION.RELEASE}")
        // The integer API level, for example 33 on that release.
        Text(text = "SDKバージョン：${Build.VERSION.SDK_INT}")
        Text(text = "deviceToken: ${viewModel.deviceToken}")
    }

    @Composable
    private fun BuildConfig() {
        Text(text = "〜〜〜 BuildConfig 〜〜〜")
        // These lines are string literals, so they change only when edited here.
        Text(text = "Flavor: production")
        Text(text = "BuildType: release")
        Text(text = "versionName: 7.1.0")
        Text(text = "versionCode: 138")
    }

    @Preview
    @Composable
    fun PreviewScreen() {
        VaccineTheme {
            Screen()
        }
    }

    companion object {
        /**
         * Factory that takes no arguments, so the screen needs no bundle.
         */
        fun newInstance() = DeviceInformationFragment()
    }
}
