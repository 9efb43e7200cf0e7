/*
 * Builds LoginViewModelJava instances. get() asks the stored provider for a NetworkHandler and
 * passes it to newInstance, which calls the constructor, so every get() yields a new view model.
 */
package com.belralor.lormetra.features.auth.login;

import com.belralor.lormetra.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModelJava_Factory implements Factory<LoginViewModelJava> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  public LoginViewModelJava_Factory(Provider<NetworkHandler> networkHandlerProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
  }

  @Override
  public LoginViewModelJava get() {
    return newInstance(networkHandlerProvider.get());
  }

  public static LoginViewModelJava_Factory create(
      Provider<NetworkHandler> networkHandlerProvider) {
    return new LoginViewModelJava_Factory(networkHandlerProvider);
  }

  /**
   * Lets a caller that already holds a NetworkHandler build the view model without a factory.
   */
  public static LoginViewModelJava newInstance(NetworkHandler networkHandler) {
    return new LoginViewModelJava(networkHandler);
  }
}
