/*
 * Lets the user pick which organization-wide sections belong to a project phase, then saves the
 * change. On create it reads the project and phase from the intent extras, loads the
 * organization's global sections, pre-checks those already saved on the phase, and shows them as a
 * checkbox list. Save compares each row's checked state with the phase's saved sections. It calls
 * the remove endpoint first when any saved section was unchecked, then the add endpoint for newly
 * checked ones. A successful final request posts a PhaseEventMessage asking listeners to reload
 * sections and closes the screen.
 */
package com.lormetra.exceedersprojectslib.projectactivities.phases;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsSelectionBottomSheetAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.PhaseEventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GlobalPhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.GlobalPhasesSectionsResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CreatePhaseSettingsActivity extends AppCompatActivity {

    /**
     * Created only after the global section list arrives with at least one active section; until
     * then the Save button does nothing.
     */
    private ProjectsSelectionBottomSheetAdapter mAdapter;

    /**
     * Rebuilt from ProjectsShared before every request rather than reused.
     */
    Retrofit retrofit = null;
    Call<GlobalPhasesSectionsResponseDAO> call = null;
    /**
     * Shared by the remove and add requests; each one reassigns it before enqueueing.
     */
    Call<ResponseDAO> call_add = null;

    /**
     * Assigned inside the ViewHolder constructor, not in onCreate itself, so it stays null until
     * the holder is built.
     */
    Activity bContext;
    ViewHolder holder;

    private RecyclerView.LayoutManager mProjectsLayout;
    ProjectsDAO mProject;
    /**
     * Phase being edited, taken from the extras. Its getResult() list of saved sections drives
     * both the pre-checked rows and the diff made on Save.
     */
    PhasesDAO mPhase = null;
    /**
     * Main-looper handler that is passed to the adapter, see handleMessage below.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because it only touches the window, not the content views.
        changeStatusBarColor(true);

        // The theme is applied before super.onCreate and setContentView so inflated views pick it
        // up. A ThemeId of zero or less keeps the activity's declared theme.
        if(ProjectConstants.ThemeId > 0){
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_phase_settings);

        // Must come after setContentView, since its constructor looks views up. It must also come
        // before anything that reads bContext, which it sets.
        holder = new ViewHolder(CreatePhaseSettingsActivity.this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mProject = (ProjectsDAO) extras.getSerializable(ProjectsDAO.BUNDLE_KEY);
            mPhase = (PhasesDAO) extras.getSerializable(PhasesDAO.BUNDLE_KEY);
        }

        // A message whose obj is a SelectionDAO gets that row marked unselected and confirmed back
        // to the adapter through UnSelectionConfirmed. A null obj is ignored, and any exception,
        // such as a cast failure for an obj of another type, is swallowed.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                super.handleMessage(inputMessage);
                try {
                    SelectionDAO dao = (SelectionDAO) inputMessage.obj;
                    if (dao != null) {
                        dao.setSelected(false);
                        if(mAdapter != null){
                            mAdapter.UnSelectionConfirmed(dao);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        };


        // Overwritten by the title set after the listeners are wired, so the toolbar ends up
        // showing "Phase Sections".
        holder.tvToolbarTitle.setText("Phase Settings");

        holder.cancel_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No adapter means the load failed or returned no active sections, so the tap is
                // ignored.
                if (mAdapter != null) {
                    List<SelectionDAO> selectionList = mAdapter.getAllItemList();
                    if (selectionList == null || selectionList.size() == 0) {
                        ProjectsShared.getInstance().messageBox("Please selection section" , bContext);
                    } else {
                        if (selectionList.size() > 0) {
                            // One request item per listed row, checked or not, each tagged with
                            // the phase id. The checked flag is what the diff below works from.
                            List<PostSectionToPhase> selectedSections = new ArrayList<>();
                            for (SelectionDAO dao : selectionList) {
                                PostSectionToPhase section = new PostSectionToPhase();
                                section.setProjectPhaseId(mPhase.getProjectPhaseId());
                                section.setPhaseSectionId(dao.getId());
                                section.setPhaseSectionTitle(dao.getName());
                                section.setSelected(dao.isSelected());
                                selectedSections.add(section);
                            }

                            if (selectedSections.size() > 0) {
                                List<PostSectionToPhase> sectionsToAdd = new ArrayList<>();
                                List<Integer> sectionsToRemove = new ArrayList<>();
                                // Diff against the sections already saved on the phase. Example:
                                // saved global ids 3 and 5 have projectPhaseSectionIds 30 and 50,
                                // and the list shows 3 checked, 5 unchecked, 7 checked.
                                // sectionsToRemove becomes [50], and sectionsToAdd collects the
                                // item for 3.
                                if (mPhase.getResult() != null && mPhase.getResult().size() > 0) {

                                    // saved sections that were unchecked get removed
                                    for (PhasesSectionsDAO savedItem : mPhase.getResult()) {
                                        for (PostSectionToPhase section : selectedSections) {
                                            if (savedItem.getPhaseSectionId() == section.getPhaseSectionId()) {
                                                if (section.isSelected()) {
                                                    // do nothing
                                                } else {
                                                    // The remove list holds saved
                                                    // projectPhaseSectionIds, not global section ids;
                                                    // contains() keeps one entry per saved row.
                                                    if (!sectionsToRemove.contains(savedItem.getProjectPhaseSectionId())) {
                                                        sectionsToRemove.add(savedItem.getProjectPhaseSectionId());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // saved sections that are still checked need not be added again
                                    for (PostSectionToPhase section : selectedSections) {
                                        for (PhasesSectionsDAO savedItem : mPhase.getResult()) {
                                            if (savedItem.getPhaseSectionId() == section.getPhaseSectionId()) {
                                                if (section.isSelected()) {
                                                    sectionsToAdd.add(section);
                                                }
                                            }
                                        }
                                    }

                                    // Despite its name, sectionsToAdd holds the still-checked
                                    // saved sections. Removing them leaves only unsaved rows in
                                    // selectedSections; in the example that list shrinks to [5,
                                    // 7].
                                    if (sectionsToAdd.size() > 0) {
                                        selectedSections.removeAll(sectionsToAdd);
                                    }

                                    // Only checked rows are posted. In the example temp is [7], so
                                    // RemoveSectionsToPhase([7], [50]) runs, and the add follows
                                    // once the removal returns.
                                    if (sectionsToRemove.size() > 0) {
                                        List<PostSectionToPhase> temp = new ArrayList<>();
                                        for (PostSectionToPhase u : selectedSections) {
                                            if (u.isSelected()) {
                                                temp.add(u);
                                            }
                                        }
                                        RemoveSectionsToPhase(temp, sectionsToRemove);
                                    } else {
                                        List<PostSectionToPhase> temp = new ArrayList<>();
                                        for (PostSectionToPhase u : selectedSections) {
                                            if (u.isSelected()) {
                                                temp.add(u);
                                            }
                                        }
                                        AddSectionsToPhase(temp);
                                    }

                                } else {
                                    // The phase has no saved sections, so every checked row is new
                                    // and nothing needs removing.
                                    List<PostSectionToPhase> temp = new ArrayList<>();
                                    for (PostSectionToPhase u : selectedSections) {
                                        if (u.isSelected()) {
                                            temp.add(u);
                                        }
                                    }
                                    AddSectionsToPhase(temp);
                                }
                            }
                        }
                    }
                }
            }
        });


        holder.results_box_phase.setVisibility(View.VISIBLE);
        holder.buttons_row.setVisibility(View.VISIBLE);
        holder.tvToolbarTitle.setText("Phase Sections");

        // Starts the only load of the list; Save stays inert until it succeeds with active
        // sections.
        GetGlobalPhaseSections();

    }

    /**
     * applyStyle with force true overrides attributes that the current theme already sets.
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
     * When the flag is true the content is laid out behind the status bar. In every case on
     * Lollipop and later the bar is drawn transparent; older versions are left unchanged.
     */
    protected void changeStatusBarColor(boolean whiteStatusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (whiteStatusBarColor) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Progress overlay shown for the length of each request. The request methods below pair
     * StartLoader with StopLoader on their end paths.
     */
    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }
    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }


    /**
     * Linear scan of the phase's saved sections, returning the first one whose global id matches.
     * Returns null when the phase or its list is missing, or when nothing matches. Used to
     * pre-check rows and copy their item counts.
     */
    private PhasesSectionsDAO isExistSectionId(int phaseSectionId) {
        PhasesSectionsDAO dao = null;

        if (mPhase != null) {
            if (mPhase.getResult() != null) {
                if (mPhase.getResult().size() > 0) {
                    for (PhasesSectionsDAO sectionDAO : mPhase.getResult()) {
                        if (sectionDAO.getPhaseSectionId() == phaseSectionId) {
                            dao = sectionDAO;
                            break;
                        }
                    }
                }
            }
        }
        return dao;
    }



    /**
     * Loads the organization's global sections and builds the checkbox list from them. A failed
     * request, an unsuccessful response or an empty result leaves the list empty and the adapter
     * unset.
     */
    public void GetGlobalPhaseSections() {
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);
            PostGlobalSection sections = new PostGlobalSection();
            // The request body carries only the current user's organization id.
            sections.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());

            call = api.GetGlobalPhaseSections(sections);
            call.enqueue(new Callback<GlobalPhasesSectionsResponseDAO>() {
                @Override
                public void onResponse(Call<GlobalPhasesSectionsResponseDAO> call, Response<GlobalPhasesSectionsResponseDAO> response) {
                    // The loader stops on every response, successful or not, before the body is
                    // checked.
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) {
                                ProjectsShared.getInstance().ShowPrettyJson(response.body());
                            }
                        }
                        if (response.body() != null) {
                            if (response.body().getResult() != null) {
                                GlobalPhasesSectionsResponseDAO result = response.body();
                                if (result.getResult() != null) {
                                    if (result.getResult().size() > 0) {

                                        if (result.getResult().size() > 0) {
                                            List<SelectionDAO> sections = new ArrayList<SelectionDAO>();
                                            for (GlobalPhasesSectionsDAO items : result.getResult()) {
                                                SelectionDAO item = new SelectionDAO();
                                                item.setId(items.getPhaseSectionId());
                                                item.setName(items.getTitle());

                                                // Sections already saved on the phase start checked
                                                // and show their item count. Others keep
                                                // SelectionDAO's defaults.
                                                PhasesSectionsDAO dao = isExistSectionId(items.getPhaseSectionId());
                                                if (dao != null) {
                                                    item.setCount(dao.getCountOfItems());
                                                    item.setSelected(true);
                                                }
                                                // Inactive sections are left out even when they are
                                                // saved on the phase, so they never appear in the
                                                // list or in the diff made on Save.
                                                if(items.isActive()){
                                                    sections.add(item);
                                                }
                                            }
                                            // An empty selectedId and the "checkbox" list type are
                                            // passed to the adapter; see initAdapterIcon.
                                            initAdapterIcon(sections, "", "checkbox");
                                        }
                                    }
                                }
                            }
                        }


                    }
                }

                @Override
                public void onFailure(Call<GlobalPhasesSectionsResponseDAO> call, Throwable t) {
                    // Failure only hides the loader; no message is shown and the list stays empty.
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            StopLoader();
        }

    }


    /**
     * sections are the newly checked rows to post afterwards; sectionsToRemove are saved
     * projectPhaseSectionIds. Removal always runs first, and the add is chained from its callback,
     * so the two requests never overlap.
     */
    public void RemoveSectionsToPhase(List<PostSectionToPhase> sections, List<Integer> sectionsToRemove) {

        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);

            call_add = api.RemoveSectionFromPhase(sectionsToRemove);

            call_add.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // After a successful removal with nothing to add, no add call is made; the
                    // reload event is posted and the screen closes here instead.
                    if (sections.size() > 0) {
                        // The add runs whenever there are new sections, whether or not the removal
                        // response was successful.
                        AddSectionsToPhase(sections);
                    } else if (response.isSuccessful()) {
                        PhaseEventMessage mm = new PhaseEventMessage();
                        mm.setReloadSections(true);
                        EventBus.getDefault().post(mm);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    // A failed removal still goes on to the add. This path does not call
                    // StopLoader itself, because AddSectionsToPhase restarts the loader and stops
                    // it when it ends.
                    AddSectionsToPhase(sections);
                }
            });
        } catch (Exception ex) {
            // If building the removal request throws, the add is attempted in the same way as
            // after a failure.
            AddSectionsToPhase(sections);
        }
    }

    /**
     * The screen closes only on a successful response, after posting the reload event. An
     * unsuccessful response or a failure just hides the loader and leaves the screen open without
     * a message.
     */
    public void AddSectionsToPhase(List<PostSectionToPhase> sections) {
        StartLoader();

        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI api = retrofit.create(ProjectAPI.class);

            call_add = api.AddSectionToPhase(sections);

            call_add.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        PhaseEventMessage mm = new PhaseEventMessage();
                        mm.setReloadSections(true);
                        // Listeners subscribed on the default EventBus get a PhaseEventMessage
                        // with reloadSections set, which is how the caller learns to refresh.
                        EventBus.getDefault().post(mm);
                        finish();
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
     * Replaces the adapter only for a non-empty list. A null or empty list leaves mAdapter as it
     * was, which on first load means unset. mHandler is passed so the adapter can hand unselection
     * messages back to this activity.
     */
    private void initAdapterIcon(List<SelectionDAO> items, String selectedId, String listType) {
        if (items != null) {
            if (items.size() > 0) {
                mAdapter = new ProjectsSelectionBottomSheetAdapter(items, bContext, selectedId, true, 4, null, mHandler, listType);
                holder.sections_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Request body for loading the global sections, holding just the organization id.
     */
    public class PostGlobalSection extends BaseDAO {
        private int organizationId;

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }
    }


    /**
     * One item of the add-sections request body. isSelected mirrors the row's checkbox, and the
     * diff on Save only posts items where it is true.
     */
    public class PostSectionToPhase extends BaseDAO {
        private int projectPhaseId;
        private int phaseSectionId;
        private String phaseSectionTitle;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getProjectPhaseId() {
            return projectPhaseId;
        }

        public void setProjectPhaseId(int projectPhaseId) {
            this.projectPhaseId = projectPhaseId;
        }

        public int getPhaseSectionId() {
            return phaseSectionId;
        }

        public void setPhaseSectionId(int phaseSectionId) {
            this.phaseSectionId = phaseSectionId;
        }

        public String getPhaseSectionTitle() {
            return phaseSectionTitle;
        }

        public void setPhaseSectionTitle(String phaseSectionTitle) {
            this.phaseSectionTitle = phaseSectionTitle;
        }
    }

    /**
     * Looks up the layout's views, sets up the section list, and wires the toolbar back button to
     * finish. As a side effect it assigns the activity's bContext, which later requests and the
     * adapter use.
     */
    private class ViewHolder {
        LinearLayout progressbar;
        NestedScrollView results_box_phase;
        LinearLayout buttons_row;
        RecyclerView sections_list;
        Button btnSave ;
        Button cancel_btn ;
        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;

        ViewHolder(Activity context) {
            bContext = context;

            btnSave = findViewById(R.id.btnSave);
            cancel_btn = findViewById(R.id.cancel_btn);
            sections_list = findViewById(R.id.sections_list);
            // Vertical linear list; the same manager is stored in mProjectsLayout.
            mProjectsLayout = new LinearLayoutManager(bContext);
            sections_list.setLayoutManager(mProjectsLayout);
            sections_list.setHasFixedSize(true);
            sections_list.setLayoutManager(mProjectsLayout);
            sections_list.setItemAnimator(new DefaultItemAnimator());
            results_box_phase = findViewById(R.id.results_box_phase);
            buttons_row = findViewById(R.id.buttons_row);
            progressbar = findViewById(R.id.progressbar);

            toolbar = findViewById(R.id.toolbar);
            ibToolbarBack = findViewById(R.id.ibToolbarBack);
            // The back button is forced visible here and closes the screen the same way as cancel.
            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        }
    }
}
