/*
 * Wraps content in a Material theme whose colors come mostly from app color resources and whose
 * default typeface is one bundled font.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.resource

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import jp.co.fenvelin.android.love_baby.R

@Composable
fun VaccineTheme(contents: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColorScheme(),
        typography = Typography(defaultFontFamily = FontFamily(Font(R.font.rounded_x_mplus_2c_medium))),
        content = { contents() }
    )
}

@Composable
private fun lightColorScheme() = Colors(
        primary = colorResource(id = R.color.colorPrimary),
        primaryVariant = Color.White,
        secondary = colorResource(id = R.color.cheer),
        secondaryVariant = Color.White,
        background = colorResource(id = R.color.colorBase),
        surface = colorResource(id = R.color.colorSetting),
        error = Color(0xFFF44D61),
        onPrimary = colorResource(id = R.color.colorBase),
        onSecondary = colorResource(id = R.color.colorBase),
        onBackground = colorResource(id = R.color.colorFont),
        onSurface = colorResource(id = R.color.colorSubFont),
        onError = Color.White,
        isLight = true
    )
