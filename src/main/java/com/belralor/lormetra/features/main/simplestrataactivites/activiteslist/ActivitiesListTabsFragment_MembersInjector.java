/*
 * Injects an ActivitiesListTabsFragment with two values: the ViewModel factory declared on
 * BaseMainFragment and a PreferencesHelper field on the fragment itself. Each injectMembers call
 * fetches fresh values from both providers, so sharing depends on how the providers are scoped.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitiesListTabsFragment_MembersInjector implements MembersInjector<ActivitiesListTabsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ActivitiesListTabsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<ActivitiesListTabsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ActivitiesListTabsFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ActivitiesListTabsFragment instance) {
    // The base-class member is set first, then the fragment's own field, which follows the order
    // of the class hierarchy.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Writes the field directly, so preferencesHelper must stay visible to this package. It is
   * static so it can be called with any PreferencesHelper, without an injector instance.
   */
  public static void injectPreferencesHelper(ActivitiesListTabsFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
