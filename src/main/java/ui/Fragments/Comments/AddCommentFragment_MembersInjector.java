/*
 * Fills an AddCommentFragment's dependency fields from three providers: the shared-preferences
 * manager goes through the base-fragment injector, and the comments and interview managers are
 * written straight into the fragment's fields. A caller builds one injector with create or the
 * constructor, then calls injectMembers for each fragment instance. The static inject methods let
 * other injection code set a single field on its own.
 */
package ui.Fragments.Comments;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;
import rest.InterviewManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class AddCommentFragment_MembersInjector
    implements MembersInjector<AddCommentFragment> {
  /**
   * A provider is asked for a value only when injectMembers runs, not when the injector is built.
   */
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<CommentsManager> mCommentManagerProvider;

  private final Provider<InterviewManager> interviewManagerProvider;

  public AddCommentFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentManagerProvider,
      Provider<InterviewManager> interviewManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mCommentManagerProvider = mCommentManagerProvider;
    this.interviewManagerProvider = interviewManagerProvider;
  }

  public static MembersInjector<AddCommentFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentManagerProvider,
      Provider<InterviewManager> interviewManagerProvider) {
    return new AddCommentFragment_MembersInjector(sharedPreferanceManagerProvider,
        mCommentManagerProvider, interviewManagerProvider);
  }

  @Override
  public void injectMembers(AddCommentFragment instance) {
    // The inherited field is set first through the base class's injector, so the superclass part
    // is filled before the subclass's own fields.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectMCommentManager(instance, mCommentManagerProvider.get());
    injectInterviewManager(instance, interviewManagerProvider.get());
  }

  public static void injectMCommentManager(AddCommentFragment instance,
      CommentsManager mCommentManager) {
    // Direct assignment needs the field to be non-private and in this package; a later call simply
    // overwrites the earlier manager.
    instance.mCommentManager = mCommentManager;
  }

  public static void injectInterviewManager(AddCommentFragment instance,
      InterviewManager interviewManager) {
    instance.interviewManager = interviewManager;
  }
}
