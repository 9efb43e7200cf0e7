/*
 * Builds the app's object graph and hands its parts to activities, fragments and one helper class.
 * A Builder collects a NetworkModule and a SharedPreferanceModule, and build() passes both to the
 * constructor. initialize then sets up four cached providers, for Gson, OkHttpClient,
 * Retrofit.Builder and Retrofit. Each public inject overload forwards to a private method, which
 * sets the target's fields through its MembersInjector using values from the private helper
 * methods. Those helpers call the module factories again on every call, and only the four
 * providers cache, so each REST manager field gets its own factory result while all managers of
 * one component wrap the same Retrofit. Callers must build the component with both modules, and
 * must call inject on a target before that target reads its injected fields.
 */
package DI;

import android.app.Application;

import app.App;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import managers.SharedPreferanceManager;

import models.User;

import okhttp3.OkHttpClient;

import rest.AccountManager;
import rest.CommentsManager;
import rest.InterviewManager;
import rest.RatingManager;
import rest.ResumeManager;
import rest.VacanciesManager;

import retrofit2.Retrofit;

import ui.CustomDialogs.HandShakeDialogFragment;
import ui.CustomDialogs.HandShakeDialogFragment_MembersInjector;
import ui.Fragments.Agency.AddAgencyFragment;
import ui.Fragments.Agency.AddAgencyFragment_MembersInjector;
import ui.Fragments.Agency.AgenciesHomeFragment;
import ui.Fragments.Agency.AgenciesHomeFragment_MembersInjector;
import ui.Fragments.Agency.AgencyBasicDetailsFragment;
import ui.Fragments.Agency.AgencyBasicDetailsFragment_MembersInjector;
import ui.Fragments.Agency.AgencyDetailsFragment;
import ui.Fragments.Agency.AgencyDetailsFragment_MembersInjector;
import ui.Fragments.Agency.AgencyJobApplicationFragment;
import ui.Fragments.Agency.AgencyJobApplicationFragment_MembersInjector;
import ui.Fragments.Agency.AreasOfSpecialityFragment;
import ui.Fragments.Agency.AreasOfSpecialityFragment_MembersInjector;
import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Agency.RecruitmentFragment_MembersInjector;
import ui.Fragments.Attachements.AttachementsFragment;
import ui.Fragments.Attachements.AttachementsFragment_MembersInjector;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Comments.AddCommentFragment_MembersInjector;
import ui.Fragments.Comments.CommentDetailsFragment;
import ui.Fragments.Comments.CommentDetailsFragment_MembersInjector;
import ui.Fragments.Comments.EditCommentFragment;
import ui.Fragments.Comments.EditCommentFragment_MembersInjector;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Comments.HigherCommentsFragment_MembersInjector;
import ui.Fragments.Home.BaseFragment_MembersInjector;
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Interviews.HigherResumeFragment_MembersInjector;
import ui.Fragments.Interviews.HigherScheduleInterviewFragment;
import ui.Fragments.Interviews.HigherScheduleInterviewFragment_MembersInjector;
import ui.Fragments.Interviews.HigherUsersSelectionFragment;
import ui.Fragments.Interviews.HigherUsersSelectionFragment_MembersInjector;
import ui.Fragments.Interviews.InterviewDetailsFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment_MembersInjector;
import ui.Fragments.Interviews.ResumesFragment;
import ui.Fragments.Interviews.ResumesFragment_MembersInjector;
import ui.Fragments.Interviews.UsersSelectionFragment;
import ui.Fragments.Interviews.UsersSelectionFragment_MembersInjector;
import ui.Fragments.Rates.AddRatingFragment;
import ui.Fragments.Rates.AddRatingFragment_MembersInjector;
import ui.Fragments.Rates._RatingFragment;
import ui.Fragments.Rates._RatingFragment_MembersInjector;
import ui.Fragments.Set.HigherAddTeamFragment;
import ui.Fragments.Set.HigherAddTeamFragment_MembersInjector;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.MoveStagesFragment_MembersInjector;
import ui.Fragments.Settings.SeletTeamFragment;
import ui.Fragments.Settings.SeletTeamFragment_MembersInjector;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Settings.StageHistoryFragment_MembersInjector;
import ui.Fragments.Settings.TeamsFragment;
import ui.Fragments.Settings.TeamsFragment_MembersInjector;
import ui.Fragments.Settings.UsersFragment;
import ui.Fragments.Settings.UsersFragment_MembersInjector;
import ui.Fragments.Tags.AddTagFragment;
import ui.Fragments.Tags.AddTagFragment_MembersInjector;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Tags.ManageTagsFragment_MembersInjector;
import ui.Fragments.Tags.SelectTagFragment;
import ui.Fragments.Tags.SelectTagFragment_MembersInjector;
import ui.Fragments.Tasks.AddTaskFragment;
import ui.Fragments.Tasks.AddTaskFragment_MembersInjector;
import ui.Fragments.Tasks.OwnedAssignedTaskFragment;
import ui.Fragments.Tasks.OwnedAssignedTaskFragment_MembersInjector;
import ui.Fragments.Tasks.TasksFragment;
import ui.Fragments.Tasks.TasksFragment_MembersInjector;
import ui.Fragments.Vacancies.AddResponsibilityFragment;
import ui.Fragments.Vacancies.AddResponsibilityFragment_MembersInjector;
import ui.Fragments.Vacancies.AddVacancySkillsFragment;
import ui.Fragments.Vacancies.AddVacancySkillsFragment_MembersInjector;
import ui.Fragments.Vacancies.AddWorkExperienceFragment;
import ui.Fragments.Vacancies.AddWorkExperienceFragment_MembersInjector;
import ui.Fragments.Vacancies.CloseReasonFragment;
import ui.Fragments.Vacancies.CloseReasonFragment_MembersInjector;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment_;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment_MembersInjector;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment__MembersInjector;
import ui.Fragments.Vacancies.EditVacancyFragment;
import ui.Fragments.Vacancies.EditVacancyFragment_MembersInjector;
import ui.Fragments.Vacancies.FilterAddCandidateFragment;
import ui.Fragments.Vacancies.FilterAddCandidateFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherAddSalaryRangeFragment;
import ui.Fragments.Vacancies.HigherAddSalaryRangeFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment;
import ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherVacanciesFragment;
import ui.Fragments.Vacancies.HigherVacanciesFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherVacanciesHomeFragment;
import ui.Fragments.Vacancies.HigherVacanciesHomeFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherVacancyDetailsFragment;
import ui.Fragments.Vacancies.HigherVacancyDetailsFragment_MembersInjector;
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment;
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment_MembersInjector;
import ui.Fragments.Vacancies.SearchCandidateFragment;
import ui.Fragments.Vacancies.SearchCandidateFragment_MembersInjector;
import ui.Fragments.Vacancies.SearchPositionsFragment;
import ui.Fragments.Vacancies.SearchPositionsFragment_MembersInjector;
import ui.Fragments.Vacancies.SelectVacancySkillsFragment;
import ui.Fragments.Vacancies.SelectVacancySkillsFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyAddCommentFragment;
import ui.Fragments.Vacancies.VacancyAddCommentFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyCandidatesHomeFragment;
import ui.Fragments.Vacancies.VacancyCandidatesHomeFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyDetailsHomeFragment;
import ui.Fragments.Vacancies.VacancyDetailsHomeFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyEditSkillsFragment;
import ui.Fragments.Vacancies.VacancyEditSkillsFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyLanguageFragment_;
import ui.Fragments.Vacancies.VacancyLanguageFragment__MembersInjector;
import ui.Fragments.Vacancies.VacancyLocationFragment;
import ui.Fragments.Vacancies.VacancyLocationFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancyPositionDetailsFragment;
import ui.Fragments.Vacancies.VacancyPositionDetailsFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancySettingsFragment;
import ui.Fragments.Vacancies.VacancySettingsFragment_MembersInjector;
import ui.Fragments.Vacancies.VacancySuggestedCandidatesFragment;
import ui.Fragments.Vacancies.VacancySuggestedCandidatesFragment_MembersInjector;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment_MembersInjector;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment_MembersInjector;
import ui.Fragments.Vacancies.filters.MyCandidatesFilterFragmnet;
import ui.Fragments.Vacancies.filters.MyCandidatesFilterFragmnet_MembersInjector;
import ui.Fragments.Vacancies.filters.PublicVacancyFilterFragment;
import ui.Fragments.Vacancies.filters.PublicVacancyFilterFragment_MembersInjector;
import ui.Fragments.resume.ui.AddEducationFragment;
import ui.Fragments.resume.ui.AddEducationFragment_MembersInjector;
import ui.Fragments.resume.ui.AddEmploymentFragment;
import ui.Fragments.resume.ui.AddEmploymentFragment_MembersInjector;
import ui.Fragments.resume.ui.ResumeAttachementsFragment;
import ui.Fragments.resume.ui.ResumeAttachementsFragment_MembersInjector;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment_MembersInjector;
import ui.Fragments.resume.ui.ResumeReferenceFragment;
import ui.Fragments.resume.ui.ResumeReferenceFragment_MembersInjector;
import ui.activities.AuthinicateWithIdendeActivity;
import ui.activities.AuthinicateWithIdendeActivity_MembersInjector;
import ui.activities.VacancyMainActivity;
import ui.activities.VacancyMainActivity_MembersInjector;

import utils.HigherModuleInitailizer;
import utils.HigherModuleInitailizer_MembersInjector;

/**
 * Code that holds an AppComponent reaches these inject overloads through this class; the
 * constructor is private, so an instance can only come from builder().build().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the four provider fields is set once in initialize and wrapped by DoubleCheck, so the
   * first get() runs the module factory and later calls return that same object for this
   * component; they stay null until the constructor has called initialize.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The Retrofit.Builder is kept as its own cached provider and handed to the Retrofit factory as
   * a provider, not as a finished value.
   */
  private Provider<Retrofit.Builder> provideBuilderProvider;

  /**
   * Read by each of the six REST manager helpers, so every manager this component creates receives
   * the one Retrofit built on the first get().
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The two module instances are kept for the helper methods, which pass them to static factory
   * methods on every call; both are set in the constructor before initialize runs and are never
   * replaced.
   */
  private final SharedPreferanceModule sharedPreferanceModule;

  private final NetworkModule networkModule;

  /**
   * Only Builder.build() calls this, after checking that neither module is null, so both module
   * fields are always non-null here.
   */
  private DaggerAppComponent(NetworkModule networkModuleParam, SharedPreferanceModule sharedPreferanceModuleParam) {

    this.sharedPreferanceModule = sharedPreferanceModuleParam;
    this.networkModule = networkModuleParam;
    // initialize reads the parameters, not the fields, but they name the same objects because the
    // two assignments above run first.
    initialize(networkModuleParam, sharedPreferanceModuleParam);

  }

  /**
   * Returns a fresh Builder on each call; two components built from separate builders keep
   * separate DoubleCheck caches, even when given the same module objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Resolves the manager in two steps: provideSharePreferance on the module supplies the second
   * argument to provideSharePreferanceManager. Nothing is cached here, so every call runs both
   * module factories again. A single injectVacancyMainActivity call, for example, reaches this
   * method four times: once directly and once each through vacanciesManager, user and
   * accountManager.
   */
  private SharedPreferanceManager sharedPreferanceManager() {
    return SharedPreferanceModule_ProvideSharePreferanceManagerFactory.provideSharePreferanceManager(sharedPreferanceModule, SharedPreferanceModule_ProvideSharePreferanceFactory.provideSharePreferance(sharedPreferanceModule));
  }

  /**
   * All six manager helpers share this shape: the cached Retrofit and a newly resolved
   * SharedPreferanceManager go to the module's factory, and the manager itself is not cached, so
   * each injected field gets the result of its own factory call.
   */
  private VacanciesManager vacanciesManager() {
    return NetworkModule_ProvideVacanciesManagerFactory.provideVacanciesManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * The User is derived from a SharedPreferanceManager resolved at call time, so it reflects what
   * the module returns when the injection happens, not when the component was built.
   */
  private User user() {
    return SharedPreferanceModule_ProvideUserFactory.provideUser(sharedPreferanceModule, sharedPreferanceManager());
  }

  /**
   * Used by the activities, the helper class and the settings-style fragments; each call resolves
   * its own SharedPreferanceManager and reads the shared Retrofit.
   */
  private AccountManager accountManager() {
    return NetworkModule_ProvideAccountManagerFactory.provideAccountManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * Each call asks the Retrofit provider once, so a target receiving several managers triggers
   * several get() calls but at most one Retrofit build.
   */
  private ResumeManager resumeManager() {
    return NetworkModule_ProvideResumeManagerFactory.provideResumeManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * Same shape as the other manager helpers: module, cached Retrofit and a fresh
   * SharedPreferanceManager go to the factory on every call.
   */
  private InterviewManager interviewManager() {
    return NetworkModule_ProvideInterviewManagerFactory.provideInterviewManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * The module method is provideCommentManager, while this helper and its return type use the
   * plural form; search for both names when tracing where comments managers come from.
   */
  private CommentsManager commentsManager() {
    return NetworkModule_ProvideCommentManagerFactory.provideCommentManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * Only two targets use this helper: _RatingFragment and AddRatingFragment.
   */
  private RatingManager ratingManager() {
    return NetworkModule_ProvideRatingManagerFactory.provideRatingManager(networkModule, provideRetrofitProvider.get(), sharedPreferanceManager());
  }

  /**
   * Order matters: the OkHttpClient and Builder providers are assigned before the Retrofit factory
   * is created, because create captures the provider objects themselves, and swapping the lines
   * would hand it null references. No object is built yet, since DoubleCheck defers each module
   * call to the first get(). Gson is not passed to the Retrofit factory, so the Gson objects
   * handed to targets come only from provideGsonProvider.
   */
  private void initialize(final NetworkModule networkModuleParam, final SharedPreferanceModule sharedPreferanceModuleParam) {
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.provideBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideBuilderFactory.create(networkModuleParam));
    // The Retrofit factory receives the same DoubleCheck-wrapped OkHttpClient provider that
    // ResumesFragment later reads, not a separate one.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideBuilderProvider));
  }

  /**
   * Sets no fields; an Application passed here, like an App passed to the next overload, is left
   * unchanged.
   */
  @Override
  public void inject(Application application) {
  }

  @Override
  public void inject(App app) {
  }

  /**
   * Java picks among these overloads by the static type at the call site, so a subclass passed
   * under one of the declared types receives only that type's injections. The private method's
   * return value is ignored.
   */
  @Override
  public void inject(VacancyMainActivity target) {
    injectVacancyMainActivity(target);
  }

  @Override
  public void inject(AuthinicateWithIdendeActivity target) {
    injectAuthinicateWithIdendeActivity(target);
  }

  /**
   * The only target outside the ui package; it is injected through the same per-call helpers as
   * the screens.
   */
  @Override
  public void inject(HigherModuleInitailizer target) {
    injectHigherModuleInitailizer(target);
  }

  /**
   * Like every overload that follows, this forwards to the matching private method and adds no
   * logic of its own.
   */
  @Override
  public void inject(TasksFragment target) {
    injectTasksFragment(target);
  }

  @Override
  public void inject(AgencyJobApplicationFragment target) {
    injectAgencyJobApplicationFragment(target);
  }

  @Override
  public void inject(VacancyCandidatesHomeFragment target) {
    injectVacancyCandidatesHomeFragment(target);
  }

  @Override
  public void inject(VacancyDetailsHomeFragment target) {
    injectVacancyDetailsHomeFragment(target);
  }

  @Override
  public void inject(HigherReferredbyCandidatesFragment target) {
    injectHigherReferredbyCandidatesFragment(target);
  }

  /**
   * The trailing-underscore type has its own overload and injector, separate from any type named
   * without it.
   */
  @Override
  public void inject(VacancyLanguageFragment_ target) {
    injectVacancyLanguageFragment_(target);
  }

  @Override
  public void inject(EditVacancyFragment target) {
    injectEditVacancyFragment(target);
  }

  @Override
  public void inject(VacancySettingsFragment target) {
    injectVacancySettingsFragment(target);
  }

  @Override
  public void inject(OwnedAssignedTaskFragment target) {
    injectOwnedAssignedTaskFragment(target);
  }

  @Override
  public void inject(PublicVacancyFilterFragment target) {
    injectPublicVacancyFilterFragment(target);
  }

  @Override
  public void inject(MoveStagesFragment target) {
    injectMoveStagesFragment(target);
  }

  @Override
  public void inject(SearchCandidateFragment target) {
    injectSearchCandidateFragment(target);
  }

  @Override
  public void inject(HigherCommentsFragment target) {
    injectHigherCommentsFragment(target);
  }

  @Override
  public void inject(CloseReasonFragment target) {
    injectCloseReasonFragment(target);
  }

  @Override
  public void inject(AgencyBasicDetailsFragment target) {
    injectAgencyBasicDetailsFragment(target);
  }

  @Override
  public void inject(AgenciesHomeFragment target) {
    injectAgenciesHomeFragment(target);
  }

  @Override
  public void inject(UsersSelectionFragment target) {
    injectUsersSelectionFragment(target);
  }

  @Override
  public void inject(SelectTagFragment target) {
    injectSelectTagFragment(target);
  }

  @Override
  public void inject(HigherVacanciesHomeFragment target) {
    injectHigherVacanciesHomeFragment(target);
  }

  @Override
  public void inject(AddAgencyFragment target) {
    injectAddAgencyFragment(target);
  }

  @Override
  public void inject(HigherUsersSelectionFragment target) {
    injectHigherUsersSelectionFragment(target);
  }

  @Override
  public void inject(FilterAddCandidateFragment target) {
    injectFilterAddCandidateFragment(target);
  }

  @Override
  public void inject(AddCommentFragment target) {
    injectAddCommentFragment(target);
  }

  @Override
  public void inject(VacancyPositionDetailsFragment target) {
    injectVacancyPositionDetailsFragment(target);
  }

  @Override
  public void inject(EditCommentFragment target) {
    injectEditCommentFragment(target);
  }

  @Override
  public void inject(AppliedCandidateFilterFragment target) {
    injectAppliedCandidateFilterFragment(target);
  }

  @Override
  public void inject(InterviewDetailsFragment target) {
    injectInterviewDetailsFragment(target);
  }

  /**
   * Same forwarding pattern; the private method name here is inject_RatingFragment, formed from
   * the type name as it stands.
   */
  @Override
  public void inject(_RatingFragment target) {
    inject_RatingFragment(target);
  }

  @Override
  public void inject(AddRatingFragment target) {
    injectAddRatingFragment(target);
  }

  @Override
  public void inject(SeletTeamFragment target) {
    injectSeletTeamFragment(target);
  }

  /**
   * CopyVacancyInvitationFragment_ and CopyVacancyInvitationFragment have separate overloads and
   * separate private injection methods.
   */
  @Override
  public void inject(CopyVacancyInvitationFragment_ target) {
    injectCopyVacancyInvitationFragment_(target);
  }

  /**
   * The parameter name differs from the other overloads, but the forwarding works the same way.
   */
  @Override
  public void inject(HigherVacanciesFragment higherVacanciesFragment) {
    injectHigherVacanciesFragment(higherVacanciesFragment);
  }

  @Override
  public void inject(SearchPositionsFragment target) {
    injectSearchPositionsFragment(target);
  }

  @Override
  public void inject(AgencyDetailsFragment target) {
    injectAgencyDetailsFragment(target);
  }

  @Override
  public void inject(AreasOfSpecialityFragment target) {
    injectAreasOfSpecialityFragment(target);
  }

  @Override
  public void inject(SelectVacancySkillsFragment target) {
    injectSelectVacancySkillsFragment(target);
  }

  @Override
  public void inject(AddVacancySkillsFragment target) {
    injectAddVacancySkillsFragment(target);
  }

  @Override
  public void inject(MyCandidatesFilterFragmnet target) {
    injectMyCandidatesFilterFragmnet(target);
  }

  @Override
  public void inject(HigherVacancyDetailsFragment target) {
    injectHigherVacancyDetailsFragment(target);
  }

  @Override
  public void inject(HigherVacancyCandidatesFragment target) {
    injectHigherVacancyCandidatesFragment(target);
  }

  @Override
  public void inject(VacancySuggestedCandidatesFragment target) {
    injectVacancySuggestedCandidatesFragment(target);
  }

  @Override
  public void inject(AddEmploymentFragment target) {
    injectAddEmploymentFragment(target);
  }

  @Override
  public void inject(VacancyLocationFragment target) {
    injectVacancyLocationFragment(target);
  }

  @Override
  public void inject(HigherVacancyLanguageFragment target) {
    injectHigherVacancyLanguageFragment(target);
  }

  @Override
  public void inject(HigherAddSalaryRangeFragment target) {
    injectHigherAddSalaryRangeFragment(target);
  }

  @Override
  public void inject(AddWorkExperienceFragment target) {
    injectAddWorkExperienceFragment(target);
  }

  @Override
  public void inject(AddResponsibilityFragment target) {
    injectAddResponsibilityFragment(target);
  }

  @Override
  public void inject(ResumeAttachementsFragment target) {
    injectResumeAttachementsFragment(target);
  }

  @Override
  public void inject(ResumeReferenceFragment target) {
    injectResumeReferenceFragment(target);
  }

  @Override
  public void inject(ResumeGeneralInfoFragment target) {
    injectResumeGeneralInfoFragment(target);
  }

  @Override
  public void inject(VacancyAddCommentFragment target) {
    injectVacancyAddCommentFragment(target);
  }

  @Override
  public void inject(ResumesFragment target) {
    injectResumesFragment(target);
  }

  @Override
  public void inject(HigherResumeFragment target) {
    injectHigherResumeFragment(target);
  }

  @Override
  public void inject(VacancyEditSkillsFragment target) {
    injectVacancyEditSkillsFragment(target);
  }

  @Override
  public void inject(ManageTagsFragment target) {
    injectManageTagsFragment(target);
  }

  @Override
  public void inject(AddTagFragment target) {
    injectAddTagFragment(target);
  }

  @Override
  public void inject(SendEmailFragment target) {
    injectSendEmailFragment(target);
  }

  @Override
  public void inject(RecruitmentFragment target) {
    injectRecruitmentFragment(target);
  }

  @Override
  public void inject(AddEducationFragment target) {
    injectAddEducationFragment(target);
  }

  @Override
  public void inject(StageHistoryFragment target) {
    injectStageHistoryFragment(target);
  }

  @Override
  public void inject(CommentDetailsFragment target) {
    injectCommentDetailsFragment(target);
  }

  @Override
  public void inject(UsersFragment target) {
    injectUsersFragment(target);
  }

  @Override
  public void inject(AttachementsFragment target) {
    injectAttachementsFragment(target);
  }

  @Override
  public void inject(HigherScheduleInterviewFragment target) {
    injectHigherScheduleInterviewFragment(target);
  }

  @Override
  public void inject(AddTaskFragment target) {
    injectAddTaskFragment(target);
  }

  @Override
  public void inject(HigherAddTeamFragment target) {
    injectHigherAddTeamFragment(target);
  }

  @Override
  public void inject(TeamsFragment target) {
    injectTeamsFragment(target);
  }

  @Override
  public void inject(CopyVacancyInvitationFragment target) {
    injectCopyVacancyInvitationFragment(target);
  }

  /**
   * This dialog is forwarded like the fragments, to a method that sets only a VacanciesManager.
   */
  @Override
  public void inject(HandShakeDialogFragment handShakeDialogFragment) {
    injectHandShakeDialogFragment(handShakeDialogFragment);
  }

  /**
   * Sets five fields: Gson comes from the cached provider and the others are resolved fresh. With
   * the helpers as shown, this reaches the preference factories four times and the Retrofit
   * provider twice, and builds at most one Retrofit. Arguments are evaluated line by line, so if a
   * factory throws, the fields set by earlier lines stay set.
   */
  private VacancyMainActivity injectVacancyMainActivity(VacancyMainActivity instance) {
    VacancyMainActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
    VacancyMainActivity_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    // user() runs before the SharedPreferanceManager field is set and resolves its own manager,
    // not the one injected on the next line.
    VacancyMainActivity_MembersInjector.injectUserInfo(instance, user());
    VacancyMainActivity_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyMainActivity_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * Sets three fields; the Gson here is the same object VacancyMainActivity receives from this
   * component, because both read provideGsonProvider.
   */
  private AuthinicateWithIdendeActivity injectAuthinicateWithIdendeActivity(
      AuthinicateWithIdendeActivity instance) {
    AuthinicateWithIdendeActivity_MembersInjector.injectAccountManager(instance, accountManager());
    AuthinicateWithIdendeActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
    AuthinicateWithIdendeActivity_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Sets the preference manager and three REST managers, and all three managers wrap this
   * component's single Retrofit.
   */
  private HigherModuleInitailizer injectHigherModuleInitailizer(HigherModuleInitailizer instance) {
    HigherModuleInitailizer_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherModuleInitailizer_MembersInjector.injectAccountManager(instance, accountManager());
    HigherModuleInitailizer_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherModuleInitailizer_MembersInjector.injectResumeManager(instance, resumeManager());
    return instance;
  }

  /**
   * Pattern for most fragment methods below: the BaseFragment injector first sets the base class's
   * preference field, then the fragment's own injector sets its fields.
   */
  private TasksFragment injectTasksFragment(TasksFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    TasksFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * The SharedPreferanceManager is set twice, into the base field and into the fragment's own
   * field, through two separate calls to sharedPreferanceManager(). Whether both fields hold one
   * object depends on what the module returns, not on this code.
   */
  private AgencyJobApplicationFragment injectAgencyJobApplicationFragment(
      AgencyJobApplicationFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AgencyJobApplicationFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    AgencyJobApplicationFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Sets only the VacanciesManager; no BaseFragment_MembersInjector call is made for this type.
   */
  private VacancyCandidatesHomeFragment injectVacancyCandidatesHomeFragment(
      VacancyCandidatesHomeFragment instance) {
    VacancyCandidatesHomeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Same single-field shape as VacancyCandidatesHomeFragment above: a VacanciesManager and no
   * base-fragment call.
   */
  private VacancyDetailsHomeFragment injectVacancyDetailsHomeFragment(
      VacancyDetailsHomeFragment instance) {
    VacancyDetailsHomeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Three calls reach sharedPreferanceManager() here: for the base field, inside
   * vacanciesManager(), and for the fragment's own field.
   */
  private HigherReferredbyCandidatesFragment injectHigherReferredbyCandidatesFragment(
      HigherReferredbyCandidatesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherReferredbyCandidatesFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherReferredbyCandidatesFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Uses VacancyLanguageFragment__MembersInjector, with a double underscore, which matches this
   * type's trailing-underscore name.
   */
  private VacancyLanguageFragment_ injectVacancyLanguageFragment_(VacancyLanguageFragment_ instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyLanguageFragment__MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private EditVacancyFragment injectEditVacancyFragment(EditVacancyFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    EditVacancyFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets four fields. The account and vacancies managers are separate factory results that wrap
   * the same Retrofit, and the preference helper runs four times: for the base field, inside each
   * of the two managers, and for the fragment's own field.
   */
  private VacancySettingsFragment injectVacancySettingsFragment(VacancySettingsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancySettingsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    VacancySettingsFragment_MembersInjector.injectAccountManager(instance, accountManager());
    VacancySettingsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Sets only an InterviewManager, with no base-fragment call, so the single
   * sharedPreferanceManager() call here happens inside interviewManager().
   */
  private OwnedAssignedTaskFragment injectOwnedAssignedTaskFragment(
      OwnedAssignedTaskFragment instance) {
    OwnedAssignedTaskFragment_MembersInjector.injectInterviewManager(instance, interviewManager());
    return instance;
  }

  /**
   * Base preference field, then the VacanciesManager; the same two-step shape repeats for many
   * filter and search fragments below.
   */
  private PublicVacancyFilterFragment injectPublicVacancyFilterFragment(
      PublicVacancyFilterFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    PublicVacancyFilterFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets the base preference field and an AccountManager, like the other team and stage screens
   * later in this class.
   */
  private MoveStagesFragment injectMoveStagesFragment(MoveStagesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    MoveStagesFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  private SearchCandidateFragment injectSearchCandidateFragment(SearchCandidateFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SearchCandidateFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets five fields across three REST managers. Tracing one call: sharedPreferanceManager() runs
   * five times (base field, inside the comments, vacancies and interview managers, and the
   * fragment's own field), and the Retrofit provider is read three times.
   */
  private HigherCommentsFragment injectHigherCommentsFragment(HigherCommentsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherCommentsFragment_MembersInjector.injectMCommentsManager(instance, commentsManager());
    HigherCommentsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherCommentsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherCommentsFragment_MembersInjector.injectMInterviewManager(instance, interviewManager());
    return instance;
  }

  /**
   * The AccountManager is set before the VacanciesManager; the two are independent factory results
   * over the shared Retrofit.
   */
  private CloseReasonFragment injectCloseReasonFragment(CloseReasonFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    CloseReasonFragment_MembersInjector.injectAccountManager(instance, accountManager());
    CloseReasonFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private AgencyBasicDetailsFragment injectAgencyBasicDetailsFragment(
      AgencyBasicDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AgencyBasicDetailsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    AgencyBasicDetailsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  private AgenciesHomeFragment injectAgenciesHomeFragment(AgenciesHomeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AgenciesHomeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private UsersSelectionFragment injectUsersSelectionFragment(UsersSelectionFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    UsersSelectionFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * The setter is named injectVacancyManager, in the singular, but it receives the result of
   * vacanciesManager(); the tag and invitation fragments use the same setter name.
   */
  private SelectTagFragment injectSelectTagFragment(SelectTagFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SelectTagFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Uses the triple pattern seen above: base preference field, VacanciesManager, then the
   * fragment's own preference field, each from a separate helper call.
   */
  private HigherVacanciesHomeFragment injectHigherVacanciesHomeFragment(
      HigherVacanciesHomeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacanciesHomeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherVacanciesHomeFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  private AddAgencyFragment injectAddAgencyFragment(AddAgencyFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddAgencyFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets the base preference field and an AccountManager, the same shape as
   * UsersSelectionFragment.
   */
  private HigherUsersSelectionFragment injectHigherUsersSelectionFragment(
      HigherUsersSelectionFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherUsersSelectionFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  private FilterAddCandidateFragment injectFilterAddCandidateFragment(
      FilterAddCandidateFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    FilterAddCandidateFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets two REST managers, comments and interviews, after the base preference field; their
   * setters are named injectMCommentManager and injectInterviewManager.
   */
  private AddCommentFragment injectAddCommentFragment(AddCommentFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddCommentFragment_MembersInjector.injectMCommentManager(instance, commentsManager());
    AddCommentFragment_MembersInjector.injectInterviewManager(instance, interviewManager());
    return instance;
  }

  private VacancyPositionDetailsFragment injectVacancyPositionDetailsFragment(
      VacancyPositionDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyPositionDetailsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets only the comments manager beyond the base field, with no InterviewManager, unlike
   * AddCommentFragment.
   */
  private EditCommentFragment injectEditCommentFragment(EditCommentFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    EditCommentFragment_MembersInjector.injectMCommentManager(instance, commentsManager());
    return instance;
  }

  private AppliedCandidateFilterFragment injectAppliedCandidateFilterFragment(
      AppliedCandidateFilterFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AppliedCandidateFilterFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * The setter for the interview manager here is injectMInterviewManager.
   */
  private InterviewDetailsFragment injectInterviewDetailsFragment(InterviewDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    InterviewDetailsFragment_MembersInjector.injectMInterviewManager(instance, interviewManager());
    return instance;
  }

  /**
   * Sets three REST managers (rating, interview and resume), so one call reads the Retrofit
   * provider three times and resolves the preference manager four times.
   */
  private _RatingFragment inject_RatingFragment(_RatingFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    _RatingFragment_MembersInjector.injectRatingManager(instance, ratingManager());
    _RatingFragment_MembersInjector.injectMInterviewManager(instance, interviewManager());
    _RatingFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    return instance;
  }

  /**
   * Sets the base field and a RatingManager through injectMRatingManager; this and _RatingFragment
   * are the only users of ratingManager().
   */
  private AddRatingFragment injectAddRatingFragment(AddRatingFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddRatingFragment_MembersInjector.injectMRatingManager(instance, ratingManager());
    return instance;
  }

  private SeletTeamFragment injectSeletTeamFragment(SeletTeamFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SeletTeamFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * Uses the double-underscore injector CopyVacancyInvitationFragment__MembersInjector, separate
   * from the one used for CopyVacancyInvitationFragment further down.
   */
  private CopyVacancyInvitationFragment_ injectCopyVacancyInvitationFragment_(
      CopyVacancyInvitationFragment_ instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    CopyVacancyInvitationFragment__MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets the VacanciesManager between the two preference injections, so the base and own
   * preference fields come from the first and third helper calls here.
   */
  private HigherVacanciesFragment injectHigherVacanciesFragment(HigherVacanciesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacanciesFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherVacanciesFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  private SearchPositionsFragment injectSearchPositionsFragment(SearchPositionsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SearchPositionsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private AgencyDetailsFragment injectAgencyDetailsFragment(AgencyDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AgencyDetailsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    AgencyDetailsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  private AreasOfSpecialityFragment injectAreasOfSpecialityFragment(
      AreasOfSpecialityFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AreasOfSpecialityFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * The setter here is injectMVacancyManager, and it receives the result of vacanciesManager().
   */
  private SelectVacancySkillsFragment injectSelectVacancySkillsFragment(
      SelectVacancySkillsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SelectVacancySkillsFragment_MembersInjector.injectMVacancyManager(instance, vacanciesManager());
    return instance;
  }

  private AddVacancySkillsFragment injectAddVacancySkillsFragment(AddVacancySkillsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddVacancySkillsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets only the VacanciesManager and makes no base-fragment call, unlike the other filter
   * fragments above.
   */
  private MyCandidatesFilterFragmnet injectMyCandidatesFilterFragmnet(
      MyCandidatesFilterFragmnet instance) {
    MyCandidatesFilterFragmnet_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * The fragment's own preference field is set before the VacanciesManager, the reverse of its
   * sibling fragments. The setters do not depend on each other, so the order only shows when a
   * factory throws partway through.
   */
  private HigherVacancyDetailsFragment injectHigherVacancyDetailsFragment(
      HigherVacancyDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacancyDetailsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacancyDetailsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private HigherVacancyCandidatesFragment injectHigherVacancyCandidatesFragment(
      HigherVacancyCandidatesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacancyCandidatesFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherVacancyCandidatesFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  private VacancySuggestedCandidatesFragment injectVacancySuggestedCandidatesFragment(
      VacancySuggestedCandidatesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancySuggestedCandidatesFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets only a ResumeManager and makes no base-fragment call, the same shape as
   * AddEducationFragment below.
   */
  private AddEmploymentFragment injectAddEmploymentFragment(AddEmploymentFragment instance) {
    AddEmploymentFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    return instance;
  }

  private VacancyLocationFragment injectVacancyLocationFragment(VacancyLocationFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyLocationFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Base field and a VacanciesManager, with the same shape as VacancyLanguageFragment_ but through
   * its own injector.
   */
  private HigherVacancyLanguageFragment injectHigherVacancyLanguageFragment(
      HigherVacancyLanguageFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherVacancyLanguageFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private HigherAddSalaryRangeFragment injectHigherAddSalaryRangeFragment(
      HigherAddSalaryRangeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherAddSalaryRangeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private AddWorkExperienceFragment injectAddWorkExperienceFragment(
      AddWorkExperienceFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddWorkExperienceFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private AddResponsibilityFragment injectAddResponsibilityFragment(
      AddResponsibilityFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddResponsibilityFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets a CommentsManager after the base field; no ResumeManager is set for this resume screen.
   */
  private ResumeAttachementsFragment injectResumeAttachementsFragment(
      ResumeAttachementsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    ResumeAttachementsFragment_MembersInjector.injectCommentsManager(instance, commentsManager());
    return instance;
  }

  private ResumeReferenceFragment injectResumeReferenceFragment(ResumeReferenceFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    ResumeReferenceFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    return instance;
  }

  private ResumeGeneralInfoFragment injectResumeGeneralInfoFragment(
      ResumeGeneralInfoFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    ResumeGeneralInfoFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  private VacancyAddCommentFragment injectVacancyAddCommentFragment(
      VacancyAddCommentFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyAddCommentFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * The only target given the OkHttpClient directly. It comes from the same DoubleCheck provider
   * handed to the Retrofit factory in initialize, so it is this component's single cached client.
   */
  private ResumesFragment injectResumesFragment(ResumesFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    ResumesFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    ResumesFragment_MembersInjector.injectClient(instance, provideOkHttpClientProvider.get());
    ResumesFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets six fields. The VacanciesManager is resolved twice, once for injectVacanciesManager and
   * once for injectVacancyManager, giving two separate factory calls. In total
   * sharedPreferanceManager() runs six times and the Retrofit provider is read four times.
   */
  private HigherResumeFragment injectHigherResumeFragment(HigherResumeFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherResumeFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    HigherResumeFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherResumeFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    HigherResumeFragment_MembersInjector.injectInterviewManager(instance, interviewManager());
    HigherResumeFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  private VacancyEditSkillsFragment injectVacancyEditSkillsFragment(
      VacancyEditSkillsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    VacancyEditSkillsFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Tag management, adding a tag and selecting a tag all use the same injectVacancyManager setter
   * name with a VacanciesManager.
   */
  private ManageTagsFragment injectManageTagsFragment(ManageTagsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    ManageTagsFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  private AddTagFragment injectAddTagFragment(AddTagFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddTagFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sends its work through a VacanciesManager; no other manager is set.
   */
  private SendEmailFragment injectSendEmailFragment(SendEmailFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    SendEmailFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  private RecruitmentFragment injectRecruitmentFragment(RecruitmentFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    RecruitmentFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Sets only the ResumeManager, with no base-fragment call, so resumeManager() is the only place
   * a preference manager is resolved here.
   */
  private AddEducationFragment injectAddEducationFragment(AddEducationFragment instance) {
    AddEducationFragment_MembersInjector.injectResumeManager(instance, resumeManager());
    return instance;
  }

  private StageHistoryFragment injectStageHistoryFragment(StageHistoryFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    StageHistoryFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * The setter here is injectCommentManager, in the singular without the M prefix, and it receives
   * commentsManager().
   */
  private CommentDetailsFragment injectCommentDetailsFragment(CommentDetailsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    CommentDetailsFragment_MembersInjector.injectCommentManager(instance, commentsManager());
    return instance;
  }

  /**
   * Sets the preference manager twice, with the AccountManager between the two calls, the same
   * order used for TeamsFragment.
   */
  private UsersFragment injectUsersFragment(UsersFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    UsersFragment_MembersInjector.injectAccountManager(instance, accountManager());
    UsersFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Sets an InterviewManager and a CommentsManager with no base-fragment call; each manager
   * resolves its own preference manager.
   */
  private AttachementsFragment injectAttachementsFragment(AttachementsFragment instance) {
    AttachementsFragment_MembersInjector.injectInterviewManager(instance, interviewManager());
    AttachementsFragment_MembersInjector.injectCommentsManager(instance, commentsManager());
    return instance;
  }

  private HigherScheduleInterviewFragment injectHigherScheduleInterviewFragment(
      HigherScheduleInterviewFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherScheduleInterviewFragment_MembersInjector.injectInterviewManager(instance, interviewManager());
    return instance;
  }

  /**
   * The setter is injectInterviewsManager, in the plural, and it receives interviewManager().
   */
  private AddTaskFragment injectAddTaskFragment(AddTaskFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    AddTaskFragment_MembersInjector.injectInterviewsManager(instance, interviewManager());
    return instance;
  }

  private HigherAddTeamFragment injectHigherAddTeamFragment(HigherAddTeamFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    HigherAddTeamFragment_MembersInjector.injectAccountManager(instance, accountManager());
    return instance;
  }

  /**
   * Like UsersFragment: base preference field, AccountManager, then the fragment's own preference
   * field.
   */
  private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    TeamsFragment_MembersInjector.injectAccountManager(instance, accountManager());
    TeamsFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    return instance;
  }

  /**
   * Sets the base field and a VacanciesManager through
   * CopyVacancyInvitationFragment_MembersInjector, separately from the trailing-underscore
   * variant.
   */
  private CopyVacancyInvitationFragment injectCopyVacancyInvitationFragment(
      CopyVacancyInvitationFragment instance) {
    BaseFragment_MembersInjector.injectSharedPreferanceManager(instance, sharedPreferanceManager());
    CopyVacancyInvitationFragment_MembersInjector.injectVacancyManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * No preference manager is set directly, but vacanciesManager() still resolves one internally
   * for the manager it returns.
   */
  private HandShakeDialogFragment injectHandShakeDialogFragment(HandShakeDialogFragment instance) {
    HandShakeDialogFragment_MembersInjector.injectVacanciesManager(instance, vacanciesManager());
    return instance;
  }

  /**
   * Collects the two modules before build(). Neither setter is enforced by the type system, but
   * build() rejects a missing module, so both must be called first.
   */
  public static final class Builder {
    private NetworkModule networkModule;

    private SharedPreferanceModule sharedPreferanceModule;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException for a null module, so the failure happens here
     * rather than in build(); calling the setter again replaces the earlier module.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Same null check as networkModule; the last module passed wins.
     */
    public Builder sharedPreferanceModule(SharedPreferanceModule sharedPreferanceModule) {
      this.sharedPreferanceModule = Preconditions.checkNotNull(sharedPreferanceModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException when a module was never set. The
     * Builder keeps its modules after build, so calling build() again returns another component
     * that shares those module objects but has its own provider caches.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(sharedPreferanceModule, SharedPreferanceModule.class);
      return new DaggerAppComponent(networkModule, sharedPreferanceModule);
    }
  }
}
