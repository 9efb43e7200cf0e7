/*
 * Dagger members injector for AddEmploymentFragment: it keeps a ResumeManager provider and, on
 * injectMembers, copies one provided instance into the fragment's field.
 */
package ui.Fragments.resume.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.ResumeManager;

public final class AddEmploymentFragment_MembersInjector implements MembersInjector<AddEmploymentFragment> {
  private final Provider<ResumeManager> resumeManagerProvider;

  public AddEmploymentFragment_MembersInjector(Provider<ResumeManager> resumeManagerProvider) {
    this.resumeManagerProvider = resumeManagerProvider;
  }

  public static MembersInjector<AddEmploymentFragment> create(
      Provider<ResumeManager> resumeManagerProvider) {
    return new AddEmploymentFragment_MembersInjector(resumeManagerProvider);
  }

  @Override
  public void injectMembers(AddEmploymentFragment instance) {
    // The provider is asked again on each call, so whether instances are shared is decided by the
    // provider's scope.
    injectResumeManager(instance, resumeManagerProvider.get());
  }

  public static void injectResumeManager(AddEmploymentFragment instance,
      ResumeManager resumeManager) {
    // This is a plain field assignment, so the target field cannot be private.
    instance.resumeManager = resumeManager;
  }
}
