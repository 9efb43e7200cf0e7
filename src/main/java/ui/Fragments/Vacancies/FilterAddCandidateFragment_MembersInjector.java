/*
 * Fills a FilterAddCandidateFragment with the BaseFragment preference manager and its
 * vacanciesManager, each drawn from a provider stored at construction. create builds the same
 * injector as the constructor, and injectMembers can be called on any number of fragments,
 * querying both providers each time.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class FilterAddCandidateFragment_MembersInjector implements MembersInjector<FilterAddCandidateFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public FilterAddCandidateFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<FilterAddCandidateFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new FilterAddCandidateFragment_MembersInjector(
        sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(FilterAddCandidateFragment instance) {
    // The base-class assignment is delegated so it precedes the fragment's own field. Each
    // provider is queried once per call.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * Static, letting the field be set without this injector; the argument is assigned as passed,
   * null included.
   */
  public static void injectVacanciesManager(
      FilterAddCandidateFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
