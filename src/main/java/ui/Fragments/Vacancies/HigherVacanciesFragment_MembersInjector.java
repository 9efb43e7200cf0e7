/*
 * Fills the injected fields of a HigherVacanciesFragment from three Dagger providers.
 * injectMembers first hands BaseFragment_MembersInjector the base-class SharedPreferanceManager.
 * It then sets vacanciesManager and finally the fragment's own sharedPreferanceManager, both by
 * direct field writes. Dagger keeps one provider per @Inject field, so the two
 * SharedPreferanceManager providers map to two separate fields.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherVacanciesFragment_MembersInjector implements MembersInjector<HigherVacanciesFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  /**
   * Feeds the subclass's sharedPreferanceManager field; the first SharedPreferanceManager provider
   * feeds the base class.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  public HigherVacanciesFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
  }

  /**
   * Static factory; argument order must match the constructor, since both SharedPreferanceManager
   * providers have the same type and swapping them would still compile.
   */
  public static MembersInjector<HigherVacanciesFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    return new HigherVacanciesFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, sharedPreferanceManagerProvider2);
  }

  @Override
  public void injectMembers(HigherVacanciesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
  }

  public static void injectVacanciesManager(HigherVacanciesFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  /**
   * Direct field write, so the target field must stay visible within this package.
   */
  public static void injectSharedPreferanceManager(HigherVacanciesFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
