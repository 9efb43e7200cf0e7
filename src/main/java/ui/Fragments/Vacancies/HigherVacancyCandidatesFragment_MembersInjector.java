/*
 * Fills the injected fields of a HigherVacancyCandidatesFragment from three Dagger providers.
 * injectMembers sets the base-class SharedPreferanceManager through BaseFragment_MembersInjector.
 * It then sets vacanciesManager and finally the subclass's own sharedPreferanceManager. Because
 * Dagger holds one provider per @Inject field, two SharedPreferanceManager providers appear, one
 * for the base-class field and one for this fragment's field.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherVacancyCandidatesFragment_MembersInjector implements MembersInjector<HigherVacancyCandidatesFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  /**
   * Provider for the fragment's own sharedPreferanceManager field, used last in injectMembers.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  public HigherVacancyCandidatesFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
  }

  /**
   * Static factory; the two same-typed SharedPreferanceManager arguments are told apart only by
   * position, so they must be passed in constructor order.
   */
  public static MembersInjector<HigherVacancyCandidatesFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    return new HigherVacancyCandidatesFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, sharedPreferanceManagerProvider2);
  }

  @Override
  public void injectMembers(HigherVacancyCandidatesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
  }

  public static void injectVacanciesManager(HigherVacancyCandidatesFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  /**
   * Writes the field directly, so it must stay visible within this package; it runs after the
   * base-class field has been set.
   */
  public static void injectSharedPreferanceManager(HigherVacancyCandidatesFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
