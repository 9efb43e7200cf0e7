/*
 * Supplies ResumeManager instances by pulling a Retrofit and a SharedPreferanceManager from its
 * providers on each get() and passing them to NetworkModule.provideResumeManager. The factory
 * stores no manager itself, so repeated calls give distinct objects.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.ResumeManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideResumeManagerFactory
    implements Factory<ResumeManager> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideResumeManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Providers are queried lazily, only when a manager is requested and not when the factory is
   * constructed.
   */
  @Override
  public ResumeManager get() {
    return provideResumeManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  public static NetworkModule_ProvideResumeManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideResumeManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static ResumeManager provideResumeManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideResumeManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
