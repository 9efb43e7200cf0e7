/*
 * Shows one sprint of a project in a screen with a toolbar, a status header and three tabs
 * (details, deliverables, bugs), where each tab loads a child fragment into the same container. On
 * first creation it inflates and caches its view. When Wi-Fi is connected it opens the
 * deliverables tab and fetches the sprint from the server, which replaces mSprint and redraws the
 * header. The toolbar's overflow menu offers edit, sign or revoke, close, send-close-request and
 * delete, depending on the user's role, the sprint's closed flag and its signatures. Most menu
 * items open a bottom sheet that returns its result through a main-thread Handler, which routes it
 * to a Retrofit call. Successful writes post a reload event on EventBus and refetch the sprint,
 * except delete, which finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.sprints.AddProjectSprintActivity;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.AllProjectBugsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectRequirementChageStateFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSendRequestFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.deliverables.AllMySprintDeliverablesFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectSprintSendRequestPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintClosePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Screen fragment for a single sprint. It needs project and sprint objects in its arguments, and
 * its host activity may implement UpdateSprintListener to receive each freshly fetched sprint.
 */
public class ProjectSprintMainDetailFragment extends Fragment {
    /*DATA*/
    Activity bContext;
    /**
     * Root view, cached across onCreateView calls so that a second call returns the same view
     * instead of inflating and fetching again.
     */
    View v_globale = null;
    /**
     * View lookups for v_globale. Built once together with the cached view and reused afterwards.
     */
    ViewHolder holder;
    /**
     * Selected tab: 0 is details, 1 is deliverables and 2 is bugs. It starts at 1, so the
     * deliverables tab is highlighted first.
     */
    int index = 1;
    /**
     * Project the sprint belongs to, read from the arguments. Used for the access check, the owner
     * check in the menu, and the bundles handed to child fragments and the edit activity.
     */
    ProjectsDAO mProject;
    /**
     * Sprint being shown. It starts as the object from the arguments and is replaced by the server
     * copy after each successful detail fetch, so later menu actions use the fresh data.
     */
    ProjectsSprintDAO mSprint;
    /**
     * Main-looper handler that the bottom sheets receive, so their results come back on the UI
     * thread.
     */
    Handler mHandler;

    /**
     * Popup menu currently built for the toolbar's right button. It is rebuilt on every click and
     * dismissed after any item is chosen.
     */
    CustomPowerMenu iconMenu = null;
    /**
     * Last Retrofit instance obtained from ProjectsShared. Several methods overwrite it before
     * creating the ProjectAPI service.
     */
    Retrofit retrofit = null;
    /**
     * Most recent sprint-detail call, kept in a field each time GetProjectSprintDetails enqueues
     * one.
     */
    Call<SprintDetailResultDAO> call_detail = null;
    boolean isCallCOmpleted = false;

    public ProjectSprintMainDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the given user into a new fragment's argument bundle under ProjectUserDAO.BUNDLE_KEY.
     */
    public static ProjectSprintMainDetailFragment newInstance(ProjectUserDAO user) {
        ProjectSprintMainDetailFragment fragment = new ProjectSprintMainDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both mProject and mSprint stay null when no arguments are set, because the reads below
        // only happen inside this check.
        if (getArguments() != null) {
            // Project and sprint are read under the BUNDLE_KEY constants of their own classes.
            // Callers must use the same keys when they build the arguments.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }
    }
    /**
     * Host activity cast to UpdateSprintListener. It is null when the activity does not implement
     * the interface.
     */
    public UpdateSprintListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // bContext is set in onCreateView, which runs before onActivityCreated. If the
            // activity does not implement the interface, the ClassCastException is swallowed and
            // no sprint updates are delivered.
            listener = (UpdateSprintListener) bContext;
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // getActivity() can be null when the fragment is detached. In that case bContext keeps
            // its previous value, which is null on the first pass.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }

        // The handler is recreated on every onCreateView, so bottom sheets opened afterwards get
        // this new instance. Each message's obj is tried against three types in turn. A failed
        // cast throws ClassCastException, which its own try swallows, so only the matching block
        // acts. A null obj passes all three casts and is ignored by their null checks.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // dispatches the objects sent back by the bottom sheets on the main thread
                super.handleMessage(inputMessage);
                try {
                    // Result of the sign sheet. SignRevokeProject decides between adding and
                    // revoking from the object's isSigned flag.
                    ProjectSignPostDAO sign = (ProjectSignPostDAO) inputMessage.obj;
                    if (sign != null) {
                        SignRevokeProject(sign);
                    }
                } catch (Exception ex) {

                }
                try {
                    // Sprint objects are routed by their userAction string. "delete" goes to
                    // DeleteRequirement, and the three close outcomes go to CloseSprint. Any other
                    // action, such as "sign", does nothing here. A null userAction throws inside
                    // the try and is swallowed.
                    ProjectsSprintDAO sprint = (ProjectsSprintDAO) inputMessage.obj;
                    if (sprint != null) {
                        if (sprint.getUserAction().equals("delete")) {
                            DeleteRequirement(sprint);
                        } else if (sprint.getUserAction().equals("Completed") || sprint.getUserAction().equals("Cancelled") || sprint.getUserAction().equals("MovetothenextSprint")) {
                            CloseSprint(sprint);
                        }
                    }
                } catch (Exception ex) {

                }
                try {
                    // Result of the send-close-request sheet, forwarded as-is to the server.
                    ProjectSprintSendRequestPostDAO obj = (ProjectSprintSendRequestPostDAO) inputMessage.obj;
                    if (obj != null) {
                        SendCloseReuestSprint(obj);
                    }
                } catch (Exception ex) {

                }

            }
        };


        // When the view already exists, only the toolbar and theme are reapplied and the cached
        // view is returned. The tabs, child fragment and detail fetch are not redone.
        if (v_globale != null) {
            SetUpToolbar();

            // ThemeId above zero means a theme was recorded earlier. SetTheme stores it in the
            // shared ProjectConstants field, so every later view creation reapplies it.
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            return v_globale;
        }

        // The view is inflated without attaching it to the container; the fragment manager
        // attaches the returned view itself.
        v_globale = inflater.inflate(R.layout.fragment_project_sprint_main_detail, container, false);
        holder = new ViewHolder(v_globale);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Tab content and the server fetch happen only on Wi-Fi. Without it the screen shows just
        // the toolbar and an empty container, and the header is never filled.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // Reset to the deliverables tab so the highlight matches the child fragment loaded on
            // the next line.
            index = 1;
            SetUpTabs();
            ShowDeliverables();

            GetProjectSprintDetails();
        }
        return v_globale;
    }

    /**
     * Applies the style over the host activity's theme and remembers its id globally. It does
     * nothing when there is no activity or the fragment is not added.
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            Activity activity = getActivity();
            // applyStyle with force set to true overrides attributes already present in the theme.
            activity.getTheme().applyStyle(themeId, true);
            ProjectConstants.ThemeId = themeId;
        }
    }

    /**
     * Shows the details tab. Project and sprint go to the child fragment in a bundle, keyed the
     * same way this fragment reads its own arguments.
     */
    private void ShowDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
        ProjectSprintDetailsFragment allSprints = new ProjectSprintDetailsFragment();
        // Every tab loads into R.id.request_fragment, so the three Show methods share one
        // container.
        ProjectsShared.getInstance().AddSubFragmentWithBundle(allSprints, bundle, this, R.id.request_fragment);
    }

    /**
     * Shows the deliverables tab, the one opened by default.
     */
    private void ShowDeliverables() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
        AllMySprintDeliverablesFragment all = new AllMySprintDeliverablesFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(all, bundle, this, R.id.request_fragment);
    }

    /**
     * Shows the bugs tab. The child fragment receives one EntityBugCreateDAO holding project,
     * sprint and the selection type "project", rather than separate bundle entries.
     */
    private void ShowBugs() {
        AllProjectBugsFragment bugs = new AllProjectBugsFragment();
        EntityBugCreateDAO bug = new EntityBugCreateDAO();
        Bundle bundle = new Bundle();
        bug.setmProject(mProject);
        bug.setmSprint(mSprint);
        bug.setSelectioType("project");
        bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, bug);
        ProjectsShared.getInstance().AddSubFragmentWithBundle(bugs, bundle, this, R.id.request_fragment);
    }

    /**
     * Called both on first inflation and when the cached view is reused, so the listeners and
     * visibility are set again each time.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Sprint Details");
        // The overflow button shows only with the "sprint_detail_menu" project permission.
        // INVISIBLE keeps its space in the toolbar so the layout does not shift.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "sprint_detail_menu")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        } else {
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu_(v);
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the whole host activity rather than popping a back stack entry.
                getActivity().finish();
            }
        });
        // Highlights the tab for the current index before the click listeners are attached.
        SetUpTabs();
        holder.detail_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab click sets the index, redraws the highlights, and then loads that tab's
                // child fragment.
                index = 0;
                SetUpTabs();
                ShowDetail();
            }
        });
        holder.deliverables_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 1;
                SetUpTabs();
                ShowDeliverables();
            }
        });
        holder.bug_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = 2;
                SetUpTabs();
                ShowBugs();
            }
        });
    }

    /**
     * Clears all three tabs to hidden bar and gray text, then highlights the one selected by
     * index. Any index outside 0 to 2 leaves every tab unhighlighted.
     */
    private void SetUpTabs() {
        holder.details_tab_bar.setVisibility(View.INVISIBLE);
        holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.deliverables_tab_bar.setVisibility(View.INVISIBLE);
        holder.deliverables_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.bug_tab_bar.setVisibility(View.INVISIBLE);
        holder.bug_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        if (index == 0) {
            holder.details_tab_bar.setVisibility(View.VISIBLE);
            holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 1) {
            holder.deliverables_tab_bar.setVisibility(View.VISIBLE);
            holder.deliverables_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 2) {
            holder.bug_tab_bar.setVisibility(View.VISIBLE);
            holder.bug_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Fills the header from mSprint after a successful fetch. It does nothing when mSprint is
     * null.
     */
    private void UpdateViewAccordingly() {
        if (mSprint != null) {
            // The signed badge shows when at least one user has signed the sprint, not only when
            // the current user has.
            if (mSprint.getSignedByUsers().size() > 0) {
                holder.signed.setVisibility(View.VISIBLE);
            } else {
                holder.signed.setVisibility(View.GONE);
            }
            holder.projectName.setText(mSprint.getTitle());
            holder.projectStatusName.setText(mSprint.getSprintStatus());
            // Each known status gets its own color for both text and background tint. A status
            // outside the four cases keeps whatever color the view had before.
            switch (mSprint.getSprintStatus()) {
                case "Current":
                    holder.projectStatusName.setTextColor(Color.parseColor("#8622B7"));
                    // SRC_IN replaces the background drawable's color with the tint while keeping
                    // its shape.
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#8622B7"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Closed":
                    holder.projectStatusName.setTextColor(Color.parseColor("#5BAA15"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN);
                    break;
                case "Upcoming":
                    holder.projectStatusName.setTextColor(Color.parseColor("#1DA9E7"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN);
                    break;
                case "PastDue":
                    holder.projectStatusName.setTextColor(Color.parseColor("#F46666"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN);
                    break;
            }

            // The last-signed date text is filled only when the current user's id is in the signer
            // list.
            if (mSprint.getSignedByUsers() != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                holder.lastSignedDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprint.getLastSignedDate(), false));
                holder.lastSignDateRow.setVisibility(View.GONE);
            } else {
                holder.lastSignDateRow.setVisibility(View.GONE);
            }

            // Start and due dates are formatted without time and joined by a hyphen.
            holder.sprint_dates.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprint.getStartDate(), false) + "-" +
                    ProjectsShared.getInstance().getDisplayDateTime(mSprint.getDueDate(), false));
        }


    }

    /**
     * Picks the seek bar drawable by range: 0 to 50, 51 to 70, or 71 to 100. For example, 65
     * selects a_progress_51_70 and shows "65 %". A value outside 0 to 100 keeps the current
     * drawable, but the text and progress are still set.
     */
    private void ProgressColor(int progressNumber, TextView tv_progress, SeekBar seekBar) {
        if ((progressNumber >= 0) && (progressNumber <= 50)) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if ((progressNumber >= 51) && (progressNumber <= 70)) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if ((progressNumber >= 71) && (progressNumber <= 100)) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        tv_progress.setText(progressNumber + " %");
        tv_progress.setTextColor(Color.parseColor("#2b3443"));
        seekBar.setProgress(progressNumber);
    }

    /**
     * Shows the progress overlay and hides the back button while a request runs. StopLoader
     * restores both. Only SignRevokeProject uses this pair.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the sprint by its id together with the current time. On success it replaces mSprint,
     * passes the new sprint to the listener, and redraws the header. Failures and thrown
     * exceptions, such as a null mSprint, are silently ignored.
     */
    public void GetProjectSprintDetails() {

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectsSprintPostDAO _data = new ProjectsSprintPostDAO();
            _data.setSprintId(mSprint.getSprintId());
            // A literal Z is appended to the formatted current time, which in ISO-8601 marks the
            // time as UTC.
            _data.setCurrentDateTime(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            call_detail = service.GetSprintById(_data);

            // Retrofit on Android delivers these callbacks on the main thread, so the view updates
            // below run on the UI thread.
            call_detail.enqueue(new Callback<SprintDetailResultDAO>() {
                @Override
                public void onResponse(Call<SprintDetailResultDAO> call, Response<SprintDetailResultDAO> response) {

                    if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            // mSprint is replaced before the listener call and the redraw, so both
                            // see the server copy.
                            mSprint = response.body().getResult();
                            if (listener != null) {
                                listener.UploadSprint(mSprint);
                            }
                            UpdateViewAccordingly();
                        }

                    }
                }


                @Override
                public void onFailure(Call<SprintDetailResultDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Adds or revokes the current sprint signature depending on request.isSigned(), and shows the
     * loader for the duration of the request.
     */
    public void SignRevokeProject(ProjectSignPostDAO request) {
        StartLoader();
        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            // The same callback handles both endpoints, since both return ResponseDAO.
            Call<ResponseDAO> call = null;
            if (request.isSigned()) {
                call = service.AddSignature(request);
            } else {
                call = service.RevokeSignature(request);
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        EventMessage event = new EventMessage();
                        // While the fragment is registered, this post reaches its own subscriber
                        // below. That subscriber fetches the details again on Wi-Fi, in addition
                        // to the direct GetProjectSprintDetails call.
                        event.setReloadSprints(true);

                        EventBus.getDefault().post(event);
                        GetProjectSprintDetails();
                    } else if (response != null && response.errorBody() != null) {
                        // On a non-2xx response, the error body goes to the shared error handler
                        // with the activity as context.
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            // Clears the loader when building or enqueuing the call throws, since no callback will
            // run then.
            StopLoader();
        }
    }

    /**
     * Deletes the sprint by id. On success it announces a sprint reload to other subscribers and
     * closes the host activity, because the sprint no longer exists to show.
     */
    public void DeleteRequirement(ProjectsSprintDAO requirement) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.DeleteSprint(requirement.getSprintId());

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        EventMessage event = new EventMessage();
                        event.setReloadSprints(true);

                        EventBus.getDefault().post(event);
                        // Finishing the activity happens only after the reload event has been
                        // posted, so the event goes out before the screen closes.
                        getActivity().finish();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Posts a close-sprint request built by the send-request sheet, then refreshes the sprint on
     * success.
     */
    public void SendCloseReuestSprint(ProjectSprintSendRequestPostDAO obj) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.SendCloseSprintRequest(obj);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        EventMessage event = new EventMessage();
                        event.setReloadSprints(true);

                        EventBus.getDefault().post(event);
                        GetProjectSprintDetails();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Close status codes: "Completed" is 1, "Move to the next Sprint" (its radio label without spaces) is 2
     * and "Cancelled" is 3. Any other action string leaves the status unset on the post object.
     */
    public void CloseSprint(ProjectsSprintDAO requirement) {
        // Builds the close payload from the sprint id, the current time and the current user as
        // the closer.
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            ProjectsSprintClosePostDAO obj = new ProjectsSprintClosePostDAO();
            obj.setSprintId(requirement.getSprintId());
            // Same timestamp form as the detail fetch: the formatted current time followed by Z.
            obj.setClosedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
            obj.setClosedById(ProjectApplication.getInstance().getProjectUser().getUserId());

            if (requirement.getUserAction().equals("Completed")) {
                obj.setCloseStatus(1);
            } else if (requirement.getUserAction().equals("Cancelled")) {
                obj.setCloseStatus(3);
            } else if (requirement.getUserAction().equals("MovetothenextSprint")) {
                obj.setCloseStatus(2);
            }


            // The call is sent whether or not a close status was set above.
            Call<ResponseDAO> call = service.CloseSprint(obj);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        EventMessage event = new EventMessage();
                        event.setReloadSprints(true);

                        EventBus.getDefault().post(event);
                        GetProjectSprintDetails();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Sends a state change, using the sprint's id as the requirement id and its userAction string
     * as the new state. On success it reloads like the other writes.
     */
    public void ChangeStateRequirement(ProjectsSprintDAO requirement) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            RequirementPostDAO obj = new RequirementPostDAO();
            obj.setRequirementId(requirement.getSprintId());
            obj.setState(requirement.getUserAction());

            Call<ResponseDAO> call = service.SetRequirementState(obj);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        EventMessage event = new EventMessage();
                        event.setReloadSprints(true);

                        EventBus.getDefault().post(event);
                        GetProjectSprintDetails();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Builds the overflow menu from three facts: whether the user is an admin, the project owner
     * or the sprint owner; whether the sprint is closed; and whether anyone, or the current user,
     * has signed. REVOKE replaces SIGN when the current user's id is among the signers.
     */
    private void ShowMenu_(View viewP) {
        if (iconMenu != null) {
            iconMenu = null;
        }
        // Privileged users are admins, the project owner and the sprint owner. Everyone else gets
        // only EDIT plus SIGN or REVOKE.
        if (ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() || ProjectApplication.getInstance().getProjectUser().getUserId() == mProject.getProjectOwnerId()
                || ProjectApplication.getInstance().getProjectUser().getUserId() == mSprint.getOwnerId()) {
            // Open sprints add CLOSE and SEND CLOSE REQUEST. DELETE is added only when no one has
            // signed, in both the open and the closed branch.
            if (!mSprint.isClosed()) {
                if (mSprint != null && mSprint.getSignedByUsers().size() > 0) {
                    if (mSprint != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                        // Open, signed, and the current user is a signer: EDIT, REVOKE, CLOSE and
                        // SEND CLOSE REQUEST.
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "SEND CLOSE REQUEST"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    } else {
                        // Open, signed by others only: the same items, with SIGN instead of
                        // REVOKE.
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "SEND CLOSE REQUEST"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    }
                } else {
                    // This branch runs only when the signer list is empty, so the contains check
                    // fails and the menu built below is the one shown: EDIT, SIGN, CLOSE, SEND
                    // CLOSE REQUEST and DELETE.
                    if (mSprint != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "SEND CLOSE REQUEST"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    } else {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "SEND CLOSE REQUEST"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    }
                }
            } else {
                // Closed sprints drop CLOSE and SEND CLOSE REQUEST, keeping EDIT and SIGN or
                // REVOKE, plus DELETE when no one has signed.
                if (mSprint != null && mSprint.getSignedByUsers().size() > 0) {
                    if (mSprint != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    } else {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    }
                } else {
                    // Reached only with an empty signer list, so the menu built below, with EDIT,
                    // SIGN and DELETE, is the one actually shown.
                    if (mSprint != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    } else {
                        iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                                .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                                .setOnMenuItemClickListener(onIconMenuItemClickListener)
                                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                                .setMenuRadius(5f) // sets the corner radius.
                                .setMenuShadow(10f) // sets the shadow.
                                .build();
                    }
                }
            }
        } else {
            // Non-privileged users cannot close or delete, whatever the sprint's state.
            if (mSprint != null && mSprint.getSignedByUsers().size() > 0 && mSprint.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                        .setMenuRadius(5f) // sets the corner radius.
                        .setMenuShadow(10f) // sets the shadow.
                        .build();
            } else {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT")) // add an item.
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT) // Animation start point (TOP | RIGHT).
                        .setMenuRadius(5f) // sets the corner radius.
                        .setMenuShadow(10f) // sets the shadow.
                        .build();
            }
        }

        // Width is fixed at 800 before the menu is anchored as a dropdown under the clicked
        // toolbar button.
        if (iconMenu != null) {
            iconMenu.setWidth(800);
            iconMenu.showAsDropDown(viewP);
        }
    }

    /**
     * Dispatches on the item title, so these strings must match the titles added in ShowMenu_
     * exactly. Every branch ends by dismissing the menu.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            if (item.getTitle().equals("SEND CLOSE REQUEST")) {
                ProjectSprintSendRequestFragmentBottomSheet createProjectFragmentBottomSheet = new ProjectSprintSendRequestFragmentBottomSheet(bContext);
                // The sheet gets mHandler and the sprint. Its result comes back through the
                // handler as a ProjectSprintSendRequestPostDAO and goes to SendCloseReuestSprint.
                createProjectFragmentBottomSheet.SetHandler(mHandler, mSprint);
                createProjectFragmentBottomSheet.show();
            } else if (item.getTitle().equals("CLOSE")) {
                ProjectRequirementChageStateFragmentBottomSheet createProjectFragmentBottomSheet = new ProjectRequirementChageStateFragmentBottomSheet(bContext);
                // The state sheet returns the sprint through mHandler. The handler sends it to
                // CloseSprint when its userAction is one of the three close outcomes.
                createProjectFragmentBottomSheet.SetHandler(mSprint, "Close Sprint", "Are you sure you want to close the sprint?", mHandler);
                createProjectFragmentBottomSheet.show();
            } else if (item.getTitle().equals("DELETE")) {
                ConfirmDeleteFragmentBottomSheet createProjectFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                // userAction is set to "delete" before the sheet opens, so that when the sprint
                // comes back through the handler it is routed to DeleteRequirement.
                mSprint.setUserAction("delete");
                createProjectFragmentBottomSheet.SetHandler(mHandler, "Delete Sprint", "Are you sure you want to delete this sprint? This action cannot be undone.", "sprint", "Delete", "Cancel", mSprint);
                createProjectFragmentBottomSheet.show();
            } else if (item.getTitle().equals("EDIT")) {
                Intent intent = new Intent(bContext, AddProjectSprintActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
                intent.putExtras(bundle);
                // Started from the host activity with request code 1, so the result is delivered
                // to the activity's onActivityResult, not to this fragment.
                bContext.startActivityForResult(intent, 1);
            } else if (item.getTitle().equals("SIGN")) {
                ProjectSignFragmentBottomSheet createProjectFragmentBottomSheet = new ProjectSignFragmentBottomSheet(bContext);
                mSprint.setUserAction("sign");
                // The last argument marks the request as a new signature (true) or a revocation
                // (false). SignRevokeProject later picks AddSignature or RevokeSignature from that
                // flag.
                createProjectFragmentBottomSheet.SetHandler(mHandler, mSprint, true);
                createProjectFragmentBottomSheet.show();
            } else if (item.getTitle().equals("REVOKE")) {
                ProjectSignFragmentBottomSheet createProjectFragmentBottomSheet = new ProjectSignFragmentBottomSheet(bContext);
                createProjectFragmentBottomSheet.SetHandler(mHandler, mSprint, false);
                createProjectFragmentBottomSheet.show();
            }

            if (iconMenu != null) {
                iconMenu.dismiss();
            }
        }
    };

    /*BUS EVENT*/
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {
        // Reacts to reload events, including the ones this fragment posts after its own writes,
        // but only on Wi-Fi and only when reloadSprints is set.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (event.isReloadSprints()) {
                GetProjectSprintDetails();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in onDestroy, so events posted while the fragment is stopped but not
        // destroyed still trigger a fetch.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice. The check lets onStart run
        // repeatedly after stops without unregistering in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Finds each view once in the inflated layout. Since the root view is cached, these references
     * stay valid for the fragment's whole life.
     */
    class ViewHolder {
        ImageView signed;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        LinearLayout progressbar;
        TextView projectName, lastSignedDate, projectStatusName, sprint_dates;
        LinearLayout lastSignDateRow;

        LinearLayout detail_tabs, deliverables_tabs, bug_tabs;
        LinearLayout bug_tab_bar, details_tab_bar, deliverables_tab_bar;
        TextView deliverables_text, detail_text, bug_text;

        public ViewHolder(View v) {
            signed = v.findViewById(R.id.signed);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            progressbar = v.findViewById(R.id.progressbar);
            projectName = v.findViewById(R.id.projectName);
            lastSignedDate = v.findViewById(R.id.lastSignedDate);
            projectStatusName = v.findViewById(R.id.projectStatusName);
            sprint_dates = v.findViewById(R.id.sprint_dates);
            lastSignDateRow = v.findViewById(R.id.lastSignDateRow);

            detail_tabs = v.findViewById(R.id.detail_tabs);
            deliverables_tabs = v.findViewById(R.id.deliverables_tabs);
            bug_tabs = v.findViewById(R.id.bug_tabs);

            bug_tab_bar = v.findViewById(R.id.bug_tab_bar);
            details_tab_bar = v.findViewById(R.id.details_tab_bar);
            deliverables_tab_bar = v.findViewById(R.id.deliverables_tab_bar);

            deliverables_text = v.findViewById(R.id.deliverables_text);
            detail_text = v.findViewById(R.id.detail_text);
            bug_text = v.findViewById(R.id.bug_text);

        }
    }

    /**
     * Implemented by a host activity that wants the sprint returned by each successful detail
     * fetch. It is looked up in onActivityCreated.
     */
    public interface UpdateSprintListener {
        void UploadSprint(ProjectsSprintDAO mSprint);
    }
}
