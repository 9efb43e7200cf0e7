/*
 * Shows one project's detail screen: a header with the project name and a coloured state badge, a
 * toolbar with a back button and an action menu, and two tabs that swap a detail child or a
 * dashboard child into R.id.request_fragment. The project arrives as a Serializable argument. When
 * Wi‑Fi is connected it is reloaded through Retrofit, and the server copy replaces mProject, is
 * reported to the host activity through UpdateProjectListener, and decides which tabs and menu
 * entries show. Menu actions open bottom sheets that receive mHandler, and the handler forwards
 * each result type to the current ProjectMainDetailFragment. EventBus header updates are received
 * between onStart and onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectChageStateFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSignFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.menu.IconMenuAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.menu.IconPowerMenuItem;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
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

public class ProjectParentMainDetailFragment extends Fragment {

    /**
     * Host activity, captured in onCreateView before any view setup; resource lookups, the popup
     * menu and every bottom sheet use it, so it must be set before SetUpToolbar and SetUpTabs run.
     */
    Activity bContext;
    /*Views*/
    View v_globale = null;

    /**
     * View lookups for v_globale; created once together with the root view and reused whenever the
     * cached view is returned again.
     */
    ViewHolder holder;
    /*Variable Declaration*/
    int index = 0;

    /**
     * Popup built on every toolbar tap from the current project, and dismissed after any item
     * click.
     */
    CustomPowerMenu iconMenu = null;
    /* Retrofit Config : Start */
    Retrofit retrofit = null;
    /**
     * Kept so onDestroy can cancel a detail request that is still in flight.
     */
    Call<ProjectDetailResultDAO> call_detail = null;
    /* Retrofit Config : End */
    /*Fragments*/
    ProjectSecondDetailFragment dashobardFragment;
    /**
     * Latest detail child added by ShowDetail; mHandler forwards every bottom sheet result to this
     * instance and drops the result while it is null.
     */
    ProjectMainDetailFragment projectDetailsFragment;
    /**
     * Built on the main looper in SetUpTabs and handed to each bottom sheet, so results are
     * handled on the UI thread; it is replaced each time SetUpTabs runs, and sheets opened
     * afterwards get the new instance.
     */
    Handler mHandler;

    /**
     * Project on screen: first the argument copy, then replaced by the server result in
     * GetProjectDetails or by UpdateProject; null when no argument was given.
     */
    ProjectsDAO mProject;
    /**
     * The host activity when it implements UpdateProjectListener (set in onActivityCreated),
     * otherwise null.
     */
    public UpdateProjectListener listener;
    public interface UpdateProjectListener {
        /**
         * Receives the project parsed from a successful detail response, after its tags were
         * mapped through toSubStrTag.
         */
        void UploadProject(ProjectsDAO project);
    }

    /**
     * Stores the project as a Serializable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static ProjectParentMainDetailFragment newInstance(ProjectsDAO project) {
        ProjectParentMainDetailFragment fragment = new ProjectParentMainDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, project);
        fragment.setArguments(args);
        return fragment;
    }

    public ProjectParentMainDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProject stays null: SetUpTabs leaves the header blank and
        // GetProjectDetails fails inside its try block, so it only toggles the loader.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // A host that does not implement the interface makes this cast throw; the exception is
            // swallowed and listener stays null, so loaded projects are simply not reported.
            listener = (UpdateProjectListener) bContext;
        } catch (Exception ex) {
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Fragment : Start
        try {
            // bContext holds the activity only from the first onCreateView call onward; methods
            // that run earlier cannot use it.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }

        //Fragment : End
        if (v_globale != null) {
            /* Updateing Layout Views : Start*/
            UpdateViewAccordingly();
            /* Updateing Layout Views : End*/
            /* Theme Config : Start*/
            SetUpToolbar();

            // ThemeId is a shared static written by SetTheme; zero or below means no override
            // style was chosen.
            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            /* Theme Config : End*/

            SetUpTabs();

            // When v_globale already exists, the cached view is returned without inflating or
            // refetching. The menu access check on the current mProject sets both the tab strip
            // (GONE removes it from layout) and the menu button (INVISIBLE keeps its space).
            if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "menu")) {
                holder.tabs_view.setVisibility(View.VISIBLE);
            } else {
                holder.tabs_view.setVisibility(View.GONE);
            }

            if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "menu")) {
                holder.ibToolbarRight.setVisibility(View.VISIBLE);
            } else {
                holder.ibToolbarRight.setVisibility(View.INVISIBLE);
            }

            return v_globale;
        }

        // First creation: inflate once and keep the root in v_globale so later onCreateView calls
        // can return it.
        v_globale = inflater.inflate(R.layout.fragment__parent_main_project_detail, container, false);
        holder = new ViewHolder(v_globale);
        /* Theme Config : Start*/
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        /* Theme Config : End*/
        /* Setup Properties : Start*/
        SetUpToolbar();
        /* Setup Properties : End*/
        /* Setup Fragments : Start*/
        SetUpTabs();
        /* Setup Fragments : End*/
        /* call Service : Start*/
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            // The detail request runs only on Wi‑Fi; otherwise the argument copy stays and no
            // child is added, since ShowDetail is reached only from the response handler and the
            // detail tab tap.
            GetProjectDetails();
        }
        /* call Service : End*/


        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "menu")) {
            // On a fresh view only the tab strip is set here; the menu button keeps its layout
            // visibility until a detail response applies the same access check.
            holder.tabs_view.setVisibility(View.VISIBLE);
        } else {
            holder.tabs_view.setVisibility(View.GONE);
        }


        return v_globale;
    }

    /**
     * Adds a new ProjectMainDetailFragment built from the current mProject on every call, and
     * stores it so mHandler results reach the newest instance.
     */
    public void ShowDetail() {
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);

        projectDetailsFragment = new ProjectMainDetailFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(projectDetailsFragment, args,this , R.id.request_fragment);
    }

    /**
     * Same pattern for the dashboard; UpdateProject later pushes project changes to the stored
     * instance, while mHandler results are never sent to it.
     */
    public void ShowDashboard() {
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        dashobardFragment = new ProjectSecondDetailFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(dashobardFragment,args,this , R.id.request_fragment);
    }

    /* Theme changing Method : Start*/
    public void SetTheme(int style) {
        // applyStyle with force true overrides attributes already set in the activity theme; the
        // id is then kept in the static ThemeId so later views reapply it. Nothing happens while
        // the fragment is detached.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(style, true);
            ProjectConstants.ThemeId = style;
        }

    }
    /* Theme changing Method : End*/

    private void SetUpToolbar() {
        // The title is a fixed string, and the back button finishes the whole host activity rather
        // than popping a fragment.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Project Details");
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        // Each tap builds a new menu, so its entries follow whatever mProject holds at tap time.
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu_(view);
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        holder.requirement_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index 0 is the requirement tab, which shows the detail child; index 1 is the
                // sprint tab, which shows the dashboard. SetUpTabs reads index, so it is set
                // first.
                index = 0;
                SetUpTabs();
                // Each tap adds a new child fragment, even when the same tab is already selected.
                ShowDetail();
            }
        });

        holder.sprint_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                SetUpTabs();
                ShowDashboard();
            }
        });

    }

    /**
     * Refreshes the header, highlights the tab chosen by index and creates a new mHandler; it runs
     * on every onCreateView and every tab tap.
     */
    private void SetUpTabs() {
        if (mProject != null) {
            holder.projectName.setText(mProject.getProjectName());
            holder.projectStatusName.setText(mProject.getProjectStateName());
            // State colours may come with or without '#', for example FF8800 becomes #FF8800; a
            // '#' anywhere counts as present. Color.parseColor throws IllegalArgumentException on
            // text it cannot parse, and a null colour throws before that.
            String color = (mProject.getStateColor().contains("#") ? mProject.getStateColor() : "#" + mProject.getStateColor());
            holder.projectStatusName.setTextColor(Color.parseColor(color));

            Drawable background = holder.projectStatusName.getBackground();
            // SRC_IN keeps the badge background's shape and alpha but paints it in the state
            // colour.
            background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        /*Resetting Tabs : Start*/
        holder.requirement_tabs_bar.setVisibility(View.INVISIBLE);
        // Both tabs are reset to gray with hidden bars first, so only one is highlighted
        // afterwards; an index other than 0 or 1 leaves both reset.
        holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.sprint_tabs_bar.setVisibility(View.INVISIBLE);
        holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.gray));
        /*Resetting Tabs : End*/
        switch (index) {
            case 0:
                holder.requirement_tabs_bar.setVisibility(View.VISIBLE);
                holder.requirement_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
                break;
            case 1:
                holder.sprint_tabs_bar.setVisibility(View.VISIBLE);
                holder.sprint_tabs_text.setTextColor(bContext.getResources().getColor(R.color.black));
                break;
        }

        // Each result type posted by the bottom sheets is tried in turn; failed casts are ignored
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    ProjectSignPostDAO sign = (ProjectSignPostDAO) inputMessage.obj;
                    if (sign != null) {
                        if (projectDetailsFragment != null)
                            projectDetailsFragment.SignRevokeProject(sign);
                    }
                } catch (Exception ex) {

                }
                try {
                    ProjectDeletePostDAO delete = (ProjectDeletePostDAO) inputMessage.obj;
                    if (delete != null) {
                        if (projectDetailsFragment != null)
                            projectDetailsFragment.DeleteProject(delete);
                    }
                } catch (Exception ex) {

                }
                try {
                    ProjectCloseStateChangePostDAO state = (ProjectCloseStateChangePostDAO) inputMessage.obj;
                    if (state != null) {
                        // A state result with isClosed or isReopen goes to CloseOpenProject; any
                        // other state result is handled as a plain state change.
                        if (state.isClosed()) {
                            if (projectDetailsFragment != null) {
                                projectDetailsFragment.CloseOpenProject(state);
                            }
                        } else if (state.isReopen()) {
                            if (projectDetailsFragment != null) {
                                projectDetailsFragment.CloseOpenProject(state);
                            }
                        } else {
                            if (projectDetailsFragment != null) {
                                projectDetailsFragment.ChangeStateProject(state);
                            }
                        }

                    }
                } catch (Exception ex) {

                }

                try {
                    // The cast unboxes through Boolean, so only a Boolean obj gets past it. A true
                    // value posts a reload request for the project list over EventBus and
                    // refreshes the detail child's data and category list; false does nothing.
                    boolean IsReloadProject = (boolean) inputMessage.obj;

                    if (IsReloadProject) {
                        EventMessage message = new EventMessage();
                        message.setReloadProjectList(true);
                        EventBus.getDefault().post(message);

                        if (projectDetailsFragment != null) {
                            projectDetailsFragment.GetProjectDetails();
                            projectDetailsFragment.GetProjectAssCategoryList();
                        }
                    }
                } catch (Exception ex) {

                }

                try {
                    // Any non-empty String is taken as an updated description for the detail
                    // child; an empty string is ignored.
                    String descritpion = (String) inputMessage.obj;
                    if (descritpion.length() > 0) {
                        if (projectDetailsFragment != null) {
                            projectDetailsFragment.UpdateProjectDescriptionValueFromInnerScreen(descritpion);
                        }
                    }
                } catch (Exception ex) {

                }

            }
        };
    }

    /**
     * Picks the menu entries from mProject: a user whose id is in getSignedByUsers gets REVOKE;
     * otherwise the user gets SIGN, plus OPEN instead of CLOSE when the status name equals closed
     * in any letter case. The listener matches these exact title strings.
     */
    private void ShowMenu_(View view) {
        if (iconMenu != null) {
            iconMenu = null;
        }

        // A null project or a null signed list falls through to the SIGN branches; the closed
        // check also needs a non-null status name.
        if (mProject != null && mProject.getSignedByUsers() != null && mProject.getSignedByUsers().contains(ProjectApplication.getInstance().getProjectUser().getUserId())) {
            if (!ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() && ProjectApplication.getInstance().getProjectUser().getUserId() != mProject.getProjectOwnerId()) {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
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
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "REVOKE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            }
        } else {
            if (mProject != null && mProject.getProjectStatusName() != null && mProject.getProjectStatusName().toLowerCase().equals("closed")) {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "OPEN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            } else {
                iconMenu = new CustomPowerMenu.Builder<>(bContext, new IconMenuAdapter())
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_edit_project), "EDIT"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_sign_project), "SIGN"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_change_state), "CHANGE STATE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_close_project), "CLOSE"))
                        .addItem(new IconPowerMenuItem(ContextCompat.getDrawable(bContext, R.drawable.ic_menu_delete_project), "DELETE"))
                        .setOnMenuItemClickListener(onIconMenuItemClickListener)
                        .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(5f)
                        .setMenuShadow(10f)
                        .build();
            }
        }
        // Fixed width of 800, then shown anchored below the tapped toolbar button.
        iconMenu.setWidth(800);
        iconMenu.showAsDropDown(view);
    }

    /**
     * Dispatches on the item title string, so each title here must match the text used in
     * ShowMenu_ exactly. Every action except EDIT opens a bottom sheet that is given mHandler.
     */
    private OnMenuItemClickListener<IconPowerMenuItem> onIconMenuItemClickListener = new OnMenuItemClickListener<IconPowerMenuItem>() {
        @Override
        public void onItemClick(int position, IconPowerMenuItem item) {
            if (item.getTitle().equals("CHANGE STATE")) {
                ProjectChageStateFragmentBottomSheet changeStateFragment = new ProjectChageStateFragmentBottomSheet(bContext);
                // The three state actions share one bottom sheet type; only the title and prompt
                // text passed here differ.
                changeStateFragment.SetHandler(mProject, "Change State", "Are you sure you want to change state of the project?", mHandler);
                changeStateFragment.show();
            } else if (item.getTitle().equals("CLOSE")) {
                ProjectChageStateFragmentBottomSheet changeStateFragment = new ProjectChageStateFragmentBottomSheet(bContext);
                changeStateFragment.SetHandler(mProject, "Close Project", "Are you sure you want to close the project?", mHandler);
                changeStateFragment.show();
            } else if (item.getTitle().equals("OPEN")) {
                ProjectChageStateFragmentBottomSheet changeStateFragment = new ProjectChageStateFragmentBottomSheet(bContext);
                changeStateFragment.SetHandler(mProject, "Re-open Project", "Are you sure you want to re-open the project?", mHandler);
                changeStateFragment.show();
            } else if (item.getTitle().equals("DELETE")) {
                ProjectDeleteFragmentBottomSheet projectDeleteFragmentBottomSheet = new ProjectDeleteFragmentBottomSheet(bContext);
                projectDeleteFragmentBottomSheet.SetHandler(mHandler, mProject);
                projectDeleteFragmentBottomSheet.show();
            } else if (item.getTitle().equals("EDIT")) {
                // Starts AddProjectActivity with the current project; the call is made on the
                // activity, so the result with request code 1 goes to the host activity's
                // onActivityResult, not to this fragment.
                Intent intent = new Intent(bContext, AddProjectActivity.class);
                Bundle args = new Bundle();
                args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                intent.putExtras(args);
                bContext.startActivityForResult(intent, 1);
            } else if (item.getTitle().equals("SIGN")) {
                ProjectSignFragmentBottomSheet changeStateFragment = new ProjectSignFragmentBottomSheet(bContext);
                // The boolean passed to SetHandler is true for SIGN and false for REVOKE; both use
                // the same sheet.
                changeStateFragment.SetHandler(mHandler, mProject, true);
                changeStateFragment.show();
            } else if (item.getTitle().equals("REVOKE")) {
                ProjectSignFragmentBottomSheet changeStateFragment = new ProjectSignFragmentBottomSheet(bContext);
                changeStateFragment.SetHandler(mHandler, mProject, false);
                changeStateFragment.show();
            }

            // The popup is dismissed after every item, including a title that matches no branch.
            if (iconMenu != null) {
                iconMenu.dismiss();
            }
        }
    };

    /**
     * TODO: Updating View according to set states
     */
    private void UpdateViewAccordingly() {

    }

    /**
     * Replaces the shown project from outside. Tab visibility is then set from admin or owner
     * status instead of UserHasProjectAccess, and the project is forwarded to the dashboard child
     * if one was added. The header text is not redrawn here.
     */
    public void UpdateProject(ProjectsDAO project) {
        mProject = project;

        if (ProjectApplication.getInstance().getProjectUser().isUserIsAdmin() || ProjectApplication.getInstance().getProjectUser().getUserId() == mProject.getProjectOwnerId()) {
            holder.tabs_view.setVisibility(View.VISIBLE);

        } else {
            holder.tabs_view.setVisibility(View.GONE);
        }

        if (dashobardFragment != null) {
            dashobardFragment.UpdatedProject(mProject);
        }
    }

    /**
     * Registered in onStart and unregistered in onDestroy; with no thread mode given, EventBus
     * calls it on the posting thread. Only messages that carry a project update the header, using
     * the same colour rules as SetUpTabs; mProject itself is left unchanged.
     */
    @Subscribe()
    public void onOpenProjectFilterApplied(EventMessage message) {
        if (message.getmProject() != null) {
            holder.projectName.setText(message.getmProject().getProjectName());
            holder.projectStatusName.setText(message.getmProject().getProjectStateName());
            String color = (message.getmProject().getStateColor().contains("#") ? message.getmProject().getStateColor() : "#" + message.getmProject().getStateColor());
            holder.projectStatusName.setTextColor(Color.parseColor(color));

            Drawable background = holder.projectStatusName.getBackground();
            background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; the pending detail request is cancelled as well.
        EventBus.getDefault().unregister(this);
        if (call_detail != null) {
            call_detail.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the check avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /* Call Services : Start */
    public void GetProjectDetails() {
        // Hides the back button while the request is pending; each exit path (response, failure,
        // setup exception) calls StopLoader.
        StartLoader();

        try {
            // Setup errors, such as a null mProject, land in the catch below and only hide the
            // loader.
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);

            ProjectAPI api = retrofit.create(ProjectAPI.class);

            ProjectsPostDAO dao = new ProjectsPostDAO();
            dao.setProjectId(mProject.getProjectId());
            dao.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            dao.setModule("project");
            // A literal Z, the ISO 8601 UTC designator, is appended to the time string from
            // GetCurrentDateTime.
            dao.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

            // Stored in call_detail so onDestroy can cancel it; on Android, Retrofit delivers
            // enqueue callbacks on the main thread, so the callbacks update views directly.
            call_detail = api.GetProjectById(dao);
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {
                    StopLoader();
                    // A response counts only with a success code and a non-null body and result;
                    // anything else just stops the loader and leaves mProject unchanged.
                    if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }

                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getResult() != null) {
                                    // Each tag is mapped through toSubStrTag with a limit of 20,
                                    // and the mapped list replaces the result's tags; a null or
                                    // empty tag list is left as it is.
                                    List<String> tags = new ArrayList<>();

                                    if (response.body().getResult() != null) {
                                        if (response.body().getResult().getTags() != null) {
                                            if (response.body().getResult().getTags().size() > 0) {
                                                for (String tag : response.body().getResult().getTags()) {
                                                    String strTag = ProjectsShared.getInstance().toSubStrTag(tag, 20);
                                                    tags.add(strTag);
                                                }

                                                if (tags.size() > 0) {
                                                    response.body().getResult().setTags(tags);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The server object replaces mProject, so later menus, child fragments and
                        // access checks use it.
                        mProject = response.body().getResult();
                        if (listener != null) {
                            listener.UploadProject(mProject);
                        }

                        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "menu")) {
                            holder.tabs_view.setVisibility(View.VISIBLE);
                        } else {
                            holder.tabs_view.setVisibility(View.GONE);
                        }

                        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "menu")) {
                            holder.ibToolbarRight.setVisibility(View.VISIBLE);
                        } else {
                            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
                        }

                        // Each successful load adds a new detail child built from the fresh
                        // project.
                        ShowDetail();
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    // Network failures only hide the loader; the screen keeps the previous
                    // project.
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }
    /* Call Services : End */

    public void StartLoader() {
        // The toolbar back button is hidden while loading and restored by StopLoader.
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setVisibility(View.GONE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every view once from the inflated layout; each id must exist in
     * fragment__parent_main_project_detail, or the field stays null and its first use throws.
     */
    class ViewHolder {
        TextView projectName, projectStatusName, tvToolbarTitle;
        Toolbar toolbar;
        ImageButton ibToolbarBack, ibToolbarRight;
        LinearLayout tabs_view, requirement_tabs, sprint_tabs, requirement_tabs_bar, sprint_tabs_bar, progressbar;
        TextView requirement_tabs_text, sprint_tabs_text;

        public ViewHolder(View view) {
            projectName = view.findViewById(R.id.projectName);
            projectStatusName = view.findViewById(R.id.projectStatusName);
            toolbar = view.findViewById(R.id.toolbar);
            tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = view.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = view.findViewById(R.id.ibToolbarRight);
            tabs_view = view.findViewById(R.id.tabs_view);
            requirement_tabs = view.findViewById(R.id.requirement_tabs);
            sprint_tabs = view.findViewById(R.id.sprint_tabs);
            requirement_tabs_bar = view.findViewById(R.id.requirement_tabs_bar);
            sprint_tabs_bar = view.findViewById(R.id.sprint_tabs_bar);
            requirement_tabs_text = view.findViewById(R.id.requirement_tabs_text);
            sprint_tabs_text = view.findViewById(R.id.sprint_tabs_text);
            progressbar = view.findViewById(R.id.progressbar);
        }
    }
}
