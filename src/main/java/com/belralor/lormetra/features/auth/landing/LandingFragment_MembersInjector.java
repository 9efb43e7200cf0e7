/*
 * Injects dependencies into a LandingFragment. injectMembers takes a ViewModelProvider.Factory and
 * a Navigator from the two providers the injector was built with and writes them into the
 * fragment: the factory goes through the base fragment's injector helper and the navigator goes
 * straight into its field.
 */
package com.belralor.lormetra.features.auth.landing;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingFragment_MembersInjector implements MembersInjector<LandingFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public LandingFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<LandingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Navigator> navigatorProvider) {
    return new LandingFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(LandingFragment instance) {
    // Each get() call is made at injection time, so the fragment receives whatever the provider
    // returns at that moment. The factory is set through BaseMainFragment_MembersInjector's static
    // helper rather than here.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Static, so the navigator field can be set without an injector instance. The field must be
   * reachable from this package.
   */
  public static void injectNavigator(LandingFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
