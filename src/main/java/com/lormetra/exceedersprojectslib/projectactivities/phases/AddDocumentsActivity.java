/*
 * Screen for adding a required document to a project phase section, or editing one that already
 * exists. onCreate reads the project, phase, section and an optional existing document from the
 * intent extras; whether that document is present decides the toolbar title, the button label and
 * whether the edit or the add endpoint is called. The confirm button checks the title and format,
 * builds a post and hands it to AddUpdateDocument. When the reply carries a result,
 * AddItemToProjectPhaseSectionItem links it to the section, then a reload event goes out on
 * EventBus and the screen closes. The ViewHolder constructor finds the views and sets bContext,
 * which the adapter and every network call use, so it must run before anything else touches them.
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
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.InstantAutoComplete;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDocumentsPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDocumentsActivity extends AppCompatActivity {
    ViewHolder holder;
    /**
     * Assigned by the ViewHolder constructor, not in onCreate; used as the context for Retrofit,
     * message boxes and the format adapter.
     */
    Activity bContext;
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    PhasesSectionsDAO mSection;
    /**
     * Null means create mode; non-null means edit mode, and its id is copied into the post so the
     * server updates that document.
     */
    PhasesDocumentsDAO mDocument;
    /**
     * Fetched after the holder is built; the format field's click listener checks it for null
     * before hiding the keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Dropdown suggestions for the format field, filled once per activity instance by
     * AddFormatListing.
     */
    List<String> formats=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar and theme are set before super.onCreate and setContentView so the inflated
        // layout picks up the applied style.
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_documents);
        // The holder hides the toolbar, scroll view, shadow and button row; the lines below show
        // them again once setup is done.
        holder = new AddDocumentsActivity.ViewHolder(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras all four models stay null, so the screen opens in create mode.
        if (bundle != null) {
            mProject = (ProjectsDAO) bundle.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) bundle.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) bundle.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mDocument = (PhasesDocumentsDAO) bundle.getSerializable(PhasesDocumentsDAO.BUNDLE_KEY);
        }
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before UpdateViewAccordingly, which builds the adapter over this list.
        AddFormatListing();
        UpdateViewAccordingly();
    }

    /**
     * Fills the form from mDocument in edit mode and sets the labels for either mode, then
     * attaches the format suggestions.
     */
    public void UpdateViewAccordingly() {
        if (mDocument != null) {
            holder.Name.setText(mDocument.getTitle());
            holder.description_input.setText(mDocument.getPurpose());
            // A null or empty stored format leaves the field blank, so the confirm check will ask
            // for one.
            if (mDocument.getFormat() != null && mDocument.getFormat().length() > 0)
                holder.requirementsBaseLevel.setText(mDocument.getFormat());

            holder.tvToolbarTitle.setText("Update Required Document");
            holder.ok_btn.setText("Update");
        } else {
            holder.tvToolbarTitle.setText("Add Required Document");
            holder.ok_btn.setText("Create");
        }
        // The adapter is built over the formats list, so the dropdown shows those entries in the
        // order they were added.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(bContext,
                android.R.layout.simple_dropdown_item_1line, formats);
        holder.requirementsBaseLevel.setAdapter(adapter);
    }


    /**
     * applyStyle with force set to true lets the style's attributes replace ones already in the
     * theme.
     */
    public void SetTheme(int p_nTheme) {
        getTheme().applyStyle(p_nTheme, true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The darkTheme flag only decides whether the layout is drawn behind the status bar; on
     * Lollipop and later the bar is made transparent either way.
     */
    protected void changeStatusBarColor(boolean darkTheme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (darkTheme)
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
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
     * Sends the post to the edit endpoint in edit mode or to the add endpoint otherwise, then
     * either chains the section link call or reports the outcome and closes the screen.
     */
    public void AddUpdateDocument(PhasesDocumentsPOST post) {
        // The loader stays visible until a callback stops it, or until the screen closes if the
        // link call follows.
        start_loader();
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<PhasesDocumentDetailResponseDAO> call = null;
            if (mDocument != null)
                call = apiService.EditPhaseDocument(post);
            else
                call = apiService.AddPhaseDocument(post);

            call.enqueue(new Callback<PhasesDocumentDetailResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesDocumentDetailResponseDAO> call, Response<PhasesDocumentDetailResponseDAO> response) {
                    stop_laoder();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // The result is an Integer id; it is wrapped in a one-element list because
                        // the link request takes a list of associated entity ids.
                        if (response.body() != null && response.body().getResult() != null) {
                            List<Integer> list = new ArrayList<>();
                            list.add(response.body().getResult());
                            AddItemToPhaseSectionPost add = new AddItemToPhaseSectionPost();
                            add.setProjectPhaseId(mPhase.getProjectPhaseId());
                            add.setPhaseSectionId(mSection.getPhaseSectionId());
                            add.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                            // Module receives the section title, the same value as the section
                            // title field.
                            add.setModule(mSection.getPhaseSectionTitle());
                            add.setAssociatedEntityId(list);
                            // The current date-time string gets a Z suffix, the ISO 8601 marker
                            // for UTC.
                            add.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                            add.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                            add.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                            AddItemToProjectPhaseSectionItem(add);
                        } else {
                            // A successful reply with no result: in edit mode the phase, section
                            // and document lists are told to reload; in create mode an error is
                            // shown. The screen closes in both cases.
                            if(mDocument!=null){
                                PhaseEventMessage message=new PhaseEventMessage();
                                message.setReloadPhases(true);
                                message.setReloadSections(true);
                                message.setReloadDocuments(true);
                                EventBus.getDefault().post(message);
                            }else
                                ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            finish();
                        }
                    } else {
                        // Server-side failure: ErrorHandling reads the error body when there is
                        // one, otherwise a generic message is shown; the screen closes either way.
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
                public void onFailure(Call<PhasesDocumentDetailResponseDAO> call, Throwable t) {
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
     * Fixed list of nine formats; the user may still type a value that is not in it, since only
     * emptiness is checked.
     */
    private void AddFormatListing() {
        formats.add("Microsoft Word");
        formats.add("Microsoft Projects");
        formats.add("Microsoft Excel");
        formats.add("Microsoft Powerpoint");
        formats.add("Text");
        formats.add("PDF");
        formats.add("Zip or RAR");
        formats.add("Image");
        formats.add("Video");
    }

    /**
     * Links the stored document to its phase section so it appears in that section's items.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost post) {
        start_loader();
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            Call<ResponseDAO> call = apiService.AddItemToProjectPhaseSectionItem(post);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    // On success the loader is not stopped here, because the screen is expected to
                    // close after the delayed step.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // After a 500 ms delay, the reload event is posted and the screen closes,
                        // but only if Wi-Fi is connected at that moment; otherwise neither happens
                        // and the loader stays visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    PhaseEventMessage message=new PhaseEventMessage();
                                    message.setReloadPhases(true);
                                    message.setReloadDocuments(true);
                                    message.setReloadSections(true);
                                    EventBus.getDefault().post(message);
                                    finish();
                                }
                            }
                        }, 500);
                    } else {
                        // Failure path stops the loader, reports the error body or a generic
                        // message, and closes the screen.
                        stop_laoder();
                        if (response.errorBody() != null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        else
                            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                    finish();
                }
            });
        } catch (Exception e) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
            finish();
        }
    }
    /**
     * Non-static inner class so it can call findViewById and reach the activity's fields such as
     * imm, bContext and holder.
     */
    private class ViewHolder {
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        ImageView type_img;
        View top_shadow_layout;
        NestedScrollView nested_scroll_view;
        TextInputEditText Name;
        TextInputLayout projectNameLabel;
        TextInputLayout requirementsBaseLevelLabel;
        InstantAutoComplete requirementsBaseLevel;
        TextInputEditText description_input;
        LinearLayout progressbar;
        LinearLayout buttons_row;
        Button cancel_btn;
        Button ok_btn;
        /**
         * Stores the passed activity as bContext for later API calls and dialogs.
         */
        ViewHolder(Activity v) {
            bContext = v;
            type_img = findViewById(R.id.type_img);
            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            Name = findViewById(R.id.Name);
            description_input = findViewById(R.id.description_input);
            requirementsBaseLevelLabel = findViewById(R.id.requirementsBaseLevelLabel);
            projectNameLabel = findViewById(R.id.projectNameLabel);
            requirementsBaseLevel = findViewById(R.id.requirementsBaseLevel);
            // Tapping the format field hides the soft keyboard and opens the full suggestion list,
            // so a format can be picked without typing.
            requirementsBaseLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imm != null && v != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
            // Back arrow and cancel button both just close the screen without sending anything.
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ok_btn = findViewById(R.id.ok_btn);
            // Validates and submits; each check returns at the first empty required field, so at
            // most one error label is shown per tap.
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhasesDocumentsPOST post = new PhasesDocumentsPOST();
                    // A title is required; clearing the error on success removes any message left
                    // from an earlier tap.
                    if (holder.Name.getText().toString().length()==0) {
                        holder.projectNameLabel.setErrorEnabled(true);
                        holder.projectNameLabel.setErrorIconDrawable(null);
                        holder.projectNameLabel.setError("Please Provide Document Title");
                        return;
                    }else {
                        holder.projectNameLabel.setErrorEnabled(false);
                        post.setTitle(holder.Name.getText().toString());
                    }

                    // Format is checked only after the title passes; any non-empty text is
                    // accepted.
                    if (holder.requirementsBaseLevel.getText().toString().length()==0) {
                        holder.requirementsBaseLevelLabel.setErrorEnabled(true);
                        holder.requirementsBaseLevelLabel.setErrorIconDrawable(null);
                        holder.requirementsBaseLevelLabel.setError("Please Provide Document Format");
                        return;
                    }else {
                        holder.requirementsBaseLevelLabel.setErrorEnabled(false);
                        post.setFormat(holder.requirementsBaseLevel.getText().toString());
                    }

                    // A blank description is sent as an empty string rather than left unset.
                    if (holder.description_input.getText().toString().length() > 0)
                        post.setPurpose(holder.description_input.getText().toString());
                    else
                        post.setPurpose("");

                    // Version and size are not edited on this screen and are always sent as empty
                    // strings.
                    post.setVersion("");
                    post.setSize("");
                    post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                    post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                    post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());
                    // Only edit mode carries the existing document id; create mode leaves it
                    // unset.
                    if (mDocument != null) {
                        post.setPhaseDocumentId(mDocument.getPhaseDocumentId());
                    }
                    AddUpdateDocument(post);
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
}
