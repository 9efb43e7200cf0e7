/*
 * Dagger members injector for ResumeGeneralInfoFragment. On injectMembers it fetches a preference
 * manager and a vacancies manager from the stored providers. It sets the first through
 * BaseFragment's shared setter because that field is inherited, and the second through this
 * class's setter.
 */
package ui.Fragments.resume.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class ResumeGeneralInfoFragment_MembersInjector implements MembersInjector<ResumeGeneralInfoFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public ResumeGeneralInfoFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<ResumeGeneralInfoFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new ResumeGeneralInfoFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(ResumeGeneralInfoFragment instance) {
    // This delegates to the base fragment's injector instead of repeating the assignment, so any
    // change to how the base field is injected applies here too.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  public static void injectVacanciesManager(ResumeGeneralInfoFragment instance,
      VacanciesManager vacanciesManager) {
    // The field is assigned directly, so it must not be private; calling this static method alone
    // sets only this one field.
    instance.vacanciesManager = vacanciesManager;
  }
}
