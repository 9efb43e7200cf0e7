/*
 * Fills a TechnadoptProductsListFragment's injected fields from Dagger providers. The view model
 * factory is set through the base fragment's injector, and the preferences helper is set directly.
 * Each injectMembers call fetches a value from both providers, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TechnadoptProductsListFragment_MembersInjector implements MembersInjector<TechnadoptProductsListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public TechnadoptProductsListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<TechnadoptProductsListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new TechnadoptProductsListFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(TechnadoptProductsListFragment instance) {
    // The factory goes through BaseMainFragment's injector because that field belongs to the base
    // class. The preferences helper is set afterwards.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Being static, this can be called with a ready value and no provider.
   */
  public static void injectPreferencesHelper(TechnadoptProductsListFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
