/*
 * Injects the manager dependencies a HigherCommentsFragment needs, filling its fields from five
 * providers held since construction. injectMembers first sets the field that BaseFragment declares
 * by delegating to BaseFragment_MembersInjector, then sets the fragment's own fields through the
 * static inject methods here. Two providers supply SharedPreferanceManager: the first fills
 * BaseFragment's field, the second fills the same-named field assigned by
 * injectSharedPreferanceManager here, so the two can be wired separately.
 */
package ui.Fragments.Comments;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;
import rest.InterviewManager;
import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class HigherCommentsFragment_MembersInjector
    implements MembersInjector<HigherCommentsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<CommentsManager> mCommentsManagerProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2;

  private final Provider<InterviewManager> mInterviewManagerProvider;

  public HigherCommentsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentsManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2,
      Provider<InterviewManager> mInterviewManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mCommentsManagerProvider = mCommentsManagerProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.sharedPreferanceManagerProvider2 = sharedPreferanceManagerProvider2;
    this.mInterviewManagerProvider = mInterviewManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor. The argument order must match the
   * constructor's, since the two SharedPreferanceManager providers share a type and a swap would
   * still compile.
   */
  public static MembersInjector<HigherCommentsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentsManagerProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider2,
      Provider<InterviewManager> mInterviewManagerProvider) {
    return new HigherCommentsFragment_MembersInjector(
        sharedPreferanceManagerProvider,
        mCommentsManagerProvider,
        vacanciesManagerProvider,
        sharedPreferanceManagerProvider2,
        mInterviewManagerProvider);
  }

  @Override
  public void injectMembers(HigherCommentsFragment instance) {
    // BaseFragment's field is package-private in ui.Fragments.Home, so it can only be set through
    // the public helper in that package. Superclass fields are set before the subclass fields
    // below.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectMCommentsManager(instance, mCommentsManagerProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    // This uses the second provider. Each get() here and above is called once per injectMembers
    // call, so whether both fields end up holding the same manager depends on how those providers
    // are bound.
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider2.get());
    injectMInterviewManager(instance, mInterviewManagerProvider.get());
  }

  public static void injectMCommentsManager(HigherCommentsFragment instance,
      CommentsManager mCommentsManager) {
    instance.mCommentsManager = mCommentsManager;
  }

  public static void injectVacanciesManager(HigherCommentsFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectSharedPreferanceManager(HigherCommentsFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }

  public static void injectMInterviewManager(HigherCommentsFragment instance,
      InterviewManager mInterviewManager) {
    instance.mInterviewManager = mInterviewManager;
  }
}
