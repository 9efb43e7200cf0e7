package ui.Fragments.Vacancies;

import rest.VacanciesManager;

/**
 * Field injection of VacancySuggestedCandidatesFragment, as DaggerAppComponent calls it.
 */
public final class VacancySuggestedCandidatesFragment_MembersInjector {
  public static void injectVacanciesManager(VacancySuggestedCandidatesFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
