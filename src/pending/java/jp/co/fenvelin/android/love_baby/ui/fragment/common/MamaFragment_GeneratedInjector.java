/*
 * Declares one method that injects dependencies into a MamaFragment instance.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.common;

public interface MamaFragment_GeneratedInjector {
  void injectMamaFragment(MamaFragment mamaFragment);
}
