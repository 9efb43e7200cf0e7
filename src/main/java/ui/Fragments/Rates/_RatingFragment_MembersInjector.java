/*
 * Sets the four injected fields of _RatingFragment from providers. First comes the shared
 * preference manager through BaseFragment's injector, then the rating, interview and resume
 * managers. create is a static factory for the same constructor. The static inject methods write
 * the package-private fields directly, so they can also be called with instances obtained
 * elsewhere.
 */
package ui.Fragments.Rates;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;
import rest.RatingManager;
import rest.ResumeManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class _RatingFragment_MembersInjector implements MembersInjector<_RatingFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;
  private final Provider<RatingManager> ratingManagerProvider;
  private final Provider<InterviewManager> mInterviewManagerProvider;
  private final Provider<ResumeManager> resumeManagerProvider;

  public _RatingFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<RatingManager> ratingManagerProvider, Provider<InterviewManager> mInterviewManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.ratingManagerProvider = ratingManagerProvider;
    this.mInterviewManagerProvider = mInterviewManagerProvider;
    this.resumeManagerProvider = resumeManagerProvider;
  }

  public static MembersInjector<_RatingFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<RatingManager> ratingManagerProvider, Provider<InterviewManager> mInterviewManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    return new _RatingFragment_MembersInjector(sharedPreferanceManagerProvider, ratingManagerProvider,
        mInterviewManagerProvider, resumeManagerProvider);
  }

  /**
   * The base class field is set first, then the subclass fields in declaration order. Each
   * provider's get() runs once per call, so a provider that makes new instances gives each
   * injection its own manager.
   */
  @Override
  public void injectMembers(_RatingFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectRatingManager(instance, ratingManagerProvider.get());
    injectMInterviewManager(instance, mInterviewManagerProvider.get());
    injectResumeManager(instance, resumeManagerProvider.get());
  }

  public static void injectRatingManager(_RatingFragment instance, RatingManager ratingManager) {
    instance.ratingManager = ratingManager;
  }

  public static void injectMInterviewManager(_RatingFragment instance, InterviewManager mInterviewManager) {
    instance.mInterviewManager = mInterviewManager;
  }

  public static void injectResumeManager(_RatingFragment instance, ResumeManager resumeManager) {
    instance.resumeManager = resumeManager;
  }
}
