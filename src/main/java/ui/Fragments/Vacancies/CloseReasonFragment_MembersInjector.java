/*
 * Injects three values into a CloseReasonFragment: the preference manager held on BaseFragment, an
 * account manager and a vacancies manager. Each comes from its own provider, and all three
 * providers are set once in the constructor. create is only a static path to that same constructor
 * and adds no behaviour of its own.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;
import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class CloseReasonFragment_MembersInjector implements MembersInjector<CloseReasonFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public CloseReasonFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<CloseReasonFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new CloseReasonFragment_MembersInjector(
        sharedPreferanceManagerProvider, accountManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(CloseReasonFragment instance) {
    // The order is fixed: the base field first, then accountManager, then vacanciesManager. Each
    // provider's get() runs once per injectMembers call, so injecting a second fragment queries
    // the providers again.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * The per-field setters are static, so one field can be assigned without an injector instance.
   * Each writes the fragment's field directly with the value given.
   */
  public static void injectAccountManager(
      CloseReasonFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectVacanciesManager(
      CloseReasonFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
