/*
 * Writes the two managers straight into the fragment's fields, one static method each. Those
 * fields must stay non-private, or these same-package writes will not compile.
 */
package ui.Fragments.Agency;

import managers.SharedPreferanceManager;
import rest.VacanciesManager;

/**
 * Field injection of AgencyBasicDetailsFragment, as DaggerAppComponent calls it.
 */
public final class AgencyBasicDetailsFragment_MembersInjector {
  public static void injectVacanciesManager(AgencyBasicDetailsFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(AgencyBasicDetailsFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
