/*
 * Dagger members injector for RequestsTabFragment; its constructor and create only keep the two
 * providers, which are first asked for values inside injectMembers.
 */
package com.belralor.lormetra.features.main.requests;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the view model factory through the base fragment injector and the preferences helper
 * directly into the tab fragment.
 */
public final class RequestsTabFragment_MembersInjector implements MembersInjector<RequestsTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public RequestsTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<RequestsTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new RequestsTabFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(RequestsTabFragment instance) {
    // BaseMainFragment's static injector sets the inherited view model factory before this
    // fragment's own field; every call pulls new values from both providers, so sharing depends on
    // how those providers are scoped.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(RequestsTabFragment instance,
      PreferencesHelper preferencesHelper) {
    // Written straight into the field, so preferencesHelper in RequestsTabFragment must be
    // reachable from this package-level class.
    instance.preferencesHelper = preferencesHelper;
  }
}
