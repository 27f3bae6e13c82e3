/*
 * Declares the Dagger component tree that Hilt uses for this app. SingletonC is the root, with
 * ActivityRetainedC and ServiceC below it. ActivityRetainedC is the parent of ActivityC and
 * ViewModelC, ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. Each link comes from a builder module in the parent's modules list: the
 * module's subcomponents attribute names the child, and its @Binds method exposes the child's
 * Builder as Hilt's builder type. A component sees its own bindings plus those of every ancestor,
 * and its injector interfaces decide which classes it injects.
 */
package jp.co.fenvelin.android.love_baby.core;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import jp.co.fenvelin.android.love_baby.activity.MainActivity_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.activity.SplashActivity_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.activity.StartActivity_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.core.lib.firebase.FirebaseModule;
import jp.co.fenvelin.android.love_baby.di.CoroutineDispatcherModule;
import jp.co.fenvelin.android.love_baby.repository.campaign.di.CampaignRepositoryModule;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.MamaFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.PraiseFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.common.WebFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.graph.GraphFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.FirstAdFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.initial.ModeSelectFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.InviteFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.ui.fragment.setting.SettingFragment_GeneratedInjector;
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.CampaignStateHolderViewModel_HiltModules;
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.DecideAppliedCampaignViewModel_HiltModules;
import jp.co.fenvelin.android.love_baby.viewmodel.campaign.ListenRemoteCampaignStateViewModel_HiltModules;

/**
 * Only a namespace for the nested components and modules; the private constructor blocks
 * instantiation.
 */
public final class MyApplication_HiltComponents {
  private MyApplication_HiltComponents() {
  }

  /**
   * Leaf of the tree, made a child of FragmentC by ViewWithFragmentCBuilderModule; it has no
   * modules of its own, so it resolves only bindings inherited from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component that injects the eight fragments whose injector interfaces it
   * implements. Through ViewWithFragmentComponentBuilderEntryPoint it hands out the
   * ViewWithFragmentC builder bound by its single module.
   */
  @Subcomponent(
      modules = {
          MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, MamaFragment_GeneratedInjector, PraiseFragment_GeneratedInjector, WebFragment_GeneratedInjector, GraphFragment_GeneratedInjector, FirstAdFragment_GeneratedInjector, ModeSelectFragment_GeneratedInjector, InviteFragment_GeneratedInjector, SettingFragment_GeneratedInjector {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs;
    // FragmentComponentManager reaches it through ActivityC's FragmentComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule; it sees activity-level bindings but none from
   * FragmentC, which is its sibling and not its ancestor.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC and sibling of ActivityC, so ViewModels here can use singleton and
   * activity-retained bindings but not activity ones. The three campaign BindsModules are
   * installed here while their KeyModules sit in ActivityRetainedC, and HiltViewModelFactory reads
   * these bindings through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          CampaignStateHolderViewModel_HiltModules.BindsModule.class,
          DecideAppliedCampaignViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ListenRemoteCampaignStateViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component for MainActivity, SplashActivity and StartActivity. Its builder modules
   * make FragmentC and ViewC its children, and its two builder entry points let
   * FragmentComponentManager and ViewComponentManager fetch those builders.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector, SplashActivity_GeneratedInjector, StartActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC. Hilt keeps one instance across an activity's
   * configuration changes while ActivityC is rebuilt beneath it. ActivityComponentManager gets the
   * ActivityC builder through ActivityComponentBuilderEntryPoint.
   */
  @Subcomponent(
      modules = {
          CampaignStateHolderViewModel_HiltModules.KeyModule.class,
          DecideAppliedCampaignViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ListenRemoteCampaignStateViewModel_HiltModules.KeyModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC via ServiceCBuilderModule. It has no modules and implements no service
   * injector interface, so it only exposes inherited bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CampaignRepositoryModule.class,
          CoroutineDispatcherModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, MyApplication_GeneratedInjector {
  }

  /**
   * Every builder module below has the same shape. Listing the module in a component makes its
   * subcomponents class that component's child. This one is installed by FragmentC.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Has no body; a request for ViewWithFragmentComponentBuilder is served by a
     * ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC, so ViewC and FragmentC are siblings.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC next to ActivityCBuilderModule, which places ViewModelC beside
   * ActivityC and not under it.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC next to ActivityRetainedCBuilderModule.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
