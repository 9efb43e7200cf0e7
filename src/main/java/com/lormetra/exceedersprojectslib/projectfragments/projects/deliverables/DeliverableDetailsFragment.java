/*
 * Shows the details of one deliverable (stage, platform, sprint, progress, planned and actual
 * status badges and description) and embeds attachment, comment and additional-detail child
 * fragments below them. The project and deliverable come from the fragment arguments.
 * UpdateViewAccordingly renders them, and project access keys decide which description controls
 * appear and respond. A new description comes either from the inline input's OK button or, through
 * mHandler, from the update dialog; both end in UpdateProjectDescriptionValueFromInnerScreen,
 * which posts it with Retrofit and re-renders on success. Tapping an attachment opens the
 * attachments screen once both storage permissions are granted, and the fragment listens on the
 * EventBus from onStart until onDestroy.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.deliverables;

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
import android.widget.ImageButton;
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables.DeliverableDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeliverableDetailsFragment extends Fragment  implements ProjectAttachmentsAdapter.ActionAttachment {

    /**
     * Cached views of the inflated layout, created in onCreateView, so methods that touch holder
     * assume the view already exists.
     */
    ViewHolder holder;
    View v_globale = null;
    Retrofit retrofit = null;
    public DeliverableDetailsFragment() {    }
    /**
     * Host activity captured in onCreateView and used for resources, permission checks and the
     * HTTP client; it stays null until the view is first created, which SetTheme checks.
     */
    Activity bContext;
    /**
     * Keyboard service set by the ViewHolder constructor; the add and OK click handlers use it to
     * hide the soft keyboard.
     */
    InputMethodManager imm = null;
    /**
     * Project from the arguments, read for its stage and platform flags and passed to every access
     * check.
     */
    ProjectsDAO mProject;
    /**
     * Deliverable shown here, read from the arguments under its own key; onCreateView dereferences
     * it without a null check, and a successful description save updates it in place.
     */
    MyDeliverablesDAO mDeliverable;
    Call<ResponseRequirementDetailResultDAO> call_detail = null;
    /**
     * Adapter callback that forwards the tapped attachment's unique key, id and name together with
     * the requested action.
     */
    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO projectAttachmentsDAO, String action) {
        AttachmentAction(action, projectAttachmentsDAO.getFileUniqueKey(), projectAttachmentsDAO.getFileId(),projectAttachmentsDAO.getFileName());
    }
    /**
     * Opens the attachments screen for one file only when read and write external storage are both
     * granted; otherwise it requests the pair with request code 1 and opens nothing on this call.
     */
    private void AttachmentAction(String action, String file_unique_key, int file_id , String file_name) {
        int noPermission_1 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int noPermission_2 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (noPermission_1 == PackageManager.PERMISSION_GRANTED && noPermission_2 == PackageManager.PERMISSION_GRANTED) {
            Intent go_next = new Intent(bContext, AttachementsActivity.class);
            Bundle bundle = new Bundle();
            AttachmentEntityInputDAO obj = new AttachmentEntityInputDAO();
            // The entity is identified by the deliverable's requirement id under module
            // "deliverable" with visibility mode 1, and the file key, id and name select the file
            // the action applies to.
            obj.setEntityId(mDeliverable.getRequirementId());
            obj.setModule("deliverable");
            obj.setAction(action);
            obj.setVisibilityMode(1);
            obj.setFileUniqueKey(file_unique_key);
            obj.setFileId(file_id);
            obj.setFileName(file_name);
            bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, obj);
            go_next.putExtras(bundle);
            // Request code 1; onActivityResult below only forwards the result to the superclass.
            startActivityForResult(go_next, 1);
        } else { ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1); }
    }
    /**
     * Both permissions are requested together because the check above needs both granted.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Stores only the project under its bundle key; onCreate also reads a deliverable from the
     * same arguments, which this factory does not add.
     */
    public static DeliverableDetailsFragment newInstance(ProjectsDAO _obj) {
        DeliverableDetailsFragment fragment = new DeliverableDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, _obj);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onCreateView reads mDeliverable right away.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mDeliverable = (MyDeliverablesDAO) getArguments().getSerializable(MyDeliverablesDAO.BUNDLE_KEY);
        }    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before UpdateViewAccordingly and ProgressColor run, since both read resources
        // through bContext.
        try{if (getActivity() != null) {bContext = getActivity();}}catch (Exception ex) { }
        v_globale = inflater.inflate(R.layout.fragment_deliverable_details, container, false);
        // The ViewHolder constructor also sets imm, which the click listeners below rely on.
        holder = new ViewHolder(v_globale);
        // A theme id saved earlier by SetTheme is reapplied to the host activity; only positive
        // ids are applied.
        if(ProjectConstants.ThemeId>0){  SetTheme(ProjectConstants.ThemeId);}

        // Child attachment list for this deliverable: page 0 with 5 items, visible mode 1, placed
        // in the attachment_fragment container.
        AttachmentAllPostInputDAO obj = new AttachmentAllPostInputDAO();
        obj.setEntityId(mDeliverable.getDeliverableId());
        obj.setModule("deliverable");
        obj.setPageNo(0); obj.setVisibleMode(1); obj.setPageSize(5);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY, obj);
        bundle.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, mDeliverable);
        AttachmentFragment attachmentFragment=new AttachmentFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(attachmentFragment, bundle, this, R.id.attachment_fragment);

        // Comments child fragment for the same deliverable, also page 0 with 5 per page.
        CommentsPostInputDAO object = new CommentsPostInputDAO();
        object.setEntityId(mDeliverable.getDeliverableId());
        object.setModule("deliverable");
        object.setPageNo(0); object.setPageSize(5);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable(CommentsPostInputDAO.BUNDLE_KEY, object);
        CommentsFragment commentsFragment=new CommentsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(commentsFragment, bundle1, this, R.id.comments_fragment);


        // The additional-details child receives both the project and the deliverable.
        Bundle bundle123 = new Bundle();
        bundle123.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
        bundle123.putSerializable(MyDeliverablesDAO.BUNDLE_KEY, mDeliverable);
        DeliverableAdditionalFragment deliverableAdditionalFragment=new DeliverableAdditionalFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(deliverableAdditionalFragment, bundle123, this, R.id.addition_fragment);


        // Renders once now that holder exists; the same method re-renders after a description
        // save.
        UpdateViewAccordingly();
        // The add and edit description icons are shown only to users holding the add_deli_desc key
        // on this project.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_deli_desc")){
            holder.add_description_action.setVisibility(View.GONE);
            holder.edit_description.setVisibility(View.GONE);
        }else{
            holder.add_description_action.setVisibility(View.VISIBLE);
            holder.edit_description.setVisibility(View.VISIBLE);
        }
        holder.add_description_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {/* Close keyboard. */    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  }
                // The inline editor opens only for holders of the add_desc key, though the
                // keyboard has already been hidden either way.
                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")){
                    return;
                }
                holder.add_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.empty_description.setVisibility(View.GONE);            }
        });
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {/* Close keyboard. */    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  }
                // Only the length is checked, so whitespace-only input passes and is sent; empty
                // input shows the field error and stops.
                if(holder.description_input.getText().toString().length() == 0){
                    holder.projectDescError.setErrorEnabled(true); holder.projectDescError.setError("Please Provide Description");
                    return;
                }else{ holder.projectDescError.setErrorEnabled(false); }
                UpdateProjectDescriptionValueFromInnerScreen(holder.description_input.getText().toString()); }
        });
        holder.edit_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the description dialog pre-filled with the current text and made
                // non-cancelable; mHandler is read when the button is tapped, after onCreateView
                // has assigned it.
                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_deli_desc")){
                    return;
                }
                ProjectUpdateDescriptionFragmentDialog fragment_dialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mDeliverable.getDescription());
                fragment_dialog.show(getChildFragmentManager(), "");
                fragment_dialog.setCancelable(false);
                fragment_dialog.SetHandler(mHandler,null);
            } });
        holder.available_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shown description opens the same dialog, but this path is gated by
                // add_desc instead of add_deli_desc.
                if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")){
                    return;
                }
                ProjectUpdateDescriptionFragmentDialog fragment_dialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mDeliverable.getDescription());
                fragment_dialog.show(getChildFragmentManager(), "");
                fragment_dialog.setCancelable(false);
                fragment_dialog.SetHandler(mHandler,null);
            } });
        // Each block probes the message payload type; a non-empty String is a new description
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A payload that fails a cast throws ClassCastException, which the surrounding
                // catch skips, and a null payload ends in a caught exception in the boolean and
                // String blocks. A Boolean true posts a reload-project-list event. A String such
                // as "Final spec" is saved, while an empty String is ignored.
                super.handleMessage(msg);try {    ProjectSignPostDAO isSign = (ProjectSignPostDAO) msg.obj; } catch (Exception ex) { }try {    ProjectDeletePostDAO isDeleted = (ProjectDeletePostDAO) msg.obj; } catch (Exception ex) { }try {    ProjectCloseStateChangePostDAO mProject = (ProjectCloseStateChangePostDAO) msg.obj;if(mProject!=null && mProject.isClosed()){} } catch (Exception ex) { }try {if ((boolean) msg.obj) { EventMessage obj=new EventMessage(); obj.setReloadProjectList(true);EventBus.getDefault().post(obj); } } catch (Exception ex) { }try {    String _desc = (String) msg.obj;if(_desc.length()>0){ UpdateProjectDescriptionValueFromInnerScreen(_desc); } } catch (Exception ex) { }
            }
        };
        return v_globale;
    }
    /**
     * Applies the style to the host activity's theme and records it in ProjectConstants.ThemeId
     * only when bContext is set and the fragment is attached; otherwise the call does nothing.
     */
    public void SetTheme(int themId){
        if(bContext!=null) {
            if (isAdded()) {
                getActivity().getTheme().applyStyle(themId, true);
                ProjectConstants.ThemeId = themId;
            }
        }
    }
    /**
     * Writes every deliverable field into the holder views and does nothing when mDeliverable is
     * null. A view whose value is not recognised, such as a null stage name or an unlisted status
     * code, keeps what it showed before.
     */
    private void UpdateViewAccordingly(){
        if(mDeliverable!=null){
            // The stage badge shows only when the project has stages enabled and the deliverable
            // has a stage name other than "Default"; the platform badge below follows the same
            // rule with platforms.
            if (mProject!=null && mProject.isStagesEnabled() && mDeliverable.getStageName()!=null && !mDeliverable.getStageName().equals("Default")) { holder.isdefault_stage.setVisibility(View.VISIBLE);
            } else { holder.isdefault_stage.setVisibility(View.GONE); }
            if (mProject!=null && mProject.isPlatformsEnabled() && mDeliverable.getPlatformName()!=null && !mDeliverable.getPlatformName().equals("Default")) { holder.isdefault_plateform.setVisibility(View.VISIBLE);
            } else { holder.isdefault_plateform.setVisibility(View.GONE); }
            if(mDeliverable.getStageName()!=null)
            { holder.StageName.setText(mDeliverable.getStageName()); }
            if(mDeliverable.getPlatformName()!=null)
            { holder.PlatformName.setText(mDeliverable.getPlatformName()); }
            // The percentage is truncated to int for the bars and the colour band, while the exact
            // value feeds the text; for 50.9 the bar uses 50 and therefore the 0–50 drawable.
            holder.progressValue_bar_action.setProgress((int) mDeliverable.getPercentage());
            ProgressColor((int) mDeliverable.getPercentage(), mDeliverable.getPercentage(), holder.progressValue, holder.prgoressValue_bar);
            // A null or empty sprint name shows "None".
            if(mDeliverable.getSprintName()!=null && mDeliverable.getSprintName().length()>0){
                holder.Sprintname.setText(mDeliverable.getSprintName());
            }else{
                holder.Sprintname.setText("None");
            }

            // With a description, the summary card shows and the inline editor is pre-filled; with
            // none, only the empty card shows.
            if (mDeliverable.getDescription()!=null && mDeliverable.getDescription().length() > 0) {
                holder.empty_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
                holder.available_description.setVisibility(View.VISIBLE);

                if (mDeliverable.getDescription()!=null) { holder.description_input.setText(mDeliverable.getDescription()); }
                else { holder.description_input.setText(""); }

                // Text over 100 characters starts collapsed, cut by toSubStr to 100, with tag
                // "col"; each tap swaps between "col" and "exp", showing the full or the cut text.
                // Text of 100 characters or fewer is shown whole without setting a toggle
                // listener.
                if (mDeliverable.getDescription().length() > 100) {
                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mDeliverable.getDescription(), 100));
                    holder.projectDescription.setTag("col");
                    holder.projectDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String is_collapsed = (String) holder.projectDescription.getTag();
                            if (is_collapsed != null) {
                                if (is_collapsed.equals("col")) {
                                    holder.projectDescription.setTag("exp");
                                    holder.projectDescription.setText(mDeliverable.getDescription());
                                } else if (is_collapsed.equals("exp")) {
                                    holder.projectDescription.setTag("col");
                                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mDeliverable.getDescription(), 100));
                                }
                            }
                        }
                    });
                } else { holder.projectDescription.setText(mDeliverable.getDescription()); }
            } else {
                holder.empty_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
            }

            // Planned status codes: 0 gives a grey outline, 1 a green fill with white text, 2 a
            // red fill; any other code leaves the badge as it was.
            if( mDeliverable.getPlannedStatus() == 0){
                holder.planned_status.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary50));
                holder.planned_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_grey_lineouter_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            }else if( mDeliverable.getPlannedStatus() == 1){
                holder.planned_status.setTextColor(bContext.getResources().getColor(R.color.white));
                holder.planned_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            }else if (mDeliverable.getPlannedStatus() == 2){
                holder.planned_status.setTextColor(bContext.getResources().getColor(R.color.white));
                holder.planned_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
                holder.planned_status.setVisibility(View.VISIBLE);
            }


            // Actual status codes: 0 gives a grey outline, 1 a green outline, 2 a green fill, 4 a
            // red fill; 3 and any other code leave the badge unchanged.
            if( mDeliverable.getActualStatus() == 0){
                holder.act_status.setTextColor(bContext.getResources().getColor(R.color.grayBlue_colorPrimary50));
                holder.act_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_grey_lineouter_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            }else if( mDeliverable.getActualStatus() == 1){
                holder.act_status.setTextColor(bContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.act_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_green_lineouter_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            }else if (mDeliverable.getActualStatus() == 2){
                holder.act_status.setTextColor(bContext.getResources().getColor(R.color.white));
                holder.act_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_green_filled_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            }else if (mDeliverable.getActualStatus() == 4){
                holder.act_status.setTextColor(bContext.getResources().getColor(R.color.white));
                holder.act_status.setBackground(bContext.getResources().getDrawable(R.drawable.adraw_requirement_red_filled_circle));
                holder.act_status.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Chooses the bar drawable by integer band (0–50, 51–70, 71–100), then writes the rounded
     * exact value followed by " %" in a fixed dark colour. A progress of 65 selects the 51–70
     * drawable; a value below 0 or above 100 keeps the current drawable but is still set as
     * progress.
     */
    private void ProgressColor(int progress, double progressValue, TextView display_text, SeekBar seekbar) {
        if (progress >= 0 && progress <= 50) {seekbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50)); }
        else if (progress >= 51 && progress <= 70) { seekbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70)); }
        else if (progress >= 71 && progress <= 100) { seekbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100)); }
        display_text.setText(ProjectsShared.getInstance().getDecimalRound(Double.valueOf(progressValue)) + " %");
        display_text.setTextColor(Color.parseColor("#2b3443"));
        seekbar.setProgress(progress);
    }
    /**
     * Looks up each view once from the inflated layout; the constructor also fills the fragment's
     * imm field through getActivity, so it must be built while the fragment is attached.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            planned_status = view.findViewById(R.id.planned_status);act_status = view.findViewById(R.id.act_status);
            isdefault_stage = view.findViewById(R.id.isdefault_stage);isdefault_plateform = view.findViewById(R.id.isdefault_plateform);sprint_row = view.findViewById(R.id.sprint_row);
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            edit_description = view.findViewById(R.id.edit_description);projectDescError = view.findViewById(R.id.projectDescError);add_description_action = view.findViewById(R.id.add_description_action);
            PlatformName = view.findViewById(R.id.PlatformName);Sprintname = view.findViewById(R.id.Sprintname);description_input = view.findViewById(R.id.description_input);
            StageName = view.findViewById(R.id.StageName);cancel_btn = view.findViewById(R.id.cancel_btn);ok_btn = view.findViewById(R.id.ok_btn);
            projectDescription = view.findViewById(R.id.projectDescription);available_description = view.findViewById(R.id.available_description);empty_description = view.findViewById(R.id.empty_description);
            add_description = view.findViewById(R.id.add_description);progressValue_bar_action = view.findViewById(R.id.progressValue_bar_action);prgoressValue_bar = view.findViewById(R.id.prgoressValue_bar);
            progressValue = view.findViewById(R.id.progressValue);

        }TextView planned_status,act_status;
        LinearLayout isdefault_stage, isdefault_plateform, sprint_row; ImageButton edit_description ;TextInputLayout projectDescError; ImageView add_description_action;TextView PlatformName,Sprintname; EditText description_input;TextView StageName;Button cancel_btn, ok_btn;TextView projectDescription; CardView available_description, empty_description, add_description;SeekBar progressValue_bar_action; SeekBar prgoressValue_bar;TextView progressValue;
    }
    /**
     * Receives results from the description dialog; it is assigned at the end of onCreateView and
     * handed to each dialog when that dialog opens.
     */
    Handler mHandler;
    /**
     * Reacts only to events flagged for an attachment-list reload, calling getProjectUser on the
     * application; other events are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        if(event.isReloadProjectattachmenntList()){
            ProjectApplication.getInstance().getProjectUser();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded, since EventBus throws when the
        // same subscriber registers twice; the fragment then stays registered until onDestroy,
        // including while stopped.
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
     * Sends the description for this deliverable, and on a successful HTTP response copies the
     * sent text into mDeliverable and re-renders. "EMPTY_DESCRIPTION" is sent as an empty string,
     * which after success switches the view to the empty-description card. Error bodies go to the
     * shared error handler, while network failures and exceptions while building the call only
     * stop the loader, leaving the view unchanged.
     */
    public void UpdateProjectDescriptionValueFromInnerScreen(String desc){
        StartLoader();
        try {
            ProjectAPI apiService = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            final DeliverableDescPostDAO obj = new DeliverableDescPostDAO();
            obj.setDeliverableId(mDeliverable.getDeliverableId());
            if(desc.equals("EMPTY_DESCRIPTION")){
                obj.setDescription("");
            }else{
                obj.setDescription(desc);
            }
            Call<ResponseDAO> call = apiService.AddUpdateDescriptionToDeliverable(obj);
            call.enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null) {
                            if (response.body() != null) { ProjectsShared.getInstance().ShowPrettyJson(response.body()); }
                        }
                        // The local copy takes the value that was sent, not anything from the
                        // response body; Retrofit delivers this callback on the main thread, so
                        // the re-render can touch views.
                        mDeliverable.setDescription(obj.getDescription()); UpdateViewAccordingly();

                    } else {
                        if (response != null) { if (response.errorBody() != null) { ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext); } }
                    }
                }
                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {StopLoader();
                } });
        } catch (Exception e) { StopLoader(); }
    }
    public void StartLoader() {
    }
    public void StopLoader() {
    }}
