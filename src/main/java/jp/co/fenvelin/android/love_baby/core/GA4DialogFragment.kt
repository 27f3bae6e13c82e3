/*
 * Base dialog that reports a GA4 screen view through the GoogleAnalytics4 singleton each time it
 * resumes, passing itself as the IScreenView with no detail.
 */
package jp.co.fenvelin.android.love_baby.core

import androidx.fragment.app.DialogFragment
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.love_baby.core.googleAnalytics4s.IScreenView

abstract class GA4DialogFragment : DialogFragment(), IScreenView {
  override fun onResume() {
    super.onResume()
    GoogleAnalytics4.getInstance().screenView(this)
  }

  /**
   * Firebase ViewEventのscreenViewDetailを指定しない
   */
  override fun screenViewDetail(): String? = null
}
