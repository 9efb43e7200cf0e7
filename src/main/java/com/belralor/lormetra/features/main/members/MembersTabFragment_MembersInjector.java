/*
 * Dagger members injector for MembersTabFragment. It holds a provider of
 * ViewModelProvider.Factory, and on injectMembers it takes a factory from that provider and passes
 * it to BaseMainFragment_MembersInjector, which sets the field declared on the base class. The
 * static create method is the factory that builds the injector from that provider.
 */
package com.belralor.lormetra.features.main.members;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembersTabFragment_MembersInjector implements MembersInjector<MembersTabFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MembersTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MembersTabFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MembersTabFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MembersTabFragment instance) {
    // get is called on each injection, so whether fragments share one factory depends on how the
    // provider is scoped.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
