/*
 * Fills the injected fields of a VacancyLanguageFragment_ from two providers held since
 * construction. The shared-preferences manager goes through the base fragment's injector, and the
 * vacancies manager is written straight into the fragment's field. Values are pulled from the
 * providers only when injectMembers runs, not when the injector is built.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancyLanguageFragment__MembersInjector implements MembersInjector<VacancyLanguageFragment_> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyLanguageFragment__MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyLanguageFragment_> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyLanguageFragment__MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyLanguageFragment_ instance) {
    // The base-class field is set before the fragment's own field. Each injection calls get() once
    // on each provider.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * This is static, so the field can be set without an injector instance. The value is assigned as
   * given, null included.
   */
  public static void injectVacanciesManager(VacancyLanguageFragment_ instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
