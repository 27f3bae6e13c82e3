/*
 * Exposes the ListenRemoteCampaignStateViewModel key string from its KeyModule as a Dagger
 * Factory, shared through one lazily created instance.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenRemoteCampaignStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same factory on every call; InstanceHolder builds it on first use under JVM
   * class-initialization locking.
   */
  public static ListenRemoteCampaignStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides turns a null result from the module method into an exception
    // instead of a null set entry.
    return Preconditions.checkNotNullFromProvides(ListenRemoteCampaignStateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ListenRemoteCampaignStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ListenRemoteCampaignStateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
