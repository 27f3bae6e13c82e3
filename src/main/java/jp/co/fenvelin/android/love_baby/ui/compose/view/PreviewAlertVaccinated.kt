/*
 * Singleton function object of type () -> Unit; calling it writes one debug log line for a
 * vaccinated click.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// アラート表示のプレビュー用: 接種済が押下された時のハンドラ
private object PreviewAlertVaccinated : () -> Unit {

    override fun invoke() {
        Logger.d("onClick vaccinated")
    }
}
