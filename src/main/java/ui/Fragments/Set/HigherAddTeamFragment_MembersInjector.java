package ui.Fragments.Set;

import rest.AccountManager;

/**
 * Field injection of HigherAddTeamFragment, as DaggerAppComponent calls it.
 */
public final class HigherAddTeamFragment_MembersInjector {
  public static void injectAccountManager(HigherAddTeamFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
