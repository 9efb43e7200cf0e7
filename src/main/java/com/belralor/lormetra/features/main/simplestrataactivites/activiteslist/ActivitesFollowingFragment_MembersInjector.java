/*
 * Dagger members injector for ActivitesFollowingFragment. It holds a Provider of
 * ViewModelProvider.Factory. On each injectMembers call it takes one factory from that provider
 * and passes it, with the instance, to BaseMainFragment_MembersInjector.injectViewModelFactory. No
 * other member is injected here, and create simply wraps the constructor.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitesFollowingFragment_MembersInjector
    implements MembersInjector<ActivitesFollowingFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ActivitesFollowingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivitesFollowingFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ActivitesFollowingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActivitesFollowingFragment instance) {
    // get() is called for each injection, so each fragment receives whatever the provider returns
    // at that moment.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
