/*
 * Singleton no-argument function object; invoking it only emits a calendar-click debug log line.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 複数表示のプレビュー用: カレンダーが押下された時のハンドラ
private object PreviewMultipleCalendar : () -> Unit {

    override fun invoke() {
        Logger.d("onClick calendar")
    }
}
