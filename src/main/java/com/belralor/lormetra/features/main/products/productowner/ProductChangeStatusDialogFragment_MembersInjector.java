/*
 * Sets the fragment's preferencesHelper field from a Dagger provider, asking the provider for an
 * instance on each injectMembers call.
 */
package com.belralor.lormetra.features.main.products.productowner;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductChangeStatusDialogFragment_MembersInjector implements MembersInjector<ProductChangeStatusDialogFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ProductChangeStatusDialogFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<ProductChangeStatusDialogFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ProductChangeStatusDialogFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ProductChangeStatusDialogFragment instance) {
    // Each injection asks the provider for an instance rather than caching one.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(ProductChangeStatusDialogFragment instance,
      PreferencesHelper preferencesHelper) {
    // The field is package-private and not private so that this injector, in the same package, can
    // assign it.
    instance.preferencesHelper = preferencesHelper;
  }
}
