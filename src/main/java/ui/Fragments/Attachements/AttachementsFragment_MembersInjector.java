/*
 * Sets the interview-manager and comments-manager fields of an AttachementsFragment from two
 * providers. The static create method builds an injector that holds both providers. injectMembers
 * then takes one instance from each provider and assigns it through the static inject methods, the
 * interview manager first and the comments manager second.
 */
package ui.Fragments.Attachements;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.CommentsManager;
import rest.InterviewManager;

public final class AttachementsFragment_MembersInjector
    implements MembersInjector<AttachementsFragment> {
  private final Provider<InterviewManager> interviewManagerProvider;

  private final Provider<CommentsManager> commentsManagerProvider;

  public AttachementsFragment_MembersInjector(
      Provider<InterviewManager> interviewManagerProvider,
      Provider<CommentsManager> commentsManagerProvider) {
    this.interviewManagerProvider = interviewManagerProvider;
    this.commentsManagerProvider = commentsManagerProvider;
  }

  public static MembersInjector<AttachementsFragment> create(
      Provider<InterviewManager> interviewManagerProvider,
      Provider<CommentsManager> commentsManagerProvider) {
    return new AttachementsFragment_MembersInjector(
        interviewManagerProvider, commentsManagerProvider);
  }

  @Override
  public void injectMembers(AttachementsFragment instance) {
    // get() is called on every injection, so whether two fragments share a manager depends on how
    // the provider is scoped.
    injectInterviewManager(instance, interviewManagerProvider.get());
    injectCommentsManager(instance, commentsManagerProvider.get());
  }

  /**
   * Being static, this lets a caller that already holds a manager assign the field without a
   * provider; the field must be reachable from this package.
   */
  public static void injectInterviewManager(
      AttachementsFragment instance, InterviewManager interviewManager) {
    instance.interviewManager = interviewManager;
  }

  public static void injectCommentsManager(
      AttachementsFragment instance, CommentsManager commentsManager) {
    instance.commentsManager = commentsManager;
  }
}
