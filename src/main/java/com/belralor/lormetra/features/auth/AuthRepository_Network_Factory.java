/*
 * Supplies AuthRepository.Network objects for dependency injection, each built from a
 * NetworkHandler and an AuthService. create wraps two providers into a factory the injector can
 * hold, and newInstance builds a Network directly from values the caller already has.
 */
package com.belralor.lormetra.features.auth;

import com.belralor.lormetra.core.platform.NetworkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Network_Factory implements Factory<AuthRepository.Network> {
  private final Provider<NetworkHandler> networkHandlerProvider;

  private final Provider<AuthService> serviceProvider;

  public AuthRepository_Network_Factory(Provider<NetworkHandler> networkHandlerProvider,
      Provider<AuthService> serviceProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Asks both providers again on every call and constructs a new Network; whether the handler and
   * service are shared between Networks depends on how those providers are bound.
   */
  @Override
  public AuthRepository.Network get() {
    return new AuthRepository.Network(networkHandlerProvider.get(), serviceProvider.get());
  }

  public static AuthRepository_Network_Factory create(
      Provider<NetworkHandler> networkHandlerProvider, Provider<AuthService> serviceProvider) {
    return new AuthRepository_Network_Factory(networkHandlerProvider, serviceProvider);
  }

  public static AuthRepository.Network newInstance(NetworkHandler networkHandler, AuthService service) {
    return new AuthRepository.Network(networkHandler, service);
  }
}
