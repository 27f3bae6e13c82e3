/*
 * Exposes the key string from CampaignStateHolderViewModel_HiltModules.KeyModule.provide as a
 * Dagger Factory, with one shared factory instance handed out by create.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CampaignStateHolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * InstanceHolder is initialized only on the first create() call, so the single instance is built
   * lazily and thread-safely by JVM class initialization.
   */
  public static CampaignStateHolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key can never
    // enter the set.
    return Preconditions.checkNotNullFromProvides(CampaignStateHolderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CampaignStateHolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CampaignStateHolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
