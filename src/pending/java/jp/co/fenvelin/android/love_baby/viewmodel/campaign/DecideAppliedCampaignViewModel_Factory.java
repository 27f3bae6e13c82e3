/*
 * Builds DecideAppliedCampaignViewModel instances for Dagger from two use-case providers stored at
 * construction. Each get() call fetches one value from each provider and passes both to
 * newInstance, which calls the constructor. create wraps the providers in a new factory, and
 * newInstance accepts ready dependencies directly. No instance is cached, so sharing between view
 * models follows the scoping of the providers.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.love_baby.domain.campaign.DecideAppliedCampaignUseCase;
import jp.co.fenvelin.android.love_baby.domain.campaign.UpdateAppliedCampaignStateUseCase;

public final class DecideAppliedCampaignViewModel_Factory implements Factory<DecideAppliedCampaignViewModel> {
  /**
   * Kept as a Provider, so it is resolved again on every get() call instead of once when the
   * factory is built.
   */
  private final Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider;

  private final Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider;

  public DecideAppliedCampaignViewModel_Factory(
      Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider,
      Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider) {
    this.decideAppliedCampaignUseCaseProvider = decideAppliedCampaignUseCaseProvider;
    this.updateAppliedCampaignStateUseCaseProvider = updateAppliedCampaignStateUseCaseProvider;
  }

  @Override
  public DecideAppliedCampaignViewModel get() {
    // The decide use case is resolved before the update use case, and both must be passed in the
    // constructor's parameter order.
    return newInstance(decideAppliedCampaignUseCaseProvider.get(), updateAppliedCampaignStateUseCaseProvider.get());
  }

  public static DecideAppliedCampaignViewModel_Factory create(
      Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider,
      Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider) {
    return new DecideAppliedCampaignViewModel_Factory(decideAppliedCampaignUseCaseProvider, updateAppliedCampaignStateUseCaseProvider);
  }

  /**
   * Passes the arguments to the constructor unchecked, so a null argument reaches the view model
   * as is.
   */
  public static DecideAppliedCampaignViewModel newInstance(
      DecideAppliedCampaignUseCase decideAppliedCampaignUseCase,
      UpdateAppliedCampaignStateUseCase updateAppliedCampaignStateUseCase) {
    return new DecideAppliedCampaignViewModel(decideAppliedCampaignUseCase, updateAppliedCampaignStateUseCase);
  }
}
