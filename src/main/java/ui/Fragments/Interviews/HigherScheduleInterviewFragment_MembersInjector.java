/*
 * Injects the two dependencies of a HigherScheduleInterviewFragment. injectMembers first sets the
 * inherited preference manager through BaseFragment_MembersInjector, then the fragment's own
 * interviewManager field, calling get on each provider once per injection.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class HigherScheduleInterviewFragment_MembersInjector implements MembersInjector<HigherScheduleInterviewFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<InterviewManager> interviewManagerProvider;

  public HigherScheduleInterviewFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<InterviewManager> interviewManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.interviewManagerProvider = interviewManagerProvider;
  }

  /**
   * This static factory is used in place of the constructor, and it returns the injector typed as
   * MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<HigherScheduleInterviewFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<InterviewManager> interviewManagerProvider) {
    return new HigherScheduleInterviewFragment_MembersInjector(sharedPreferanceManagerProvider, interviewManagerProvider);
  }

  @Override
  public void injectMembers(HigherScheduleInterviewFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectInterviewManager(instance, interviewManagerProvider.get());
  }

  /**
   * This is a plain field write with no null check, and the interviewManager field must be visible
   * within the package for the assignment to compile.
   */
  public static void injectInterviewManager(HigherScheduleInterviewFragment instance,
      InterviewManager interviewManager) {
    instance.interviewManager = interviewManager;
  }
}
