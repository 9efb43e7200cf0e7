/*
 * Exposes NetworkModule.provideBuilder as a Factory; each get() calls the module again, and a null
 * builder fails the non-null check with a NullPointerException.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  public NetworkModule_ProvideBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * No providers are involved because the builder depends only on the module's own base URL.
   */
  @Override
  public Retrofit.Builder get() {
    return provideBuilder(module);
  }

  public static NetworkModule_ProvideBuilderFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBuilderFactory(module);
  }

  public static Retrofit.Builder provideBuilder(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
