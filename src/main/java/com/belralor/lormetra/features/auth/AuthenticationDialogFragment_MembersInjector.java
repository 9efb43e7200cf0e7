/*
 * Fills the preferencesHelper field of an AuthenticationDialogFragment that already exists, taking
 * the value from a provider. The injector calls injectMembers as the entry point, while
 * injectPreferencesHelper only does the assignment and can be called with a ready helper.
 */
package com.belralor.lormetra.features.auth;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationDialogFragment_MembersInjector implements MembersInjector<AuthenticationDialogFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AuthenticationDialogFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<AuthenticationDialogFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AuthenticationDialogFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(AuthenticationDialogFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(AuthenticationDialogFragment instance,
      PreferencesHelper preferencesHelper) {
    // Writes the field directly, so preferencesHelper in the fragment cannot be private and must
    // stay visible within this package.
    instance.preferencesHelper = preferencesHelper;
  }
}
