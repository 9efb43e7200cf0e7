/*
 * Dagger members injector that fills an existing RouteActivity: first the PreferencesHelper
 * inherited from BaseActivity, then the navigator field. Both providers are asked for a value on
 * every injectMembers call, so fresh instances are handed out unless their bindings are scoped.
 */
package com.belralor.lormetra.core.navigation;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteActivity_MembersInjector implements MembersInjector<RouteActivity> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public RouteActivity_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<RouteActivity> create(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Navigator> navigatorProvider) {
    return new RouteActivity_MembersInjector(preferencesHelperProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(RouteActivity instance) {
    // The inherited field goes through BaseActivity's own injector, so the base class's rules for
    // that field apply here too.
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Assigns the field directly, so navigator in RouteActivity must stay non-private and visible to
   * this package.
   */
  public static void injectNavigator(RouteActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
