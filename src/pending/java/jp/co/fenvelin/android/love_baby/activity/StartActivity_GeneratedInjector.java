/*
 * ActivityC implements this, so a StartActivity gets its members injected from the activity-level
 * component.
 */
package jp.co.fenvelin.android.love_baby.activity;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
