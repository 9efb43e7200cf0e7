/*
 * Lets the user create a checklist group, or edit an existing one, inside a phase section, with a
 * title and an owner picked from the project's users. onCreate reads the project, phase, section
 * and optional checklist from the intent extras, and whether a checklist is present decides edit
 * or create mode. It then loads the project users into the owner dropdown. The OK button validates
 * the form and calls AddUpdateDocument, which links the returned checklist ids to the section
 * through AddItemToProjectPhaseSectionItem. After that link, the first id goes to the embedded
 * item fragment in create mode; in edit mode a reload event is posted and the screen finishes.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.phases.PhaseCheckListIteamCreateFragment;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesAddEditCheckListPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesCheckListDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesChecklistItemsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectsUserAccessResponseListDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCheckListAndItemsActivityBeforeDefaultGroup extends AppCompatActivity {
    ViewHolder holder;
    /**
     * Set inside the ViewHolder constructor, not in onCreate, so every network helper and message
     * box depends on holder having been built first.
     */
    Activity bContext;
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    PhasesChecklistDAO mChecklist;
    PhasesChecklistItemsDAO mItem;
    InputMethodManager imm = null;
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * Last successful user-list response; GetChannel builds the dropdown names from it and
     * RespectiveIdByName maps a chosen name back to a user id.
     */
    ProjectsUserAccessResponseListDAO datafilled;

    /**
     * Non-null only in create mode, when onCreate adds the fragment;
     * AddItemToProjectPhaseSectionItem uses it to choose between handing the new id to the
     * fragment and finishing.
     */
    PhaseCheckListIteamCreateFragment checklistitems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar and theme are set before super.onCreate and setContentView so the window
        // flags and style are in place when the layout is inflated.
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_checklist);
        // Building the ViewHolder also sets bContext and hides the toolbar, scroll view, shadow
        // and button row; the lines below show them again.
        holder = new ViewHolder(this);

        Bundle extras = getIntent().getExtras();
        // With no extras every model stays null, and the user lookup below fails on mProject
        // inside its try block, which only hides the loader.
        if (extras != null) {
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) extras.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mChecklist = (PhasesChecklistDAO) extras.getSerializable(PhasesChecklistDAO.BUNDLE_KEY);
        }

        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // An empty search string asks for the first page of all users shared with the project.
        GetProjectAccessUsers("");
        UpdateViewAccordingly();
        Bundle extra = getIntent().getExtras();
        // The item-creation fragment gets the same intent extras and is added only when no
        // checklist was passed, that is, in create mode.
        if (mChecklist == null) {
            checklistitems = new PhaseCheckListIteamCreateFragment();
            ProjectsShared.getInstance().AddFragmentWithBundle(checklistitems, extra, this, R.id.request_fragment);
        }
    }

    /**
     * Edit mode fills the title and owner from the passed checklist and labels the screen for
     * saving; create mode only sets the create labels and leaves the fields empty.
     */
    public void UpdateViewAccordingly() {
        if (mChecklist != null) {
            holder.Name.setText(mChecklist.getTitle());
            holder.requirementsBaseLevel.setText(mChecklist.getOwnerName());
            holder.tvToolbarTitle.setText("Edit Details");
            holder.ok_btn.setText("Save");
        } else {

            holder.tvToolbarTitle.setText("Create Checklist Group");
            holder.ok_btn.setText("Create");
        }
    }

    public void SetTheme(int theme_int) {
        getTheme().applyStyle(theme_int, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * On Lollipop and later the layout flags let content draw under the status bar, and the
     * transparent color keeps it visible through the bar.
     */
    protected void changeStatusBarColor(boolean layout_fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (layout_fullscreen) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void start_loader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Edit mode sends the single post to EditCheckList; create mode wraps it in a one-element list
     * for AddCheckList. Both return a detail response whose result is a list of checklist ids.
     */
    public void AddUpdateDocument(PhasesAddEditCheckListPOST item) {
        start_loader();
        try {
            ProjectAPI request = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<PhasesCheckListDetailResponseDAO> call = null;
            // mChecklist being set is what marks edit mode here; the post already carries its Clid
            // from the OK handler.
            if (mChecklist != null) {
                call = request.EditCheckList(item);
            } else {
                List<PhasesAddEditCheckListPOST> items = new ArrayList<>();
                items.add(item);
                call = request.AddCheckList(items);
            }

            call.enqueue(new Callback<PhasesCheckListDetailResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesCheckListDetailResponseDAO> call, Response<PhasesCheckListDetailResponseDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Returned ids are linked to the current section in a second request,
                        // whose created date is the current time with "Z" appended. mPhase and
                        // mSection must be set, since their ids and title are read here.
                        if (response.body() != null && response.body().getResult() != null) {
                            List<Integer> ids = new ArrayList<>();
                            ids.addAll(response.body().getResult());
                            AddItemToPhaseSectionPost post = new AddItemToPhaseSectionPost();
                            post.setProjectPhaseId(mPhase.getProjectPhaseId());
                            post.setPhaseSectionId(mSection.getPhaseSectionId());
                            post.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                            // The section title is sent both as the section title and as the
                            // module value.
                            post.setModule(mSection.getPhaseSectionTitle());
                            post.setAssociatedEntityId(ids);
                            post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                            post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                            AddItemToProjectPhaseSectionItem(post);

                        } else {
                            if (mChecklist != null) {
                                PhaseEventMessage message = new PhaseEventMessage();
                                message.setReloadPhases(true);
                                message.setReloadSections(true);
                                message.setReloadCheckList(true);
                                EventBus.getDefault().post(message);
                            } else {
                                ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            }

                            finish();
                        }


                    } else {
                        // An error body goes to the shared error handler, and anything else to a
                        // generic message; the screen finishes either way.
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            finish();
                        } else {
                            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhasesCheckListDetailResponseDAO> call, Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                    finish();
                }
            });

        } catch (Exception e) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Upload failed!", bContext);
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Second step after a checklist is created or edited: it attaches the checklist ids to the
     * phase section. What happens on success depends on whether the item fragment exists.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost item) {
        start_loader();
        try {
            ProjectAPI request = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            request.AddItemToProjectPhaseSectionItem(item).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // Create mode keeps the activity open. It passes a checklist holding only
                        // the first returned id, with an empty title, to the fragment so items can
                        // be added to it. The loader is started again and not stopped in this
                        // method.
                        if (checklistitems != null) {
                            PhasesChecklistDAO itemlist = new PhasesChecklistDAO();
                            itemlist.setClid(item.getAssociatedEntityId().get(0));
                            itemlist.setTitle("");
                            checklistitems.AddCheckListItems(itemlist);
                            start_loader();

                        } else {
                            PhaseEventMessage message = new PhaseEventMessage();
                            message.setReloadPhases(true);
                            message.setReloadCheckList(true);
                            message.setReloadSections(true);
                            EventBus.getDefault().post(message);

                            finish();

                        }
                    } else {
                        stop_laoder();
                        PhaseEventMessage message = new PhaseEventMessage();
                        message.setReloadPhases(true);
                        message.setReloadSections(true);
                        message.setReloadCheckList(true);
                        EventBus.getDefault().post(message);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    stop_laoder();
                    PhaseEventMessage message = new PhaseEventMessage();
                    message.setReloadPhases(true);
                    message.setReloadSections(true);
                    message.setReloadCheckList(true);
                    EventBus.getDefault().post(message);
                    finish();
                }
            });

        } catch (Exception e) {
            stop_laoder();
            PhaseEventMessage message = new PhaseEventMessage();
            message.setReloadPhases(true);
            message.setReloadSections(true);
            message.setReloadCheckList(true);
            EventBus.getDefault().post(message);
            finish();
        }

    }

    /**
     * Requests up to 100 project users (page 0) for the "project" module with visibility mode 1,
     * filtered by searchItem. The call is kept in call_users.
     */
    public void GetProjectAccessUsers(String searchItem) {
        start_loader();
        try {
            ProjectAPI request = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO post = new AttachmentsPostDAO();
            // The project id is used as both entity id and project id, so mProject must be
            // non-null; otherwise the catch below only hides the loader.
            post.setEntityId(mProject.getProjectId());
            post.setProjectId(mProject.getProjectId());
            post.setModule("project");
            post.setPageNo(0);
            post.setPageSize(100);
            post.setVisibilityMode(1);
            post.setSearch(searchItem);
            call_users = request.GetUsersSharedWithProject(post);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {

                    stop_laoder();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null && response.body().getResult() != null) {

                            // Only a successful response with a result list replaces datafilled;
                            // failures leave the previous list and the adapter unchanged.
                            datafilled = response.body();
                            final ArrayAdapter ownsers = new ArrayAdapter(bContext, android.R.layout.simple_dropdown_item_1line, GetChannel());
                            // The adapter is attached after a 2000 ms delay rather than
                            // immediately, so tapping the owner field earlier shows no
                            // suggestions.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    holder.requirementsBaseLevel.setAdapter(ownsers);
                                }
                            }, 2000);


                        }
                    }

                }

                @Override
                public void onFailure(Call<ProjectsUserAccessResponseListDAO> call, Throwable t) {
                    stop_laoder();

                }
            });


        } catch (Exception e) {
            stop_laoder();

        }
    }

    /**
     * Looks up every view once, wires the click handlers and hides the main panels until onCreate
     * makes them visible. As an inner class it calls the activity's findViewById and writes its
     * fields.
     */
    private class ViewHolder {
        ImageView type_img;
        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        TextInputEditText Name;
        TextInputLayout requirementsBaseLevelLabel, projectNameLabel;
        InstantAutoComplete requirementsBaseLevel;
        LinearLayout progressbar, buttons_row;
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        Button ok_btn, cancel_btn;

        ViewHolder(Activity context) {
            // Assigning the activity's context here is what makes bContext usable by the network
            // helpers.
            bContext = context;
            type_img = (ImageView) findViewById(R.id.type_img);
            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            Name = (TextInputEditText) findViewById(R.id.Name);
            requirementsBaseLevelLabel = (TextInputLayout) findViewById(R.id.requirementsBaseLevelLabel);
            projectNameLabel = (TextInputLayout) findViewById(R.id.projectNameLabel);
            requirementsBaseLevel = (InstantAutoComplete) findViewById(R.id.requirementsBaseLevel);
            // Tapping the owner field hides the soft keyboard and opens the full suggestion list,
            // so an owner can be chosen without typing.
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null && v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    requirementsBaseLevel.showDropDown();
                }
            });
            progressbar = (LinearLayout) findViewById(R.id.progressbar);
            buttons_row = (LinearLayout) findViewById(R.id.buttons_row);
            buttons_row.setVisibility(View.GONE);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ibToolbarBack = (ImageButton) findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
            ok_btn = (Button) findViewById(R.id.ok_btn);
            // The OK handler validates the title first, then the owner, and returns at the first
            // empty one. With both empty, only the title error shows until a title is entered.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhasesAddEditCheckListPOST post = new PhasesAddEditCheckListPOST();

                    if (holder.Name.getText().toString().length() == 0) {
                        holder.projectNameLabel.setErrorEnabled(true);
                        holder.projectNameLabel.setErrorIconDrawable(null);
                        holder.projectNameLabel.setError("Please Provide Title");
                        return;
                    } else {
                        holder.projectNameLabel.setErrorEnabled(false);
                        post.setTitle(holder.Name.getText().toString());
                    }

                    if (holder.requirementsBaseLevel.getText().toString().length() == 0) {
                        holder.requirementsBaseLevelLabel.setErrorEnabled(true);
                        holder.requirementsBaseLevelLabel.setErrorIconDrawable(null);
                        holder.requirementsBaseLevelLabel.setError("Please Provide Owner");
                        return;
                    } else {
                        holder.requirementsBaseLevelLabel.setErrorEnabled(false);
                        // The owner id comes from matching the typed text against the loaded
                        // users. Text that matches no user still passes validation and is sent
                        // with id 0.
                        post.setOwnerId(RespectiveIdByName(holder.requirementsBaseLevel.getText().toString()));
                        post.setOwnerName(holder.requirementsBaseLevel.getText().toString());
                    }

                    post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                    post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                    post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());

                    // Passing the existing Clid is what lets AddUpdateDocument's edit request
                    // target this checklist; in create mode it is left unset.
                    if (mChecklist != null) {
                        post.setClid(mChecklist.getClid());
                    }

                    AddUpdateDocument(post);

                }
            });
            cancel_btn = (Button) findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Builds one "first last" string per loaded user, joined by a single space and in response
     * order, with duplicates kept. It returns an empty list when nothing is loaded.
     */
    private List<String> GetChannel() {
        List<String> list = new ArrayList<>();
        String mEntityName = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO m : datafilled.getResult()) {
                mEntityName = m.getUserFirstName() + " " + m.getUserLastName();
                list.add(mEntityName);
            }

        }
        return list;
    }

    /**
     * Reverse of GetChannel: it returns the id of the first user whose "first last" name equals
     * entityName exactly, or 0 when nothing matches or no users are loaded. For example, users "A
     * B" (id 5) and "A B" (id 9) with input "A B" return 5, because the loop breaks at the first
     * match.
     */
    private int RespectiveIdByName(String entityName) {
        int inteId = 0;
        String mEntityName = "";
        if (datafilled != null && datafilled.getResult() != null && datafilled.getResult().size() > 0) {
            for (ProjectAccessUserDAO m : datafilled.getResult()) {
                // Null entries in the result are skipped here rather than failing the lookup.
                if (m != null) {
                    mEntityName = m.getUserFirstName() + " " + m.getUserLastName();
                    if (mEntityName.equals(entityName)) {
                        inteId = m.getUserId();
                        break;
                    }
                }
            }

        }
        return inteId;
    }
}
