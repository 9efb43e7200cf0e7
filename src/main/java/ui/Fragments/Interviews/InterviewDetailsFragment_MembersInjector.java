/*
 * Injects an InterviewDetailsFragment: the preference manager goes into the base-class field
 * through BaseFragment_MembersInjector, then an InterviewManager goes into the fragment's
 * mInterviewManager field.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class InterviewDetailsFragment_MembersInjector implements MembersInjector<InterviewDetailsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  /**
   * The name follows the target field mInterviewManager, and injectMInterviewManager carries the
   * same prefix, so renaming that field means changing the assignment in the setter as well.
   */
  private final Provider<InterviewManager> mInterviewManagerProvider;

  public InterviewDetailsFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<InterviewManager> mInterviewManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mInterviewManagerProvider = mInterviewManagerProvider;
  }

  public static MembersInjector<InterviewDetailsFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<InterviewManager> mInterviewManagerProvider) {
    return new InterviewDetailsFragment_MembersInjector(sharedPreferanceManagerProvider, mInterviewManagerProvider);
  }

  @Override
  public void injectMembers(InterviewDetailsFragment instance) {
    // Each get runs at injection time, so the stored values are whatever the providers return when
    // injectMembers is called, not when the injector was built.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectMInterviewManager(instance, mInterviewManagerProvider.get());
  }

  public static void injectMInterviewManager(InterviewDetailsFragment instance,
      InterviewManager mInterviewManager) {
    instance.mInterviewManager = mInterviewManager;
  }
}
