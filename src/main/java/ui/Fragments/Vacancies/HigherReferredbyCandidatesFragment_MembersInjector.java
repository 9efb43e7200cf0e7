/*
 * Fills the injected fields of a HigherReferredbyCandidatesFragment from three Dagger providers.
 * injectMembers runs in a fixed order: the base-class SharedPreferanceManager through
 * BaseFragment_MembersInjector, then vacanciesManager, then the fragment's own
 * sharedPreferanceManager. Dagger keeps one provider per @Inject field, so the two
 * SharedPreferanceManager providers serve two distinct fields.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherReferredbyCandidatesFragment_MembersInjector implements MembersInjector<HigherReferredbyCandidatesFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  /**
   * Serves the fragment's own sharedPreferanceManager field, not the base-class one fed by
   * sharedPreferanceManagerProvider.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  public HigherReferredbyCandidatesFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
  }

  /**
   * Static factory taking the providers in the same order as the constructor; swapping the two
   * SharedPreferanceManager arguments would swap which field each feeds.
   */
  public static MembersInjector<HigherReferredbyCandidatesFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2) {
    return new HigherReferredbyCandidatesFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, sharedPreferanceManagerProvider2);
  }

  @Override
  public void injectMembers(HigherReferredbyCandidatesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
  }

  public static void injectVacanciesManager(HigherReferredbyCandidatesFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  /**
   * Assigns the field reachable as instance.sharedPreferanceManager from this package; it runs
   * after the base-class assignment in injectMembers.
   */
  public static void injectSharedPreferanceManager(HigherReferredbyCandidatesFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
