/*
 * Dagger factory that builds a new Navigator on every get() call, passing it the Authenticator its
 * provider returns at that moment.
 */
package com.belralor.lormetra.core.navigation;

import com.belralor.lormetra.features.auth.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Navigator_Factory implements Factory<Navigator> {
  private final Provider<Authenticator> authenticatorProvider;

  public Navigator_Factory(final Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  /**
   * The provider is asked again on each call, so the Authenticator is shared only if its own
   * binding is scoped.
   */
  @Override
  public Navigator get() {
    return newInstance(authenticatorProvider.get());
  }

  public static Navigator_Factory create(final Provider<Authenticator> authenticatorProvider) {
    return new Navigator_Factory(authenticatorProvider);
  }

  /**
   * Static path for building a Navigator from an Authenticator already in hand, without a
   * provider.
   */
  public static Navigator newInstance(final Authenticator authenticator) {
    return new Navigator(authenticator);
  }
}
