/*
 * Builds and holds the app's object graph for its activities and fragments. The Builder takes an
 * ApplicationModule, initialize links a chain of providers from it, and each public inject
 * overload fills a screen's fields through the matching MembersInjector helpers. The chain runs
 * from context, preference name and Gson, into the preferences helper, then the authenticator,
 * navigator, network handler and view-model factory. Providers wrapped with DoubleCheck return one
 * shared instance for the life of this component, so every screen gets the same preferences
 * helper, navigator and view-model factory. Callers build the component with
 * builder().applicationModule(...).build() and call inject(...) on a screen before that screen
 * reads its injected fields.
 */
package com.belralor.lormetra.core.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.SplashActivity;
import com.belralor.lormetra.SplashActivity_MembersInjector;
import com.belralor.lormetra.core.di.viewmodel.ViewModelFactory;
import com.belralor.lormetra.core.di.viewmodel.ViewModelFactory_Factory;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper_Factory;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.navigation.Navigator;
import com.belralor.lormetra.core.navigation.Navigator_Factory;
import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.core.navigation.RouteActivity_MembersInjector;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.core.platform.BaseActivity_MembersInjector;
import com.belralor.lormetra.core.platform.BaseBackFragment_MembersInjector;
import com.belralor.lormetra.core.platform.BaseMainFragment_MembersInjector;
import com.belralor.lormetra.core.platform.NetworkHandler;
import com.belralor.lormetra.core.platform.NetworkHandler_Factory;
import com.belralor.lormetra.features.auth.Authenticator;
import com.belralor.lormetra.features.auth.Authenticator_Factory;
import com.belralor.lormetra.features.auth.forgotpassword.PasswordChangedFragment;
import com.belralor.lormetra.features.auth.forgotpassword.PasswordChangedFragment_MembersInjector;
import com.belralor.lormetra.features.auth.landing.LandingFragment;
import com.belralor.lormetra.features.auth.landing.LandingFragment_MembersInjector;
import com.belralor.lormetra.features.auth.login.LoginFragment;
import com.belralor.lormetra.features.auth.login.LoginFragment_MembersInjector;
import com.belralor.lormetra.features.auth.login.LoginViewModelJava;
import com.belralor.lormetra.features.auth.login.LoginViewModelJava_Factory;
import com.belralor.lormetra.features.auth.signup.CreatePasswordFragment;
import com.belralor.lormetra.features.auth.signup.CreatePasswordFragment_MembersInjector;
import com.belralor.lormetra.features.auth.signup.SignUpFragment;
import com.belralor.lormetra.features.auth.signup.SignUpFragment_MembersInjector;
import com.belralor.lormetra.features.main.boards.BoardsMainFragment;
import com.belralor.lormetra.features.main.boards.BoardsMainFragment_MembersInjector;
import com.belralor.lormetra.features.main.businesscard.MyBusinessCardFragment;
import com.belralor.lormetra.features.main.members.MembersTabFragment;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;
import com.belralor.lormetra.features.main.news.AnnouncementFragment_MembersInjector;
import com.belralor.lormetra.features.main.news.FeedsTabFragment;
import com.belralor.lormetra.features.main.news.FeedsTabFragment_MembersInjector;
import com.belralor.lormetra.features.main.news.PostCopiedDialogFragment;
import com.belralor.lormetra.features.main.news.PostCopiedDialogFragment_MembersInjector;
import com.belralor.lormetra.features.main.powerbi.PowerBiDashboardsFragment;
import com.belralor.lormetra.features.main.powerbi.PowerBiDashboardsFragment_MembersInjector;
import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment;
import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment_MembersInjector;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsAdapter;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListFragment;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListFragment_MembersInjector;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreenFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment_MembersInjector;
import com.belralor.lormetra.features.main.products.productowner.ProductsTabsFragment;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment_MembersInjector;
import com.belralor.lormetra.features.main.profile.EditProfileNameDialogFragment;
import com.belralor.lormetra.features.main.profile.EditProfileNameDialogFragment_MembersInjector;
import com.belralor.lormetra.features.main.profile.NotificationEmailDialogFragment;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.belralor.lormetra.features.main.profile.ProfileFragment_MembersInjector;
import com.belralor.lormetra.features.main.profile.WorkEmailDialogFragment;
import com.belralor.lormetra.features.main.profile.WorkEmailDialogFragment_MembersInjector;
import com.belralor.lormetra.features.main.profile.groups.AddDomainNameDialogFragment;
import com.belralor.lormetra.features.main.requests.RecordTabFragment;
import com.belralor.lormetra.features.main.requests.RecordTabFragment_MembersInjector;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment_MembersInjector;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesFollowingFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesNotesFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesSettingsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitiesListTabsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitiesListTabsFragment_MembersInjector;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivityDetailsShareWithActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.FollowingInnerScreenActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardDetailsFragment;
import com.belralor.lormetra.features.main.vacancies.VacanciesFragment;
import com.belralor.lormetra.features.main.vacancies.VacanciesFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each field below is assigned exactly once, in initialize from the constructor, and is only read
 * after that; nothing is created until some get() is called.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wrapped in DoubleCheck, so the module's context method runs at most once, and the preferences
   * helper and the network handler receive the same Context object.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Not wrapped, so every get() calls the module method again; it is only read when the
   * AppPreferencesHelper is built, which in practice happens once because that helper sits behind
   * a scoped provider.
   */
  private Provider<String> providePreferenceName$app_stemeXeReleaseProvider;

  /**
   * Scoped: one Gson for this component, created on the first get() and reused after that.
   */
  private Provider<Gson> provideGson$app_stemeXeReleaseProvider;

  /**
   * Unscoped: a new AppPreferencesHelper on every get(). Its only reader is the scoped
   * PreferencesHelper provider, which calls it at most once, so only one helper is ever built per
   * component.
   */
  private Provider<AppPreferencesHelper> appPreferencesHelperProvider;

  /**
   * The PreferencesHelper handed to every activity and fragment that asks for one. Being scoped,
   * all screens share a single instance, built on first use from the module method applied to an
   * AppPreferencesHelper.
   */
  private Provider<PreferencesHelper> providePreferencesHelper$app_stemeXeReleaseProvider;

  /**
   * Scoped authenticator; building it pulls in the shared PreferencesHelper.
   */
  private Provider<Authenticator> authenticatorProvider;

  /**
   * Scoped navigator. Because it depends on the authenticator, the first navigator request can
   * also trigger creation of the authenticator, preferences helper, context, name and Gson in
   * turn.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Scoped network handler built from the same shared application Context.
   */
  private Provider<NetworkHandler> networkHandlerProvider;

  /**
   * Unscoped, so each get() yields a new LoginViewModelJava that shares the single network
   * handler; this is the provider stored in the view-model map.
   */
  private Provider<LoginViewModelJava> loginViewModelJavaProvider;

  /**
   * Supplies a map from view-model class to provider, holding one entry keyed by
   * LoginViewModelJava.class.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Scoped, so every fragment receives the same ViewModelFactory instance over the same view-model
   * map.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that a module was
   * supplied.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {

    initialize(applicationModuleParam);
  }

  /**
   * Entry point for creating a component; see Builder for the required module.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new LoginViewModelJava on each call rather than going through
   * loginViewModelJavaProvider, passing the shared network handler. Each LoginFragment injection
   * therefore gets its own view model, separate from any made through the view-model map.
   */
  private LoginViewModelJava getLoginViewModelJava() {
    return new LoginViewModelJava(networkHandlerProvider.get());
  }

  /**
   * Unchecked warnings are suppressed because of the raw Provider cast used when filling the
   * view-model map. Order matters: each create call captures the provider objects passed to it at
   * that moment. A provider must therefore be assigned before any later factory that takes it;
   * moving the navigator line above the authenticator line, for example, would pass null into
   * Navigator_Factory.create. Only wiring happens here; instances are made lazily on the first
   * get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {

    // DoubleCheck makes the first get() call the module once under a lock and cache the result;
    // later calls return that cached object.
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory
            .create(applicationModuleParam));

    // Left unscoped, so each get() asks the module again for the preference name.
    this.providePreferenceName$app_stemeXeReleaseProvider = ApplicationModule_ProvidePreferenceName$app_stemeXeReleaseFactory
            .create(applicationModuleParam);

    this.provideGson$app_stemeXeReleaseProvider = DoubleCheck.provider(ApplicationModule_ProvideGson$app_stemeXeReleaseFactory
            .create(applicationModuleParam));

    // Bundles the three providers; a get() on this factory resolves context, name and Gson and
    // passes them to a new AppPreferencesHelper.
    this.appPreferencesHelperProvider = AppPreferencesHelper_Factory
            .create(
                    provideApplicationContextProvider,
                    providePreferenceName$app_stemeXeReleaseProvider,
                    provideGson$app_stemeXeReleaseProvider);

    // The module method receives the AppPreferencesHelper provider and returns the
    // PreferencesHelper. Wrapping this provider, rather than the helper's own, is what limits
    // construction to one AppPreferencesHelper per component.
    this.providePreferencesHelper$app_stemeXeReleaseProvider = DoubleCheck.provider(ApplicationModule_ProvidePreferencesHelper$app_stemeXeReleaseFactory
            .create(applicationModuleParam, appPreferencesHelperProvider));

    // The authenticator depends only on the shared PreferencesHelper, so it reads and writes the
    // same preferences as the screens.
    this.authenticatorProvider = DoubleCheck.provider(Authenticator_Factory.create(providePreferencesHelper$app_stemeXeReleaseProvider));

    // A first navigatorProvider.get() resolves authenticator, then PreferencesHelper, then
    // AppPreferencesHelper, then context, name and Gson, with each scoped step cached after that.
    this.navigatorProvider = DoubleCheck.provider(Navigator_Factory.create(authenticatorProvider));

    // Reuses the scoped context provider, so the network handler and preferences helper see one
    // Context.
    this.networkHandlerProvider = DoubleCheck.provider(NetworkHandler_Factory.create(provideApplicationContextProvider));

    // Kept unscoped so that each lookup through the map creates a fresh view model.
    this.loginViewModelJavaProvider = LoginViewModelJava_Factory.create(networkHandlerProvider);

    // builder(1) sizes the map for exactly one entry; adding another view model needs a larger
    // count and another put. The raw Provider cast is needed because Provider<LoginViewModelJava>
    // is not a subtype of Provider<ViewModel> in Java generics.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(LoginViewModelJava.class, ((Provider) loginViewModelJavaProvider)).build();

    // The factory gets the map provider, not a built map, and is scoped so all fragments share it.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }


  @Override
  public void inject(AndroidApplication androidApplication) {

  }

  /**
   * Each overload delegates to a private helper for its concrete type. Java picks the overload
   * from the argument's static type, so a RouteActivity passed in a BaseActivity variable would go
   * to injectBaseActivity and receive only the preferences helper, not the navigator.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(RouteActivity routeActivity) {
    injectRouteActivity(routeActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  @Override
  public void inject(LandingFragment landingFragment) {
    injectLandingFragment(landingFragment);
  }

  @Override
  public void inject(PasswordChangedFragment passwordChangedFragment) {
    injectPasswordChangedFragment(passwordChangedFragment);
  }

  @Override
  public void inject(SignUpFragment fragment) {
    injectSignUpFragment(fragment);
  }

  @Override
  public void inject(CreatePasswordFragment fragment) {
    injectCreatePasswordFragment(fragment);
  }

  @Override
  public void inject(MembersTabFragment membersTabFragment) {
    injectMembersTabFragment(membersTabFragment);
  }

  @Override
  public void inject(AnnouncementFragment announcementFragment) {
    injectAnnouncementFragment(announcementFragment);
  }

  @Override
  public void inject(FeedsTabFragment feedsTabFragment) {
    injectFeedsTabFragment(feedsTabFragment);
  }

  @Override
  public void inject(PostCopiedDialogFragment postCopiedDialogFragment) {
    injectPostCopiedDialogFragment(postCopiedDialogFragment);
  }

  @Override
  public void inject(NotificationEmailDialogFragment notificationEmailDialogFragment) {

  }

  @Override
  public void inject(ProductsTabsFragment productsTabsFragment) {
    injectProductsTabsFragment(productsTabsFragment);
  }

  @Override
  public void inject(ProductDetailScreenFragment productDetailScreenFragment) {
    injectProductDetailScreenFragment(productDetailScreenFragment);
  }

  @Override
  public void inject(TechnadoptProductsListFragment technadoptProductsListFragment) {
    injectTechnadoptProductsListFragment(technadoptProductsListFragment);
  }

  @Override
  public void inject(ProductChangeStatusDialogFragment productChangeStatusDialogFragment) {
    injectProductChangeStatusDialogFragment(productChangeStatusDialogFragment);
  }

  @Override
  public void inject(MaterialsListFragment materialsListFragment) {
    injectMaterialsListFragment(materialsListFragment);
  }

  @Override
  public void inject(RequestsTabFragment requestsTabFragment) {
    injectRequestsTabFragment(requestsTabFragment);
  }

  @Override
  public void inject(RecordTabFragment recordTabFragment) {
    injectRecordTabFragment(recordTabFragment);
  }

  @Override
  public void inject(VacanciesFragment vacanciesFragment) {
    injectVacanciesFragment(vacanciesFragment);
  }

  @Override
  public void inject(ActivitiesListTabsFragment activitiesListTabsFragment) {
    injectActivitiesListTabsFragment(activitiesListTabsFragment);
  }

  @Override
  public void inject(ActivitesNotesFragment activitesNotesFragment) {
    injectActivitesNotesFragment(activitesNotesFragment);
  }

  @Override
  public void inject(ActivitesSettingsFragment activitesSettingsFragment) {
    injectActivitesSettingsFragment(activitesSettingsFragment);
  }

  @Override
  public void inject(ActivitesFollowingFragment activitesFollowingFragment) {
    injectActivitesFollowingFragment(activitesFollowingFragment);
  }

  @Override
  public void inject(FollowingInnerScreenActivity followingInnerScreenActivity) {
    injectFollowingInnerScreenActivity(followingInnerScreenActivity);
  }

  @Override
  public void inject(ActivityDetailsShareWithActivity activityDetailsShareWithActivity) {
    injectActivityDetailsShareWithActivity(activityDetailsShareWithActivity);
  }

  @Override
  public void inject(ScoreCardDetailsFragment scoreCardDetailsFragment) {
    injectScoreCardDetailsFragment(scoreCardDetailsFragment);
  }

  @Override
  public void inject(BoardsMainFragment boardsMainFragment) {
    injectBoardsMainFragment(boardsMainFragment);
  }

  @Override
  public void inject(MyBusinessCardFragment myBusinessCardFragment) {
    injectMyBusinessCardFragment(myBusinessCardFragment);
  }

  @Override
  public void inject(PowerBiDashboardsFragment powerBiDashboardsFragment) {
    injectPowerBiDashboardsFragment(powerBiDashboardsFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(EditProfileNameDialogFragment editProfileNameDialogFragment) {
    injectEditProfileNameDialogFragment(editProfileNameDialogFragment);
  }

  @Override
  public void inject(WorkEmailDialogFragment workEmailDialogFragment) {
    injectWorkEmailDialogFragment(workEmailDialogFragment);
  }

  @Override
  public void inject(ProductDetailDialogFragment productDetailDialogFragment) {
    injectProductDetailDialogFragment(productDetailDialogFragment);
  }

  @Override
  public void inject(AddDomainNameDialogFragment addDomainNameDialogFragment) {

  }

  /**
   * Sets only the preferences helper; get() on the scoped provider returns the shared instance,
   * creating it first if no screen has asked yet.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Fills the inherited preferences-helper field through the BaseActivity injector, then the
   * navigator, so both base and subclass fields are set in one pass.
   */
  private RouteActivity injectRouteActivity(RouteActivity instance) {
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    RouteActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Same pattern as the route activity. Whichever screen first asks for the navigator pays for
   * building the authenticator and preferences helper behind it.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    SplashActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Sets four fields: the view-model factory through the BaseBackFragment injector, the navigator,
   * the preferences helper, and a newly built LoginViewModelJava. Re-injecting the same fragment
   * replaces its view model with a new one, while the other three stay the shared instances.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LoginFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    LoginFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    LoginFragment_MembersInjector.injectLoginViewModelJava(instance, getLoginViewModelJava());
    return instance;
  }

  /**
   * Unlike the other auth screens here, the view-model factory goes in through the
   * BaseMainFragment injector rather than the BaseBackFragment one.
   */
  private LandingFragment injectLandingFragment(LandingFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LandingFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Gets the shared view-model factory and navigator and nothing else.
   */
  private PasswordChangedFragment injectPasswordChangedFragment(PasswordChangedFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    PasswordChangedFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SignUpFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Both the preferences helper and the navigator are the component-wide shared instances, so
   * state saved here is visible to the login and route screens.
   */
  private CreatePasswordFragment injectCreatePasswordFragment(CreatePasswordFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CreatePasswordFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    CreatePasswordFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Only the view-model factory is set; this fragment receives no preferences helper or navigator
   * from the component.
   */
  private MembersTabFragment injectMembersTabFragment(MembersTabFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper.
   */
  private AnnouncementFragment injectAnnouncementFragment(AnnouncementFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AnnouncementFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private FeedsTabFragment injectFeedsTabFragment(FeedsTabFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    FeedsTabFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * This dialog gets no view-model factory, only the shared preferences helper.
   */
  private PostCopiedDialogFragment injectPostCopiedDialogFragment(PostCopiedDialogFragment instance) {
    PostCopiedDialogFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private ProductsTabsFragment injectProductsTabsFragment(ProductsTabsFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ProductDetailScreenFragment injectProductDetailScreenFragment(ProductDetailScreenFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Same two shared fields as the other tab fragments: view-model factory and preferences helper.
   */
  private TechnadoptProductsListFragment injectTechnadoptProductsListFragment(TechnadoptProductsListFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    TechnadoptProductsListFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Only the shared preferences helper is set on this dialog.
   */
  private ProductChangeStatusDialogFragment injectProductChangeStatusDialogFragment(ProductChangeStatusDialogFragment instance) {
    ProductChangeStatusDialogFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * The view-model factory is shared, but a new MaterialsAdapter is created on every call, so each
   * fragment instance owns its adapter and a repeated injection swaps in a fresh, separate one.
   */
  private MaterialsListFragment injectMaterialsListFragment(MaterialsListFragment instance) {
    BaseBackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MaterialsListFragment_MembersInjector.injectMaterialsAdapter(instance, new MaterialsAdapter());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper.
   */
  private RequestsTabFragment injectRequestsTabFragment(RequestsTabFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    RequestsTabFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private RecordTabFragment injectRecordTabFragment(RecordTabFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    RecordTabFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private VacanciesFragment injectVacanciesFragment(VacanciesFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    VacanciesFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper for the activities tab screen.
   */
  private ActivitiesListTabsFragment injectActivitiesListTabsFragment(ActivitiesListTabsFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ActivitiesListTabsFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private ActivitesNotesFragment injectActivitesNotesFragment(ActivitesNotesFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ActivitesSettingsFragment injectActivitesSettingsFragment(ActivitesSettingsFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ActivitesFollowingFragment injectActivitesFollowingFragment(ActivitesFollowingFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Only the field declared through BaseActivity is filled; no navigator is set here.
   */
  private FollowingInnerScreenActivity injectFollowingInnerScreenActivity(FollowingInnerScreenActivity instance) {
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private ActivityDetailsShareWithActivity injectActivityDetailsShareWithActivity(ActivityDetailsShareWithActivity instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ScoreCardDetailsFragment injectScoreCardDetailsFragment(ScoreCardDetailsFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper.
   */
  private BoardsMainFragment injectBoardsMainFragment(BoardsMainFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BoardsMainFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  private MyBusinessCardFragment injectMyBusinessCardFragment(MyBusinessCardFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper.
   */
  private PowerBiDashboardsFragment injectPowerBiDashboardsFragment(PowerBiDashboardsFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    PowerBiDashboardsFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Sets the shared view-model factory and preferences helper, so profile changes go through the
   * same preferences instance as every other screen.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    BaseMainFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ProfileFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Only the shared preferences helper is set on this dialog.
   */
  private EditProfileNameDialogFragment injectEditProfileNameDialogFragment(EditProfileNameDialogFragment instance) {
    EditProfileNameDialogFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Only the shared preferences helper is set on this dialog.
   */
  private WorkEmailDialogFragment injectWorkEmailDialogFragment(WorkEmailDialogFragment instance) {
    WorkEmailDialogFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Only the shared preferences helper is set on this dialog.
   */
  private ProductDetailDialogFragment injectProductDetailDialogFragment(ProductDetailDialogFragment instance) {
    ProductDetailDialogFragment_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelper$app_stemeXeReleaseProvider.get());
    return instance;
  }

  /**
   * Collects the one required module. Each build() call makes a new component with its own set of
   * scoped instances, so two components built this way do not share a preferences helper or
   * navigator.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Rejects null at once with a NullPointerException; calling this again replaces the previously
     * stored module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationModule was never set, before any provider is
     * wired.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
