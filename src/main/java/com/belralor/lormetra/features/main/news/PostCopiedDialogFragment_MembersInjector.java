/*
 * Fills PostCopiedDialogFragment's preferencesHelper field. injectMembers takes a fresh instance
 * from the provider on each call and writes it through injectPreferencesHelper, which callers can
 * also use directly with an instance they already hold.
 */
package com.belralor.lormetra.features.main.news;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCopiedDialogFragment_MembersInjector implements MembersInjector<PostCopiedDialogFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PostCopiedDialogFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PostCopiedDialogFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PostCopiedDialogFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PostCopiedDialogFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(PostCopiedDialogFragment instance,
      PreferencesHelper preferencesHelper) {
    // Writes the package-private field directly, which works because this class sits in the
    // fragment's package.
    instance.preferencesHelper = preferencesHelper;
  }
}
