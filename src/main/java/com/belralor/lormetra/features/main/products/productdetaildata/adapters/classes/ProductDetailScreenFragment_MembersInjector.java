/*
 * Dagger members injector for ProductDetailScreenFragment that fills only the view model factory,
 * and it does so through the base fragment's injector helper rather than by setting fields itself.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailScreenFragment_MembersInjector implements MembersInjector<ProductDetailScreenFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProductDetailScreenFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProductDetailScreenFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProductDetailScreenFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductDetailScreenFragment instance) {
    // get() runs on every injection, so whether fragments share one factory depends on how the
    // provider is bound, not on this class.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
