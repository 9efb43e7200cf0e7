/*
 * Dagger members injector that fills EditProfileNameDialogFragment's preferencesHelper field from
 * a provider; create and the constructor only store the provider, and injectMembers asks it for a
 * value on each call.
 */
package com.belralor.lormetra.features.main.profile;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileNameDialogFragment_MembersInjector implements MembersInjector<EditProfileNameDialogFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EditProfileNameDialogFragment_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EditProfileNameDialogFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EditProfileNameDialogFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EditProfileNameDialogFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(EditProfileNameDialogFragment instance,
      PreferencesHelper preferencesHelper) {
    // A direct field write, so the fragment's preferencesHelper field can't be private to that
    // class.
    instance.preferencesHelper = preferencesHelper;
  }
}
