/*
 * Supplies UpdateAppliedCampaignStateFromRemoteUseCase objects for dependency injection. Each
 * needs an Android Context, an IO coroutine dispatcher and a CampaignRepository, each drawn from
 * its own provider. The constructor only stores the providers, and nothing is resolved until get
 * runs. newInstance builds the use case directly when the three values are already available.
 */
package jp.co.fenvelin.android.love_baby.domain.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateAppliedCampaignStateFromRemoteUseCase_Factory implements Factory<UpdateAppliedCampaignStateFromRemoteUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public UpdateAppliedCampaignStateFromRemoteUseCase_Factory(
      Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public UpdateAppliedCampaignStateFromRemoteUseCase get() {
    // Queries the context, dispatcher and repository providers anew on every call, in that order.
    // Two use cases share a dependency only if its provider returns the same object.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static UpdateAppliedCampaignStateFromRemoteUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    // Returns a new factory on every call. No factory instance is cached here, unlike the
    // parameterless factories.
    return new UpdateAppliedCampaignStateFromRemoteUseCase_Factory(contextProvider, ioDispatcherProvider, campaignRepositoryProvider);
  }

  public static UpdateAppliedCampaignStateFromRemoteUseCase newInstance(Context context,
      CoroutineDispatcher ioDispatcher, CampaignRepository campaignRepository) {
    return new UpdateAppliedCampaignStateFromRemoteUseCase(context, ioDispatcher, campaignRepository);
  }
}
