/*
 * Dagger factory for AppPreferencesHelper. create() stores three providers, get() asks each
 * provider for a value and passes the values to newInstance, and newInstance calls the constructor
 * directly.
 */
package com.belralor.lormetra.core.helper.prefs;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesHelper_Factory implements Factory<AppPreferencesHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> prefFileNameProvider;

  private final Provider<Gson> mGsonProvider;

  public AppPreferencesHelper_Factory(Provider<Context> contextProvider,
      Provider<String> prefFileNameProvider, Provider<Gson> mGsonProvider) {
    this.contextProvider = contextProvider;
    this.prefFileNameProvider = prefFileNameProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public AppPreferencesHelper get() {
    // The providers are queried on every get(), so whether the context, file name and Gson are
    // shared depends on how they are bound.
    return newInstance(contextProvider.get(), prefFileNameProvider.get(), mGsonProvider.get());
  }

  public static AppPreferencesHelper_Factory create(Provider<Context> contextProvider,
      Provider<String> prefFileNameProvider, Provider<Gson> mGsonProvider) {
    return new AppPreferencesHelper_Factory(contextProvider, prefFileNameProvider, mGsonProvider);
  }

  public static AppPreferencesHelper newInstance(Context context, String prefFileName, Gson mGson) {
    return new AppPreferencesHelper(context, prefFileName, mGson);
  }
}
