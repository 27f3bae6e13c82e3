/*
 * Supplies UpdateAppliedCampaignStateUseCase objects for dependency injection, built from an
 * Android Context, an IO coroutine dispatcher and a CampaignRepository. The constructor stores one
 * provider for each, and get resolves them only when a use case is requested. newInstance skips
 * the providers and takes the three values directly.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateAppliedCampaignStateUseCase_Factory implements Factory<UpdateAppliedCampaignStateUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public UpdateAppliedCampaignStateUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public UpdateAppliedCampaignStateUseCase get() {
    // Each call asks all three providers again, in the order context, dispatcher, repository.
    // Whether instances share them depends on the providers' scope.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static UpdateAppliedCampaignStateUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    // Creates a separate factory per call. The providers passed here are the ones every later get
    // will query.
    return new UpdateAppliedCampaignStateUseCase_Factory(contextProvider, ioDispatcherProvider, campaignRepositoryProvider);
  }

  public static UpdateAppliedCampaignStateUseCase newInstance(Context context,
      CoroutineDispatcher ioDispatcher, CampaignRepository campaignRepository) {
    return new UpdateAppliedCampaignStateUseCase(context, ioDispatcher, campaignRepository);
  }
}
