/*
 * Lets the injector fill a VacanciesFragment's injected fields from two providers. create or the
 * constructor stores the providers, and injectMembers pulls one value from each on every call. It
 * passes the factory to the base-fragment injector and sets the preferences helper through the
 * static setter here.
 */
package com.belralor.lormetra.features.main.vacancies;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each injectMembers call asks both providers again, so whether the fragment shares instances
 * depends on how the providers are scoped.
 */
public final class VacanciesFragment_MembersInjector implements MembersInjector<VacanciesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VacanciesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<VacanciesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VacanciesFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(VacanciesFragment instance) {
    // The inherited base-class field is set before the subclass field, following the class
    // hierarchy.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Assigns the field directly, so VacanciesFragment.preferencesHelper must stay non-private and
   * visible in this package.
   */
  public static void injectPreferencesHelper(VacanciesFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
