/*
 * Fills a SelectVacancySkillsFragment's injected fields. injectMembers takes one
 * SharedPreferanceManager and one VacanciesManager from the two providers. It passes the first to
 * the base-class injector and writes the second directly into the fragment's package-private
 * mVacancyManager field.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class SelectVacancySkillsFragment_MembersInjector implements MembersInjector<SelectVacancySkillsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> mVacancyManagerProvider;

  public SelectVacancySkillsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> mVacancyManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mVacancyManagerProvider = mVacancyManagerProvider;
  }

  /**
   * Static factory that wraps the same two providers in a new injector.
   */
  public static MembersInjector<SelectVacancySkillsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> mVacancyManagerProvider) {
    return new SelectVacancySkillsFragment_MembersInjector(
        sharedPreferanceManagerProvider, mVacancyManagerProvider);
  }

  @Override
  public void injectMembers(SelectVacancySkillsFragment instance) {
    // Base-class fields are filled first, then the fragment's own field. Each call takes a fresh
    // get() from its provider.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectMVacancyManager(instance, mVacancyManagerProvider.get());
  }

  /**
   * Public static so a caller can set the field directly with an instance it already holds.
   */
  public static void injectMVacancyManager(
      SelectVacancySkillsFragment instance, VacanciesManager mVacancyManager) {
    instance.mVacancyManager = mVacancyManager;
  }
}
