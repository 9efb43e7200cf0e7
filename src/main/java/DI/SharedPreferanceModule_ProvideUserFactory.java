/*
 * Dagger factory for User: get() obtains a manager from managerProvider, which builds a new
 * manager on each call, and asks the module for the user that manager reads from preferences.
 */
package DI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import models.User;

public final class SharedPreferanceModule_ProvideUserFactory implements Factory<User> {
  private final SharedPreferanceModule module;

  private final Provider<SharedPreferanceManager> managerProvider;

  public SharedPreferanceModule_ProvideUserFactory(SharedPreferanceModule module,
      Provider<SharedPreferanceManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public User get() {
    return provideUser(module, managerProvider.get());
  }

  public static SharedPreferanceModule_ProvideUserFactory create(SharedPreferanceModule module,
      Provider<SharedPreferanceManager> managerProvider) {
    return new SharedPreferanceModule_ProvideUserFactory(module, managerProvider);
  }

  public static User provideUser(SharedPreferanceModule instance, SharedPreferanceManager manager) {
    // If getUserInfo returns null, for example when no user is stored, this throws a
    // NullPointerException instead of injecting null.
    return Preconditions.checkNotNull(instance.provideUser(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
