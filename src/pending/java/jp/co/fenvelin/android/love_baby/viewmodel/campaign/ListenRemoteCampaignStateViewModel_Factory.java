/*
 * Builds ListenRemoteCampaignStateViewModel instances for Dagger from three providers stored at
 * construction: the application, a use case that updates the applied campaign state from remote,
 * and the campaign repository. Each get() call resolves every provider once and passes the values
 * to newInstance, which calls the constructor. create wraps the providers in a new factory.
 * Nothing is cached, so sharing follows provider scoping.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.domain.campaign.UpdateAppliedCampaignStateFromRemoteUseCase;
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

public final class ListenRemoteCampaignStateViewModel_Factory implements Factory<ListenRemoteCampaignStateViewModel> {
  /**
   * Providers are kept unresolved, so each get() call asks them again and every view model built
   * gets whatever the providers return at that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public ListenRemoteCampaignStateViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.updateAppliedCampaignStateFromRemoteUseCaseProvider = updateAppliedCampaignStateFromRemoteUseCaseProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public ListenRemoteCampaignStateViewModel get() {
    // Providers are queried in the order application, use case, repository, which must match the
    // constructor's parameter order in newInstance.
    return newInstance(applicationProvider.get(), updateAppliedCampaignStateFromRemoteUseCaseProvider.get(), campaignRepositoryProvider.get());
  }

  public static ListenRemoteCampaignStateViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new ListenRemoteCampaignStateViewModel_Factory(applicationProvider, updateAppliedCampaignStateFromRemoteUseCaseProvider, campaignRepositoryProvider);
  }

  public static ListenRemoteCampaignStateViewModel newInstance(Application application,
      UpdateAppliedCampaignStateFromRemoteUseCase updateAppliedCampaignStateFromRemoteUseCase,
      CampaignRepository campaignRepository) {
    // No null checks are made here; the arguments go straight to the constructor.
    return new ListenRemoteCampaignStateViewModel(application, updateAppliedCampaignStateFromRemoteUseCase, campaignRepository);
  }
}
