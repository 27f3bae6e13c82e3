/*
 * Supplies LimitForGraphUseCase objects for dependency injection. Each one is built around a
 * CampaignRepository taken from the provider passed to the constructor. create makes a new factory
 * each time, and newInstance builds a use case directly from a repository already in hand.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

public final class LimitForGraphUseCase_Factory implements Factory<LimitForGraphUseCase> {
  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public LimitForGraphUseCase_Factory(Provider<CampaignRepository> campaignRepositoryProvider) {
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public LimitForGraphUseCase get() {
    // The provider is asked again on every call, so whether use cases share a repository depends
    // on how that provider is scoped.
    return newInstance(campaignRepositoryProvider.get());
  }

  public static LimitForGraphUseCase_Factory create(
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new LimitForGraphUseCase_Factory(campaignRepositoryProvider);
  }

  public static LimitForGraphUseCase newInstance(CampaignRepository campaignRepository) {
    return new LimitForGraphUseCase(campaignRepository);
  }
}
