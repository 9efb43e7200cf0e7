package ui.Fragments.Settings;

import rest.AccountManager;

/**
 * Field injection of MoveStagesFragment, as DaggerAppComponent calls it.
 */
public final class MoveStagesFragment_MembersInjector {
  public static void injectAccountManager(MoveStagesFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
