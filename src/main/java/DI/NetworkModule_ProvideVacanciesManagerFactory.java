/*
 * Creates VacanciesManager objects for injection. get() obtains a Retrofit and a
 * SharedPreferanceManager from the held providers, forwards them to
 * NetworkModule.provideVacanciesManager, and returns the result after a non-null check. No
 * instance is remembered, so two fields injected through this factory receive different objects.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVacanciesManagerFactory
    implements Factory<VacanciesManager> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideVacanciesManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public VacanciesManager get() {
    return provideVacanciesManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  /**
   * Static factory method, equivalent to calling the constructor with the same three arguments.
   */
  public static NetworkModule_ProvideVacanciesManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideVacanciesManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Lets callers invoke the module method directly; a null result raises a NullPointerException.
   */
  public static VacanciesManager provideVacanciesManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideVacanciesManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
