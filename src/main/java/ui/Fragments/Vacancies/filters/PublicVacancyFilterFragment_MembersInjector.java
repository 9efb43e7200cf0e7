package ui.Fragments.Vacancies.filters;

import rest.VacanciesManager;

/**
 * Field injection of PublicVacancyFilterFragment, as DaggerAppComponent calls it.
 */
public final class PublicVacancyFilterFragment_MembersInjector {
  public static void injectVacanciesManager(PublicVacancyFilterFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
