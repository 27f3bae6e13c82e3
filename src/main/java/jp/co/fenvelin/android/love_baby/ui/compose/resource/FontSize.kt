/*
 * Fixed text sizes, given in dp and turned into sp for Compose text.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.resource

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

enum class FontSize(val size: Int) {
    XX_SMALL(10),
    X_SMALL(12),
    SMALL(14),
    NORMAL(16),
    MIDDLE(18),
    LARGE(20),
    X_LARGE(24),
    XX_LARGE(32),
    ;

    @Composable
    fun dpToSp(): TextUnit = with(LocalDensity.current) {
        // Converting dp to sp divides by the font scale, so NORMAL at scale 1.5 gives about
        // 10.67sp, which still draws at 16dp and ignores the user's text size setting.
        size.dp.toSp()
    }
}
