/*
 * Defines shared button composables that take a string resource ID and a click callback and draw a
 * full-width rounded button styled from a ButtonOptions value, plus a small button that appears
 * only under certain conditions. The primary and secondary variants differ only in their theme
 * background and text colors. Both use the rounded shape from buttonRound and the same disabled
 * background color. Each two-argument overload passes a default ButtonOptions to its full form,
 * and the previews wrap their calls in VaccineTheme so that MaterialTheme colors resolve.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.component

import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme

/**
 * Presentational Component(PC)
 * デザイン共通コンポーネント: ボタン系
 */

/**
 * Composableの中でボタンの左右のマージンを取得する
 *
 * @return 左右のマージン
 */
@Composable
fun buttonSideMargin() = dimensionResource(R.dimen.buttonSideMargin)

/**
 * Composableの中でボタンの角丸を取得する
 *
 * @return 角丸
 */
@Composable
fun buttonRound() = RoundedCornerShape(dimensionResource(R.dimen.buttonRadius))

/**
 * A call with just two arguments resolves to this overload rather than the one with a default
 * parameter, so this overload must pass ButtonOptions() itself to give the same result.
 */
@Composable
fun PrimaryButton(textResId: Int, onClick: () -> Unit) {
    PrimaryButton(textResId, onClick, ButtonOptions())
}

/**
 * Width always fills the parent, while height and font size come from options. When
 * options.isEnabled is false, the button ignores clicks and switches to the colorPrimaryDisabled
 * background.
 */
@Composable
fun PrimaryButton(textResId: Int, onClick: () -> Unit, options: ButtonOptions = ButtonOptions()) {
    // ボタンカラー（この値は固定）
    val buttonColor = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        disabledBackgroundColor = colorResource(R.color.colorPrimaryDisabled)
    )
    // サイズを設定
    val modifier = Modifier
        .fillMaxWidth()
        .height(options.height.dp)
    Button(
        onClick = { onClick() },
        modifier,
        enabled = options.isEnabled,
        shape = buttonRound(),
        colors = buttonColor
    ) {
        // The label is looked up from textResId during composition, so the ID must name a string
        // resource.
        Text(
            text = stringResource(textResId),
            color = MaterialTheme.colors.onPrimary, // テキストの色はボタンカラーと対
            fontSize = options.fontSize.dpToSp()
        )
    }
}

@Preview
@Composable
fun PrimaryButtonPreview() {
    VaccineTheme {
        PrimaryButton(
            textResId = R.string.vaccine_edit_stock_done_button,
            onClick = { },
            options = ButtonOptions(fontSize = FontSize.X_SMALL)
        )
    }
}

/**
 * Shows the disabled look by passing isEnabled = false with the same label and font size as the
 * enabled preview.
 */
@Preview
@Composable
fun PrimaryButtonDisabledPreview() {
    VaccineTheme {
        PrimaryButton(
            textResId = R.string.vaccine_edit_stock_done_button,
            onClick = { },
            options = ButtonOptions(
                fontSize = FontSize.X_SMALL,
                isEnabled = false
            )
        )
    }
}

@Composable
fun SecondaryButton(textResId: Int, onClick: () -> Unit) {
    SecondaryButton(textResId, onClick, ButtonOptions())
}

/**
 * Uses the same layout and disabled color as PrimaryButton, and only the enabled background and
 * text use the theme's secondary color pair.
 */
@Composable
fun SecondaryButton(textResId: Int, onClick: () -> Unit, options: ButtonOptions = ButtonOptions()) {
    // ボタンカラー（この値は固定）
    val buttonColor = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.secondary,
        disabledBackgroundColor = colorResource(R.color.colorPrimaryDisabled)
    )
    // サイズを設定
    val modifier = Modifier
        .fillMaxWidth()
        .height(options.height.dp)
    Button(
        onClick = { onClick() },
        modifier,
        enabled = options.isEnabled,
        shape = buttonRound(),
        colors = buttonColor
    ) {
        Text(
            text = stringResource(textResId),
            color = MaterialTheme.colors.onSecondary, // テキストの色はボタンカラーと対
            fontSize = options.fontSize.dpToSp()
        )
    }
}

@Preview
@Composable
fun SecondaryButtonPreview() {
    VaccineTheme {
        SecondaryButton(
            textResId = R.string.vaccine_edit_stock_done_button,
            onClick = { },
            options = ButtonOptions(fontSize = FontSize.X_SMALL)
        )
    }
}

@Preview
@Composable
fun SecondaryButtonDisabledPreview() {
    VaccineTheme {
        SecondaryButton(
            textResId = R.string.vaccine_edit_stock_done_button,
            onClick = { },
            options = ButtonOptions(
                fontSize = FontSize.X_SMALL,
                isEnabled = false
            )
        )
    }
}

/**
 * Emits nothing unless a callback is given and kind equals the kind value of VaccineKind.REGULAR
 * or VaccineKind.ANY. For example, a kind matching neither returns before Button is called, so the
 * button takes no layout space.
 */
@Composable
fun IntervalButton(kind: Int, onClick: (() -> Unit)?) {
    // 定期・任意接種のときだけ表示する
    if (onClick == null || (kind != VaccineKind.REGULAR.kind && kind != VaccineKind.ANY.kind)) {
        return
    }

    // Unlike the shared buttons, the width wraps its label and the height is fixed at 28 dp.
    // onClick is non-null here because the null case has already returned.
    Button(
        onClick = { onClick() },
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
        shape = buttonRound(),
        modifier = Modifier.height(28.dp),
    ) {
        // The label color and size are fixed values rather than taken from the theme or a
        // ButtonOptions value.
        Text(
            // TODO: 短い間隔(3済・3済・3済等)に関する考慮が必要
            text = stringResource(id = R.string.vaccine_card_interval),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
