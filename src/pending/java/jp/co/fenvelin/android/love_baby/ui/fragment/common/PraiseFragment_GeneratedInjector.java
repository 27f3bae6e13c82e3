/*
 * Declares one method that injects dependencies into a PraiseFragment instance.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

public interface PraiseFragment_GeneratedInjector {
  void injectPraiseFragment(PraiseFragment praiseFragment);
}
