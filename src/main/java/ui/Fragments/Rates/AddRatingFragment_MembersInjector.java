/*
 * Fills AddRatingFragment's injected fields from two providers. injectMembers first sets the
 * shared preference manager through BaseFragment's injector and then sets the rating manager,
 * calling get() on each provider once per injection.
 */
package ui.Fragments.Rates;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import rest.RatingManager;

import ui.Fragments.Home.BaseFragment_MembersInjector;

public final class AddRatingFragment_MembersInjector implements MembersInjector<AddRatingFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;
  private final Provider<RatingManager> mRatingManagerProvider;

  public AddRatingFragment_MembersInjector(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<RatingManager> mRatingManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.mRatingManagerProvider = mRatingManagerProvider;
  }

  public static MembersInjector<AddRatingFragment> create(Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<RatingManager> mRatingManagerProvider) {
    return new AddRatingFragment_MembersInjector(sharedPreferanceManagerProvider, mRatingManagerProvider);
  }

  @Override
  public void injectMembers(AddRatingFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectMRatingManager(instance, mRatingManagerProvider.get());
  }

  /**
   * Static, so other injection code can set the package-private field directly with an instance it
   * already holds.
   */
  public static void injectMRatingManager(AddRatingFragment instance, RatingManager mRatingManager) {
    instance.mRatingManager = mRatingManager;
  }
}
