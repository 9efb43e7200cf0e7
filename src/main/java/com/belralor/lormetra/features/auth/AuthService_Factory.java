/*
 * Supplies AuthService instances for injection, each built around the Retrofit that its provider
 * returns.
 */
package com.belralor.lormetra.features.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthService_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Constructs a new AuthService on every call; newInstance does the same with a Retrofit the
   * caller already holds.
   */
  @Override
  public AuthService get() {
    return new AuthService(retrofitProvider.get());
  }

  public static AuthService_Factory create(Provider<Retrofit> retrofitProvider) {
    return new AuthService_Factory(retrofitProvider);
  }

  public static AuthService newInstance(Retrofit retrofit) {
    return new AuthService(retrofit);
  }
}
