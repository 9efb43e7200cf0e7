/*
 * Dagger members injector for BaseMainFragment that fills the fragment's viewModelFactory field.
 * injectMembers takes a factory from the provider and hands it to the static
 * injectViewModelFactory, which does the plain field write. A caller that already holds a factory
 * can call that method directly.
 */
package com.belralor.lormetra.core.platform;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainFragment_MembersInjector implements MembersInjector<BaseMainFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseMainFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseMainFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseMainFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one factory
    // depends on how the provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BaseMainFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
