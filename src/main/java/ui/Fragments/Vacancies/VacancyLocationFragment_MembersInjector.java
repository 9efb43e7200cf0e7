/*
 * Sets the two injected fields of a VacancyLocationFragment. The shared-preferences manager is
 * passed through the base fragment's injector, and the vacancies manager is written into the
 * fragment's @Inject field. The providers are stored at construction, and values are taken from
 * them only when injectMembers is called.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancyLocationFragment_MembersInjector implements MembersInjector<VacancyLocationFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyLocationFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyLocationFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, 
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyLocationFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyLocationFragment instance) {
    // The base-class field is filled first, then the fragment's own field, with one get() per
    // provider per call.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * This is static, so the field can be written without an injector instance. Whatever value is
   * passed, null included, is stored unchanged.
   */
  public static void injectVacanciesManager(VacancyLocationFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
