/*
 * Injects a PasswordChangedFragment's dependencies: a ViewModelProvider.Factory through the base
 * fragment's injector, and a Navigator into the fragment's own navigator field. injectMembers
 * fetches both values from their providers and applies the base-class one first. injectNavigator
 * can also be called directly with a ready Navigator.
 */
package com.belralor.lormetra.features.auth.forgotpassword;

import androidx.lifecycle.ViewModelProvider;

import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordChangedFragment_MembersInjector implements MembersInjector<PasswordChangedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public PasswordChangedFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PasswordChangedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Navigator> navigatorProvider) {
    return new PasswordChangedFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(PasswordChangedFragment instance) {
    // The view model factory is set through BaseBackFragment_MembersInjector rather than written
    // here, so the assignment code for that field lives in one place shared by fragments built on
    // BaseBackFragment.
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectNavigator(PasswordChangedFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
