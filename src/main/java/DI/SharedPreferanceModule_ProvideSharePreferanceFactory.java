/*
 * Dagger factory for SharedPreferences: get() forwards to the static provideSharePreferance, which
 * calls the module and turns a null result into a NullPointerException carrying the non-@Nullable
 * message instead of handing null to an injection site.
 */
package DI;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferanceModule_ProvideSharePreferanceFactory implements Factory<SharedPreferences> {
  private final SharedPreferanceModule module;

  public SharedPreferanceModule_ProvideSharePreferanceFactory(SharedPreferanceModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharePreferance(module);
  }

  public static SharedPreferanceModule_ProvideSharePreferanceFactory create(
      SharedPreferanceModule module) {
    return new SharedPreferanceModule_ProvideSharePreferanceFactory(module);
  }

  /**
   * Static so that callers holding only a module instance can obtain the value without creating
   * this factory.
   */
  public static SharedPreferences provideSharePreferance(SharedPreferanceModule instance) {
    return Preconditions.checkNotNull(instance.provideSharePreferance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
