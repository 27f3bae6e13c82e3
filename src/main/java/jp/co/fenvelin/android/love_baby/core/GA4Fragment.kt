/*
 * Base fragment that sends a GA4 screen view for itself on every resume with a null detail.
 * Subclasses must still supply the deprecated screenName, which nothing here reads.
 */
package jp.co.fenvelin.android.love_baby.core

import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.IScreenView

abstract class GA4Fragment : Fragment(), IScreenView {

	override fun onResume() {
		super.onResume()
		GoogleAnalytics4.getInstance().screenView(this)
	}

	/**
	 * UAへ送信可能とする
	 */
	@Deprecated("UAへ送信する画面名を設定していたが、UAからGA4へ移行するため廃止する")
	protected abstract val screenName: String

	/**
	 * Firebase ViewEventのscreenViewDetailを指定しない
	 */
	override fun screenViewDetail(): String? = null
}
