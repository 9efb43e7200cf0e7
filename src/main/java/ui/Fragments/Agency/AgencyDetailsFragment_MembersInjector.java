/*
 * Sets the fragment's two manager fields directly, one static method each. The fields therefore
 * cannot be private, since these writes come from another class in the package.
 */
package ui.Fragments.Agency;

import managers.SharedPreferanceManager;
import rest.VacanciesManager;

/**
 * Field injection of AgencyDetailsFragment, as DaggerAppComponent calls it.
 */
public final class AgencyDetailsFragment_MembersInjector {
  public static void injectVacanciesManager(AgencyDetailsFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(AgencyDetailsFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
