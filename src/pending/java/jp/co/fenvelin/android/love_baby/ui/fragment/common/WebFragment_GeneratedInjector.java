/*
 * Declares one method that injects dependencies into a WebFragment instance.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

public interface WebFragment_GeneratedInjector {
  void injectWebFragment(WebFragment webFragment);
}
