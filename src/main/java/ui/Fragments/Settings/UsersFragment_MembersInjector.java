/*
 * Static setters that write UsersFragment's account manager and shared preference manager fields
 * directly. Each sets one field, and neither depends on the other having run.
 */
package ui.Fragments.Settings;

import managers.SharedPreferanceManager;
import rest.AccountManager;

/**
 * Field injection of UsersFragment, as DaggerAppComponent calls it.
 */
public final class UsersFragment_MembersInjector {
  public static void injectAccountManager(UsersFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSharedPreferanceManager(UsersFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
