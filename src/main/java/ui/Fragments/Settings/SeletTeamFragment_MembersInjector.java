package ui.Fragments.Settings;

import rest.AccountManager;

/**
 * Field injection of SeletTeamFragment, as DaggerAppComponent calls it.
 */
public final class SeletTeamFragment_MembersInjector {
  public static void injectAccountManager(SeletTeamFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
