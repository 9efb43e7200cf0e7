/*
 * Builds the Retrofit instance for the component by resolving an OkHttpClient and a
 * Retrofit.Builder from its providers. It then calls NetworkModule.provideRetrofit, which attaches
 * the client and calls build().
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.builderProvider = builderProvider;
  }

  /**
   * Each call asks both providers again and builds a new Retrofit from whatever they return.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), builderProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, builderProvider);
  }

  /**
   * A null Retrofit from the module is turned into a NullPointerException with the given message.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Retrofit.Builder builder) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
