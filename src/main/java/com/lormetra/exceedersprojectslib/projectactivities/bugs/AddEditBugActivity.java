/*
 * onCreate reads the optional entity selection and bug from the extras, prefills the form for an
 * edit and then loads the choice lists, which fill the spinners only when the enumeration call
 * returns. SaveBug builds one AddUpdateBugPOST from the form, the selected spinner rows and the
 * entity selection, and sends it to EditBug when a bug was passed or to AddBug otherwise. The
 * priorities and types lists are shared between the enumeration callback and SaveBug, and their
 * order matches the spinner rows, which is how a selected position maps back to an id. Success
 * posts a reload event and closes the screen, while failures keep the form open.
 */
package com.lormetra.exceedersprojectslib.projectactivities.bugs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.AddUpdateBugPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.PreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.ProjectPreLoadResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectUserDAO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a bug against the selected entity (EntityBugCreateDAO: project, requirement or
 * deliverable, and its sprint), or edits the bug passed under BugDAO.BUNDLE_KEY. Priority and
 * type come from the project's bug enumeration. A saved bug asks the bug lists to reload.
 */
public class AddEditBugActivity extends AppCompatActivity {

    /**
     * Never null after onCreate: a missing extra is replaced by an empty selection, which makes
     * ProjectId return 0 and leaves relatesTo at 1.
     */
    EntityBugCreateDAO entitySelection;
    /**
     * Non-null only when editing; it decides the title, the prefill, the bug id sent and whether
     * EditBug or AddBug is called.
     */
    BugDAO mBug;
    ViewHolder holder;
    /**
     * Filled once from the enumeration and kept in server order, so spinner positions index
     * straight into them.
     */
    final List<LoadResultDAO> priorities = new ArrayList<>();
    final List<LoadResultDAO> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_bug);
        if (ProjectConstants.ThemeId > 0) {
            getTheme().applyStyle(ProjectConstants.ThemeId, true);
        }
        holder = new ViewHolder(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            entitySelection = (EntityBugCreateDAO) bundle.getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
            mBug = (BugDAO) bundle.getSerializable(BugDAO.BUNDLE_KEY);
        }
        if (entitySelection == null) {
            entitySelection = new EntityBugCreateDAO();
        }
        holder.tvToolbarTitle.setText(mBug != null ? "Edit Bug" : "Add Bug");
        if (mBug != null) {
            // Falls back to bugTitle when title is null.
            holder.title_input.setText(mBug.getTitle() != null ? mBug.getTitle() : mBug.getBugTitle());
            holder.description_input.setText(mBug.getDescription());
        }
        holder.ibToolbarBack.setOnClickListener(v -> finish());
        holder.cancel_btn.setOnClickListener(v -> finish());
        holder.ok_btn.setOnClickListener(v -> SaveBug());
        GetBugsEnumeration();
    }

    /**
     * Returns 0 when no project is selected, and that value is sent both to the enumeration call
     * and in the post.
     */
    private int ProjectId() {
        if (entitySelection.getmProject() != null) {
            return entitySelection.getmProject().getProjectId();
        }
        return 0;
    }

    /**
     * Loads the priority and type choices of the project's bugs.
     */
    private void GetBugsEnumeration() {
        StartLoader();
        ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class).GetBugsEnumeration(ProjectId()).enqueue(new Callback<ProjectPreLoadResultDAO>() {
            @Override
            public void onResponse(Call<ProjectPreLoadResultDAO> call, Response<ProjectPreLoadResultDAO> response) {
                StopLoader();
                // Forms of other types or without a result list are skipped. An unsuccessful or
                // empty response still reaches Bind with empty lists, while onFailure binds
                // nothing and leaves the spinners without adapters.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    ProjectsShared.getInstance().ShowPrettyJson(response.body());
                    for (PreLoadResultDAO form : response.body().getResult()) {
                        if (form == null || form.getResult() == null) {
                            continue;
                        }
                        if ("Priority".equals(form.getFormType())) {
                            priorities.addAll(form.getResult());
                        } else if ("Type".equals(form.getFormType())) {
                            types.addAll(form.getResult());
                        }
                    }
                }
                // Priority is matched against each item's id and type against each item's name,
                // from the values of the bug being edited.
                Bind(holder.priority, priorities, mBug != null ? mBug.getPriority() : null, false);
                Bind(holder.type, types, mBug != null ? mBug.getType() : null, true);
            }

            @Override
            public void onFailure(Call<ProjectPreLoadResultDAO> call, Throwable t) {
                StopLoader();
            }
        });
    }

    /**
     * Fills a spinner with the choices' names and selects the current value, matched by id or by
     * name.
     */
    private void Bind(Spinner spinner, List<LoadResultDAO> items, String current, boolean byName) {
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            LoadResultDAO item = items.get(i);
            names.add(item.getName());
            // When several items match, the last one wins; with no match the first row stays
            // selected. Example: current "3" with ids 1, 3 and 5 selects position 1, and type "ui"
            // matches a row named "UI".
            if (current != null && (byName ? current.equalsIgnoreCase(item.getName()) : current.equals(String.valueOf(item.getId())))) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // setSelection is skipped on an empty list, where no position exists.
        if (!names.isEmpty()) {
            spinner.setSelection(selected);
        }
    }

    private int SelectedId(Spinner spinner, List<LoadResultDAO> items) {
        int position = spinner.getSelectedItemPosition();
        // Position -1, meaning nothing is selected, or a position past the list gives 0, which is
        // then sent as the priority or type.
        return position >= 0 && position < items.size() ? items.get(position).getId() : 0;
    }

    private void SaveBug() {
        String title = holder.title_input.getText().toString().trim();
        if (title.length() == 0) {
            holder.title_input.setError("Please provide the title");
            return;
        }
        AddUpdateBugPOST post = new AddUpdateBugPOST();
        // A new bug is sent with id 0.
        post.setBugId(mBug != null ? mBug.getBugId() : 0);
        post.setTitle(title);
        post.setDescription(holder.description_input.getText().toString().trim());
        post.setPriority(SelectedId(holder.priority, priorities));
        post.setType(SelectedId(holder.type, types));
        post.setProjectId(ProjectId());
        // relatesTo is 2 for a requirement and 3 for a deliverable, and stays 1 when the selection
        // type has no matching object; a deliverable also sends its requirement id.
        String relatesTo = "1";
        if ("requirement".equals(entitySelection.getSelectioType()) && entitySelection.getmRequirement() != null) {
            relatesTo = "2";
            post.setRequirementId(entitySelection.getmRequirement().getRequirementId());
        } else if ("deliverable".equals(entitySelection.getSelectioType()) && entitySelection.getmDeliverable() != null) {
            relatesTo = "3";
            post.setDeliverableId(entitySelection.getmDeliverable().getDeliverableId());
            post.setRequirementId(entitySelection.getmDeliverable().getRequirementId());
        }
        post.setRelatesTo(relatesTo);
        // The entity's sprint wins; an edited bug otherwise keeps its own sprint, and a new bug
        // with no selected sprint is sent without one.
        if (entitySelection.getmSprint() != null) {
            post.setSprintId(entitySelection.getmSprint().getSprintId());
        } else if (mBug != null) {
            post.setSprintId(mBug.getSprintId());
        }
        // The current user is sent as creator on both add and edit; with no user these fields are
        // left unset.
        ProjectUserDAO user = ProjectApplication.getInstance().getProjectUser();
        if (user != null) {
            post.setCreatedById(user.getUserId());
            post.setCreatedBy(user.getFirstName() + " " + user.getLastName());
        }
        // Appends Z to the date-time text from GetCurrentDateTime.
        post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
        ProjectsShared.getInstance().errorLogWrite("POST", post.toJson());

        StartLoader();
        ProjectAPI api = ProjectsShared.getInstance().GetHttpRetrofit(this).create(ProjectAPI.class);
        // The same post and response type serve both calls, and only the endpoint differs.
        Call<BugDetailResponseDAO> call = mBug != null ? api.EditBug(post) : api.AddBug(post);
        call.enqueue(new Callback<BugDetailResponseDAO>() {
            @Override
            public void onResponse(Call<BugDetailResponseDAO> call, Response<BugDetailResponseDAO> response) {
                StopLoader();
                // Success needs a 2xx status, a body and the SUCCESS code; otherwise the error
                // body, then the body's message, is shown and the form stays open.
                if (response.isSuccessful() && response.body() != null && ProjectConstants.SUCCESS.equals(response.body().getCode())) {
                    EventMessage message = new EventMessage();
                    message.setReloadBugs(true);
                    EventBus.getDefault().post(message);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (response.errorBody() != null) {
                    ProjectsShared.getInstance().ErrorHandling(response.errorBody(), AddEditBugActivity.this);
                } else if (response.body() != null && response.body().getMessage() != null) {
                    ProjectsShared.getInstance().messageBox(response.body().getMessage(), AddEditBugActivity.this);
                }
            }

            @Override
            public void onFailure(Call<BugDetailResponseDAO> call, Throwable t) {
                StopLoader();
                ProjectsShared.getInstance().messageBox("Saving the bug failed!", AddEditBugActivity.this);
            }
        });
    }

    /**
     * Disables OK while the enumeration or save request runs, so a second save cannot be sent;
     * both callbacks of each request stop the loader.
     */
    private void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
        holder.ok_btn.setEnabled(false);
    }

    private void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
        holder.ok_btn.setEnabled(true);
    }

    private static class ViewHolder {
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        LinearLayout progressbar;
        EditText title_input;
        EditText description_input;
        Spinner priority;
        Spinner type;
        Button ok_btn;
        Button cancel_btn;

        ViewHolder(Activity activity) {
            ibToolbarBack = activity.findViewById(R.id.ibToolbarBack);
            tvToolbarTitle = activity.findViewById(R.id.tvToolbarTitle);
            progressbar = activity.findViewById(R.id.progressbar);
            title_input = activity.findViewById(R.id.title_input);
            description_input = activity.findViewById(R.id.description_input);
            priority = activity.findViewById(R.id.priority);
            type = activity.findViewById(R.id.type);
            ok_btn = activity.findViewById(R.id.ok_btn);
            cancel_btn = activity.findViewById(R.id.cancel_btn);
        }
    }
}
