/*
 * Supplies a ResumesFragment with four dependencies: the inherited preference manager, a
 * ResumeManager, an OkHttpClient and a VacanciesManager. injectMembers sets them in that order,
 * calling each provider's get once per call and writing the result straight into the field. Each
 * static setter can also be used alone to replace a single field.
 */
package ui.Fragments.Interviews;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import okhttp3.OkHttpClient;

import rest.ResumeManager;
import rest.VacanciesManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class ResumesFragment_MembersInjector implements MembersInjector<ResumesFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<ResumeManager> resumeManagerProvider;

  /**
   * This gives the fragment direct access to an OkHttpClient through its client field, alongside
   * the two managers.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public ResumesFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<ResumeManager> resumeManagerProvider, Provider<OkHttpClient> clientProvider, Provider<VacanciesManager> vacanciesManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.resumeManagerProvider = resumeManagerProvider;
    this.clientProvider = clientProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  /**
   * The argument order matches the constructor and the injection order in injectMembers. Every
   * provider must be non-null, because get is called on each one without a check.
   */
  public static MembersInjector<ResumesFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider, Provider<ResumeManager> resumeManagerProvider, Provider<OkHttpClient> clientProvider, Provider<VacanciesManager> vacanciesManagerProvider) {
    return new ResumesFragment_MembersInjector(sharedPreferanceManagerProvider, resumeManagerProvider, clientProvider, vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(ResumesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectResumeManager(instance, resumeManagerProvider.get());
    injectClient(instance, clientProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  public static void injectResumeManager(ResumesFragment instance, ResumeManager resumeManager) {
    instance.resumeManager = resumeManager;
  }

  /**
   * The client is stored as given, and no configuration is applied here.
   */
  public static void injectClient(ResumesFragment instance, OkHttpClient client) {
    instance.client = client;
  }

  public static void injectVacanciesManager(ResumesFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
