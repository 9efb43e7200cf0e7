/*
 * Shows one project requirement: a header with its title, status and last signed date, a toolbar
 * menu of actions, and six tabs whose content fragments are swapped into R.id.request_fragment.
 * onCreate takes the project and the requirement from the arguments. onCreateView then builds a
 * main-thread handler, inflates and caches the view, fetches fresh details on Wi-Fi and opens the
 * deliverables tab. Menu items open bottom sheets that are given mHandler, and handleMessage turns
 * what arrives there into sign, delete, close or state-change requests, chosen by the type and
 * userAction of msg.obj. Each successful change re-fetches the requirement, redraws the header and
 * posts a reload EventMessage on EventBus, which this fragment also receives while registered
 * between onStart and onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.projectrequirements.AddProjectRequirementActivity;
import com.lormetra.exceedersprojectslib.projectfragments.bugs.AllProjectBugsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables.AllRequirementsDeliverablesFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.AllPhaseQAFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectRequirementChageStateFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.deliverables.AllDeliverablesFromRequirementDetailFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectRequirementsStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.RequirementPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectRequirementMainDetailFragment extends Fragment {
    /**
     * Root view kept across view re-creations; once set, onCreateView returns it again instead of
     * inflating, so views and child fragments survive while this instance lives.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView; resource lookups, Retrofit creation, menus and
     * bottom sheets all go through it, so they all depend on onCreateView having run while
     * attached.
     */
    Activity bContext;
    ViewHolder holder;
    /**
     * Child shown by the activities tab; it stays null until handleMessage receives a Fragment in
     * msg.obj.
     */
    Fragment activity_fragment = null;
    /**
     * Toolbar menu, rebuilt on each open and dismissed by the item listener after any choice.
     */
    CustomPowerMenu iconMenu = null;
    Handler mHandler;
    /**
     * Selected tab: 0 details, 1 deliverables, 2 additional, 3 activities, 4 Q&A, 5 fixes. It
     * starts at 1 because onCreateView opens the deliverables child first; SetUpTabs and the
     * detail refresh both read it.
     */
    int index = 1;
    ProjectsRequirementsDAO mRequirment;
    ProjectsDAO mProject;
    /**
     * List position and group of the requirement as it was passed in, saved so a requirement
     * fetched from the server can be given them back. 3333 stays when there are no arguments.
     */
    int position_of_current_requirement = 3333;
    int groupID = 0;

    /**
     * Stores the given user object in the arguments under ProjectUserDAO.BUNDLE_KEY.
     */
    public static ProjectRequirementMainDetailFragment newInstance(ProjectUserDAO param1) {
        ProjectRequirementMainDetailFragment fragment = new ProjectRequirementMainDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Project and requirement are both read from the arguments. The requirement must be
        // present, because its position and group id are read straight away.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirment = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
            position_of_current_requirement = mRequirment.getPosition();
            // These two saved values are copied onto every refreshed requirement in
            // GetProjectRequirementDetails.
            groupID = mRequirment.getGroupId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity returns null while detached; bContext then keeps its earlier value.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {

        }
        // msg.obj is a sign request, a requirement action or the activities fragment
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Each try block casts msg.obj to one of the three types. A wrong cast throws
                // ClassCastException, which is swallowed, so only the block matching the object's
                // runtime type acts. A null obj passes every cast and is stopped by the null
                // checks.
                try {
                    ProjectSignPostDAO obj = (ProjectSignPostDAO) msg.obj;
                    if (obj != null) {
                        SignRevokeProject(obj);
                    }
                } catch (Exception c) {

                }
                try {
                    ProjectsRequirementsDAO obj = (ProjectsRequirementsDAO) msg.obj;
                    if (obj != null) {
                        // Routing uses the exact userAction text: "delete" removes, "Completed" or
                        // "Cancelled" close, and "Open" or "InProgress" set the state. Any other
                        // value, such as "sign", does nothing here.
                        if (obj.getUserAction().equals("delete")) {
                            DeleteRequirement(obj);
                        } else if (obj.getUserAction().equals("Completed") || obj.getUserAction().equals("Cancelled")) {
                            CloseRequirement(obj);
                        } else if (obj.getUserAction().equals("Open") || obj.getUserAction().equals("InProgress")) {
                            ChangeStateRequirement(obj);
                        }

                    }
                } catch (Exception e) {

                }

                try {
                    Fragment obj = (Fragment) msg.obj;
                    if (obj != null) {
                        activity_fragment = obj;
                    }
                } catch (Exception e) {

                }

            }
        };
        // On a later view creation the cached root is reused. Only the toolbar listeners and the
        // theme are applied again; the detail fetch, the default child, the token message and the
        // activities-tab visibility are skipped.
        if (v_globale != null) {
            SetUpToolbar();
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            return v_globale;
        }
        // First creation only: inflate, bind the holder, then set up header, tabs and content in
        // the order below.
        v_globale = inflater.inflate(R.layout.fragment_project_requirment_main_detail, container, false);
        holder = new ViewHolder(v_globale);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        // Details are fetched only on Wi-Fi; otherwise the header shows the requirement as it was
        // passed in.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectRequirementDetails(false);
        }
        // The fetch above is asynchronous, so the header and tab highlight are first drawn from
        // the passed-in requirement and index 1, then drawn again when the response arrives.
        UpdateViewAccordingly();
        SetUpTabs();
        ShowDeliverables();
        // GetSSToken hands mHandler on, so it must run after the handler above is created.
        GetSSToken();
        // The activities tab shows only when the project offers it and the current user has
        // activities configured. Without a project its layout visibility is left as inflated.
        if (mProject != null) {
            if (mProject.isActivitiesTabAvailable()) {
                if (ProjectApplication.getInstance().getProjectUser().isActivitiesConfigrured()) {
                    holder.activity_tabs.setVisibility(View.VISIBLE);
                } else {
                    holder.activity_tabs.setVisibility(View.GONE);
                }
            } else
                holder.activity_tabs.setVisibility(View.GONE);
        }

        return v_globale;
    }

    /**
     * Applies the style onto the host activity's theme with force, so its attributes override
     * existing ones. It then records the id in the global ProjectConstants.ThemeId, which
     * onCreateView checks on every creation. Does nothing while detached.
     */
    public void SetTheme(int th_id) {
        if (bContext != null) {
            if (isAdded()) {
                getActivity().getTheme().applyStyle(th_id, true);
                ProjectConstants.ThemeId = th_id;
            }
        }
    }

    /**
     * Each Show method builds a fresh child and hands it to AddSubFragmentWithBundle, with this
     * fragment as parent and R.id.request_fragment as the container, so all tabs share one content
     * area.
     */
    private void ShowDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirment);
        ProjectRequirementDetailsFragment fragment = new ProjectRequirementDetailsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    private void ShowDeliverables() {
        Bundle bundle = new Bundle();
        // The flag is set on the shared mProject object itself, so it is also present in bundles
        // that other tabs build later.
        mProject.setHideMenuDeliverables(true);
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirment);
        AllDeliverablesFromRequirementDetailFragment fragment = new AllDeliverablesFromRequirementDetailFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    private void ShowDeliverablesOld() {
        Bundle bundle = new Bundle();
        mProject.setHideMenuDeliverables(true);
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirment);
        AllRequirementsDeliverablesFragment fragment = new AllRequirementsDeliverablesFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    private void ShowAdditionals() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirment);
        AllRequirementsAdditionalFragment fragment = new AllRequirementsAdditionalFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    /**
     * Reuses the phase Q&A screen for a requirement. The PhasesDAO carries the requirement id as
     * its phase id and marks itself as an entity of module "Requirements". The section object uses
     * the same id, with section id 4, project section id 0, title "Q&A" and an empty committed
     * list.
     */
    private void ShowQA() {
        AllPhaseQAFragment fragment = new AllPhaseQAFragment();

        PhasesDAO dao = new PhasesDAO();
        dao.setProjectPhaseId(mRequirment.getRequirementId());
        dao.setTitle(mRequirment.getTitle());
        dao.setProjectId(mProject.getProjectId());
        dao.setBehaveLikeEntity(true);
        dao.setBehaveLikeModule("Requirements");
        PhasesSectionsDAO daoSection = new PhasesSectionsDAO();
        daoSection.setCommittedItemsInThisSection(new ArrayList<>());
        daoSection.setProjectPhaseSectionId(0);
        daoSection.setPhaseSectionId(4);
        daoSection.setPhaseSectionTitle("Q&A");
        daoSection.setProjectPhaseId(mRequirment.getRequirementId());
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle.putSerializable(PhasesDAO.BUNDLE_KEY, dao);
        bundle.putSerializable(PhasesSectionsDAO.BUNDLE_KEY, daoSection);

        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    /**
     * The bug list is scoped by one EntityBugCreateDAO holding the project, the requirement and
     * selection type "requirement", not by separate bundle entries.
     */
    private void ShowBugs() {
        AllProjectBugsFragment fragment = new AllProjectBugsFragment();
        EntityBugCreateDAO dao = new EntityBugCreateDAO();
        Bundle bundle = new Bundle();
        dao.setmProject(mProject);
        dao.setmRequirement(mRequirment);
        dao.setSelectioType("requirement");
        bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, dao);

        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, this, R.id.request_fragment);
    }

    /**
     * Before a Fragment has arrived on mHandler, selecting this tab highlights it but leaves the
     * previous child in the container. Once one has arrived, the same instance is added again on
     * each visit.
     */
    private void ShowActivities() {
        if (activity_fragment != null) {
            ProjectsShared.getInstance().AddSubFragmentWithBundle(activity_fragment, null, this, R.id.request_fragment);
        }
    }

    /**
     * Runs on every onCreateView, so listeners are bound to the current holder each time. Every
     * tab listener keeps the same order: store the index, repaint the tabs, then swap the child.
     */
    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Requirement Details");
        // The menu button shows only with "req_menu" access. INVISIBLE rather than GONE keeps the
        // button's space in the toolbar layout.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "req_menu")) {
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
            public void onClick(View v) {
                if (isAdded()) {
                    // Cancelling the pending detail request before finishing sends its callback to
                    // the empty onFailure, so it does not update the views of a closing screen.
                    if (null != call_detail) {
                        call_detail.cancel();
                    }
                    getActivity().finish();
                }
            }
        });

        // Paints the highlight for the current index before any tab is clicked.
        SetUpTabs();
        holder.qa_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 4;
                SetUpTabs();
                ShowQA();
            }
        });
        holder.fixes_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 5;
                SetUpTabs();
                ShowBugs();
            }
        });
        holder.detail_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 0;
                SetUpTabs();
                ShowDetail();
            }
        });
        holder.deliverables_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                SetUpTabs();
                ShowDeliverables();
            }
        });
        holder.addition_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                SetUpTabs();
                ShowAdditionals();
            }
        });
        holder.activity_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 3;
                SetUpTabs();
                ShowActivities();
            }
        });
    }

    /**
     * Resets all six tabs to gray text with hidden bars, then marks only the tab matching index
     * with black text and a visible bar. An index outside 0 to 5 leaves every tab unselected.
     * Example: index 4 shows qa_tab_bar and turns qa_text black.
     */
    private void SetUpTabs() {
        holder.details_tab_bar.setVisibility(View.INVISIBLE);
        holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.deliverables_tab_bar.setVisibility(View.INVISIBLE);
        holder.deliverables_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.addition_tab_bar.setVisibility(View.INVISIBLE);
        holder.addition_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.activity_tab_bar.setVisibility(View.INVISIBLE);
        holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.qa_tab_bar.setVisibility(View.INVISIBLE);
        holder.qa_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.fixes_tab_bar.setVisibility(View.INVISIBLE);
        holder.fixes_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        if (index == 0) {
            holder.details_tab_bar.setVisibility(View.VISIBLE);
            holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 1) {
            holder.deliverables_tab_bar.setVisibility(View.VISIBLE);
            holder.deliverables_text.setTextColor(bContext.getResources().getColor(R.color.black));

        } else if (index == 2) {
            holder.addition_tab_bar.setVisibility(View.VISIBLE);
            holder.addition_text.setTextColor(bContext.getResources().getColor(R.color.black));

        } else if (index == 3) {
            holder.activity_tab_bar.setVisibility(View.VISIBLE);
            holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 4) {
            holder.qa_tab_bar.setVisibility(View.VISIBLE);
            holder.qa_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 5) {
            holder.fixes_tab_bar.setVisibility(View.VISIBLE);
            holder.fixes_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Redraws the header from mRequirment: the title, a coloured status label and the last-signed
     * row. Called at creation and after each successful detail fetch; a null requirement leaves
     * the header untouched.
     */
    private void UpdateViewAccordingly() {
        if (mRequirment != null) {
            holder.projectName.setText(mRequirment.getTitle());
            String status = "";
            // Default colour, used for state 1 and for any state that matches nothing below.
            String color = "#00aeef";
            // State 1 shows "Open", state 2 "In Progress" and state 3 (closed) "Cancelled" or
            // "Completed". Any other state leaves the label empty, in the default colour.
            if (mRequirment.getState() == 1) {
                bContext.getResources().getDrawable(R.drawable.draw_project_status_open);
                status = "Open";
            } else if (mRequirment.getState() == 2) {
                bContext.getResources().getDrawable(R.drawable.draw_project_status_open);
                status = "In Progress";
                color = "#668cf1";
            } else if (mRequirment.getState() == 3) {
                // In state 3 the cancelled flag is checked first, so a requirement flagged both
                // cancelled and closed shows "Cancelled".
                if (mRequirment.isCancelled()) {
                    bContext.getResources().getDrawable(R.drawable.draw_project_status_overdue);
                    status = "Cancelled";
                    // Color.parseColor accepts both the #RRGGBB form and the #AARRGGBB form used
                    // here.
                    color = "#33e21b24";
                } else if (mRequirment.isClosed()) {
                    status = "Completed";
                    color = "#62BC16";
                }
            }
            holder.projectStatusName.setText(status);
            holder.projectStatusName.setTextColor(Color.parseColor(color));
            // SRC_IN tints the label's background drawable with the status colour while keeping
            // the drawable's own shape.
            holder.projectStatusName.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            // The signed-date row appears only when the requirement reports itself signed;
            // otherwise it is removed from the layout with GONE.
            if (mRequirment.isSigned()) {
                holder.lastSignedDate.setText(
                        ProjectsShared.getInstance().getDisplayDateTime(
                                mRequirment.getLastSignedDate(), false));
                holder.lastSignDateRow.setVisibility(View.VISIBLE);
            } else {
                holder.lastSignDateRow.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Picks one of three progress drawables by band (0 to 50, 51 to 70, 71 to 100), then writes
     * the value with a percent sign and sets the seek bar. A value outside 0 to 100 keeps the
     * current drawable but still sets the text and progress. For example, 65 selects
     * a_progress_51_70 and shows "65 %".
     */
    private void ProgressColor(int progress_val, TextView text, SeekBar seekBar) {
        if (progress_val >= 0 && progress_val <= 50) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if (progress_val >= 51 && progress_val <= 70) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if (progress_val >= 71 && progress_val <= 100) {
            seekBar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        text.setText(progress_val + " %");
        text.setTextColor(Color.parseColor("#2b3443"));
        seekBar.setProgress(progress_val);
    }

    /**
     * The loader is a layout toggled by visibility. Signing and deleting show it; closing and
     * state changes do not.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Fetches the requirement by id. When the body has a result, it replaces mRequirment, restores
     * the saved position and group, redraws the header, re-shows the child only for tab 0 or 1 and
     * repaints the tabs. With updated true it also posts a reload EventMessage carrying the new
     * requirement. This fragment is itself subscribed, so it fetches once more with updated false,
     * which posts nothing and ends the chain.
     */
    public void GetProjectRequirementDetails(final boolean updated) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            // call_detail keeps only the newest request, which is the one the back button can
            // cancel; an earlier one is no longer reachable once replaced.
            call_detail = api.GetRequirement(mRequirment.getRequirementId());
            call_detail.enqueue(new Callback<ResponseRequirementDetailResultDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementDetailResultDAO> call, Response<ResponseRequirementDetailResultDAO> response) {
                    // The body is logged through ShowPrettyJson first. It is applied only when
                    // both the body and its result are non-null, so a successful call with an
                    // empty result changes nothing.
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response != null) {
                                if (response.body() != null) {
                                    if (response.body().getResult() != null) {
                                        mRequirment = response.body().getResult();
                                        // Position and group come from the values saved in
                                        // onCreate, so the refreshed object keeps the place it had
                                        // in the caller's list.
                                        mRequirment.setPosition(position_of_current_requirement);
                                        mRequirment.setGroupId(groupID);
                                        UpdateViewAccordingly();
                                        // Other tabs keep their current child; a refresh does not
                                        // rebuild their content.
                                        if (index == 0) {
                                            ShowDetail();
                                        } else if (index == 1) {
                                            ShowDeliverables();
                                        }
                                        SetUpTabs();
                                        if (updated) {
                                            EventMessage mMessage = new EventMessage();
                                            mMessage.setReloadProjectRequirementList(true);
                                            mMessage.setUpdatedRequirement(mRequirment);
                                            EventBus.getDefault().post(mMessage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A network failure is ignored, and the header keeps its last values.
                @Override
                public void onFailure(Call<ResponseRequirementDetailResultDAO> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * retrofit is reassigned by most request methods; call_detail holds only the detail request.
     */
    Retrofit retrofit = null;
    Call<ResponseRequirementDetailResultDAO> call_detail = null;

    /**
     * isSigned on the post object chooses between adding and revoking a signature. The loader is
     * stopped on every path: a response, a failure, or an exception while building the call.
     * Success refreshes with updated true so that lists are told of the change; a non-successful
     * response only stops the loader.
     */
    public void SignRevokeProject(ProjectSignPostDAO dao) {
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call_ = null;
            if (dao.isSigned()) {
                call_ = api.AddSignature(dao);
            } else {
                call_ = api.RevokeSignature(dao);
            }
            call_.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        GetProjectRequirementDetails(true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Sends only the requirement id. On success it asks lists to reload and finishes the host
     * activity; an error body on an unsuccessful response is passed to ErrorHandling.
     */
    public void DeleteRequirement(ProjectsRequirementsDAO dao) {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            ProjectRequirementsStagesPostDAO dao_ = new ProjectRequirementsStagesPostDAO();
            dao_.setRequirementId(dao.getRequirementId());

            Call<ResponseDAO> call_ = api.DeleteRequirement(dao_);
            call_.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        EventMessage mMessage = new EventMessage();
                        mMessage.setReloadProjectRequirementList(true);
                        // The requirement posted with the delete event carries position 2222
                        // instead of its saved list position.
                        mRequirment.setPosition(2222);
                        mMessage.setUpdatedRequirement(mRequirment);
                        EventBus.getDefault().post(mMessage);
                        getActivity().finish();
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Reached from handleMessage only for "Completed" or "Cancelled". "Completed" calls
     * CloseRequirement on the API and "Cancelled" calls CancelRequirement, both sending just the
     * id and showing no loader. Success refreshes with updated true; an error body goes to
     * ErrorHandling.
     */
    public void CloseRequirement(ProjectsRequirementsDAO dao) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            ProjectRequirementsStagesPostDAO dao_ = new ProjectRequirementsStagesPostDAO();
            dao_.setRequirementId(dao.getRequirementId());

            Call<ResponseDAO> call_ = null;
            if (dao.getUserAction().equals("Completed")) {
                call_ = api.CloseRequirement(dao_);
            } else if (dao.getUserAction().equals("Cancelled")) {
                call_ = api.CancelRequirement(dao_);
            }

            call_.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        GetProjectRequirementDetails(true);
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Sends the userAction text itself ("Open" or "InProgress", as routed by handleMessage) as the
     * new state, together with the id. Success refreshes with updated true, and an error body goes
     * to ErrorHandling.
     */
    public void ChangeStateRequirement(ProjectsRequirementsDAO dao) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            RequirementPostDAO dao_ = new RequirementPostDAO();
            dao_.setRequirementId(dao.getRequirementId());
            dao_.setState(dao.getUserAction());
            Call<ResponseDAO> call_ = api.SetRequirementState(dao_);
            call_.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        GetProjectRequirementDetails(true);
                    } else {
                        if (response != null) {
                            if (response.errorBody() != null) {
                                ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on the item's exact title, so the titles built in ShowMenu_ must match the
     * strings here. Sheets are given mHandler, where handleMessage routes a returned requirement
     * by its userAction. The menu is dismissed after any item.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            // CHANGE STATE and CLOSE open the same sheet class, with a different title and
            // message.
            if (item.getTitle().equals("CHANGE STATE")) {
                ProjectRequirementChageStateFragmentBottomSheet mh = new ProjectRequirementChageStateFragmentBottomSheet(bContext);
                mh.SetHandler(mRequirment, "Change State", "Are you sure you want to change state of the requirement?", mHandler);
                mh.show();
            } else if (item.getTitle().equals("CLOSE")) {
                ProjectRequirementChageStateFragmentBottomSheet mh = new ProjectRequirementChageStateFragmentBottomSheet(bContext);
                mh.SetHandler(mRequirment, "Close Requirement", "Are you sure you want to close the requirement?", mHandler);
                mh.show();
            } else if (item.getTitle().equals("DELETE")) {
                ConfirmDeleteFragmentBottomSheet mh = new ConfirmDeleteFragmentBottomSheet(bContext);
                // userAction "delete" is set before the sheet gets the requirement, which matches
                // the delete branch in handleMessage.
                mRequirment.setUserAction("delete");
                mh.SetHandler(mHandler, "Delete Requirement", "Are you sure you want to delete this requirement? This action cannot be undone.", "requirement", "Delete", "Cancel", mRequirment);
                mh.show();
            } else if (item.getTitle().equals("EDIT")) {
                Intent intent = new Intent(getActivity(), AddProjectRequirementActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY, mRequirment);
                intent.putExtras(bundle);
                // Opens the requirement editor with the project and requirement in the extras,
                // using request code 2.
                startActivityForResult(intent, 2);
            } else if (item.getTitle().equals("SIGN")) {
                ProjectSignFragmentBottomSheet mh = new ProjectSignFragmentBottomSheet(bContext);
                mRequirment.setUserAction("sign");
                // SIGN and REVOKE open the same sheet class and differ only in the boolean passed:
                // true for SIGN, false for REVOKE.
                mh.SetHandler(mHandler, mRequirment, true);
                mh.show();
            } else if (item.getTitle().equals("REVOKE")) {
                ProjectSignFragmentBottomSheet mh = new ProjectSignFragmentBottomSheet(bContext);
                mh.SetHandler(mHandler, mRequirment, false);
                mh.show();
            } else if (item.getTitle().equals("SETTINGS")) {
            }
            if (iconMenu != null) {
                iconMenu.dismiss();
            }
        }
    };

    /**
     * Builds the menu from the signer list. If the current user is among the signers, REVOKE
     * replaces SIGN. If others have signed but not this user, SETTINGS is added at the top
     * alongside SIGN. With no signers the menu is EDIT, CHANGE STATE, SIGN, CLOSE and DELETE, the
     * same set whether or not the requirement is closed or cancelled.
     */
    private void ShowMenu_(View view) {
        if (iconMenu != null) {
            iconMenu = null;
        }
        if (mRequirment != null && mRequirment.getSignedByUsers().size() > 0) {
            if (mRequirment != null && mRequirment.getSignedByUsers() != null) {
                // The current user's id is looked up in the stored signer list with contains.
                if (mRequirment.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
                    iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                            .setOnMenuItemClickListener(onIconMenuItemClickListener)
                            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                            .setMenuRadius(5f)
                            .setMenuShadow(10f)
                            .build();
                } else {
                    iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_settings_project_), "SETTINGS"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                            .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                            .setOnMenuItemClickListener(onIconMenuItemClickListener)
                            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                            .setMenuRadius(5f)
                            .setMenuShadow(10f)
                            .build();
                }
            }
        } else if (mRequirment != null && mRequirment.getSignedByUsers().size() == 0) {
            if (!mRequirment.isClosed() && !mRequirment.isCancelled()) {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            } else {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            }
        }
        // The width is in pixels and is set after building; the menu then drops down from the
        // tapped button.
        iconMenu.setWidth(800);
        iconMenu.showAsDropDown(view);
    }

    /**
     * Looks up every toolbar, header and tab view once per inflate. The addition_ fields are bound
     * to ids named additional_.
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
        LinearLayout deliverables_tabs;
        LinearLayout addition_tabs;

        LinearLayout details_tab_bar;
        LinearLayout deliverables_tab_bar;
        LinearLayout addition_tab_bar;
        LinearLayout activity_tabs;
        LinearLayout activity_tab_bar;
        LinearLayout qa_tabs;
        LinearLayout qa_tab_bar;
        LinearLayout fixes_tabs;
        LinearLayout fixes_tab_bar;
        TextView fixes_text;
        TextView qa_text;
        TextView activity_text;
        TextView addition_text;
        TextView deliverables_text;
        TextView detail_text;

        public ViewHolder(View view) {
            this.toolbar = view.findViewById(R.id.toolbar);
            this.tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            this.ibToolbarBack = view.findViewById(R.id.ibToolbarBack);
            this.ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            this.progressbar = view.findViewById(R.id.progressbar);
            this.projectName = view.findViewById(R.id.projectName);
            this.lastSignedDate = view.findViewById(R.id.lastSignedDate);
            this.projectStatusName = view.findViewById(R.id.projectStatusName);
            this.lastSignDateRow = view.findViewById(R.id.lastSignDateRow);
            this.detail_tabs = view.findViewById(R.id.detail_tabs);
            this.deliverables_tabs = view.findViewById(R.id.deliverables_tabs);
            this.addition_tabs = view.findViewById(R.id.additional_tabs);

            this.details_tab_bar = view.findViewById(R.id.details_tab_bar);
            this.deliverables_tab_bar = view.findViewById(R.id.deliverables_tab_bar);
            this.addition_tab_bar = view.findViewById(R.id.additional_tab_bar);
            this.activity_tabs = view.findViewById(R.id.activity_tabs);
            this.activity_tab_bar = view.findViewById(R.id.activity_tab_bar);
            this.qa_tabs = view.findViewById(R.id.qa_tabs);
            this.qa_tab_bar = view.findViewById(R.id.qa_tab_bar);
            this.fixes_tabs = view.findViewById(R.id.fixes_tabs);
            this.fixes_tab_bar = view.findViewById(R.id.fixes_tab_bar);
            this.fixes_text = view.findViewById(R.id.fixes_text);
            this.qa_text = view.findViewById(R.id.qa_text);
            this.activity_text = view.findViewById(R.id.activity_text);
            this.addition_text = view.findViewById(R.id.additional_text);
            this.deliverables_text = view.findViewById(R.id.deliverables_text);
            this.detail_text = view.findViewById(R.id.detail_text);
        }

    }

    /**
     * Fills the application's shared EventAppDAO with entity type "requirement", the project name
     * and id, the requirement id as text and this fragment's mHandler. It then sends the DAO as a
     * Message to the application's handler. Nothing is sent when the DAO or that handler is
     * missing.
     */
    public void GetSSToken() {
        EventAppDAO dao = ProjectApplication.getInstance().getAppDAO();
        if (dao != null) {
            dao.setEntityType("requirement");
            dao.setEntityName(mProject.getProjectName());
            dao.setEntityId(mProject.getProjectId());
            dao.setRequirementId(""+mRequirment.getRequirementId());
            dao.setmHandler(mHandler);
          // This local mHandler shadows the field: the DAO above carries the fragment's handler,
          // while the message goes to the application's.
          android.os.Handler mHandler = ProjectApplication.getInstance().getmHandler();
            if (mHandler != null) {
                Message data = new Message();
                data.obj = dao;
                mHandler.sendMessage(data);
            }
        }

    }

    /**
     * Any EventMessage with the reload flag triggers a refresh without a further broadcast, on
     * Wi-Fi only, including the ones this fragment posts itself after an update.
     */
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage event) {
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (event.isReloadProjectRequirementList()) {
                GetProjectRequirementDetails(false);
            }
        }
    }

    /**
     * Unregistering in onDestroy rather than onStop keeps this fragment receiving events while it
     * is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, while registration lasts until
        // onDestroy, so the check stops EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
