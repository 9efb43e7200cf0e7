package ui.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.App;

import com.google.gson.Gson;
import com.higher.vacancies.R;

import javax.inject.Inject;

import interfaces.OnBackPressed;

import managers.FontManager;
import managers.SharedPreferanceManager;

import models.User;

import rest.AccountManager;
import rest.VacanciesManager;

import ui.Fragments.Agency.AddAgencyFragment;
import ui.Fragments.Agency.ApplicationHomeFragment;
import ui.Fragments.Agency.profile.AgencyProfileFragment;
import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.Fragments.Interviews.ResumesFragment;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Settings.UsersFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Vacancies.CloseReasonFragment;
import ui.Fragments.Vacancies.CopyVacancyInvitationFragment;
import ui.Fragments.Vacancies.HigherVacanciesFragment;
import ui.Fragments.Vacancies.SearchPositionsFragment;
import ui.Fragments.Vacancies.VacancyDetailsHolder;
import ui.Fragments.Vacancies.VacancyFilterFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.PublicVacancyFilterFragment;

import utils.FragmentUtils;

/**
 * Host of the vacancies screens. The intent's "FragmentToLoad" names the first screen (see
 * FragmentsToLoad) and the intent extras become its arguments; the screens then push each other
 * into R.id.content_main. The toolbar shows the title and an optional subtitle.
 */
public class VacancyMainActivity extends BaseActivity {

    /** The screens this activity can open first, by the name put under "FragmentToLoad". */
    public enum FragmentsToLoad {
        VACANCY_DETAILS("VacancyDetails"),
        VACANCY_FILTER("VacancyFilter"),
        VACANCY_PUBLIC_FILTER("VacancyPublicFilter"),
        ADD_VACANCY("AddVacancy"),
        COPY_INVITATION("CopyInvitation"),
        SHOW_RESUME("ShowResume"),
        SHOW_RESUME_HOME("ShowResumeHome"),
        ADD_COMMNET("AddComment"),
        MOVE_STAGE("MoveStage"),
        STAGE_HISTORY("StageHistory"),
        TAGS("Tags"),
        EMAIL_LINKEDIN("EmailLinkedIn"),
        SHORTLIST("Shortlist"),
        SHOW_MY_CANDIDATE_FILTER("MyCandidateFilter"),
        ADD_AGENCY_PORFILE("AddAgencyProfile"),
        EDIT_AGENCY("EditAgency"),
        SWITCH_AGENCY_PORFILE("SwitchAgencyProfile"),
        MEMBERS("Members"),
        RESUMES("Resumes"),
        APPLICATIONS("Applications");

        private final String name;

        FragmentsToLoad(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static FragmentsToLoad fromName(String name) {
            for (FragmentsToLoad item : values()) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
            return null;
        }
    }

    @Inject
    Gson gson;
    @Inject
    VacanciesManager vacanciesManager;
    @Inject
    User userInfo;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    @Inject
    AccountManager accountManager;

    private Toolbar toolbar;
    private TextView title;
    private TextView subTitle;
    private View toolbarCorner;
    private boolean hideKeyboardOnBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getNetworkComponent().inject(this);
        setContentView(R.layout.activity_vacancy_main);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.tv_toolbar_title);
        subTitle = findViewById(R.id.tv_toolbar_subtitle);
        toolbarCorner = findViewById(R.id.view_toolbar_corner);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        enableBackButton(true);
        setSubTitle(null);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            FragmentsToLoad target = FragmentsToLoad.fromName(extras.getString("FragmentToLoad"));
            Fragment fragment = createFragment(target);
            // A "Title" extra (e.g. the agency being edited) names the screen instead of its default.
            String givenTitle = extras.getString("Title");
            setToolBarTitle(givenTitle != null ? givenTitle : titleOf(target));
            FragmentUtils.replaceFragmentWithoutAnimation(getSupportFragmentManager(), fragment, false, null, extras);
        }
    }

    private Fragment createFragment(FragmentsToLoad target) {
        if (target == null) {
            return new HigherVacanciesFragment();
        }
        switch (target) {
            case VACANCY_DETAILS:
                return new VacancyDetailsHolder();
            case VACANCY_FILTER:
                return new VacancyFilterFragment();
            case VACANCY_PUBLIC_FILTER:
                return new PublicVacancyFilterFragment();
            case ADD_VACANCY:
                return new SearchPositionsFragment();
            case COPY_INVITATION:
                return new CopyVacancyInvitationFragment();
            case SHOW_RESUME:
                return new HigherResumeFragment();
            case SHOW_RESUME_HOME:
                return new HigherResumeHomeFragment();
            case ADD_COMMNET:
                return new AddCommentFragment();
            case MOVE_STAGE:
                return new MoveStagesFragment();
            case STAGE_HISTORY:
                return new StageHistoryFragment();
            case TAGS:
                return new ManageTagsFragment();
            case EMAIL_LINKEDIN:
                return new SendEmailFragment();
            case SHORTLIST:
                return new CloseReasonFragment();
            case SHOW_MY_CANDIDATE_FILTER:
                return new AppliedCandidateFilterFragment();
            case ADD_AGENCY_PORFILE:
            case EDIT_AGENCY:
                return new AddAgencyFragment();
            case SWITCH_AGENCY_PORFILE:
                return new AgencyProfileFragment();
            case MEMBERS:
                return new UsersFragment();
            case RESUMES:
                return new ResumesFragment();
            case APPLICATIONS:
            default:
                return new ApplicationHomeFragment();
        }
    }

    private String titleOf(FragmentsToLoad target) {
        if (target == null) {
            return getString(R.string.vacancies);
        }
        switch (target) {
            case VACANCY_DETAILS:
                return getString(R.string.opening_details);
            case VACANCY_FILTER:
            case VACANCY_PUBLIC_FILTER:
            case SHOW_MY_CANDIDATE_FILTER:
                return getString(R.string.filter);
            case ADD_VACANCY:
                return getString(R.string.new_opening);
            case SHOW_RESUME:
            case SHOW_RESUME_HOME:
                return getString(R.string.resume);
            case ADD_COMMNET:
                return getString(R.string.comments);
            case TAGS:
                return getString(R.string.manage_tags);
            case EMAIL_LINKEDIN:
                return getString(R.string.send_email);
            default:
                return "";
        }
    }

    public void setToolBarTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    /** A second line under the title; null or empty hides it. */
    public void setSubTitle(String text) {
        if (subTitle != null) {
            subTitle.setText(text);
            subTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setToolBarFont(String fontName) {
        try {
            Typeface typeface = FontManager.getTypeFaceBy(this, fontName);
            if (title != null) {
                title.setTypeface(typeface);
            }
        } catch (RuntimeException e) {
            // font not packaged: keep the current typeface
        }
    }

    public void enableBackButton(boolean showBackButton) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton);
        }
    }

    /** The strip under the toolbar takes the colour of the screen shown, for a seamless corner. */
    public void changeToolbarCornerColor(int color) {
        if (toolbarCorner != null) {
            toolbarCorner.setBackgroundColor(color);
        }
    }

    /** Keeps the keyboard open when going back from the current screen. */
    public void disableHideKeyboard() {
        hideKeyboardOnBack = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (hideKeyboardOnBack) {
            closeKeyboard();
        }
        hideKeyboardOnBack = true;
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (current instanceof OnBackPressed) {
            ((OnBackPressed) current).onBackPressed();
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
