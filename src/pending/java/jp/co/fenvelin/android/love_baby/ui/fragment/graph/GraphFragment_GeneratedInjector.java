/*
 * Declares one method that injects dependencies into a GraphFragment instance.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.graph;

public interface GraphFragment_GeneratedInjector {
  void injectGraphFragment(GraphFragment graphFragment);
}
