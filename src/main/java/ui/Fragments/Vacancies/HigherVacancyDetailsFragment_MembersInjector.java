/*
 * Fills the injected fields of a HigherVacancyDetailsFragment from three Dagger providers. Unlike
 * the sibling injectors, the order here is the base-class SharedPreferanceManager, then the
 * fragment's own sharedPreferanceManager, then vacanciesManager. That order follows the
 * constructor parameters. With one provider per @Inject field, the two SharedPreferanceManager
 * providers serve the base-class field and this fragment's field respectively.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherVacancyDetailsFragment_MembersInjector implements MembersInjector<HigherVacancyDetailsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  /**
   * Feeds the subclass's sharedPreferanceManager; it is the second constructor parameter here, not
   * the third as in the sibling injectors.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public HigherVacancyDetailsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  /**
   * Static factory; callers must keep this order of providers, because the two
   * SharedPreferanceManager arguments share a type and a swap would still compile.
   */
  public static MembersInjector<HigherVacancyDetailsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new HigherVacancyDetailsFragment_MembersInjector(sharedPreferanceManagerProvider, sharedPreferanceManagerProvider2, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(HigherVacancyDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  public static void injectSharedPreferanceManager(HigherVacancyDetailsFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }

  /**
   * Direct field write, so vacanciesManager must stay visible within this package; in
   * injectMembers it is the last field set.
   */
  public static void injectVacanciesManager(HigherVacancyDetailsFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
