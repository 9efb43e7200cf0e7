/*
 * Hands out RatingManager objects. Each get() fetches a Retrofit and a SharedPreferanceManager
 * from its providers and calls NetworkModule.provideRatingManager with them, returning a fresh
 * instance every time.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.RatingManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRatingManagerFactory
    implements Factory<RatingManager> {
  /**
   * Held so that the instance method provideRatingManager runs on the NetworkModule the component
   * was built with.
   */
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideRatingManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public RatingManager get() {
    return provideRatingManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  public static NetworkModule_ProvideRatingManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideRatingManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Null results from the module are turned into a NullPointerException here, carrying the message
   * shown.
   */
  public static RatingManager provideRatingManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideRatingManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
