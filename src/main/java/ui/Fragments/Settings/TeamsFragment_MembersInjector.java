/*
 * Static setters that write TeamsFragment's account manager and shared preference manager fields
 * directly. Each sets one field, and neither depends on the other having run.
 */
package ui.Fragments.Settings;

import managers.SharedPreferanceManager;
import rest.AccountManager;

/**
 * Field injection of TeamsFragment, as DaggerAppComponent calls it.
 */
public final class TeamsFragment_MembersInjector {
  public static void injectAccountManager(TeamsFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectSharedPreferanceManager(TeamsFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
