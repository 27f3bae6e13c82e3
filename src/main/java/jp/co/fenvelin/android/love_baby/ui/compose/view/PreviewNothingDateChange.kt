/*
 * Singleton function object of type () -> Unit; calling it only writes a date-change click message
 * to the debug log.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 予定なし表示のプレビュー用: 日付変更が押下された時のハンドラ
private object PreviewNothingDateChange : () -> Unit {

    override fun invoke() {
        Logger.d("onClick date change")
    }
}
