/*
 * Supplies a ScoreCardDetailsFragment with its ViewModel factory. create wraps a Provider in an
 * injector, and each injectMembers call takes a factory from that provider and stores it on the
 * fragment through the base fragment's injector.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScoreCardDetailsFragment_MembersInjector implements MembersInjector<ScoreCardDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ScoreCardDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScoreCardDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ScoreCardDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScoreCardDetailsFragment instance) {
    // The provider is asked at injection time rather than at construction, so the fragment
    // receives whatever the provider yields at that moment.
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
