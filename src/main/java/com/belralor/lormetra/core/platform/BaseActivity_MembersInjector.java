/*
 * A Dagger MembersInjector for BaseActivity: it keeps a Provider of PreferencesHelper and, on each
 * injectMembers call, takes one instance from it and assigns it to the activity's public field.
 */
package com.belralor.lormetra.core.platform;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public BaseActivity_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<PreferencesHelper> preferencesHelperProvider) {
    return new BaseActivity_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // get() is called once per injection, so whether activities share one helper depends on the
    // provider's scope.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Static, so the field can be set without an injector object; the field must not be private.
   */
  public static void injectPreferencesHelper(BaseActivity instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
