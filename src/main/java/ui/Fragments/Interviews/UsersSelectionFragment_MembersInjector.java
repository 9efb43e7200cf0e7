/*
 * Fills a UsersSelectionFragment with the base-class preference manager first, then its
 * AccountManager field, taking each value from one get call per injectMembers run.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class UsersSelectionFragment_MembersInjector implements MembersInjector<UsersSelectionFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public UsersSelectionFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<AccountManager> accountManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * This is the entry point for callers: it wraps the two providers in a new injector without
   * fetching anything yet.
   */
  public static MembersInjector<UsersSelectionFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<AccountManager> accountManagerProvider) {
    return new UsersSelectionFragment_MembersInjector(sharedPreferanceManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(UsersSelectionFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * This writes the package-visible accountManager field directly, and a null argument is stored
   * as is.
   */
  public static void injectAccountManager(UsersSelectionFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
