/*
 * Interface declaring one method for injecting into a ModeSelectFragment.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial;

public abstract interface ModeSelectFragment_GeneratedInjector
{
  public abstract void injectModeSelectFragment(ModeSelectFragment paramModeSelectFragment);
}
