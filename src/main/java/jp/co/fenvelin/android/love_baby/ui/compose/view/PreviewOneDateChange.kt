/*
 * Singleton () -> Unit object; each call logs a date-change click at debug level and does nothing
 * else.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 1件表示のプレビュー用: 日付変更が押下された時のハンドラ
private object PreviewOneDateChange : () -> Unit {

    override fun invoke() {
        Logger.d("onClick date change")
    }
}
