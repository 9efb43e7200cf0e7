/*
 * Supplies an ActivityDetailsShareWithActivity with the ViewModel factory declared on
 * BaseMainFragment. It takes the value from the provider at each injection.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailsShareWithActivity_MembersInjector implements MembersInjector<ActivityDetailsShareWithActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ActivityDetailsShareWithActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivityDetailsShareWithActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ActivityDetailsShareWithActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActivityDetailsShareWithActivity instance) {
    // Delegates to BaseMainFragment's injector, since only the inherited field is set.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
