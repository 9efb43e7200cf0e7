/*
 * Fills the SharedPreferanceManager field that BaseFragment declares, taking the value from a
 * provider given at construction. Its public static helper lets injectors for subclasses in other
 * packages reach that package-private field, as HigherCommentsFragment_MembersInjector does before
 * setting its own fields.
 */
package ui.Fragments.Home;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  public BaseFragment_MembersInjector(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider) {
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider) {
    return new BaseFragment_MembersInjector(sharedPreferanceManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Calls get() once per injected instance, then assigns the result through the static helper
    // below.
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
  }

  public static void injectSharedPreferanceManager(BaseFragment instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }
}
