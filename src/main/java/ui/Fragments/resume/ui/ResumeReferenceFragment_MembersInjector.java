/*
 * Dagger members injector for ResumeReferenceFragment. It pairs the inherited preference-manager
 * injection from BaseFragment's injector with a direct write of the fragment's resume manager.
 * Each injectMembers call draws one fresh value from each provider.
 */
package ui.Fragments.resume.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.ResumeManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class ResumeReferenceFragment_MembersInjector implements MembersInjector<ResumeReferenceFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<ResumeManager> resumeManagerProvider;

  public ResumeReferenceFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.resumeManagerProvider = resumeManagerProvider;
  }

  public static MembersInjector<ResumeReferenceFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<ResumeManager> resumeManagerProvider) {
    return new ResumeReferenceFragment_MembersInjector(sharedPreferanceManagerProvider, resumeManagerProvider);
  }

  @Override
  public void injectMembers(ResumeReferenceFragment instance) {
    // Base-class dependency first, then the subclass one, matching the class hierarchy.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectResumeManager(instance, resumeManagerProvider.get());
  }

  public static void injectResumeManager(ResumeReferenceFragment instance,
      ResumeManager resumeManager) {
    // A direct assignment with no null check: whatever the provider returned, including null, ends
    // up in the field.
    instance.resumeManager = resumeManager;
  }
}
