/*
 * Supplies the fragment's vacanciesManager field from a Dagger provider. Each injectMembers call
 * takes a new value from the provider, so which instance the fragment gets depends on the
 * provider's scope. The static helper sets the field directly, which works because the field is
 * package-private and this class is in the same package.
 */
package ui.Fragments.Vacancies;

import dagger.MembersInjector;

import javax.inject.Provider;

import rest.VacanciesManager;

public final class VacancyDetailsHomeFragment_MembersInjector
    implements MembersInjector<VacancyDetailsHomeFragment> {
  private final Provider<VacanciesManager> vacanciesManagerProvider;

  public VacancyDetailsHomeFragment_MembersInjector(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    this.vacanciesManagerProvider = vacanciesManagerProvider;
  }

  public static MembersInjector<VacancyDetailsHomeFragment> create(
      Provider<VacanciesManager> vacanciesManagerProvider) {
    return new VacancyDetailsHomeFragment_MembersInjector(vacanciesManagerProvider);
  }

  @Override
  public void injectMembers(VacancyDetailsHomeFragment instance) {
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
  }

  public static void injectVacanciesManager(VacancyDetailsHomeFragment instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }
}
