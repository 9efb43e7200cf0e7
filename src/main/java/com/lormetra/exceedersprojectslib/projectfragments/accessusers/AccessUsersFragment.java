/*
 * Shows the users who can access one project, in two modes chosen by the page size of the input
 * entity: exactly 5 gives a compact preview with a count and a show-all button, and above 5 gives
 * a full list with a search bar and an add button. Arguments from newInstance are read in
 * onCreate, and onCreateView builds the ViewHolder, starts the first load and wires the buttons,
 * the delete Handler and the search box. GetProjectAccessUsers sends a Retrofit request whose
 * callback builds the adapter and calls Success or UnSuccess. Deleting goes from mSelectedUser to
 * a bottom sheet, then mHandler, then DeleteSharedUser, which posts an EventBus reload that
 * onEvent turns back into GetProjectAccessUsers.
 */
package com.lormetra.exceedersprojectslib.projectfragments.accessusers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AllInOneActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectusers.AddProjectUserActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectUserAcsessAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectAlertDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectDeleteSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.UsersAllPostInputDAO;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements ActionUsers so each ProjectUserAcsessAdapter built here can report row actions back
 * through mSelectedUser.
 */
public class AccessUsersFragment extends Fragment implements ProjectUserAcsessAdapter.ActionUsers {

    /**
     * Root view inflated in onCreateView and returned from it; nothing else reads it.
     */
    View v_globale = null;
    ViewHolder holder;
    /**
     * Host activity captured in onCreateView; it must be set before the ViewHolder is built,
     * because the layout manager is created from it. Activities are started through it with
     * startActivityForResult, so their results go to the activity and not to this fragment.
     */
    Activity bContext;


    /*
     * Retrofit
     */
    Retrofit retrofit = null;

    /**
     * Assigned in the ViewHolder constructor and used to hide the keyboard on clear and on scroll.
     */
    InputMethodManager imm = null;

    /**
     * Main-looper Handler created in onCreateView and given to the delete bottom sheet; a message
     * carrying a ProjectDeleteSharedUserPostDAO triggers DeleteSharedUser.
     */
    Handler mHandler;

    /**
     * Last response fetched with an empty search. It is used to restore the list when the search
     * is cleared, and it is passed to AddProjectUserActivity; it stays null until such a load
     * returns rows.
     */
    ProjectsUserAccessResponseListDAO users;
    /**
     * Paging input from the arguments; its page size decides the mode (5 is compact, above 5 is
     * full) in loading, StartLoader, Success and UnSuccess.
     */
    UsersAllPostInputDAO entity;
    ProjectsDAO mProject;

    private RecyclerView.LayoutManager projectUserListLayout;
    private ProjectUserAcsessAdapter projectUserListAdapter;

    /**
     * Total shown in the compact header: taken from getOtherInfo in compact mode and from
     * getRecordCount in full mode.
     */
    int total_users = 0;

    /**
     * Latest list request, kept so that typing, clearing the text or the clear button can cancel
     * it before it answers.
     */
    Call<ProjectsUserAccessResponseListDAO> call_users = null;

    public AccessUsersFragment() {
        // Required empty public constructor
    }

    /**
     * Both objects are stored as Serializable arguments, so they come back through onCreate when
     * the system recreates the fragment with the empty constructor.
     */
    public static AccessUsersFragment newInstance(UsersAllPostInputDAO entity, ProjectsDAO mProject) {
        AccessUsersFragment fragment = new AccessUsersFragment();
        Bundle args = new Bundle();
        args.putSerializable(UsersAllPostInputDAO.BUNDLE_KEY, entity);
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments entity and mProject stay null, and every later method reads them.
        if (getArguments() != null) {
            entity = (UsersAllPostInputDAO) getArguments().getSerializable(UsersAllPostInputDAO.BUNDLE_KEY);
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    /**
     * Loads the access list for mProject with an optional search term. The loader is started only
     * for an unsearched load, so typing does not hide the row; the callback stops it again in
     * every outcome.
     */
    public void GetProjectAccessUsers(final String search) {


        if (search == null || search.length() <= 0) {
            StartLoader();
        }

        //Build Retrofit Object
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);

            // A page size of 5 calls the top-5 endpoint with only the project id. A larger size
            // builds a paged AttachmentsPostDAO that uses the project id as both entity and
            // project id, module "project", plus the page, size, visibility mode and search.
            if (entity.getPageSize() == 5) {
                call_users = apiService.GetTop5UsersSharedWithProject(mProject.getProjectId());
            } else if (entity.getPageSize() > 5) {
                AttachmentsPostDAO mAttachmentsPostDAO = new AttachmentsPostDAO();

                mAttachmentsPostDAO.setEntityId(mProject.getProjectId());
                mAttachmentsPostDAO.setProjectId(mProject.getProjectId());
                mAttachmentsPostDAO.setModule("project");
                mAttachmentsPostDAO.setPageNo(entity.getPageNo());
                mAttachmentsPostDAO.setPageSize(entity.getPageSize());
                mAttachmentsPostDAO.setVisibilityMode(entity.getVisibleMode());

                // Passed as given, so the initial load and reloads send "" while the watcher sends
                // the typed text.
                mAttachmentsPostDAO.setSearch(search);
                call_users = apiService.GetUsersSharedWithProject(mAttachmentsPostDAO);
            }


            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    // Called before any check, so comments_row becomes visible again whether rows
                    // came back, none did or the HTTP status failed.
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // A null body, null result or empty result counts as no users and goes to
                        // UnSuccess; a non-2xx status only hides the list and leaves the headings
                        // as they were.
                        if (response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            if (response != null && response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }

                            // Copies the rows into a new list for the adapter instead of handing
                            // it the list held by the response object.
                            List<ProjectAccessUserDAO> users_list = new ArrayList<ProjectAccessUserDAO>();
                            users_list.addAll(response.body().getResult());

                            // Only an unsearched response replaces users, so a filtered result
                            // never becomes the list that clearing the search restores.
                            if (search == null || search.length() <= 0) {
                                users = response.body();
                            }

                            // In compact mode the total is read from getOtherInfo, and any
                            // exception there leaves the previous total in place. For example, 5
                            // rows with an other-info value of 12 make Success show " (12) ".
                            if (entity.getPageSize() == 5) {
                                try {
                                    total_users = response.body().getOtherInfo();
                                } catch (Exception ex) {

                                }
                            } else {
                                total_users = response.body().getRecordCount();
                            }

                            // A new adapter is built for every response, carrying the search term
                            // and the page size so rows can follow the current mode.
                            projectUserListAdapter = new ProjectUserAcsessAdapter(users_list, bContext, search, mProject, AccessUsersFragment.this, entity.getPageSize());
                            holder.users_list.setAdapter(projectUserListAdapter);
                            projectUserListAdapter.notifyDataSetChanged();
                            Success();
                        } else {
                            UnSuccess();
                        }
                    } else {
                        holder.users_list.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    StopLoader();
                    UnSuccess();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must run before the ViewHolder is built, because its LinearLayoutManager and later
        // resource lookups use bContext.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {

        }

        v_globale = inflater.inflate(R.layout.fragment_all_access_users, container, false);

        holder = new ViewHolder(v_globale);
        // ThemeId is a shared static value; a positive value is applied again to the host
        // activity's theme on each view creation.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // The first load runs only on Wi-Fi. Otherwise the views keep the state set by the
        // ViewHolder until a reload event arrives.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAccessUsers("");
        }

        // All three add buttons open AddProjectUserActivity with the project and the current
        // unsearched list (null if none has loaded), using request code 1.
        holder.attachment_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(bContext, AddProjectUserActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                b.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, users);
                intent.putExtras(b);
                bContext.startActivityForResult(intent, 1);
            }
        });


        holder.add_attachment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(bContext, AddProjectUserActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                b.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, users);
                intent.putExtras(b);
                bContext.startActivityForResult(intent, 1);
            }
        });

        holder.add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(bContext, AddProjectUserActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                b.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, users);
                intent.putExtras(b);
                bContext.startActivityForResult(intent, 1);
            }
        });

        // Receives the confirmation from the delete bottom sheet. A message whose obj is null is
        // ignored, and an obj of another type throws ClassCastException, which is swallowed.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    ProjectDeleteSharedUserPostDAO obj = (ProjectDeleteSharedUserPostDAO) inputMessage.obj;
                    if (obj != null) {
                        DeleteSharedUser(obj);
                    }
                } catch (Exception ex) {

                }

            }
        };

        // Has to run after the ViewHolder exists, since it attaches the watcher to
        // holder.etSearch.
        SetUpSearch();

        return v_globale;
    }

    /**
     * Applies the style to the host activity's theme and records it in ProjectConstants.ThemeId;
     * nothing happens when the fragment is detached or has no activity yet.
     */
    public void SetTheme(int theme) {
        if (bContext != null && isAdded()) {
            Activity act = getActivity();
            act.getTheme().applyStyle(theme, true);
            ProjectConstants.ThemeId = theme;
        }
    }

    /**
     * Reloads the unsearched list when an EventMessage asks for it, as DeleteSharedUser does after
     * a successful delete. The reload is skipped when the application has no project user.
     */
    @Subscribe
    public void onEvent(EventMessage _eMessage) {
        if (_eMessage.isReloadProjectUserList()) {
            if (ProjectApplication.getInstance().getProjectUser() != null) {
                GetProjectAccessUsers("");
            }
        }
    }

    /**
     * The isRegistered check stops a repeated onStart from registering twice. Since unregistering
     * happens only in onDestroy, events are still received while the fragment is stopped.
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

    /*
     * Start Loader
     */
    public void StartLoader() {
        if (entity.getPageSize() > 5) {
            holder.comments_row.setVisibility(View.GONE);
        }
    }

    public void StopLoader() {
        holder.comments_row.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the views to the "has users" state. In compact mode it shows the count and show-all
     * button when the adapter has rows and wires them to open the full list; in full mode it shows
     * the search bar and the floating add button and hides the compact header.
     */
    public void Success() {
        holder.comments_heading.setText("Users");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.black));
        holder.comments_img.setVisibility(View.GONE);
        holder.users_list.setVisibility(View.VISIBLE);
        holder.header_view.setVisibility(View.VISIBLE);

        if (entity.getPageSize() == 5) {
            holder.header_view.setVisibility(View.VISIBLE);
            holder.bg_color_div.setBackgroundColor(bContext.getResources().getColor(R.color.white));
            if (projectUserListAdapter != null) {
                if (projectUserListAdapter.getItemCount() > 0) {
                    holder.attachment_count.setText(" (" + total_users + ") ");
                    holder.attachment_count.setVisibility(View.VISIBLE);
                    holder.show_all.setVisibility(View.VISIBLE);
                }
                holder.add_attachment2.setVisibility(View.GONE);
                holder.attachment_card.setVisibility(View.VISIBLE);
            } else {
                holder.add_attachment2.setVisibility(View.VISIBLE);
                holder.attachment_card.setVisibility(View.GONE);
            }

            holder.show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A local entity that shadows the field: page 0 and size 30 put the opened
                    // AllInOneActivity in full mode, and the visibility mode is copied from this
                    // fragment's own entity.
                    UsersAllPostInputDAO entity = new UsersAllPostInputDAO();
                    entity.setEntityId(mProject.getProjectId());
                    entity.setModule("project");
                    entity.setPageNo(0);
                    entity.setVisibleMode(AccessUsersFragment.this.entity.getVisibleMode());
                    entity.setPageSize(30);
                    Intent intent = new Intent(bContext, AllInOneActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(UsersAllPostInputDAO.BUNDLE_KEY, entity);
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    intent.putExtras(b);
                    bContext.startActivityForResult(intent, 1);
                }
            });

            // Same action as show_all, so tapping the count also opens the full list.
            holder.attachment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsersAllPostInputDAO entity = new UsersAllPostInputDAO();
                    entity.setEntityId(mProject.getProjectId());
                    entity.setModule("project");
                    entity.setPageNo(0);
                    entity.setVisibleMode(AccessUsersFragment.this.entity.getVisibleMode());
                    entity.setPageSize(30);
                    Intent intent = new Intent(bContext, AllInOneActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(UsersAllPostInputDAO.BUNDLE_KEY, entity);
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    intent.putExtras(b);
                    bContext.startActivityForResult(intent, 1);
                }
            });


        } else if (entity.getPageSize() > 5) {
            holder.search_bar.setVisibility(View.VISIBLE);
            holder.bg_color_div.setBackgroundColor(bContext.getResources().getColor(R.color.bg_grey));
            holder.show_all.setVisibility(View.GONE);
            holder.attachment_count.setVisibility(View.GONE);
            holder.header_view.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.GONE);
            holder.attachment_card.setVisibility(View.GONE);
            holder.add_new.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles row actions from the adapter: "delete" asks for confirmation, "update" opens the
     * edit screen and "details" opens AllInOneActivity. Other strings and a null user do nothing.
     */
    @Override
    public void mSelectedUser(ProjectAccessUserDAO entity, String actionButton) {
        if (entity != null) {
            if (actionButton.equals("delete")) {

                // The delete request takes a list of share ids; here it holds the single id of the
                // chosen row.
                ProjectDeleteSharedUserPostDAO obj = new ProjectDeleteSharedUserPostDAO();
                List<Integer> mProjectShareIdInfo = new ArrayList<>();
                mProjectShareIdInfo.add(entity.getProjectShareId());
                obj.setProjectShareId(mProjectShareIdInfo);

                ConfirmDeleteFragmentBottomSheet bottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);
                // The bottom sheet gets mHandler and the request; mHandler runs DeleteSharedUser
                // when a message comes back carrying that request.
                bottomSheet.SetHandler(mHandler, "Delete User", "Are you sure you want to delete this entry? This action cannot be undone.", "user", "Delete", "Cancel", obj);
                bottomSheet.show();

            } else if (actionButton.equals("update")) {
                Intent intent = new Intent(bContext, AddProjectUserActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectAccessUserDAO.BUNDLE_KEY, entity);
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                b.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, users);
                intent.putExtras(b);
                bContext.startActivityForResult(intent, 1);
            } else if (actionButton.equals("details")) {
                Intent intent = new Intent(bContext, AllInOneActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                b.putSerializable(ProjectAccessUserDAO.BUNDLE_KEY, entity);
                // this.entity refers to the fragment's paging input, not the method's user
                // parameter, so the details screen opens in the same mode. Request code 10 keeps
                // it apart from the edit and add flows, which use 1.
                b.putSerializable(UsersAllPostInputDAO.BUNDLE_KEY, this.entity);
                intent.putExtras(b);
                bContext.startActivityForResult(intent, 10);
            }
        }
    }

    /**
     * Sends the delete and does not edit the list locally. On the success code it posts a reload
     * event that onEvent turns into a fresh load. On the unsuccess code it shows an alert, and on
     * any other code or a failed call it only stops the loader.
     */
    public void DeleteSharedUser(ProjectDeleteSharedUserPostDAO entity) {

        StartLoader();

        //Build Retrofit Object
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI apiService = retrofit.create(ProjectAPI.class);

            Call<ResponseDAO> call = apiService.DeleteSharedUserFromProject(entity);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // A null body or code ends here, after the loader was already stopped.
                        if (response.body() == null || response.body().getCode() == null) {
                            return;
                        }
                        if (response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage eMessage = new EventMessage();
                            eMessage.setReloadProjectUserList(true);
                            EventBus.getDefault().post(eMessage);
                        } else if (response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {
                            if (response.body().getMessage() != null) {
                                ProjectAlertDAO d = new ProjectAlertDAO();
                                d.setTitle("User");
                                d.setMessage(response.body().getMessage());
                                // Only the "OK" cancel button is visible and the dialog is not
                                // cancelable, so the user closes it through alert_cancel, which
                                // dismisses it and clears alertFragmentDialog.
                                d.setOk_text("");
                                d.setCancel_text("OK");
                                d.setOkClicked(alert_ok);
                                d.setCancelClicked(alert_cancel);
                                d.setOkVisible(false);
                                d.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(d);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);

                            } else {
                                ProjectAlertDAO d = new ProjectAlertDAO();
                                d.setTitle("User");
                                d.setMessage(bContext.getResources().getString(R.string.some_thing));
                                d.setOk_text("");
                                d.setCancel_text("OK");
                                d.setOkClicked(alert_ok);
                                d.setCancelClicked(alert_cancel);
                                d.setOkVisible(false);
                                d.setCancelVisible(true);
                                alertFragmentDialog = AlertFragmentDialog.newInstance(d);
                                alertFragmentDialog.show(bContext.getFragmentManager(), "alert");
                                alertFragmentDialog.setCancelable(false);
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
     * Switches the views to the "no users" state. In compact mode the add link is shown instead of
     * the card; in full mode the header is hidden and the card is shown.
     */
    public void UnSuccess() {
        holder.comments_heading.setText("No Users");
        holder.comments_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
        holder.comments_img.setVisibility(View.VISIBLE);
        holder.users_list.setVisibility(View.GONE);
        holder.header_view.setVisibility(View.VISIBLE);

        if (entity.getPageSize() == 5) {
            holder.add_attachment2.setVisibility(View.VISIBLE);
            holder.attachment_card.setVisibility(View.GONE);
        } else if (entity.getPageSize() > 5) {
            holder.header_view.setVisibility(View.GONE);
            holder.add_attachment2.setVisibility(View.GONE);
            holder.attachment_card.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class, so it reads and sets fragment fields directly (imm, projectUserListLayout,
     * call_users, users). It hides the search bar, filter sections and floating add button until
     * Success picks what the mode needs.
     */
    class ViewHolder {

        LinearLayout header_view;
        LinearLayout bg_color_div;
        LinearLayout search_bar;
        LinearLayout filter_action_section;
        LinearLayout filter_type_section;

        EditText etSearch;

        FloatingActionButton add_new;

        ImageButton ibClear;
        ImageButton show_all;

        TextView comments_heading;
        TextView add_attachment2;
        TextView attachment_count;

        ImageView comments_img;

        CardView attachment_card;
        CardView comments_row;

        RecyclerView users_list;

        public ViewHolder(View v) {

            // Uses getActivity() directly, so the ViewHolder can only be built while the fragment
            // is attached.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            search_bar = v.findViewById(R.id.search_bar);
            search_bar.setVisibility(View.GONE);

            filter_action_section = v.findViewById(R.id.filter_action_section);
            filter_action_section.setVisibility(View.GONE);

            filter_type_section = v.findViewById(R.id.filter_type_section);
            filter_type_section.setVisibility(View.GONE);

            etSearch = v.findViewById(R.id.etSearch);
            ibClear = v.findViewById(R.id.ibClear);
            // Clear button: cancels any pending request, rebuilds the adapter from the unsearched
            // users and empties the text. Emptying the text also fires the watcher's empty branch,
            // which repeats the restore. With no stored users the RecyclerView keeps whatever
            // adapter it already had.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (call_users != null) {
                        call_users.cancel();
                    }
                    if (projectUserListAdapter != null) {
                        projectUserListAdapter = null;
                    }
                    ibClear.setVisibility(View.GONE);
                    if (users != null && users.getResult().size() > 0) {
                        projectUserListAdapter = new ProjectUserAcsessAdapter(users.getResult(), bContext, "", mProject, AccessUsersFragment.this, entity.getPageSize());
                        holder.users_list.setAdapter(projectUserListAdapter);
                        projectUserListAdapter.notifyDataSetChanged();
                    }

                    etSearch.setText("");
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            bg_color_div = v.findViewById(R.id.bg_color_div);

            add_new = v.findViewById(R.id.add_new);
            add_new.setVisibility(View.GONE);

            header_view = v.findViewById(R.id.header_view);
            comments_heading = v.findViewById(R.id.comments_heading);
            add_attachment2 = v.findViewById(R.id.add_attachment2);
            attachment_count = v.findViewById(R.id.attachment_count);

            comments_img = v.findViewById(R.id.comments_img);

            attachment_card = v.findViewById(R.id.attachment_card);
            comments_row = v.findViewById(R.id.comments_row);

            show_all = v.findViewById(R.id.show_all);

            users_list = (RecyclerView) v.findViewById(R.id.users_list);

            // Built from bContext, which onCreateView sets before creating this holder.
            projectUserListLayout = new LinearLayoutManager(bContext);
            users_list.setHasFixedSize(true);
            users_list.setLayoutManager(projectUserListLayout);
            users_list.setItemAnimator(new DefaultItemAnimator());

            users_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                // Hides the keyboard on any scroll state change, using the fragment's root view
                // for the window token.
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    View v = getView();
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }


    /**
     * Alert shown by DeleteSharedUser; both listeners below dismiss it and reset it to null.
     */
    AlertFragmentDialog alertFragmentDialog = null;

    /**
     * Does the same as alert_cancel; in DeleteSharedUser the ok button is hidden.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (alertFragmentDialog != null) {
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Sends searches as the text changes. Non-empty text schedules a search 500 ms later on a
     * Handler owned by this watcher, separate from the delete Handler field. Empty text cancels
     * everything and restores the stored unsearched list.
     */
    private void SetUpSearch() {

        holder.etSearch.addTextChangedListener(new TextWatcher() {
            final Handler searchHandler = new Handler(Looper.getMainLooper());

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                final String cs = s.toString();
                if (cs != null) {
                    if (cs.length() > 0) {

                        // Each keystroke removes the pending delayed request and posts its own, so
                        // typing "abc" quickly sends one search, which stays in call_users.
                        Handler mHandler = searchHandler;
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Wi-Fi is checked when the delayed search fires, not when the key
                                // is typed.
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    GetProjectAccessUsers(cs);
                                }
                            }
                        }, 500);

                        // Cancels the previous request right away, before the delayed one replaces
                        // call_users. Retrofit reports a cancelled call through onFailure, so that
                        // request's callback still runs StopLoader and UnSuccess.
                        if (call_users != null) {
                            call_users.cancel();
                        }

                        holder.ibClear.setVisibility(View.VISIBLE);
                    } else {

                        // Removes the pending delayed search, so an earlier keystroke cannot fire
                        // a search after the box has been cleared.
                        searchHandler.removeCallbacksAndMessages(null);
                        if (call_users != null) {
                            call_users.cancel();
                        }

                        if (projectUserListAdapter != null) {
                            projectUserListAdapter = null;
                        }

                        // Restores the full list with an empty search term only if an unsearched
                        // load has stored users.
                        if (users != null && users.getResult().size() > 0) {
                            projectUserListAdapter = new ProjectUserAcsessAdapter(users.getResult(), bContext, "", mProject, AccessUsersFragment.this, entity.getPageSize());
                            holder.users_list.setAdapter(projectUserListAdapter);
                            projectUserListAdapter.notifyDataSetChanged();
                        }

                        holder.ibClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
