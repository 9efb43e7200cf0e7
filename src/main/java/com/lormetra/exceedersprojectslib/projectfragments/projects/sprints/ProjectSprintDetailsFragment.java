/*
 * Shows one sprint's details and lets permitted users add or edit its description. newInstance
 * stores the project and sprint as arguments, and onCreate reads them back. onCreateView then
 * caches the views, embeds the attachment, signature and comment sub-fragments, draws the sprint,
 * and wires the description controls. Description edits reach the server through
 * UpdateProjectDescriptionValueFromInnerScreen, either directly from the inline form or through
 * mHandler from the edit dialog. After a successful call the same UpdateViewAccordingly pass
 * redraws the view, so all display rules live in that one method.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.sprints;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lormetra.exceedersprojectslib.ProjectApplication;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.AttachmentFragment;
import com.lormetra.exceedersprojectslib.projectfragments.comments.CommentsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectUpdateDescriptionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.SignatureFragment;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectAttachmentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.ProjectsSprintDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sprints.SprintDescPostDAO;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectSprintDetailsFragment extends Fragment implements ProjectAttachmentsAdapter.ActionAttachment {

    /**
     * Main-thread handler given to the description dialog; handleMessage works out what to do from
     * the runtime type of msg.obj.
     */
    Handler mHandler;
    /**
     * Host activity captured in onCreateView; ProgressColor, SetTheme and the network calls use it
     * as their Context.
     */
    Activity bContext;
    ProjectsDAO mProject;
    View v_globale = null;
    ViewHolder holder;
    Retrofit retrofit = null;
    /**
     * Sprint being shown; onCreateView dereferences it without a null check, so newInstance must
     * be given a non-null sprint.
     */
    ProjectsSprintDAO mSprint;
    /**
     * Keyboard service, filled by the ViewHolder constructor; every click listener below hides the
     * keyboard through it.
     */
    InputMethodManager imm = null;
    Call<ResponseRequirementDetailResultDAO> call_detail = null;

    /**
     * Both storage permissions must be granted before AttachmentAction opens the attachments
     * screen.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Adapter callback for an attachment row; it passes that row's key, id and name on with the
     * requested action.
     */
    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO model, String action) {
        AttachmentAction(action, model.getFileUniqueKey(), model.getFileId(), model.getFileName());
    }

    /**
     * Opens the attachments activity for this sprint when both storage permissions are held;
     * otherwise it asks for them instead.
     */
    private void AttachmentAction(String action, String fileUniqueKey, int fileId, String fileName) {
        int permission_a = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission_b = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activity opens only when both checks return PERMISSION_GRANTED; if either is
        // missing, the else branch runs.
        if (permission_a == PackageManager.PERMISSION_GRANTED && permission_b == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(bContext, AttachementsActivity.class);
            Bundle b = new Bundle();

            // The entity id is the sprint id and the module is "sprints", so the attachments
            // screen works on this sprint's files.
            AttachmentEntityInputDAO mModel = new AttachmentEntityInputDAO();
            mModel.setEntityId(mSprint.getSprintId());
            mModel.setModule("sprints");
            mModel.setAction(action);
            mModel.setVisibilityMode(1);

            // ADD OTHER INFO OR FILE UNIQUE KEY
            mModel.setFileUniqueKey(fileUniqueKey);
            mModel.setFileId(fileId);
            mModel.setFileName(fileName);

            b.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, mModel);
            i.putExtras(b);
            // Request code 1 identifies this launch; onActivityResult below just hands the result
            // to the superclass.
            startActivityForResult(i, 1);
        } else {
            // Requests both permissions together with code 1 and returns without opening the
            // screen.
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
        }
    }

    /**
     * Applies the style only while the fragment is attached, because it goes through
     * getActivity().
     */
    public void SetTheme(int themeId) {
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            // Stored in a static field so that later instances re-apply it in onCreateView
            // whenever it is above 0.
            ProjectConstants.ThemeId = themeId;
        }
    }

    public void StartLoader() {
    }

    public void StopLoader() {
    }

    public ProjectSprintDetailsFragment() {
    }

    /**
     * Both models travel as Serializable arguments so that onCreate can rebuild mProject and
     * mSprint from the Bundle.
     */
    public static ProjectSprintDetailsFragment newInstance(ProjectsDAO projectA, ProjectsSprintDAO sprint) {
        ProjectSprintDetailsFragment fragment = new ProjectSprintDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, projectA);
        args.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, sprint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mProject and mSprint stay null and the unguarded mSprint calls in
        // onCreateView would throw.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mSprint = (ProjectsSprintDAO) getArguments().getSerializable(ProjectsSprintDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // bContext must be set before SetTheme and UpdateViewAccordingly run, since both reach
            // resources through it.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception e) {
        }
        v_globale = inflater.inflate(R.layout.fragment_project_sprint_details, container, false);
        // The ViewHolder also fills imm, so it must be built before any listener that hides the
        // keyboard can fire.
        holder = new ViewHolder(v_globale);
        // A theme id of 0 or below means no theme was stored, so the activity theme is left
        // unchanged.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }

        // ATTACHMENTS
        AttachmentAllPostInputDAO postDAO = new AttachmentAllPostInputDAO();
        // The attachment list starts at page 0 with page size 5 and visibility mode 1, matching
        // the mode AttachmentAction sends.
        postDAO.setEntityId(mSprint.getSprintId());
        postDAO.setModule("sprints");
        postDAO.setPageNo(0);
        postDAO.setVisibleMode(1);
        postDAO.setPageSize(5);
        Bundle b = new Bundle();
        b.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, postDAO);
        b.putSerializable(ProjectsSprintDAO.BUNDLE_KEY, mSprint);
        AttachmentFragment attachmentFragment = new AttachmentFragment();
        // Each sub-fragment gets its own bundle and is placed into its container view by the
        // shared helper.
        ProjectsShared.getInstance().AddSubFragmentWithBundle(attachmentFragment, b, this, R.id.attachment_fragment);

        // The signature list is paged the same way, and it receives the project so it has project
        // context.
        SignaturesInputDAO mSign = new SignaturesInputDAO();
        mSign.setEntityId(mSprint.getSprintId());
        mSign.setModule("sprints");
        mSign.setPageNo(0);
        mSign.setPageSize(5);
        Bundle SigB = new Bundle();
        SigB.putSerializable(SignaturesInputDAO.BUNDLE_KEY, mSign);
        SigB.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        // Kept in the sigFragment field, unlike the other two sub-fragments, which are only held
        // in locals.
        sigFragment = new SignatureFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(sigFragment, SigB, this, R.id.signature_fragment);

        // Comments are loaded for the same sprint id and module, page 0 and size 5.
        CommentsPostInputDAO mCommentR = new CommentsPostInputDAO();
        mCommentR.setEntityId(mSprint.getSprintId());
        mCommentR.setModule("sprints");
        mCommentR.setPageNo(0);
        mCommentR.setPageSize(5);
        Bundle mComBundle = new Bundle();
        mComBundle.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, mCommentR);
        CommentsFragment commentsFragment = new CommentsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(commentsFragment, mComBundle, this, R.id.comments_fragment);

        // UPDATE VIEW ACCORDINGLY

        UpdateViewAccordingly();

        // Created on the main looper so that dialog results touch views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Each try casts msg.obj to one type; a ClassCastException is swallowed so that
                // the next branch can try its own type.
                try {
                    ProjectSignPostDAO eventMessage = (ProjectSignPostDAO) msg.obj;
                } catch (Exception e) {
                }

                try {
                    ProjectDeletePostDAO eventMessage = (ProjectDeletePostDAO) msg.obj;
                } catch (Exception e) {
                }

                try {
                    ProjectCloseStateChangePostDAO eventMessage = (ProjectCloseStateChangePostDAO) msg.obj;
                    if (eventMessage != null) {
                        eventMessage.isClosed();
                    }
                } catch (Exception e) {
                }

                try {
                    // A null obj fails while unboxing, and a non-Boolean fails the cast; both are
                    // caught, so only Boolean true triggers a reload.
                    Boolean reload = (Boolean) msg.obj;
                    if (reload) {
                        EventMessage a_event = new EventMessage();
                        a_event.setReloadProjectList(true);
                        EventBus.getDefault().post(a_event);
                        // Posts a project-list reload on the default EventBus, then fetches the
                        // requirement details for this sprint again.
                        GetProjectRequirementDetails();
                    }
                } catch (Exception e) {
                }

                try {
                    String value = (String) msg.obj;
                    // A non-empty String is saved as the new description; an empty string is
                    // ignored here.
                    if (value.length() > 0) {
                        UpdateProjectDescriptionValueFromInnerScreen(value);
                    }
                } catch (Exception e) {
                }
            }
        };

        // Tapping the empty placeholder swaps it for the inline input card and hides the read-only
        // card.
        holder.empty_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                holder.add_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.empty_description.setVisibility(View.GONE);
            }
        });

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Blank input shows the error on the text layout and sends nothing; any other text
                // clears the error and is saved.
                if (holder.description_input.getText().toString().length() == 0) {
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setError("Please Provide Description");
                } else {
                    holder.projectDescError.setErrorEnabled(false);
                    UpdateProjectDescriptionValueFromInnerScreen(holder.description_input.getText().toString());
                }
            }
        });

        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Cancel throws away inline edits by redrawing from mSprint, which also refills
                // the input with the stored description.
                UpdateViewAccordingly();
            }
        });

        // PERMISSIONS

        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "sprint_desc_add")) {
            // Without the "sprint_desc_add" right, both the add and edit icons are hidden and
            // never get listeners.
            holder.add_description_action.setVisibility(View.GONE);
            holder.edit_description.setVisibility(View.GONE);
        } else {
            holder.add_description_action.setVisibility(View.VISIBLE);
            holder.edit_description.setVisibility(View.VISIBLE);
            holder.add_description_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // The click handlers check a second right, "add_desc", each time; the input
                    // card opens only when that right is also held.
                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                    } else {
                        holder.add_description.setVisibility(View.VISIBLE);
                        holder.available_description.setVisibility(View.GONE);
                        holder.empty_description.setVisibility(View.GONE);
                    }
                }
            });

            // The edit icon and the description card both open the same non-cancelable dialog,
            // seeded with the current description.
            holder.edit_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                    } else {
                        ProjectUpdateDescriptionFragmentDialog updateDescriptionFragmentDialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mSprint.getDescription());
                        updateDescriptionFragmentDialog.show(getChildFragmentManager(), "");
                        updateDescriptionFragmentDialog.setCancelable(false);
                        // Passing mHandler lets the dialog send its result back; a non-empty
                        // String reaching the handler is saved through
                        // UpdateProjectDescriptionValueFromInnerScreen.
                        updateDescriptionFragmentDialog.SetHandler(mHandler, null);
                    }
                }
            });

            holder.available_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                    } else {
                        ProjectUpdateDescriptionFragmentDialog updateDescriptionFragmentDialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mSprint.getDescription());
                        updateDescriptionFragmentDialog.show(getChildFragmentManager(), "");
                        updateDescriptionFragmentDialog.setCancelable(false);
                        updateDescriptionFragmentDialog.SetHandler(mHandler, null);
                    }
                }
            });
        }

        return v_globale;
    }

    /**
     * Fetches this sprint's requirement details; on a successful response with a non-null result
     * it redraws the view from mSprint.
     */
    public void GetProjectRequirementDetails() {
        StartLoader();
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI service = retrofit.create(ProjectAPI.class);
            // The call is kept in call_detail, and its id argument is the sprint id.
            call_detail = service.GetRequirement(mSprint.getSprintId());
            call_detail.enqueue(new Callback<ResponseRequirementDetailResultDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementDetailResultDAO> call, Response<ResponseRequirementDetailResultDAO> response) {
                    StopLoader();
                    // Failed HTTP status codes and network failures only stop the loader; the view
                    // keeps what it already shows.
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        if (response != null && response.body() != null) {
                            if (response.body().getResult() != null) {
                                UpdateViewAccordingly();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseRequirementDetailResultDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }

    /**
     * Redraws every row from mSprint and does nothing if it is null; it is safe to call again
     * after edits or reloads.
     */
    private void UpdateViewAccordingly() {
        if (mSprint != null) {
            // The creator row is shown only for a non-empty name; otherwise its visibility stays
            // as the layout set it.
            if (mSprint.getCreatedByName() != null && mSprint.getCreatedByName().length() > 0) {
                holder.created_by_row.setVisibility(View.VISIBLE);
                holder.created_by.setText("" + mSprint.getCreatedByName());
            }

            holder.created_on.setText(ProjectsShared.getInstance().getDisplayDateTime(mSprint.getCreatedOnDate(), false));
            // Rendered as completed over total; for example, 3 completed of 8 shows "3/8".
            holder.currentSprintDeliverableCompleted.setText(mSprint.getDeliverableCompleted() + "/" + mSprint.getDeliverableCount());

            if (mSprint.getClosedByName() != null && mSprint.getClosedByName().length() > 0) {
                holder.closed_by.setText(mSprint.getClosedByName());
            }

            if (mSprint.getOwnerName() != null && mSprint.getOwnerName().length() > 0) {
                holder.owner_name.setText(mSprint.getOwnerName());
            }

            // Keeps the inline input in step with the stored description, using an empty string
            // when it is null, so cancel and redraw reset it.
            if (mSprint.getDescription() != null) {
                holder.description_input.setText(mSprint.getDescription());
            } else {
                holder.description_input.setText("");
            }

            // A non-empty description shows the read-only card; a null or empty one shows only the
            // placeholder card and hides the input.
            if (mSprint.getDescription() != null && mSprint.getDescription().length() > 0) {
                holder.empty_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
                holder.available_description.setVisibility(View.VISIBLE);
                // Descriptions over 100 characters start as the shortened toSubStr form, tagged
                // "col"; shorter ones are shown whole.
                if (mSprint.getDescription().length() > 100) {
                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mSprint.getDescription(), 100));
                    holder.projectDescription.setTag("col");
                    holder.projectDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag records the current state: a tap on "col" shows the full
                            // text and sets "exp", and a tap on "exp" shortens it again.
                            String tag = (String) holder.projectDescription.getTag();
                            if (tag != null) {
                                if (tag.equals("col")) {
                                    holder.projectDescription.setTag("exp");
                                    holder.projectDescription.setText(mSprint.getDescription());
                                } else if (tag.equals("exp")) {
                                    holder.projectDescription.setTag("col");
                                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mSprint.getDescription(), 100));
                                }
                            }
                        }
                    });
                } else {
                    holder.projectDescription.setText(mSprint.getDescription());
                }
            } else {
                holder.empty_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
            }

            // Any non-empty signer list counts as signed, whatever the number of signers.
            if (mSprint.getSignedByUsers() != null && mSprint.getSignedByUsers().size() > 0) {
                holder.signed_by.setText("Signed");
            } else {
                holder.signed_by.setText("Not Signed");
            }

            // Progress Bar Actual vs Planned
            holder.costRatioValue_bar_action.setProgress((int) mSprint.getPlannedContribution());
            // The _action bars get the value truncated to int, while ProgressColor sets the paired
            // label, band drawable and progress.
            ProgressColor(mSprint.getActualContribution(), holder.actual_value, holder.costRatioValue_bar);
            holder.plannedProgress_bar_action.setProgress((int) mSprint.getActualContribution());
            ProgressColor(mSprint.getPlannedContribution(), holder.plannedProgress, holder.plannedProgress_bar);
            holder.completedProgress_bar.setProgress(mSprint.getCustomerSatisfaction());
            ProgressColor(mSprint.getCustomerSatisfaction(), holder.completedProgress, holder.completedProgress_bar);

            // HIDE THE NOT REQUIRED ONE FIELDS

            switch (mSprint.getSprintStatus()) {
                // Only the three listed statuses change row visibility; a null status would throw,
                // because a String switch dereferences it.
                case "Current":
                    holder.planned_row.setVisibility(View.VISIBLE);
                    holder.actual_row.setVisibility(View.GONE);
                    break;
                case "Upcoming":
                    holder.planned_row.setVisibility(View.VISIBLE);
                    holder.actual_row.setVisibility(View.GONE);
                    break;
                case "Closed":
                    holder.planned_row.setVisibility(View.GONE);
                    holder.actual_row.setVisibility(View.VISIBLE);
                    holder.satification_row.setVisibility(View.VISIBLE);
                    holder.closed_by.setVisibility(View.VISIBLE);
                    break;
            }

            // Release sprints hide the owner, planned, actual, satisfaction and closed rows.
            if (mSprint.isRelease()) {
                holder.owner_row.setVisibility(View.GONE);
                holder.planned_row.setVisibility(View.GONE);
                holder.actual_row.setVisibility(View.GONE);
                holder.satification_row.setVisibility(View.GONE);
                holder.closed_row.setVisibility(View.GONE);
            }

            // This block runs last, so it decides the final visibility of the planned and actual
            // rows in every case.
            if (mSprint.isClosed()) {
                if (mSprint.getClosedStatusText() != null) {
                    // The status text is lower-cased before comparing, so any capitalisation of
                    // "canceled" resets the planned figures to 0.
                    if (mSprint.getClosedStatusText().toLowerCase().equals("canceled")) {
                        holder.plannedProgress_bar_action.setProgress(0);
                        ProgressColor(0, holder.plannedProgress, holder.plannedProgress_bar);
                    }
                }

                // A closed sprint shows the actual row only if it had at least one deliverable; a
                // count of 0 hides it.
                if (mSprint.getDeliverableCount() > 0) {
                    holder.actual_row.setVisibility(View.VISIBLE);
                } else {
                    holder.actual_row.setVisibility(View.GONE);
                }
                holder.planned_row.setVisibility(View.GONE);
            } else {
                holder.actual_row.setVisibility(View.GONE);
                holder.planned_row.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks the bar drawable from the progress band, then sets the label to the rounded value plus
     * "%" and sets the bar position.
     */
    private void ProgressColor(double progress, TextView text, SeekBar bar) {
        // Bands are 0–50, 51–70 and 71–100; for example, 72.9 gets the third drawable and bar
        // progress 72.
        if (0 <= progress && progress <= 50) {
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if (51 <= progress && progress <= 70) {
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if (71 <= progress && progress <= 100) {
            bar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        // A value outside every band, such as 50.5, 105 or -1, leaves the old drawable in place
        // but still sets the label and bar.
        text.setText(ProjectsShared.getInstance().getDecimalRound(progress) + "%");
        text.setTextColor(Color.parseColor("#2b3443"));
        bar.setProgress((int) progress);
    }

    /**
     * EventBus subscriber; it receives events only between registration in onStart and
     * unregistration in onDestroy.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.isReloadProjectattachmenntList()) {
            ProjectApplication.getInstance().getProjectUser();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard stops a second register call when onStart runs again after a
        // stop, since unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the embedded signature fragment created in onCreateView.
     */
    SignatureFragment sigFragment = null;

    /**
     * Looks up each view by id once per inflated layout, so the rest of the class reaches them as
     * fields.
     */
    class ViewHolder {
        Button ok_btn, cancel_btn;
        CardView empty_description;
        CardView available_description;
        ImageView edit_description;
        CardView add_description;
        ImageView add_description_action;
        TextView projectDescription;

        EditText description_input;
        TextInputLayout projectDescError;

        LinearLayout modified_by_row, last_modified_row, created_by_row, planned_row, actual_row, satification_row, closed_row, owner_row, sign_row, sign_date_row;
        TextView signed_by, signed_date, currentSprintDeliverableCompleted, owner_name, closed_by;

        SeekBar plannedProgress_bar_action, completedProgress_bar_action, costRatioValue_bar_action;
        TextView actual_value;
        SeekBar costRatioValue_bar;
        TextView plannedProgress;
        SeekBar plannedProgress_bar;
        TextView completedProgress;
        SeekBar completedProgress_bar;
        TextView modified_by, last_modified, created_by, created_on;

        public ViewHolder(View v) {

            // getActivity() must be non-null at this point, which holds while onCreateView runs on
            // an attached fragment.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            ok_btn = v.findViewById(R.id.ok_btn);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            empty_description = v.findViewById(R.id.empty_description);
            available_description = v.findViewById(R.id.available_description);
            edit_description = v.findViewById(R.id.edit_description);
            add_description = v.findViewById(R.id.add_description);
            add_description_action = v.findViewById(R.id.add_description_action);
            projectDescription = v.findViewById(R.id.projectDescription);
            description_input = v.findViewById(R.id.description_input);
            projectDescError = v.findViewById(R.id.projectDescError);

            planned_row = v.findViewById(R.id.planned_row);
            actual_row = v.findViewById(R.id.actual_row);
            satification_row = v.findViewById(R.id.satification_row);
            closed_row = v.findViewById(R.id.closed_row);
            owner_row = v.findViewById(R.id.owner_row);
            sign_row = v.findViewById(R.id.sign_row);
            sign_date_row = v.findViewById(R.id.sign_date_row);
            signed_by = v.findViewById(R.id.signed_by);
            signed_date = v.findViewById(R.id.signed_date);
            owner_name = v.findViewById(R.id.owner_name);
            closed_by = v.findViewById(R.id.closed_by);
            currentSprintDeliverableCompleted = v.findViewById(R.id.currentSprintDeliverableCompleted);

            modified_by_row = v.findViewById(R.id.modified_by_row);
            last_modified_row = v.findViewById(R.id.last_modified_row);
            created_by_row = v.findViewById(R.id.created_by_row);

            plannedProgress_bar_action = v.findViewById(R.id.plannedProgress_bar_action);
            completedProgress_bar_action = v.findViewById(R.id.completedProgress_bar_action);
            costRatioValue_bar_action = v.findViewById(R.id.costRatioValue_bar_action);
            actual_value = v.findViewById(R.id.actual_value);
            costRatioValue_bar = v.findViewById(R.id.costRatioValue_bar);
            plannedProgress = v.findViewById(R.id.plannedProgress);
            plannedProgress_bar = v.findViewById(R.id.plannedProgress_bar);
            completedProgress = v.findViewById(R.id.completedProgress);
            completedProgress_bar = v.findViewById(R.id.completedProgress_bar);

            modified_by = v.findViewById(R.id.modified_by);
            last_modified = v.findViewById(R.id.last_modified);
            created_by = v.findViewById(R.id.created_by);
            created_on = v.findViewById(R.id.created_on);
        }
    }

    /**
     * Posts the description for this sprint; on success it stores the value in mSprint and
     * redraws, so the screen shows what the server accepted.
     */
    public void UpdateProjectDescriptionValueFromInnerScreen(String value) {
        StartLoader();
        try {
            // Any exception while building the request, for example a null value reaching equals,
            // is caught below and only stops the loader.
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            SprintDescPostDAO postDAO = new SprintDescPostDAO();
            postDAO.setSprintId(mSprint.getSprintId());
            // The literal "EMPTY_DESCRIPTION" is sent as an empty string, which lets a caller
            // clear the description.
            if (value.equals("EMPTY_DESCRIPTION")) {
                postDAO.setDescription("");
            } else {
                postDAO.setDescription(value);
            }

            Call<ResponseDAO> mCall = service.AddSprintDescription(postDAO);
            mCall.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    // Only a successful response updates mSprint; until then the view keeps the
                    // old text.
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        // The model takes the posted text rather than anything from the response,
                        // so a cleared description becomes an empty string and shows the
                        // placeholder.
                        mSprint.setDescription(postDAO.getDescription());
                        UpdateViewAccordingly();
                    } else {
                        // For HTTP errors the error body goes to the shared ErrorHandling with the
                        // host activity.
                        if (response != null && response.errorBody() != null) {
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                        }
                    }
                }

                // A network failure only stops the loader; mSprint and the view stay unchanged.
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception e) {
            StopLoader();
        }
    }
}
