/*
 * Registers CampaignStateHolderViewModel with Dagger under its fully qualified class name.
 * BindsModule puts the view model into a multibound map of ViewModel keyed by that string.
 * KeyModule adds the same string to a multibound set. The two literals must stay identical,
 * because the set entry and the map key name the same view model.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CampaignStateHolderViewModel_HiltModules {
  private CampaignStateHolderViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel")
    public abstract ViewModel binds(CampaignStateHolderViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel";
    }
  }
}
