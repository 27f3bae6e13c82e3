package jp.co.fenvelin.android.love_baby.ui.compose.component

import jp.co.fenvelin.android.love_baby.ui.compose.resource.FontSize

/*
 * ボタンオプション
 */

data class ButtonOptions (
    val fontSize: FontSize = FontSize.NORMAL,
    val height: Int = 44,
    val isEnabled: Boolean = true
)
