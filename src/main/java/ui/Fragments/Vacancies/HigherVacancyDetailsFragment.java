/*
 * Shows one vacancy's details fetched from the server and lets the user change single fields
 * through option dialogs, a date picker and editor sub-screens, and links out to candidate lists.
 * onActivityCreated reads the arguments, hides the content behind a loader and calls
 * getVacancyDetails. Its response is stored in mVacancyDetails, which drives loadCounts for the
 * candidate summary and setVacancyInfo for every field. Edits change mVacancyDetails in place,
 * send it through updateVacancy or updateVacncyStatus, and then fetch the details again so the
 * views are redrawn from the server. Every dialog and editor handler reads mVacancyDetails, so the
 * first details response must have arrived before they are used.
 */
package ui.Fragments.Vacancies;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import constants.RestConstants;

import eventbus.ReloadData;
import eventbus.ReloadVacancyDetails;

import interfaces.DialogListener;
import interfaces.FragmentReloadListener;
import interfaces.FragmentStates;
import interfaces.OptionDialog.OptionDialogClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.CandidateCounts;
import models.Lookup;
import models.OptionItem;
import models.Team;
import models.VacanciesModels.Vacancies;
import models.VacanciesModels.VacancyDetails;
import models.VacanciesModels.VacancyLocation;
import models.VacanciesModels.VacancyLookups;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.VacancyAdapters.VacancyDetailsLanguagesAdapter;
import ui.CustomDialogs.AlertDailog;
import ui.CustomDialogs.OptionsDialog;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.tagview.TagView;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Vacancies.filters.AppliedCandidateFilterFragment;
import ui.Fragments.Vacancies.filters.CandidateFilterData;
import ui.activities.VacancyMainActivity;

import utils.DateUtils;
import utils.FragmentUtils;
import utils.HigherTagsUtils;
import utils.HigherTextUtil;
import utils.PublicData;
import utils.Util;

/**
 * Passes itself as the listener to dialogs, the date picker and editor sub-screens. Option picks
 * arrive in onOptionDialogClicked, dates in onDateSet, and editor results in onRequestReload or
 * onFragmentBecomeVisible.
 */
public class HigherVacancyDetailsFragment extends BaseFragment implements FragmentReloadListener,
        OptionDialogClickListener, DatePickerDialog.OnDateSetListener, FragmentStates {

    /**
     * Returns an instance with no arguments. The caller must attach a bundle with at least
     * "vacancyId", because onActivityCreated, loadCounts and openCandidates read getArguments().
     */
    public static HigherVacancyDetailsFragment newInstance() {
        return new HigherVacancyDetailsFragment();
    }

    /**
     * Both managers stay null until onActivityCreated runs App.getNetworkComponent().inject(this),
     * so nothing before that point may use them.
     */
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    @Inject
    VacanciesManager vacanciesManager;
    /**
     * Filled by setVacancyInfo from the fetched details, except the four count views, which
     * setupCounts fills, and appliedVacancies, which setupAppliedCout fills.
     */
    CustomTextview vacancyName, createdOn, numberOfVacancies, responsibility, vacancyResponisibility, workExperience, salaryRange,
            salaryAdditional, appliedVacancies, salaryLabel, positionLevel, employmentType, location, startDate,
            moreLocations, autoSuggestedTv, noSkillsTv, noLanguagesTv, sourcedCount, suggestedCount, potentialCount,
            allCount;
    TagView skillsTags;
    /**
     * Rotated by rotateArrows when the app language is Arabic.
     */
    List<ImageView> arrows = new ArrayList<>();
    ImageView moreOptions, shareLink;
    Switch autoSuggestion;
    RelativeLayout vacancyDetailsHolder;
    ProgressBar loadingDetails;
    NestedScrollView vacancyDetailsScroll;
    LinearLayout vacancyStatusCard, summeryLayout, vacancyStatusLayout, startDateLayout,bottomSummeryLayout, sourcedLayout, allLayout, potentialLayout, suggestedLayout, employmentTypeLayout, experienceLayout, SalaryRangeLayout, positionLevelLayout, numberOfOpiningLayout;
    RelativeLayout languagesLayout, additionalInfoLayout;
    CardView addSkillLayout;
    TextView vacancyStatusTv;
    RecyclerView languagesRecycleView;
    /**
     * Reused on every reload and cleared before refilling, so repeated loads do not pile up
     * duplicate skill tags.
     */
    ArrayList<String> skillsList = new ArrayList<>();
    /**
     * The list-level vacancy passed in the arguments; it is used only to build the applied-count
     * label.
     */
    private Vacancies.Vacancy vacancy;
    private OptionsDialog mOptionsDialog;
    /**
     * Taken from the arguments and used for every re-fetch, for the invite URL and for the
     * candidate screen arguments.
     */
    private int mVacancyId;
    private boolean mIsAdded;
    ImageView showOptionMenu;
    /**
     * The most recent server response. It is null until the first load; edits change it before the
     * server confirms, and the next fetch replaces it.
     */
    private VacancyDetails mVacancyDetails;
    private int mVacancyStatusCode;
    /**
     * One debounce timestamp shared by the start-date picker (300 ms) and the editor openers (1000
     * ms). A tap on any of them starts the window for all of them.
     */
    private long mLastClickTime = 0;
    /**
     * Seeds the date picker. setVacancyInfo sets it from the server start date and onDateSet sets
     * it from the user's pick.
     */
    Calendar selectedDate;
    /**
     * Toggled by taps on the description and responsibilities. true reapplies the ellipsize helper
     * with 1000, false with 5.
     */
    private boolean isLocationExpand = false, isDetailsExpanded = false, isResponsibilityExpanded = false;
    /**
     * isPublic, userNotLink and idendiKey come from the arguments. They choose the details URL and
     * the counts endpoint, and decide whether counts load at all.
     */
    private boolean isPublic;
    private boolean userNotLink;
    private String idendiKey;
    View view;
    Button applyForVacancy;

    /**
     * Reapplies the toolbar corner colour on every resume, not only when the fragment is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeToolBarCorner(getColor(R.color.bg));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only binds views and registers click handlers. The handlers read mVacancyDetails when
     * tapped, so they expect a completed details load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for onCreateOptionsMenu to be called, where the menu is emptied.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_vacancy_details, container, false);
        vacancyName = view.findViewById(R.id.tv_vacancy_name);
        createdOn = view.findViewById(R.id.tv_created_on);
        applyForVacancy = view.findViewById(R.id.bt_applay);
        vacancyResponisibility = view.findViewById(R.id.tv_vacancy_desc);
        numberOfVacancies = view.findViewById(R.id.tv_numberOfVacancies);
        responsibility = view.findViewById(R.id.tv_responsibility);
        skillsTags = view.findViewById(R.id.tag_skills);
        moreOptions = view.findViewById(R.id.iv_more);
        shareLink = view.findViewById(R.id.iv_forward);
        moreOptions.setVisibility(View.VISIBLE);
        workExperience = view.findViewById(R.id.tv_work_experience);
        salaryRange = view.findViewById(R.id.tv_vacancy_salary);
        salaryLabel = view.findViewById(R.id.tv_salary_label);
        noSkillsTv = view.findViewById(R.id.tv_skill_none);
        noLanguagesTv = view.findViewById(R.id.tv_language_none);
        appliedVacancies = view.findViewById(R.id.tv_vacancy_applied);
        vacancyStatusTv = view.findViewById(R.id.tv_vacancy_status);
        autoSuggestedTv = view.findViewById(R.id.tv_auto_suggested);
        autoSuggestion = view.findViewById(R.id.switch_auto_suggestion);
        vacancyDetailsHolder = view.findViewById(R.id.rel_vacancy_details);
        vacancyDetailsScroll = view.findViewById(R.id.scroll_vacancy_details);
        loadingDetails = view.findViewById(R.id.pb_loading_details);
        employmentType = view.findViewById(R.id.tv_employment_type);
        positionLevel = view.findViewById(R.id.tv_position_level);
        salaryAdditional = view.findViewById(R.id.tv_additional);
        startDate = view.findViewById(R.id.tv_start_date);
        location = view.findViewById(R.id.tv_vacancy_location);
        // vacancyStatusCard and vacancyStatusLayout are bound to the same card view, so the admin
        // check in setVacancyInfo enables or disables the view that opens the status dialog.
        vacancyStatusCard = view.findViewById(R.id.card_vacancy_status);
        startDateLayout = view.findViewById(R.id.rel_start_date);
        addSkillLayout = view.findViewById(R.id.card_add_skill);
        languagesRecycleView = view.findViewById(R.id.rc_languages);
        vacancyStatusLayout = view.findViewById(R.id.card_vacancy_status);
        numberOfOpiningLayout = view.findViewById(R.id.rel_number_of_opening);

        additionalInfoLayout = view.findViewById(R.id.rel_additional);
        employmentTypeLayout = view.findViewById(R.id.rel_employment_type);
        positionLevelLayout = view.findViewById(R.id.rel_position_level);
        experienceLayout = view.findViewById(R.id.rel_experience);
        SalaryRangeLayout = view.findViewById(R.id.rel_salary_range);
        languagesLayout = view.findViewById(R.id.rel_languages);
        showOptionMenu = view.findViewById(R.id.iv_more);
        moreLocations = view.findViewById(R.id.tv_more);

        bottomSummeryLayout = view.findViewById(R.id.linear_bottom_summery);
        suggestedLayout = view.findViewById(R.id.linear_suggested);
        potentialLayout = view.findViewById(R.id.linear_potential);
        sourcedLayout = view.findViewById(R.id.linear_sourced);
        allLayout = view.findViewById(R.id.linear_all);

        sourcedCount = view.findViewById(R.id.tv_sourced_count);
        suggestedCount = view.findViewById(R.id.tv_suggested_count);
        potentialCount = view.findViewById(R.id.tv_potential_count);
        allCount = view.findViewById(R.id.tv_all_count);

        // tab positions: 0 sourced, 1 suggested, 2 potential, 3 all
        sourcedLayout.setOnClickListener(v -> openCandidates(0));

        suggestedLayout.setOnClickListener(v -> openCandidates(1));

        potentialLayout.setOnClickListener(v -> openCandidates(2));

        allLayout.setOnClickListener(v -> openCandidates(3));


        // Setting the same listener again further down replaces this one with an equivalent
        // handler.
        vacancyStatusLayout.setOnClickListener(v -> showStatusDialog());
        numberOfOpiningLayout.setOnClickListener(v -> showOpeningDialog());

        additionalInfoLayout.setOnClickListener(v -> showAdditionalDialog());

        employmentTypeLayout.setOnClickListener(v -> showEmploymentTypeDialog());

        positionLevelLayout.setOnClickListener(v -> showPositionLevelDialog());
        experienceLayout.setOnClickListener(v -> openAddExperience());

        SalaryRangeLayout.setOnClickListener(v -> openAddSalary());

        languagesLayout.setOnClickListener(v -> openVacancyLanguages());

        // showOptionMenu is bound to the same iv_more view as moreOptions, so this call overrides
        // the VISIBLE set earlier in the method and the button ends up hidden.
        showOptionMenu.setVisibility(View.GONE);

        vacancyStatusLayout.setOnClickListener(v -> showStatusDialog());

        return view;
    }

    /**
     * Writes the tab index into this fragment's own arguments and forwards that same bundle. The
     * candidates screen therefore gets vacancyId and the other keys along with
     * "SelectTabPosition", and the value also stays in this fragment's arguments.
     */
    private void openCandidates(int position) {
        getArguments().putInt("SelectTabPosition", position);
        addFragment(new VacancyCandidatesHomeFragment(), true, getString(R.string.candidates), getArguments());
    }

    /**
     * Injection must happen before getVacancyDetails, which uses vacanciesManager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        enablePralexToolBar(false);
        changeToolBarCorner(getColor(R.color.bg));
        // Replaces the shared candidate filter with a new CandidateFilterData each time this
        // screen is created.
        AppliedCandidateFilterFragment.Companion.setFilterData(new CandidateFilterData());

        if (getArguments() != null) {
            mVacancyId = getArguments().getInt("vacancyId");
            vacancy = getArguments().getParcelable("vacancy");
            mIsAdded = getArguments().getBoolean("isAdded");
            isPublic = getArguments().getBoolean("isPublic");
            idendiKey = getArguments().getString("idendiKey_");
            userNotLink = getArguments().getBoolean("userNotLink");

            // The loader stays until setVacancyInfo swaps the views back. If the request fails, or
            // the body is null, the loader remains.
            vacancyDetailsScroll.setVisibility(View.GONE);
            loadingDetails.setVisibility(View.VISIBLE);
            getVacancyDetails(mVacancyId);

            // The list-level vacancy is optional; without it the applied label is never set.
            if (vacancy != null) {
                setupAppliedCout(appliedVacancies, vacancy);
            }
        }
        // CompoundButton also fires this listener when setVacancyInfo changes the switch with
        // setChecked. A load that flips the switch therefore sends an enable/disable request of
        // its own.
        autoSuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableDisableAutoSuggest();
            }
        });


        // Ignores taps within 300 ms of the last recorded click so a double tap cannot open two
        // pickers.
        startDateLayout.setOnClickListener(v -> {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 300L){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            Calendar date;
            // Opens on the last chosen or server start date, or on today in the default time zone
            // when none is known.
            if (selectedDate == null) date = Calendar.getInstance(TimeZone.getDefault());
            else date = selectedDate;

            // Calendar.MONTH is zero-based, as DatePickerDialog expects. The chosen date comes
            // back to onDateSet because this fragment is the listener.
            new DatePickerDialog(getActivity(), HigherVacancyDetailsFragment.this, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    /**
     * The ternaries are checked in order. With idendiKey set and both counts 0 the label is "0".
     * Otherwise, an editor with 7 applied and 3 referred sees "3/7", and an editor with 0 applied
     * sees "0". A non-editor sees the referral count, e.g. "3". Any remaining case gives an empty
     * label.
     */
    private void setupAppliedCout(CustomTextview appliedNumber, Vacancies.Vacancy vacancy) {
        appliedNumber.setText(idendiKey != null && vacancy.getRefCount() == 0 && vacancy.getAppliedCount() == 0 ? String.valueOf(vacancy.getRefCount()) :
                vacancy.isCanEdit() && vacancy.getAppliedCount() > 0 ? vacancy.getRefCount() + "/" + vacancy.getAppliedCount() :
                        vacancy.isCanEdit() && vacancy.getAppliedCount() == 0 ? String.valueOf(vacancy.getAppliedCount()) :
                                !vacancy.isCanEdit() ? String.valueOf(vacancy.getRefCount()) : "");
    }

    /**
     * Public counts request. It sends the key from the arguments under "idenediKey", the vacancy
     * id and a fixed status of 1.
     */
    private void getCandidatesDashInfoPublic(int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("idenediKey", getArguments().getString("idendiKey_"));
        map.put("vacancyId", String.valueOf(id));
        map.put("status", String.valueOf(1));

        vacanciesManager.getCandidateDashInfoPublic(map, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                // Counts are applied only on HTTP 200 while the fragment is still attached.
                // Failures are ignored, so the previous counts stay on screen.
                if (response.code() == 200 && isAdded()) {

                    setupCounts(response.body());
                }
            }

            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the arguments, not the fields, to choose the public or signed-in counts endpoint, so
     * the arguments must be non-null.
     */
    public void loadCounts() {
        if (getArguments().getBoolean("userNotLink")) {
            getCandidatesDashInfoPublic(getArguments().getInt("vacancyId"));
        } else {
            getCandidatesDashInfo(getArguments().getInt("vacancyId"));
        }
    }


    /**
     * Writes all four counts. The bottom summary is shown when at least one count is above zero
     * and is never hidden here, so once shown it stays visible across reloads. Four zeros leave
     * its visibility unchanged.
     */
    private void setupCounts(CandidateCounts body) {
        sourcedCount.setText(String.valueOf(body.getAppliedCandidatesCount()));
        suggestedCount.setText(String.valueOf(body.getSuggestedCandidatesCount()));
        potentialCount.setText(String.valueOf(body.getPotentialCandidatesCount()));
        allCount.setText(String.valueOf(body.getAllCandidatesCount()));
        if (body.getAppliedCandidatesCount() > 0 || body.getSuggestedCandidatesCount() > 0 || body.getPotentialCandidatesCount() > 0 || body.getAllCandidatesCount() > 0) {
            bottomSummeryLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Signed-in counts request, keyed only by the vacancy id.
     */
    private void getCandidatesDashInfo(int vacancyId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vacancyId", vacancyId);
        vacanciesManager.getCandidateCounts(map, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                if (response.code() == 200 && isAdded()) {

                    setupCounts(response.body());
                }
            }

            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the switch's current state for the loaded vacancy. The response is ignored, so the
     * switch does not revert if the server rejects the change.
     */
    private void enableDisableAutoSuggest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("vacancyId", mVacancyDetails.getVacancyId());
        map.put("vacancyEnableAutoSuggestion", autoSuggestion.isChecked());
        vacanciesManager.enableDisableAutoSuggest(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the details URL. For id 42 it ends in "api/vacancy/details/42"; with userNotLink and
     * key k it ends in "api/vacancy/details/42/k".
     */
    private void getVacancyDetails(int vacancyId) {
        String url = RestConstants.BASE_URL + "api/vacancy/details/";
        String _url = url + vacancyId;
        if (userNotLink) {
            _url = _url + "/" + idendiKey;
        }
        vacanciesManager.getVacancyDetails(_url, new Callback<VacancyDetails>() {
            @Override
            public void onResponse(Call<VacancyDetails> call, Response<VacancyDetails> response) {
                // Skips responses that arrive after detach or that have no body. Both cases leave
                // the loader showing.
                if (isAdded() && response.body() != null) {
                    mVacancyDetails = response.body();
                    // Signed-in, non-public viewers always load counts. Link users load them only
                    // when the vacancy has referrals. A public viewer without userNotLink never
                    // loads them. Each re-fetch reloads the counts as well.
                    if (!isPublic && !userNotLink) {
                        loadCounts();
                    } else if (userNotLink && mVacancyDetails.getRefCount() > 0) {
                        loadCounts();
                    }

                    // Passes the same object as mVacancyDetails, so inside setVacancyInfo both
                    // names refer to one response.
                    setVacancyInfo(mVacancyDetails);
                }
            }

            @Override
            public void onFailure(Call<VacancyDetails> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Redraws every field from a details response and swaps the loader for the content. Click
     * handlers set here capture this response, so each reload registers them again.
     */
    private void setVacancyInfo(VacancyDetails vacancy) {
        selectedDate = vacancy.getStartDateAsCalender();

        // The individual setEnabled(true) calls below run after this group call, so their state is
        // the one applied last.
        Util.enableDisableViewGroup(vacancyDetailsHolder, R.id.linear_bottom_summery, false);

        moreOptions.setEnabled(true);
        shareLink.setEnabled(true);
        responsibility.setEnabled(true);
        vacancyResponisibility.setEnabled(true);
        applyForVacancy.setEnabled(true);

        location.setEnabled(false);
        moreLocations.setEnabled(true);

        // Only admins can use the auto-suggest switch and the status card; everyone else sees them
        // disabled.
        if (sharedPreferanceManager.isAdmin()) {
            autoSuggestion.setEnabled(true);
            vacancyStatusCard.setEnabled(true);
            vacancyStatusTv.setEnabled(true);
        } else {
            autoSuggestion.setEnabled(false);
            vacancyStatusCard.setEnabled(false);
            vacancyStatusTv.setEnabled(false);
        }

        createdOn.setText(mVacancyDetails.getVacancyCreatedOn());

        vacancyStatusTv.setText(mVacancyDetails.getVacancyStatus());
        // Can fire the switch listener, and with it an enable/disable request, when the loaded
        // value differs from the switch's current state.
        autoSuggestion.setChecked(vacancy.isVacancyEnableAutoSuggestion());

        // The description is shown collapsed with a "[...]" marker. Each tap resets the full
        // capitalized text, flips the flag and reapplies the helper with 1000 or 5.
        if (!TextUtils.isEmpty(vacancy.getDescription())) {
            vacancyResponisibility.setText(HigherTextUtil.capitalize(vacancy.getDescription()));
            vacancyResponisibility.setEnabled(true);
            HigherTextUtil.applyCustomEllipsizeSpanningWithExpandCollapse(5, "  [...]", vacancyResponisibility, false, "", 1, getActivity());
            vacancyResponisibility.setOnClickListener(v -> {
                vacancyResponisibility.setText(HigherTextUtil.capitalize(vacancy.getDescription()));
                isDetailsExpanded = !isDetailsExpanded;
                HigherTextUtil.applyCustomEllipsizeSpanningWithExpandCollapse(isDetailsExpanded ? 1000 : 5, " [...]", vacancyResponisibility, false, "", 1, getActivity());
            });

        } else {
            vacancyResponisibility.setText(getString(R.string.no_description));
        }

        if (vacancy != null) {
            startDate.setText(mVacancyDetails.getFormatedStartDate() != null ? mVacancyDetails.getFormatedStartDate() : getString(R.string.not_spisified));
            vacancyName.setText(vacancy.getName());

            // Shows the first location and a "+N" badge for the rest; three locations give the
            // first name and "  +2". locationsText collects " A, B, C," and the last character is
            // cut, leaving " A, B, C" for the popup. An empty list leaves it as "".
            String locationsText = "";
            if (vacancy.getLocations().size() > 0) {
                location.setText(vacancy.getLocations().get(0).getLocationName());
                if (vacancy.getLocations().size() > 1) {
                    String localLocations = vacancy.getLocations().size() > 1 ? "  +" + (vacancy.getLocations().size() - 1) : "";
                    moreLocations.setText(localLocations);
                    moreLocations.setVisibility(View.VISIBLE);
                } else {
                    moreLocations.setVisibility(View.GONE);
                }
                // This loop variable hides the location field only inside the loop.
                for (VacancyLocation location : vacancy.getLocations()) {
                    locationsText += " " + location.getLocationName() + ",";
                }
                locationsText = locationsText.substring(0, locationsText.length() - 1);
            } else {
                location.setText(getString(R.string.not_spisified));
                moreLocations.setVisibility(View.GONE);
            }
            // Copied into a final local so the click listener below can capture it.
            final String finalLocations = locationsText;

            moreLocations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDailog alertDailog = new AlertDailog(getActivity());
                    alertDailog.setDialogListener(new DialogListener() {
                        @Override
                        public void onPositiveClicked() {
                            alertDailog.dismiss();
                        }

                        @Override
                        public void onNegativeClicked() {

                        }
                    });
                    // Title, message and type are applied after show().
                    alertDailog.show();
                    alertDailog.setAlertTitle("Locations:");
                    alertDailog.setMessage(finalLocations);
                    alertDailog.setAlertType(AlertDailog.TYPE_MESSAGE);
                }
            });
            String experienceRange;
            // A minimum of zero or more and a maximum above zero are required.
            // DecimalFormat("#.#") keeps at most one decimal and drops a trailing zero, so 1.5 and
            // 3 display as "1.5 - 3 Years".
            if (vacancy.getExperienceRange() != null) {
                if ((vacancy.getExperienceRange().getMinimumExperience() == 0 || vacancy.getExperienceRange().getMinimumExperience() > 0) && vacancy.getExperienceRange().getMaximumExperience() > 0) {
                    DecimalFormat df = new DecimalFormat("#.#");
                    experienceRange = df.format(vacancy.getExperienceRange().getMinimumExperience()) + " - " + df.format(vacancy.getExperienceRange().getMaximumExperience()) + " Years";
                    workExperience.setText(experienceRange);
                } else {
                    workExperience.setText(getString(R.string.not_spisified));
                }
            } else {
                workExperience.setText(getString(R.string.not_spisified));
            }


            // Uses the same rule as experience. Admins and recruiters see "min - max symbol", e.g.
            // "1000 - 2000 $"; everyone else sees only the minimum, e.g. "1000 $". %s prints each
            // number in its default string form.
            if (vacancy.getSalaryRange() != null) {

                if ((vacancy.getSalaryRange().getMinimumSalary() == 0 || vacancy.getSalaryRange().getMinimumSalary() > 0) && vacancy.getSalaryRange().getMaximumSalary() > 0) {
                    if (sharedPreferanceManager.isAdmin() || sharedPreferanceManager.isRecruiter()) {
                        salaryRange.setText(String.format("%s - %s %s", vacancy.getSalaryRange().getMinimumSalary(), vacancy.getSalaryRange().getMaximumSalary(), vacancy.getSalaryCurrencySymbol()));
                    } else {
                        salaryRange.setText(String.format("%s %s", vacancy.getSalaryRange().getMinimumSalary(), vacancy.getSalaryCurrencySymbol()));
                    }
                } else {
                    salaryRange.setText(getString(R.string.not_spisified));
                }
            } else {
                salaryRange.setText(getString(R.string.not_spisified));
            }

            if (vacancy.getAdditionalBenefit() != null) {
                salaryAdditional.setText(vacancy.getAdditionalBenefit().getBenefitName());
            } else {
                salaryAdditional.setText(getString(R.string.not_spisified));
            }

            // getPositionLevel() and getEmploymentType() are dereferenced without a null check, so
            // the response must contain both objects. An id of 0 or below means not specified.
            if (vacancy.getPositionLevel().getLevelId() > 0) {
                positionLevel.setText(vacancy.getPositionLevel().getLevelName());
            } else {
                positionLevel.setText(getString(R.string.not_spisified));
            }

            if (vacancy.getEmploymentType().getId() > 0) {
                employmentType.setText(vacancy.getEmploymentType().getName());
            } else {
                employmentType.setText(getString(R.string.not_spisified));
            }

            // Zero or fewer openings is shown as not specified rather than "0".
            if (vacancy.getNumberOfVacancies() > 0) {
                numberOfVacancies.setText(String.valueOf(vacancy.getNumberOfVacancies()));
            } else {
                numberOfVacancies.setText(getString(R.string.not_spisified));
            }
            // Null and empty responsibilities both show not specified. Otherwise the text gets the
            // same collapse/expand tap behaviour as the description.
            if(vacancy.getResponsibilities() != null) {
                if (!vacancy.getResponsibilities().equals("")) {
                    responsibility.setText(HigherTextUtil.capitalize(vacancy.getResponsibilities()));
                    HigherTextUtil.applyCustomEllipsizeSpanningWithExpandCollapse(5, "  [...]", responsibility, false, "", 1, getActivity());
                    responsibility.setOnClickListener(v -> {
                        responsibility.setText(HigherTextUtil.capitalize(vacancy.getResponsibilities()));
                        isResponsibilityExpanded = !isResponsibilityExpanded;
                        HigherTextUtil.applyCustomEllipsizeSpanningWithExpandCollapse(isResponsibilityExpanded ? 1000 : 5, " [...]", responsibility, false, "", 1, getActivity());
                    });
                } else {
                    responsibility.setText(getString(R.string.not_spisified));
                }
            }else {
                responsibility.setText(getString(R.string.not_spisified));
            }

            // A null list and an empty list both show the "none" label. Otherwise the names are
            // copied into skillsList and rendered as tags.
            if(vacancy.getVacancySkills() != null) {
                noSkillsTv.setVisibility(View.GONE);
                if (vacancy.getVacancySkills().size() > 0) {
                    skillsList.clear();
                    for (int i = 0; i < vacancy.getVacancySkills().size(); i++) {
                        skillsList.add(vacancy.getVacancySkills().get(i).getSkillName());

                    }
                    setSkillsTags(skillsList);
                } else {
                    noSkillsTv.setVisibility(View.VISIBLE);
                }
            }else {
                noSkillsTv.setVisibility(View.VISIBLE);
            }
            // An empty list still installs an empty adapter, which replaces any list from an
            // earlier load. A null list leaves the previous adapter in place.
            if(vacancy.getLanguages() != null) {
                if (vacancy.getLanguages().size() == 0) {
                    noLanguagesTv.setVisibility(View.VISIBLE);
                } else
                    noLanguagesTv.setVisibility(View.GONE);
                setLanguageTags(vacancy.getLanguages());
            }else {
                noLanguagesTv.setVisibility(View.VISIBLE);
            }
        }
        // The content is revealed only after every field above has been filled.
        loadingDetails.setVisibility(View.GONE);
        vacancyDetailsScroll.setVisibility(View.VISIBLE);
        // Hands the current details and key to the copy-invitation screen; the listener is set
        // again on each load.
        shareLink.setOnClickListener(v -> {
            Bundle args = new Bundle();
            CopyVacancyInvitationFragment copyVacancyInvitationFragment = new CopyVacancyInvitationFragment();
            args.putParcelable("vacancyDetails", mVacancyDetails);
            args.putString("idendiKey_", idendiKey);
            addFragment(copyVacancyInvitationFragment, true, "Copy Link", args);
        });
        applyForVacancy.setOnClickListener(v -> {
            generateUrl();
        });
    }


    /**
     * Asks the server for an invite for this vacancy, using the key held by PublicData, and then
     * opens the signup page for it in an external viewer.
     */
    private void generateUrl() {
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.please_wait), null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("vacancyId", mVacancyId);
        map.put("key", PublicData.INSTANCE.getIdenediKey());
        vacanciesManager.generateInviteUrl(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                // The page opens 200 ms after the progress dialog is dismissed. isAdded is checked
                // inside the delayed runnable because the fragment can detach during the delay. A
                // null body, which Retrofit gives for error statuses, opens nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String responseurl = response.body();
                        if (responseurl == null || !isAdded()) {
                            return;
                        }
                        // The invitation key is the text after the last "/" of the returned
                        // string; a body ending in "/abc" gives "abc".
                        String invitationKey = responseurl.substring(responseurl.lastIndexOf("/")+1, responseurl.length());
                        String _vacancyUrl = RestConstants.WEB_URL + "/account/jobseeker/signup?vacancyId="+mVacancyId+"&invitationKey="+invitationKey;
                        // Collapses a doubled slash pair around v2 that the concatenation can
                        // produce into single slashes.
                        _vacancyUrl = _vacancyUrl.replace("//v2//","/v2/");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(_vacancyUrl));
                        Log.v("_vacancyUrl", _vacancyUrl);
                        startActivity(intent);
                    }
                }, 200);
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();

            }
        });
    }



    /**
     * Tags are generated 400 ms later from the skillsList field itself. A reload inside that
     * window changes the list that ends up rendered.
     */
    private void setSkillsTags(ArrayList<String> skills) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HigherTagsUtils.generateVacancyTags(skills, skillsTags);
            }
        }, 400);

    }

    /**
     * A new adapter is created on each load rather than updating the existing one.
     */
    private void setLanguageTags(ArrayList<VacancyLookups.VacancyLanguage> languages) {
        VacancyDetailsLanguagesAdapter adapter = new VacancyDetailsLanguagesAdapter(languages);
        languagesRecycleView.setAdapter(adapter);

    }

    /**
     * Mirrors each registered arrow by 180 degrees for Arabic; other languages leave them
     * unchanged.
     */
    private void rotateArrows() {
        if (Util.isArabicLanguage()) {
            for (int i = 0; i < arrows.size(); i++) {
                arrows.get(i).setRotation(180);
            }
        }
    }


    /**
     * Marks the loaded vacancy as read. On success it posts ReloadData so other subscribers
     * refresh; failures are ignored.
     */
    private void markVacancyAsRead(int vacancyId) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("vacancyId", mVacancyDetails.getVacancyId());
        vacanciesManager.markCandidateAsRead(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new ReloadData());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The cast assumes the host activity is VacancyMainActivity; it clears the subtitle when
     * leaving this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((VacancyMainActivity) getActivity()).setSubTitle(null);
    }

    /**
     * Offers "1" to "5" as option 1, preselects the current count, and handles the pick in
     * onOptionDialogClicked.
     */
    public void showOpeningDialog() {
        mOptionsDialog = new OptionsDialog(getActivity(), 1, 1);
        ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i < 6; i++)
            data.add(String.valueOf(i));
        mOptionsDialog.setTitle("Number of Opening");
        mOptionsDialog.setDataSource(data);
        mOptionsDialog.setSelectedId(mVacancyDetails.getNumberOfVacancies());
        mOptionsDialog.setOnOptionClickListener(this);
        mOptionsDialog.show();
    }


    /**
     * Builds the statuses with values 1 to 4 in array order: Active 1, Filled 2, OnHold 3,
     * Cancelled 4. They are offered as option 6 with the current status code preselected.
     */
    public void showStatusDialog() {
        mOptionsDialog = new OptionsDialog(getActivity(), 1, 6);
        Lookup lookup;
        ArrayList<Lookup> data = new ArrayList<>();
        String statusName[] = {"Active", "Filled", "OnHold", "Cancelled"};
        int StatusId = 1;
        for (String name : statusName) {
            lookup = new Lookup();
            lookup.setValue(StatusId++);
            lookup.setName(name);
            data.add(lookup);
        }
        mOptionsDialog.setTitle("Vacancy Status");
        mOptionsDialog.setDataSource(data);
        mOptionsDialog.setSelectedId(mVacancyDetails.getVacancyStatusCode());
        mOptionsDialog.setOnOptionClickListener(this);
        mOptionsDialog.show();
    }


    /**
     * The dialog opens at once with a loader, and the benefits list arrives asynchronously. The
     * current selection is set before the data is there. On failure nothing changes, so the loader
     * stays.
     */
    public void showAdditionalDialog() {
        mOptionsDialog = new OptionsDialog(getActivity(), 1, 5);
        mOptionsDialog.setTitle("Additional");
        mOptionsDialog.showLoader();
        vacanciesManager.getAdditionalBenifits(new Callback<ArrayList<VacancyLookups.AdditionalBenefit>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyLookups.AdditionalBenefit>> call, Response<ArrayList<VacancyLookups.AdditionalBenefit>> response) {
                mOptionsDialog.setDataSource(response.body());
                mOptionsDialog.hideLoader();
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyLookups.AdditionalBenefit>> call, Throwable t) {

            }
        });
        mOptionsDialog.setSelectedId(mVacancyDetails.getAdditionalBenefit().getAdditionalBenefitId());
        mOptionsDialog.setOnOptionClickListener(this);
        mOptionsDialog.show();
    }

    /**
     * Same pattern as the additional dialog, as option 3. The save button is revealed only once
     * the list has loaded.
     */
    public void showEmploymentTypeDialog() {
        mOptionsDialog = new OptionsDialog(getActivity(), 1, 3);
        mOptionsDialog.setTitle("Employment Type");
        mOptionsDialog.showLoader();
        vacanciesManager.getEmploymentType(new Callback<ArrayList<VacancyLookups.EmploymentType>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyLookups.EmploymentType>> call, Response<ArrayList<VacancyLookups.EmploymentType>> response) {
                mOptionsDialog.setDataSource(response.body());
                mOptionsDialog.hideLoader();
                mOptionsDialog.showSaveButton(true);
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyLookups.EmploymentType>> call, Throwable t) {

            }
        });
        mOptionsDialog.setSelectedId(mVacancyDetails.getEmploymentType().getId());
        mOptionsDialog.setOnOptionClickListener(this);
        mOptionsDialog.show();
    }

    /**
     * Same pattern as the employment dialog, as option 4, preselecting the current level id.
     */
    public void showPositionLevelDialog() {
        mOptionsDialog = new OptionsDialog(getActivity(), 1, 4);
        mOptionsDialog.setTitle("Position Level");
        mOptionsDialog.showLoader();
        vacanciesManager.getPositionLevels(new Callback<ArrayList<VacancyLookups.PositionLevel>>() {
            @Override
            public void onResponse(Call<ArrayList<VacancyLookups.PositionLevel>> call, Response<ArrayList<VacancyLookups.PositionLevel>> response) {
                mOptionsDialog.setDataSource(response.body());
                mOptionsDialog.hideLoader();
                mOptionsDialog.showSaveButton(true);
            }

            @Override
            public void onFailure(Call<ArrayList<VacancyLookups.PositionLevel>> call, Throwable t) {

            }
        });
        mOptionsDialog.setSelectedId(mVacancyDetails.getPositionLevel().getLevelId());
        mOptionsDialog.setOnOptionClickListener(this);
        mOptionsDialog.show();
    }

    /**
     * Disables the whole scroll tree, applies the shared 1000 ms debounce and opens the editor
     * with the current details. The editor re-enables the tree through onRequestReload after a
     * change, or through onFragmentBecomeVisible.
     */
    public void openAddExperience() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        AddWorkExperienceFragment addWorkExperienceFragment = new AddWorkExperienceFragment();
        addWorkExperienceFragment.setFragmentReloadListener(this);
        addWorkExperienceFragment.setFragmentStates(this);
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), addWorkExperienceFragment, true, "Work Experience", args);
    }

    /**
     * Same open pattern as openAddExperience, for the salary range editor.
     */
    public void openAddSalary() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        HigherAddSalaryRangeFragment addSalaryRangeFragment = new HigherAddSalaryRangeFragment();
        addSalaryRangeFragment.setFragmentReloadListener(this);
        addSalaryRangeFragment.setFragmentStates(this);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), addSalaryRangeFragment, true, "Salary Range", args);
    }

    /**
     * Same open pattern, for the responsibilities editor.
     */
    public void openAddResponsibility() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        AddResponsibilityFragment addResponsibilityFragment = new AddResponsibilityFragment();
        addResponsibilityFragment.setFragmentReloadListener(this);
        addResponsibilityFragment.setFragmentStates(this);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), addResponsibilityFragment, true, getString(R.string.responsibility), args);
    }

    /**
     * Same open pattern, for the comments editor.
     */
    public void openAddComments() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        VacancyAddCommentFragment addCommentsFragment = new VacancyAddCommentFragment();
        addCommentsFragment.setFragmentReloadListener(this);
        addCommentsFragment.setFragmentStates(this);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), addCommentsFragment, true, getString(R.string.comments), args);
    }

    /**
     * Same open pattern, for the location editor.
     */
    public void openVacancyLocation() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        VacancyLocationFragment vacancyLocationFragment = new VacancyLocationFragment();
        vacancyLocationFragment.setFragmentReloadListener(this);
        vacancyLocationFragment.setFragmentStates(this);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), vacancyLocationFragment, true, getString(R.string.location), args);
    }

    /**
     * Same open pattern, for the languages editor; the local variable name does not match the
     * screen it holds.
     */
    public void openVacancyLanguages() {
        enableDisableView(vacancyDetailsScroll, false);
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000L){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Bundle args = new Bundle();
        args.putParcelable("vacancyDetails", mVacancyDetails);
        HigherVacancyLanguageFragment vacancyLocationFragment = new HigherVacancyLanguageFragment();
        vacancyLocationFragment.setFragmentReloadListener(this);
        vacancyLocationFragment.setFragmentStates(this);
        FragmentUtils.addFragment(getActivity(), getActivity().getSupportFragmentManager(), vacancyLocationFragment, true, getString(R.string.languages), args);
    }

    // option ids: 1 openings, 3 employment type, 4 position level, 5 additional, 6 status
    @Override
    public void onOptionDialogClicked(int option, int optionItemID, Object Value) {
        if (mOptionsDialog != null) {
            mOptionsDialog.dismiss();
        }
        if (option == 1) {
            if (Integer.parseInt(Value.toString()) != mVacancyDetails.getNumberOfVacancies()) {
                mVacancyDetails.setNumberOfVacancies(Integer.parseInt(Value.toString()));
                updateVacancy(mVacancyDetails);
            } else
                ProgressDailog.dismiss();
        } else if (option == 3) {
            if (Integer.parseInt(Value.toString()) != mVacancyDetails.getEmploymentType().getId()) {
                mVacancyDetails.getEmploymentType().setId(Integer.parseInt(Value.toString()));
                updateVacancy(mVacancyDetails);
            } else
                ProgressDailog.dismiss();
        } else if (option == 4) {
            if (Integer.parseInt(Value.toString()) != mVacancyDetails.getPositionLevel().getLevelId()) {
                mVacancyDetails.getPositionLevel().setLevelId(Integer.parseInt(Value.toString()));
                updateVacancy(mVacancyDetails);
            } else
                ProgressDailog.dismiss();
        } else if (option == 5) {
            if (Integer.parseInt(Value.toString()) != mVacancyDetails.getAdditionalBenefit().getAdditionalBenefitId()) {
                mVacancyDetails.getAdditionalBenefit().setAdditionalBenefitId(Integer.parseInt(Value.toString()));
                updateVacancy(mVacancyDetails);
            } else
                ProgressDailog.dismiss();
        }
        // Status changes go through updateVacncyStatus instead of the full update; mVacancyDetails
        // already holds the new code before the request is sent.
        if (option == 6) {
            if (Integer.parseInt(Value.toString()) != mVacancyDetails.getVacancyStatusCode()) {
                mVacancyDetails.setVacancyStatusCode(Integer.parseInt(Value.toString()));
                updateVacncyStatus(Integer.parseInt(Value.toString()));
            } else
                ProgressDailog.dismiss();
        }
    }

    /**
     * Recursively sets the enabled state on the view and on every descendant inside ViewGroups.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Called when a dialog option is selected; it re-enables the scroll tree.
     */
    @Override
    public void onOptionDialogSelected(int option, boolean selected, OptionItem optionItem) {
        enableDisableView(vacancyDetailsScroll, true);
    }


    /**
     * Sends the full edited details. Any HTTP response, including an error status, notifies
     * fragmentReloadListener if one is set and triggers a re-fetch. A network failure only
     * dismisses the dialog, so the local edit stays in mVacancyDetails without a redraw.
     */
    private void updateVacancy(VacancyDetails vacancyDetails) {
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.update), getString(R.string.please_wait));
        vacanciesManager.updateVacancyDetails(vacancyDetails, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (fragmentReloadListener != null) {
                    fragmentReloadListener.onRequestReload();
                }
                ProgressDailog.dismiss();
                getVacancyDetails(mVacancyId);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();

            }
        });
    }

    /**
     * Formats the date as unpadded month/day/year; month index 0 and day 5 give "1/5/" followed by
     * the year. The Calendar keeps the current time of day. The label changes before the server
     * update is sent.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String serverTime = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.YEAR, year);

        selectedDate = calendar;
        startDate.setText(DateUtils.formatDate(serverTime, DateUtils.MONTH_NAME_DAY_YEAR));
        mVacancyDetails.setStartDate(serverTime);
        updateVacancy(mVacancyDetails);
    }

    /**
     * Called by editor and popup sub-screens after a change. It re-fetches the details and
     * re-enables the scroll tree.
     */
    @Override
    public void onRequestReload() {
        getVacancyDetails(mVacancyId);
        enableDisableView(vacancyDetailsScroll, true);
    }

    /**
     * Called when an editor closes without a change; it only re-enables the scroll tree.
     */
    @Override
    public void onFragmentBecomeVisible() {
        enableDisableView(vacancyDetailsScroll, true);
    }

    /**
     * Registering in onStart and unregistering in onStop keeps EventBus registration balanced
     * across visibility changes. greenrobot EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Filter 2 also marks the vacancy as read first. The fragment's own arguments bundle is
     * extended and reused as the candidate screen's arguments.
     */
    private void openCandidateFragment(int filterById) {
        // 2 is the potential candidates filter
        if (filterById == 2) {
            markVacancyAsRead(mVacancyDetails.getVacancyId());
        }
        Bundle bundle = this.getArguments();
        bundle.putInt("filterById", filterById);
        bundle.putInt("vacancyId", mVacancyId);
        bundle.putBoolean("canMove", mVacancyDetails.isCanMove());
        bundle.putString("vacancyName", mVacancyDetails.getName());

        HigherVacancyCandidatesFragment candidatesFragment = new HigherVacancyCandidatesFragment();
        String fragmentName = "Candidates";
        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), candidatesFragment, true, fragmentName, bundle);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the reload's view updates run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequireReload(ReloadVacancyDetails vacancyDetails) {
        getVacancyDetails(mVacancyId);
    }

    /**
     * Only the copy-invitation entry is made visible. Its sub-screen, like the edit screen, calls
     * back into onRequestReload. Returning false leaves the click unconsumed by this listener.
     */
    public void showOptionPopup(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.vacancy_details_option_popup, menu);
        MenuItem delete = menu.findItem(R.id.action_delete);
        MenuItem copyInvitation = menu.findItem(R.id.action_copy_invitation);
        MenuItem settings = menu.findItem(R.id.action_settings);
        MenuItem edit = menu.findItem(R.id.action_edit);
        edit.setVisible(false);
        settings.setVisible(false);
        delete.setVisible(false);
        copyInvitation.setVisible(true);
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            Bundle args = new Bundle();
            int itemId = item.getItemId();
            if (itemId == R.id.action_edit) {
                EditVacancyFragment editVacancyFragment = new EditVacancyFragment();
                editVacancyFragment.setFragmentReloadListener(() -> onRequestReload());
                args.putParcelable("vacancyDetails", mVacancyDetails);
                addFragment(editVacancyFragment, true, "Edit Vacancy", args);
            } else if (itemId == R.id.action_copy_invitation) {
                CopyVacancyInvitationFragment copyVacancyInvitationFragment = new CopyVacancyInvitationFragment();
                copyVacancyInvitationFragment.setFragmentReloadListener(() -> onRequestReload());
                args.putParcelable("vacancyDetails", mVacancyDetails);
                addFragment(copyVacancyInvitationFragment, true, "Copy Link", args);
            } else if (itemId == R.id.action_settings) {
                VacancySettingsFragment vacancySettingsFragment = new VacancySettingsFragment();
                args.putString("vacancyName", mVacancyDetails.getName());
                args.putString("VacancyOwner", mVacancyDetails.getOwnerName());
                Team team = new Team();
                team.setId(mVacancyDetails.getTeamId());
                team.setName(mVacancyDetails.getTeamName());
                args.putParcelable("Team", team);
                args.putParcelable("vacancy", mVacancyDetails);
                args.putInt("vacancyId", mVacancyDetails.getVacancyId());
                addFragment(vacancySettingsFragment, true, "Vacancy Settings", args);
            } else if (itemId == R.id.action_delete) {
                deleteConfirmation();
            }
            return false;
        });
    }


    /**
     * A confirm-type dialog; the positive button starts the delete request and then closes the
     * dialog.
     */
    private void deleteConfirmation() {
        AlertDailog alertDailog = new AlertDailog(getActivity());
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteVacancy();
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });
        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_vacancy));
        alertDailog.setMessage(Util.getString(R.string.delete_vacancy_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Deletes the loaded vacancy by id. On success it posts ReloadData for other screens and pops
     * this screen if it is still attached. Failures only dismiss the progress dialog.
     */
    private void performDeleteVacancy() {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> body = new HashMap<>();
        body.put("id", mVacancyDetails.getVacancyId());
        vacanciesManager.deleteVacancy(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new ReloadData());

                    if (isAdded()) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Clears the menu so this screen shows no toolbar items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Sends "StatusId" and "Id" and re-fetches only when the response is successful. Otherwise
     * mVacancyDetails keeps the new code until the next load.
     */
    private void updateVacncyStatus(int statusId) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> body = new HashMap<>();
        body.put("StatusId", statusId);
        body.put("Id", mVacancyDetails.getVacancyId());
        vacanciesManager.updateVacancyStatus(body, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.isSuccessful()) {
                    getVacancyDetails(mVacancyId);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }
}
