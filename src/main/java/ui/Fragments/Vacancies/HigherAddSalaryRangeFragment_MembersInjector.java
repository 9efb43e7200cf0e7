/*
 * Fills the injected fields of a HigherAddSalaryRangeFragment from Dagger providers. injectMembers
 * first sets the base-class SharedPreferanceManager through BaseFragment_MembersInjector, then
 * sets vacanciesManager. Each call asks each provider once with get(), so the fragment receives
 * whatever instance that provider's scope yields.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherAddSalaryRangeFragment_MembersInjector implements MembersInjector<HigherAddSalaryRangeFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public HigherAddSalaryRangeFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<HigherAddSalaryRangeFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new HigherAddSalaryRangeFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(HigherAddSalaryRangeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * Writes the field directly, so vacanciesManager must stay visible within this package.
   */
  public static void injectVacanciesManager(HigherAddSalaryRangeFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
