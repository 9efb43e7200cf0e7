/*
 * Shows one bug's detail screen: a header with the bug title and a colored status badge, three
 * tabs, and a toolbar menu of bug actions. Menu picks, bottom-sheet results and other senders all
 * post objects to one main-thread Handler, which tells them apart by trying casts in turn and then
 * opens a sheet, starts the edit screen or calls the server. Every successful change posts a
 * reload event on EventBus and refetches the bug, and each fetched result replaces both the held
 * bug and the selection entity that child screens receive. The entity and the bug must be in the
 * arguments before onCreateView runs, because the toolbar and tab setup read them without null
 * checks.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.bugs.AddEditBugActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectSprintSlectionOnlyFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.AllRequirementsAdditionalFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventAppDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDetailPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ChangeStatusBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.CloseBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.RemoveAddToSprintBugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.ResponseBugsDetailDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Hosts its detail subscreens in R.id.request_fragment and keeps its root view across view
 * recreations, so the chosen tab index and header contents survive a return to this fragment.
 */
public class BugMainDetailFragment extends Fragment {

    /**
     * Host activity, captured in onCreateView; it is the Context for resources, network setup and
     * bottom sheets, and it launches the edit screen.
     */
    Activity bContext;
    /**
     * Root view, inflated on the first onCreateView and returned as-is on every later one.
     */
    View v_globale = null;
    /**
     * Fragment shown by the activities tab. It is set only when the handler receives a Fragment
     * message; until then, tapping that tab only moves the highlight.
     */
    Fragment activity_fragment = null;

    /**
     * Selection entity passed to child screens and to the edit screen. Each successful fetch
     * replaces it with a clone built from the fetched bug.
     */
    EntityBugCreateDAO entitySelection;
    /**
     * Bug being shown. It is read from the arguments and then replaced by every successful detail
     * fetch.
     */
    BugDAO mBug;
    /**
     * Main-looper Handler that every action path posts to. It is rebuilt on each onCreateView and
     * handed to the sheets and to the application handler.
     */
    Handler mHandler;

    /**
     * Bug waiting for a sprint choice. Only the changesprint and movesprint branches store it, so
     * the later sprint message can still reach it after the handler's local variable of the same
     * name has gone out of scope.
     */
    BugDAO mSelected;
    String action_selected = "";
    /**
     * Last sprint message received. The handler's final block overwrites it before checking it, so
     * a message with a null obj clears it.
     */
    ProjectsSprintDAO selectedSprintToAddToSprint = null;

    CustomPowerMenu iconMenu = null;

    /**
     * Cached view references for the root view; built once, together with the root.
     */
    ViewHolder holder;

    /**
     * Selected tab: 0 details, 1 activities, 2 history. It starts on details and survives view
     * recreation.
     */
    int index = 0;
    Retrofit retrofit = null;
    /**
     * In-flight detail request, kept so ClosingView can cancel it. Each new fetch overwrites the
     * reference.
     */
    Call<ResponseBugsDetailDAO> call_detail = null;


    public BugMainDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the given user stored in its arguments under
     * ProjectUserDAO.BUNDLE_KEY.
     */
    public static BugMainDetailFragment newInstance(ProjectUserDAO param1) {
        BugMainDetailFragment fragment = new BugMainDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectUserDAO.BUNDLE_KEY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the entity and the bug from the arguments. A missing key leaves that field null,
        // and onCreateView dereferences the entity without a check.
        if (getArguments() != null) {
            entitySelection = (EntityBugCreateDAO) getArguments().getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
            mBug = (BugDAO) getArguments().getSerializable(BugDAO.BUNDLE_KEY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bContext stays null while the fragment is detached, and any failure here is swallowed;
        // later resource, network and sheet calls all use it.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }


        // Each message object passes through five independent try blocks, and each block casts
        // msg.obj to one type. A wrong type throws ClassCastException, which that block swallows,
        // so only the block whose type matches acts. A null obj passes every cast, but each null
        // check stops it there; the last block, however, assigns null to
        // selectedSprintToAddToSprint before its check.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                try {
                    Fragment mFragment = (Fragment) msg.obj;
                    if (mFragment != null) {
                        activity_fragment = mFragment;
                    }
                } catch (Exception ex) {

                }


                // A status change request goes to CloseOrChangeStatus with a null close request.
                try {
                    ChangeStatusBugPOST bug_post = (ChangeStatusBugPOST) msg.obj;
                    if (bug_post != null) {
                        CloseOrChangeStatus(null, bug_post);
                    }
                } catch (Exception ex) {

                }

                // A close request goes to CloseOrChangeStatus with a null status request.
                try {
                    CloseBugPOST closepost = (CloseBugPOST) msg.obj;
                    if (closepost != null) {
                        CloseOrChangeStatus(closepost, null);
                    }
                } catch (Exception ex) {

                }


                // A BugDAO acts only when isFromMenu is true. Its getUserActions string picks the
                // branch, and an unrecognized string does nothing.
                try {
                    BugDAO mSelected = (BugDAO) msg.obj;
                    if (mSelected != null) {
                        if (mSelected.isFromMenu() == true) {

                            if (mSelected.getUserActions().equals("edit")) {
                                // The host activity, not this fragment, starts the edit screen, so
                                // the result for request code 5 is delivered to the activity's
                                // onActivityResult.
                                Intent i = new Intent(bContext, AddEditBugActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
                                bundle.putSerializable(BugDAO.BUNDLE_KEY, mSelected);
                                i.putExtras(bundle);
                                bContext.startActivityForResult(i, 5);
                            } else if (mSelected.getUserActions().equals("delete")) {
                                // delete, reopen and notabug send only the bug id;
                                // SingleBugActions picks the endpoint from the action name.
                                RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                                bug_post.setBugId(mSelected.getBugId());
                                SingleBugActions(bug_post, mSelected.getUserActions());
                            } else if (mSelected.getUserActions().equals("reopen")) {
                                RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                                bug_post.setBugId(mSelected.getBugId());
                                SingleBugActions(bug_post, mSelected.getUserActions());
                            } else if (mSelected.getUserActions().equals("notabug")) {
                                RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                                bug_post.setBugId(mSelected.getBugId());
                                SingleBugActions(bug_post, mSelected.getUserActions());
                            } else if (mSelected.getUserActions().equals("changestatus")) {
                                // The sheet receives the project, the bug and mHandler. The
                                // handler's status and close blocks above accept
                                // ChangeStatusBugPOST and CloseBugPOST objects.
                                BugChageStateFragmentBottomSheet bottomSheet = new BugChageStateFragmentBottomSheet(bContext);
                                bottomSheet.SetHandler(entitySelection.getmProject(), mSelected,
                                        "Change Status",
                                        "Select a new status for this Bug #B" + mSelected.getBugId(), mHandler);
                                bottomSheet.show();
                            } else if (mSelected.getUserActions().equals("closebug")) {
                                BugChageStateFragmentBottomSheet bottomSheet = new BugChageStateFragmentBottomSheet(bContext);
                                bottomSheet.SetHandler(entitySelection.getmProject(), mSelected,
                                        "Close Fix",
                                        "Add the reason for closing the Bug #B" + mSelected.getBugId(), mHandler);
                                bottomSheet.show();
                            } else if (mSelected.getUserActions().equals("removesprint")) {
                                // Removing a bug from its sprint goes through the same sprint-move
                                // call, with sprint id 0 and an empty title.
                                RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                                bug_post.setBugId(mSelected.getBugId());
                                bug_post.setSprintId(0);
                                bug_post.setSprint("");
                                SingleBugActions(bug_post, mSelected.getUserActions());
                            } else if (mSelected.getUserActions().equals("changesprint")) {

                                // This assigns the field, not the local. The local ends with this
                                // try block, and the sprint block below reads the field when the
                                // chosen sprint arrives as a separate, later message.
                                BugMainDetailFragment.this.mSelected = mSelected;

                                // The bug's current sprint is passed to the sheet, rebuilt from
                                // the bug's sprint id and title.
                                ProjectsSprintDAO active_sprint = new ProjectsSprintDAO();
                                active_sprint.setSprintId(mSelected.getSprintId());
                                active_sprint.setTitle(mSelected.getSprintTitle());

                                ProjectSprintSlectionOnlyFragmentBottomSheet bottomSheet = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                bottomSheet.SetHandler(mHandler, entitySelection.getmProject(), active_sprint);
                                bottomSheet.show();
                            } else if (mSelected.getUserActions().equals("movesprint")) {

                                BugMainDetailFragment.this.mSelected = mSelected;

                                ProjectsSprintDAO active_sprint = new ProjectsSprintDAO();
                                active_sprint.setSprintId(mSelected.getSprintId());
                                active_sprint.setTitle(mSelected.getSprintTitle());

                                ProjectSprintSlectionOnlyFragmentBottomSheet bottomSheet = new ProjectSprintSlectionOnlyFragmentBottomSheet(bContext);
                                bottomSheet.SetHandler(mHandler, entitySelection.getmProject(), active_sprint);
                                bottomSheet.show();
                            }

                        }

                    }
                } catch (Exception ex) {

                }


                // A sprint pick acts only after a changesprint or movesprint branch has stored a
                // bug in the field. Example: a bug in sprint 7 with changesprint; picking sprint 7
                // shows a message and sends nothing, while picking sprint 9 sends the bug id, 9
                // and sprint 9's title. movesprint sends the pick without that equality check.
                try {

                    selectedSprintToAddToSprint = (ProjectsSprintDAO) msg.obj;
                    if (selectedSprintToAddToSprint != null && mSelected != null) {
                        if (mSelected.getUserActions().equals("movesprint")) {

                            RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                            bug_post.setBugId(mSelected.getBugId());
                            bug_post.setSprintId(selectedSprintToAddToSprint.getSprintId());
                            bug_post.setSprint(selectedSprintToAddToSprint.getTitle());
                            SingleBugActions(bug_post, mSelected.getUserActions());
                        } else if (mSelected.getUserActions().equals("changesprint")) {
                            if (selectedSprintToAddToSprint.getSprintId() == mSelected.getSprintId()) {
                                String message = "Bug is already assigned to selected sprint " + selectedSprintToAddToSprint.getTitle();
                                ProjectsShared.getInstance().messageBox(message, bContext);
                            } else {
                                RemoveAddToSprintBugDAO bug_post = new RemoveAddToSprintBugDAO();
                                bug_post.setBugId(mSelected.getBugId());
                                bug_post.setSprintId(selectedSprintToAddToSprint.getSprintId());
                                bug_post.setSprint(selectedSprintToAddToSprint.getTitle());
                                SingleBugActions(bug_post, mSelected.getUserActions());
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };


        // On a later onCreateView the cached view is returned. The toolbar is rewired, the theme
        // is reapplied and GetSSToken is sent again with the new mHandler, but the bug is not
        // refetched and the tab index stays as it was.
        if (v_globale != null) {

            SetUpToolbar();

            if (ProjectConstants.ThemeId > 0) {
                SetTheme(ProjectConstants.ThemeId);
            }
            GetSSToken();
            return v_globale;
        }

        // First creation: inflate and cache the root view, then apply any stored theme before the
        // toolbar and tabs are set up.
        v_globale = inflater.inflate(R.layout.fragment_bug_main_detail, container, false);
        holder = new ViewHolder(v_globale);


        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }


        SetUpToolbar();

        // The detail fetch runs only on Wi-Fi. Otherwise the header keeps its layout defaults and
        // no details child is added until the details tab is tapped, because ShowDetail is
        // otherwise reached only after a successful fetch.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetBugDetails();
        }

        // SetUpToolbar has already run SetUpTabs; this repeats it with the same index.
        SetUpTabs();

        GetSSToken();

        // The activities tab shows only when the project offers it and the current user has
        // activities configured. With a null project, its visibility stays as laid out.
        if (entitySelection.getmProject() != null) {

            if (entitySelection.getmProject().isActivitiesTabAvailable()) {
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
     * Applies the style onto the host activity's theme with force set, so it overrides existing
     * attributes. It stores the id in the static ProjectConstants.ThemeId, which onCreateView
     * reads on any later creation. It does nothing when the fragment is detached or bContext is
     * unset.
     */
    public void SetTheme(int themeId) {
        if (bContext != null) {
            if (isAdded()) {
                int themeInt = themeId;
                getActivity().getTheme().applyStyle(themeInt, true);
                ProjectConstants.ThemeId = themeId;
            }
        }
    }

    /**
     * Adds the details child with the current entity and bug. It runs after each successful fetch
     * so the child receives fresh data.
     */
    private void ShowDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
        bundle.putSerializable(BugDAO.BUNDLE_KEY, mBug);
        Fragment fragment = new BugDetailsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, BugMainDetailFragment.this, R.id.request_fragment);
    }

    /**
     * Adds the requirements-additional screen with the project taken from the entity and the
     * current bug, in the same container as the other tabs.
     */
    private void ShowAdditionals() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY, entitySelection.getmProject());
        bundle.putSerializable(BugDAO.BUNDLE_KEY, mBug);
        Fragment fragment = new AllRequirementsAdditionalFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(fragment, bundle, BugMainDetailFragment.this, R.id.request_fragment);
    }

    /**
     * Re-adds the stored activities fragment with no bundle; nothing happens if no Fragment
     * message has arrived yet.
     */
    private void ShowActivities() {
        if (activity_fragment != null) {
            ProjectsShared.getInstance().AddSubFragmentWithBundle(activity_fragment, null, BugMainDetailFragment.this, R.id.request_fragment);
        }
    }


    private void SetUpToolbar() {
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Fixes Details");
        // The menu button shows only when the user has "deliv_detail_menu" access on the project.
        // INVISIBLE keeps its space, so the title does not shift.
        if (ProjectsShared.getInstance().UserHasProjectAccess(entitySelection.getmProject(), "deliv_detail_menu")) {
            holder.ibToolbarRight.setVisibility(View.VISIBLE);
        } else {
            holder.ibToolbarRight.setVisibility(View.INVISIBLE);
        }
        holder.ibToolbarRight.setImageDrawable(bContext.getResources().getDrawable(R.drawable.ic_nav_more_white));
        holder.ibToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bug held in the field at tap time, so the menu reflects the latest
                // fetched bug.
                ShowMenu(v, mBug);
            }
        });
        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back cancels the pending detail fetch before finishing the whole host activity.
                if (BugMainDetailFragment.this.isAdded()) {
                    ClosingView();
                    getActivity().finish();
                }
            }
        });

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
        holder.history_tabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history tab only moves the highlight; it loads no subscreen.
                index = 2;
                SetUpTabs();
            }
        });
    }

    /**
     * Resets all three tabs to gray with hidden underlines, then highlights the one matching
     * index. An index outside 0 to 2 leaves every tab gray.
     */
    private void SetUpTabs() {

        holder.history_tab_bar.setVisibility(View.INVISIBLE);
        holder.history_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.details_tab_bar.setVisibility(View.INVISIBLE);
        holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        holder.activity_tab_bar.setVisibility(View.INVISIBLE);
        holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.gray));

        if (index == 0) {
            holder.details_tab_bar.setVisibility(View.VISIBLE);
            holder.detail_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 1) {
            holder.activity_tab_bar.setVisibility(View.VISIBLE);
            holder.activity_text.setTextColor(bContext.getResources().getColor(R.color.black));
        } else if (index == 2) {
            holder.history_tab_bar.setVisibility(View.VISIBLE);
            holder.history_text.setTextColor(bContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Fills the header from mBug: the title first, then a status label with text and background
     * tinted by status id 1 to 5. Any other id leaves the previous label and colors in place.
     */
    private void UpdateViewAccordingly() {
        if (mBug != null) {
            holder.projectName.setText(mBug.getBugTitle());

            if (mBug != null) {
                boolean isClosed = mBug.isClosed();
            }


            /*--------------------Set Status----------------*/
            int statusId = mBug.getStatusId();
            switch (statusId) {
                case 1:
                    holder.projectStatusName.setText("New");
                    holder.projectStatusName.setTextColor(Color.parseColor("#1DA9E7"));
                    // SRC_IN replaces the background drawable's color but keeps its alpha, so the
                    // badge keeps its shape and takes the status color.
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#1DA9E7"), PorterDuff.Mode.SRC_IN);
                    break;
                case 2:
                    holder.projectStatusName.setText("Committed");
                    holder.projectStatusName.setTextColor(Color.parseColor("#15B555"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#15B555"), PorterDuff.Mode.SRC_IN);
                    break;
                case 3:
                    holder.projectStatusName.setText("Done");
                    holder.projectStatusName.setTextColor(Color.parseColor("#5BAA15"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#5BAA15"), PorterDuff.Mode.SRC_IN);
                    break;
                case 4:
                    holder.projectStatusName.setText("Cancelled");
                    holder.projectStatusName.setTextColor(Color.parseColor("#F46666"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#F46666"), PorterDuff.Mode.SRC_IN);
                    break;
                case 5:
                    holder.projectStatusName.setText("Not a bug");
                    holder.projectStatusName.setTextColor(Color.parseColor("#97a3a9"));
                    holder.projectStatusName.getBackground().setColorFilter(Color.parseColor("#97a3a9"), PorterDuff.Mode.SRC_IN);
                    break;
            }
            /*---------------------------------------------*/
        }
    }

    /**
     * Shows the progress container. Every request path hides it again on success, on failure and
     * on a thrown exception.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Cancelling makes Retrofit report onFailure for the call, and that callback only stops the
     * loader.
     */
    public void ClosingView() {
        if (call_detail != null) {
            call_detail.cancel();
        }
    }

    /**
     * Unregisters only here, so reload events still arrive while the fragment is stopped but not
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onStart can run many times for one instance; the isRegistered guard avoids EventBus's
     * exception for a second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /*----------Get Details---------------*/
    public void GetBugDetails() {
        // Fetches the bug by id and, on success, refreshes the header and the details child.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);

            // The request carries the bug id and the current date-time with "Z" appended. A null
            // mBug throws here, and the catch only stops the loader.
            BugDetailPOST bug_post = new BugDetailPOST();
            bug_post.setBugId(mBug.getBugId());
            bug_post.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

            // Kept in call_detail so back navigation can cancel it. A second fetch overwrites the
            // reference, so only the newest fetch can be cancelled.
            call_detail = api.GetBugById(bug_post);
            call_detail.enqueue(new Callback<ResponseBugsDetailDAO>() {
                @Override
                public void onResponse(Call<ResponseBugsDetailDAO> call, Response<ResponseBugsDetailDAO> response) {
                    StopLoader();
                    // Non-success responses and empty results only stop the loader; the shown bug
                    // stays as it was.
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response != null && response.body() != null && response.body().getResult() != null) {
                            // Replaces the bug, rebuilds the entity clone from it, refreshes the
                            // header and re-adds the details child. The order matters because
                            // ShowDetail reads the new entity and bug.
                            mBug = response.body().getResult();
                            entitySelection = ProjectsShared.getInstance().GetCloneSelectionEntity(mBug);
                            UpdateViewAccordingly();
                            ShowDetail();

                        }


                    }

                }

                @Override
                public void onFailure(Call<ResponseBugsDetailDAO> call, Throwable t) {
                    StopLoader();

                }
            });

        } catch (Exception ex) {
            StopLoader();

        }
    }


    public void GetSSToken() {
        // Fills the application's event object with entity type "bugs", the bug title and id when
        // a bug is held, and this fragment's mHandler. It then posts that object to the
        // application handler. The object is mutated in place.
        EventAppDAO app_dao = ProjectApplication.getInstance().getAppDAO();

        if (app_dao != null) {
            app_dao.setEntityType("bugs");
            if (mBug != null) {
                app_dao.setEntityName(mBug.getBugTitle());
                app_dao.setEntityId(mBug.getBugId());
            }

            app_dao.setmHandler(mHandler);

            Handler mAppDAOHandler = ProjectApplication.getInstance().getmHandler();

            // Without an application handler nothing is sent, but the object still holds this
            // fragment's values and handler.
            if (mAppDAOHandler != null) {
                Message message = new Message();
                message.obj = app_dao;
                mAppDAOHandler.sendMessage(message);
            }
        }

    }
    /*------------------------------------*/


    /*------------------Menu -----------------------------*/
    private void ShowMenu(View v, BugDAO mSelected) {

        // Each item sets the action name and the fromMenu flag on the given bug and sends the bug
        // to mHandler. Delete and remove-sprint instead open a confirmation sheet that receives
        // mHandler and the already-marked bug.
        PopupMenu popup = new PopupMenu(bContext, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.change_status) {
                    mSelected.setUserActions("changestatus");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                } else if (id == R.id.action_delete) {
                    // The handler's delete branch needs both the action name and fromMenu set, so
                    // they are set before the sheet gets the bug.
                    mSelected.setUserActions("delete");
                    mSelected.setFromMenu(true);

                    ConfirmDeleteFragmentBottomSheet bottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, "Delete", "Are you sure you want to delete this? This action cannot be undone.", "deliverable", "Delete", "Cancel", mSelected);
                    bottomSheet.show();
                } else if (id == R.id.action_edit) {
                    mSelected.setUserActions("edit");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                } else if (id == R.id.action_close) {
                    mSelected.setUserActions("closebug");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                } else if (id == R.id.action_move) {
                    mSelected.setUserActions("movesprint");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);
                    }
                } else if (id == R.id.action_removesprint) {
                    mSelected.setUserActions("removesprint");
                    mSelected.setFromMenu(true);

                    ConfirmDeleteFragmentBottomSheet bottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                    bottomSheet.SetHandler(mHandler, "Remove Sprint", "Are you sure you want to remove from sprint? This action cannot be undone.", "bug", "Remove", "Cancel", mSelected);
                    bottomSheet.show();
                } else if (id == R.id.action_change) {
                    mSelected.setUserActions("changesprint");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);

                    }
                } else if (id == R.id.change_reopen) {

                    mSelected.setUserActions("reopen");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);

                    }
                } else if (id == R.id.change_notabug) {
                    mSelected.setUserActions("notabug");
                    mSelected.setFromMenu(true);
                    if (mHandler != null) {
                        Message message = new Message();
                        message.obj = mSelected;
                        mHandler.sendMessage(message);

                    }
                }
                return false;
            }
        });
        popup.inflate(R.menu.bugs_menu);

        // Sprint items depend on membership: a sprint id above 0 shows change and remove, and any
        // other id shows move. Each lookup is null-checked, so a menu resource without that item
        // is tolerated.
        if (mSelected.getSprintId() > 0) {
            if (popup.getMenu().findItem(R.id.action_change) != null) {
                popup.getMenu().findItem(R.id.action_change).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.action_removesprint) != null) {
                popup.getMenu().findItem(R.id.action_removesprint).setVisible(true);
            }
        } else {
            if (popup.getMenu().findItem(R.id.action_move) != null) {
                popup.getMenu().findItem(R.id.action_move).setVisible(true);
            }
        }


        // Status id 1 or the label "New" makes not-a-bug visible here, but the step at the end of
        // this method hides it again in every case.
        if (mSelected.getStatusId() == 1 || mSelected.getStatus().equals("New")) {
            if (popup.getMenu().findItem(R.id.change_notabug) != null) {
                popup.getMenu().findItem(R.id.change_notabug).setVisible(true);
            }
        }

        // The status item is hidden for every bug, whatever its state.
        if (popup.getMenu().findItem(R.id.change_status) != null) {
            popup.getMenu().findItem(R.id.change_status).setVisible(false);
        }

        // For a closed bug only reopen is made visible. The edit, close, delete and all sprint
        // items are hidden, overriding the sprint choices above.
        if (mSelected.isClosed()) {
            if (popup.getMenu().findItem(R.id.change_reopen) != null) {
                popup.getMenu().findItem(R.id.change_reopen).setVisible(true);
            }
            if (popup.getMenu().findItem(R.id.change_status) != null) {
                popup.getMenu().findItem(R.id.change_status).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.change_notabug) != null) {
                popup.getMenu().findItem(R.id.change_notabug).setVisible(false);
            }

            if (popup.getMenu().findItem(R.id.action_edit) != null) {
                popup.getMenu().findItem(R.id.action_edit).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_close) != null) {
                popup.getMenu().findItem(R.id.action_close).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_move) != null) {
                popup.getMenu().findItem(R.id.action_move).setVisible(false);
            }

            if (popup.getMenu().findItem(R.id.action_change) != null) {
                popup.getMenu().findItem(R.id.action_change).setVisible(false);
            }

            if (popup.getMenu().findItem(R.id.action_removesprint) != null) {
                popup.getMenu().findItem(R.id.action_removesprint).setVisible(false);
            }
        }

        // Runs last, so not-a-bug always ends hidden, whatever the status check set.
        if (popup.getMenu().findItem(R.id.change_notabug) != null) {
            popup.getMenu().findItem(R.id.change_notabug).setVisible(false);
        }


        popup.show();
    }

    public void SingleBugActions(RemoveAddToSprintBugDAO bug_post, String actionname) {
        // Sends one of the single-bug actions, picking the endpoint from the action name. Any
        // other name leaves call null; enqueue then throws, and the catch only stops the loader.
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            if (actionname.equals("delete")) {
                call = api.DeleteBug(bug_post.getBugId());
            } else if (actionname.equals("removesprint") || actionname.equals("changesprint") || actionname.equals("movesprint")) {
                // The sprint endpoint takes a list, so the one bug is wrapped in a single-element
                // list. Removal sends sprint id 0.
                List<RemoveAddToSprintBugDAO> alist = new ArrayList<>();
                alist.add(bug_post);
                call = api.MoveBugToSprint(alist);
            } else if (actionname.equals("reopen")) {
                call = api.ReOpenBug(bug_post.getBugId());
            } else if (actionname.equals("notabug")) {
                call = api.MarkBugAsNotABug(bug_post.getBugId());
            }

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // On success this posts reloadBugs on EventBus, then refetches directly. This
                    // fragment subscribes to EventMessage, and a default subscriber is called
                    // synchronously during post. So while it is registered and on Wi-Fi, a first
                    // fetch starts from the subscriber, and call_detail ends up holding the direct
                    // fetch started after it.
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        EventMessage message = new EventMessage();
                        message.setReloadBugs(true);
                        EventBus.getDefault().post(message);
                        GetBugDetails();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }

                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A network failure only hides the loader; no message is shown.
                    StopLoader();
                }
            });

        } catch (Exception ex) {
            StopLoader();

        }
    }

    public void CloseOrChangeStatus(CloseBugPOST closepost, ChangeStatusBugPOST bug_post) {
        // A close request takes precedence when both are given. If both are null, call stays null,
        // enqueue throws and the catch stops the loader.
        StartLoader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = null;
            if (closepost != null) {
                call = api.CloseBug(closepost);
            } else if (bug_post != null) {
                call = api.ChangeBugStatus(bug_post);
            }
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Success handling matches SingleBugActions: post the reload event, then
                        // refetch the bug directly.
                        EventMessage message = new EventMessage();
                        message.setReloadBugs(true);
                        EventBus.getDefault().post(message);

                        GetBugDetails();
                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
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
    /*---------------------------------------------------*/

    /*Reload details when bugs need refreshing*/
    @Subscribe
    public void onOpenProjectFilterApplied(EventMessage message) {
        // Reloads the bug on any reloadBugs event, including the ones this fragment posts itself;
        // it is skipped when Wi-Fi is off.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            if (message != null) {
                if (message.isReloadBugs()) {

                    GetBugDetails();
                }
            }
        }
    }

    /**
     * Holds view references looked up once at inflation. The root view is cached, so these
     * references stay valid across later onCreateView calls.
     */
    class ViewHolder {
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack, ibToolbarRight;
        LinearLayout progressbar;
        TextView projectName, lastSignedDate, projectStatusName;
        LinearLayout lastSignDateRow, detail_tabs, details_tab_bar, activity_tabs, activity_tab_bar, history_tabs, history_tab_bar;

        TextView history_text, activity_text, detail_text;

        public ViewHolder(View mholder_globale) {

            // Toolbar parts: the title, the back button, and the right-hand menu button whose
            // visibility depends on project access.
            toolbar = mholder_globale.findViewById(R.id.toolbar);
            tvToolbarTitle = mholder_globale.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = mholder_globale.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = mholder_globale.findViewById(R.id.ibToolbarRight);
            progressbar = mholder_globale.findViewById(R.id.progressbar);

            // Header views: the title view shows the bug title, and the status view shows the
            // tinted status badge.
            projectName = mholder_globale.findViewById(R.id.projectName);
            lastSignedDate = mholder_globale.findViewById(R.id.lastSignedDate);
            projectStatusName = mholder_globale.findViewById(R.id.projectStatusName);
            lastSignDateRow = mholder_globale.findViewById(R.id.lastSignDateRow);

            // Each tab is a clickable container paired with an underline bar and a label that
            // SetUpTabs recolors.
            detail_tabs = mholder_globale.findViewById(R.id.detail_tabs);
            details_tab_bar = mholder_globale.findViewById(R.id.details_tab_bar);

            activity_tabs = mholder_globale.findViewById(R.id.activity_tabs);
            activity_tab_bar = mholder_globale.findViewById(R.id.activity_tab_bar);

            history_tabs = mholder_globale.findViewById(R.id.history_tabs);
            history_tab_bar = mholder_globale.findViewById(R.id.history_tab_bar);

            history_text = mholder_globale.findViewById(R.id.history_text);
            activity_text = mholder_globale.findViewById(R.id.activity_text);
            detail_text = mholder_globale.findViewById(R.id.detail_text);

        }
    }
}
