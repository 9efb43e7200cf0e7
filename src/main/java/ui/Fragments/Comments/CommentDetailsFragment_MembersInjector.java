/*
 * Fills a CommentDetailsFragment's dependencies: the shared-preferences manager through the
 * base-fragment injector and the comments manager straight into its field. Built with create or
 * the constructor, it calls each provider's get once per injectMembers call.
 */
package ui.Fragments.Comments;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class CommentDetailsFragment_MembersInjector
    implements MembersInjector<CommentDetailsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<CommentsManager> commentManagerProvider;

  public CommentDetailsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> commentManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.commentManagerProvider = commentManagerProvider;
  }

  public static MembersInjector<CommentDetailsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> commentManagerProvider) {
    return new CommentDetailsFragment_MembersInjector(sharedPreferanceManagerProvider, commentManagerProvider);
  }

  @Override
  public void injectMembers(CommentDetailsFragment instance) {
    // The base-class field is filled first, then the subclass's own field; both values are fetched
    // at injection time.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectCommentManager(instance, commentManagerProvider.get());
  }

  public static void injectCommentManager(CommentDetailsFragment instance,
      CommentsManager commentManager) {
    // Writes the package-visible field directly, so a second call replaces the earlier manager.
    instance.commentManager = commentManager;
  }
}
