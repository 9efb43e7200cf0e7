/*
 * Shows one user's access to a project and lets the user edit or remove that access. The project,
 * the user entry (edit) and the paging input (entity) come in through the fragment arguments, and
 * onCreateView fills the views from them. The OK button fetches the users shared on the project
 * and opens AddProjectUserActivity with that list. The cancel button opens a delete confirmation
 * bottom sheet, which sends the request back through mHandler to DeleteSharedUser. EventBus is
 * registered from onStart until onDestroy, so reload events can update edit in place and redraw
 * the views.
 */
package com.lormetra.exceedersprojectslib.projectfragments.accessusers;

import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.projectusers.AddProjectUserActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.keyvalues.KeyValueMultipleSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.KeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectDeleteSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectPermissionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.UsersAllPostInputDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements ActionComments so the fragment can be passed as the permission adapter's listener;
 * the list is shown in "READ_ONLY" mode, so mSelected does nothing.
 */
public class ProjectUserDetailFragment extends Fragment implements KeyValueMultipleSelectionAdapter.ActionComments {


    /**
     * Hosting activity, captured in onCreateView; it serves as the Context for Glide, Retrofit and
     * intents, and it is the activity that starts AddProjectUserActivity for a result.
     */
    Activity bContext;
    ViewHolder holder;
    View v_globale = null;
    /**
     * Project, shown user and paging input, all read from the arguments in onCreate; edit is
     * changed in place by onEvent.
     */
    ProjectsDAO mProject;
    ProjectAccessUserDAO edit;
    UsersAllPostInputDAO entity;
    /**
     * Built on the main looper, so DeleteSharedUser and its view updates run on the UI thread even
     * if the bottom sheet posts from elsewhere.
     */
    Handler mHandler;
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private KeyValueMultipleSelectionAdapter keyvalueListShownAdapter;
    List<ProjectAccessUserDAO> accessusers;
    List<KeyValueDAO> roles;

    /**
     * Stores only the "type" string; onCreate reads its three objects under their own BUNDLE_KEY
     * constants.
     */
    public static ProjectUserDetailFragment newInstance(String type) {
        ProjectUserDetailFragment fragment = new ProjectUserDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives null, so that field stays null; with edit null,
            // UpdateViewAccordingly is skipped and the views keep their layout defaults.
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            edit = (ProjectAccessUserDAO) getArguments().getSerializable(ProjectAccessUserDAO.BUNDLE_KEY);
            entity = (UsersAllPostInputDAO) getArguments().getSerializable(UsersAllPostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception here is swallowed, and bContext then stays null.
        try {
            if (getActivity() != null)
                bContext = getActivity();

        } catch (Exception ex) {}
        v_globale = inflater.inflate(R.layout.fragment_user_detail, container, false);


        // Must come after bContext is set, because the ViewHolder constructor builds the
        // LinearLayoutManager from bContext; mHandler is assigned later, but the cancel listener
        // only reads it when clicked.
        holder = new ViewHolder(v_globale);
        // The saved theme id is reapplied only when it is positive; SetTheme itself also needs
        // bContext and isAdded().
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();
        if(edit != null){
            UpdateViewAccordingly();
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty search term, so the request is sent with search set to "".
                GetProjectAccessUsers("");
            }
        });


        // Receives the delete request confirmed in the bottom sheet
        mHandler = new Handler(Looper.getMainLooper()) {


            // A null obj is ignored; an obj of another type throws ClassCastException inside the
            // try, which is swallowed, so nothing is deleted.
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    ProjectDeleteSharedUserPostDAO obj =  (ProjectDeleteSharedUserPostDAO) inputMessage.obj;
                    if(obj != null)
                        DeleteSharedUser(obj);
                } catch (Exception ex) {

                }
            }
        };

        return v_globale;
    }

    private void SetUpToolbar() {

    }

    /**
     * applyStyle with force true overwrites the activity theme's attributes; the id is kept in the
     * static ProjectConstants.ThemeId only when the fragment is attached, so later fragments
     * reapply it in onCreateView.
     */
    public void SetTheme(int id_newTheme){
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(id_newTheme, true);
            ProjectConstants.ThemeId = id_newTheme;
        }
    }

    /**
     * Needs holder to be built; the network methods call this before the request and StopLoader on
     * every exit path.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Redraws every part of the view from edit and may run more than once, since onEvent calls it
     * after changing edit.
     */
    private void UpdateViewAccordingly(){
        if(edit != null){
            holder.userName.setText(edit.getUserFirstName() + " " + edit.getUserLastName());
            holder.userRole.setText(edit.getRole());
            if(edit.getDescriptionOfRole() != null && edit.getDescriptionOfRole().length() > 0) {
                holder.description.setVisibility(View.VISIBLE);
                holder.about_heading.setVisibility(View.VISIBLE);
                // Descriptions longer than 100 characters start collapsed through toSubStr and get
                // a tap toggle; for example, a 150-character text shows the shortened form until
                // tapped, then all 150.
                if (edit.getDescriptionOfRole().length() > 100) {
                    holder.description.setText(ProjectsShared.getInstance().toSubStr(edit.getDescriptionOfRole(), 100));
                    holder.description.setTag("col");
                    // Tapping toggles between the collapsed ("col") and expanded ("exp") description
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag_desc = (String) holder.description.getTag();
                            if (tag_desc != null) {
                                if (tag_desc.equals("col")) {
                                    holder.description.setTag("exp");
                                    holder.description.setText(edit.getDescriptionOfRole());
                                } else if (tag_desc.equals("exp")) {
                                    holder.description.setTag("col");
                                    holder.description.setText(ProjectsShared.getInstance().toSubStr(edit.getDescriptionOfRole(), 100));
                                }
                            }
                        }
                    });
                } else {
                    holder.description.setText(edit.getDescriptionOfRole());
                }
            }else{
                holder.description.setVisibility(View.GONE);
                holder.about_heading.setVisibility(View.GONE);
            }

            // A non-empty picture URL is loaded at 50x50, center-cropped, with a placeholder; any
            // exception from Glide is swallowed.
            if (edit.getUserProfilePicture() != null && edit.getUserProfilePicture().length() > 0) {
                holder.user_img.setVisibility(View.VISIBLE);
                holder.name_init.setVisibility(View.GONE);
                try {
                    Glide.with(bContext).load(edit.getUserProfilePicture()).centerCrop().override(50, 50)
                            .placeholder(R.drawable.profile_bg_user).into(holder.user_img);
                } catch (Exception ex) {

                }
            } else {
                // Without a picture, the initials circle is tinted with a color string that
                // GetRandomInitialColor derives from the full name, parsed by Color.parseColor and
                // applied with SRC_IN to the background drawable.
                holder.user_img.setVisibility(View.GONE);
                holder.name_init.setVisibility(View.VISIBLE);
                holder.name_init_bg.getBackground().setColorFilter(Color.parseColor(ProjectsShared.getInstance().GetRandomInitialColor(edit.getUserFirstName() + " " + edit.getUserLastName())), PorterDuff.Mode.SRC_IN);
                holder.name_init.setText(ProjectsShared.getInstance().Initials(edit.getUserFirstName() + " " + edit.getUserLastName()));

            }
            // Each permission becomes a KeyValueDAO with its id and title; a new adapter is set
            // only when at least one exists, so an empty list leaves any earlier adapter in place.
            if(edit.getPermissions() != null){
                List<KeyValueDAO> array_keys = new ArrayList<KeyValueDAO>();
                for (ProjectPermissionDAO obj_key : edit.getPermissions()) {
                    KeyValueDAO obj = new KeyValueDAO();
                    obj.setId(obj_key.getPermissionId());
                    obj.setName(obj_key.getPermissionTitle());
                    array_keys.add(obj);
                }
                if(array_keys.size() > 0) {
                    keyvalueListShownAdapter = new KeyValueMultipleSelectionAdapter(array_keys, bContext, "READ_ONLY", this);
                    holder.permission_list.setAdapter(keyvalueListShownAdapter);
                    keyvalueListShownAdapter.notifyDataSetChanged();
                }

            }

            // Hides the OK and cancel buttons when the shown user is the project owner, so the
            // owner's access cannot be edited or removed here.
            if(edit.getUserId() == mProject.getProjectOwnerId())
                holder.buttons_row.setVisibility(View.GONE);
            else
                holder.buttons_row.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on reload events that carry an updated user while the application has a project
     * user; it copies description, role, user id and permissions onto edit, and leaves the name
     * and picture unchanged.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if(event.isReloadProjectUserList()){
            if (ProjectApplication.getInstance().getProjectUser() != null && event.getUdpated_user() != null) {
                if(edit != null){
                    edit.setDescriptionOfRole(event.getUdpated_user().getDescribe());
                    edit.setRole(event.getUdpated_user().getUserRole());
                    edit.setUserId(event.getUdpated_user().getUserId());
                    edit.setPermissions(event.getUdpated_user().getPermissions());

                    UpdateViewAccordingly();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps onStart from registering a second time after the fragment
        // is stopped and restarted, because it unregisters only in onDestroy; events are therefore
        // also received while stopped.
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
     * Inner class so it can reach fragment state: its constructor assigns the fragment's imm and
     * mProjectsListShownLayout fields, and the cancel listener reads edit, bContext and mHandler.
     */
    class ViewHolder {
        TextView userName, userRole, description, name_init, about_heading;
        ImageView user_img;
        Button ok_btn, cancel_btn;
        LinearLayout buttons_row;
        LinearLayout progressbar, name_init_bg;
        RecyclerView permission_list;

        public ViewHolder(View vi) {

            // getActivity() must be non-null here; the ViewHolder is built only from onCreateView.
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            name_init_bg = vi.findViewById(R.id.name_init_bg);
            userName = vi.findViewById(R.id.userName);
            userRole = vi.findViewById(R.id.userRole);
            description = vi.findViewById(R.id.description);
            name_init = vi.findViewById(R.id.name_init);
            about_heading = vi.findViewById(R.id.about_heading);

            user_img = vi.findViewById(R.id.user_img);

            buttons_row = vi.findViewById(R.id.buttons_row);
            ok_btn = vi.findViewById(R.id.ok_btn);
            cancel_btn = vi.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete body carries a list holding just this entry's project share id;
                    // the bottom sheet keeps it and hands it back through mHandler once confirmed.
                    ProjectDeleteSharedUserPostDAO sharedUserPostDAO =  new ProjectDeleteSharedUserPostDAO();
                    List<Integer> list = new ArrayList<Integer>();
                    list.add(edit.getProjectShareId());
                    sharedUserPostDAO.setProjectShareId(list);
                    ConfirmDeleteFragmentBottomSheet confirmDeleteFragmentBottomSheet = new ConfirmDeleteFragmentBottomSheet(bContext);

                    // Arguments after the handler are title, message, item type "user", confirm
                    // and cancel labels, and the payload returned on confirm.
                    confirmDeleteFragmentBottomSheet.SetHandler(mHandler, "Delete User","Are you sure you want to delete this entry? This action cannot be undone.", "user", "Delete", "Cancel", sharedUserPostDAO);
                    confirmDeleteFragmentBottomSheet.show();
                }
            });
            progressbar = vi.findViewById(R.id.progressbar);
            permission_list = vi.findViewById(R.id.permission_list);
            mProjectsListShownLayout = new LinearLayoutManager(bContext);
            // Item changes in the adapter do not change the RecyclerView's own size, so
            // setHasFixedSize lets it skip relayouts.
            permission_list.setHasFixedSize(true);
            permission_list.setLayoutManager(mProjectsListShownLayout);
            permission_list.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * Sends the delete call asynchronously, stopping the loader on a response, on a failure and on
     * a synchronous exception. Only a body whose code equals SUCCESS posts a reload event and
     * finishes the host activity. An UNSUCCESS code, a non-2xx response or a failure only hides
     * the loader.
     */
    public void DeleteSharedUser(ProjectDeleteSharedUserPostDAO delete) {
        StartLoader();
        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);

            api.DeleteSharedUserFromProject(delete).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }


                        // This reads the body again, so it is checked for null before the code
                        // is compared.
                        if (response.body() != null && response.body().getCode().equals(ProjectConstants.SUCCESS)) {
                            EventMessage ms = new EventMessage();
                            ms.setReloadProjectUserList(true);
                            EventBus.getDefault().post(ms);
                            if (getActivity() != null)
                                getActivity().finish();
                        } else if (response.body() != null && response.body().getCode().equals(ProjectConstants.UNSUCCESS)) {

                        }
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

    /**
     * Builds the request with entity id set to the project id, module "project", and page number,
     * page size and visibility mode taken from entity, so mProject and entity must be non-null.
     */
    public void GetProjectAccessUsers(String search) {
        StartLoader();


        try {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO params = new AttachmentsPostDAO();
            params.setEntityId(mProject.getProjectId());
            params.setModule("project");
            params.setPageNo(entity.getPageNo());
            params.setPageSize(entity.getPageSize());
            params.setVisibilityMode(entity.getVisibleMode());
            params.setSearch(search);

            // Any HTTP response, successful or not, opens AddProjectUserActivity with request code
            // 10, and the user list is null on a non-2xx status; a network failure only hides the
            // loader and opens nothing.
            api.GetUsersSharedWithProject(params).enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        Intent it = new Intent(bContext, AddProjectUserActivity.class);
                        Bundle bu = new Bundle();
                        bu.putSerializable(ProjectAccessUserDAO.BUNDLE_KEY, edit);
                        bu.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bu.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, response.body());
                        it.putExtras(bu);

                        // Started from the activity rather than the fragment, so the result for
                        // request code 10 goes to the activity's onActivityResult.
                        bContext.startActivityForResult(it, 10);
                    } else {
                        Intent it = new Intent(bContext, AddProjectUserActivity.class);
                        Bundle bu = new Bundle();
                        bu.putSerializable(ProjectAccessUserDAO.BUNDLE_KEY, edit);
                        bu.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                        bu.putSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY, null);
                        it.putExtras(bu);

                        bContext.startActivityForResult(it, 10);
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    /**
     * Assigned in the ViewHolder constructor while onCreateView runs; it is null before that.
     */
    InputMethodManager imm = null;
    AlertFragmentDialog alertFragmentDialog = null;


    /**
     * Empty because the permission adapter is created in "READ_ONLY" mode.
     */
    @Override
    public void mSelected(KeyValueDAO selected, String tag_type_id) {

    }
}
