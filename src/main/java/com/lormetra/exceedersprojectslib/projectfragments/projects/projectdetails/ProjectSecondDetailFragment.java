/*
 * Shows one project's detail screen: a top summary sub-fragment, three tabs that swap
 * sub-fragments into one shared container, seek bars coloured by value band, and audit rows. The
 * project comes from the arguments bundle and is drawn by UpdateViewAccordingly. It is replaced
 * later either by UpdatedProject from outside or by a server fetch in GetProjectDetails. Signing
 * or revoking goes through a bottom sheet that is handed a main-looper Handler; a
 * ProjectSignPostDAO arriving on that Handler calls SignRevokeProject. On success that posts a
 * reload EventMessage and re-fetches the project. The fragment listens on EventBus from onStart
 * until onDestroy and, on a reload event, redraws and refreshes or opens the history tab.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.graphics.Color;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.HistoryAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectSecondDetailFragment extends Fragment {
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only once and
     * the same view is returned when the fragment's view is rebuilt.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView; resources, Retrofit setup and popups all go through
     * it, so those paths need onCreateView to have run first.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * Selected tab, 0, 1 or 2, set by the tab click listeners and read by SetUpTabs to pick the
     * highlighted tab.
     */
    int index = 0;
    /**
     * Built in onCreateView on the main looper, so SignRevokeProject and its view changes run on
     * the UI thread whatever thread sends the message.
     */
    Handler mHandler;

    /**
     * Project being shown. UpdateViewAccordingly checks it for null, but ShowHistory and
     * GetProjectDetails read its id directly, so they need it set.
     */
    ProjectsDAO mProject;

    /**
     * Puts the object into the arguments bundle as a Serializable, so the framework hands it back
     * after it recreates the fragment.
     */
    public static ProjectSecondDetailFragment newInstance(ProjectUserDAO mObject) {
        ProjectSecondDetailFragment cFragment = new ProjectSecondDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ProjectUserDAO.BUNDLE_KEY, mObject);
        cFragment.setArguments(mBundle);
        return cFragment;
    }

    /**
     * Popup built by ShowMenu_; it is replaced on each call and dismissed after any item click.
     */
    CustomPowerMenu iconMenu = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mProject stays null, and UpdateViewAccordingly then leaves every field
        // at its layout default.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the fragment is not attached, bContext keeps its previous value or stays null;
        // SetTheme checks for this, the other methods do not.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {
        }
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    // A message whose obj is not a ProjectSignPostDAO throws on the cast and is
                    // swallowed by the catch; a null obj does nothing.
                    ProjectSignPostDAO mObject = (ProjectSignPostDAO) inputMessage.obj;
                    if (mObject != null) {
                        SignRevokeProject(mObject);
                    }
                } catch (Exception ex) {

                }
            }
        };
        // On reuse, holder and the views are already bound, so only the toolbar, theme and tab
        // highlight for the current index are reapplied. Project data and sub-fragments are left
        // as they were.
        if (v_globale != null) {
            SetUpToolbar();
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            SetUpTabs();
        } else {
            // holder must exist before SetUpToolbar and SetUpTabs, which use it. ShowDetail runs
            // last because it fills containers that only exist in the inflated layout.
            v_globale = inflater.inflate(R.layout.fragment_project_second_detail, container, false);
            holder = new ViewHolder(v_globale);
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            SetUpToolbar();

            SetUpTabs();

            UpdateViewAccordingly();
            ShowDetail();
        }
        return v_globale;
    }

    /**
     * Sub-fragments are kept so events can refresh them in place. projectHistory stays null until
     * ShowHistory first runs.
     */
    ProjectResourcesFragment resourcesFragment;
    ProjectResultsFragment resultsFragment;
    CommonHistoryFragment projectHistory;

    //#### TABS ########
    public void ShowDetail() {
        // Adds the top summary into second_detail_fragment and the details page into
        // request_fragment. Each gets its own bundle with the current mProject. It runs on first
        // creation and on every tap of tab 0, so projectDetailsFragment is replaced each time.
        Bundle topBundle = new Bundle();
        topBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        ProjectDetailTopView topFragment = new ProjectDetailTopView();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(topFragment, topBundle, this, R.id.second_detail_fragment);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        projectDetailsFragment = new ProjectDetailsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(projectDetailsFragment, mBundle, this, R.id.request_fragment);
    }
    public void ShowHistory() {
        // Builds the history query from the project id with module "project". It then puts
        // CommonHistoryFragment into request_fragment, the same container the details tab uses, so
        // the two replace each other.
        Bundle mInputBundle = new Bundle();
        HistoryAllPostInputDAO mInputDAO = new HistoryAllPostInputDAO();
        mInputDAO.setEntityId(mProject.getProjectId());
        mInputDAO.setModule("project");
        mInputBundle.putSerializable(HistoryAllPostInputDAO.BUNDLE_KEY, mInputDAO);
        projectHistory = new CommonHistoryFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(projectHistory, mInputBundle, this, R.id.request_fragment);
    }
    public void SetTheme(int Id) {
        // Does nothing unless attached. With force true, the style's attributes override those
        // already in the activity theme. The id is also kept in the shared static ThemeId so later
        // view creations apply it again.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(Id, true);
            ProjectConstants.ThemeId = Id;
        }
    }
    private void SetUpToolbar() {

        // The toolbar is hidden, but its title and buttons are still configured; the same method
        // also wires the three tab click listeners.
        holder.toolbar.setVisibility(View.GONE);
        holder.tvToolbarTitle.setText("Project Details");
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));

        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        holder.requirement_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is set before SetUpTabs because that method reads it to choose the
                // highlight.
                index = 0;
                SetUpTabs();
                ShowDetail();
            }
        });


        holder.backlog_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tab only moves the highlight; no sub-fragment is added, so the container
                // keeps what the last tab put there.
                index = 1;
                SetUpTabs();
            }
        });


        holder.sprint_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                SetUpTabs();
                ShowHistory();
            }
        });
    }

    private void SetUpTabs() {
        // Every tab is first reset to a hidden bar and grey text, and then only the tab matching
        // index is highlighted. An index outside 0 to 2 leaves all three grey.
        holder.requirement_tabs_bar.setVisibility(View.INVISIBLE);
        holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));


        holder.backlog_tabs_bar.setVisibility(View.INVISIBLE);
        holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.sprint_tabs_bar.setVisibility(View.INVISIBLE);
        holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));


        if (index == 0) {
            holder.requirement_tabs_bar.setVisibility(View.VISIBLE);
            holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 1) {
            holder.backlog_tabs_bar.setVisibility(View.VISIBLE);
            holder.backlog_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 2) {
            holder.sprint_tabs_bar.setVisibility(View.VISIBLE);
            holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }
    //#### TABS ########

    private void UpdateViewAccordingly() {
        if (mProject != null) {
            // Each metric uses two bars: the _action bar shows the target, and ProgressColor draws
            // the actual value on the other bar with its percentage label.
            holder.costRatioValue_bar_action.setProgress(mProject.getCostPercentageTarget());
            ProgressColor(mProject.getCostPercentage(), mProject.getCostPercentagePercentage(), holder.costRatioValue, holder.costRatioValue_bar);

            holder.plannedProgress_bar_action.setProgress(mProject.getPlannedProgressTarget());
            ProgressColor(mProject.getPlannedProgress(), mProject.getPlannedProgressPercentage(), holder.plannedProgress, holder.plannedProgress_bar);

            // A null start date leaves the text at its layout default, while a null due date hides
            // the whole due-date row.
            if (mProject.getStartDate() != null) {
                String mStartDateStr = ProjectsShared.getInstance().getDisplayDateTime(mProject.getStartDate(), false);
                holder.startDate.setText(mStartDateStr);
            }
            if (mProject.getDueDate() != null) {
                String mDueDateStr = ProjectsShared.getInstance().getDisplayDateTime(mProject.getDueDate(), false);
                holder.dueDate.setText(mDueDateStr);
                holder.due_Date_row.setVisibility(View.VISIBLE);
            } else {
                holder.due_Date_row.setVisibility(View.GONE);
            }

            holder.completedProgress_bar_action.setProgress(mProject.getSatisfactionTarget());
            ProgressColor(mProject.getSatisfaction(), mProject.getSatisfactionPercentage(), holder.completedProgress, holder.completedProgress_bar);

            // These rows are only switched to visible here; any other visibility comes from the
            // layout.
            if (mProject.getLastModifiedBy() != null && mProject.getLastModifiedBy().length() > 0) {
                holder.modified_by.setText(mProject.getLastModifiedBy() + "");
                holder.modified_by_row.setVisibility(View.VISIBLE);
            }
            if (mProject.getLastModifiedDate() != null && mProject.getLastModifiedDate().length() > 0) {
                holder.last_modified_row.setVisibility(View.VISIBLE);
                String mModified = ProjectsShared.getInstance().getDisplayDateTime(mProject.getLastModifiedDate(), false);
                holder.last_modified.setText(mModified);
            }

            if (mProject.getCreatedBy() != null && mProject.getCreatedBy().length() > 0) {
                holder.created_by_row.setVisibility(View.VISIBLE);
                holder.created_by.setText(mProject.getCreatedBy() + "");
            }
            // The created-on date is formatted and shown whenever a project is present, with no
            // null or empty check.
            String mStartDateStr = ProjectsShared.getInstance().getDisplayDateTime(mProject.getCreatedOnDate(), false);
            holder.created_on.setText(mStartDateStr);
        }
    }

    private void ProgressColor(int value, double percentage, TextView valueTxt, SeekBar progressBar) {
        // The bar drawable is picked by the integer value: 0 to 50, 51 to 70, or 71 to 100. For
        // example, 65 gets a_progress_51_70. A value below 0 or above 100 keeps whatever drawable
        // the bar already had.
        if (value >= 0 && value <= 50) {
            progressBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if (value >= 51 && value <= 70) {
            progressBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if (value >= 71 && value <= 100) {
            progressBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        // The label shows the separate percentage argument, rounded by getDecimalRound, not the
        // bar value, so the label and bar position can differ.
        valueTxt.setText(ProjectsShared.getInstance().getDecimalRound(percentage) + " %");
        valueTxt.setTextColor(Color.parseColor("#2b3443"));
        progressBar.setProgress(value);
    }

    public void StartLoader() {
        // Shows the loading overlay row. Each network method calls StartLoader once and StopLoader
        // on success, failure and thrown exception alike.
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    Retrofit retrofit = null;
    Call<ProjectDetailResultDAO> call_detail = null;
    ProjectDetailsFragment projectDetailsFragment;

    /**
     * The request carries the project id, the signed-in user's organization id, module "project"
     * and the current time with "Z" appended, and it is sent asynchronously. A failed, empty or
     * result-less response keeps the old project on screen.
     */
    public void GetProjectDetails() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI taskdetail = retrofit.create(ProjectAPI.class);
            ProjectsPostDAO mInput = new ProjectsPostDAO();
            mInput.setProjectId(mProject.getProjectId());
            mInput.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            mInput.setModule("project");
            mInput.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

            call_detail = taskdetail.GetProjectById(mInput);
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    StopLoader();
                    // Only a successful response with a body and a non-null result changes
                    // anything; otherwise only the loader is stopped.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getResult() != null) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response != null && response.body() != null) {
                            if (response.body().getResult() != null) {
                                // Tags are rebuilt with each one cut by toSubStrTag to 20. The new
                                // list replaces the original only when it is non-empty, so an
                                // empty or null tag list is left as it came.
                                List<String> Tags = new ArrayList<>();
                                if (response.body().getResult() != null && response.body().getResult().getTags() != null && response.body().getResult().getTags().size() > 0) {
                                    for (String tag_str : response.body().getResult().getTags()) {
                                        tag_str = ProjectsShared.getInstance().toSubStrTag(tag_str, 20);
                                        Tags.add(tag_str);
                                    }
                                    if (Tags.size() > 0) {
                                        response.body().getResult().setTags(Tags);
                                    }
                                }
                            }
                        }

                        // Only this fragment's own fields are redrawn here; projectDetailsFragment
                        // receives a new project only through UpdatedProject.
                        mProject = response.body().getResult();
                        UpdateViewAccordingly();
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * A title of "SIGN" opens the sheet with true; any other title, which ShowMenu_ only sets to
     * "REVOKE", opens it with false. The sheet gets mHandler, the path by which a
     * ProjectSignPostDAO reaches SignRevokeProject.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            if (item.getTitle().equals("SIGN")) {
                ProjectSignFragmentBottomSheet mSign = new ProjectSignFragmentBottomSheet(bContext);
                mSign.SetHandler(mHandler,mProject,true);
                mSign.show();
            } else {
                ProjectSignFragmentBottomSheet mSign = new ProjectSignFragmentBottomSheet(bContext);
                mSign.SetHandler(mHandler,mProject,false);
                mSign.show();
            }
            if (iconMenu != null) {
                iconMenu.dismiss();
            }
        }
    };

    /**
     * Offers REVOKE when the signed-in user's id is in the project's signed-by list, and SIGN
     * otherwise, including when the project or the list is null. The menu is 600 pixels wide and
     * drops down under the given view.
     */
    private void ShowMenu_(View v) {
        if (iconMenu != null) {
            iconMenu = null;
        }
        if (mProject != null && mProject.getSignedByUsers() != null && mProject.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
            iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter() /* Custom Adapter */)
                    .addItem(new IconPowerMenuItem(
                            ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project),
                            "REVOKE"
                    ))
                    .setOnMenuItemClickListener(onIconMenuItemClickListener)
                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                    .setMenuRadius(5f)
                    .setMenuShadow(10f)
                    .build();
            iconMenu.setWidth(600);
            iconMenu.showAsDropDown(v);
        } else {
            iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter() /* Custom Adapter */)
                    .addItem(new IconPowerMenuItem(
                            ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project),
                            "SIGN"
                    ))
                    .setOnMenuItemClickListener(onIconMenuItemClickListener)
                    .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                    .setMenuRadius(5f)
                    .setMenuShadow(10f)
                    .build();
            iconMenu.setWidth(600);
            iconMenu.showAsDropDown(v);
        }
    }


    /**
     * Calls AddSignature when isSigned is true and RevokeSignature otherwise. On an HTTP success
     * it broadcasts a reload event and fetches the project again; on an HTTP error or failure it
     * only stops the loader.
     */
    public void SignRevokeProject(ProjectSignPostDAO mInput) {
        StartLoader();
        try {
            ProjectAPI taskdetail = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            // A raw Call lets either endpoint's call go in one variable; the callback then treats
            // the body as ResponseDAO.
            Call call = null;
            if (mInput.isSigned()) {
                call = taskdetail.AddSignature(mInput);
            } else {
                call = taskdetail.RevokeSignature(mInput);
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response != null && response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        EventMessage mEvent = new EventMessage();
                        mEvent.setReloadProjectList(true);
                        // EventBus's default posting mode delivers on this thread before post
                        // returns. The subscriber below therefore redraws from the old mProject
                        // and refreshes history before GetProjectDetails starts.
                        EventBus.getDefault().post(mEvent);
                        GetProjectDetails();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage mEvent) {
        if (mEvent.isReloadProjectList()) {
            UpdateViewAccordingly();
            if (projectHistory!=null){
                projectHistory.GetHistory();
            } else {
                ShowHistory();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onStart, so no events reach the fragment after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, and EventBus throws if an
        // already registered subscriber is registered again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A null argument is ignored. Otherwise the new project replaces the current one, the view is
     * redrawn, and the details sub-fragment is updated too if one has been created.
     */
    public void UpdatedProject(ProjectsDAO mObject) {
        if (mObject != null) {
            mProject = mObject;
            UpdateViewAccordingly();
            if (projectDetailsFragment!=null){
                projectDetailsFragment.UpdatedProject(mProject);
            }
        }
    }

    /**
     * An inner class, so the expand and collapse listener can use the fragment's bContext.
     */
    class ViewHolder {
        LinearLayout due_Date_row, requirement_tabs, backlog_tabs, sprint_tabs, modified_by_row, last_modified_row, created_by_row;
        LinearLayout requirement_tabs_bar, backlog_tabs_bar, sprint_tabs_bar;
        TextView requirement_tabs_text, backlog_tabs_text, sprint_tabs_text;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        NestedScrollView project_nested;
        LinearLayout progressbar;
        TextView startDate, dueDate;
        SeekBar plannedProgress_bar_action, completedProgress_bar_action, costRatioValue_bar_action;
        TextView costRatioValue;
        SeekBar costRatioValue_bar;
        TextView plannedProgress;
        SeekBar plannedProgress_bar;
        TextView completedProgress;
        SeekBar completedProgress_bar;
        TextView modified_by, last_modified, created_by, created_on;
        LinearLayout additional_row, addition_info_heading_row;
        ImageView add_info_heading_img;
        TextView additional_heading;
        public ViewHolder(View v) {
            due_Date_row = v.findViewById(R.id.due_Date_row);
            requirement_tabs = v.findViewById(R.id.requirement_tabs);
            backlog_tabs = v.findViewById(R.id.backlog_tabs);
            sprint_tabs = v.findViewById(R.id.sprint_tabs);
            modified_by_row = v.findViewById(R.id.modified_by_row);
            last_modified_row = v.findViewById(R.id.last_modified_row);
            created_by_row = v.findViewById(R.id.created_by_row);
            requirement_tabs_bar = v.findViewById(R.id.requirement_tabs_bar);
            backlog_tabs_bar = v.findViewById(R.id.backlog_tabs_bar);
            sprint_tabs_bar = v.findViewById(R.id.sprint_tabs_bar);
            requirement_tabs_text = v.findViewById(R.id.requirement_tabs_text);
            backlog_tabs_text = v.findViewById(R.id.backlog_tabs_text);
            sprint_tabs_text = v.findViewById(R.id.sprint_tabs_text);
            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);
            project_nested = v.findViewById(R.id.project_nested);
            progressbar = v.findViewById(R.id.progressbar);
            startDate = v.findViewById(R.id.startDate);
            dueDate = v.findViewById(R.id.dueDate);
            plannedProgress_bar_action = v.findViewById(R.id.plannedProgress_bar_action);
            completedProgress_bar_action = v.findViewById(R.id.completedProgress_bar_action);
            costRatioValue_bar_action = v.findViewById(R.id.costRatioValue_bar_action);
            costRatioValue = v.findViewById(R.id.costRatioValue);
            costRatioValue_bar = v.findViewById(R.id.costRatioValue_bar);
            plannedProgress = v.findViewById(R.id.plannedProgress);
            plannedProgress_bar = v.findViewById(R.id.plannedProgress_bar);
            completedProgress = v.findViewById(R.id.completedProgress);
            completedProgress_bar = v.findViewById(R.id.completedProgress_bar);
            modified_by = v.findViewById(R.id.modified_by);
            last_modified = v.findViewById(R.id.last_modified);
            created_by = v.findViewById(R.id.created_by);
            created_on = v.findViewById(R.id.created_on);
            add_info_heading_img = (ImageButton) v.findViewById(R.id.add_info_heading_img);
            additional_heading = v.findViewById(R.id.additional_heading);
            addition_info_heading_row = v.findViewById(R.id.addition_info_heading_row);
            additional_row = v.findViewById(R.id.additional_row);
            // The tag string holds the expand state. It starts as "hidden" with the row gone, so
            // the first tap expands it.
            additional_row.setTag("hidden");
            additional_row.setVisibility(View.GONE);
            addition_info_heading_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mTag = (String) additional_row.getTag();
                    // A "hidden" row expands with the arrow at 0 degrees and black heading; a
                    // "shown" row collapses with the arrow at 180 degrees and grey heading. Any
                    // other tag value makes the tap do nothing.
                    if (mTag.equals("hidden")) {
                        add_info_heading_img.setRotation(0);
                        ProjectsShared.getInstance().expand(additional_row, bContext);
                        additional_row.setTag("shown");
                        additional_heading.setTextColor(bContext.getResources().getColor(R.color.black));
                    } else if (mTag.equals("shown")) {
                        ProjectsShared.getInstance().collapse(additional_row, bContext);
                        additional_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
                        additional_row.setTag("hidden");
                        add_info_heading_img.setRotation(180);
                    }
                }
            });
        }
    }
}
