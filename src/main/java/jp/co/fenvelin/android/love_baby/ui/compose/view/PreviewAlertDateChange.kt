/*
 * Singleton function object of type () -> Unit whose invocation only logs a date-change click at
 * debug level.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// アラート表示のプレビュー用: 日付変更が押下された時のハンドラ
private object PreviewAlertDateChange : () -> Unit {

    override fun invoke() {
        Logger.d("onClick date change")
    }
}
