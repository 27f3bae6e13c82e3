/*
 * Registers ListenRemoteCampaignStateViewModel with Dagger under its fully qualified class name.
 * BindsModule places the view model in a ViewModel map keyed by that string, and KeyModule
 * contributes the same string to a set of keys. Both literals must stay identical, because the set
 * entry and the map key refer to one view model.
 */
package jp.co.fenvelin.android.love_baby.viewmodel.campaign;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ListenRemoteCampaignStateViewModel_HiltModules {
  private ListenRemoteCampaignStateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel")
    public abstract ViewModel binds(ListenRemoteCampaignStateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel";
    }
  }
}
