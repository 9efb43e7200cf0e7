/*
 * Injects an AddResponsibilityFragment's dependencies. injectMembers gets a
 * SharedPreferanceManager for the inherited BaseFragment field and a VacanciesManager for the
 * fragment's own field. Each provider is asked once per call, and the base-class field is set
 * first.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class AddResponsibilityFragment_MembersInjector
    implements MembersInjector<AddResponsibilityFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public AddResponsibilityFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<AddResponsibilityFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new AddResponsibilityFragment_MembersInjector(
        sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(AddResponsibilityFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * A direct assignment to the package-visible vacanciesManager field, so the fragment and this
   * injector must share a package.
   */
  public static void injectVacanciesManager(
      AddResponsibilityFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
