/*
 * Sets the vacanciesManager field of a HandShakeDialogFragment through Dagger. injectMembers takes
 * a value from the provider on each call and passes it to the static injectVacanciesManager. That
 * method assigns the field directly, so the field must be non-private and visible from this
 * package.
 */
package ui.CustomDialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.VacanciesManager;

public final class HandShakeDialogFragment_MembersInjector implements MembersInjector<HandShakeDialogFragment> {
  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public HandShakeDialogFragment_MembersInjector(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<HandShakeDialogFragment> create(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new HandShakeDialogFragment_MembersInjector(vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(HandShakeDialogFragment instance) {
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  public static void injectVacanciesManager(HandShakeDialogFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
