/*
 * Supplies LimitPeriodForGraphUseCase objects for dependency injection, built from an IO coroutine
 * dispatcher and a CampaignRepository. Each comes from its own provider, stored by the
 * constructor. create wraps the two providers in a new factory, and newInstance builds the use
 * case directly from concrete values.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LimitPeriodForGraphUseCase_Factory implements Factory<LimitPeriodForGraphUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public LimitPeriodForGraphUseCase_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public LimitPeriodForGraphUseCase get() {
    // Both providers are queried on every call, in the order dispatcher then repository. Sharing
    // between use cases depends only on how each provider is scoped.
    return newInstance(ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static LimitPeriodForGraphUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    // Argument order matters: both parameters are Providers, so swapping them would not compile
    // only if their type arguments differed.
    return new LimitPeriodForGraphUseCase_Factory(ioDispatcherProvider, campaignRepositoryProvider);
  }

  public static LimitPeriodForGraphUseCase newInstance(CoroutineDispatcher ioDispatcher,
      CampaignRepository campaignRepository) {
    return new LimitPeriodForGraphUseCase(ioDispatcher, campaignRepository);
  }
}
