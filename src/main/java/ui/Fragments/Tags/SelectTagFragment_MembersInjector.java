package ui.Fragments.Tags;

import rest.VacanciesManager;

/**
 * Field injection of SelectTagFragment, as DaggerAppComponent calls it.
 */
public final class SelectTagFragment_MembersInjector {
  public static void injectVacancyManager(SelectTagFragment instance, VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
