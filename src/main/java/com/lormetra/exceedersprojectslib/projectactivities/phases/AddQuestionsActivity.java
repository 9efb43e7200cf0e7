/*
 * A screen for creating several questions at once, or editing one question, in a phase section of
 * a project. onCreate reads the project, phase, section and optional question from the intent
 * extras, and a non-null question switches every later step into edit mode. The OK button gathers
 * the non-blank rows from CreateQuestionsAdapter and AddUpdateDocument sends them through
 * Retrofit. After a successful create, the new question ids are linked to the section or the
 * entity. A PhaseEventMessage on EventBus then tells other screens which lists to reload before
 * the activity finishes.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters.CreateQuestionsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToEntityPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.AddItemToPhaseSectionPost;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.CreateQuestionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionDetailResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesQuestionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shared state: bContext is set by the ViewHolder constructor, mQuestion selects edit or create
 * mode, and mPhase and mSection supply the ids for the linking requests that follow a create.
 */
public class AddQuestionsActivity extends AppCompatActivity {
    Activity bContext;
    ViewHolder holder;
    InputMethodManager imm = null;
    PhasesDAO mPhase;
    ProjectsDAO mProject;
    PhasesSectionsDAO mSection;
    PhasesQuestionsDAO mQuestion;
    Handler mHandler;
    /**
     * formats is not read anywhere in this class.
     */
    List<String> formats = new ArrayList<>();
    private RecyclerView.LayoutManager mProjectsPlatformLayout;
    private CreateQuestionsAdapter questionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window exists before onCreate runs, so the status bar can be styled here. The theme
        // style is also applied before super.onCreate and setContentView so that it takes effect
        // when the layout is inflated.
        changeStatusBarColor(true);
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_new_qusetions);

        // The holder is built first because its constructor assigns bContext and finds every view
        // that the steps below use.
        holder = new ViewHolder(AddQuestionsActivity.this);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Any of these four may stay null if its key is missing. A null mQuestion means create
            // mode.
            mProject = (ProjectsDAO) args.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) args.getSerializable(PhasesDAO.BUNDLE_KEY);
            mSection = (PhasesSectionsDAO) args.getSerializable(PhasesSectionsDAO.BUNDLE_KEY);
            mQuestion = (PhasesQuestionsDAO) args.getSerializable(PhasesQuestionsDAO.BUNDLE_KEY);
        }
        //Init ui
        holder.toolbar.setVisibility(View.VISIBLE);
        // The ViewHolder constructor leaves these views GONE; they are only shown once the extras
        // have been read.
        holder.nested_scroll_view.setVisibility(View.VISIBLE);
        holder.top_shadow_layout.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        // imm is only read later by the list's scroll listener, so assigning it after the holder
        // is built is enough.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // This must run after mHandler exists, because the handler is passed into the adapter.
        UpdateViewAccordingly();

        //Hide if we donot have access
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_docs"))
            holder.add_question.setVisibility(View.GONE);

    }

    /**
     * Builds a one-row adapter. In edit mode the row is prefilled with the question's id and title
     * and the add-row control is hidden, because only one question can be updated. In create mode
     * the row is empty (id 0, blank name) and more rows can be appended.
     */
    public void UpdateViewAccordingly() {
        if (mQuestion != null) {
            List<CreateQuestionsDAO> list = new ArrayList<>();
            CreateQuestionsDAO createQuestionsDAO = new CreateQuestionsDAO();
            createQuestionsDAO.setId(mQuestion.getQuestionId());
            createQuestionsDAO.setName(mQuestion.getTitle());
            createQuestionsDAO.setActive(true);
            createQuestionsDAO.setCanDelete(true);
            createQuestionsDAO.setCanEdit(true);
            list.add(createQuestionsDAO);


            // bContext is the activity itself, because the ViewHolder constructor received
            // AddQuestionsActivity.this.
            questionsAdapter = new CreateQuestionsAdapter(list, bContext, mHandler, mQuestion);
            holder.project_list.setAdapter(questionsAdapter);
            questionsAdapter.notifyDataSetChanged();

            holder.tvToolbarTitle.setText("Update Question");
            holder.ok_btn.setText("Update");
            holder.add_question.setVisibility(View.GONE);
        } else {
            holder.tvToolbarTitle.setText("Create Question");
            holder.ok_btn.setText("Create");
            List<CreateQuestionsDAO> list = new ArrayList<>();
            CreateQuestionsDAO createQuestionsDAO = new CreateQuestionsDAO();
            createQuestionsDAO.setId(0);
            createQuestionsDAO.setName("");
            createQuestionsDAO.setActive(true);
            createQuestionsDAO.setCanDelete(true);
            createQuestionsDAO.setCanEdit(true);
            list.add(createQuestionsDAO);


            questionsAdapter = new CreateQuestionsAdapter(list, bContext, mHandler, mQuestion);
            holder.project_list.setAdapter(questionsAdapter);
            questionsAdapter.notifyDataSetChanged();
            holder.add_question.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layers the given style resource over the current theme; the true flag lets its attributes
     * override ones already set.
     */
    public void SetTheme(int id) {
        Resources.Theme theme = this.getTheme();
        theme.applyStyle(id, true);
    }

    @Override
    public void onBackPressed() {
        // finish() after super is harmless if the activity is already finishing.
        super.onBackPressed();
        finish();
    }

    @SuppressLint("NewApi")
    protected void changeStatusBarColor(boolean isStatusDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            if (isStatusDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // let the window draw the system bar backgrounds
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
     * The shared handler for failures in the two linking calls: it hides the spinner, shows a
     * generic message and closes the screen.
     */
    private void link_failed() {
        stop_laoder();
        ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
        finish();
    }

    /**
     * Edit mode sends only parent to EditQuestion, and create mode sends only listParent to
     * AddQuestion. The caller passes null for the other argument. The response result is read as a
     * list of Integer question ids.
     */
    public void AddUpdateDocument(List<PhasesQuestionPOST> listParent, PhasesQuestionPOST parent) {
        start_loader();
        try {
            //Call API
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<PhasesQuestionDetailResponseDAO> call = null;
            if (mQuestion != null) {
                call = api.EditQuestion(parent);
            } else {
                call = api.AddQuestion(listParent);
            }
            call.enqueue(new retrofit2.Callback<PhasesQuestionDetailResponseDAO>() {
                @Override
                public void onResponse(Call<PhasesQuestionDetailResponseDAO> call, final Response<PhasesQuestionDetailResponseDAO> response) {
                    stop_laoder();
                    // On success with a non-null result, edit mode posts a reload and finishes,
                    // while create mode goes on to link the new ids. On success with a null body
                    // or result, edit mode still posts a full reload and create mode shows an
                    // error; both then finish.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        if (response.body() != null && response.body().getResult() != null) {
                            if (mQuestion != null) //Update to the list
                            {
                                PhaseEventMessage eventMessage = new PhaseEventMessage();
                                //Check if fixed phases
                                if (!mPhase.isBehaveLikeEntity()) {
                                    eventMessage.setReloadPhases(true);
                                    eventMessage.setReloadSections(true);
                                }
                                eventMessage.setReloadQuestions(true);
                                EventBus.getDefault().post(eventMessage);
                                finish();
                            } else {
                                //Add to section
                                if (!mPhase.isBehaveLikeEntity()) {
                                    // A phase that does not behave like an entity is linked
                                    // through one section-item post. The whole returned id list is
                                    // passed as the associated entity, and the creator fields come
                                    // from the logged-in project user.
                                    AddItemToPhaseSectionPost post = new AddItemToPhaseSectionPost();
                                    post.setProjectPhaseId(mPhase.getProjectPhaseId());
                                    post.setPhaseSectionId(mSection.getPhaseSectionId());
                                    post.setPhaseSectionTitle(mSection.getPhaseSectionTitle());
                                    post.setModule(mSection.getPhaseSectionTitle());
                                    post.setAssociatedEntityId(response.body().getResult()); //QuestionId
                                    // A "Z" suffix is appended to the date string returned by
                                    // GetCurrentDateTime.
                                    post.setCreatedOnDate(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                                    post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                    post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                                    AddItemToProjectPhaseSectionItem(post);
                                } else {
                                    // A phase that behaves like an entity gets one association per
                                    // returned id, each with the phase's project phase id as
                                    // parent. For example, result [11, 12] produces two posts with
                                    // childId 11 and 12, both sent together in one
                                    // AddModuleAssociation call.
                                    List<AddItemToEntityPost> list = new ArrayList<>();
                                    if (response.body().getResult().size() > 0) {
                                        for (Integer qId : response.body().getResult()) {
                                            AddItemToEntityPost post = new AddItemToEntityPost();
                                            post.setModuleParent(mPhase.getBehaveLikeModule());
                                            post.setChildId(qId); //QuestionId
                                            post.setParentId(mPhase.getProjectPhaseId());
                                            post.setModuleChild(mSection.getPhaseSectionTitle());
                                            list.add(post);
                                        }
                                        if (list.size() > 0) {
                                            AddItemToEntityItem(list);
                                        } else {
                                            ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                                            finish();
                                        }
                                    }

                                }
                            }
                        } else {
                            if (mQuestion != null) //Update to the list
                            {
                                PhaseEventMessage eventMessage = new PhaseEventMessage();
                                eventMessage.setReloadPhases(true);
                                eventMessage.setReloadSections(true);
                                eventMessage.setReloadQuestions(true);
                                EventBus.getDefault().post(eventMessage);

                            } else
                                ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                            finish();
                        }
                    } else {
                        // On an HTTP error, the error body is passed to ErrorHandling when
                        // present, otherwise a generic message is shown. Both paths finish the
                        // activity.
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
                public void onFailure(Call<PhasesQuestionDetailResponseDAO> call, Throwable t) {
                    stop_laoder();
                    ProjectsShared.getInstance().messageBox("Something went wrong!", bContext);
                    finish();
                }
            });
        } catch (final Exception e) {
            stop_laoder();
            ProjectsShared.getInstance().messageBox("Upload failed!", bContext);
            finish();
        }

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Second step of create mode for phases that do not behave like entities: it attaches the new
     * questions to the section. The spinner is left on after a successful response, so the screen
     * shows progress until it finishes.
     */
    public void AddItemToProjectPhaseSectionItem(AddItemToPhaseSectionPost post) {
        start_loader();
        try {
            //Call API
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = api.AddItemToProjectPhaseSectionItem(post);
            call.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, final Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        // The no-argument Handler binds to the current thread's looper; Retrofit
                        // on Android delivers callbacks on the main thread.
                        Handler chkHandler = new Handler();
                        Runnable myRunnable = new Runnable() {
                            public void run() {
                                // Actions to do after 500 milliseconds
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    PhaseEventMessage eventMessage = new PhaseEventMessage();
                                    eventMessage.setReloadPhases(true);
                                    eventMessage.setReloadQuestions(true);
                                    eventMessage.setReloadSections(true);
                                    EventBus.getDefault().post(eventMessage);
                                    finish();
                                }
                            }
                        };
                        chkHandler.postDelayed(myRunnable, 500);
                    } else link_failed();
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    link_failed();
                }
            });
        } catch (final Exception e) {
            link_failed();
        }
    }

    /**
     * Second step of create mode for phases that behave like entities: it sends all question
     * associations in one request. On success, its delayed step mirrors
     * AddItemToProjectPhaseSectionItem.
     */
    public void AddItemToEntityItem(List<AddItemToEntityPost> post) {
        start_loader();
        try {
            //Call API
            Retrofit retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            Call<ResponseDAO> call = api.AddModuleAssociation(post);
            call.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, final Response<ResponseDAO> response) {
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null)
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        Handler chkHandler = new Handler();
                        Runnable myRunnable = new Runnable() {
                            public void run() {
                                // Actions to do after 500 milliseconds
                                if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
                                    PhaseEventMessage eventMessage = new PhaseEventMessage();
                                    // This branch only runs for entity-like phases, so in practice
                                    // the phase and section flags are skipped and only questions
                                    // are reloaded.
                                    if (!mPhase.isBehaveLikeEntity()) {
                                        eventMessage.setReloadSections(true);
                                        eventMessage.setReloadPhases(true);
                                    }
                                    eventMessage.setReloadQuestions(true);
                                    EventBus.getDefault().post(eventMessage);
                                    finish();
                                }
                            }
                        };
                        chkHandler.postDelayed(myRunnable, 500);
                    } else link_failed();
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    link_failed();
                }
            });
        } catch (final Exception e) {
            link_failed();
        }
    }

    /**
     * Finds and wires every view of the layout. Its constructor also sets the activity's bContext,
     * so it must be built before anything that reads bContext.
     */
    private class ViewHolder {
        Button ok_btn, cancel_btn;
        RecyclerView project_list;
        ImageView type_img;
        NestedScrollView nested_scroll_view;
        LinearLayout buttons_row;
        LinearLayout progressbar;
        TextView add_question;
        View top_shadow_layout;
        //Toolbar
        ImageButton ibToolbarBack;
        TextView tvToolbarTitle;
        Toolbar toolbar;

        ViewHolder(Activity bContext) {
            AddQuestionsActivity.this.bContext = bContext;

            add_question = findViewById(R.id.add_question);
            // New rows are appended only once the adapter exists; before UpdateViewAccordingly has
            // run, the click does nothing.
            add_question.setOnClickListener(view -> {
                //Append an empty question row
                if (questionsAdapter != null) {
                    CreateQuestionsDAO createQuestionsDAO = new CreateQuestionsDAO();
                    createQuestionsDAO.setId(0);
                    createQuestionsDAO.setName("");
                    createQuestionsDAO.setActive(true);
                    createQuestionsDAO.setCanDelete(true);
                    createQuestionsDAO.setCanEdit(true);
                    questionsAdapter.AddNew(createQuestionsDAO);
                }
            });
            project_list = findViewById(R.id.project_list);

            /**
             * Selecting linear layout manager for the question list.
             */
            mProjectsPlatformLayout = new LinearLayoutManager(bContext);

            project_list.setHasFixedSize(true);
            project_list.setLayoutManager(mProjectsPlatformLayout);
            project_list.setItemAnimator(new DefaultItemAnimator());

            // Any scroll state change hides the soft keyboard using the list's window token.
            project_list.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView != null) {
                        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                    }
                }
            });
            type_img = findViewById(R.id.type_img);
            top_shadow_layout = findViewById(R.id.top_shadow_layout);
            // Main content, buttons and toolbar start GONE; onCreate shows them once the intent
            // extras have been read.
            top_shadow_layout.setVisibility(View.GONE);
            nested_scroll_view = findViewById(R.id.nested_scroll_view);
            nested_scroll_view.setVisibility(View.GONE);
            progressbar = findViewById(R.id.progressbar);
            buttons_row = findViewById(R.id.buttons_row);
            buttons_row.setVisibility(View.GONE);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(view -> finish());
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ok_btn = findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with a null or empty name are skipped. For example, rows "A", "", "B"
                    // give two posts. In edit mode only the first post is sent, tagged with the
                    // edited question's id. In create mode the whole filtered list is sent.
                    List<PhasesQuestionPOST> list = new ArrayList<>();
                    if (questionsAdapter != null && questionsAdapter.getAllItemList() != null && questionsAdapter.getAllItemList().size() > 0) {
                        for (CreateQuestionsDAO createQuestionsDAO : questionsAdapter.getAllItemList()) {
                            if (createQuestionsDAO.getName() != null && createQuestionsDAO.getName().length() > 0) {
                                //Create obj
                                PhasesQuestionPOST post = new PhasesQuestionPOST();
                                post.setTitle(createQuestionsDAO.getName());
                                post.setCreatedById(ProjectApplication.getInstance().getProjectUser().getUserId());
                                post.setCreatedOn(ProjectsShared.getInstance().GetCurrentDateTime() + "Z");
                                post.setCreatedBy(ProjectApplication.getInstance().getProjectUser().getFirstName() + " " + ProjectApplication.getInstance().getProjectUser().getLastName());
                                if (mQuestion != null)
                                    post.setQuestionId(mQuestion.getQuestionId()); //QuestionId
                                list.add(post);
                            }
                        }
                        if (mQuestion != null) {
                            if (list.size() > 0)
                                AddUpdateDocument(null, list.get(0));
                            else
                                ProjectsShared.getInstance().messageBox("Please provide questions", bContext);
                        } else AddUpdateDocument(list, null);
                    } else
                        ProjectsShared.getInstance().messageBox("Please provide questions", bContext);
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
}
