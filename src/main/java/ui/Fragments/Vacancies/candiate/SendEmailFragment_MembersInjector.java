package ui.Fragments.Vacancies.candiate;

import rest.VacanciesManager;

/**
 * Field injection of SendEmailFragment, as DaggerAppComponent calls it.
 */
public final class SendEmailFragment_MembersInjector {
  public static void injectVacancyManager(SendEmailFragment instance, VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
