/*
 * Singleton no-argument function object; each invocation only writes a calendar-click debug log
 * line.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// アラート表示のプレビュー用: カレンダーが押下された時のハンドラ
private object PreviewAlertCalendar : () -> Unit {

    override fun invoke() {
        Logger.d("onClick calendar")
    }
}
