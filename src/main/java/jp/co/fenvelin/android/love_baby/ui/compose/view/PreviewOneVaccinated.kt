/*
 * Singleton () -> Unit object; each call logs a vaccinated click at debug level and does nothing
 * else.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

import jp.co.fenvelin.android.love_baby.utility.Logger

// 1件表示のプレビュー用: 接種済が押下された時のハンドラ
private object PreviewOneVaccinated : () -> Unit {

    override fun invoke() {
        Logger.d("onClick vaccinated")
    }
}
