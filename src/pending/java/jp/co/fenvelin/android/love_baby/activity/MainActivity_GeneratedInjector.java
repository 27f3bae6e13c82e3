/*
 * ActivityC implements this, so a MainActivity gets its members injected from the activity-level
 * component.
 */
package jp.co.fenvelin.android.love_baby.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
