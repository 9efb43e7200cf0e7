/*
 * Fills a SearchPositionsFragment's injected fields. injectMembers takes one
 * SharedPreferanceManager and one VacanciesManager from the two providers. It passes the first to
 * the base-class injector and writes the second straight into the fragment's package-private
 * vacanciesManager field.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class SearchPositionsFragment_MembersInjector implements MembersInjector<SearchPositionsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public SearchPositionsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  /**
   * Static factory that wraps the same two providers in a new injector.
   */
  public static MembersInjector<SearchPositionsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new SearchPositionsFragment_MembersInjector(
        sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(SearchPositionsFragment instance) {
    // Base-class fields are filled before the subclass's own field. Each call takes a fresh get()
    // from its provider.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * Public static so a caller can set the field directly with an instance it already holds.
   */
  public static void injectVacanciesManager(
      SearchPositionsFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
