/*
 * Lets a user create a new responsibility matrix, or edit an existing one, for a project phase
 * section, picking people for four roles from the users the project is shared with. onCreate
 * builds the views through ViewHolder and reads the project, phase, section and optional matrix
 * from the launch extras. It then wires one tag adapter and one autocomplete field per role,
 * requests the user list, and prefills the form when a matrix was passed. Each role keeps its
 * chosen tags in a list field, which the Add and Remove helpers keep in step with that role's
 * adapter; the OK button serialises those lists to JSON for the save request. A save is two
 * chained calls: AddUpdateMatrix stores the matrix, and when the server returns a result id,
 * AddItemToProjectPhaseSectionItem links it to the section, posts a PhaseEventMessage on the
 * default EventBus and finishes.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.MatrixTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesMatrixPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddMatrixActivity extends AppCompatActivity {

    /**
     * Assigned by the ViewHolder constructor, so it is null until holder has been built; the
     * adapters, Retrofit lookups and message boxes all receive it as their context.
     */
    Activity bContext;
    ViewHolder holder;
    InputMethodManager imm = null;

    //Handles tag removal messages from the adapters
    Handler    mHandler;

    /**
     * Read from the "from_detail" extra and stays false when that extra or the whole bundle is
     * absent. When true during an edit, the saved values are copied back into mMatrix and that
     * object is attached to the reload event.
     */
    boolean from_detail = false;
    /**
     * Chosen tags per role. The OK button validates and serialises these lists, not the adapters,
     * so every add or remove updates both the list and the matching adapter. Responsible and
     * accountable must each hold at least one tag before saving; consulted and informed may be
     * empty.
     */
    List<MatrixTagsDAO> responsibles = new ArrayList<>();
    List<MatrixTagsDAO> accountables = new ArrayList<>();
    List<MatrixTagsDAO> consultants  = new ArrayList<>();
    List<MatrixTagsDAO> informers    = new ArrayList<>();

    //Network
    Retrofit               retrofit = null;
    /**
     * References to the pending user lookup and matrix save calls; each new request replaces the
     * previous reference.
     */
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    Call<PhasesMatrixDetailResponseDAO> call_add_update = null;
    /**
     * Result of the last successful user lookup. Both the dropdown strings and the name-to-tag
     * lookup read from it, so a picked name can only become a tag once this is filled; until then
     * RespectiveTagByName returns null.
     */
    ProjectsUserAccessResponseListDAO      datafilled;



    /**
     * One adapter and one flexbox layout manager per role. The layout managers are built in the
     * ViewHolder constructor and the adapters in onCreate, and each adapter receives the role
     * string that the handler later switches on.
     */
    private MatrixTagsAdapter ResponsibleAdapter;
    private FlexboxLayoutManager ResponsibleLayout;

    private MatrixTagsAdapter AccountableAdapter;
    private FlexboxLayoutManager AccountableLayout;

    private MatrixTagsAdapter ConstultedAdapter;
    private FlexboxLayoutManager ConstultedLayout;

    private MatrixTagsAdapter InformedAdapter;
    private FlexboxLayoutManager InformedLayout;

    //Models
    ProjectsDAO  mProject;
    PhasesDAO        mPhase;
    PhasesSectionsDAO mSection;
    /**
     * Non-null only when editing. It switches the title and button text, selects the edit endpoint
     * over the add endpoint, and supplies the ResMatId sent with the update.
     */
    MatrixDAO mMatrix;

    /**
     * The theme is applied and the status bar set before super.onCreate and setContentView, so the
     * inflated layout uses them. The holder must exist before the adapters, because its
     * constructor assigns bContext, which the adapters and the user lookup receive. Views hidden
     * by the holder are shown again only after the extras have been read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_matrix);
        holder = new ViewHolder(this);
        // Callers are expected to pass the project, phase and section: GetProjectAccessUsers reads
        // mProject's id, and a successful save reads mPhase and mSection. A missing key leaves
        // that model null.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection= (PhasesSectionsDAO) extras.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mMatrix= (MatrixDAO) extras.getSerializable(MatrixDAO.BUNDLE_KEY);
            from_detail = extras.getBoolean("from_detail");
        }
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Runs on the main looper so the list and view updates happen on the UI thread. The tag's
        // type string picks the role to remove from, and the four strings match those given to the
        // adapters below. A message whose obj is not a tag, or whose type matches none of the
        // four, changes nothing, because the cast failure is caught.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try{
                    MatrixTagsDAO tag = (MatrixTagsDAO) inputMessage.obj;
                    if(tag!=null && tag.getType()!=null){
                        if(tag.getType().equals("responsible")){
                            RemoveResponse(tag);
                        }
                        else if(tag.getType().equals("accountable")){
                            RemoveAccountable(tag);
                        }
                        else if(tag.getType().equals("consulted")){
                            RemoveConsultant(tag);
                        }
                        else if(tag.getType().equals("informers")){
                            RemoveInformer(tag);
                        }
                    }

                }
                catch (Exception e){


                }



            }
        };

        // The tag adapters are created before UpdateViewAccordingly runs, so its adapter null
        // checks pass and prefilled tags reach the lists on screen.
        ResponsibleAdapter = new MatrixTagsAdapter(bContext, mProject,mHandler,"responsible");
        holder.responsible_list.setAdapter(ResponsibleAdapter);
        ResponsibleAdapter.notifyDataSetChanged();
        // Choosing a suggestion puts the chosen name into the field, and any non-empty text is
        // then turned into a responsible tag. The same pattern repeats below for accountable,
        // consulted and informed.
        holder.responsible.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(holder.responsible.getText().toString().length() > 0){
                    AddResponsible(holder.responsible.getText().toString());
                }
            }
        });

        AccountableAdapter = new MatrixTagsAdapter(bContext, mProject,mHandler,"accountable");
        holder.accountable_list.setAdapter(AccountableAdapter);
        AccountableAdapter.notifyDataSetChanged();
        holder.accountable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(holder.accountable.getText().toString().length() > 0){
                    AddAccountable(holder.accountable.getText().toString());
                }
            }
        });

        ConstultedAdapter = new MatrixTagsAdapter(bContext, mProject,mHandler,"consulted");
        holder.consulted_list.setAdapter(ConstultedAdapter);
        ConstultedAdapter.notifyDataSetChanged();
        holder.consulted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(holder.consulted.getText().toString().length() > 0){
                    AddConsulted(holder.consulted.getText().toString());
                }
            }
        });

        InformedAdapter = new MatrixTagsAdapter(bContext, mProject,mHandler,"informers");
        holder.informed_list.setAdapter(InformedAdapter);
        InformedAdapter.notifyDataSetChanged();
        holder.informed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(holder.informed.getText().toString().length() > 0){
                    AddInformed(holder.informed.getText().toString());
                }
            }
        });


        // The empty search string asks for the project's users without a filter. The lookup is
        // asynchronous, so UpdateViewAccordingly fills the form before any suggestions exist;
        // prefilled tags come from the matrix JSON, not from this lookup.
        GetProjectAccessUsers("");
        UpdateViewAccordingly();


    }






    /**
     * Prefills the form in edit mode. Each role field of the matrix holds a JSON array of
     * MatrixTagsDAO, the same form the OK button writes. A role is parsed only when its string is
     * non-empty. A parse failure is swallowed, which leaves that role empty and its heading hidden
     * as the ViewHolder set it.
     */
    public void UpdateViewAccordingly(){
        if(mMatrix!=null){
            holder.Name.setText(mMatrix.getTitle());
            holder.description_input.setText(mMatrix.getDescription());
            if(mMatrix.getResponsible() != null && mMatrix.getResponsible().length() > 0){
                try {
                    Gson gson = new Gson();
                    Type recordsArrayType = new TypeToken<List<MatrixTagsDAO>>() {}.getType();
                    List<MatrixTagsDAO> attach_ids = gson.fromJson(mMatrix.getResponsible(), recordsArrayType);
                    if(attach_ids!=null && attach_ids.size() > 0){
                        // Parsed tags go into the role list first, and that list is then handed to
                        // the adapter. Saving without changes therefore re-sends exactly the tags
                        // that were loaded.
                        responsibles.addAll(attach_ids);
                        if(ResponsibleAdapter!=null){
                            ResponsibleAdapter.AddAll(responsibles);
                        }
                        holder.responsible_heading.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.responsible_heading.setVisibility(View.GONE);
                    }

                }
                catch (Exception e){
                }
            }
            if(mMatrix.getAccountable() != null && mMatrix.getAccountable().length() > 0){
                try {
                    Gson gson = new Gson();
                    Type recordsArrayType = new TypeToken<List<MatrixTagsDAO>>() {}.getType();
                    List<MatrixTagsDAO> attach_ids = gson.fromJson(mMatrix.getAccountable(), recordsArrayType);
                    if(attach_ids!=null && attach_ids.size() > 0){
                        accountables.addAll(attach_ids);
                        if(AccountableAdapter!=null){
                            AccountableAdapter.AddAll(accountables);
                        }
                        holder.accountable_heading.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.accountable_heading.setVisibility(View.GONE);
                    }

                }
                catch (Exception e){
                }

            }
            if(mMatrix.getConsulted() != null && mMatrix.getConsulted().length() > 0){
                try {
                    Gson gson = new Gson();
                    Type recordsArrayType = new TypeToken<List<MatrixTagsDAO>>() {}.getType();
                    List<MatrixTagsDAO> attach_ids = gson.fromJson(mMatrix.getConsulted(), recordsArrayType);
                    if(attach_ids!=null && attach_ids.size() > 0){
                        consultants.addAll(attach_ids);
                        if(ConstultedAdapter!=null){
                            ConstultedAdapter.AddAll(consultants);
                        }
                        holder.consulted_heading.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.consulted_heading.setVisibility(View.GONE);
                    }

                }
                catch (Exception e){
                }

            }
            if(mMatrix.getInformed() != null && mMatrix.getInformed().length() > 0){
                try {
                    Gson gson = new Gson();
                    Type recordsArrayType = new TypeToken<List<MatrixTagsDAO>>() {}.getType();
                    List<MatrixTagsDAO> attach_ids = gson.fromJson(mMatrix.getInformed(), recordsArrayType);
                    if(attach_ids!=null && attach_ids.size() > 0){
                        informers.addAll(attach_ids);
                        if(InformedAdapter!=null){
                            InformedAdapter.AddAll(informers);
                        }
                        holder.informed_heading.setVisibility(View.VISIBLE);
                    }
                    else{
                        holder.informed_heading.setVisibility(View.GONE);
                    }


                }
                catch (Exception e){
                }
            }
            // Edit-mode labels only; the button runs the same handler in both modes, and
            // AddUpdateMatrix picks the endpoint from mMatrix.
            holder.tvToolbarTitle.setText("Update Matrix");
            holder.ok_btn.setText("Update");

        }
        else{
            holder.tvToolbarTitle.setText("Create New Matrix");
            holder.ok_btn.setText("Create");
        }
    }

    /**
     * Overlays the given style on the current theme and overrides attributes it shares. onCreate
     * calls this only for a positive ThemeId, so 0 keeps the theme already set.
     */
    public void SetTheme(int themeId){
        getTheme().applyStyle(themeId, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * On API 21 and later, a true flag lets content lay out behind the status bar, and the status
     * bar is then made transparent. The background-drawing flag is needed for setStatusBarColor to
     * take effect. Below API 21 nothing changes.
     */
    protected void changeStatusBarColor(boolean setDarkStatusbarIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            if(setDarkStatusbarIcon){
                View decor = w.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // let the window draw the system bar backgrounds
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * start_loader and stop_laoder only toggle the progress layout's visibility, so calling either
     * one twice in a row leaves the same state.
     */
    private void start_loader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    private void stop_laoder(){
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Sends the matrix asynchronously through Retrofit: to the edit endpoint when mMatrix exists,
     * otherwise to the add endpoint. A non-null result in the body is taken as the saved matrix id
     * and passed to AddItemToProjectPhaseSectionItem, which finishes the activity itself; every
     * other outcome finishes here. An exception while building or enqueuing the call shows "Upload
     * failed!" instead.
     */
    public void AddUpdateMatrix(PhasesMatrixPOST mPost) {
        start_loader();
        try{
            Retrofit retrofit         = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service            = retrofit.create(ProjectAPI.class);
            if(mMatrix != null) {
                call_add_update = service.EditResponsibilityMatrix(mPost);
            }else{
                call_add_update = service.AddResponsibilityMatrix(mPost);
            }
            call_add_update.enqueue(new Callback<PhasesMatrixDetailResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<PhasesMatrixDetailResponseDAO> call, @NonNull Response<PhasesMatrixDetailResponseDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()){
                        if(response != null && response.body()!=null){
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if(response.body()!=null && response.body().getResult() != null){
                            // Copied before the link call so that the event posted after linking
                            // carries the values just saved, not those the screen opened with.
                            if(mMatrix!=null && from_detail){
                                mMatrix.setDescription(mPost.getDescription());
                                mMatrix.setTitle(mPost.getTitle());
                                mMatrix.setResponsible(mPost.getResponsible());
                                mMatrix.setAccountable(mPost.getAccountable());
                                mMatrix.setConsulted(mPost.getConsulted());
                                mMatrix.setInformed(mPost.getInformed());
                            }
                            // The link request takes a list of entity ids; here it holds only the
                            // id returned by the save. The section title is used both as the
                            // section title and as the module name.
                            List<Integer> assoc = new ArrayList<>();
                            assoc.add(response.body().getResult());
                            AddItemToPhaseSectionPost mPostItem = new AddItemToPhaseSectionPost();
                            mPostItem.setProjectPhaseId(mPhase.getProjectPhaseId());
                            mPostItem.setPhaseSectionId(mSection.getPhaseSectionId());
                            mPostItem.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                            mPostItem.setModule(mSection.getPhaseSectionTitle());
                            mPostItem.setAssociatedEntityId(assoc);
                            // A "Z" is appended to the shared helper's timestamp string. The
                            // creator id and the "first last" name come from the application's
                            // project user.
                            mPostItem.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                            mPostItem.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            mPostItem.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            AddItemToProjectPhaseSectionItem(mPostItem);

                        }
                        else{
                            // No result id. An edit is treated as done, and the reload flags for
                            // phases, sections and matrices are posted without the link step. A
                            // create without an id is reported as "Something went wrong!".
                            if(mMatrix!=null){
                                PhaseEventMessage mEvent = new PhaseEventMessage();
                                mEvent.setReloadPhases(true);
                                mEvent.setReloadSections(true);
                                mEvent.setReloadMatrix(true);
                                if(from_detail){
                                    mMatrix.setDescription(mPost.getDescription());
                                    mMatrix.setTitle(mPost.getTitle());
                                    mMatrix.setResponsible(mPost.getResponsible());
                                    mMatrix.setAccountable(mPost.getAccountable());
                                    mMatrix.setConsulted(mPost.getConsulted());
                                    mMatrix.setInformed(mPost.getInformed());
                                    mMatrix.setUserAction("updated");
                                    mEvent.setDeleted_matrix(mMatrix);
                                }
                                EventBus.getDefault().post(mEvent);
                            }
                            else{
                                ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
                            }
                            finish();
                        }


                    }
                    else {
                        // Error responses go to the shared error handler when an error body exists
                        // and to a generic message otherwise; the activity closes in both cases.
                        if (response != null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
                            finish();
                        }
                        else{
                            ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PhasesMatrixDetailResponseDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
                    finish();

                }
            });

        } catch (Exception ex) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Upload failed!",bContext);
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * This links a saved matrix to a phase section. On failure the loader is hidden, an error is
     * shown and the activity closes.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost mPost) {
        // Second step of a save. On success it waits 500 ms on a new Handler, then posts the
        // reload event and finishes, but only if isWifiConnected returns true at that moment; the
        // loader is not hidden on this path. Error responses, failures and exceptions hide the
        // loader, report and finish.
        start_loader();
        try{
            Retrofit retrofit         = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service            = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AddItemToProjectPhaseSectionItem(mPost);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(@NonNull Call<ResponseDAO> call, @NonNull Response<ResponseDAO> response) {
                    if (response.isSuccessful()){
                        if(response != null && response.body()!=null){
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                if(ProjectsShared.getInstance().isWifiConnected(bContext)){
                                    PhaseEventMessage mEvent = new PhaseEventMessage();
                                    mEvent.setReloadPhases(true);
                                    mEvent.setReloadMatrix(true);
                                    // The mMatrix updated in AddUpdateMatrix is marked "updated"
                                    // and attached to the event, but only for edits opened with
                                    // from_detail set.
                                    if(mMatrix!=null && from_detail){
                                        mMatrix.setUserAction("updated");
                                        mEvent.setDeleted_matrix(mMatrix);
                                    }
                                    mEvent.setReloadSections(true);
                                    EventBus.getDefault().post(mEvent);
                                    finish();
                                }
                            }
                        };
                        handler.postDelayed(r, 500);
                    }
                    else {
                        stop_laoder();
                        if (response != null && response.errorBody()!=null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
                        }
                        else{
                            ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
                        }
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
                    finish();
                }
            });

        } catch (Exception ex) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Something went wrong!",bContext);
            finish();
        }
    }


    //Adding Support
    private void AddResponsible(String title){
        // The duplicate check compares the chosen text with each tag's name, which
        // RespectiveTagByName builds as "first last". Picking the same user twice shows "<name>
        // already added" and clears the field. The check is per role, so one user may be both
        // responsible and accountable. The heading follows the list size after the add.
        boolean alreadyAdded = false;
        if(responsibles.size() > 0){
            for(MatrixTagsDAO match :responsibles){
                if(match.getName().equals(title)){
                    alreadyAdded = true;
                    break;
                }
            }
        }

        if(!alreadyAdded){
            holder.responsible.setText("");
            MatrixTagsDAO newOne = RespectiveTagByName(title);
            if(newOne!=null) {
                responsibles.add(newOne);
            }
            if(ResponsibleAdapter!=null){
                ResponsibleAdapter.AddNew(newOne);
            }
            if(responsibles.size() > 0){
                holder.responsible_heading.setVisibility(View.VISIBLE);
            }
            else{
                holder.responsible_heading.setVisibility(View.GONE);
            }
        }
        else{
            ProjectsShared.getInstance().messageBox(title + " already added",bContext);
            holder.responsible.setText("");
        }
    }

    /**
     * Same steps as AddResponsible, applied to the accountable list, field, adapter and heading.
     */
    private void AddAccountable(String title){
        boolean alreadyAdded = false;
        if(accountables.size() > 0){
            for(MatrixTagsDAO match :accountables){
                if(match.getName().equals(title)){
                    alreadyAdded = true;
                    break;
                }
            }
        }

        if(!alreadyAdded){
            holder.accountable.setText("");
            MatrixTagsDAO newOne = RespectiveTagByName(title);
            if(newOne!=null) {
                accountables.add(newOne);
            }
            if(AccountableAdapter!=null){
                AccountableAdapter.AddNew(newOne);
            }
            if(accountables.size() > 0){
                holder.accountable_heading.setVisibility(View.VISIBLE);
            }
            else{
                holder.accountable_heading.setVisibility(View.GONE);
            }
        }
        else{
            ProjectsShared.getInstance().messageBox(title + " already added",bContext);
            holder.accountable.setText("");
        }
    }
    /**
     * Same steps as AddResponsible, applied to the consulted list, field, adapter and heading.
     */
    private void AddConsulted(String title){
        boolean alreadyAdded = false;
        if(consultants.size() > 0){
            for(MatrixTagsDAO match :consultants){
                if(match.getName().equals(title)){
                    alreadyAdded = true;
                    break;
                }
            }
        }

        if(!alreadyAdded){
            holder.consulted.setText("");
            MatrixTagsDAO newOne = RespectiveTagByName(title);
            if(newOne!=null) {
                consultants.add(newOne);
            }
            if(ConstultedAdapter!=null){
                ConstultedAdapter.AddNew(newOne);
            }
            if(consultants.size() > 0){
                holder.consulted_heading.setVisibility(View.VISIBLE);
            }
            else{
                holder.consulted_heading.setVisibility(View.GONE);
            }
        }
        else{
            ProjectsShared.getInstance().messageBox(title + " already added",bContext);
            holder.consulted.setText("");
        }
    }

    /**
     * Same steps as AddResponsible, applied to the informed list, field, adapter and heading.
     */
    private void AddInformed(String title){
        boolean alreadyAdded = false;
        if(informers.size() > 0){
            for(MatrixTagsDAO match :informers){
                if(match.getName().equals(title)){
                    alreadyAdded = true;
                    break;
                }
            }
        }

        if(!alreadyAdded){
            holder.informed.setText("");
            MatrixTagsDAO newOne = RespectiveTagByName(title);
            if(newOne!=null) {
                informers.add(newOne);
            }
            if(InformedAdapter!=null){
                InformedAdapter.AddNew(newOne);
            }
            if(informers.size() > 0){
                holder.informed_heading.setVisibility(View.VISIBLE);
            }
            else{
                holder.informed_heading.setVisibility(View.GONE);
            }
        }
        else{
            ProjectsShared.getInstance().messageBox(title + " already added",bContext);
            holder.informed.setText("");
        }
    }

    //Removing Support


    private void RemoveResponse(MatrixTagsDAO mResponse){
        // Looks up the list entry by comparing ids with ==, so a tag arriving in a message removes
        // the entry for the same user even when it is a separate instance. The heading is
        // refreshed from the remaining size. The adapter is told to drop the tag even when no list
        // entry matched.
        if(responsibles!=null && responsibles.size() > 0){
            MatrixTagsDAO foundItem = null;
            for(MatrixTagsDAO matchingItem: responsibles){
                if(matchingItem.getId()==mResponse.getId()){
                    foundItem = matchingItem;
                    break;
                }
            }
            if(foundItem!=null){
                responsibles.remove(foundItem);
            }
        }
        if(responsibles.size() > 0){
            holder.responsible_heading.setVisibility(View.VISIBLE);
        }
        else{
            holder.responsible_heading.setVisibility(View.GONE);
        }
        if(ResponsibleAdapter!=null){
            ResponsibleAdapter.DeleteItem(mResponse);
        }
    }
    /**
     * Same id-based removal as RemoveResponse, applied to the accountable list, heading and
     * adapter.
     */
    private void RemoveAccountable(MatrixTagsDAO mResponse){
        if(accountables!=null && accountables.size() > 0){
            MatrixTagsDAO foundItem = null;
            for(MatrixTagsDAO matchingItem: accountables){
                if(matchingItem.getId()==mResponse.getId()){
                    foundItem = matchingItem;
                    break;
                }
            }
            if(foundItem!=null){
                accountables.remove(foundItem);
            }
        }
        if(accountables.size() > 0){
            holder.accountable_heading.setVisibility(View.VISIBLE);
        }
        else{
            holder.accountable_heading.setVisibility(View.GONE);
        }
        if(AccountableAdapter!=null){
            AccountableAdapter.DeleteItem(mResponse);
        }
    }
    /**
     * Same id-based removal as RemoveResponse, applied to the consulted list, heading and adapter.
     */
    private void RemoveConsultant(MatrixTagsDAO mResponse){
        if(consultants!=null && consultants.size() > 0){
            MatrixTagsDAO foundItem = null;
            for(MatrixTagsDAO matchingItem: consultants){
                if(matchingItem.getId()==mResponse.getId()){
                    foundItem = matchingItem;
                    break;
                }
            }
            if(foundItem!=null){
                consultants.remove(foundItem);
            }
        }
        if(consultants.size() > 0){
            holder.consulted_heading.setVisibility(View.VISIBLE);
        }
        else{
            holder.consulted_heading.setVisibility(View.GONE);
        }
        if(ConstultedAdapter!=null){
            ConstultedAdapter.DeleteItem(mResponse);
        }
    }
    /**
     * Same id-based removal as RemoveResponse, applied to the informed list, heading and adapter.
     */
    private void RemoveInformer(MatrixTagsDAO mResponse){
        if(informers!=null && informers.size() > 0){
            MatrixTagsDAO foundItem = null;
            for(MatrixTagsDAO matchingItem: informers){
                if(matchingItem.getId()==mResponse.getId()){
                    foundItem = matchingItem;
                    break;
                }
            }
            if(foundItem!=null){
                informers.remove(foundItem);
            }
        }
        if(informers.size() > 0){
            holder.informed_heading.setVisibility(View.VISIBLE);
        }
        else{
            holder.informed_heading.setVisibility(View.GONE);
        }
        if(InformedAdapter!=null){
            InformedAdapter.DeleteItem(mResponse);
        }
    }


    //Helper methods to get users

    public void GetProjectAccessUsers(String like) {
        // Requests the users the project is shared with, filtered by the given text: page 0, up to
        // 100 users, module "project", with the project id sent as both entity id and project id.
        // On a result, one ArrayAdapter of "first last" strings is shared by all four fields and
        // attached after a 2000 ms delay. A failure, an error status or a missing result only
        // hides the loader, and the fields stay without suggestions.
        start_loader();
        try{
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit( bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            AttachmentsPostDAO mPost = new AttachmentsPostDAO();
            mPost.setEntityId(mProject.getProjectId());
            mPost.setProjectId(mProject.getProjectId());
            mPost.setModule("project");
            mPost.setPageNo(0);
            mPost.setPageSize(100);
            mPost.setVisibilityMode(1);
            mPost.setSearch(like);

            call_users = service.GetUsersSharedWithProject(mPost);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(@NonNull Call<ProjectsUserAccessResponseListDAO> call, @NonNull final Response<ProjectsUserAccessResponseListDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()){
                        if(response != null && response.body()!=null && response.body().getResult()!=null ){
                            datafilled = response.body();
                            final ArrayAdapter ownsers = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, RespectiveLoadData());
                            Handler handler = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    holder.responsible.setAdapter(ownsers);
                                    holder.accountable.setAdapter(ownsers);
                                    holder.consulted.setAdapter(ownsers);
                                    holder.informed.setAdapter(ownsers);
                                }
                            };
                            handler.postDelayed(r, 2000);

                        }
                    }
                }
                @Override
                public void onFailure(@NonNull Call<ProjectsUserAccessResponseListDAO> call, @NonNull Throwable t) {
                    stop_laoder();
                }
            });
        }
        catch (Exception e){
            stop_laoder();
        }
    }

    /**
     * Builds the dropdown strings in the same "first last" form that RespectiveTagByName matches
     * against; for example, first name "Project" and last name "Lead" gives "Project Lead".
     * Returns an empty list when no lookup has succeeded.
     */
    private List<String> RespectiveLoadData() {
        List<String>  all_filled = new ArrayList<>();
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0){
            for(ProjectAccessUserDAO mUser :   datafilled.getResult()){
                all_filled.add( mUser.getUserFirstName() + " " + mUser.getUserLastName());
            }
        }
        return all_filled;
    }

    /**
     * Scans for the first user whose "first last" string equals the text exactly, case included.
     * It returns a new tag with that user's id and full name, or null when datafilled is missing
     * or empty or nothing matches. Two users with the same full name always resolve to the first
     * one in the result.
     */
    private MatrixTagsDAO RespectiveTagByName(String username) {
        MatrixTagsDAO mFoundUser = null;
        if(datafilled!=null && datafilled.getResult()!=null && datafilled.getResult().size() > 0){
            for(ProjectAccessUserDAO filledUser :   datafilled.getResult()){
                if(filledUser!=null){
                    String completeName = filledUser.getUserFirstName() + " " + filledUser.getUserLastName();
                    if(completeName.equals(username)){
                        mFoundUser = new MatrixTagsDAO();
                        mFoundUser.setId(filledUser.getUserId());
                        mFoundUser.setName(completeName);
                        break;
                    }
                }
            }
        }
        return mFoundUser;
    }


    /*View Holder*/


    private class ViewHolder {
        /**
         * Holds the looked-up views and wires the buttons. Its constructor runs inside onCreate
         * after setContentView and assigns bContext. It hides the toolbar, scroll view, shadow and
         * button row until onCreate has read its extras. It also creates the four flexbox layout
         * managers before they are attached to the tag lists.
         */
        ImageView type_img;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;
        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        LinearLayout progressbar,buttons_row;
        Button ok_btn, cancel_btn;
        TextInputEditText Name, description_input;
        TextInputLayout projectNameLabel;

        //Matrix role sections
        TextView responsible_heading, accountable_heading,consulted_heading,informed_heading;
        RecyclerView responsible_list, accountable_list,consulted_list,informed_list;
        TextInputLayout responsibleLabel,accountableLabel,consultedLabel,informedLabel;
        InstantAutoComplete responsible,accountable,consulted,informed;


        ViewHolder(Activity context) {
            bContext = context;
            type_img = findViewById(R.id.type_img);

            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);

            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);

            Name             = findViewById(R.id.Name);
            description_input             = findViewById(R.id.description_input);
            projectNameLabel = findViewById(R.id.projectNameLabel);

            progressbar       = findViewById(R.id.progressbar);
            buttons_row       = findViewById(R.id.buttons_row);
            buttons_row.setVisibility(View.GONE);

            toolbar       = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);

            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);

            ok_btn = findViewById(R.id.ok_btn);
            // Validates and builds the request in form order and stops at the first problem with
            // an error on that label: the title must be non-empty, then at least one responsible,
            // then at least one accountable. Consulted and informed are sent as "" when empty.
            // Role lists are written as pretty-printed JSON passed through removeHtml, the JSON
            // that UpdateViewAccordingly later parses.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Matrix POST
                    PhasesMatrixPOST mPost = new PhasesMatrixPOST();
                    if (holder.Name.getText().toString().length() == 0) {
                        holder.projectNameLabel.setErrorEnabled(true);
                        holder.projectNameLabel.setErrorIconDrawable(null);
                        holder.projectNameLabel.setError("Please Provide Document Title");
                        return;
                    } else {
                        holder.projectNameLabel.setErrorEnabled(false);
                        mPost.setTitle(holder.Name.getText().toString());
                    }

                    if (holder.description_input.getText().toString().length() > 0) {
                        mPost.setDescription(holder.description_input.getText().toString());
                    }else{
                        mPost.setDescription("");
                    }


                    if(responsibles.size() == 0){
                        holder.responsibleLabel.setErrorEnabled(true);
                        holder.responsibleLabel.setErrorIconDrawable(null);
                        holder.responsibleLabel.setError("Please Provide Responsibles");
                        return;
                    } else {
                        holder.responsibleLabel.setErrorEnabled(false);
                        try{
                            String gson = new GsonBuilder().setPrettyPrinting().create().toJson(responsibles);
                            mPost.setResponsible(ProjectsShared.getInstance().removeHtml(gson));
                        }
                        catch (Exception e){
                        }

                    }

                    if(accountables.size() == 0){
                        holder.accountableLabel.setErrorEnabled(true);
                        holder.accountableLabel.setErrorIconDrawable(null);
                        holder.accountableLabel.setError("Please Provide Accountables");
                        return;
                    } else {
                        holder.accountableLabel.setErrorEnabled(false);
                        try{
                            String gson = new GsonBuilder().setPrettyPrinting().create().toJson(accountables);
                            mPost.setAccountable(ProjectsShared.getInstance().removeHtml(gson));
                        }
                        catch (Exception e){
                        }

                    }

                    if(consultants.size() > 0){
                        try{
                            String gson = new GsonBuilder().setPrettyPrinting().create().toJson(consultants);
                            mPost.setConsulted(ProjectsShared.getInstance().removeHtml(gson));
                        }
                        catch (Exception e){
                        }

                    } else{
                        mPost.setConsulted("");
                    }

                    if(informers.size() > 0){
                        try{
                            String gson = new GsonBuilder().setPrettyPrinting().create().toJson(informers);
                            mPost.setInformed(ProjectsShared.getInstance().removeHtml(gson));
                        }
                        catch (Exception e){
                        }

                    } else{
                        mPost.setInformed("");
                    }
                    // Creator fields and the "Z"-suffixed timestamp are set for both create and
                    // edit. Only an edit adds the matrix's ResMatId, which the edit endpoint
                    // receives along with the new values.
                    mPost.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                    mPost.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
                    mPost.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                    if(mMatrix!=null){//for edit
                        mPost.setResMatId(mMatrix.getResMatId());
                    }


                    // The request is sent before the body is logged. Both use the same mPost,
                    // which the response handlers also read when copying values into mMatrix.
                    AddUpdateMatrix(mPost);
                    ProjectsShared.getInstance().errorLogWrite("****",mPost.toJson());

                }
            });
            cancel_btn = findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });




            //Responsibles
            ResponsibleLayout = new FlexboxLayoutManager(bContext);
            // Each role list lays its tags out left to right, wrapping onto as many rows as the
            // tags need.
            ResponsibleLayout.setFlexDirection(FlexDirection.ROW);
            ResponsibleLayout.setJustifyContent(JustifyContent.FLEX_START);

            //Accountables
            AccountableLayout = new FlexboxLayoutManager(bContext);
            AccountableLayout.setFlexDirection(FlexDirection.ROW);
            AccountableLayout.setJustifyContent(JustifyContent.FLEX_START);

            //Constulteds
            ConstultedLayout = new FlexboxLayoutManager(bContext);
            ConstultedLayout.setFlexDirection(FlexDirection.ROW);
            ConstultedLayout.setJustifyContent(JustifyContent.FLEX_START);

            //Informed
            InformedLayout = new FlexboxLayoutManager(bContext);
            InformedLayout.setFlexDirection(FlexDirection.ROW);
            InformedLayout.setJustifyContent(JustifyContent.FLEX_START);


            responsible_heading = findViewById(R.id.responsible_heading);
            // Headings start hidden and are shown by the prefill, add and remove code whenever
            // their role list is non-empty.
            responsible_heading.setVisibility(View.GONE);
            responsibleLabel = findViewById(R.id.responsibleLabel);
            responsible             = findViewById(R.id.responsible);
            responsible_list = findViewById(R.id.responsible_list);
            responsible_list.setLayoutManager(ResponsibleLayout);
            responsible_list.setHasFixedSize(true);
            responsible_list.setItemAnimator(new DefaultItemAnimator());

            accountable_heading = findViewById(R.id.accountable_heading);
            accountable_heading.setVisibility(View.GONE);
            accountableLabel = findViewById(R.id.accountableLabel);
            accountable             = findViewById(R.id.accountable);
            accountable_list = findViewById(R.id.accountable_list);
            accountable_list.setLayoutManager(AccountableLayout);
            accountable_list.setHasFixedSize(true);
            accountable_list.setItemAnimator(new DefaultItemAnimator());

            consulted_heading = findViewById(R.id.consulted_heading);
            consulted_heading.setVisibility(View.GONE);
            consultedLabel = findViewById(R.id.consultedLabel);
            consulted             = findViewById(R.id.consulted);
            consulted_list = findViewById(R.id.consulted_list);
            consulted_list.setLayoutManager(ConstultedLayout);
            consulted_list.setHasFixedSize(true);
            consulted_list.setItemAnimator(new DefaultItemAnimator());

            informed_heading = findViewById(R.id.informed_heading);
            informed_heading.setVisibility(View.GONE);
            informedLabel = findViewById(R.id.informedLabel);
            informed             = findViewById(R.id.informed);
            informed_list = findViewById(R.id.informed_list);
            informed_list.setLayoutManager(InformedLayout);
            informed_list.setHasFixedSize(true);
            informed_list.setItemAnimator(new DefaultItemAnimator());





        }
    }




}
