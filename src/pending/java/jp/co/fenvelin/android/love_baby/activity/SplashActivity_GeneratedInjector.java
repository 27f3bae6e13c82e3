/*
 * ActivityC implements this, so a SplashActivity gets its members injected from the activity-level
 * component.
 */
package jp.co.fenvelin.android.love_baby.activity;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
