/*
 * Shows one deliverable's detail screen: a header with its ID and status, four tabs, and a toolbar
 * menu of actions that change its status or sprint through ProjectAPI. onCreateView builds a
 * main-looper Handler, fetches the latest deliverable and registers the handler with the
 * application in GetSSToken. Menu choices either call DeliverableActions at once or record
 * action_selected and open a sprint picker or confirm sheet, whose result comes back through the
 * handler and is turned into a request. After a successful action the deliverable is fetched again
 * and an EventBus message asks other screens to reload; a sprint change is sent as a remove
 * followed by a commit.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.AllProjectBugsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllRequirementsAdditionalFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.ResponseDeliverableDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDelivareablesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that owns the deliverable detail view, its header, tab bar, action menus and the
 * network calls that change the deliverable.
 */
public class DeliverableMainDetailFragment extends Fragment {

    /**
     * Created on the main looper in onCreateView and handed to pickers, confirm sheets and the
     * application, so their results arrive on the UI thread.
     */
    Handler mHandler;
    ProjectsDAO mProject;
    ProjectsRequirementsDAO mRequirement;
    /**
     * Starts from the fragment arguments and is replaced by the server copy after each successful
     * detail fetch, so later actions use fresh IDs and status.
     */
    MyDeliverablesDAO mDeliverable;
    /**
     * Holds the views found in v_globale; it is built once per inflation and every UI method
     * assumes it is set.
     */
    ViewHolder holder;
    /**
     * Cached root view; when onCreateView runs again it is returned as is instead of inflating a
     * new layout.
     */
    View v_globale = null;
    /**
     * Fragment received through the handler and shown by the Activities tab; while it is null that
     * tab shows nothing new.
     */
    Fragment activity_fragment = null;
    /**
     * Records which menu choice opened the sprint picker ("commit", "commit_to_another" or
     * "Replan") so the handler knows what to do with the picked sprint.
     */
    String action_selected = "";
    /**
     * Target sprint for the second step of a sprint change; it is read after the remove call
     * succeeds, so it must be set before that call is made.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint = null;

    /**
     * Builds an instance with a ProjectUserDAO stored in the arguments under
     * ProjectUserDAO.BUNDLE_KEY.
     */
    public static DeliverableMainDetailFragment newInstance(ProjectUserDAO mDao) {
        DeliverableMainDetailFragment mAddDeliverableFragment = new DeliverableMainDetailFragment();
        Bundle mArgs = new Bundle();
        mArgs.putSerializable(ProjectUserDAO.BUNDLE_KEY, mDao);
        mAddDeliverableFragment.setArguments(mArgs);
        return mAddDeliverableFragment;
    }

    /**
     * Reads the project, requirement and deliverable from the arguments; any key that is absent
     * leaves its field null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirement = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
            mDeliverable = (MyDeliverablesDAO) getArguments().getSerializable(MyDeliverablesDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        try {
            // bContext is the activity used for resources, dialogs and Retrofit; it is set here
            // and not cleared when the view goes away.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }

        // Only one of the three casts below succeeds for a given message; the others throw
        // ClassCastException, which the empty catch blocks swallow, so the type of
        // inputMessage.obj picks the branch.
        mHandler = new Handler(Looper.getMainLooper()) {
            // The type of the message object decides which action is taken
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                // A SprintDelivareablesPostDAO arrives from a confirm sheet and already carries
                // its action, such as "remove" or "delete" set in the menus.
                try {
                    SprintDelivareablesPostDAO obj = (SprintDelivareablesPostDAO) inputMessage.obj;
                    if (obj != null) {
                        DeliverableActions(obj, obj.getAction());
                    }
                } catch (Exception ex) {

                }
                // A ProjectsSprintDAO is a sprint chosen in the picker, and action_selected
                // decides what is sent for it.
                try {
                    ProjectsSprintDAO obj = (ProjectsSprintDAO) inputMessage.obj;
                    if (obj != null) {
                        // Plain commit: the request holds the picked sprint and a one-element list
                        // with this deliverable's ID.
                        if (action_selected.equals("commit")) {
                            SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                            mSubmitSpi.setSprintId(obj.getSprintId());
                            List<Integer> tList = new ArrayList<Integer>();
                            tList.add(mDeliverable.getDeliverableId());
                            mSubmitSpi.setDeliverableIds(tList);
                            DeliverableActions(mSubmitSpi, action_selected);
                        } else if (action_selected.equals("commit_to_another")) {
                            SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                            List<Integer> tList = new ArrayList<Integer>();
                            tList.add(mDeliverable.getDeliverableId());
                            mSubmitSpi.setDeliverableIds(tList);
                            mSubmitSpi.setSprintId(mDeliverable.getSprintId());
                            selectedSprintToAddToSprint = obj;
                            DeliverableActions(mSubmitSpi, action_selected);
                        } else if (action_selected.equals("Replan")) {
                            selectedSprintToAddToSprint = obj;
                            if (selectedSprintToAddToSprint.getSprintId() == mDeliverable.getSprintId()) {
                                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                                DeliverableActions(mAction, "reopen");
                            } else {
                                // action_selected is switched so the follow-up commit in
                                // DeliverableActions runs, just as when the change came from the
                                // menu.
                                action_selected = "commit_to_another";
                                SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                                List<Integer> tList = new ArrayList<Integer>();
                                tList.add(mDeliverable.getDeliverableId());
                                mSubmitSpi.setDeliverableIds(tList);
                                mSubmitSpi.setSprintId(mDeliverable.getSprintId());
                                DeliverableActions(mSubmitSpi, action_selected);
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                // Any Fragment posted here becomes the content of the Activities tab.
                try {
                    Fragment obj = (Fragment) inputMessage.obj;
                    if (obj != null) {
                        activity_fragment = obj;
                    }
                } catch (Exception ex) {

                }
            }
        };


        // On a second onCreateView the cached view is returned after rewiring the toolbar and
        // re-registering the handler; the details are not fetched again.
        if (v_globale != null) {
            SetUpToolbar();
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            GetSSToken();
            return v_globale;
        }
        // First inflation: views are looked up once, then the theme, toolbar, data fetch and tab
        // state are set in order.
        v_globale = inflater.inflate(R.layout.fragment_deliverable_main_detail, container, false);
        holder = new ViewHolder(v_globale);

        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Details are fetched only on Wi-Fi; otherwise the header keeps its layout values and the
        // detail tab is not filled, since ShowDetail is called from the fetch.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectDeliverableDetails();
        }
        // index starts at 0, so the Details tab is highlighted first.
        SetUpTabs();
        GetSSToken();
        // The Activities tab is visible only when the project offers it and the current user has
        // activities set up; if mProject is null the layout's own visibility stays.
        if (mProject != null) {
            if (mProject.isActivitiesTabAvailable()) {
                if (ProjectApplication.getInstance().getProjectUser().isActivitiesConfigrured()) {
                    holder.activity_tabs.setVisibility(View.VISIBLE);
                } else {
                    holder.activity_tabs.setVisibility(View.GONE);
                }
            } else {
                holder.activity_tabs.setVisibility(View.GONE);
            }
        }
        return v_globale;
    }

    /**
     * Applies the style to the activity theme and stores it in the static
     * ProjectConstants.ThemeId, so later views with a positive ThemeId apply it again; it does
     * nothing before bContext is set or while the fragment is not added.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Opens DeliverableDetailsFragment in the request_fragment container with the current project
     * and deliverable, so it shows whatever mDeliverable holds at call time.
     */
    private void ShowDetail() {
        DeliverableDetailsFragment mLViewFragment = new DeliverableDetailsFragment();
        Bundle mArgs = new Bundle();
        mArgs.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        mArgs.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, mDeliverable);
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mLViewFragment, mArgs, DeliverableMainDetailFragment.this, R.id.request_fragment);
    }

    /**
     * Opens AllRequirementsAdditionalFragment in the same container with the project and
     * deliverable.
     */
    private void ShowAdditionals() {
        Bundle mArgs = new Bundle();
        mArgs.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        mArgs.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, mDeliverable);
        AllRequirementsAdditionalFragment mLViewFragment = new AllRequirementsAdditionalFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mLViewFragment, mArgs, DeliverableMainDetailFragment.this, R.id.request_fragment);
    }

    /**
     * Opens the bug list in the tab container; the bug fragment gets project, requirement and
     * deliverable wrapped in one EntityBugCreateDAO.
     */
    private void ShowBugs() {
        AllProjectBugsFragment mLViewFragment = new AllProjectBugsFragment();
        EntityBugCreateDAO mParamDao = new EntityBugCreateDAO();
        Bundle mArgs = new Bundle();
        mParamDao.setmProject(mProject);
        mParamDao.setmRequirement(mRequirement);
        mParamDao.setmDeliverable(mDeliverable);
        // Marks the bug list as scoped to a deliverable rather than to the project or requirement
        // also passed in.
        mParamDao.setSelectioType("deliverable");
        mArgs.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, mParamDao);
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mLViewFragment, mArgs, DeliverableMainDetailFragment.this, R.id.request_fragment);
    }

    /**
     * Shows the stored activity fragment with no arguments; without one, a tap only moves the
     * highlight.
     */
    private void ShowActivities() {
        if (activity_fragment != null) {
            ProjectsShared.getInstance().AddSubFragmentWithBundle(activity_fragment, null, DeliverableMainDetailFragment.this, R.id.request_fragment);
        }
    }

    /**
     * Wires the toolbar and the tab row; it is called on every onCreateView, so the listeners are
     * attached again to the same views each time.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Deliverable Details");
        // The overflow button shows only when the user has the "deliv_detail_menu" access on this
        // project; INVISIBLE still keeps its space in the toolbar.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "deliv_detail_menu")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        } else {
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        // The icon is set even when the button is hidden, so granting access later only needs the
        // visibility change.
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v, mDeliverable);
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment, and is skipped when
                // the fragment is no longer added.
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        });

        // Each tab listener sets index, then repaints the tab row through SetUpTabs before loading
        // that tab's content.
        SetUpTabs();
        holder.detail_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 0;
                SetUpTabs();
                ShowDetail();
            }
        });
        holder.activity_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 1;
                SetUpTabs();
                ShowActivities();
            }
        });
        holder.bugs_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 2;
                SetUpTabs();
                ShowBugs();
            }
        });
        // The History tab only moves the highlight; no content fragment is loaded for it.
        holder.history_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 3;
                SetUpTabs();
            }
        });
    }


    /**
     * Resets all four tabs to gray with hidden underline bars, then marks the one given by index.
     */
    private void SetUpTabs() {

        holder.history_tab_bar.setVisibility(View.INVISIBLE);
        holder.history_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.details_tab_bar.setVisibility(View.INVISIBLE);
        holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.bugs_tab_bar.setVisibility(View.INVISIBLE);
        holder.bugs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.activity_tab_bar.setVisibility(View.INVISIBLE);
        holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        // index 0 to 3 maps to Details, Activities, Bugs and History; any other value leaves every
        // tab unmarked.
        if (index == 0) {
            holder.details_tab_bar.setVisibility(View.VISIBLE);
            holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 1) {
            holder.activity_tab_bar.setVisibility(View.VISIBLE);
            holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 2) {
            holder.bugs_tab_bar.setVisibility(View.VISIBLE);
            holder.bugs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 3) {
            holder.history_tab_bar.setVisibility(View.VISIBLE);
            holder.history_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Fills the header from mDeliverable and tints the status label's text and background to match
     * the status.
     */
    private void UpdateViewAccordingly() {
        if (mDeliverable != null) {
            // The header title is "DV" plus the ID, so deliverable 42 shows "DV42".
            holder.projectName.setText("DV" + mDeliverable.getDeliverableId());
            holder.projectStatusName.setText(mDeliverable.getDeliverableStatus());
            // New, Replanned and unknown statuses share one tint, Missed and Cancelled share
            // another; the match is case-sensitive, so "done" falls to default.
            switch (mDeliverable.getDeliverableStatus()) {
                case "New":
                    holder.projectStatusName.setTextColor(Color.parseColor("#aaadb8"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Planned":
                    holder.projectStatusName.setTextColor(Color.parseColor("#00aeef"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#00aeef"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Done":
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#a0da6c"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#a0da6c"));
                    break;
                case "Missed":
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#e21b24"));
                    break;
                case "Replanned":
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#aaadb8"));
                    break;
                case "Cancelled":
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#e21b24"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#e21b24"));
                    break;
                case "Closed":
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#f35d5d"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#f35d5d"));
                    break;
                default:
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#aaadb8"), PorterDuff.Mode.SRC_IN);
                    holder.projectStatusName.setTextColor(Color.parseColor("#aaadb8"));
                    break;
            }
        }
    }

    /**
     * Picks the progress drawable by band, then writes the value as text and sets the seek bar.
     */
    private void ProgressColor(int progressValue, TextView txt, SeekBar seek) {
        // Bands are 0 to 50, 51 to 70 and 71 to 100; 65 gets the middle drawable and "65 %", while
        // a value outside 0 to 100 keeps the old drawable but still sets text and progress.
        if (progressValue >= 0 && progressValue <= 50) {
            seek.setProgressDrawable(bContext.getResources()
                    .getDrawable(R.drawable.a_progress_0_50));
        } else if (progressValue >= 51 && progressValue <= 70) {
            seek.setProgressDrawable(bContext.getResources()
                    .getDrawable(R.drawable.a_progress_51_70));
        } else if (progressValue >= 71 && progressValue <= 100) {
            seek.setProgressDrawable(bContext.getResources()
                    .getDrawable(R.drawable.a_progress_71_100));
        }
        txt.setText(progressValue + " %");
        txt.setTextColor(Color.parseColor("#2b3443"));
        seek.setProgress(progressValue);
    }

    /**
     * The loader is a LinearLayout overlay shown for the length of each network call.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Cancels the detail request if one was started; action requests are not kept and cannot be
     * cancelled here.
     */
    public void ClosingView() {
        if (call_detail != null) {
            call_detail.cancel();
        }
    }

    /**
     * Retrofit instance from the last detail fetch; action calls build their own.
     */
    Retrofit retrofit = null;
    /**
     * Last detail request, kept so ClosingView can cancel it.
     */
    Call<ResponseDeliverableDetailResultDAO> call_detail = null;

    /**
     * Fetches the deliverable by ID; on success it replaces mDeliverable, refreshes the header and
     * reloads the Details tab, while a failure or empty body only hides the loader.
     */
    public void GetProjectDeliverableDetails() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI Api = retrofit.create(ProjectAPI.class);
            // Uses the deliverable ID from the arguments on the first call and from the last
            // server copy after that.
            call_detail = Api.GetDeliverableById(mDeliverable.getDeliverableId());
            call_detail.enqueue(new Callback<ResponseDeliverableDetailResultDAO>() {
                @Override
                public void onResponse(Call<ResponseDeliverableDetailResultDAO> call, Response<ResponseDeliverableDetailResultDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // A successful response without a result leaves the old deliverable and
                        // views unchanged.
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            mDeliverable = response.body().getResult();
                            UpdateViewAccordingly();
                            ShowDetail();
                        }
                    }

                }

                // Network failure or cancellation only stops the loader; no message is shown.
                @Override
                public void onFailure(Call<ResponseDeliverableDetailResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Fills the application's shared EventAppDAO with this deliverable's project, requirement and
     * deliverable IDs plus this fragment's handler, then posts it to the application handler.
     */
    public void GetSSToken() {
        EventAppDAO mBugckedDAO;
        mBugckedDAO = ProjectApplication.getInstance().getAppDAO();
        // If the application has no EventAppDAO or no handler, nothing is registered and this
        // fragment receives nothing through that path.
        if (mBugckedDAO != null) {
            mBugckedDAO.setEntityType("deliverable");
            mBugckedDAO.setEntityName(mProject.getProjectName());
            mBugckedDAO.setEntityId(mProject.getProjectId());
            if (mRequirement != null) {
                mBugckedDAO.setRequirementId("" + mRequirement.getRequirementId());
            }
            mBugckedDAO.setDeliverableId("" + mDeliverable.getDeliverableId());
            // Handing over mHandler lets whatever reads this DAO post results, such as a Fragment
            // for the Activities tab, back into this fragment.
            mBugckedDAO.setmHandler(mHandler);
            // The same DAO object is filled and sent each time, so the last fragment to call this
            // overwrites the values set by earlier ones.
            Handler mbHandler = ProjectApplication.getInstance().getmHandler();
            if (mbHandler != null) {
                Message msg = new Message();
                msg.obj = mBugckedDAO;
                mbHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the overflow popup: every choice is wired to its action, then only the items that fit
     * the current status are made visible.
     */
    private void ShowMenu(View v, MyDeliverablesDAO deliverable) {

        PopupMenu popup = new PopupMenu(bContext, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Direct actions send a body with just the deliverable ID and call
                // DeliverableActions at once; "new" moves it back to New.
                if (menuItem.getItemId() == R.id.commit_new) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    DeliverableActions(mAction, "new");
                } else if (menuItem.getItemId() == R.id.commit_to_sprint_commit) {
                    // Commit opens the sprint picker with no current sprint; the chosen sprint
                    // comes back through mHandler.
                    action_selected = "commit";
                    ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                    edit_dialog.SetHandler(mHandler, mProject, null);
                    edit_dialog.show();
                } else if (menuItem.getItemId() == R.id.commit_to_other_sprint) {
                    // The picker gets the current sprint as a ProjectsSprintDAO holding its ID and
                    // title, and the handler then runs a remove followed by a commit.
                    action_selected = "commit_to_another";
                    ProjectsSprintDAO mSprintItem = new ProjectsSprintDAO();
                    mSprintItem.setSprintId(mDeliverable.getSprintId());
                    mSprintItem.setTitle(mDeliverable.getSprintName());
                    ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                    edit_dialog.SetHandler(mHandler, mProject, mSprintItem);
                    edit_dialog.show();
                } else if (menuItem.getItemId() == R.id.action_remove) {
                    SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                    List<Integer> tList = new ArrayList<Integer>();
                    tList.add(mDeliverable.getDeliverableId());
                    mSubmitSpi.setDeliverableIds(tList);
                    mSubmitSpi.setSprintId(mDeliverable.getSprintId());
                    mSubmitSpi.setAction("remove");

                    // Nothing is sent until the user confirms in the sheet.
                    ConfirmDeleteFragmentBottomSheet edit_dialog1 = new ConfirmDeleteFragmentBottomSheet(bContext);
                    edit_dialog1.SetHandler(mHandler, "Remove",
                            "Are you sure you want to remove this? This action cannot be undone.",
                            "deliverable", "Remove", "Cancel", mSubmitSpi);
                    edit_dialog1.show();

                } else if (menuItem.getItemId() == R.id.action_delete) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    mAction.setAction("delete");

                    ConfirmDeleteFragmentBottomSheet edit_dialog1 = new ConfirmDeleteFragmentBottomSheet(bContext);
                    edit_dialog1.SetHandler(mHandler, "Delete",
                            "Are you sure you want to delete this? This action cannot be undone.",
                            "deliverable", "Delete", "Cancel", mAction);
                    edit_dialog1.show();
                } else if (menuItem.getItemId() == R.id.mark_as_done) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    DeliverableActions(mAction, "done");
                } else if (menuItem.getItemId() == R.id.mark_as_missed) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    DeliverableActions(mAction, "missed");
                } else if (menuItem.getItemId() == R.id.mark_as_plan) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    DeliverableActions(mAction, "reopen");
                } else if (menuItem.getItemId() == R.id.mark_as_replan) {
                    // Replan uses the same picker as a sprint change, but the handler reopens in
                    // place when the same sprint is picked.
                    action_selected = "Replan";
                    ProjectsSprintDAO mSprintItem = new ProjectsSprintDAO();
                    mSprintItem.setSprintId(mDeliverable.getSprintId());
                    mSprintItem.setTitle(mDeliverable.getSprintName());
                    ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                    edit_dialog.SetHandler(mHandler, mProject, mSprintItem);
                    edit_dialog.show();
                } else if (menuItem.getItemId() == R.id.action_cancel) {
                    SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                    mAction.setDeliverableId(mDeliverable.getDeliverableId());
                    DeliverableActions(mAction, "cancel");
                }
                // Returning false leaves the popup to handle the click as it would by default.
                return false;
            }
        });
        //adding menu from file
        popup.inflate(R.menu.project_deliverables_menu);

        // Show only the actions that fit the current status; replanned and deleted get none
        if (deliverable.getDeliverableStatus().toLowerCase().equals("new")) {
            if (popup.getMenu().findItem(R.id.commit_to_sprint_commit) != null) {
                popup.getMenu().findItem(R.id.commit_to_sprint_commit).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_cancel) != null) {
                popup.getMenu().findItem(R.id.action_cancel).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        } else if (deliverable.getDeliverableStatus().toLowerCase().equals("done")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_remove) != null) {
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);
            }
        } else if (deliverable.getDeliverableStatus().toLowerCase().equals("missed")) {
            if (popup.getMenu().findItem(R.id.mark_as_replan) != null) {
                popup.getMenu().findItem(R.id.mark_as_replan).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_remove) != null) {
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);
            }
        } else if (deliverable.getDeliverableStatus().toLowerCase().equals("planned")) {
            if (popup.getMenu().findItem(R.id.mark_as_done) != null) {
                popup.getMenu().findItem(R.id.mark_as_done).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.mark_as_missed) != null) {
                popup.getMenu().findItem(R.id.mark_as_missed).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.commit_to_other_sprint) != null) {
                popup.getMenu().findItem(R.id.commit_to_other_sprint).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_remove) != null) {
                popup.getMenu().findItem(R.id.action_remove).setVisible(true);
            }
        } else if (deliverable.getDeliverableStatus().toLowerCase().equals("cancelled")) {
            if (popup.getMenu().findItem(R.id.commit_new) != null) {
                popup.getMenu().findItem(R.id.commit_new).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(true);
            }
        }
        popup.show();

    }

    /**
     * Power menu dismissed after a click in onIconMenuItemClickListener; when it is null there is
     * nothing to dismiss.
     */
    CustomPowerMenu iconMenu = null;
    /**
     * Selected tab, 0 Details, 1 Activities, 2 Bugs, 3 History, read by SetUpTabs.
     */
    int index = 0;

    /**
     * Writes the action name and the body as JSON to the error log through ProjectsShared, without
     * any network call.
     */
    public void DeliverableActions_(SprintDelivareablesPostDAO mSubmitSpi, final String action) {
        ProjectsShared.getInstance().errorLogWrite(action, mSubmitSpi.toJson());
    }

    /**
     * Sends one change for the deliverable, chosen by the action name, and on success either runs
     * the commit step of a sprint change or fetches the details again and tells other screens to
     * reload.
     */
    public void DeliverableActions(SprintDelivareablesPostDAO mSubmitSpi, final String action) {
        StartLoader();
        try {
            ProjectAPI Api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            // Each action name maps to one endpoint; "missed" calls CancelDeliverable while
            // "cancel" calls CancelDeliverableNew, and "plan" and "reopen" share
            // ReopenDeliverable.
            if (action.equals("commit")) {
                call = Api.AddDeliverablesToSprint(mSubmitSpi);
            } else if (action.equals("done")) {
                call = Api.CompleteDeliverable(mSubmitSpi);
            } else if (action.equals("missed")) {
                call = Api.CancelDeliverable(mSubmitSpi);
            } else if (action.equals("reopen")) {
                call = Api.ReopenDeliverable(mSubmitSpi);
            } else if (action.equals("new")) {
                call = Api.BackToNew(mSubmitSpi);
            } else if (action.equals("remove")) {
                call = Api.RemoveDeliverablesFromSprint(mSubmitSpi);
            } else if (action.equals("commit_to_another")) {
                // A sprint change starts with the same remove call as "remove"; the commit to the
                // new sprint follows in onResponse.
                call = Api.RemoveDeliverablesFromSprint(mSubmitSpi);
            } else if (action.equals("cancel")) {
                call = Api.CancelDeliverableNew(mSubmitSpi);
            } else if (action.equals("delete")) {
                call = Api.DeleteDeliverable(mSubmitSpi);
            } else if (action.equals("plan")) {
                call = Api.ReopenDeliverable(mSubmitSpi);
            }
            // An action name not listed above leaves call null, so enqueue throws
            // NullPointerException, which the catch below turns into stopping the loader with no
            // request sent.
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Only the remove half of a sprint change ends here; the nested "commit"
                        // call then takes the other branch, which refreshes the screen.
                        if (action.equals("commit_to_another")) {
                            // Removed from the old sprint, now commit to the selected one
                            SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                            // Reads the sprint saved by the handler, so this needs
                            // selectedSprintToAddToSprint to be set before the remove was sent.
                            mSubmitSpi.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            List<Integer> tList = new ArrayList<Integer>();
                            tList.add(mDeliverable.getDeliverableId());
                            mSubmitSpi.setDeliverableIds(tList);
                            DeliverableActions(mSubmitSpi, "commit");
                        } else {
                            // Without Wi-Fi the change stays on the server but the screen is not
                            // refreshed and no reload message is posted.
                            if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                GetProjectDeliverableDetails();
                                EventMessage mMesaage = new EventMessage();
                                mMesaage.setReloadProjectSprintDeliverableList(true);
                                mMesaage.setReloadProjectBacklogList(true);
                                mMesaage.setReloadProjectplan(true);
                                EventBus.getDefault().post(mMesaage);
                            }
                        }
                    } else {
                        // Error bodies are passed to ProjectsShared.ErrorHandling with the
                        // activity; a non-success response with no error body is ignored.
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }
                }

                // Network failure only hides the loader, leaving the deliverable and the follow-up
                // commit as they were.
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Power-menu version of the overflow actions, matched by item title instead of menu ID; each
     * title starts the same flow as the popup item of the same meaning.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {

            // Titles are compared exactly, so a title with other wording or case matches no branch
            // and only dismisses the menu.
            if (item.getTitle().equals("Commit to Sprint")) {
                action_selected = "commit";
                ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                edit_dialog.SetHandler(mHandler, mProject, null);
                edit_dialog.show();
            } else if (item.getTitle().equals("Done")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                DeliverableActions(mAction, "done");
            } else if (item.getTitle().equals("Missed")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                DeliverableActions(mAction, "missed");
            } else if (item.getTitle().equals("Reopen")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                DeliverableActions(mAction, "reopen");
            } else if (item.getTitle().equals("New")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                DeliverableActions(mAction, "new");
            } else if (item.getTitle().equals("Remove Sprint")) {
                SprintDelivareablesPostDAO mSubmitSpi = new SprintDelivareablesPostDAO();
                List<Integer> tList = new ArrayList<Integer>();
                tList.add(mDeliverable.getDeliverableId());
                mSubmitSpi.setDeliverableIds(tList);
                mSubmitSpi.setSprintId(mDeliverable.getSprintId());
                mSubmitSpi.setAction("remove");

                ConfirmDeleteFragmentBottomSheet edit_dialog1 = new ConfirmDeleteFragmentBottomSheet(bContext);
                edit_dialog1.SetHandler(mHandler, "Remove",
                        "Are you sure you want to remove this? This action cannot be undone.",
                        "deliverable", "Remove", "Cancel", mSubmitSpi);
                edit_dialog1.show();

            } else if (item.getTitle().equals("Change Sprint")) {
                action_selected = "commit_to_another";
                ProjectsSprintDAO mSprintItem = new ProjectsSprintDAO();
                mSprintItem.setSprintId(mDeliverable.getSprintId());
                mSprintItem.setTitle(mDeliverable.getSprintName());
                ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                edit_dialog.SetHandler(mHandler, mProject, mSprintItem);
                edit_dialog.show();
            } else if (item.getTitle().equals("Replan")) {
                action_selected = "Replan";
                ProjectsSprintDAO mSprintItem = new ProjectsSprintDAO();
                mSprintItem.setSprintId(mDeliverable.getSprintId());
                mSprintItem.setTitle(mDeliverable.getSprintName());
                ProjectSprintSlectionOnlyFragmentBottomSheet edit_dialog = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                edit_dialog.SetHandler(mHandler, mProject, mSprintItem);
                edit_dialog.show();

            } else if (item.getTitle().equals("Cancel")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                DeliverableActions(mAction, "cancel");
            } else if (item.getTitle().equals("Delete")) {
                SprintDelivareablesPostDAO mAction = new SprintDelivareablesPostDAO();
                mAction.setDeliverableId(mDeliverable.getDeliverableId());
                mAction.setAction("delete");

                ConfirmDeleteFragmentBottomSheet edit_dialog1 = new ConfirmDeleteFragmentBottomSheet(bContext);
                edit_dialog1.SetHandler(mHandler, "Delete",
                        "Are you sure you want to delete this? This action cannot be undone.",
                        "deliverable", "Delete", "Cancel", mAction);
                edit_dialog1.show();

            }
            // The menu is closed after every click, including titles that matched no branch.
            if (iconMenu != null) {
                iconMenu.dismiss();
            }
        }
    };

    /**
     * Caches the header, toolbar, loader and tab views of fragment_deliverable_main_detail so each
     * one is looked up once per inflation.
     */
    class ViewHolder {
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        ImageButton ibToolbarRight;
        LinearLayout progressbar;
        TextView projectName;
        TextView lastSignedDate;
        TextView projectStatusName;
        LinearLayout lastSignDateRow;
        LinearLayout detail_tabs;
        LinearLayout bugs_tabs;
        LinearLayout details_tab_bar;
        LinearLayout bugs_tab_bar;
        LinearLayout activity_tabs;
        LinearLayout activity_tab_bar;
        LinearLayout history_tabs;
        LinearLayout history_tab_bar;
        TextView history_text;
        TextView activity_text;
        TextView bugs_text;
        TextView detail_text;

        public ViewHolder(final View v) {
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            progressbar = v.findViewById(R.id.progressbar);
            projectName = v.findViewById(R.id.projectName);
            lastSignedDate = v.findViewById(R.id.lastSignedDate);
            projectStatusName = v.findViewById(R.id.projectStatusName);
            lastSignDateRow = v.findViewById(R.id.lastSignDateRow);
            detail_tabs = v.findViewById(R.id.detail_tabs);
            bugs_tabs = v.findViewById(R.id.bugs_tabs);
            details_tab_bar = v.findViewById(R.id.details_tab_bar);
            bugs_tab_bar = v.findViewById(R.id.bugs_tab_bar);
            activity_tabs = v.findViewById(R.id.activity_tabs);
            activity_tab_bar = v.findViewById(R.id.activity_tab_bar);
            history_tabs = v.findViewById(R.id.history_tabs);
            history_tab_bar = v.findViewById(R.id.history_tab_bar);
            history_text = v.findViewById(R.id.history_text);
            activity_text = v.findViewById(R.id.activity_text);
            bugs_text = v.findViewById(R.id.bugs_text);
            detail_text = v.findViewById(R.id.detail_text);
        }
    }

    /**
     * Host activity captured in onCreateView; dialogs, resources and Retrofit all use it, so it
     * must be set before any of them run.
     */
    Activity bContext;
}
