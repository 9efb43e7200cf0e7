package ui.Fragments.Tags;

import rest.VacanciesManager;

/**
 * Field injection of ManageTagsFragment, as DaggerAppComponent calls it.
 */
public final class ManageTagsFragment_MembersInjector {
  public static void injectVacancyManager(ManageTagsFragment instance, VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
