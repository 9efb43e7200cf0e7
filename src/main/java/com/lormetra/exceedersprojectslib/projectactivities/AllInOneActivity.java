/*
 * Routes one shared screen to a project sub-view chosen from the launching intent's extras.
 * onCreate sets up the status bar and theme, inflates a toolbar layout, and reads eleven
 * serializable inputs, each under its own BUNDLE_KEY. Each input that is present makes a matching
 * fragment go, with the whole bundle, to ProjectsShared for R.id.request_fragment, and also sets
 * the toolbar title. The users-list fragment is kept in a field so that a result for request code
 * 10 can pass a removed shared user back to it.
 */
package com.lormetra.exceedersprojectslib.projectactivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.acceptance.AcceptacneCriteriaFragment;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.AccessUsersFragment;
import com.lormetra.exceedersprojectslib.projectfragments.accessusers.ProjectUserDetailFragment;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.AttachmentFragment;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.ProjectAttachmentDetailFragment;
import com.lormetra.exceedersprojectslib.projectfragments.comments.CommentsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSettingDetailFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.SignatureFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.requirements.ProjectTagsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.AllSprintDeliverablesFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.sprints.sprintsui.SprintMainFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AcceptancePostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectSettingDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectTagstInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectAccessUserDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.ProjectDeleteSharedUserPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.users.UsersAllPostInputDAO;

public class AllInOneActivity extends AppCompatActivity {

    AllSprintDeliverablesFragment deliverablesFragment;
    ViewHolder holder;

    /**
     * Looks up the toolbar views with findViewById, so it must be built after setContentView. It
     * also shows the back button and stores the activity in the outer context field.
     */
    private class ViewHolder {

        Toolbar toolbar;
        TextView tvToolbarTitle;
        ImageButton ibToolbarBack;

        ViewHolder(Activity activity) {

            context = activity;
            toolbar = findViewById(R.id.toolbar);
            tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
            ibToolbarBack = findViewById(R.id.ibToolbarBack);

            ibToolbarBack.setVisibility(View.VISIBLE);
            ibToolbarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar back button closes the activity directly, without going through
                    // onBackPressed.
                    finish();
                }
            });


        }

    }

    Activity context;
    CommentsFragment commentsFragment;
    AttachmentFragment attachmentFragment;
    /**
     * Kept after onCreate because onActivityResult forwards removed shared users to it. It stays
     * null unless the users-list input was in the extras.
     */
    AccessUsersFragment accessUsersFragment;
    ProjectUserDetailFragment userDetailFragment;
    ProjectAttachmentDetailFragment attachmentDetailFragment;
    AcceptacneCriteriaFragment acceptacneCriteriaFragment;
    ProjectTagsFragment tagsFragment;
    SignatureFragment signatureFragment;
    ProjectSettingDetailFragment settingDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        changeStatusBarColor(true);

        // Here the theme is applied before super.onCreate, and only when ThemeId is positive.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);
        // Must come after setContentView, because the holder's findViewById calls need the
        // inflated toolbar.
        holder = new ViewHolder(this);


        Bundle bundle = getIntent().getExtras();

        // With no extras, nothing is added and the toolbar title keeps the layout's value.
        if (bundle != null) {

            // Each lookup returns null when its key is absent. A value of a different type stored
            // under the same key would make the cast throw ClassCastException.
            AttachmentAllPostInputDAO allPostInputDAO = (AttachmentAllPostInputDAO) bundle.getSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY);
            CommentsPostInputDAO postInputDAO = (CommentsPostInputDAO) bundle.getSerializable(CommentsPostInputDAO.BUNDLE_KEY);
            UsersAllPostInputDAO userPostDao = (UsersAllPostInputDAO) bundle.getSerializable(UsersAllPostInputDAO.BUNDLE_KEY);
            AcceptancePostInputDAO acceptancePostInputDAO = (AcceptancePostInputDAO) bundle.getSerializable(AcceptancePostInputDAO.BUNDLE_KEY);

            ProjectAccessUserDAO projectAccessUserDAO = (ProjectAccessUserDAO) bundle.getSerializable(ProjectAccessUserDAO.BUNDLE_KEY);
            ProjectAttachmentsDAO attachmentsDAO = (ProjectAttachmentsDAO) bundle.getSerializable(ProjectAttachmentsDAO.BUNDLE_KEY);
            ProjectTagstInputDAO tagstInputDAO = (ProjectTagstInputDAO) bundle.getSerializable(ProjectTagstInputDAO.BUNDLE_KEY);
            ProjectsDAO mProject = (ProjectsDAO) bundle.getSerializable(ProjectsDAO.BUNDLE_KEY);
            ProjectsSprintDAO sprintDAO = (ProjectsSprintDAO) bundle.getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
            ProjectSettingDAO settingDAO = (ProjectSettingDAO) bundle.getSerializable(ProjectSettingDAO.BUNDLE_KEY);
            SignaturesInputDAO signaturesInputDAO = (SignaturesInputDAO) bundle.getSerializable(SignaturesInputDAO.BUNDLE_KEY);

            // The checks below are independent, so one bundle can match several. Each match adds
            // its fragment in this order, and the title ends up as the one set by the last
            // matching check.
            if (signaturesInputDAO != null) {
                signatureFragment = new SignatureFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(signatureFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Signatures");
            }

            if (settingDAO != null) {
                settingDetailFragment = new ProjectSettingDetailFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(settingDetailFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Project Settings");
            }

            if (postInputDAO != null) {
                commentsFragment = new CommentsFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(commentsFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Comments");
            }
            if (allPostInputDAO != null) {
                attachmentFragment = new AttachmentFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(attachmentFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Attachments");
            }

            if (userPostDao != null) {
                accessUsersFragment = new AccessUsersFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(accessUsersFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Users");
            }

            // Reached for a single shared user. Its presence also blocks the plans branch below
            // even when a project is present.
            if (projectAccessUserDAO != null) {

                userDetailFragment = new ProjectUserDetailFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(userDetailFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("User Details");
            }


            if (attachmentsDAO != null) {

                attachmentDetailFragment = new ProjectAttachmentDetailFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(attachmentDetailFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Attachment Details");
            }

            if (acceptancePostInputDAO != null) {
                acceptacneCriteriaFragment = new AcceptacneCriteriaFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(acceptacneCriteriaFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Acceptance Criteria");
            }

            if (tagstInputDAO != null) {
                tagsFragment = new ProjectTagsFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(tagsFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Tags");
            }

            // Plans are shown for a project only when no sprint, access-user or users-list input
            // is present. A project plus UsersAllPostInputDAO adds only the users fragment, titled
            // Users. A project plus ProjectsSprintDAO adds only the deliverables fragment, titled
            // Deliverables. A project alone gives Plans.
            if (mProject != null && sprintDAO == null && projectAccessUserDAO == null && userPostDao == null) {


                SprintMainFragment mSprintFragment = new SprintMainFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(mSprintFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Plans");
            }

            // This is checked last, so when a sprint is present its Deliverables title replaces
            // any title set earlier.
            if (sprintDAO != null) {
                deliverablesFragment = new AllSprintDeliverablesFragment();
                ProjectsShared.getInstance().AddFragmentWithBundle(deliverablesFragment, bundle, this, R.id.request_fragment);
                holder.tvToolbarTitle.setText("Deliverables");
            }


        }

    }


    public void SetTheme(int themeId) {
        // Passing true lets the style's attributes replace values the activity theme already
        // holds.
        getTheme().applyStyle(themeId, true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Has an effect only on API 21 and above. With enable set, content is drawn behind the status
     * bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colour, which is
     * set to transparent.
     */
    protected void changeStatusBarColor(boolean enable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            if (enable) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only request code 10 is handled. The result code is not checked, so any returned intent
        // that carries the parcelable leads to a removal.
        if(requestCode ==10){
            if(data!=null){

                Bundle bundle = data.getExtras();
                if(bundle!=null){

                    // A shared user was removed; forward it to the users list
                    ProjectDeleteSharedUserPostDAO userPostDAO = bundle.getParcelable(ProjectDeleteSharedUserPostDAO.BUNDLE_KEY);
                    if(userPostDAO !=null){


                        // Null when this screen was not opened for the users list, in which case
                        // the removal is dropped.
                        if(accessUsersFragment!=null){

                            accessUsersFragment.DeleteSharedUser(userPostDAO);
                        }
                    }

                }

            }

        }
        // Called for every request code, including 10, so the default result dispatch still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
