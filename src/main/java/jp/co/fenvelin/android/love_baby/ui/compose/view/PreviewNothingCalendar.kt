/*
 * Singleton no-argument function object; every invocation writes exactly one calendar-click
 * message to the debug log.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 予定なし表示のプレビュー用: カレンダーが押下された時のハンドラ
private object PreviewNothingCalendar : () -> Unit {

    override fun invoke() {
        Logger.d("onClick calendar")
    }
}
