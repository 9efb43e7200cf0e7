/*
 * Sets the injected fields of SearchCandidateFragment from two providers: the
 * SharedPreferanceManager declared in BaseFragment goes through BaseFragment_MembersInjector, and
 * vacanciesManager is written here. Every injectMembers call takes a value from each provider's
 * get(), so reuse of instances is decided by the providers.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class SearchCandidateFragment_MembersInjector implements MembersInjector<SearchCandidateFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public SearchCandidateFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<SearchCandidateFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new SearchCandidateFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(SearchCandidateFragment instance) {
    // The inherited field is filled before the fragment's own one.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class needs to stay in the fragment's
   * package.
   */
  public static void injectVacanciesManager(SearchCandidateFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
