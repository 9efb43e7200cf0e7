/*
 * Injects a TasksFragment's dependencies. injectMembers gets a SharedPreferanceManager for the
 * BaseFragment field and an AccountManager for the fragment's own field. Each provider is asked
 * once per call, and the base-class field is set first.
 */
package ui.Fragments.Tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class TasksFragment_MembersInjector implements MembersInjector<TasksFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TasksFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<TasksFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TasksFragment_MembersInjector(sharedPreferanceManagerProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(TasksFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Writes the package-visible accountManager field directly, so the field cannot be made private
   * without changing this helper.
   */
  public static void injectAccountManager(TasksFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
