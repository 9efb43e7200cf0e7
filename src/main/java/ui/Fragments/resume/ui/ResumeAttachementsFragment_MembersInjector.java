/*
 * Dagger members injector for ResumeAttachementsFragment that fills two fields. The inherited
 * preference manager is set through BaseFragment's injector, and the fragment's own comments
 * manager is set through the static setter here. Both providers are captured once at construction
 * and queried on every injectMembers call.
 */
package ui.Fragments.resume.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.CommentsManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class ResumeAttachementsFragment_MembersInjector implements MembersInjector<ResumeAttachementsFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<CommentsManager> commentsManagerProvider;

  public ResumeAttachementsFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> commentsManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.commentsManagerProvider = commentsManagerProvider;
  }

  public static MembersInjector<ResumeAttachementsFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<CommentsManager> commentsManagerProvider) {
    return new ResumeAttachementsFragment_MembersInjector(sharedPreferanceManagerProvider, commentsManagerProvider);
  }

  @Override
  public void injectMembers(ResumeAttachementsFragment instance) {
    // The base-class field is filled first, using BaseFragment's static setter, so the inherited
    // part is ready before the subclass field is set.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectCommentsManager(instance, commentsManagerProvider.get());
  }

  public static void injectCommentsManager(ResumeAttachementsFragment instance,
      CommentsManager commentsManager) {
    // This is a direct field write, so commentsManager must be reachable from this package; the
    // static form lets a component inject without building this object.
    instance.commentsManager = commentsManager;
  }
}
