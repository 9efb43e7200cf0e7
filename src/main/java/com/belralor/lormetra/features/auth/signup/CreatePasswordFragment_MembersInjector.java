/*
 * Performs field injection for CreatePasswordFragment through dagger's MembersInjector, using one
 * Provider per dependency. injectMembers sets the base class's view-model factory first and then
 * the fragment's own preferences helper and navigator. The static inject methods assign the
 * fragment's package-visible fields directly.
 */
package com.belralor.lormetra.features.auth.signup;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePasswordFragment_MembersInjector implements MembersInjector<CreatePasswordFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Navigator> navigatorProvider;

  public CreatePasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<CreatePasswordFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<Navigator> navigatorProvider) {
    return new CreatePasswordFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(CreatePasswordFragment instance) {
    // The base class's injector sets the inherited factory, so only the two fields declared on the
    // fragment are assigned here.
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // get() is called on each injection, so each injected instance receives whatever its provider
    // hands out at that time.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectPreferencesHelper(CreatePasswordFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectNavigator(CreatePasswordFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
