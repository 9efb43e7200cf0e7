/*
 * Injects an AddTaskFragment's dependencies. injectMembers takes one SharedPreferanceManager and
 * one InterviewManager from the stored providers on each call. The first goes into the
 * base-fragment field through BaseFragment_MembersInjector, and the second is written straight
 * into the fragment's own field.
 */
package ui.Fragments.Tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.InterviewManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class AddTaskFragment_MembersInjector implements MembersInjector<AddTaskFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<InterviewManager> interviewsManagerProvider;

  public AddTaskFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<InterviewManager> interviewsManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.interviewsManagerProvider = interviewsManagerProvider;
  }

  public static MembersInjector<AddTaskFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<InterviewManager> interviewsManagerProvider) {
    return new AddTaskFragment_MembersInjector(
        sharedPreferanceManagerProvider, interviewsManagerProvider);
  }

  @Override
  public void injectMembers(AddTaskFragment instance) {
    // The inherited BaseFragment field is filled before the subclass field, so both are set by the
    // time injectMembers returns.
    BaseFragment_MembersInjector.injectSharedPreferanceManager(
        instance, sharedPreferanceManagerProvider.get());
    injectInterviewsManager(instance, interviewsManagerProvider.get());
  }

  public static void injectInterviewsManager(
      AddTaskFragment instance, InterviewManager interviewsManager) {
    // A direct field write, so interviewsManager must stay non-private and the fragment must stay
    // in this package.
    instance.interviewsManager = interviewsManager;
  }
}
