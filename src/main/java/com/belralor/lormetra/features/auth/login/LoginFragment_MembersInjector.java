/*
 * Fills a LoginFragment's dependencies from four providers: a view-model factory, a Navigator, a
 * PreferencesHelper and a LoginViewModelJava. The constructor and create only store the providers,
 * and nothing is fetched until injectMembers runs. injectMembers calls each provider's get() once
 * and hands the results to static setters in a fixed order, starting with the factory, which is
 * set through BaseBackFragment_MembersInjector.
 */
package com.belralor.lormetra.features.auth.login;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<LoginViewModelJava> loginViewModelJavaProvider;

  public LoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<LoginViewModelJava> loginViewModelJavaProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.loginViewModelJavaProvider = loginViewModelJavaProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<Navigator> navigatorProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<LoginViewModelJava> loginViewModelJavaProvider) {
    return new LoginFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider, preferencesHelperProvider, loginViewModelJavaProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The view-model factory is written first by the base fragment's injector helper; the three
    // remaining fields follow.
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // If this provider is LoginViewModelJava_Factory, each injection builds a new
    // LoginViewModelJava, because that factory constructs one on every get().
    injectLoginViewModelJava(instance, loginViewModelJavaProvider.get());
  }

  public static void injectNavigator(LoginFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Each static setter writes exactly one field, so a single value can also be injected outside
   * injectMembers.
   */
  public static void injectPreferencesHelper(LoginFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectLoginViewModelJava(LoginFragment instance,
      LoginViewModelJava loginViewModelJava) {
    instance.loginViewModelJava = loginViewModelJava;
  }
}
