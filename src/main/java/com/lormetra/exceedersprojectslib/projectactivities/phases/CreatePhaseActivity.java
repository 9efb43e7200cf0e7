/*
 * Lets a user enter a title for a new project phase and send it to the server. onCreate applies an
 * optional theme, inflates the layout, builds the ViewHolder (which wires the buttons and records
 * the context), then reads the parent project from the launching intent's extras. The ok button
 * checks the title, fills an AddProjectPhasePost from the title, the current user and the project,
 * and passes it to AddPhase, which enqueues a Retrofit call. On success a reload message is posted
 * on the default EventBus and the screen closes. Otherwise a toast is shown and the screen stays
 * open.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreatePhaseActivity extends AppCompatActivity {
    ViewHolder holder;
    /**
     * When non-null, the toolbar title reads "Update Phase" instead of "Add New Phase". It is
     * checked once in onCreate.
     */
    PhasesDAO mPhase = null;

    /**
     * Set by the ViewHolder constructor, so AddPhase can read it only after onCreate has built the
     * holder. It is passed to GetHttpRetrofit.
     */
    Activity bContext;
    /**
     * Parent project read from the extras under ProjectsDAO.BUNDLE_KEY. It supplies the project id
     * and sort index of the new phase, and stays null when the intent carries no extras.
     */
    ProjectsDAO mproject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        changeStatusBarColor(true);
        // A positive ThemeId overlays that style on the activity theme, and zero or below keeps
        // the declared theme. It is applied before setContentView so the inflated views use the
        // style.
        if (ProjectConstants.ThemeId > 0) {
            this.SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_phase);
        // Must follow setContentView, because the holder finds its views with findViewById and the
        // window has no views before then.
        holder = new ViewHolder(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mproject = (ProjectsDAO) bundle.getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
        if(mPhase!=null) {
            holder.tvToolbarTitle.setText("Update Phase");
        }
        else
        {
            holder.tvToolbarTitle.setText("Add New Phase");
        }
    }
    public void SetTheme(int id) {
        getTheme().applyStyle(id, true);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    /**
     * Acts only on API 21 and up, where setStatusBarColor exists. With statusColor true, the
     * content is laid out behind the status bar and the stable flag keeps insets fixed.
     */
    protected void changeStatusBarColor(boolean statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (statusColor) {
                // let the layout extend behind the status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // The window draws the status bar background only with this flag, so the transparent
            // colour set next depends on it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * Shows the progress layout while a request is in flight. stop_laoder hides it with GONE, so
     * it takes no space.
     */
    private void start_loader()
    {
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    private void stop_laoder()
    {
        holder.progressbar.setVisibility(View.GONE);
    }
    /**
     * enqueue sends the post asynchronously, so this returns at once and the result arrives in a
     * callback. Retrofit on Android delivers callbacks on the main thread, which lets them touch
     * views and show toasts. Every exit path calls stop_laoder.
     */
    public void AddPhase(AddProjectPhasePost projectpost)
    {
        start_loader();
        try
        {
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = service.AddProjectPhase(projectpost);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    stop_laoder();
                    // Only a successful response notifies listeners. A non-2xx reply shows a
                    // message and keeps the screen open so the user can retry.
                    if(response.isSuccessful())
                    {
                        // tell the phase list to reload
                        PhaseEventMessage message=new PhaseEventMessage();
                        // Receivers of the message decide what to reload. finish then returns the
                        // user to the previous screen.
                        message.setReloadPhases(true);
                        EventBus.getDefault().post(message);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(CreatePhaseActivity.this, "Could not add phase. Please try again.", Toast.LENGTH_LONG).show();

                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A network or conversion failure shows a message and keeps the screen open
                    // so the user can retry.
                    stop_laoder();
                    Toast.makeText(CreatePhaseActivity.this, "Could not add phase. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                }
            });
        }
        catch(Exception ex)
        {
            // An exception while building the Retrofit instance, the service or the call hides the
            // loader and closes the screen. No message is shown and no event is posted.
            stop_laoder();
            finish();
        }
    }
    /**
     * Holds the layout's views and wires their listeners in the constructor. As a non-static inner
     * class it can call the activity's findViewById and finish and set bContext.
     */
    private class ViewHolder {
        TextInputEditText Name;
        TextInputLayout  projectNameLabel;
        LinearLayout progressbar;
        Toolbar toolbar;
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        Button ok_btn;
        Button cancel_btn;
        ViewHolder(Activity context) {
            bContext = context;

            Name = findViewById(R.id.Name);
            projectNameLabel = findViewById(R.id.projectNameLabel);
            progressbar=findViewById(R.id.progressbar);
            toolbar = findViewById(R.id.toolbar);
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            // Both the back arrow and the cancel button only finish the activity, without sending
            // anything.
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ok_btn = findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an empty title is rejected, and the error is shown on the layout with
                    // its icon removed. For example, "" sets the error, while " " has length 1 and
                    // is sent as a title.
                    if(holder.Name.getText().toString().length()==0)
                    {
                        holder.projectNameLabel.setError("Please Provide Phase Title");
                        holder.projectNameLabel.setErrorIconDrawable(null);
                    }
                    else {
                        AddProjectPhasePost pub_post = new AddProjectPhasePost();
                        pub_post.setTitle(holder.Name.getText().toString());
                        pub_post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                        // The date-time string from ProjectsShared is sent with "Z" appended.
                        pub_post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                        pub_post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                        // The sort index is the project's phase_index as carried in the intent
                        // extras, and the project id comes from the same object.
                        pub_post.setSortIndex(mproject.getPhase_index());
                        pub_post.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
                        pub_post.setProjectId(mproject.getProjectId());
                        AddPhase(pub_post);
                    }
                }
            });
            cancel_btn = findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Request body for AddProjectPhase. Every field is filled by the ok button handler just before
     * AddPhase is called.
     */
    public class AddProjectPhasePost
    {
        private int projectId;
        private String title;
        private int sortIndex;
        private String createdOnDate;
        private int createdById;
        private String createdBy;
        private int organizationId;

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public String getCreatedOnDate() {
            return createdOnDate;
        }

        public void setCreatedOnDate(String createdOnDate) {
            this.createdOnDate = createdOnDate;
        }

        public int getCreatedById() {
            return createdById;
        }

        public void setCreatedById(int createdById) {
            this.createdById = createdById;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }


    }

}
