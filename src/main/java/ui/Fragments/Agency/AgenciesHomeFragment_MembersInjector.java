package ui.Fragments.Agency;

import rest.VacanciesManager;

/**
 * Field injection of AgenciesHomeFragment, as DaggerAppComponent calls it.
 */
public final class AgenciesHomeFragment_MembersInjector {
  public static void injectVacanciesManager(AgenciesHomeFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
