/*
 * Sets the inherited preference manager and the vacancyManager field of a
 * CopyVacancyInvitationFragment from two providers kept since construction. The field is named
 * vacancyManager, singular, although its type is VacanciesManager, and the setter below follows
 * that field name.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class CopyVacancyInvitationFragment_MembersInjector implements MembersInjector<CopyVacancyInvitationFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacancyManagerProvider;

  public CopyVacancyInvitationFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacancyManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacancyManagerProvider = vacancyManagerProvider;
  }

  public static MembersInjector<CopyVacancyInvitationFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacancyManagerProvider) {
    return new CopyVacancyInvitationFragment_MembersInjector(
        sharedPreferanceManagerProvider, vacancyManagerProvider);
  }

  @Override
  public void injectMembers(CopyVacancyInvitationFragment instance) {
    // The base-class field is filled first, then vacancyManager. Each provider is read once per
    // call.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectVacancyManager(instance, vacancyManagerProvider.get());
  }

  /**
   * Static, so the field can be assigned from an existing VacanciesManager without this class; the
   * value is stored as passed.
   */
  public static void injectVacancyManager(
      CopyVacancyInvitationFragment instance, VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
