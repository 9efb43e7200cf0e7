/*
 * Fills the injectable fields of a VacancyAddCommentFragment. injectMembers takes one value from
 * each of its two providers. It sets the shared-preferences manager through
 * BaseFragment_MembersInjector, then sets the vacancies manager through its own static helper.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class VacancyAddCommentFragment_MembersInjector
    implements MembersInjector<VacancyAddCommentFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyAddCommentFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyAddCommentFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyAddCommentFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyAddCommentFragment instance) {
    // The base-class field is set before the subclass field. Each injectMembers call asks both
    // providers again, so each call may hand out new instances, depending on how the providers are
    // scoped.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  /**
   * This static form lets a caller that already holds a VacanciesManager set the package-visible
   * field directly, without a provider.
   */
  public static void injectVacanciesManager(
      VacancyAddCommentFragment instance, VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
