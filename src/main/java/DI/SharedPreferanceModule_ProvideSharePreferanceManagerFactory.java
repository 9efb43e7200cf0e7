/*
 * Dagger factory for SharedPreferanceManager. Each get() first pulls a SharedPreferences from the
 * injected provider, then passes it to the module's provider method, and the static helper
 * null-checks the result. Because the module method is unscoped, every get() returns a new
 * manager.
 */
package DI;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

public final class SharedPreferanceModule_ProvideSharePreferanceManagerFactory implements Factory<SharedPreferanceManager> {
  private final SharedPreferanceModule module;

  /**
   * Kept as a Provider rather than a resolved value so the preferences are fetched at each get(),
   * not when the factory is built.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferanceModule_ProvideSharePreferanceManagerFactory(SharedPreferanceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferanceManager get() {
    return provideSharePreferanceManager(module, sharedPreferencesProvider.get());
  }

  public static SharedPreferanceModule_ProvideSharePreferanceManagerFactory create(
      SharedPreferanceModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferanceModule_ProvideSharePreferanceManagerFactory(module, sharedPreferencesProvider);
  }

  public static SharedPreferanceManager provideSharePreferanceManager(SharedPreferanceModule instance,
      SharedPreferences sharedPreferences) {
    // A null manager from the module throws here with the non-@Nullable message.
    return Preconditions.checkNotNull(instance.provideSharePreferanceManager(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
