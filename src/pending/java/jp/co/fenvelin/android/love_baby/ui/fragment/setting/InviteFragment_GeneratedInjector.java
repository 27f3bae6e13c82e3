/*
 * Interface declaring one method for injecting into an InviteFragment.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting;

public abstract interface InviteFragment_GeneratedInjector
{
  public abstract void injectInviteFragment(InviteFragment paramInviteFragment);
}
