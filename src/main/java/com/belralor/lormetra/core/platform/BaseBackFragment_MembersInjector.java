/*
 * A Dagger MembersInjector for BaseBackFragment: it keeps a Provider of the
 * ViewModelProvider.Factory and, on each injectMembers call, sets the fragment's viewModelFactory
 * field from it.
 */
package com.belralor.lormetra.core.platform;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBackFragment_MembersInjector implements MembersInjector<BaseBackFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseBackFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseBackFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseBackFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseBackFragment instance) {
    // A factory is fetched from the provider on every injection; the fragment's field stays unset
    // until this runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so it must be reachable from this package and must not be private.
   */
  public static void injectViewModelFactory(BaseBackFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
