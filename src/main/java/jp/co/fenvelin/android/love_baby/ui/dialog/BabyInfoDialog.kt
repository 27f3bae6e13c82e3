/*
 * Builds the child-selection dialog. It shows the currently selected baby's details in a Compose
 * view and lists the other babies in a ListView so the user can switch. onCreateDialog takes all
 * babies from the activity-scoped HomeViewModel and the current id from VaccinePreferencesUtil,
 * and splits them into the current baby and the rest. Choosing another baby stores its id,
 * dismisses the dialog, refreshes the analytics user properties and then notifies the host through
 * Callback. The composables below render the current baby's name, birthday, age and birth weight.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import coil.compose.rememberAsyncImagePainter
import java.io.File
import java.time.LocalDate
import java.time.chrono.JapaneseDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.core.GA4DialogFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.UserProperties
import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil
import jp.co.fenvelin.android.love_baby.ui.adapter.BabyInfoListAdapter
import jp.co.fenvelin.android.love_baby.ui.compose.component.ClickableRowRippleTheme
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme
import jp.co.fenvelin.android.love_baby.utility.AgeFormats
import jp.co.fenvelin.android.love_baby.utility.fromMillisecond
import jp.co.fenvelin.android.love_baby.utility.toMillisecond
import jp.co.fenvelin.android.love_baby.utility.weightDecimalFormat
import jp.co.fenvelin.android.love_baby.viewmodel.HomeViewModel

class BabyInfoDialog : GA4DialogFragment() {
    /**
     * Set only when the attaching context implements Callback; otherwise it stays null and switch
     * notifications are skipped. It is cleared in onDetach so the dialog holds no reference to the
     * host after detaching.
     */
    private var callback: Callback? = null
    /**
     * activityViewModels gives the same HomeViewModel instance the host activity uses, so
     * allBabies holds whatever the activity has loaded.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Implemented by the host activity so it can react after the stored current baby id has
     * changed.
     */
    interface Callback {
        fun onSwitchChild()
    }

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


    /**
     * Supplies the screen name required by GA4DialogFragment, a Japanese label for child
     * selection.
     */
    override fun screenName() = "こども選択"


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val wd = dialog.window
        // Replaces the default window background with a transparent one so only what the inflated
        // layout draws is visible. The !! relies on a Dialog built from a context having a window.
        wd!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_baby_info)

        //現在選択している赤ちゃんは頭に表示するようデータを入れ替え
        val allBabies = homeViewModel.allBabies.value!!
        // The list is filled by the loop below. allBabies.value!! throws if the view model has not
        // loaded any value yet.
        val otherBabies = mutableListOf<BabyEntity>()
        //現在選択している赤ちゃんを表示
        val currentBabyId = VaccinePreferencesUtil(requireContext()).getCurrentBabyId()
        // A baby whose bid equals the stored id is rendered into info_layout; every other baby
        // goes to otherBabies. If no bid matches, info_layout gets no content and all babies are
        // listed.
        for (child in allBabies) {
            if (currentBabyId == child.bid ) {
                dialog.findViewById<ComposeView>(R.id.info_layout).setContent {
                    VaccineTheme {
                        CurrentBabyInfo(child)
                    }
                }
            } else {
                otherBabies += child
            }
        }

        //子供が2人以上いれば、他の子供を一覧表示
        if (otherBabies.size > 0) {
            // The number of other babies picks the ListView: 1 or 2 others use list, while 3 or
            // more (e.g. 4) use list_3.
            val list: ListView = if (otherBabies.size < 3) {
                dialog.findViewById(R.id.list)
            } else {
                dialog.findViewById(R.id.list_3)
            }
            list.visibility = View.VISIBLE
            list.adapter = BabyInfoListAdapter(this.context, otherBabies)

            // 選択項目クリック時の処理
            list.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectBaby = parent.adapter.getItem(position) as BabyEntity
                // The new id is written before the callback runs, so the host sees the new
                // selection when onSwitchChild fires. User properties are also refreshed after the
                // id is saved.
                selectBaby.run {
                    VaccinePreferencesUtil(requireContext()).setCurrentBabyId(selectBaby.bid)
                    dismiss()
                    //setUserProperties
                    setupUserProperties()
                    callback?.onSwitchChild()
                }
            }
        } else {
            // With only the current baby, there is nothing to list, so the separator is hidden as
            // well.
            dialog.findViewById<View>(R.id.sepa).visibility = View.GONE
        }
        wd.setGravity(Gravity.CENTER)
        // Tapping outside the dialog closes it without changing the selection.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * LocalRippleTheme is deprecated in Compose Material, so this suppression lets it be used to
     * install ClickableRowRippleTheme.
     */
    @Suppress("DEPRECATION_ERROR")
    @Composable
    fun CurrentBabyInfo(child: BabyEntity) {
        CompositionLocalProvider(
            LocalRippleTheme provides ClickableRowRippleTheme

        ) {
            // The current baby is already selected, so tapping this block only dismisses the
            // dialog.
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.background)
                .clickable { dismiss() }
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                CurrentBabyNameRow(child)
                CurrentBabyBirthdayRow(child)
                Spacer(modifier = Modifier.height(8.dp))
                CurrentBabyWeightRow(child)
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    @Composable
    private fun CurrentBabyNameRow(child: BabyEntity) {
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(12.dp))
            //画像あり
            if (child.iconFileName.isNullOrEmpty().not() && File(requireContext().filesDir, child.iconFileName!!).exists()) {
                Image(painter = rememberAsyncImagePainter(File(requireContext().filesDir, child.iconFileName!!).absolutePath),
                    modifier = Modifier.size(40.dp),
                    contentDescription = "baby image"
                )
            }
            //画像なし
            else {
                Image(painter = painterResource(R.drawable.child_icon_noimage),
                    modifier = Modifier.size(40.dp),
                    contentDescription = "no image")
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = child.bname,
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.SMALL.dpToSp()
            )
            // The weighted spacer takes the leftover width, which pushes the check mark to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            Image(painter = painterResource(R.drawable.child_check),
                contentDescription = "child_check")
            Spacer(modifier = Modifier.width(12.dp))
        }
    }

    @Composable
    private fun CurrentBabyBirthdayRow(child: BabyEntity,) {
        // If birthday is null, the whole birthday and age section is left out. birthday holds
        // epoch milliseconds, as the preview builds it with toMillisecond.
        child.birthday ?.let { birthday ->
            //誕生日
            Spacer(modifier = Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(60.dp))
                Text(text = stringResource(R.string.setting_birthday), modifier = Modifier.width(60.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp())

                // JapaneseDate supplies the era, so the pattern prints the western year, then the
                // era name and era year in parentheses, then month and day. For example,
                // 2020-05-01 becomes "2020年(令和2年)5月1日".
                val japanDate = DateTimeFormatter.ofPattern("uuuu年(Gy年)M月d日", Locale.JAPAN).format(
                    JapaneseDate.from(LocalDate.now().fromMillisecond(birthday)))

                Text(text = japanDate,
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp()
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            //生後
            Row(verticalAlignment = Alignment.Top) {
                // The 60dp indent plus the 60dp label comes to 120dp, which is why the following
                // age rows start with a 120dp spacer: their values line up under this first age
                // value.
                Spacer(modifier = Modifier.width(60.dp))
                Text(text = "生後", modifier = Modifier.width(60.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp())

                // The same birthday is shown in four AgeFormats, one per row: days, weeks and
                // days, months and days, and years, months and days.
                Text(text = AgeFormats.d日.getAge(birthday),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp()
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(120.dp))
                Text(text = AgeFormats.w週d日.getAge(birthday),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp()
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(120.dp))
                Text(text = AgeFormats.mヶ月d日.getAge(birthday),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp()
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                Spacer(modifier = Modifier.width(120.dp))
                Text(text = AgeFormats.y歳mヶ月d日.getAge(birthday),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = FontSize.X_SMALL.dpToSp()
                )
            }
        }
    }

    @Composable
    private fun CurrentBabyWeightRow(child: BabyEntity) {
        Row(verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.width(60.dp))
            Text(text = "出生体重", modifier = Modifier.width(60.dp),
                color = MaterialTheme.colors.onSurface,
               fontSize = FontSize.X_SMALL.dpToSp())

            // A missing birth weight shows a dash; otherwise weightDecimalFormat's output is shown
            // with a "g" suffix.
            Text(text = if (child.birthWeight == null) {
                "ー"
            } else {
                weightDecimalFormat.format(child.birthWeight) + "g"
            },
                color = MaterialTheme.colors.onSurface,
                fontSize = FontSize.X_SMALL.dpToSp()
            )
        }
    }

    /**
     * set UserProperties
     */
    private fun setupUserProperties() {
        // Recomputes the analytics user properties from context after the selected baby changes.
        val userProperties = UserProperties()
        userProperties.setAllProperties(requireContext())
    }

    @Preview
    @Composable
    fun PreviewCurrentBaby() {
        VaccineTheme {
            // The preview baby was born 100 days ago and has a birth weight, so the birthday, age
            // and weight rows all render.
            CurrentBabyInfo(child = BabyEntity(bname = "テストさん", birthday = LocalDate.now().minusDays(100).toMillisecond(), birthWeight = 3210.0))
        }
    }

}
