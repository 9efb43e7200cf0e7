/*
 * Dagger members injector that supplies an AddEducationFragment with its resume manager. create
 * wraps a provider, and injectMembers takes one instance from it and passes it to the static
 * setter.
 */
package ui.Fragments.resume.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.ResumeManager;

public final class AddEducationFragment_MembersInjector implements MembersInjector<AddEducationFragment> {
  private final Provider<ResumeManager> resumeManagerProvider;

  public AddEducationFragment_MembersInjector(Provider<ResumeManager> resumeManagerProvider) {
    this.resumeManagerProvider = resumeManagerProvider;
  }

  public static MembersInjector<AddEducationFragment> create(
      Provider<ResumeManager> resumeManagerProvider) {
    return new AddEducationFragment_MembersInjector(resumeManagerProvider);
  }

  @Override
  public void injectMembers(AddEducationFragment instance) {
    // get() runs on every injection, so whether fragments share one manager depends on how the
    // provider is scoped.
    injectResumeManager(instance, resumeManagerProvider.get());
  }

  public static void injectResumeManager(AddEducationFragment instance,
      ResumeManager resumeManager) {
    // This writes the field directly, so resumeManager must stay non-private and visible from this
    // package.
    instance.resumeManager = resumeManager;
  }
}
