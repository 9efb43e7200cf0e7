/*
 * Supplies Authenticator instances for injection, passing each one the PreferencesHelper that its
 * provider returns. get builds a new Authenticator on every call, create wraps a provider into a
 * factory, and newInstance skips the provider when the caller already holds a PreferencesHelper.
 */
package com.belralor.lormetra.features.auth;

import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Authenticator_Factory implements Factory<Authenticator> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public Authenticator_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public Authenticator get() {
    return new Authenticator(preferencesHelperProvider.get());
  }

  public static Authenticator_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new Authenticator_Factory(preferencesHelperProvider);
  }

  public static Authenticator newInstance(PreferencesHelper preferencesHelper) {
    return new Authenticator(preferencesHelper);
  }
}
