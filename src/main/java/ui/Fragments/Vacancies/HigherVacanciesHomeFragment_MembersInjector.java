/*
 * Fills the injected fields of a HigherVacanciesHomeFragment from three Dagger providers. The base
 * class gets its SharedPreferanceManager through BaseFragment_MembersInjector first. After that,
 * vacanciesManager and the fragment's own sharedPreferanceManager are written directly. Each
 * injectMembers call asks each provider for an instance once. The two providers of the same type
 * exist because Dagger keeps one per @Inject field.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherVacanciesHomeFragment_MembersInjector implements MembersInjector<HigherVacanciesHomeFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  /**
   * Second SharedPreferanceManager source, used only for the subclass's own field.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  public HigherVacanciesHomeFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
  }

  /**
   * Static factory that passes its three providers straight to the constructor in the same order.
   */
  public static MembersInjector<HigherVacanciesHomeFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    return new HigherVacanciesHomeFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, sharedPreferanceManagerProvider2);
  }

  @Override
  public void injectMembers(HigherVacanciesHomeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
  }

  /**
   * Direct assignment, so vacanciesManager has to stay visible within this package.
   */
  public static void injectVacanciesManager(HigherVacanciesHomeFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(HigherVacanciesHomeFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
