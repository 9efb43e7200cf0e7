/*
 * Lets the component obtain an AccountManager on demand. get() pulls a Retrofit and a
 * SharedPreferanceManager from the supplied providers and passes them to
 * NetworkModule.provideAccountManager. Nothing is cached here, so every get() yields a new
 * manager, while the providers decide whether their own values are shared.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAccountManagerFactory
    implements Factory<AccountManager> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideAccountManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AccountManager get() {
    return provideAccountManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  public static NetworkModule_ProvideAccountManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideAccountManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Static entry point the component can call directly with arguments it has already resolved; a
   * null result from the module throws a NullPointerException carrying the given message.
   */
  public static AccountManager provideAccountManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideAccountManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
