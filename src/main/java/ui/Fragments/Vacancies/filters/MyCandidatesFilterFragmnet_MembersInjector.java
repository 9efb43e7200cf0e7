package ui.Fragments.Vacancies.filters;

import rest.VacanciesManager;

/**
 * Field injection of MyCandidatesFilterFragmnet, as DaggerAppComponent calls it.
 */
public final class MyCandidatesFilterFragmnet_MembersInjector {
  public static void injectVacanciesManager(MyCandidatesFilterFragmnet instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
