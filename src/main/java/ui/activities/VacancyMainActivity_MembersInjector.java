/*
 * Supplies a VacancyMainActivity with its Gson, vacancy and account managers, user record and
 * shared-preference manager by copying values from five Dagger providers into the activity's
 * fields. A component builds the injector through create, which keeps the providers, and later
 * calls injectMembers on each activity instance. Each static inject method does one field write
 * and can also be called on its own. The activity's fields are assigned directly rather than
 * through setters, so they must stay visible to this package.
 */
package ui.activities;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import models.User;

import rest.AccountManager;
import rest.VacanciesManager;

public final class VacancyMainActivity_MembersInjector implements MembersInjector<VacancyMainActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<VacanciesManager> vacanciesManagerProvider;

  private final Provider<User> userInfoProvider;

  private final Provider<SharedPreferanceManager> sharedPreferanceManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Providers are kept rather than values, so one injector can serve many activity instances and
   * each one gets its values at injection time.
   */
  public VacancyMainActivity_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<User> userInfoProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.vacanciesManagerProvider = vacanciesManagerProvider;
    this.userInfoProvider = userInfoProvider;
    this.sharedPreferanceManagerProvider = sharedPreferanceManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * Static factory taking the same five providers in the same order as the constructor.
   */
  public static MembersInjector<VacancyMainActivity> create(
      Provider<Gson> gsonProvider,
      Provider<VacanciesManager> vacanciesManagerProvider,
      Provider<User> userInfoProvider,
      Provider<SharedPreferanceManager> sharedPreferanceManagerProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new VacancyMainActivity_MembersInjector(
        gsonProvider,
        vacanciesManagerProvider,
        userInfoProvider,
        sharedPreferanceManagerProvider,
        accountManagerProvider);
  }

  @Override
  public void injectMembers(VacancyMainActivity instance) {
    // Each get runs at injection time, so the binding's scope decides whether the activity
    // receives a shared or a fresh instance; the five writes happen in this fixed order.
    injectGson(instance, gsonProvider.get());
    injectVacanciesManager(instance, vacanciesManagerProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectSharedPreferanceManager(instance, sharedPreferanceManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectGson(VacancyMainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectVacanciesManager(VacancyMainActivity instance,
      VacanciesManager vacanciesManager) {
    instance.vacanciesManager = vacanciesManager;
  }

  public static void injectUserInfo(VacancyMainActivity instance, User userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectSharedPreferanceManager(VacancyMainActivity instance,
      SharedPreferanceManager sharedPreferanceManager) {
    instance.sharedPreferanceManager = sharedPreferanceManager;
  }

  public static void injectAccountManager(VacancyMainActivity instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
