/*
 * Shows one project's details screen. It reads the project passed in its arguments, inflates the
 * layout and embeds child fragments for attachments, access users, tags, history and strategy. It
 * fills the revenue, cost, stage, platform and category rows itself. The project held in mProject
 * is the shared state: UpdateViewAccordingly redraws the holder's views from it after creation,
 * after GetProjectDetails receives a fresh copy and after UpdatedProject swaps one in. Categories
 * come from a separate Retrofit request whose result goes straight into the holder, and
 * mSelectedAttachment opens AttachementsActivity once storage permissions are granted.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.AccessUsersFragment;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.AttachmentFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.ProjectTagsFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectAttachmentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.HistoryAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoriesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsAssCategoryPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ResponseProjectsAssCategoriesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectTagstInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.UsersAllPostInputDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectDetailsFragment extends Fragment implements ProjectAttachmentsAdapter.ActionAttachment {

    /**
     * Built in onCreateView from the inflated root. Every view update goes through it, so the
     * update methods need onCreateView to have run first.
     */
    ViewHolder holder;
    /**
     * Project being shown. It is set from the arguments in onCreate, then replaced by
     * GetProjectDetails or UpdatedProject. onCreateView reads its id without a null check, so the
     * fragment must be given a project through newInstance.
     */
    ProjectsDAO mProject;
    /**
     * Both storage permissions are checked, and also requested, as a pair; AttachmentAction
     * requests them with request code 1.
     */
    private static String [] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Host activity captured in onCreateView. It is the Context for permission checks, Retrofit
     * setup, the wifi check and resource lookups.
     */
    Activity bContext;

    /**
     * Root view inflated in onCreateView and returned to the framework; the holder finds all its
     * views inside it.
     */
    View v_globale = null;
    /**
     * Most recent Retrofit instance; each request method builds a new one from ProjectsShared and
     * stores it here.
     */
    Retrofit retrofit = null;
    /**
     * Holds the latest project-detail call and is overwritten on each GetProjectDetails run.
     */
    Call<ProjectDetailResultDAO> call_detail = null;
    /**
     * Set in the ViewHolder constructor from the host activity's input method service.
     */
    InputMethodManager imm = null;

    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO mObj, String action) {
        // Adapter callback that forwards the chosen attachment's unique key, id and name, together
        // with the action string unchanged.
        AttachmentAction(action,mObj.getFileUniqueKey(),mObj.getFileId(),mObj.getFileName());
    }

    /**
     * Opens AttachementsActivity for one attachment of this project, but only when read and write
     * storage permissions are both already granted.
     */
    private void AttachmentAction(String action,String fileUniquekey,int fileId,String fileName) {
        int storagePermission = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (storagePermission == PackageManager.PERMISSION_GRANTED && storagePermission2 == PackageManager.PERMISSION_GRANTED) {
            Intent mIntent = new Intent(bContext, AttachementsActivity.class);
            Bundle mBundle = new Bundle();
            AttachmentEntityInputDAO inputDAO = new AttachmentEntityInputDAO();
            inputDAO.setEntityId(mProject.getProjectId());
            inputDAO.setModule("project");
            inputDAO.setAction(action);
            // Visibility mode 2 matches the value given to the attachment and user list requests
            // in onCreateView.
            inputDAO.setVisibilityMode(2);
            inputDAO.setFileUniqueKey(fileUniquekey);
            inputDAO.setFileId(fileId);
            inputDAO.setFileName(fileName);
            // The whole input object travels as one Serializable under its BUNDLE_KEY. The
            // activity is started with request code 1, and onActivityResult here only passes the
            // result on to super.
            mBundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY,inputDAO);
            mIntent.putExtras(mBundle);
            startActivityForResult(mIntent,1);
        }else {
            // Without both grants nothing is opened: the permissions are requested through the
            // activity with code 1, and the action has to be triggered again after the user grants
            // them.
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
        }
    }


    /**
     * Stores the project under ProjectsDAO.BUNDLE_KEY so that onCreate can read it back, including
     * when the system recreates the fragment from its arguments.
     */
    public static ProjectDetailsFragment newInstance(ProjectsDAO mDao) {
        ProjectDetailsFragment fragment = new ProjectDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY,mDao);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProject stays null, and onCreateView then fails when it reads the
        // project id.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // bContext is set only here, so any method that uses it before the view is created
            // sees null.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        }catch (Exception e) {

        }

        v_globale = inflater.inflate(R.layout.fragment_project_details, container, false);
        holder = new ViewHolder(v_globale);
        // A positive theme id stored in ProjectConstants is reapplied to the activity theme after
        // inflation. Zero or a negative value leaves the theme untouched.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // Attachments
        Bundle mBundleAttachments = new Bundle();
        // Attachment list request: first page (0) of 5 items, module project and visibility mode
        // 2. The child fragment receives it together with the project.
        AttachmentAllPostInputDAO inputDAO = new AttachmentAllPostInputDAO();
        inputDAO.setEntityId(mProject.getProjectId());
        inputDAO.setModule("project");
        inputDAO.setPageNo(0);
        inputDAO.setVisibleMode(2);
        inputDAO.setPageSize(5);
        mBundleAttachments.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY,inputDAO);
        mBundleAttachments.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        AttachmentFragment mAttachmentFragment = new AttachmentFragment();
        // Each child fragment is handed its bundle, this fragment and the container id from this
        // layout through ProjectsShared.
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mAttachmentFragment, mBundleAttachments, ProjectDetailsFragment.this, R.id.attachment_fragment);
        // Users
        Bundle mBundle = new Bundle();
        // The users list uses the same paging as attachments: page 0, size 5, mode 2.
        UsersAllPostInputDAO postInputDAO = new UsersAllPostInputDAO();
        postInputDAO.setEntityId(mProject.getProjectId());
        postInputDAO.setModule("project");
        postInputDAO.setPageNo(0);
        postInputDAO.setVisibleMode(2);
        postInputDAO.setPageSize(5);
        mBundle.putSerializable(UsersAllPostInputDAO.BUNDLE_KEY,postInputDAO);
        mBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);

        AccessUsersFragment mUserFragment = new AccessUsersFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mUserFragment, mBundle, ProjectDetailsFragment.this, R.id.users_fragment);

        // Tags
        Bundle mBundleTag = new Bundle();
        // Tags use module project-tags instead of project and a page size of 3, with no visibility
        // mode set.
        ProjectTagstInputDAO inputDAO2 = new ProjectTagstInputDAO();
        inputDAO2.setEntityId(mProject.getProjectId());
        inputDAO2.setModule("project-tags");
        inputDAO2.setPageNo(0);
        inputDAO2.setPageSize(3);
        mBundleTag.putSerializable(ProjectTagstInputDAO.BUNDLE_KEY,inputDAO2);
        mBundleTag.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        ProjectTagsFragment mTagsFragment = new ProjectTagsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mTagsFragment, mBundleTag, ProjectDetailsFragment.this, R.id.tags_fragment);

        // History
        Bundle mBundleHistory = new Bundle();

        // History gets only the entity id and the module, with no paging values and no project
        // object in its bundle.
        HistoryAllPostInputDAO postInputDAO1 = new HistoryAllPostInputDAO();
        postInputDAO1.setEntityId(mProject.getProjectId());
        postInputDAO1.setModule("project");
        mBundleHistory.putSerializable(HistoryAllPostInputDAO.BUNDLE_KEY,postInputDAO1);
        CommonHistoryFragment mHistoryFragment = new CommonHistoryFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mHistoryFragment, mBundleHistory, ProjectDetailsFragment.this, R.id.history_fragment);

        // Strategy
        Bundle mBundle2 = new Bundle();
        // Strategy receives nothing but the project itself.
        mBundle2.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);
        ProjectStrategyFragment mStrategyFragment = new ProjectStrategyFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(mStrategyFragment, mBundle2, ProjectDetailsFragment.this, R.id.startegy_fragment);

        // Populate view
        UpdateViewAccordingly();
        // Categories are requested only on wifi; otherwise catRow keeps whatever visibility the
        // layout gives it.
        if (ProjectsShared.getInstance().isWifiConnected(bContext)) {
            GetProjectAssCategoryList();
        }
        return v_globale;
    }

    /**
     * Applies the style to the host activity's theme with force set to true, so its attributes
     * override existing ones, and remembers the id in the static ProjectConstants.ThemeId. Nothing
     * happens when the fragment is not attached or bContext is null.
     */
    public void SetTheme(int ThemeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId = ThemeId;
        }
    }

    /**
     * Paired with StopLoader around each request. StartLoader runs before the call is built, and
     * StopLoader runs on a response, on a failure, and when building or enqueuing throws.
     */
    public void StartLoader() {

    }

    public void StopLoader() {

    }

    // Get Project Details
    public void GetProjectDetails() {
        // Fetches the project again by id for the current user's organization. A Z suffix is
        // appended to the current date string from ProjectsShared before sending.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI mApi = retrofit.create(ProjectAPI.class);
            ProjectsPostDAO postInputDAO = new ProjectsPostDAO();
            postInputDAO.setProjectId(mProject.getProjectId());
            postInputDAO.setOrganizationId(ProjectApplication.getInstance().getProjectUser().getOrganizationId());
            postInputDAO.setModule("project");
            postInputDAO.setCurrentDate(ProjectsShared.getInstance().GetCurrentDateTime() +"Z");
            call_detail = mApi.GetProjectById(postInputDAO);
            // The callback runs later; until it arrives, the screen keeps showing the previous
            // mProject.
            call_detail.enqueue(new Callback<ProjectDetailResultDAO>() {
                @Override
                public void onResponse(Call<ProjectDetailResultDAO> call, Response<ProjectDetailResultDAO> response) {

                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response!=null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response.body() != null && response.body().getResult() != null) {
                            if (response != null && response.body() != null && response.body().getResult() != null) {

                                List<String> mTagsList = new ArrayList<String>();
                                if (response.body().getResult() != null && response.body().getResult() != null && response.body().getResult().getTags() != null && response.body().getResult().getTags().size() > 0) {
                                    for (String mTag : response.body().getResult().getTags()) {
                                        // Each tag is shortened by toSubStrTag with a limit of 20,
                                        // and the shortened list replaces the result's tags. A
                                        // null or empty tag list is left as it came.
                                        mTagsList.add(ProjectsShared.getInstance().toSubStrTag(mTag,20));
                                    }

                                    if (mTagsList.size() > 0) {
                                        response.body().getResult().setTags(mTagsList);
                                    }
                                }
                            }

                            // Only a body with a non-null result replaces mProject. An
                            // unsuccessful response, a null body or a null result leaves the old
                            // project on screen.
                            mProject = response.body().getResult();
                            UpdateViewAccordingly();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProjectDetailResultDAO> call, Throwable t) {
                    // A network failure only stops the loader; no error is shown and mProject is
                    // unchanged.
                    StopLoader();
                }
            });
        }catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Redraws every row this fragment owns from mProject, and does nothing while mProject is null.
     * Money values are shown as the CURRENCY prefix followed by the text from getMKValue.
     */
    private void UpdateViewAccordingly() {
        if (mProject != null) {
            holder.revenue.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getRevenue()));
            holder.plannedRevenue.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getPlannedRevenue()));
            holder.actualRevenue.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getActualRevenue()));

            holder.cost.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getCost()));
            holder.plannedCost.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getPlannedCost()));
            holder.actualCost.setText(ProjectConstants.CURRENCY + ProjectsShared.getInstance().getMKValue(mProject.getActualCost()));

            // Project Stages
            String stages = "";
            List<CreateNewProjectStagesPostDAO> projectStages = null;
            // Only a non-empty stage list is joined. Otherwise stages stays empty and the row text
            // is cleared.
            if (mProject != null && mProject.getProjectStages() != null && mProject.getProjectStages().size() > 0) {
                projectStages = mProject.getProjectStages();
            }
            if (projectStages != null && projectStages.size() > 0) {

                class ProjectStagesComparator implements Comparator<CreateNewProjectStagesPostDAO>
                {
                    public int compare(CreateNewProjectStagesPostDAO left, CreateNewProjectStagesPostDAO right) {
                        if (left.getSortIndex() > right.getSortIndex()) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }
                }
                Collections.sort(projectStages, new ProjectStagesComparator());

                for (CreateNewProjectStagesPostDAO mStage : projectStages) {
                    // The separator depends on whether stages is still empty, not on the loop
                    // position, so a leading Default stage leaves no stray comma. Example: A
                    // active, Default, B inactive gives A in the dark colour, then a comma and
                    // space, then B in grey.
                    if (stages.length() == 0) {
                        // Stages named exactly Default are never listed.
                        if (!mStage.getStageName().equals("Default")) {
                            if (mStage.isActive()) {
                                stages = "<font color='#2b3443'>"+ mStage.getStageName() +"</font>";
                            }else {
                                stages = "<font color='#aaadb8'>" + mStage.getStageName() + "</font>";
                            }
                        }
                    }else {
                        if (!mStage.getStageName().equals("Default")) {
                            if (mStage.isActive()) {
                                stages = stages + ", " + "<font color='#2b3443'>" + mStage.getStageName() + "</font>";
                            }else{
                                stages = stages + ", <font color='#aaadb8'>" + mStage.getStageName() + "</font>";
                            }
                        }
                    }
                }
            }
            // Html.fromHtml turns the font colour markup into coloured text: dark for active
            // entries and grey for inactive ones.
            holder.projectStages.setText(Html.fromHtml(stages));
            // The stage row's visibility follows isStagesEnabled alone, even when its text is
            // empty.
            if (mProject.isStagesEnabled()) {
                holder.stage_row.setVisibility(View.VISIBLE);
            }else {
                holder.stage_row.setVisibility(View.GONE);
            }

            // Project platforms
            String platforms = "";
            List<CreateNewProjectPlatformPostDAO> platformslst = null;
            if (mProject != null && mProject.getProjectPlatforms() != null && mProject.getProjectPlatforms().size() > 0) {
                platformslst = mProject.getProjectPlatforms();
            }
            if (platformslst != null && platformslst.size() > 0) {
                class ProjectPlatformsComparator implements Comparator<CreateNewProjectPlatformPostDAO>
                {
                    public int compare(CreateNewProjectPlatformPostDAO left, CreateNewProjectPlatformPostDAO right) {
                        if (left.getSortIndex() > right.getSortIndex()) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }
                }
                Collections.sort(platformslst, new ProjectPlatformsComparator());

                for (CreateNewProjectPlatformPostDAO mPlatform : platformslst) {
                    // Platforms follow the same rules as stages: Default is skipped, active
                    // entries are dark, inactive ones grey, and entries are joined with a comma
                    // and space.
                    if (platforms.length() == 0) {
                        if (!mPlatform.getPlatformName().equals("Default")) {
                            if (mPlatform.isActive()) {
                                platforms = "<font color='#2b3443'>" + mPlatform.getPlatformName() + "</font>";
                            }else {
                                platforms = "<font color='#aaadb8'>" + mPlatform.getPlatformName() + "</font>";
                            }
                        }
                    }else {
                        if (!mPlatform.getPlatformName().equals("Default")) {
                            if (mPlatform.isActive()) {
                                platforms = platforms + ", " + "<font color='#2b3443'>" + mPlatform.getPlatformName() + "</font>";
                            }else {
                                platforms = platforms + ", <font color='#aaadb8'>" + mPlatform.getPlatformName() + "</font>";
                            }
                        }
                    }
                }
            }
            holder.projectPlatforms.setText(Html.fromHtml(platforms));
            if (mProject.isPlatformsEnabled()) {
                holder.platform_row.setVisibility(View.VISIBLE);
            }else {
                holder.platform_row.setVisibility(View.GONE);
            }

            // The info card shows only when both stages and platforms are enabled. With just one
            // enabled, the card is gone even though that row's own visibility is VISIBLE.
            if (mProject.isStagesEnabled() && mProject.isPlatformsEnabled()) {
                holder.info_card.setVisibility(View.VISIBLE);
            }else {
                holder.info_card.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Chooses the seek bar drawable by band: 0 to 50, 51 to 70 and 71 to 100. Example: 65 selects
     * a_progress_51_70. Values below 0 or above 100 keep the current drawable but still set the
     * text and the progress.
     */
    private void ProgressColor(int percent, TextView tv, SeekBar seek) {
        // 0 - 50
        if (percent >= 0 && percent <= 50) {
            seek.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        }else if (percent >= 51 && percent <= 70) {
            // 51 - 70
            seek.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        }else if (percent >= 71 && percent <= 100) {
            // 71 - 100
            seek.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        // The label is the number followed by a space and a percent sign, for example 65 %, always
        // in the same dark colour.
        tv.setText(percent + " %");
        tv.setTextColor(Color.parseColor("#2b3443"));
        seek.setProgress(percent);
    }


    /**
     * EventBus calls this for each posted EventMessage while the fragment is registered. The
     * reload flag only triggers a read of the current project user.
     */
    @Subscribe
    public void onEvent(EventMessage msg) {

        if (msg.isReloadProjectattachmenntList()) {
            ProjectApplication.getInstance().getProjectUser();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times while the fragment lives. The guard avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps events arriving while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up every view once from the root layout and wires the collapsible section headers.
     */
    class ViewHolder {
        LinearLayout catRow;
        LinearLayout platform_row;
        LinearLayout stage_row;
        TextView category;
        TextView projectStages;
        TextView projectPlatforms;

        CardView info_card;
        TextView info_heading;
        LinearLayout info_heading_row;
        ImageButton info_heading_img;
        LinearLayout info_row;
        TextView revenue;
        TextView plannedRevenue;
        TextView actualRevenue;
        TextView cost;
        TextView plannedCost;
        TextView actualCost;

        TextView cost_heading;
        ImageButton finace_heading_img;
        LinearLayout finace_heading_row;
        LinearLayout cost_row;

        public ViewHolder(View v) {
            // getActivity() is dereferenced here, so the fragment must be attached; this runs
            // during onCreateView.
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            catRow = v.findViewById(R.id.catRow);
            platform_row = v.findViewById(R.id.platform_row);
            stage_row = v.findViewById(R.id.stage_row);
            info_card = v.findViewById(R.id.info_card);
            info_heading = v.findViewById(R.id.info_heading);
            cost_heading = v.findViewById(R.id.cost_heading);
            finace_heading_img = v.findViewById(R.id.finace_heading_img);
            finace_heading_row = v.findViewById(R.id.finace_heading_row);
            cost_row = v.findViewById(R.id.cost_row);
            // The cost section starts expanded, and its tag shown records that state.
            cost_row.setVisibility(View.VISIBLE);
            cost_row.setTag("shown");
            finace_heading_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            cost = v.findViewById(R.id.cost);
            plannedCost = v.findViewById(R.id.plannedCost);
            actualCost = v.findViewById(R.id.actualCost);
            revenue = v.findViewById(R.id.revenue);
            plannedRevenue = v.findViewById(R.id.plannedRevenue);
            actualRevenue = v.findViewById(R.id.actualRevenue);
            info_heading_img = v.findViewById(R.id.info_heading_img);
            info_heading_row = v.findViewById(R.id.info_heading_row);
            info_row = v.findViewById(R.id.info_row);
            // The info section also starts as shown. The tag is the only record of whether it is
            // expanded, and the click handler reads it.
            info_row.setVisibility(View.VISIBLE);
            info_row.setTag("shown");
            info_heading_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on the tag. A hidden row is expanded, the heading turns black and
                    // the arrow turns to 180. A shown row is collapsed, the heading turns grey and
                    // the arrow returns to 0. Any other tag value does nothing.
                    String tag = (String)info_row.getTag();
                    if (tag.equals("hidden")) {
                        ProjectsShared.getInstance().expand(info_row, bContext);
                        info_row.setTag("shown");
                        info_heading.setTextColor(bContext.getResources().getColor(R.color.black));
                        info_heading_img.setRotation(180);
                    } else if (tag.equals("shown")) {
                        ProjectsShared.getInstance().collapse(info_row, bContext);
                        info_row.setTag("hidden");
                        info_heading_img.setRotation(0);
                        info_heading.setTextColor(bContext.getResources().getColor(R.color.gray));
                    }
                }
            });
            category = v.findViewById(R.id.category);
            projectStages = (TextView)v.findViewById(R.id.projectStages);
            projectPlatforms = v.findViewById(R.id.projectPlatforms);
        }
    }

    // Get categories associated to the project
    public void GetProjectAssCategoryList() {
        // Asks for all types associated with this project under module project and shows their
        // texts in the category row.
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI mApi = retrofit.create(ProjectAPI.class);
            ProjectsAssCategoryPostDAO postDAO = new ProjectsAssCategoryPostDAO();
            postDAO.setEntityId(mProject.getProjectId());
            postDAO.setModule("project");


            Call<ResponseProjectsAssCategoriesPostDAO> mCallList = mApi.GetAllTypesAssociatedToEntity(postDAO);
            mCallList.enqueue(new Callback<ResponseProjectsAssCategoriesPostDAO>() {
                @Override
                public void onResponse(Call<ResponseProjectsAssCategoriesPostDAO> call, Response<ResponseProjectsAssCategoriesPostDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response!=null && response.body() != null) {
                           ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response !=null && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
                            String categories = "";
                            // Type texts are joined with a bare comma and no space. Example: Web
                            // and Mobile give Web,Mobile.
                            for (ProjectsAssCategoriesDAO mDao : response.body().getResult()) {
                            if (categories.length() == 0) {
                                categories = mDao.getTypeText();
                            }else {
                                categories = categories + "," + mDao.getTypeText();
                            }
                            }

                            // If every text is empty, the joined string stays empty and the row is
                            // hidden. An empty or missing result list skips this block and leaves
                            // the row as it was.
                            if (categories.length() > 0) {
                                holder.category.setText(categories);
                                holder.catRow.setVisibility(View.VISIBLE);
                                holder.category.setText(categories);
                            }else {
                                holder.catRow.setVisibility(View.GONE);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseProjectsAssCategoriesPostDAO> call, Throwable t) {
                    // A failure only stops the loader and leaves the category row untouched.
                    StopLoader();
                }
            });
        }catch (Exception e) {
            StopLoader();
        }

    }


    // Reload Data
    public void UpdatedProject(ProjectsDAO mProject) {
        // Swaps in a project supplied from outside and redraws; null is ignored. Child fragments
        // and the category row keep what they were given at creation.
        if (mProject != null) {
            this.mProject = mProject;
            UpdateViewAccordingly();
        }
    }
}
