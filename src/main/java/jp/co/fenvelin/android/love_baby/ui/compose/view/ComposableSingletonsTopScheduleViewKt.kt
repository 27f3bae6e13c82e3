/*
 * Defines a composable lambda that draws a calendar icon followed by a small calendar title. It is
 * typed as a RowScope extension so it can be passed as a row's content.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize

internal val lambda1: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.calendar_ic),
        contentDescription = null
    )
    Text(
        text = stringResource(id = R.string.navi_title_calendar),
        fontSize = FontSize.X_SMALL.dpToSp()
    )
}
