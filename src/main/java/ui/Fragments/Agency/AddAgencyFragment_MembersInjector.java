package ui.Fragments.Agency;

import rest.VacanciesManager;

/**
 * Field injection of AddAgencyFragment, as DaggerAppComponent calls it.
 */
public final class AddAgencyFragment_MembersInjector {
  public static void injectVacanciesManager(AddAgencyFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
