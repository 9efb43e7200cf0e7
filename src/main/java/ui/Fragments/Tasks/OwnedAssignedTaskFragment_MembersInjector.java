/*
 * Fills OwnedAssignedTaskFragment's interviewManager field from a single provider, asking it once
 * per injectMembers call.
 */
package ui.Fragments.Tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.InterviewManager;

public final class OwnedAssignedTaskFragment_MembersInjector
    implements MembersInjector<OwnedAssignedTaskFragment> {
  private final Provider<InterviewManager> interviewManagerProvider;

  public OwnedAssignedTaskFragment_MembersInjector(
      Provider<InterviewManager> interviewManagerProvider) {
    this.interviewManagerProvider = interviewManagerProvider;
  }

  public static MembersInjector<OwnedAssignedTaskFragment> create(
      Provider<InterviewManager> interviewManagerProvider) {
    return new OwnedAssignedTaskFragment_MembersInjector(interviewManagerProvider);
  }

  @Override
  public void injectMembers(OwnedAssignedTaskFragment instance) {
    injectInterviewManager(instance, interviewManagerProvider.get());
  }

  /**
   * A static helper so other code can set the field without building an injector. It writes the
   * package-visible field directly, which requires both classes to share this package.
   */
  public static void injectInterviewManager(
      OwnedAssignedTaskFragment instance, InterviewManager interviewManager) {
    instance.interviewManager = interviewManager;
  }
}
