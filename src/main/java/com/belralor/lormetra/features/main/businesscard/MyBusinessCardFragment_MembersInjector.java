/*
 * Supplies MyBusinessCardFragment's injected members: injectMembers takes a factory from the held
 * provider and hands it to BaseMainFragment's injector, so the base class's factory is the only
 * member injected.
 */
package com.belralor.lormetra.features.main.businesscard;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBusinessCardFragment_MembersInjector
    implements MembersInjector<MyBusinessCardFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyBusinessCardFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MyBusinessCardFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MyBusinessCardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MyBusinessCardFragment instance) {
    // get() is called on every injection, so whether fragments share a factory depends on the
    // provider's scope.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
