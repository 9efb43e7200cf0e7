/*
 * Dagger factory for NetworkHandler. get() asks the Context provider on each call and builds a new
 * handler every time, while newInstance builds one from a Context the caller already holds.
 */
package com.belralor.lormetra.core.platform;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkHandler_Factory implements Factory<NetworkHandler> {
  private final Provider<Context> contextProvider;

  public NetworkHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkHandler get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkHandler_Factory create(Provider<Context> contextProvider) {
    return new NetworkHandler_Factory(contextProvider);
  }

  public static NetworkHandler newInstance(Context context) {
    return new NetworkHandler(context);
  }
}
