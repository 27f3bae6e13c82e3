/*
 * Supplies the DecideAppliedCampaignViewModel key string from its KeyModule as a Dagger Factory,
 * with one shared instance returned by create.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DecideAppliedCampaignViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The nested holder class delays creating INSTANCE until the first create() call and relies on
   * class initialization for thread safety.
   */
  public static DecideAppliedCampaignViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of returning null when the module method yields null, so the key set never
    // holds a null entry.
    return Preconditions.checkNotNullFromProvides(DecideAppliedCampaignViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DecideAppliedCampaignViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DecideAppliedCampaignViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
