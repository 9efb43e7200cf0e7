/*
 * Assigns both managers to the fragment's fields with plain field writes, one method per field.
 * This only compiles while those fields stay visible within the package.
 */
package ui.Fragments.Agency;

import managers.SharedPreferanceManager;
import rest.VacanciesManager;

/**
 * Field injection of AgencyJobApplicationFragment, as DaggerAppComponent calls it.
 */
public final class AgencyJobApplicationFragment_MembersInjector {
  public static void injectVacanciesManager(AgencyJobApplicationFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(AgencyJobApplicationFragment instance, SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
