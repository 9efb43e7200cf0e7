package com.belralor.lormetra;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SplashActivity's fields: the preferences helper through the base activity's injector,
 * then the navigator directly.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public SplashActivity_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Navigator> navigatorProvider) {
    return new SplashActivity_MembersInjector(preferencesHelperProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each provider is asked for a value on every injection; whether that is a shared instance
    // depends on the providers' bindings.
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(SplashActivity instance, Navigator navigator) {
    // Assigns the field directly, so navigator must not be private.
    instance.navigator = navigator;
  }
}
