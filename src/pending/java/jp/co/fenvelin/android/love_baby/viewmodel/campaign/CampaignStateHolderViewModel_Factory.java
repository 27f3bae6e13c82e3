/*
 * Builds CampaignStateHolderViewModel instances for Dagger. The factory keeps the five Provider
 * references it is given at construction. Each get() call asks every provider for one value and
 * passes the values to newInstance, which calls the view model constructor. create is the static
 * way to wrap the providers, and newInstance can also be called directly with dependencies that
 * already exist. Nothing is cached here, so whether view models share a dependency depends on how
 * each Provider is scoped.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.domain.campaign.LimitForChildAddUseCase;
import jp.co.fenvelin.android.love_baby.domain.campaign.LimitForGraphUseCase;
import jp.co.fenvelin.android.love_baby.domain.campaign.LimitPeriodForGraphUseCase;
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

public final class CampaignStateHolderViewModel_Factory implements Factory<CampaignStateHolderViewModel> {
  /**
   * Providers are stored instead of resolved values, so each dependency is fetched at get() time
   * and every view model built triggers a fresh request to each provider.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  private final Provider<LimitPeriodForGraphUseCase> limitPeriodForGraphUseCaseProvider;

  private final Provider<LimitForGraphUseCase> limitForGraphUseCaseProvider;

  private final Provider<LimitForChildAddUseCase> limitForChildAddUseCaseProvider;

  /**
   * Only stores the providers; no provider is called and nothing is null-checked until get() runs.
   */
  public CampaignStateHolderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CampaignRepository> campaignRepositoryProvider,
      Provider<LimitPeriodForGraphUseCase> limitPeriodForGraphUseCaseProvider,
      Provider<LimitForGraphUseCase> limitForGraphUseCaseProvider,
      Provider<LimitForChildAddUseCase> limitForChildAddUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
    this.limitPeriodForGraphUseCaseProvider = limitPeriodForGraphUseCaseProvider;
    this.limitForGraphUseCaseProvider = limitForGraphUseCaseProvider;
    this.limitForChildAddUseCaseProvider = limitForChildAddUseCaseProvider;
  }

  @Override
  public CampaignStateHolderViewModel get() {
    // The arguments must line up with the parameter order of newInstance, and the providers are
    // queried left to right, so any side effect of resolving the application happens before the
    // repository is resolved, and so on through the three use cases.
    return newInstance(applicationProvider.get(), campaignRepositoryProvider.get(), limitPeriodForGraphUseCaseProvider.get(), limitForGraphUseCaseProvider.get(), limitForChildAddUseCaseProvider.get());
  }

  /**
   * Same effect as calling the constructor; each call returns a new factory that holds the given
   * providers.
   */
  public static CampaignStateHolderViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CampaignRepository> campaignRepositoryProvider,
      Provider<LimitPeriodForGraphUseCase> limitPeriodForGraphUseCaseProvider,
      Provider<LimitForGraphUseCase> limitForGraphUseCaseProvider,
      Provider<LimitForChildAddUseCase> limitForChildAddUseCaseProvider) {
    return new CampaignStateHolderViewModel_Factory(applicationProvider, campaignRepositoryProvider, limitPeriodForGraphUseCaseProvider, limitForGraphUseCaseProvider, limitForChildAddUseCaseProvider);
  }

  /**
   * Does no null checks, so whatever the arguments are passes straight into the view model
   * constructor.
   */
  public static CampaignStateHolderViewModel newInstance(Application application,
      CampaignRepository campaignRepository, LimitPeriodForGraphUseCase limitPeriodForGraphUseCase,
      LimitForGraphUseCase limitForGraphUseCase, LimitForChildAddUseCase limitForChildAddUseCase) {
    return new CampaignStateHolderViewModel(application, campaignRepository, limitPeriodForGraphUseCase, limitForGraphUseCase, limitForChildAddUseCase);
  }
}
