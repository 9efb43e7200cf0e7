package ui.Fragments.Tags;

import rest.VacanciesManager;

/**
 * Field injection of AddTagFragment, as DaggerAppComponent calls it.
 */
public final class AddTagFragment_MembersInjector {
  public static void injectVacancyManager(AddTagFragment instance, VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
