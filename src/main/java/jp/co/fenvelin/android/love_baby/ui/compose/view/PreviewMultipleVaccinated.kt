/*
 * Singleton function object usable as a () -> Unit callback; each call only logs a vaccinated
 * click at debug level.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 複数表示のプレビュー用: 接種済が押下された時のハンドラ
private object PreviewMultipleVaccinated : () -> Unit {

    override fun invoke() {
        Logger.d("onClick vaccinated")
    }
}
