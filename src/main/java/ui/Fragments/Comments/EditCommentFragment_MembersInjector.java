/*
 * Fills an EditCommentFragment's shared-preferences manager through the base-fragment injector and
 * its comments manager directly. Built by create or the constructor with two providers, it reads
 * both in injectMembers and assigns them to the fragment, base-class field first.
 */
package ui.Fragments.Comments;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class EditCommentFragment_MembersInjector
    implements MembersInjector<EditCommentFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  /**
   * Queried once per injectMembers call, not when the injector is built.
   */
  private final Provider<CommentsManager> mCommentManagerProvider;

  public EditCommentFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mCommentManagerProvider = mCommentManagerProvider;
  }

  public static MembersInjector<EditCommentFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> mCommentManagerProvider) {
    return new EditCommentFragment_MembersInjector(sharedPreferanceManagerProvider, mCommentManagerProvider);
  }

  @Override
  public void injectMembers(EditCommentFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectMCommentManager(instance, mCommentManagerProvider.get());
  }

  public static void injectMCommentManager(EditCommentFragment instance,
      CommentsManager mCommentManager) {
    // Static so other injection code can set just this field; it overwrites any earlier value.
    instance.mCommentManager = mCommentManager;
  }
}
