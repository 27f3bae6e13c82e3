/*
 * Builds a full-width list row that places caller content between fixed gaps (8dp at each side,
 * 12dp above and below) on the theme background and closes it with FullLineSeparator. The row only
 * reacts to taps when onClick is given, and ClickableRowRippleTheme is provided around the whole
 * row for its ripple. Arrow draws a drawable that can be hidden while still taking its space. Two
 * previews show the row with and without a click handler.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.resource.VaccineTheme

@Suppress("DEPRECATION_ERROR")
@Composable
fun BaseRow(
    onClick: (() -> Unit)? = null,
    contents: @Composable RowScope.() -> Unit
) {
    CompositionLocalProvider(LocalRippleTheme provides ClickableRowRippleTheme) {
        var modifier =
            Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .wrapContentHeight()
        // The click modifier goes on the outer Column, so the tap area covers the full width and
        // the 12dp spacers as well as the content.
        if (onClick != null) {
            modifier = modifier.clickable { onClick() }
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(12.dp))
            // Arrangement.End pushes content to the right edge when it doesn't fill the width;
            // callers who want it left-aligned add a weighted spacer.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                contents()
                Spacer(modifier = Modifier.width(8.dp))
            }
            Spacer(Modifier.height(12.dp))
            FullLineSeparator()
        }
    }
}

@Composable
fun Arrow(visibility: Boolean = true) {
    Box(
        modifier = Modifier.alpha(if (visibility) 1f else 0f),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.arrow_content),
            contentDescription = ">")
    }
}

@Preview("タップできない", showBackground = true)
@Composable
fun Previewタップできない() {
    VaccineTheme {
        BaseRow {
            Column(horizontalAlignment = Alignment.Start) {
                Text("Text1")
                Text("Text2")
            }
            // The weight takes all spare width, which pushes Arrow to the right end.
            Spacer(Modifier.weight(1f))
            // The hidden arrow keeps the content aligned with tappable rows that show one.
            Arrow(visibility = false)
        }
    }
}

@Preview("タップできる", showBackground = true)
@Composable
fun Previewタップできる() {
    VaccineTheme {
        BaseRow(onClick = { }) {
            Column(horizontalAlignment = Alignment.Start) {
                Text("Text1")
                Text("Text2")
            }
            Spacer(Modifier.weight(1f))
            Arrow()
        }
    }
}
