/*
 * Builds the app's Material top bar from string and drawable resource IDs, filling its title,
 * navigation and action slots from three private composables. The public TopAppBar passes each
 * optional ID and tap callback straight to its slot composable. Each of those composables draws
 * nothing when its ID is null, so a caller supplies only the parts it needs. Text and icons use
 * the theme's onPrimary colour over a primary background, and taps show an unbounded white ripple.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme

/**
 * A side stays empty when its resource ID is null, and its callback is then ignored; an ID without
 * a callback still draws a tappable element that does nothing.
 */
@Composable
fun TopAppBar(
    @StringRes titleResId: Int,
    @DrawableRes leftIconImageResId: Int? = null,
    onLeftIconTap: (() -> Unit)? = null,
    @StringRes rightIconTextResId: Int? = null,
    onRightIconTap: (() -> Unit)? = null,
    isCenterTitle: Boolean = false
) {
    TopAppBar(
        title = {
            TitleText(
                titleResId = titleResId,
                isCenterTitle = isCenterTitle
            )
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            NavigationIcon(
                leftIconImageResId = leftIconImageResId,
                onNavigationPress = onLeftIconTap
            )
        },
        actions = {
            ActionIcons(
                rightIconTextResId = rightIconTextResId,
                onRightIconTap = onRightIconTap
            )
        },
        backgroundColor = MaterialTheme.colors.primary
    )
}

@Composable
private fun TitleText(@StringRes titleResId: Int, isCenterTitle: Boolean) {
    // fillMaxWidth lets the title span the slot so TextAlign.Center centres it; wrapContentWidth
    // shrinks the box to the text, so the centring has no visible effect and the title sits at the
    // slot's start.
    val modifier = if (isCenterTitle) Modifier.fillMaxWidth() else Modifier.wrapContentWidth()
    Text(
        text = stringResource(titleResId),
        modifier = modifier,
        color = MaterialTheme.colors.onPrimary,
        textAlign = TextAlign.Center
    )
}

@Suppress("DEPRECATION_ERROR")
@Composable
private fun NavigationIcon(
    @DrawableRes leftIconImageResId: Int?,
    onNavigationPress: (() -> Unit)?
) {
    // Returning early leaves the navigation slot empty rather than showing a blank button.
    leftIconImageResId ?: return
    // Taps are handled by the icon's own clickable modifier
    IconButton(
        onClick = { }
    ) {
        // clickable comes before the size modifiers, so the touch target covers the whole 40 by 24
        // dp box; 8 dp of padding on each side leaves 24 dp of width for the image.
        Icon(
            painter = painterResource(leftIconImageResId),
            contentDescription = stringResource(R.string.navi_return),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = false, color = Color.White),
                    onClick = {
                        onNavigationPress?.invoke()
                    }
                )
                .width(40.dp)
                .height(24.dp)
                .padding(horizontal = 8.dp),
            tint = MaterialTheme.colors.onPrimary
        )
    }
}

@Suppress("DEPRECATION_ERROR")
@Composable
private fun ActionIcons(
    @StringRes rightIconTextResId: Int?,
    onRightIconTap: (() -> Unit)?
) {
    // A null text ID leaves the actions slot empty.
    rightIconTextResId ?: return
    // The action is a text label rather than an icon; its own clickable plus 8 dp side padding
    // widens the tap area around the words.
    Text(
        text = stringResource(rightIconTextResId),
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(bounded = false, color = Color.White),
                onClick = {
                    onRightIconTap?.invoke()
                }
            )
            .padding(horizontal = 8.dp),
        color = MaterialTheme.colors.onPrimary,
        fontSize = FontSize.NORMAL.dpToSp()
    )
}

@Preview
@Composable
fun TopAppBarPreview() {
    VaccineTheme {
        // Shows a start-aligned title with a right text action and no navigation icon.
        TopAppBar(
            titleResId = R.string.sample_string,
            rightIconTextResId = R.string.sample_string,
            onRightIconTap = {}
        )
    }
}

@Preview
@Composable
fun TopAppBarCenterPreview() {
    VaccineTheme {
        // Shows only a centred title, with both side slots empty.
        TopAppBar(
            titleResId = R.string.sample_string,
            isCenterTitle = true
        )
    }
}
