/*
 * Declares the app-wide Dagger component built over ApplicationModule, whose @Singleton bindings
 * (the Context, AuthRepository, Gson and PreferencesHelper) are made once per component instance
 * and shared by every object injected through it. Each inject method writes bindings into the
 * non-private @Inject fields of one object that already exists, so a screen's fields stay null
 * until its inject call has run. ApplicationModule has no no-argument constructor, so an instance
 * holding the AndroidApplication must be handed over when the component is built.
 */
package com.belralor.lormetra.core.di;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.SplashActivity;
import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.auth.forgotpassword.PasswordChangedFragment;
import com.belralor.lormetra.features.auth.landing.LandingFragment;
import com.belralor.lormetra.features.auth.login.LoginFragment;
import com.belralor.lormetra.features.auth.signup.CreatePasswordFragment;
import com.belralor.lormetra.features.auth.signup.SignUpFragment;
import com.belralor.lormetra.features.main.boards.BoardsMainFragment;
import com.belralor.lormetra.features.main.businesscard.MyBusinessCardFragment;
import com.belralor.lormetra.features.main.members.MembersTabFragment;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;
import com.belralor.lormetra.features.main.news.FeedsTabFragment;
import com.belralor.lormetra.features.main.news.PostCopiedDialogFragment;
import com.belralor.lormetra.features.main.powerbi.PowerBiDashboardsFragment;
import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListFragment;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreenFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment;
import com.belralor.lormetra.features.main.products.productowner.ProductsTabsFragment;
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment;
import com.belralor.lormetra.features.main.profile.EditProfileNameDialogFragment;
import com.belralor.lormetra.features.main.profile.NotificationEmailDialogFragment;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.belralor.lormetra.features.main.profile.WorkEmailDialogFragment;
import com.belralor.lormetra.features.main.profile.groups.AddDomainNameDialogFragment;
import com.belralor.lormetra.features.main.requests.RecordTabFragment;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesFollowingFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesNotesFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitesSettingsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivitiesListTabsFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.ActivityDetailsShareWithActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.FollowingInnerScreenActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.ScoreCardDetailsFragment;
import com.belralor.lormetra.features.main.vacancies.VacanciesFragment;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application object graph. Each inject method fills the @Inject fields of one screen type;
 * DaggerApplicationComponent implements it.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // Fills the @Inject fields of the application object; like every method here it returns
    // nothing and changes its argument in place.
    void inject(AndroidApplication androidApplication);

    // Members injection follows the declared parameter type: a subclass passed here gets only the
    // fields declared on BaseActivity and its supertypes, and its own @Inject fields need an
    // inject method for its own type.
    void inject(BaseActivity baseActivity);

    // Overloads are chosen by the static type at the call site, so inject(this) inside
    // RouteActivity picks this method rather than a supertype's.
    void inject(RouteActivity routeActivity);

    void inject(SplashActivity splashActivity);

    // The auth screens each have their own entry; removing one leaves that screen's @Inject fields
    // null with no compile error.
    void inject(LoginFragment loginFragment);

    void inject(LandingFragment landingFragment);

    void inject(PasswordChangedFragment passwordChangedFragment);

    void inject(SignUpFragment signUpFragment);

    void inject(CreatePasswordFragment createPasswordFragment);

    // A screen added with @Inject fields needs its own line in this list, since the component only
    // injects types it has a method for.
    void inject(MembersTabFragment membersTabFragment);

    void inject(AnnouncementFragment announcementFragment);

    void inject(FeedsTabFragment feedsTabFragment);

    // Dialog fragments are listed like full screens; a dialog with @Inject fields needs its own
    // entry even when shown from a fragment that is already injected.
    void inject(PostCopiedDialogFragment postCopiedDialogFragment);

    void inject(NotificationEmailDialogFragment notificationEmailDialogFragment);

    void inject(ProductsTabsFragment productsTabsFragment);

    void inject(ProductDetailScreenFragment productDetailScreenFragment);

    void inject(TechnadoptProductsListFragment technadoptProductsListFragment);

    void inject(ProductChangeStatusDialogFragment productChangeStatusDialogFragment);

    void inject(MaterialsListFragment materialsListFragment);

    void inject(RequestsTabFragment requestsTabFragment);

    void inject(RecordTabFragment recordTabFragment);

    void inject(VacanciesFragment vacanciesFragment);

    void inject(ActivitiesListTabsFragment activitiesListTabsFragment);

    void inject(ActivitesNotesFragment activitesNotesFragment);

    void inject(ActivitesSettingsFragment activitesSettingsFragment);

    void inject(ActivitesFollowingFragment activitesFollowingFragment);

    // These activities get the same @Singleton instances as the fragments, because they are
    // injected through the same component.
    void inject(FollowingInnerScreenActivity followingInnerScreenActivity);

    void inject(ActivityDetailsShareWithActivity activityDetailsShareWithActivity);

    void inject(ScoreCardDetailsFragment scoreCardDetailsFragment);

    void inject(BoardsMainFragment boardsMainFragment);

    void inject(MyBusinessCardFragment myBusinessCardFragment);

    void inject(PowerBiDashboardsFragment powerBiDashboardsFragment);

    void inject(ProfileFragment profileFragment);

    void inject(EditProfileNameDialogFragment editProfileNameDialogFragment);

    void inject(WorkEmailDialogFragment workEmailDialogFragment);

    void inject(ProductDetailDialogFragment productDetailDialogFragment);

    void inject(AddDomainNameDialogFragment addDomainNameDialogFragment);
}
