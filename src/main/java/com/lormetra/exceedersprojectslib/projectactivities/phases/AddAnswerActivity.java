/*
 * Lets the user write a new answer to a phase question, or edit an existing one, and sends it to
 * the server. onCreate reads the project, phase, section, question and an optional existing answer
 * from the intent extras. A non-null existing answer puts the screen in update mode, with
 * prefilled text and "Update" labels, and makes AddUpdateDocument call EditAnswer instead of
 * AddAnswer. The ok button checks the text, builds an AddAnswersPost and enqueues the call. After
 * a response with a body, a PhaseEventMessage is posted on the EventBus, and every outcome,
 * success or failure, finishes the activity.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddAnswersPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsAnswersDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAnswerActivity extends AppCompatActivity {

    ViewHolder holder;
    /**
     * Assigned in the ViewHolder constructor and used as the context for Retrofit, error handling
     * and message boxes.
     */
    Activity bContext;
    ProjectsDAO mProject;
    PhasesDAO mPhase;
    InputMethodManager imm = null;
    PhasesSectionsDAO mSection;
    PhasesQuestionsDAO mQuestion;
    /**
     * Null means add mode; non-null selects the update labels, the EditAnswer endpoint and the
     * answer id sent.
     */
    PhasesQuestionsAnswersDAO mAnwer;
    List<String> formats = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before the content view is attached.
        changeStatusBarColor(true);

        // The overlay is applied before super.onCreate and setContentView, so the layout inflates
        // with the overlay's attributes.
        if (ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_edit_new_answer);

        holder = new ViewHolder(this);

        Bundle bundle = getIntent().getExtras();

        // Without extras every DAO stays null and the screen stays in add mode; the ok button
        // reads mQuestion's id, so callers must supply the question.
        if (bundle != null) {
            mProject = (ProjectsDAO) bundle.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) bundle.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) bundle.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mQuestion = (PhasesQuestionsDAO) bundle.getSerializable(PhasesQuestionsDAO.BUNDLE_KEY);
            mAnwer = (PhasesQuestionsAnswersDAO) bundle.getSerializable(PhasesQuestionsAnswersDAO.BUNDLE_KEY);
        }

        // The ViewHolder constructor hides these four views; they are shown again here once the
        // extras have been read.
        holder.toolbar.setVisibility(View.VISIBLE);
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must run after the ViewHolder exists, because it writes into the bound views.
        UpdateViewAccordingly();
    }

    /**
     * Chooses between add and update mode from mAnwer and fills the input and labels to match.
     */
    public void UpdateViewAccordingly() {
        if (mAnwer != null){
            holder.description_input.setText(mAnwer.getAnswer());
            holder.tvToolbarTitle.setText("Update Answer");
            holder.ok_btn.setText("Update");
        }
        else {
            holder.tvToolbarTitle.setText("Add Answer");
            holder.ok_btn.setText("Add");
        }
    }

    public void SetTheme(int themeid) {
        this.getTheme().applyStyle(themeid, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    private class ViewHolder {

        TextInputEditText description_input;
        View top_shadow_layout;
        Button ok_btn,cancel_btn;
        NestedScrollView nested_scroll_view;
        TextInputLayout projectDescError;
        LinearLayout buttons_row,progressbar;
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;

        ImageView type_img;

        ViewHolder(Activity context){
            bContext = context;

            type_img = findViewById(R.id.type_img);

            top_shadow_layout = findViewById(R.id.top_shadow_layout); top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = findViewById(R.id.nested_scroll_view); nested_scroll_view.setVisibility(View.GONE);

            description_input = findViewById(R.id.description_input);
            projectDescError = findViewById(R.id.projectDescError);

            // Switches the layout hint between a short label when there is text and a prompt when
            // the field is empty.
            description_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // holder is assigned only after this constructor returns, but the listener
                    // fires on later edits, by which point holder is set.
                    if (holder.description_input.getText().toString().length() > 0) {
                        holder.projectDescError.setHint("Answer");
                    } else {
                        holder.projectDescError.setHint("Write you answer...");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            progressbar = findViewById(R.id.progressbar);
            buttons_row = findViewById(R.id.buttons_row); buttons_row.setVisibility(View.GONE);

            toolbar = findViewById(R.id.toolbar); toolbar.setVisibility(View.GONE);
            // Back in the toolbar finishes without a result and without sending anything.
            ibToolbarBack = findViewById(R.id.ibToolbarBack); ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);

            ok_btn = findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The request is rebuilt on every click, so each press sends a fresh object.
                    AddAnswersPost mAnswer = new AddAnswersPost();
                    mAnswer.setQuestionId(mQuestion.getQuestionId());

                    // Only the length is checked, so text made only of spaces passes and is sent
                    // as is.
                    if (holder.description_input.getText().toString().length() == 0){
                        holder.projectDescError.setErrorEnabled(true);
                        // Removes the trailing error icon so that only the error text is shown.
                        holder.projectDescError.setErrorIconDrawable(null);
                        holder.projectDescError.setError("Please Provide Answer");
                        return;
                    }
                    else {
                        holder.projectDescError.setErrorEnabled(false);
                        mAnswer.setAnswer(holder.description_input.getText().toString());
                    }

                    mAnswer.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                    // A literal "Z", the ISO 8601 UTC marker, is appended to the string from
                    // GetCurrentDateTime.
                    mAnswer.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() +"Z");
                    mAnswer.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName()+" "+ProjectApplication.getInstance().getProjectUser().getLastName());

                    // The answer id is set only when editing; a new answer is posted without one.
                    if (mAnwer != null){
                        mAnswer.setAnswerId(mAnwer.getAnswerId());
                    }

                    // Validation has passed; from here the request, loader and finish are handled
                    // by AddUpdateDocument.
                    AddUpdateDocument(mAnswer);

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

    /**
     * Shows the progress bar while a request is in flight; stop_laoder hides it on every exit
     * path.
     */
    private void start_loader(){
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    private void stop_laoder(){
        holder.progressbar.setVisibility(View.GONE);
    }

    // Lays the content out behind a transparent status bar.
    protected void changeStatusBarColor(boolean fullscreenLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (fullscreenLayout) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Sends the answer and closes the screen on every result, showing a message when something
     * fails.
     */
    public void AddUpdateDocument(AddAnswersPost mAnswer) {
        start_loader();
        try {

            // A Retrofit client is obtained per call from ProjectsShared, using bContext as the
            // context.
            ProjectAPI projectAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            // The same mAnwer check as UpdateViewAccordingly picks the endpoint, so the label and
            // the request always agree.
            Call<ResponseDAO> documentCall = mAnwer != null ? projectAPI.EditAnswer(mAnswer) : projectAPI.AddAnswer(mAnswer);
            documentCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {

                    // Retrofit on Android delivers this callback on the main thread, so the views
                    // are updated here directly.
                    stop_laoder();

                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());

                        if (response != null && response.body() != null) {

                            // Receivers get all three reload flags set and mQuestion as the
                            // expanded question.
                            PhaseEventMessage message = new PhaseEventMessage();
                            message.setReloadPhases(true);
                            message.setReloadSections(true);
                            message.setReloadQuestions(true);
                            message.setExpanded_question(mQuestion);
                            EventBus.getDefault().post(message);

                            finish();

                        } else {
                            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            finish();
                        }
                    }
                    else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        finish();
                    }
                    else {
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
        }
        catch (Exception e){
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Upload failed!", bContext);
            finish();
        }
    }

    /**
     * Only delegates to the superclass; this screen starts no activities for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
