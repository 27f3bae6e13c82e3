/*
 * Registers DecideAppliedCampaignViewModel with Dagger under its fully qualified class name.
 * BindsModule binds the view model into a ViewModel map keyed by that string, and KeyModule
 * contributes the same string to a set. The two literals must match, because both name the same
 * view model.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DecideAppliedCampaignViewModel_HiltModules {
  private DecideAppliedCampaignViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("jp.co.fenvelin.android.love_baby.viewmodel.campaign.DecideAppliedCampaignViewModel")
    public abstract ViewModel binds(DecideAppliedCampaignViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "jp.co.fenvelin.android.love_baby.viewmodel.campaign.DecideAppliedCampaignViewModel";
    }
  }
}
