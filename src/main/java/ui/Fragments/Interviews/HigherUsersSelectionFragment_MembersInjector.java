/*
 * Fills a HigherUsersSelectionFragment with its inherited preference manager and then its own
 * AccountManager, calling get once on each provider every time injectMembers runs.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class HigherUsersSelectionFragment_MembersInjector implements MembersInjector<HigherUsersSelectionFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * The providers are only stored here, and no dependency is fetched until injectMembers runs, so
   * one injector can fill several fragments.
   */
  public HigherUsersSelectionFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<AccountManager> accountManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<HigherUsersSelectionFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<AccountManager> accountManagerProvider) {
    return new HigherUsersSelectionFragment_MembersInjector(sharedPreferanceManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(HigherUsersSelectionFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * This setter is public and static, so other code can set the field alone without a provider.
   * The value is assigned exactly as given, null included.
   */
  public static void injectAccountManager(HigherUsersSelectionFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
