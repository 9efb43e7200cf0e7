/*
 * A screen for adding a user to a project, or editing an existing project user, with a role and a
 * set of permissions. It reads the project, an optional user being edited and the users who
 * already have access from its arguments. While building the view it starts two requests: one
 * fills the user dropdown and one fills the role dropdown. Picking a role loads that role's
 * permissions into a two-column checklist. Ticking a permission switches the role to "Custom
 * User". The OK button checks the form, builds a post object and sends it to the add or edit
 * endpoint. On success it announces the change over EventBus and finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectfragments.accessusers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.AlertFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.keyvalues.KeyValueMultipleSelectionAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectListResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.KeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues.ResponseKeyValueDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectPermissionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ResponseUserAccessDetailDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreateProjectUserFragment extends Fragment implements KeyValueMultipleSelectionAdapter.ActionComments{

    /**
     * Users returned by GetProjectAccessUsers; GetUserObject searches this list to turn the typed
     * name back into a user, so a name can only be resolved after that request has succeeded.
     */
    List<ProjectAccessUserDAO> accessusers;
    /**
     * Project the user is added to; AddNewUserToProject reads its id without a null check, so the
     * arguments must carry it.
     */
    ProjectsDAO mProject;
    /**
     * User being edited; when non-null the screen works in edit mode and the post goes to the edit
     * endpoint instead of the add endpoint.
     */
    ProjectAccessUserDAO edit;
    /**
     * Roles returned by GetProjectRoleUsers; GetRoleObject looks names up here and finds nothing
     * until that request has succeeded.
     */
    List<KeyValueDAO> roles;
    /**
     * Users who already have access; their ids are copied into already_exit_ids so that they are
     * left out of the name dropdown.
     */
    ProjectsUserAccessResponseListDAO users;

    @Override
    public void mSelected(KeyValueDAO mKeyValueDAO, String type) {
        ChangeRol();
    }

    /**
     * Puts only the "type" string into the arguments; the project, edited user and user list that
     * onCreate reads must be added to the same bundle by the caller.
     */
    public static CreateProjectUserFragment newInstance(String type)  {
        CreateProjectUserFragment fragment = new CreateProjectUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            edit = (ProjectAccessUserDAO) getArguments().getSerializable(ProjectAccessUserDAO.BUNDLE_KEY);
            users = (ProjectsUserAccessResponseListDAO) getArguments().getSerializable(ProjectsUserAccessResponseListDAO.BUNDLE_KEY);
        }
    }

    Activity bContext;
    View v_globale = null;
    ViewHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            if(getActivity()!=null){bContext = getActivity();}
        } catch (Exception e){

        }

        View vv = inflater.inflate(R.layout.fragment_create_project_user, container, false);
        v_globale = vv;
        holder = new ViewHolder(vv);

        // Reapplies the theme id stored by an earlier SetTheme call; zero or a negative id means
        // no theme was set.
        if(ProjectConstants.ThemeId > 0){SetTheme(ProjectConstants.ThemeId);}

        // Collects the ids of users who already have access, for example ids 4 and 9, so that
        // GetProjectAccessUsers leaves those two users out of the dropdown.
        if(users!=null && users.getResult()!=null && users.getResult().size()>0){
            for(ProjectAccessUserDAO dao : users.getResult()){
                already_exit_ids.add(dao.getUserId());
            }
        }

        SetUpToolbar();

        // Runs before the role TextWatcher is attached below, so setting the edited role text does
        // not trigger the watcher; the prefill loads permissions itself by role id.
        if(edit!=null){
            UpdateViewAccordingly();
        }

        // The two requests run in parallel and share the single progressbar, so whichever finishes
        // first hides it.
        GetProjectAccessUsers();
        GetProjectRoleUsers();

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddNewUserToProject();
            }
        });

        // Loads the permission set for a role picked from the dropdown; the permissions are
        // fetched by role id, so the typed text must match a role name loaded from the server.
        holder.role.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isChanged is true after ChangeRol has written "Custom User" itself; skipping
                // here keeps the user's manual ticks from being replaced by a freshly loaded list,
                // and nothing here sets it back to false.
                if(s!=null && s.toString().length()>0 && !isChanged){
                    View view  = getView();
                    if(view!=null){
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Uses the full current text rather than the changed part; if the roles have
                    // not arrived yet or the text matches no role, nothing is loaded.
                    KeyValueDAO roleObject = GetRoleObject(holder.role.getText().toString());
                    if(roleObject!=null){
                        GetProjectUesrPermissionsListShow(roleObject.getId());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return v_globale;
    }

    /*
        Applies the given theme style to the host activity
    */
    public void SetTheme(int ThemeId){
        // The theme is applied only while the fragment is attached to an activity; the id is kept
        // in ProjectConstants so that later views can apply it again.
        if(bContext!=null && isAdded()){
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * The title depends on edit mode; the back arrow finishes the host activity instead of popping
     * the fragment, and the right-hand button stays invisible but keeps its space.
     */
    private void SetUpToolbar(){
        holder.toolbar.setVisibility(View.VISIBLE);

        if(edit!=null){
            holder.tvToolbarTitle.setText("Edit user");
        } else {
            holder.tvToolbarTitle.setText("Add New user");
        }

        holder.ibToolbarBack.setVisibility(View.VISIBLE);
        holder.ibToolbarBack.setImageDrawable(bContext.getDrawable(R.drawable.ic_arrow_back_white));
        holder.ibToolbarRight.setVisibility(View.INVISIBLE);

        holder.ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    Retrofit retrofit = null;
    Call<ProjectListResultDAO> call = null;
    /**
     * Hides the checklist and shows its spinner while the permissions for role_id load; every
     * failure path hides all three views again, so the permission area stays empty when the
     * request fails.
     */
    public void GetProjectUesrPermissionsListShow(int role_id){
        holder.access_row.setVisibility(View.GONE);holder.progress_bar.setVisibility(View.VISIBLE);
        holder.permission_list.setVisibility(View.GONE);
        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            // Asks for the permission set of the role in the "project" scope; the result is a list
            // of key-value items that the adapter shows as checkboxes.
            retrofit.create(ProjectAPI.class).GetUserSharePermissionSet(role_id, "project").enqueue(new Callback<ResponseKeyValueDAO>() {
                @Override
                public void onResponse(Call<ResponseKeyValueDAO> call, Response<ResponseKeyValueDAO> response) {
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null){ProjectsShared.getInstance().ShowPrettyJson(response.body());}
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0){
                            // In edit mode, items are ticked when their id equals one of the
                            // edited user's permission ids, so the saved choices show as checked;
                            // ids are compared with ==.
                            if(edit!=null){
                                if(edit.getPermissions()!=null){
                                    //for pre checked
                                    for(ProjectPermissionDAO permission_selected : edit.getPermissions()){
                                        for(KeyValueDAO mUserPermission : response.body().getResult()){
                                            if(permission_selected.getPermissionId() == mUserPermission.getId()){
                                                mUserPermission.setUserChecked(true);
                                            }
                                        }
                                    }
                                }

                            }else{
                                // For a new user, the items the server marks as active start
                                // ticked, so the role's default permissions are preselected.
                                for(KeyValueDAO mUserPermission : response.body().getResult()){
                                    //for default checked
                                    if(mUserPermission.isActive()){
                                        mUserPermission.setUserChecked(true);
                                    }
                                }
                            }

                            // An empty result leaves the spinner visible and the checklist hidden,
                            // because the views are switched only when at least one permission
                            // came back.
                            holder.access_row.setVisibility(View.VISIBLE);holder.progress_bar.setVisibility(View.GONE);holder.permission_list.setVisibility(View.VISIBLE);

                            // A new adapter replaces the old one on each load, so ticks from a
                            // previously chosen role are dropped; this fragment is passed as the
                            // listener that receives mSelected.
                            keyvalueListShownAdapter = new KeyValueMultipleSelectionAdapter(response.body().getResult(), bContext, "",CreateProjectUserFragment.this);
                            holder.permission_list.setAdapter(keyvalueListShownAdapter);
                            keyvalueListShownAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // A non-2xx response hides the spinner, label and list alike.
                        holder.access_row.setVisibility(View.GONE);holder.progress_bar.setVisibility(View.GONE);holder.permission_list.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseKeyValueDAO> call, Throwable t) {
                    holder.access_row.setVisibility(View.GONE);holder.progress_bar.setVisibility(View.GONE);holder.permission_list.setVisibility(View.GONE);
                }

            });
        }catch (Exception ex){
            holder.access_row.setVisibility(View.GONE);holder.progress_bar.setVisibility(View.GONE);holder.permission_list.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the user dropdown from the full list of users, showing each as first name, a space,
     * then last name.
     */
    public void GetProjectAccessUsers(){
        StartLoader();
        try{
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).GetListOfUsers().enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    StopLoader();
                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null){ProjectsShared.getInstance().ShowPrettyJson(response.body());}
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0){

                            // The whole list is kept, including the current user and users already
                            // on the project, although only the filtered names are shown.
                            accessusers = response.body().getResult();
                            List<String> names = new ArrayList<>();
                            for(ProjectAccessUserDAO dao : response.body().getResult()){
                                // skip the current user and users who already have access
                                if(dao.getUserId() == ProjectApplication.getInstance().getProjectUser().getUserId() || already_exit_ids.contains(dao.getUserId())){

                                } else{
                                    names.add(dao.getUserFirstName() + " " + dao.getUserLastName());
                                }
                            }

                            // The dropdown holds plain name strings, so the chosen user is found
                            // again later by name in GetUserObject.
                            ArrayAdapter<String> adapter =
                                    new ArrayAdapter<String>(bContext,
                                            android.R.layout.simple_dropdown_item_1line,names);
                            holder.userName.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }catch (Exception ex){
            StopLoader();
        }
    }

    /**
     * Fills the role dropdown with role names and keeps the role objects so that a name can be
     * mapped back to its id.
     */
    public void GetProjectRoleUsers(){
        StartLoader();
        try{
            ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class).GetRoleList().enqueue(new Callback<ResponseKeyValueDAO>() {
                @Override
                public void onResponse(Call<ResponseKeyValueDAO> call, Response<ResponseKeyValueDAO> response) {

                    StopLoader();

                    if(response.isSuccessful()){
                        if(response!=null && response.body()!=null){ProjectsShared.getInstance().ShowPrettyJson(response.body());}
                        if(response.body()!=null && response.body().getResult()!=null && response.body().getResult().size()>0){

                            // Replacing roles here is what lets GetRoleObject and ChangeRol work;
                            // both find nothing until this response has been stored.
                            roles = response.body().getResult();
                            List<String> names = new ArrayList<>();
                            for(KeyValueDAO dao : response.body().getResult()){
                                names.add(dao.getName());
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line,names);
                            holder.role.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseKeyValueDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        }catch (Exception ex){
            StopLoader();
        }
    }

    /**
     * Ids of users already on the project, filled in onCreateView from users.
     */
    List<Integer> already_exit_ids = new ArrayList<>();
    /**
     * Both loaders toggle one shared overlay with no counter, so one call to StopLoader hides it
     * even when another request is still running.
     */
    public void StartLoader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader(){
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Validates the form top-down and returns at the first missing field, so only one error shows
     * at a time; the post object is sent only when a user and a role are present.
     */
    private void AddNewUserToProject(){
        ProjectSharedUserPostDAO newsubmit = new ProjectSharedUserPostDAO();
        if(edit!=null){
            // In edit mode the share id and user id are copied from the edited record; the user id
            // is then set again from the name lookup below.
            newsubmit.setUserId(edit.getUserId());newsubmit.setProjectShareId(edit.getProjectShareId());
        }
        newsubmit.setProjectId(mProject.getProjectId());

        //userNameLabel
        if(holder.userName.getText().toString().length() == 0){
            holder.userNameLabel.setErrorEnabled(true);
            holder.userNameLabel.setError("Please select name");
            return;
        }else{
            holder.userNameLabel.setErrorEnabled(false);
        }

        // The name must match a loaded user ignoring case and outer spaces; in edit mode the
        // prefilled name must also be in accessusers, or the save stops with the same error.
        ProjectAccessUserDAO usr = GetUserObject(holder.userName.getText().toString());
        if(usr!=null){
            newsubmit.setUserId(usr.getUserId());
        }else{
            holder.userNameLabel.setErrorEnabled(true);
            holder.userNameLabel.setError("Please select name");
            return;
        }

        //description
        if(holder.description_input.getText().toString().length() > 0){
            newsubmit.setDesc(holder.description_input.getText().toString());
            newsubmit.setDescribe(holder.description_input.getText().toString());
        }else{
            newsubmit.setDesc("");
        }

        //roleLabel
        if(holder.role.getText().toString().length() == 0){
            holder.roleLabel.setErrorEnabled(true);
            holder.roleLabel.setError("Please select role");
            return;
        }else{
            holder.roleLabel.setErrorEnabled(false);
        }

        // The role is sent as its display text, not as an id, so whatever name is in the field,
        // including "Custom User", is posted.
        newsubmit.setUserRole(holder.role.getText().toString());

        // A "Z" is appended to the string from GetCurrentDateTime before it is sent.
        newsubmit.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");

        List<Integer> intList = new ArrayList<Integer>();
        //get selected special permissions
        List<ProjectPermissionDAO> all_premissions_set = new ArrayList<>();
        // Each ticked permission goes into two parallel forms: a bare id list and id-title objects
        // built from the item's id and name; with nothing ticked both stay empty and are still
        // sent.
        if(keyvalueListShownAdapter!=null && keyvalueListShownAdapter.getAllICheckedtemList().size() > 0){
            List<KeyValueDAO> allcheckedlist = keyvalueListShownAdapter.getAllICheckedtemList();
            if(allcheckedlist!=null && allcheckedlist.size()>0){
                for(KeyValueDAO p : allcheckedlist){
                    intList.add(p.getId());

                    ProjectPermissionDAO pg = new ProjectPermissionDAO();
                    pg.setPermissionId(p.getId());
                    pg.setPermissionTitle(p.getName());
                    all_premissions_set.add(pg);
                }
            }
        }

        newsubmit.setPermissions(all_premissions_set);

        newsubmit.setPermissionList(intList);

        newsubmit.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());

        PostSubmitToServer(newsubmit);
    }

    /**
     * Matches names case-insensitively after trimming and returns the first hit, for example "
     * custom user" finds a role named "Custom User"; returns null when roles are null, empty or
     * have no match.
     */
    private KeyValueDAO GetRoleObject(String name){
        if(roles!=null && roles.size()>0){
            for (KeyValueDAO proj : roles) {
                if (name.toLowerCase().trim().equals(proj.getName().toLowerCase().trim())) {
                    return proj;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Rebuilds each user's full name as "first last" and compares it case-insensitively after
     * trimming, for example "jane doe " matches Jane and Doe; the first match wins when two users
     * share a name, and null comes back when the list is missing or nothing matches.
     */
    private ProjectAccessUserDAO GetUserObject(String user_name){
        if(accessusers!=null && accessusers.size()>0){
            for (ProjectAccessUserDAO proj : accessusers) {
                String full_name = proj.getUserFirstName() + " " + proj.getUserLastName();
                if (user_name.toLowerCase().trim().equals(full_name.toLowerCase().trim())) {
                    return proj;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * Holds the views of the inflated layout and wires up the listeners that need no fragment
     * state beyond the views.
     */
    class ViewHolder {
        TextView access_row;ProgressBar progress_bar;
        EditText description_input;
        TextInputLayout userNameLabel;TextInputLayout roleLabel;
        InstantAutoComplete userName, role;
        Button ok_btn, cancel_btn;
        LinearLayout progressbar;
        Toolbar toolbar;TextView tvToolbarTitle;ImageButton ibToolbarBack, ibToolbarRight;
        RecyclerView permission_list;
        public ViewHolder(View v) {
            // Besides binding views, the constructor sets the fragment's imm field, which the role
            // TextWatcher later uses to hide the keyboard; it needs an attached activity.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            access_row = v.findViewById(R.id.access_row);access_row.setVisibility(View.GONE);
            progress_bar = v.findViewById(R.id.progress_bar);progress_bar.setVisibility(View.GONE);
            description_input = v.findViewById(R.id.description_input);
            userNameLabel =  v.findViewById(R.id.userNameLabel);roleLabel =  v.findViewById(R.id.roleLabel);userName = (InstantAutoComplete) v.findViewById(R.id.userName);
            // Tapping a field opens its dropdown at once, so the full list shows without typing
            // first.
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    userName.showDropDown();
                }
            });
            role = v.findViewById(R.id.role);
            role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    role.showDropDown();
                }
            });
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isAdded()){getActivity().finish();}
                }
            });
            progressbar = v.findViewById(R.id.progressbar);

            toolbar = v.findViewById(R.id.toolbar);
            tvToolbarTitle = v.findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = v.findViewById(R.id.ibToolbarBack);
            ibToolbarRight = v.findViewById(R.id.ibToolbarRight);

            permission_list = v.findViewById(R.id.permission_list);
            // Permissions are laid out in two columns; fixed size tells the RecyclerView that item
            // changes do not alter its own size.
            mProjectsListShownLayout = new GridLayoutManager(bContext, 2);
            permission_list.setHasFixedSize(true);
            permission_list.setLayoutManager(mProjectsListShownLayout);
            permission_list.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Sends the post object to the edit endpoint when editing and to the add endpoint otherwise,
     * showing the shared loader until a response or failure arrives.
     */
    public void PostSubmitToServer(ProjectSharedUserPostDAO newsubmit){
        StartLoader();
        try {

            ProjectAPI projApp = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseUserAccessDetailDAO> call = null;

            if(edit!=null){
                call = projApp.EditSharedUserToAProject(newsubmit);
            }else{
                call = projApp.AddSharedUserToAProject(newsubmit);
            }

            projApp.AddSharedUserToAProject(newsubmit);

            call.enqueue(new Callback<ResponseUserAccessDetailDAO>() {
                @Override
                public void onResponse(Call<ResponseUserAccessDetailDAO> call, Response<ResponseUserAccessDetailDAO> response) {

                    StopLoader();

                    if (response.isSuccessful()) {
                        if(response!=null && response.body()!=null){ProjectsShared.getInstance().ShowPrettyJson(response.body());}
                        // On the success code, an EventMessage carrying a reload flag and the
                        // submitted object is posted so that subscribers can refresh their user
                        // list, then the activity closes.
                        if(response.body().getCode().equals(ProjectConstants.SUCCESS)){
                            EventMessage msg = new EventMessage();
                            msg.setReloadProjectUserList(true);
                            msg.setUdpated_user(newsubmit);EventBus.getDefault().post(msg);
                            getActivity().finish();
                        }else if(response.body().getCode().equals(ProjectConstants.UNSUCCESS)){
                            if(response.body().getMessage()!=null){
                                ProjectsShared.getInstance().messageBox(response.body().getMessage(), bContext);
                            } else{
                                ProjectsShared.getInstance().messageBox("Please try again.", bContext);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseUserAccessDetailDAO> call, Throwable t) {
                    StopLoader();
                }

            });
        } catch (Exception ex) {
            StopLoader();
        }
    }

    InputMethodManager imm = null;
    /**
     * Only runs when a role is already chosen and is not yet "Custom User", and only if the server
     * sent a role of that name; isChanged is set before setText so that the TextWatcher sees it
     * and keeps the current ticks.
     */
    private void ChangeRol(){
        if(holder.role.getText().toString().length() > 0 && !holder.role.getText().toString().equals("Custom User")){
            KeyValueDAO icost = GetRoleObject("Custom User");
            if(icost!=null){
                isChanged = true;
                holder.role.setText(icost.getName());
            }
        }
    }

    /**
     * Prefills the form from the edited record and locks the name field so that the user cannot be
     * changed during an edit.
     */
    private void UpdateViewAccordingly(){
        if(edit!=null){
            holder.userName.setEnabled(false);holder.userName.setText(edit.getUserFirstName() + " " + edit.getUserLastName());

            if(edit.getDescriptionOfRole()!=null){
                holder.description_input.setText(edit.getDescriptionOfRole());
            }

            // This text does not trigger the permission reload, since the watcher is attached only
            // after this method returns.
            holder.role.setText(edit.getRole());

            // Loads permissions by the stored role id, so it works before the role list has
            // arrived; matching ticks then come from the edited permissions.
            GetProjectUesrPermissionsListShow(edit.getRoleId());

            holder.ok_btn.setText("Save");
        }
    }

    AlertFragmentDialog alertFragmentDialog = null;
    /**
     * Set by ChangeRol and read by the role TextWatcher.
     */
    boolean isChanged = false;
    /**
     * Both alert listeners act the same: they dismiss the current dialog and clear the reference.
     */
    View.OnClickListener alert_ok = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null){
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    View.OnClickListener alert_cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertFragmentDialog!=null){
                alertFragmentDialog.dismiss();
                alertFragmentDialog = null;
            }
        }
    };

    /**
     * Two-column grid set in the ViewHolder; the adapter below is recreated on each permission
     * load and read when the form is submitted.
     */
    private RecyclerView.LayoutManager mProjectsListShownLayout;
    private KeyValueMultipleSelectionAdapter keyvalueListShownAdapter;
}
