/*
 * Fills the dependency fields of a HigherResumeFragment from six providers, one per field. A
 * caller builds the injector through create, then calls injectMembers on a fragment instance. Each
 * provider's get is called once per injection, and its result is written straight into the
 * matching field. The inherited preference manager is set first, through
 * BaseFragment_MembersInjector, followed by the five fields declared on HigherResumeFragment
 * itself, in declaration order.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;
import rest.ResumeManager;
import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class HigherResumeFragment_MembersInjector implements MembersInjector<HigherResumeFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  /**
   * This provider is separate from sharedPreferanceManagerProvider: it feeds the field declared on
   * HigherResumeFragment, while the first feeds the field set by BaseFragment_MembersInjector, so
   * the two fields are filled by separate get calls.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  private final Provider<ResumeManager> resumeManagerProvider;

  private final Provider<InterviewManager> interviewManagerProvider;

  /**
   * This is a second VacanciesManager provider, feeding the vacancyManager field, while
   * vacanciesManager is filled from vacanciesManagerProvider by its own get call.
   */
  private final Provider<VacanciesManager> vacancyManagerProvider;

  public HigherResumeFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<VacanciesManager> vacanciesManagerProvider, Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2, Provider<ResumeManager> resumeManagerProvider, Provider<InterviewManager> interviewManagerProvider, Provider<VacanciesManager> vacancyManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
    this.resumeManagerProvider = resumeManagerProvider;
    this.interviewManagerProvider = interviewManagerProvider;
    this.vacancyManagerProvider = vacancyManagerProvider;
  }

  /**
   * The arguments must keep this order. Two pairs share a type (SharedPreferanceManager and
   * VacanciesManager), so swapping within a pair still compiles but sends each value to the other
   * field.
   */
  public static MembersInjector<HigherResumeFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<VacanciesManager> vacanciesManagerProvider, Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2, Provider<ResumeManager> resumeManagerProvider, Provider<InterviewManager> interviewManagerProvider, Provider<VacanciesManager> vacancyManagerProvider) {
    return new HigherResumeFragment_MembersInjector(sharedPreferanceManagerProvider, vacanciesManagerProvider, sharedPreferanceManagerProvider2, resumeManagerProvider, interviewManagerProvider, vacancyManagerProvider);
  }

  @Override
  public void injectMembers(HigherResumeFragment instance) {
    // The base-class field is set before the fragment's own fields. No provider result is checked
    // for null.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
    injectResumeManager(instance, resumeManagerProvider.get());
    injectInterviewManager(instance, interviewManagerProvider.get());
    injectVacancyManager(instance, vacancyManagerProvider.get());
  }

  /**
   * The static setters write fields directly, which compiles only while those fields are not
   * private and this class stays in the fragment's package.
   */
  public static void injectVacanciesManager(HigherResumeFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(HigherResumeFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }

  public static void injectResumeManager(HigherResumeFragment instance,
      ResumeManager resumeManager) {
    instance.resumeManager = resumeManager;
  }

  public static void injectInterviewManager(HigherResumeFragment instance,
      InterviewManager interviewManager) {
    instance.interviewManager = interviewManager;
  }

  public static void injectVacancyManager(HigherResumeFragment instance,
      VacanciesManager vacancyManager) {
    instance.vacancyManager = vacancyManager;
  }
}
