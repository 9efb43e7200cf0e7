/*
 * Fills the four @Inject fields of a HigherModuleInitailizer, the preference, account, vacancy and
 * resume managers, from Dagger providers. create builds the injector from the providers.
 * injectMembers asks each provider for a value and assigns it through the static inject methods,
 * which can also be called on their own. The fields are written directly, so they must stay
 * non-private and in this package.
 */
package utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.AccountManager;
import rest.ResumeManager;
import rest.VacanciesManager;

public final class HigherModuleInitailizer_MembersInjector implements MembersInjector<HigherModuleInitailizer> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  private final Provider<ResumeManager> resumeManagerProvider;

  /**
   * Providers are kept rather than values, so each injectMembers call fetches its own set.
   */
  public HigherModuleInitailizer_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.resumeManagerProvider = resumeManagerProvider;
  }

  public static MembersInjector<HigherModuleInitailizer> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    return new HigherModuleInitailizer_MembersInjector(
        sharedPreferanceManagerProvider,
        accountManagerProvider,
        vacanciesManagerProvider,
        resumeManagerProvider);
  }

  @Override
  public void injectMembers(HigherModuleInitailizer instance) {
    // Values are fetched in this order, and each binding's scope decides whether they are shared
    // or fresh; an exception from one provider stops the assignments after it.
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectResumeManager(instance, resumeManagerProvider.get());
  }

  /**
   * Plain field write with no null check, so a null manager is stored as is.
   */
  public static void injectSharedPreferanceManager(HigherModuleInitailizer instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }

  public static void injectAccountManager(HigherModuleInitailizer instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectVacanciesManager(HigherModuleInitailizer instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectResumeManager(HigherModuleInitailizer instance,
      ResumeManager resumeManager) {
    instance.resumeManager = resumeManager;
  }
}
