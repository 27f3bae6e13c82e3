/*
 * Interface declaring one method for injecting into a SettingFragment.
 */
package jp.co.fenvelin.android.love_baby.ui.fragment.setting;

public abstract interface SettingFragment_GeneratedInjector
{
  public abstract void injectSettingFragment(SettingFragment paramSettingFragment);
}
