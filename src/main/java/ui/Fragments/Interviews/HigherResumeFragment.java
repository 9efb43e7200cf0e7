/*
 * Shows one candidate's resume and the actions a recruiter can take on that candidate for a
 * vacancy. The host must supply the arguments, because onActivityCreated reads them with no null
 * check. onCreateView binds the views. onActivityCreated then injects the managers, reads the
 * arguments and starts three independent requests: contacts, attachments and details. A successful
 * details response fills the header, tags, skills and section lists, hides the empty sections, and
 * works out the pipeline tab that decides which popup actions appear. The overflow action item is
 * created hidden in onCreateOptionsMenu and revealed once the tab is known; its popup opens other
 * fragments or calls the vacancy endpoints, which post EventBus reload events. A
 * ResumeReloadEvent, received while the fragment is registered between onStart and onDestroy,
 * reloads the details and the activity and evaluation counts.
 */
package ui.Fragments.Interviews;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import eventbus.ReloadCandidate;
import eventbus.ReloadVacancyDetails;
import eventbus.ResumeReloadEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import javax.inject.Inject;

import managers.SharedPreferanceManager;

import models.Attachement;
import models.Lookup;
import models.Tag;
import models.VacanciesModels.ResumeCount;
import models.VacanciesModels.VacancyCandidate;
import models.candidateModels.CandidateContact;
import models.candidateModels.CandidateDetails;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rest.InterviewManager;
import rest.ResumeManager;
import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.ResumeAdapters.EducationAdapter;
import ui.Adapters.ResumeAdapters.EmploymentHistoryAdapter;
import ui.Adapters.ResumeAdapters.LanguagesAdapter;
import ui.Adapters.ResumeAdapters.ReferancesAdapter;
import ui.Adapters.ResumeAdapters.ResumeContactsAdapter;
import ui.Adapters.ResumeJobApplicationsAdapter;
import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CircularImageView;
import ui.CustomViews.CustomTagView;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.FixRecyclerView;
import ui.CustomViews.FlowLayout;
import ui.CustomViews.Vac_NoInternetLayout;
import ui.Fragments.Attachements.AttachementsFragment;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Home.BaseFragment;
import ui.Fragments.Rates._RatingFragment;
import ui.Fragments.Settings.MoveStagesFragment;
import ui.Fragments.Settings.MoveStagesFragment.ACTION_TYPE;
import ui.Fragments.Settings.StageHistoryFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Vacancies.CloseReasonFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment;
import ui.Fragments.Vacancies.candiate.SendEmailFragment.ConnectType;
import ui.activities.VacancyMainActivity;

import utils.ConnectionDetector;
import utils.FragmentUtils;
import utils.HigherTagsUtils;
import utils.Util;

public class HigherResumeFragment extends BaseFragment {
    public static boolean requireReload;
    /**
     * Holds the latest details request returned by either details method; it is replaced on each
     * reload and is not assigned when the device is offline.
     */
    private Call<CandidateDetails> mCandidateDetailsCall;
    /**
     * Copied from the "CandidateEmail" argument and only forwarded to SendEmailFragment from the
     * popup.
     */
    private String candidateEmail;
    /**
     * The injected managers are null until App.getNetworkComponent().inject(this) runs in
     * onActivityCreated, so no request method may run before that call.
     */
    @Inject
    InterviewManager interviewManager;
    @Inject
    SharedPreferanceManager sharedPreferanceManager;
    RecyclerView resumeLanguages;
    RecyclerView contactsRecycle;
    CustomTextview employmentHistoryHeader;
    RecyclerView employmentHistoryRecycle, educationRecycle, referancesRecycle;
    @Inject
    ResumeManager resumeManager;
    LinearLayout topLayout;
    FixRecyclerView jobApplications;
    CustomTextview skillHeader;
    CustomTextview showJobApps;
    CustomTextview educationHeader;
    CustomTextview languagesHeader;
    CustomTextview referanceHeader;
    CustomTextview jobappCount;
    CustomTextview candidateName, candidateLocation;
    Vac_NoInternetLayout vacNoInternetLayout;
    LinearLayout interviewDetailsLayout;
    /**
     * Two fields of the same manager type are injected: vacancyManager is used only for the
     * contacts request, and vacanciesManager for the status-changing calls.
     */
    @Inject
    VacanciesManager vacanciesManager;
    @Inject
    VacanciesManager vacancyManager;
    CircularImageView candidateImage;
    CardView skillCardview, educationCardview, employmentCardview, languagesCardview, refranceCardview, attachementsCardView;
    TextView commentBt, rateBt;
    LinearLayout skillsLayout;
    ProgressBar loadingCandidateDetails;
    FlowLayout tagsLayout;
    /**
     * Stays null until a details request returns HTTP 200. The comment and rate buttons, onResume
     * and setUserVisibleHint all check it before use.
     */
    private CandidateDetails mCandidateDetails;
    private int vacancyId;
    private VacancyCandidate vacancyCandidate;
    private String vacancyName;
    private String mCandidateName;
    private int candidateId;
    /**
     * Read from the "jobAppStatusId" argument. It only decides the move mode in the popup: 0, 1 or
     * 2 give MOVE and any other value gives MOVE_CLOSE.
     */
    private int jobAppStatusId;
    /**
     * Read from the "JobApplicationId" argument. getCurrentTab matches it against the job
     * application lookups, and it is sent with the close-reason, move/close and revoke-handshake
     * actions.
     */
    private int jobAppId;
    /**
     * The menu last passed to onCreateOptionsMenu or onPrepareOptionsMenu. It stays null until the
     * menu is built, so every caller of createMoreOption checks it first.
     */
    private Menu menu_2;
    /**
     * Starts as the "tabId_" argument and may be overwritten by getCurrentTab. Values 1 to 4 each
     * select a set of popup items, and any other value leaves the menu resource's defaults.
     */
    private int tabId;
    /**
     * Read from the "idendiKey_" argument and sent with the resume count request.
     */
    private String idendiKey;
    /**
     * One-element array reset to zero each time the details are applied, before the tags are
     * rebuilt.
     */
    int[] totalWidth = new int[]{0};

    public HigherResumeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with no arguments. The caller must set them before it is attached,
     * because onActivityCreated and getDetails read getArguments() directly.
     */
    public static HigherResumeFragment newInstance() {

        HigherResumeFragment fragment = new HigherResumeFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Picks the public details endpoint when the "userNotLink" argument is true and the regular
     * one otherwise. candidateId must already be read from the arguments, which onActivityCreated
     * does before calling this.
     */
    private void getDetails() {
      if (getArguments().getBoolean("userNotLink")){
          getCandidateDetailsPublic(String.valueOf(candidateId));
      }else {
          getCandidateDetails(String.valueOf(candidateId));
      }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before the request methods below, which dereference the injected managers.
        App.getNetworkComponent().inject(this);

        changeToolBarCorner(getColor(R.color.colorWhite));
        // The attachments card stays hidden unless getResumeAttachements later receives a
        // non-empty list.
        attachementsCardView.setVisibility(View.GONE);
        if (isAdded()) {
            // The argument keys are case-sensitive and mixed in style ("CandidateEmail",
            // "JobApplicationId", "tabId_", "idendiKey_"), so a caller must use exactly these keys
            // or the defaults (0 or null) are used.
            vacancyId = getArguments().getInt("vacancyId");
            vacancyName = getArguments().getString("vacancyName");
            candidateEmail = getArguments().getString("CandidateEmail");
            mCandidateName = getArguments().getString("candidateName");
            candidateId = getArguments().getInt("candidateId");
            jobAppStatusId = getArguments().getInt("jobAppStatusId");
            jobAppId = getArguments().getInt("JobApplicationId");
            tabId = getArguments().getInt("tabId_");

            idendiKey = getArguments().getString("idendiKey_");

            vacancyCandidate = getArguments().getParcelable("Candidate");
            // These three requests run independently and their responses can arrive in any order.
            // Only the details response reveals the main layout.
            getCandidateContact();
            getResumeAttachements();
            getDetails();
            // Shows the name passed in right away; setCandidateDetails replaces it with the name
            // from the server once the details load.
            candidateName.setText(getArguments().getString("candidateName"));
            // Toggles the job applications list. When it is hidden, tapping shows it and the
            // button switches to "Close" with the close icon; otherwise tapping hides it again and
            // clears the icon. The starting visibility comes from the layout.
            showJobApps.setOnClickListener(view -> {
                if (jobApplications.getVisibility() == View.GONE) {
                    jobApplications.setVisibility(View.VISIBLE);
                    ContextCompat.getDrawable(getActivity(), R.drawable.higher_ic_close);
                    showJobApps.setText("Close");
                    showJobApps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.higher_ic_close, 0, 0, 0);
                } else {
                    showJobApps.setText("View Applications");
                    jobApplications.setVisibility(View.GONE);
                    showJobApps.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            });

            // Uses mCandidateDetails, which stays null until the details request succeeds, so a
            // tap before that is ignored.
            commentBt.setOnClickListener(view -> {
                if (mCandidateDetails == null) return;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("comments", mCandidateDetails.getComments());
                bundle.putInt("candidateId", mCandidateDetails.getId());
                bundle.putParcelable("Candidate", vacancyCandidate);
                bundle.putInt("vacancyId", vacancyId);
                bundle.putBoolean("userNotLink", getArguments().getBoolean("userNotLink"));
                bundle.putInt("JobApplicationId", getArguments().getInt("JobApplicationId"));
                bundle.putString("idendiKey_", getArguments().getString("idendiKey_"));
                HigherCommentsFragment commentsFragment = new HigherCommentsFragment();
                addFragment(commentsFragment, true, getString(R.string.activities), bundle);
            });
            rateBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCandidateDetails == null) return;
                    Bundle bundle = new Bundle();
                    // Passes a reversed copy, so the tag list held by mCandidateDetails keeps its
                    // order and every tap sends the same order.
                    ArrayList<Tag> rates = new ArrayList<>(mCandidateDetails.getTags());
                    Collections.reverse(rates);
                    bundle.putParcelableArrayList("rates", rates);
                    bundle.putInt("candidateId", mCandidateDetails.getId());
                    _RatingFragment ratingFragment = new _RatingFragment();
                    addFragment(ratingFragment, true, "Evaluations", bundle);
                }
            });
        }
    }

    /**
     * Fetches the activity and evaluation counts and writes them into the two action buttons. It
     * is called only from the reload event, and a failed request leaves the button labels as they
     * were.
     */
    private void getCounts() {
        resumeManager.getResumeCount(candidateId, idendiKey, new Callback<ResumeCount>() {
            @Override
            public void onResponse(Call<ResumeCount> call, Response<ResumeCount> response) {
                // getString and getContext need an attached fragment, so a response that arrives
                // after detachment or carries no body is dropped.
                if (isAdded() && response.body() != null) {
                    setButtonTextColor(getString(R.string.activities), "(" + response.body().getActivityCount() + ") ", commentBt);
                    setButtonTextColor("Evaulation", "(" + response.body().getEvaluationCount() + ") ", rateBt);
                }
            }

            @Override
            public void onFailure(Call<ResumeCount> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the resume's attachments and, when there is at least one, puts a new
     * AttachementsFragment into container_attachments through the activity's fragment manager.
     * Each call replaces whatever that container held; a failure leaves the card hidden.
     */
    private void getResumeAttachements() {

        interviewManager.getResumeAttachements(String.valueOf(candidateId), new Callback<ArrayList<Attachement>>() {
            @Override
            public void onResponse(Call<ArrayList<Attachement>> call, Response<ArrayList<Attachement>> response) {
                // Skipped after detachment, when getActivity() is null, and on a null body
                // (non-2xx response).
                if (isAdded() && response.body() != null && response.body().size() > 0) {
                    AttachementsFragment attachementsFragment = new AttachementsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("AttachementList", response.body());
                    bundle.putString("EntityType", AttachementsFragment.Companion.getRESUME_ENTITY());
                    attachementsFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_attachments, attachementsFragment).commit();
                    attachementsCardView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Attachement>> call, Throwable t) {

            }
        });
    }

    /**
     * Builds "text text2" and colours everything after the first part with the theme's primary
     * colour. For example, ("Evaulation", "(3) ") gives "Evaulation (3) ", and the span runs from
     * index 10, the separating space, to the end, so " (3) " is coloured.
     */
    private void setButtonTextColor(String text, String text2, TextView button) {

        Spannable span = new SpannableString(String.format("%s %s", text, text2));
        span.setSpan(new ForegroundColorSpan(Util.getAttrPrimaryColor(getContext())), text.length(), span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(span);

    }

    /**
     * Applies a loaded details object to the screen. getCurrentTab runs first so that the overflow
     * item can be revealed, then the header, tags, skills and each list section are filled. Each
     * call installs new adapters and layout managers, so a reload fully replaces the previous
     * lists.
     */
    private void setCandidateDetails(CandidateDetails candidateDetails) {
        if (isAdded()) {
            getCurrentTab(candidateDetails);

            // The count is shown as a plain number, and it comes from a separate field from the
            // job applications list bound further down.
            jobappCount.setText(String.valueOf(candidateDetails.getJobApplicationsCount()));
            candidateName.setText(candidateDetails.getName());
            candidateLocation.setText(candidateDetails.getLocation());
            if (candidateDetails != null) {

                // Keeps only each skill's name. Those names are then rendered as tags in
                // skillsLayout by HigherTagsUtils.
                List<String> skill = StreamSupport.stream(candidateDetails.getSkillValues()).map(s -> s.getName()).collect(Collectors.toList());
                HigherTagsUtils.generateResumeSkillssTags(getActivity(), skillsLayout, skill, null);

            }


            totalWidth[0] = 0;
            // An empty list hides the tags row and a non-empty one shows it; a null list leaves
            // its visibility as it was, while generateTags still clears it.
            if (candidateDetails.getSelectedTags() != null) {
                if (candidateDetails.getSelectedTags().size() == 0) {
                    tagsLayout.setVisibility(View.GONE);
                } else {
                    tagsLayout.setVisibility(View.VISIBLE);
                }
            }
            generateTags(tagsLayout, candidateDetails.getSelectedTags());

            // Each empty list hides its header, list and card. Nothing in this method sets those
            // views back to VISIBLE.
            if (candidateDetails.getSkillValues().size() == 0) {
                skillCardview.setVisibility(View.GONE);
                skillHeader.setVisibility(View.GONE);
            }
            if (candidateDetails.getPositionValues().size() == 0) {
                employmentHistoryRecycle.setVisibility(View.GONE);
                employmentHistoryHeader.setVisibility(View.GONE);
                employmentCardview.setVisibility(View.GONE);
            }
            if (candidateDetails.getEducationValues().size() == 0) {
                educationHeader.setVisibility(View.GONE);
                educationRecycle.setVisibility(View.GONE);
                educationCardview.setVisibility(View.GONE);
            }
            if (candidateDetails.getLanguageValues().size() == 0) {
                languagesHeader.setVisibility(View.GONE);
                resumeLanguages.setVisibility(View.GONE);
                languagesCardview.setVisibility(View.GONE);
            }
            if (candidateDetails.getReferenceChecks().size() == 0) {
                referanceHeader.setVisibility(View.GONE);
                referancesRecycle.setVisibility(View.GONE);
                refranceCardview.setVisibility(View.GONE);
            }

            // Every list gets its own vertical LinearLayoutManager and has its nested scrolling
            // turned off.
            employmentHistoryRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
            EmploymentHistoryAdapter adapter = new EmploymentHistoryAdapter();
            adapter.setmPosition(candidateDetails.getPositionValues());
            employmentHistoryRecycle.setAdapter(adapter);
            employmentHistoryRecycle.setNestedScrollingEnabled(false);

            jobApplications.setLayoutManager(new LinearLayoutManager(getContext()));
            // Uses the same job application list that getCurrentTab scans to find the current tab.
            ResumeJobApplicationsAdapter resumeJobApplicationsAdapter = new ResumeJobApplicationsAdapter(candidateDetails.getJobApplications());
            jobApplications.setAdapter(resumeJobApplicationsAdapter);
            jobApplications.setNestedScrollingEnabled(false);

            educationRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            EducationAdapter educationAdapter = new EducationAdapter();
            educationAdapter.setEducations(candidateDetails.getEducationValues());
            educationRecycle.setAdapter(educationAdapter);
            educationRecycle.setNestedScrollingEnabled(false);

            referancesRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            ReferancesAdapter referancesAdapter = new ReferancesAdapter();
            referancesAdapter.setReferances(candidateDetails.getReferenceChecks());
            referancesRecycle.setAdapter(referancesAdapter);
            referancesRecycle.setNestedScrollingEnabled(false);

            resumeLanguages.setLayoutManager(new LinearLayoutManager(getActivity()));
            LanguagesAdapter languagesAdapter = new LanguagesAdapter();
            languagesAdapter.setLanguages(candidateDetails.getLanguageValues());
            resumeLanguages.setAdapter(languagesAdapter);
            resumeLanguages.setNestedScrollingEnabled(false);
            // Only the layout manager is set here. The contacts adapter is attached by the
            // getCandidateContact callback, which may run before or after this.
            contactsRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            contactsRecycle.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Clears the layout and adds one read-only CustomTagView per tag whose name is not empty,
     * keeping the list order. A null list leaves the layout empty. requireContext needs an
     * attached fragment, which the isAdded check in setCandidateDetails ensures.
     */
    private void generateTags(FlowLayout flowLayout, ArrayList<Tag> selectedTags) {
        flowLayout.removeAllViews();
        flowLayout.requestLayout();
        if (selectedTags != null) {
            for (int i = 0; i < selectedTags.size(); i++) {

                Tag tag = selectedTags.get(i);
                if (!tag.getTagName().isEmpty()) {

                    CustomTagView customTagView = new CustomTagView(requireContext());
                    customTagView.hideDelete();
                    customTagView.setTitle(tag.getTagName());
                    flowLayout.addView(customTagView);
                }
            }
        }
    }

    /**
     * Finds the job application whose lookup value equals jobAppId and takes its group id as
     * tabId. The first match wins and the loop stops there. For example, with jobAppId 57 and
     * lookups (value 12, group 1) and (value 57, group 3), tabId becomes 3. With no match, tabId
     * keeps its argument value, and the menu item is revealed only if that value is non-zero.
     */
    private void getCurrentTab(CandidateDetails candidateDetails) {
        if (candidateDetails != null) {
            for (int i = 0; i < candidateDetails.getJobApplications().size(); i++) {
                Lookup lookup = candidateDetails.getJobApplications().get(i);
                if (jobAppId == lookup.getValue()) {
                    tabId = lookup.getGroupId();
                    if (menu_2 != null)
                        createMoreOption();
                    return;
                }
            }
            if (tabId != 0 && menu_2 != null)
                createMoreOption();
        }
    }

    // Reveals the overflow action item added in onCreateOptionsMenu
    private void createMoreOption() {
        // Id 1 is the item added in onCreateOptionsMenu. When vacancyId was 0 that item was never
        // added, findItem returns null and nothing happens.
        MenuItem item = menu_2.findItem(1);
        if (item != null)
            item.setVisible(true);
    }

    /**
     * Loads the details through the public endpoint. It sends the candidate id, the "idendiKey_"
     * argument and the "organizationId" argument in one map, whose keys go to the manager exactly
     * as written here.
     */
    private void getCandidateDetailsPublic(String candidateId) {
        if (ConnectionDetector.haveNetworkConnection()) {
            // Hides the content and shows the spinner until the response arrives; on failure the
            // spinner is hidden and the offline layout shown.
            interviewDetailsLayout.setVisibility(View.GONE);
            loadingCandidateDetails.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("candidateId", candidateId);
            map.put("idenediKey", getArguments().getString("idendiKey_"));
            map.put("orgId", getArguments().getString("organizationId"));
            mCandidateDetailsCall = interviewManager.getCandidateDetailsPublic(map, new Callback<CandidateDetails>() {
                @Override
                public void onResponse(Call<CandidateDetails> call, Response<CandidateDetails> response) {
                    if (isAdded()) {
                        loadingCandidateDetails.setVisibility(View.GONE);
                        // Only HTTP 200 fills and shows the content. Any other code leaves the
                        // content hidden, with the spinner gone and the offline layout hidden.
                        if (response.code() == 200) {
                            mCandidateDetails = response.body();
                            setCandidateDetails(mCandidateDetails);
                            interviewDetailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            response.errorBody().toString();
                        }
                        // A response of any code hides an offline layout shown by an earlier
                        // failure or offline check.
                        if (vacNoInternetLayout.getVisibility() == View.VISIBLE) {
                            vacNoInternetLayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<CandidateDetails> call, Throwable t) {
                    // Log.v throws on a null message, and getMessage() may be null for some
                    // Throwables, so the message is passed through String.valueOf.
                    Log.v("Error", String.valueOf(t.getMessage()));
                    if (isAdded()) {
                        loadingCandidateDetails.setVisibility(View.GONE);
                        vacNoInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With no connection, no request is made: the offline layout is shown and both the
            // content and the spinner are hidden.
            vacNoInternetLayout.setVisibility(View.VISIBLE);
            loadingCandidateDetails.setVisibility(View.GONE);
            interviewDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as getCandidateDetailsPublic, but the request is keyed only by the candidate id.
     */
    private void getCandidateDetails(String candidateId) {
        if (ConnectionDetector.haveNetworkConnection()) {
            interviewDetailsLayout.setVisibility(View.GONE);
            loadingCandidateDetails.setVisibility(View.VISIBLE);
            mCandidateDetailsCall = interviewManager.getCandidateDetails(candidateId, new Callback<CandidateDetails>() {
                @Override
                public void onResponse(Call<CandidateDetails> call, Response<CandidateDetails> response) {
                    if (isAdded()) {
                        loadingCandidateDetails.setVisibility(View.GONE);
                        if (response.code() == 200) {
                            mCandidateDetails = response.body();
                            setCandidateDetails(mCandidateDetails);
                            interviewDetailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            response.errorBody().toString();
                        }
                        if (vacNoInternetLayout.getVisibility() == View.VISIBLE) {
                            vacNoInternetLayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onFailure(Call<CandidateDetails> call, Throwable t) {
                    Log.v("Error", String.valueOf(t.getMessage()));
                    if (isAdded()) {
                        loadingCandidateDetails.setVisibility(View.GONE);
                        vacNoInternetLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            vacNoInternetLayout.setVisibility(View.VISIBLE);
            loadingCandidateDetails.setVisibility(View.GONE);
            interviewDetailsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the menu so that createMoreOption can find item 1 later, outside the menu
        // callbacks.
        menu_2 = menu;
    }

    /**
     * Clears any items already in the menu. When a vacancy is set, it adds a single always-shown
     * action item with id 1 whose view is a white-tinted overflow icon. The item starts hidden,
     * and getCurrentTab reveals it once the tab is known. Taps reach showOptionsPopup through the
     * view's own click listener, anchored to that view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        if (vacancyId != 0) {
            ImageView view = new ImageView(getActivity());
            // The padding values are raw pixels, not density-independent units.
            view.setPadding(15, 0, 15, 0);
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            view.setImageResource(R.mipmap.ic_more_vert_black_24dp);
            menu.add(0, 1, 0, null).setActionView(view).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.findItem(1).setVisible(false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsPopup(view);
                }
            });
        }
        menu_2 = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The overflow item's taps are handled by its action view's listener, so this only
        // delegates to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // Every view field is bound here, and onActivityCreated and the request callbacks use
        // them, so this must run before them.
        View view = inflater.inflate(R.layout.fragment_resume, container, false);

        employmentHistoryRecycle = view.findViewById(R.id.rc_employment_history);
        educationRecycle = view.findViewById(R.id.rc_resume_education);
        referancesRecycle = view.findViewById(R.id.rc_resume_referances);
        jobApplications = view.findViewById(R.id.rc_job_applications);
        resumeLanguages = view.findViewById(R.id.rc_resume_languages);
        contactsRecycle = view.findViewById(R.id.rc_contacts);
        skillsLayout = view.findViewById(R.id.ln_skills);
        candidateName = view.findViewById(R.id.tv_candidate_name);
        candidateLocation = view.findViewById(R.id.tv_candidate_location);
        skillHeader = view.findViewById(R.id.tv_skill_header);
        showJobApps = view.findViewById(R.id.tv_view_jobapps);


        skillCardview = view.findViewById(R.id.skills_cardview);
        educationCardview = view.findViewById(R.id.cardview_education);
        employmentCardview = view.findViewById(R.id.cardview_employment);
        languagesCardview = view.findViewById(R.id.cardview_languages);
        refranceCardview = view.findViewById(R.id.cardview_refrance);
        attachementsCardView = view.findViewById(R.id.cardview_attachements);


        employmentHistoryHeader = view.findViewById(R.id.tv_employment_history);
        educationHeader = view.findViewById(R.id.tv_education_header);
        languagesHeader = view.findViewById(R.id.tv_languages_header);
        referanceHeader = view.findViewById(R.id.tv_referances_header);
        jobappCount = view.findViewById(R.id.tv_jobapp_count);
        vacNoInternetLayout = view.findViewById(R.id.no_internet_layout);
        interviewDetailsLayout = view.findViewById(R.id.ln_resume_main_layout);


        tagsLayout = view.findViewById(R.id.linear_tags);


        topLayout = view.findViewById(R.id.top_layout);
        loadingCandidateDetails = view.findViewById(R.id.pb_loading_details);
        candidateImage = view.findViewById(R.id.cv_candidate_image);
        commentBt = view.findViewById(R.id.bt_comment_action);
        rateBt = view.findViewById(R.id.bt_rate_action);

        return view;
    }

    /**
     * When "userNotLink" is true the rate button is hidden; otherwise the top layout is made
     * visible.
     */
    private void showTopLayout() {
        if (getArguments().getBoolean("userNotLink")) {
            rateBt.setVisibility(View.GONE);
        } else
            topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * onCreateOptionsMenu recreates the overflow item as hidden, so re-running getCurrentTab here
     * reveals it again once details are loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            changeToolBarCorner(getColor(R.color.colorWhite));

        }
        if (mCandidateDetails != null) {
            getCurrentTab(mCandidateDetails);
        }
    }

    /**
     * Runs on the main thread, reloads the details and the counts, then removes any sticky copy of
     * this event so it is not delivered again to subscribers that register later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadResumeEvent(ResumeReloadEvent event) {

        getDetails();
        getCounts();


        ResumeReloadEvent stickyEvent = EventBus.getDefault().
                getStickyEvent(ResumeReloadEvent.class);


        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
    }

    /**
     * onStart can run many times over the fragment's life, and EventBus throws when an object is
     * registered twice, so registration is guarded. Unregistering happens only in onDestroy, so
     * events still arrive while the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads the contacts and, on HTTP 200, attaches an adapter over the returned list. The layout
     * manager for that list is set in setCandidateDetails. Failures are ignored.
     */
    private void getCandidateContact() {
        vacancyManager.getCandidateContacts(candidateId, new Callback<ArrayList<CandidateContact>>() {
            @Override
            public void onResponse(Call<ArrayList<CandidateContact>> call, Response<ArrayList<CandidateContact>> response) {
                if (response.code() == 200) {
                    ResumeContactsAdapter resumeContactsAdapter = new ResumeContactsAdapter(response.body());
                    contactsRecycle.setAdapter(resumeContactsAdapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CandidateContact>> call, Throwable t) {

            }
        });
    }


    /**
     * Inflates the candidate actions menu into a popup anchored at the overflow icon. Visibility
     * is set in layers: first by tabId (1 to 4), then the revoke item by handshake status, then
     * the tags item by role, which overrides the tab choice. The listener is attached after
     * show(), which is fine because taps arrive later on the main thread.
     */
    private void showOptionsPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.vacancy_suggested_candidate, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();

        MenuItem itemShortlist = menu.findItem(R.id.action_shortlist);
        MenuItem itemDisqualify = menu.findItem(R.id.action_disqualify);
        MenuItem itemTags = menu.findItem(R.id.action_tags);
        MenuItem itemHire = menu.findItem(R.id.action_hire);
        MenuItem itemRate = menu.findItem(R.id.action_rate);
        MenuItem itemLinkedInConnection = menu.findItem(R.id.action_comment);
        MenuItem backToSuggested = menu.findItem(R.id.action_back_to_suggested);
        menu.findItem(R.id.action_candidate_disengage);
        menu.findItem(R.id.action_disengage);
        MenuItem itemMoveStage = menu.findItem(R.id.action_move);
        MenuItem itemHistoryStage = menu.findItem(R.id.action_stage_history);
        MenuItem itemConnect = menu.findItem(R.id.action_connect);
        MenuItem itemClose = menu.findItem(R.id.action_close);
        MenuItem itemReOpen = menu.findItem(R.id.action_reopen);
        menu.findItem(R.id.action_linkedin_message);
        MenuItem itemRevokeHandShake = menu.findItem(R.id.action_revoke_handshake);

        // Hidden by default and shown only in tab 1 below.
        backToSuggested.setVisible(false);

        // Tab 1 offers back-to-suggested, disqualify and connect. Tab 2 adds shortlist and stage
        // history. Tabs 3 and 4 offer move and stage history, with close in tab 3 and reopen in
        // tab 4. Items not named in a branch keep the resource default.
        if (tabId == 1) {
            itemHire.setVisible(false);
            itemClose.setVisible(false);
            itemDisqualify.setVisible(true);
            itemShortlist.setVisible(false);
            itemTags.setVisible(true);
            itemRate.setVisible(false);
            itemLinkedInConnection.setVisible(true);
            itemHistoryStage.setVisible(false);
            itemConnect.setVisible(true);
            backToSuggested.setVisible(true);

        } else if (tabId == 2) {
            itemHire.setVisible(false);
            itemTags.setVisible(true);
            itemShortlist.setVisible(true);
            itemLinkedInConnection.setVisible(true);
            itemConnect.setVisible(true);
            itemDisqualify.setVisible(true);
            backToSuggested.setVisible(false);
            itemClose.setVisible(false);
            itemRate.setVisible(false);
            itemHistoryStage.setVisible(true);
        } else if (tabId == 3) {
            backToSuggested.setVisible(false);
            itemMoveStage.setVisible(true);
            itemShortlist.setVisible(false);
            itemTags.setVisible(true);

            itemClose.setVisible(true);
            itemRate.setVisible(false);
            itemConnect.setVisible(true);
            itemHistoryStage.setVisible(true);
            itemLinkedInConnection.setVisible(true);
        } else if (tabId == 4) {
            backToSuggested.setVisible(false);
            itemReOpen.setVisible(true);
            itemMoveStage.setVisible(true);
            itemShortlist.setVisible(false);
            itemTags.setVisible(true);
            itemClose.setVisible(false);
            itemRate.setVisible(false);
            itemConnect.setVisible(true);
            itemHistoryStage.setVisible(true);
            itemLinkedInConnection.setVisible(true);
        }

        // Revoke is shown only when the handshake status is exactly "Done". With no candidate
        // argument, the item keeps its resource default.
        if (vacancyCandidate != null) {
            if (vacancyCandidate.getHandshakeStatus() != null) {
                if (vacancyCandidate.getHandshakeStatus().equals("Done")) {
                    itemRevokeHandShake.setVisible(true);
                } else {
                    itemRevokeHandShake.setVisible(false);
                }
            } else {
                itemRevokeHandShake.setVisible(false);
            }
        }

        // Managing tags is offered only to users the preferences mark as allowed admin/recruiter
        // or as team members, whatever the tab.
        if (sharedPreferanceManager.isAllowedForAdminRecruter() || sharedPreferanceManager.isTeamMember()) {
            itemTags.setVisible(true);
        } else {
            itemTags.setVisible(false);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shortlist and disqualify open the close-reason screen. Hire, back to suggested,
                // disengage and reopen each send a fixed status code (5, 8, 4, 12) to
                // addCandidateToVacancy. The other items open other fragments with their arguments
                // in this bundle.
                Bundle bundle = new Bundle();
                if (item.getItemId() == R.id.action_shortlist) {
                    openReasonForClose(true);
                } else if (item.getItemId() == R.id.action_hire) {
                    addCandidateToVacancy(candidateId, 5);
                } else if (item.getItemId() == R.id.action_disqualify) {
                    openReasonForClose(false);
                } else if (item.getItemId() == R.id.action_back_to_suggested) {
                    addCandidateToVacancy(candidateId, 8);
                } else if (item.getItemId() == R.id.action_disengage) {
                    addCandidateToVacancy(candidateId, 4);
                } else if (item.getItemId() == R.id.action_reopen) {
                    addCandidateToVacancy(candidateId, 12);
                } else if (item.getItemId() == R.id.action_revoke_handshake) {
                    revokeHandShake(jobAppId);
                } else if (item.getItemId() == R.id.action_comment) {
                    bundle.putParcelableArrayList("comments", new ArrayList<>());
                    bundle.putInt("candidateId", candidateId);
                    bundle.putParcelable("Candidate", vacancyCandidate);
                    HigherCommentsFragment commentsFragment = new HigherCommentsFragment();
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), commentsFragment, true, HigherResumeFragment.this.getString(R.string.activities), bundle);
                } else if (item.getItemId() == R.id.action_move || item.getItemId() == R.id.action_close) {
                    if (item.getItemId() == R.id.action_move) {
                        // Job application statuses 0 to 2 open the screen in plain move mode, and
                        // any other status opens it in move-and-close mode. For example, status 5
                        // gives MOVE_CLOSE.
                        if (jobAppStatusId == 0 || jobAppStatusId == 1 || jobAppStatusId == 2)
                            bundle.putSerializable("MoveType", ACTION_TYPE.MOVE);
                        else
                            bundle.putSerializable("MoveType", ACTION_TYPE.MOVE_CLOSE);
                    } else {
                        bundle.putSerializable("MoveType", ACTION_TYPE.CLOSE);
                    }
                    bundle.putInt("candidateId", candidateId);
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putInt("JobApplicationId", jobAppId);
                    bundle.putParcelable("Candidate", vacancyCandidate);

                    MoveStagesFragment moveStagesFragment = new MoveStagesFragment();
                    // The screen title follows the item tapped: "Move" for move and "Close as" for
                    // close.
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), moveStagesFragment, true, item.getItemId() == R.id.action_move ? "Move" : "Close as", bundle);
                } else if (item.getItemId() == R.id.action_stage_history) {
                    bundle.putInt("candidateId", candidateId);
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putString("vacancyName", vacancyName);
                    StageHistoryFragment stageFragment = new StageHistoryFragment();
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), stageFragment, true, mCandidateName, bundle);
                } else if (item.getItemId() == R.id.action_rate) {
                    bundle.putParcelableArrayList("rates", new ArrayList<>());
                    bundle.putInt("candidateId", candidateId);
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putString("vacancyName", "Test");
                    _RatingFragment ratingFragment = new _RatingFragment();
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), ratingFragment, true, getString(R.string.evaluation), bundle);
                } else if (item.getItemId() == R.id.action_tags) {
                    // Uses its own bundle and passes an empty tag list; only the vacancy and
                    // candidate ids identify what to edit.
                    ManageTagsFragment fragment = new ManageTagsFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("TagsList", new ArrayList<>());
                    bundle1.putInt("vacancyId", vacancyId);
                    bundle1.putInt("candidateId", candidateId);
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), fragment, true, getString(R.string.manage_tags), bundle1);
                } else if (item.getItemId() == R.id.action_email || item.getItemId() == R.id.action_linkedin_message) {
                    SendEmailFragment sendEmailFragment = new SendEmailFragment();
                    // The item id picks the connect type, and its integer value is passed as
                    // "EntityType".
                    ConnectType type = item.getItemId() == R.id.action_email ? ConnectType.EMAIL : ConnectType.LINKEDIN;
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putString("CandidateEmail", candidateEmail);
                    bundle.putInt("candidateId", candidateId);
                    bundle.putString("candidateName", mCandidateName);
                    bundle.putInt("EntityType", type.getValue());
                    FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), sendEmailFragment, true, item.getItemId() == R.id.action_email ? getString(R.string.send_email) : "LinkedIn Message", bundle);
                }
                // Every item, including ones matched by no branch, is reported as handled.
                return true;
            }
        });
    }

    /**
     * Shows a blocking progress dialog and sends the job application id with
     * "isCandidateInterested" set to false. The dialog is dismissed on every outcome. On HTTP 200,
     * ReloadCandidate is posted sticky, so subscribers that register later still receive it, while
     * ReloadVacancyDetails goes only to current subscribers.
     */
    private void revokeHandShake(int jobAppId) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        params.put("isCandidateInterested", false);
        params.put("jobApplicationId", jobAppId);
        vacanciesManager.revokeHandShake(params, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    EventBus.getDefault().postSticky(new ReloadCandidate());
                    EventBus.getDefault().post(new ReloadVacancyDetails());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * When the fragment becomes visible, it waits 500 ms on the current thread's looper, then
     * re-applies the tab so the overflow item is revealed. Nothing happens if the details or the
     * menu are not ready by then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCandidateDetails != null) {
                        if (menu_2 != null) {
                            getCurrentTab(mCandidateDetails);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * The two flags are always opposite, so the close-reason screen gets exactly one of shortlist
     * or disqualify. The bundle is set as the fragment's arguments and also passed to addFragment.
     */
    private void openReasonForClose(boolean isShortlist) {
        CloseReasonFragment closeReasonFragment = new CloseReasonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("vacancyId", vacancyId);
        bundle.putBoolean("isShortlist", isShortlist);
        bundle.putBoolean("isDisqualify", !isShortlist);
        bundle.putInt("candidateId", candidateId);
        bundle.putInt("JobApplicationId", jobAppId);
        closeReasonFragment.setArguments(bundle);
        addFragment(closeReasonFragment, true, getString(R.string.actions), bundle);
    }

    /**
     * Marks the candidate as suggested for this vacancy. The host activity must be a
     * VacancyMainActivity because of the cast. A toast appears only on HTTP 200, and no reload
     * event is posted.
     */
    private void backToSuggested(int candidateId) {
        ProgressDailog.showProgressDailog((VacancyMainActivity) getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        params.put("potentialCandidateId", candidateId);
        params.put("vacancyId", vacancyId);
        vacanciesManager.markAsSuggested(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    Toast.makeText(getActivity(), "Operation done successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Sends the candidate, this fragment's vacancy and a status code. On HTTP 200 it shows a toast
     * and posts both reload events non-sticky, so only subscribers registered at that moment
     * receive them; other codes and failures only close the dialog.
     */
    private void addCandidateToVacancy(int candidateId, int action) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        params.put("PotentialCandidateId", candidateId);
        params.put("VacancyId", vacancyId);
        params.put("Status", action);
        vacanciesManager.addCandidateToVacancy(params, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                if (response.code() == 200) {
                    Toast.makeText(getActivity(), "Operation done successfully", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ReloadCandidate());
                    EventBus.getDefault().post(new ReloadVacancyDetails());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Sets status 2 for the vacancy passed in, which shadows the field, but uses the candidate id
     * stored in the fragment. ReloadCandidate is posted on every response, whatever its code.
     */
    public void shortlistCandidateToVacancy(int vacancyId) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Object> params = new HashMap<>();
        params.put("PotentialCandidateId", candidateId);
        params.put("VacancyId", vacancyId);
        params.put("Status", 2);
        vacanciesManager.addCandidateToVacancy(params, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                EventBus.getDefault().post(new ReloadCandidate());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                t.printStackTrace();
                ProgressDailog.dismiss();
            }
        });
    }

    /**
     * Posts ReloadCandidate on any response, whatever its code, and a failure only closes the
     * progress dialog.
     */
    private void disqualifyCandidate(int candidateId) {
        ProgressDailog.showProgressDailog(getActivity(), null, getString(R.string.please_wait));
        HashMap<String, Integer> params = new HashMap<>();
        params.put("PotentialCandidateId", candidateId);
        params.put("VacancyId", vacancyId);
        vacanciesManager.disqualifyCandidate(params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                EventBus.getDefault().post(new ReloadCandidate());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressDailog.dismiss();
            }
        });
    }
}
