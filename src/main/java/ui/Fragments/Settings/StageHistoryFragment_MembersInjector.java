package ui.Fragments.Settings;

import rest.AccountManager;

/**
 * Field injection of StageHistoryFragment, as DaggerAppComponent calls it.
 */
public final class StageHistoryFragment_MembersInjector {
  public static void injectAccountManager(StageHistoryFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
