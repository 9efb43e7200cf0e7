/*
 * Supplies a ProductsTabsFragment with its view-model factory by passing a value from the provider
 * to the base fragment's injection method. The provider is asked again on each injectMembers call.
 */
package com.belralor.lormetra.features.main.products.productowner;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductsTabsFragment_MembersInjector implements MembersInjector<ProductsTabsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProductsTabsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProductsTabsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProductsTabsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductsTabsFragment instance) {
    // Only the base fragment's view-model factory is set here.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
