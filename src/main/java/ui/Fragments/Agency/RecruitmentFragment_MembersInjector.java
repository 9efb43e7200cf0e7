package ui.Fragments.Agency;

import rest.VacanciesManager;

/**
 * Field injection of RecruitmentFragment, as DaggerAppComponent calls it.
 */
public final class RecruitmentFragment_MembersInjector {
  public static void injectVacanciesManager(RecruitmentFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
