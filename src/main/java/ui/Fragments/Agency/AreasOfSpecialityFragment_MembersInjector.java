package ui.Fragments.Agency;

import rest.VacanciesManager;

/**
 * Field injection of AreasOfSpecialityFragment, as DaggerAppComponent calls it.
 */
public final class AreasOfSpecialityFragment_MembersInjector {
  public static void injectVacanciesManager(AreasOfSpecialityFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
