/*
 * Dagger members injector for AuthinicateWithIdendeActivity. It holds providers for the account
 * manager, Gson and preference manager, and injectMembers sets all three fields in that order
 * through its static setters. The activity calls injection from onCreate through the network
 * component, so these fields are ready before any view code or network callback uses them.
 */
package ui.activities;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;

public final class AuthinicateWithIdendeActivity_MembersInjector implements MembersInjector<AuthinicateWithIdendeActivity> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  public AuthinicateWithIdendeActivity_MembersInjector(
      Provider<AccountManager> accountManagerProvider, Provider<Gson> gsonProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
  }

  public static MembersInjector<AuthinicateWithIdendeActivity> create(
      Provider<AccountManager> accountManagerProvider, Provider<Gson> gsonProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider) {
    return new AuthinicateWithIdendeActivity_MembersInjector(accountManagerProvider, gsonProvider, sharedPreferanceManagerProvider);
  }

  @Override
  public void injectMembers(AuthinicateWithIdendeActivity instance) {
    // Each provider is queried at injection time; the three assignments do not depend on one
    // another, so their order does not matter.
    injectAccountManager(instance, accountManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
  }

  public static void injectAccountManager(AuthinicateWithIdendeActivity instance,
      AccountManager accountManager) {
    // This writes the package-visible field directly, which is why the activity declares these
    // fields without private.
    instance.accountManager = accountManager;
  }

  public static void injectGson(AuthinicateWithIdendeActivity instance, Gson gson) {
    // Sets the Gson instance that the activity uses to store the user JSON and to parse error
    // bodies.
    instance.gson = gson;
  }

  public static void injectSharedPreferanceManager(AuthinicateWithIdendeActivity instance,
      SharedPreferanceManager sharedPreferanceManager) {
    // Sets the preference manager that performLogin writes the serialized user into.
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
