/*
 * Supplies DecideAppliedCampaignUseCase objects for dependency injection. get builds a fresh
 * instance on every call, while create returns one shared factory held in a nested holder class
 * that is initialised lazily and thread-safely on first use.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import dagger.internal.Factory;

public final class DecideAppliedCampaignUseCase_Factory implements Factory<DecideAppliedCampaignUseCase> {
  @Override
  public DecideAppliedCampaignUseCase get() {
    return newInstance();
  }

  public static DecideAppliedCampaignUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DecideAppliedCampaignUseCase newInstance() {
    return new DecideAppliedCampaignUseCase();
  }

  private static final class InstanceHolder {
    private static final DecideAppliedCampaignUseCase_Factory INSTANCE = new DecideAppliedCampaignUseCase_Factory();
  }
}
