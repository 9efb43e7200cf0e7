/*
 * Builds an InterviewManager whenever get() is called, taking its Retrofit and
 * SharedPreferanceManager from the two providers and delegating construction to
 * NetworkModule.provideInterviewManager.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideInterviewManagerFactory
    implements Factory<InterviewManager> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideInterviewManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public InterviewManager get() {
    return provideInterviewManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  /**
   * create and the constructor are equivalent, since create only wraps the constructor call.
   */
  public static NetworkModule_ProvideInterviewManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideInterviewManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Usable without a factory instance when the arguments are already at hand. The module's result
   * passes through Preconditions.checkNotNull, so a null return becomes a NullPointerException
   * with the stated message instead of reaching an injected field.
   */
  public static InterviewManager provideInterviewManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideInterviewManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
