/*
 * Interface declaring one method for injecting into a FirstAdFragment.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.initial;

public abstract interface FirstAdFragment_GeneratedInjector
{
  public abstract void injectFirstAdFragment(FirstAdFragment paramFirstAdFragment);
}
