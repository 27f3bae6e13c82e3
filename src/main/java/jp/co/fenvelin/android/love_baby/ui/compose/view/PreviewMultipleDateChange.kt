/*
 * Singleton function object usable as a () -> Unit callback; invoking it only logs a date-change
 * click.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 複数表示のプレビュー用: 日付変更が押下された時のハンドラ
private object PreviewMultipleDateChange : () -> Unit {

    override fun invoke() {
        Logger.d("onClick date change")
    }
}
