/*
 * Injects a VacancyPositionDetailsFragment from two stored providers. The shared-preferences
 * manager is handed to the base fragment's injector, and the vacancies manager is assigned
 * directly to the fragment's field. Nothing is read from the providers until injectMembers runs,
 * so building the injector does not create either dependency.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancyPositionDetailsFragment_MembersInjector implements MembersInjector<VacancyPositionDetailsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyPositionDetailsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyPositionDetailsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyPositionDetailsFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyPositionDetailsFragment instance) {
    // Order is base-class field first, then the fragment's own field. Each call pulls one value
    // from each provider.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * This is static, so callers can set the field directly without an injector; the value is stored
   * exactly as passed.
   */
  public static void injectVacanciesManager(VacancyPositionDetailsFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
