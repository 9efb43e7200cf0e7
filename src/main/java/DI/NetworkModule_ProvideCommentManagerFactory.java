/*
 * Produces CommentsManager instances for the component. Each get() resolves the Retrofit and
 * SharedPreferanceManager providers and hands them to NetworkModule.provideCommentManager. No
 * caching happens in this class, so each call returns a new manager.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCommentManagerFactory
    implements Factory<CommentsManager> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferanceManager> prefManagerProvider;

  public NetworkModule_ProvideCommentManagerFactory(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  /**
   * Providers are resolved in argument order, Retrofit first, so building the first manager also
   * triggers creation of the client and builder behind that Retrofit.
   */
  @Override
  public CommentsManager get() {
    return provideCommentManager(module, retrofitProvider.get(), prefManagerProvider.get());
  }

  public static NetworkModule_ProvideCommentManagerFactory create(
      NetworkModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferanceManager> prefManagerProvider) {
    return new NetworkModule_ProvideCommentManagerFactory(module, retrofitProvider, prefManagerProvider);
  }

  /**
   * Turns a null module result into a NullPointerException with the given message.
   */
  public static CommentsManager provideCommentManager(NetworkModule instance,
      Retrofit retrofit, SharedPreferanceManager prefManager) {
    return Preconditions.checkNotNull(instance.provideCommentManager(retrofit, prefManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
