/*
 * SingletonC implements this, so MyApplication gets its members injected from the root component.
 */
package jp.co.fenvelin.android.love_baby.core;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
