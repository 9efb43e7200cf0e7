package ui.Fragments.Vacancies.filters;

import rest.VacanciesManager;

/**
 * Field injection of AppliedCandidateFilterFragment, as DaggerAppComponent calls it.
 */
public final class AppliedCandidateFilterFragment_MembersInjector {
  public static void injectVacanciesManager(AppliedCandidateFilterFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
