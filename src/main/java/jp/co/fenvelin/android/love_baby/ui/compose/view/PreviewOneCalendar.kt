/*
 * Singleton no-argument function object whose invoke only sends a calendar-click message to the
 * debug log.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 1件表示のプレビュー用: カレンダーが押下された時のハンドラ
private object PreviewOneCalendar : () -> Unit {

    override fun invoke() {
        Logger.d("onClick calendar")
    }
}
