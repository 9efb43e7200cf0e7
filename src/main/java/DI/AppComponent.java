/*
 * Declares the application-wide Dagger object graph, built from NetworkModule and
 * SharedPreferanceModule. Each activity, fragment, dialog or helper class passes itself to the
 * matching inject overload to have its @Inject fields filled. Bindings marked @Singleton in the
 * modules, such as the OkHttpClient and Retrofit, are created once per component instance and
 * shared by every object injected from it. The unscoped rest managers are created anew for each
 * field. NetworkModule has no no-argument constructor, so the component builder must be handed a
 * NetworkModule built with the base URL before build() is called.
 */
package DI;

import android.app.Application;

import app.App;

import dagger.Component;

import javax.inject.Singleton;

import ui.CustomDialogs.HandShakeDialogFragment;
import ui.Fragments.Agency.AddAgencyFragment;
import ui.Fragments.Agency.AgenciesHomeFragment;
import ui.Fragments.Agency.AgencyBasicDetailsFragment;
import ui.Fragments.Agency.AgencyDetailsFragment;
import ui.Fragments.Agency.AgencyJobApplicationFragment;
import ui.Fragments.Agency.AreasOfSpecialityFragment;
import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Attachements.AttachementsFragment;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Comments.CommentDetailsFragment;
import ui.Fragments.Comments.EditCommentFragment;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Interviews.HigherScheduleInterviewFragment;
import ui.Fragments.Interviews.HigherUsersSelectionFragment;
import ui.Fragments.Interviews.InterviewDetailsFragment;
import ui.Fragments.Interviews.ResumesFragment;
import ui.Fragments.Interviews.UsersSelectionFragment;
import ui.Fragments.Rates.AddRatingFragment;
import ui.Fragments.Rates._RatingFragment;
import ui.Fragments.Set.HigherAddTeamFragment;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.SeletTeamFragment;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Settings.TeamsFragment;
import ui.Fragments.Settings.UsersFragment;
import ui.Fragments.Tags.AddTagFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Tags.SelectTagFragment;
import ui.Fragments.Tasks.AddTaskFragment;
import ui.Fragments.Tasks.OwnedAssignedTaskFragment;
import ui.Fragments.Tasks.TasksFragment;
import ui.Fragments.Vacancies.AddResponsibilityFragment;
import ui.Fragments.Vacancies.AddVacancySkillsFragment;
import ui.Fragments.Vacancies.AddWorkExperienceFragment;
import ui.Fragments.Vacancies.CloseReasonFragment;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment_;
import ui.Fragments.Vacancies.EditVacancyFragment;
import ui.Fragments.Vacancies.FilterAddCandidateFragment;
import ui.Fragments.Vacancies.HigherAddSalaryRangeFragment;
import ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment;
import ui.Fragments.Vacancies.HigherVacanciesFragment;
import ui.Fragments.Vacancies.HigherVacanciesHomeFragment;
import ui.Fragments.Vacancies.HigherVacancyCandidatesFragment;
import ui.Fragments.Vacancies.HigherVacancyDetailsFragment;
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment;
import ui.Fragments.Vacancies.SearchCandidateFragment;
import ui.Fragments.Vacancies.SearchPositionsFragment;
import ui.Fragments.Vacancies.SelectVacancySkillsFragment;
import ui.Fragments.Vacancies.VacancyAddCommentFragment;
import ui.Fragments.Vacancies.VacancyCandidatesHomeFragment;
import ui.Fragments.Vacancies.VacancyDetailsHomeFragment;
import ui.Fragments.Vacancies.VacancyEditSkillsFragment;
import ui.Fragments.Vacancies.VacancyLanguageFragment_;
import ui.Fragments.Vacancies.VacancyLocationFragment;
import ui.Fragments.Vacancies.VacancyPositionDetailsFragment;
import ui.Fragments.Vacancies.VacancySettingsFragment;
import ui.Fragments.Vacancies.VacancySuggestedCandidatesFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.MyCandidatesFilterFragmnet;
import ui.Fragments.Vacancies.filters.PublicVacancyFilterFragment;
import ui.Fragments.resume.ui.AddEducationFragment;
import ui.Fragments.resume.ui.AddEmploymentFragment;
import ui.Fragments.resume.ui.ResumeAttachementsFragment;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment;
import ui.Fragments.resume.ui.ResumeReferenceFragment;
import ui.activities.AuthinicateWithIdendeActivity;
import ui.activities.VacancyMainActivity;

import utils.HigherModuleInitailizer;

@Singleton
@Component(
        modules = {
                NetworkModule.class,
                SharedPreferanceModule.class
        }
)
public interface AppComponent {

    // Each inject overload is a members-injection method: Dagger fills the @Inject fields and
    // methods of the declared parameter type only, and the parameter name plays no part. Java
    // picks the overload from the static type at the call site. A class with no overload of its
    // own would bind to a listed supertype overload, if any, and its own fields would stay unset.
    void inject(App app);
    void inject(VacancyMainActivity app);
    // Non-UI classes can be injected too, and whatever they receive comes from the same component
    // instance, so they share its singletons.
    void inject(HigherModuleInitailizer app);
    void inject(AuthinicateWithIdendeActivity app);
    // The parameter type is the framework Application class, so this overload injects only members
    // declared on that type; a reference typed as App resolves to the App overload above instead.
    void inject(Application application);
    // Injection must run before any injected field is read, so the component has to exist by the
    // time this dialog calls it.
    void inject(HandShakeDialogFragment handShakeDialogFragment);
    // Each agency screen needs its own overload because members injection does not follow
    // subclassing.
    void inject(AddAgencyFragment addAgencyFragment);
    void inject(AgenciesHomeFragment agenciesHomeFragment);
    void inject(AgencyBasicDetailsFragment agencyBasicDetailsFragment);
    void inject(AgencyDetailsFragment agencyDetailsFragment);
    void inject(AgencyJobApplicationFragment agencyJobApplicationFragment);
    void inject(AreasOfSpecialityFragment areasOfSpecialityFragment);
    void inject(RecruitmentFragment recruitmentFragment);
    void inject(AttachementsFragment attachementsFragment);
    // As everywhere in this interface, only the declared type decides which fields are filled; the
    // parameter names are ignored.
    void inject(AddCommentFragment addCommentFragment);
    void inject(CommentDetailsFragment higherCommentDetailsFragment);
    void inject(EditCommentFragment editCommentFragment);
    void inject(HigherCommentsFragment higherCommentsFragment);
    void inject(HigherResumeFragment higherResumeFragment);
    void inject(HigherScheduleInterviewFragment higherScheduleInterviewFragment);
    void inject(HigherUsersSelectionFragment higherUsersSelectionFragment);
    void inject(InterviewDetailsFragment higherInterviewDetailsFragment);
    void inject(ResumesFragment higherResumeFragment);
    void inject(UsersSelectionFragment usersSelectionFragment);
    void inject(AddRatingFragment addRatingFragment);
    void inject(_RatingFragment higherRatingFragment);
    void inject(HigherAddTeamFragment higherAddTeamFragment);
    void inject(MoveStagesFragment moveStagesFragment);
    void inject(SeletTeamFragment seletTeamFragment);
    void inject(StageHistoryFragment stageHistoryFragment);
    void inject(TeamsFragment teamsFragment);
    void inject(UsersFragment usersFragment);
    void inject(AddTagFragment addTagFragment);
    void inject(ManageTagsFragment manageTagsFragment);
    void inject(SelectTagFragment selectTagFragment);
    void inject(AddTaskFragment addTaskFragment);
    void inject(OwnedAssignedTaskFragment ownedAssignedTaskFragment);
    void inject(TasksFragment tasksFragment);
    // A new screen that uses @Inject fields needs a matching overload here, because nothing else
    // populates those fields and they stay null.
    void inject(AddResponsibilityFragment addResponsibilityFragment);
    void inject(AddVacancySkillsFragment addVacancySkillsFragment);
    void inject(AddWorkExperienceFragment addWorkExperienceFragment);
    void inject(CloseReasonFragment closeReasonFragment);
    // Both the plain and the underscore-suffixed name have their own overload, so each is injected
    // through its exact type rather than relying on any relation between the two.
    void inject(CopyVacancyInvitationFragment copyVacancyInvitationFragment);
    void inject(CopyVacancyInvitationFragment_ copyVacancyInvitationFragment_);
    void inject(EditVacancyFragment editVacancyFragment);
    void inject(FilterAddCandidateFragment filterAddCandidateFragment);
    void inject(HigherAddSalaryRangeFragment higherAddSalaryRangeFragment);
    void inject(HigherReferredbyCandidatesFragment higherReferredbyCandidatesFragment);
    void inject(HigherVacanciesFragment higherVacanciesFragment);
    void inject(HigherVacanciesHomeFragment higherVacanciesHomeFragment);
    void inject(HigherVacancyCandidatesFragment higherVacancyCandidatesFragment);
    void inject(HigherVacancyDetailsFragment higherVacancyDetailsFragment);
    void inject(HigherVacancyLanguageFragment higherVacancyLanguageFragment);
    void inject(SearchCandidateFragment searchCandidateFragment);
    void inject(SearchPositionsFragment searchPositionsFragment);
    void inject(SelectVacancySkillsFragment selectVacancySkillsFragment);
    void inject(VacancyAddCommentFragment vacancyAddCommentFragment);
    void inject(VacancyCandidatesHomeFragment vacancyCandidatesHomeFragment);
    void inject(VacancyDetailsHomeFragment vacancyDetailsHomeFragment);
    void inject(VacancyEditSkillsFragment vacancyEditSkillsFragment);
    // Only the underscore form of this language fragment is listed, so callers must pass a
    // reference of that type or of a subtype of it.
    void inject(VacancyLanguageFragment_ vacancyLanguageFragment_);
    void inject(VacancyLocationFragment vacancyLocationFragment);
    void inject(VacancyPositionDetailsFragment vacancyPositionDetailsFragment);
    void inject(VacancySettingsFragment vacancySettingsFragment);
    void inject(VacancySuggestedCandidatesFragment vacancySuggestedCandidatesFragment);
    void inject(SendEmailFragment sendEmailFragmentF);
    // The three filter fragments share one parameter name, but they are separate overloads keyed
    // by type, so each fragment's own fields are injected.
    void inject(AppliedCandidateFilterFragment myCandidatesFilterFragmnet);
    void inject(MyCandidatesFilterFragmnet myCandidatesFilterFragmnet);
    void inject(PublicVacancyFilterFragment myCandidatesFilterFragmnet);
    // Like every method here, these return void and inject in place, so the component must already
    // exist when the fragment calls them.
    void inject(AddEducationFragment addEducationFragment);
    void inject(AddEmploymentFragment addEmploymentFragment);
    void inject(ResumeAttachementsFragment resumeAttachementsFragment);
    void inject(ResumeGeneralInfoFragment resumeGeneralInfoFragment);
    void inject(ResumeReferenceFragment resumeReferenceFragment);
}
