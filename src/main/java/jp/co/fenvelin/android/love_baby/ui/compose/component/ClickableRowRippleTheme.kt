/*
 * Defines a ripple theme that takes its colour from the colorRipple resource and uses alpha 0.9
 * for the pressed, focused, dragged and hovered states; the suppression lets it implement
 * RippleTheme despite its error-level deprecation.
 */
@file:Suppress("DEPRECATION_ERROR")

package jp.co.fenvelin.android.love_baby.ui.compose.component

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import jp.co.fenvelin.android.love_baby.R

// リップルエフェクトのテーマ
@Suppress("DEPRECATION_ERROR")
object ClickableRowRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = colorResource(R.color.colorRipple)
    @Composable
    override fun rippleAlpha() = RippleAlpha(
        pressedAlpha = 0.9f,
        focusedAlpha = 0.9f,
        draggedAlpha = 0.9f,
        hoveredAlpha = 0.9f,
    )
}
