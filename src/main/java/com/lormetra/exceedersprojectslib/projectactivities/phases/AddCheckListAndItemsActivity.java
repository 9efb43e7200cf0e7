/*
 * Lets the user create a checklist in a project phase section, or edit the title and owner of an
 * existing one, and send it to the server. onCreate reads the project, phase, section and optional
 * checklist from the intent extras; a non-null checklist selects edit mode. It then starts an
 * async lookup of up to 100 users shared with the project, which fills the owner dropdown and
 * later maps the chosen owner name back to a user id. The OK button validates the form and calls
 * AddUpdateDocument; in some response branches, AddItemToProjectPhaseSectionItem then links the
 * returned ids to the section and hands the first id to the items fragment. Many exit paths post a
 * PhaseEventMessage that asks listeners to reload phases, sections and checklists, then finish.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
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

import androidx.annotation.Nullable;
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

public class AddCheckListAndItemsActivity extends AppCompatActivity {
    /**
     * Built in onCreate right after setContentView, because the ViewHolder constructor looks up
     * views in the inflated layout.
     */
    ViewHolder holder;
    /**
     * Assigned inside the ViewHolder constructor, not in onCreate. It serves as the context for
     * Retrofit setup, message boxes and the owner adapter.
     */
    Activity bContext;
    /**
     * Obtained in onCreate after the holder exists, so the owner click listener checks it for
     * null.
     */
    InputMethodManager imm = null;
    PhasesDAO mPhase;
    ProjectsDAO mProject;
    PhasesSectionsDAO mSection;
    /**
     * Non-null means edit mode. It decides the screen texts, which endpoint AddUpdateDocument
     * calls, whether the OK handler sets a clid, and whether the items fragment is added.
     */
    PhasesChecklistDAO mChecklist;
    PhasesChecklistItemsDAO mItem;

    /**
     * Holds the most recent user-lookup call made by GetProjectAccessUsers.
     */
    Call<ProjectsUserAccessResponseListDAO> call_users = null;
    /**
     * Last successful user list. GetChannel reads it for the dropdown and RespectiveIdByName reads
     * it for owner ids; until it arrives, every owner resolves to id 0.
     */
    ProjectsUserAccessResponseListDAO datafilled;

    /**
     * Child fragment that collects checklist items. It is created only in create mode.
     */
    PhaseCheckListIteamCreateFragment checklistitems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and theme style are applied before super.onCreate and setContentView,
        // so the layout is inflated with the chosen style.
        changeStatusBarColor(true);
        // A ThemeId of zero or less keeps the activity's declared theme.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_checklist);
        // The ViewHolder constructor hides the toolbar, scroll view, shadow and buttons row, and
        // the following lines make them visible again.
        holder = new ViewHolder(AddCheckListAndItemsActivity.this);
        // Each model is read under its own class's BUNDLE_KEY. A missing entry leaves that field
        // null, and a missing mChecklist means create mode.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();

            mProject = (ProjectsDAO) b.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) b.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) b.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mChecklist = (PhasesChecklistDAO) b.getSerializable(PhasesChecklistDAO.BUNDLE_KEY);
        }
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Sends an empty search term. The call is asynchronous, so UpdateViewAccordingly fills the
        // form before the owner list arrives.
        GetProjectAccessUsers("");
        UpdateViewAccordingly();
        // The same extras bundle, holding project, phase and section, is handed to the items
        // fragment.
        Bundle b = getIntent().getExtras();
        // checklistitems stays null in edit mode. The OK handler then skips the items check and
        // sends the edit with the title and owner.
        if (mChecklist == null) {
            checklistitems = new PhaseCheckListIteamCreateFragment();

            ProjectsShared.getInstance().AddFragmentWithBundle(checklistitems, b, this, R.id.request_fragment);

        }

    }

    /**
     * In edit mode, shows the checklist's stored title and owner. In create mode, pre-fills the
     * title with the section title and the owner with the current user's first and last name
     * joined by one space, e.g. "First Last". That is the same format GetChannel builds, so
     * RespectiveIdByName can find the current user once the list has loaded.
     */
    public void UpdateViewAccordingly() {

        if (mChecklist != null) {
            holder.Name.setText(mChecklist.getTitle());
            holder.requirementsBaseLevel.setText(mChecklist.getOwnerName());
            holder.tvToolbarTitle.setText("Edit Details");
            holder.ok_btn.setText("Save");
        } else {
            holder.Name.setText(mSection.getPhaseSectionTitle());
            String OwnerName = ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName();

            holder.requirementsBaseLevel.setText(OwnerName);
            holder.tvToolbarTitle.setText("Create Checklist");
            holder.ok_btn.setText("Create");
        }

    }

    /**
     * applyStyle with force set to true lets the given style override attributes the base theme
     * already set.
     */
    public void SetTheme(int temResourceId) {
        this.getTheme().applyStyle(temResourceId, true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only on API 21 and above: makes the status bar transparent and draws the bar background.
     * With isDark, the layout also extends under the status bar with stable insets. On older
     * versions the method does nothing.
     */
    protected void changeStatusBarColor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            if (isDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Inner class that finds every view and wires the listeners. Because it is non-static, it
     * calls the activity's findViewById directly and writes the activity's bContext.
     */
    private class ViewHolder {
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;

        View top_shadow_layout;
        NestedScrollView nested_scroll_view;

        ImageView type_img;
        TextInputEditText Name;
        InstantAutoComplete requirementsBaseLevel;

        TextInputLayout projectNameLabel;
        TextInputLayout requirementsBaseLevelLabel;
        LinearLayout buttons_row;

        Button ok_btn;
        Button cancel_btn;
        LinearLayout progressbar;
        Toolbar toolbar;

        ViewHolder(Activity context) {
            bContext = context;
            type_img = findViewById(R.id.type_img);
            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            Name = findViewById(R.id.Name);
            requirementsBaseLevelLabel = findViewById(R.id.requirementsBaseLevelLabel);
            projectNameLabel = findViewById(R.id.projectNameLabel);
            requirementsBaseLevel = findViewById(R.id.requirementsBaseLevel);
            // Tapping the owner field hides the soft keyboard and opens the dropdown at once. This
            // shows the full adapter list without typing, once the adapter has been set.
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imm != null) {
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    requirementsBaseLevel.showDropDown();
                }
            });

            progressbar = findViewById(R.id.progressbar);
            buttons_row = findViewById(R.id.buttons_row);
            buttons_row.setVisibility(View.GONE);
            toolbar = findViewById(R.id.toolbar);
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
            // Proceeds only in create mode (fragment present) or edit mode (mChecklist present).
            // Otherwise it shows a message.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checklistitems != null || mChecklist != null) {
                        // In create mode the fragment must report added items before anything is
                        // sent. In edit mode this check is skipped.
                        if (checklistitems != null && !checklistitems.IsItemsAdded()) {
                            ProjectsShared.getInstance().messageBox("Please add checklists", bContext);
                            return;
                        }
                        PhasesAddEditCheckListPOST post = new PhasesAddEditCheckListPOST();
                        // Title is checked before owner. The first empty field shows its error and
                        // returns, and a field's error is cleared only when that field passes.
                        if (holder.Name.getText().toString().length() == 0) {
                            holder.projectNameLabel.setErrorEnabled(true);
                            holder.projectNameLabel.setErrorIconDrawable(null);
                            holder.projectNameLabel.setError("Please Provide Title");

                            return;
                        }
                        holder.projectNameLabel.setErrorEnabled(false);
                        post.setTitle(holder.Name.getText().toString());


                        if (holder.requirementsBaseLevel.getText().toString().length() == 0) {
                            holder.requirementsBaseLevelLabel.setErrorEnabled(true);
                            holder.requirementsBaseLevelLabel.setErrorIconDrawable(null);
                            holder.requirementsBaseLevelLabel.setError("Please Provide Owner");

                            return;
                        }
                        holder.requirementsBaseLevelLabel.setErrorEnabled(false);
                        // The owner id comes from matching the typed text against the loaded
                        // users' "first last" names. With no match, or before the list loads, the
                        // id is 0, while the name is still sent exactly as typed.
                        post.setOwnerId(RespectiveIdByName(holder.requirementsBaseLevel.getText().toString()));
                        post.setOwnerName(holder.requirementsBaseLevel.getText().toString());
                        post.setProjectPhaseId(mSection.getProjectPhaseId());
                        post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                        // A literal "Z" is appended to the string returned by GetCurrentDateTime.
                        post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                        post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                        // Only edit mode sets clid, which names the checklist to update.
                        if (mChecklist != null) {
                            post.setClid(mChecklist.getClid());
                        }
                        AddUpdateDocument(post);

                    } else {
                        ProjectsShared.getInstance().messageBox("Please provide checklist", bContext);
                    }
                }
            });
            cancel_btn = findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
    }

    private void start_loader() {
        holder.progressbar.setVisibility(View.VISIBLE);

    }

    private void stop_laoder() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Shows the loader and picks the endpoint: edit sends the single post, create wraps it in a
     * one-element list. The callback then routes on the response body's result list and code
     * string.
     */
    public void AddUpdateDocument(PhasesAddEditCheckListPOST postdata) {
        start_loader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<PhasesCheckListDetailResponseDAO> call;
            if (mChecklist != null) {
                call = api.EditCheckList(postdata);
            } else {
                List<PhasesAddEditCheckListPOST> posts = new ArrayList<>();
                posts.add(postdata);
                call = api.AddCheckList(posts);
            }

            call.enqueue(new Callback<PhasesCheckListDetailResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesCheckListDetailResponseDAO> call, Response<PhasesCheckListDetailResponseDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // When a result list is present, the code string picks a branch. For any
                        // other code, the screen stays open with the loader hidden.
                        if (response.body() != null && response.body().getResult() != null) {
                            if (response.body().getCode().equals("001")) {
                                // The returned ids are copied into a new list that becomes the
                                // associated entity ids of the section-link request.
                                List<Integer> delegate_ids = new ArrayList<>();
                                delegate_ids.addAll(response.body().getResult());
                                AddItemToPhaseSectionPost post = new AddItemToPhaseSectionPost();
                                // Phase id comes from mPhase, and section id and title from
                                // mSection. The section title is also sent as the module.
                                post.setProjectPhaseId(mPhase.getProjectPhaseId());
                                post.setPhaseSectionId(mSection.getPhaseSectionId());
                                post.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                                post.setModule(mSection.getPhaseSectionTitle());
                                post.setAssociatedEntityId(delegate_ids);
                                post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                                post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                                AddItemToProjectPhaseSectionItem(post);

                            } else if (response.body().getCode().equals("003")) {

                                if (checklistitems != null) {
                                    PhasesChecklistDAO postd = new PhasesChecklistDAO();
                                    postd.setClid(response.body().getResult().get(0));
                                    postd.setTitle("");
                                    checklistitems.AddCheckListItems(postd);
                                    start_loader();
                                }


                            }
                        } else {
                            // A successful HTTP response with no body or no result ends the
                            // screen. Edit mode posts the reload event; create mode shows an error
                            // message.
                            if (mChecklist != null) {
                                PhaseEventMessage eventMessage = new PhaseEventMessage();
                                eventMessage.setReloadPhases(true);
                                eventMessage.setReloadSections(true);
                                eventMessage.setReloadCheckList(true);
                                EventBus.getDefault().post(eventMessage);

                            } else {
                                ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            }
                            finish();

                        }
                    } else {
                        // On an HTTP error, the error body goes to ErrorHandling when present, and
                        // the screen finishes in both cases.
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                            finish();

                        } else {
                            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            finish();
                        }

                    }

                }

                // A transport failure hides the loader, shows a message and closes the screen.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Links the new checklist ids to the section. On success in create mode, it gives the fragment
     * the first id and keeps the loader shown. In every other outcome, including edit mode, HTTP
     * errors, failures and exceptions, it posts the reload event and finishes.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost section_post) {
        start_loader();

        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call;

            call = api.AddItemToProjectPhaseSectionItem(section_post);

            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (checklistitems != null) {
                            PhasesChecklistDAO postd = new PhasesChecklistDAO();
                            // Takes the first id from the request's own id list, not from the
                            // response body.
                            postd.setClid(section_post.getAssociatedEntityId().get(0));
                            postd.setTitle("");
                            checklistitems.AddCheckListItems(postd);
                            start_loader();
                        } else {

                            PhaseEventMessage eventMessage = new PhaseEventMessage();
                            eventMessage.setReloadPhases(true);
                            eventMessage.setReloadCheckList(true);
                            eventMessage.setReloadSections(true);
                            EventBus.getDefault().post(eventMessage);
                            finish();
                        }


                    } else {
                        // An HTTP error is handled like success in edit mode: no message, just the
                        // reload event and finish.
                        stop_laoder();

                        PhaseEventMessage eventMessage = new PhaseEventMessage();
                        eventMessage.setReloadPhases(true);
                        eventMessage.setReloadSections(true);
                        eventMessage.setReloadCheckList(true);
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    }

                }

                // A transport failure also posts the reload event, so listeners refresh even
                // though the link may not exist.
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {

                    stop_laoder();

                    PhaseEventMessage eventMessage = new PhaseEventMessage();
                    eventMessage.setReloadPhases(true);
                    eventMessage.setReloadSections(true);
                    eventMessage.setReloadCheckList(true);
                    EventBus.getDefault().post(eventMessage);
                    finish();
                }
            });
        } catch (Exception e) {
            stop_laoder();

            PhaseEventMessage eventMessage = new PhaseEventMessage();
            eventMessage.setReloadPhases(true);
            eventMessage.setReloadSections(true);
            eventMessage.setReloadCheckList(true);
            EventBus.getDefault().post(eventMessage);
            finish();
        }
    }

    /**
     * Requests users shared with the project. Entity id and project id both get the project id,
     * with module "project", page 0 and page size 100, so the dropdown holds at most one page of
     * users. The search text comes from the argument.
     */
    public void GetProjectAccessUsers(String protype) {
        start_loader();
        try {
            ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            AttachmentsPostDAO post = new AttachmentsPostDAO();

            post.setEntityId(mProject.getProjectId());

            post.setProjectId(mProject.getProjectId());
            post.setModule("project");
            post.setPageNo(0);
            post.setPageSize(100);
            post.setVisibilityMode(1);
            post.setSearch(protype);


            call_users = api.GetUsersSharedWithProject(post);
            call_users.enqueue(new Callback<ProjectsUserAccessResponseListDAO>() {
                @Override
                public void onResponse(Call<ProjectsUserAccessResponseListDAO> call, Response<ProjectsUserAccessResponseListDAO> response) {
                    stop_laoder();

                    // Only a successful response with a non-null result list replaces datafilled.
                    // Failures leave the previous list and just hide the loader.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getResult() != null) {
                            datafilled = response.body();
                            // The adapter's strings are taken from datafilled now, but it is
                            // attached to the owner field 2000 ms later. The Handler posts to the
                            // looper of the thread that runs this callback.
                            final ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(bContext, android.R.layout.simple_dropdown_item_1line, GetChannel());
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.requirementsBaseLevel.setAdapter(categoriesAdapter);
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
     * Builds "first last" display names in the same order as the result list. It returns an empty
     * list when no data has loaded. Duplicate names appear once per user.
     */
    private List<String> GetChannel() {
        List<String> ownsersname = new ArrayList<String>();
        if (datafilled != null && datafilled.getResult() != null) {
            if (datafilled.getResult().size() > 0) {
                for (ProjectAccessUserDAO obj : datafilled.getResult()) {
                    ownsersname.add(obj.getUserFirstName() + " " + obj.getUserLastName());

                }
            }
        }
        return ownsersname;
    }

    /**
     * Returns the id of the first non-null user whose "first last" string equals the name, or 0 if
     * none matches. Example: users {id 7, "Sam", "Lee"} and {id 9, "Sam", "Lee"} with name "Sam
     * Lee" give 7, and "Sam  Lee" with two spaces gives 0.
     */
    private int RespectiveIdByName(String name) {
        int owner = 0;

        if (datafilled != null && datafilled.getResult() != null) {
            if (datafilled.getResult().size() > 0) {
                for (ProjectAccessUserDAO objt : datafilled.getResult()) {
                    if (objt != null && (objt.getUserFirstName() + " " + objt.getUserLastName()).equals(name)) {
                        owner = objt.getUserId();
                        break;
                    }
                }
            }
        }
        return owner;
    }
}
