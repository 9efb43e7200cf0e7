/*
 * Dagger members injector for ActivitesNotesFragment. It keeps a Provider of
 * ViewModelProvider.Factory and, on each injectMembers call, fetches one factory. It passes that
 * factory with the instance to BaseMainFragment_MembersInjector.injectViewModelFactory. create
 * only wraps the constructor, and no other member is injected.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitesNotesFragment_MembersInjector
    implements MembersInjector<ActivitesNotesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ActivitesNotesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivitesNotesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ActivitesNotesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActivitesNotesFragment instance) {
    // A factory is taken from the provider on every call, so each injected fragment receives
    // whatever the provider returns at that time.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
