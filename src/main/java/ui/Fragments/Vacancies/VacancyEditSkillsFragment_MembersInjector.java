/*
 * Fills both injected fields of the skills editing fragment from Dagger providers. injectMembers
 * first sets the shared-preferences field declared in BaseFragment, through that class's own
 * injector, and then this fragment's vacanciesManager. Each call takes fresh values from the
 * providers. The static injectVacanciesManager sets the package-private field directly, without a
 * provider.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancyEditSkillsFragment_MembersInjector
    implements MembersInjector<VacancyEditSkillsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyEditSkillsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyEditSkillsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyEditSkillsFragment_MembersInjector(sharedPreferanceManagerProvider,
        vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyEditSkillsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * Can be called on its own to set only vacanciesManager, leaving the base class field untouched.
   */
  public static void injectVacanciesManager(VacancyEditSkillsFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
