/*
 * Sets the VacanciesManager field of a VacancyCandidatesHomeFragment, taking a value from its
 * single provider on each injectMembers call.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.VacanciesManager;

public final class VacancyCandidatesHomeFragment_MembersInjector
    implements MembersInjector<VacancyCandidatesHomeFragment> {
  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyCandidatesHomeFragment_MembersInjector(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyCandidatesHomeFragment> create(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyCandidatesHomeFragment_MembersInjector(vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyCandidatesHomeFragment instance) {
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * This static form writes the package-visible field directly; it is the only field this injector
   * sets.
   */
  public static void injectVacanciesManager(
      VacancyCandidatesHomeFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
