/*
 * Injects four values into a VacancySettingsFragment: a shared-preferences manager for the base
 * fragment, plus the vacancies manager, account manager and a second shared-preferences manager
 * for the fragment itself. Two separate SharedPreferanceManager providers are kept, one routed
 * through the base fragment's injector and one assigned through this class's own setter.
 * injectMembers fetches each value in a fixed order and writes it immediately.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;
import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancySettingsFragment_MembersInjector implements MembersInjector<VacancySettingsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * This second provider feeds only the settings fragment's own sharedPreferanceManager field, not
   * the base-class one.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  public VacancySettingsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider, 
      Provider<AccountManager> accountManagerProvider, 
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
  }

  public static MembersInjector<VacancySettingsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider, 
      Provider<AccountManager> accountManagerProvider, 
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    return new VacancySettingsFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, accountManagerProvider, sharedPreferanceManagerProvider2);
  }

  @Override
  public void injectMembers(VacancySettingsFragment instance) {
    // The base-class field is written before the three fragment fields, with one get() per
    // provider.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    // Runs last. If this name resolves to the same field the base injector set, the value from the
    // second provider is the one that remains.
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
  }

  public static void injectVacanciesManager(VacancySettingsFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectAccountManager(VacancySettingsFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * This is static, so the field can be written directly without an injector; the value, null
   * included, is stored as given.
   */
  public static void injectSharedPreferanceManager(VacancySettingsFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
