/*
 * Shows one bug's details: its number, priority icon and description, with attachment, comment and
 * extra-info child fragments for the same bug. onCreate reads the bug and its entity selection
 * from the arguments. onCreateView then builds the views, adds the child fragments, fills the
 * views from the bug and wires the description controls. A new description comes either from the
 * inline box's OK button or, through mHandler, from the update dialog. Both paths call
 * UpdateProjectDescriptionValueFromInnerScreen, which sends it to the server and, on success,
 * stores it in the bug and redraws.
 */
package com.lormetra.exceedersprojectslib.projectfragments.bugs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.BugDescriptionPOST;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs.EntityBugCreateDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Also serves as the attachment adapter's callback, so a tap on an attachment row comes back here
 * with the action to perform.
 */
public class BugDetailsFragment extends Fragment implements ProjectAttachmentsAdapter.ActionAttachment{



    /**
     * Built in onCreateView; every listener and UpdateViewAccordingly read views through it, so
     * none of them may run before the view exists.
     */
    ViewHolder holder;

    /**
     * The host activity, captured in onCreateView; it is the context for permission checks,
     * drawables, Retrofit and error handling.
     */
    Activity bContext;
    Retrofit retrofit = null;
    Call<ResponseRequirementDetailResultDAO> call_detail = null;
    /**
     * Handed to the description dialog so its result is delivered on the main thread; created near
     * the end of onCreateView, which is fine because the click listeners read it only when tapped.
     */
    Handler mHandler;
    View v_globale = null;

    /**
     * Read from the fragment arguments in onCreate; its project is what every access check below
     * is made against.
     */
    EntityBugCreateDAO entitySelection;
    /**
     * The bug on display, also read from the arguments; its description is replaced after a
     * successful save.
     */
    BugDAO mBug;

    /**
     * Set by the ViewHolder constructor and used by the click listeners to hide the soft keyboard.
     */
    InputMethodManager imm = null;

    /**
     * Both storage permissions AttachmentAction checks, and asks for together when either is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO selectedAttachment, String action) {
        //View Attachment
        AttachmentAction(action, selectedAttachment.getFileUniqueKey(), selectedAttachment.getFileId(), selectedAttachment.getFileName());
    }

    /**
     * Opens the attachment screen only when both storage permissions are already granted.
     * Otherwise it asks for them and opens nothing, so the user has to tap the attachment again
     * after granting.
     */
    private void AttachmentAction(String action, String uniqueKey, int fileId, String fileName) {

        int permission1 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            Intent it = new Intent(bContext, AttachementsActivity.class);

            Bundle bundle = new Bundle();

            AttachmentEntityInputDAO entInputDAO = new AttachmentEntityInputDAO();

            // Tells the attachment screen which bug, module and file to act on; the whole DAO
            // travels in the intent extras as a Serializable.
            entInputDAO.setEntityId(mBug.getBugId());
            entInputDAO.setModule("bugs");
            entInputDAO.setAction(action);
            entInputDAO.setVisibilityMode(1);

            // View Attachment details
            entInputDAO.setFileUniqueKey(uniqueKey);
            entInputDAO.setFileId(fileId);
            entInputDAO.setFileName(fileName);

            bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, entInputDAO);

            it.putExtras(bundle);
            // Request code 1; onActivityResult below only passes results to the superclass.
            startActivityForResult(it, 1);
        } else {
            // With an activity as the target, the answer goes to that activity's
            // onRequestPermissionsResult, not to this fragment.
            ActivityCompat.requestPermissions(
                    bContext,
                    PERMISSIONS_STORAGE,
                    1
            );
        }
    }


    /**
     * Puts the project into the arguments under ProjectsDAO.BUNDLE_KEY; onCreate looks up the
     * EntityBugCreateDAO and BugDAO keys instead.
     */
    public static BugDetailsFragment newInstance(ProjectsDAO project) {
        BugDetailsFragment fragment = new BugDetailsFragment();
        Bundle projectBundle=new Bundle();
        projectBundle.putSerializable(ProjectsDAO.BUNDLE_KEY,project);
        fragment.setArguments(projectBundle);
        return fragment;
    }

    public BugDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onCreateView then throws when it
        // dereferences mBug.
        if (getArguments() != null) {
            entitySelection=(EntityBugCreateDAO)getArguments().getSerializable(EntityBugCreateDAO.BUNDLE_KEY);
            mBug=(BugDAO)getArguments().getSerializable(BugDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            // Must come before SetTheme and UpdateViewAccordingly, which both need bContext to be
            // non-null.
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }
        v_globale = inflater.inflate(R.layout.fragment_bug_details, container, false);
        holder = new ViewHolder(v_globale);

        // A stored theme id of zero or less means no theme is applied.
        if(ProjectConstants.ThemeId>0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        //Attachment fragment load



        AttachmentAllPostInputDAO attachmentAllPostInputDAO=new AttachmentAllPostInputDAO();
        // The attachments child loads page 0 with 5 items for this bug in the "bugs" module; the
        // comments child below uses the same page settings.
        attachmentAllPostInputDAO.setEntityId(mBug.getBugId());
        attachmentAllPostInputDAO.setModule("bugs");
        attachmentAllPostInputDAO.setPageNo(0);
        attachmentAllPostInputDAO.setVisibleMode(1);
        attachmentAllPostInputDAO.setPageSize(5);

        Bundle bundleAttachment=new Bundle();
        bundleAttachment.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY,attachmentAllPostInputDAO);
        bundleAttachment.putSerializable(BugDAO.BUNDLE_KEY,mBug);

        AttachmentFragment attachmentFragment=new AttachmentFragment();
        // The three child fragments are added into their own containers in the inflated layout,
        // each given its own argument bundle.
        ProjectsShared.getInstance().AddSubFragmentWithBundle(attachmentFragment,bundleAttachment,this,R.id.attachment_fragment);

        //Comments Fragment
        CommentsPostInputDAO commentsPostInputDAO=new CommentsPostInputDAO();
        commentsPostInputDAO.setEntityId(mBug.getBugId());
        commentsPostInputDAO.setModule("bugs");
        commentsPostInputDAO.setPageNo(0);
        commentsPostInputDAO.setPageSize(5);

        Bundle bundleComments=new Bundle();
        bundleComments.putSerializable(CommentsPostInputDAO.BUNDLE_KEY,commentsPostInputDAO);

        CommentsFragment commentsFragment=new CommentsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(commentsFragment,bundleComments, this,R.id.comments_fragment);


        //Additional fragment
        Bundle bundle=new Bundle();
        bundle.putSerializable(EntityBugCreateDAO.BUNDLE_KEY, entitySelection);
        bundle.putSerializable(BugDAO.BUNDLE_KEY,mBug);

        BugsAdditionalFragment additionalFragment=new BugsAdditionalFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(additionalFragment,bundle, this,R.id.addition_fragment);



        // Fills the views from mBug before the access checks below adjust the description buttons.
        UpdateViewAccordingly();

        //Authorisation  Check for Add Description button
        if(!ProjectsShared.getInstance().UserHasProjectAccess(entitySelection.getmProject(),"add_deli_desc")) {
            holder.add_description_action.setVisibility(View.GONE);
            holder.edit_description.setVisibility(View.GONE);
        }
        else{
            holder.add_description_action.setVisibility(View.VISIBLE);
            holder.edit_description.setVisibility(View.VISIBLE);
        }

        holder.add_description_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    // imm is never null here, because the ViewHolder constructor set it before any
                    // listener could fire.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                //Authorisation  Check for add description button
                if(!ProjectsShared.getInstance().UserHasProjectAccess(entitySelection.getmProject(),"add_desc")) {
                    return;
                }

                // Swaps in the inline editor and hides both the text card and the
                // empty-description card.
                holder.add_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.empty_description.setVisibility(View.GONE);
            }
        });

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // An empty box shows the error and sends nothing. Any non-empty text clears the
                // error and is saved as it stands, with no trimming.
                if(holder.description_input.getText().toString().length()==0) {
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setError("Please Provide Description");
                    return;
                }
                else {
                    holder.projectDescError.setErrorEnabled(false);
                    UpdateProjectDescriptionValueFromInnerScreen(holder.description_input.getText().toString());
                }
            }
        });

        holder.edit_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Authorisation  Check for Edit Description button
                if(!ProjectsShared.getInstance().UserHasProjectAccess(entitySelection.getmProject(),"add_deli_desc")) {
                    return;
                }

                // Opens the dialog pre-filled with the current description. It cannot be dismissed
                // by tapping outside, and it replies through mHandler with no second argument.
                ProjectUpdateDescriptionFragmentDialog bottomSheetDialogFragment = ProjectUpdateDescriptionFragmentDialog.newInstance(mBug.getDescription());
                bottomSheetDialogFragment.show(getChildFragmentManager(), "");
                bottomSheetDialogFragment.setCancelable(false);
                bottomSheetDialogFragment.SetHandler(mHandler, null);
            }
        });

        // Tapping the shown description opens the same dialog, but under the "add_desc" right
        // instead of "add_deli_desc".
        holder.available_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Authorisation  Check for add description button
                if(!ProjectsShared.getInstance().UserHasProjectAccess(entitySelection.getmProject(),"add_desc")) {
                    return;
                }

                ProjectUpdateDescriptionFragmentDialog bottomSheetDialogFragment = ProjectUpdateDescriptionFragmentDialog.newInstance(mBug.getDescription());
                bottomSheetDialogFragment.show(getChildFragmentManager(), "");
                bottomSheetDialogFragment.setCancelable(false);
                bottomSheetDialogFragment.SetHandler(mHandler, null);
            }
        });

        // Works out what the dialog sent by trying one cast after another on the message object,
        // each inside its own try. A failed cast throws ClassCastException and is ignored, and a
        // null object fails the boolean unboxing. So only two cases act: Boolean true posts a
        // reload event, and a non-empty String is saved as the new description.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {

                super.handleMessage(inputMessage);

                //get the signed project from the popup
                ProjectSignPostDAO project_signedDAO = null;
                try {

                    project_signedDAO = (ProjectSignPostDAO) (inputMessage.obj);
                } catch (Exception ex) {
                }

                //get the Deleted project from the popup
                ProjectDeletePostDAO project_deletedDAO = null;
                try {

                    project_deletedDAO = (ProjectDeletePostDAO) (inputMessage.obj);
                } catch (Exception ex) {
                }

                //get the Closed project from the popup
                ProjectCloseStateChangePostDAO project_changeStateDAO = null;
                try {
                    project_changeStateDAO = (ProjectCloseStateChangePostDAO) (inputMessage.obj);
                    if (project_changeStateDAO != null) {
                        project_changeStateDAO.isClosed();
                    }
                } catch (Exception ex) {
                }

                boolean reloadProjectList=false;
                try {
                    // For example, obj == Boolean.TRUE passes this cast, while the String cast
                    // further down fails silently.
                    reloadProjectList = (boolean)(inputMessage.obj);
                    if(reloadProjectList){
                        EventMessage eve=new EventMessage();
                        eve.setReloadProjectList(true);
                        EventBus.getDefault().post(eve);
                    }
                }catch (Exception ex){

                }

                String projectDesc="";
                try {
                    // For example, obj == "Fixed in build" makes a save request; an empty string
                    // is skipped.
                    projectDesc = (String)(inputMessage.obj);
                    if(projectDesc!=null && projectDesc.length()>0) {
                        UpdateProjectDescriptionValueFromInnerScreen(projectDesc);
                    }
                }catch (Exception ex){

                }

            }
        };

        return v_globale;
    }

    /**
     * Runs only while the fragment is attached and bContext is set. It applies the style to the
     * activity's theme and remembers the id in the static ProjectConstants.ThemeId.
     */
    public void SetTheme(int ThemeId) {
        if(bContext!=null && isAdded()){
            getActivity().getTheme().applyStyle(ThemeId, true);
            ProjectConstants.ThemeId=ThemeId;
        }
    }

    /**
     * Redraws every bug field from mBug, and runs again after each successful save. It does
     * nothing when mBug is null.
     */
    private void UpdateViewAccordingly() {
        if (mBug != null) {
            // Bug id 42 is shown as "#B42".
            holder.bugID.setText("#B"+ mBug.getBugId());
            holder.priority_status.setText(mBug.getPriorityTitle());

            try {
                // The priority string maps to an icon: "1" low, "2" medium, "3" high, "4"
                // critical. Any other number, or text that does not parse, leaves the icon as it
                // was, because the exception is caught.
                int priority = Integer.parseInt(mBug.getPriority());
                switch (priority) {

                    case 1:
                        //set Priority image low
                        holder.priority_img.setBackground(bContext.getDrawable(R.drawable.ic_low));
                        break;

                    case 2:
                        //set Priority image Medium
                        holder.priority_img.setBackground(bContext.getDrawable(R.drawable.ic_medium));
                        break;

                    case 3:
                        //set Priority image High
                        holder.priority_img.setBackground(bContext.getDrawable(R.drawable.ic_high));
                        break;

                    case 4:
                        //set Priority image Critical
                        holder.priority_img.setBackground(bContext.getDrawable(R.drawable.ic_critical));
                        break;

                }
            }catch (Exception ex){

            }

            // A null or empty description shows only the empty card; otherwise the text card is
            // shown and the inline editor is hidden.
            if (mBug.getDescription() != null && mBug.getDescription().length()>0) {
                holder.empty_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
                holder.available_description.setVisibility(View.VISIBLE);

                //Check whether description is empty or not

                if (mBug.getDescription() != null) {
                    holder.description_input.setText(mBug.getDescription());
                } else holder.description_input.setText("");

                //Check condition for description more than 100 chars for show more or show less Link
                if (mBug.getDescription().length() > 100) {
                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mBug.getDescription(), 100));
                    holder.projectDescription.setTag("col");
                    holder.projectDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tag_val = (String) holder.projectDescription.getTag();
                            if(tag_val!=null){

                                if (tag_val.equals("col")) {
                                    holder.projectDescription.setTag("exp");
                                    holder.projectDescription.setText(mBug.getDescription());
                                } else if (tag_val.equals("exp")) {
                                    holder.projectDescription.setTag("col");
                                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mBug.getDescription(), 100));
                                }
                            }
                        }
                    });
                } else {
                    holder.projectDescription.setText(mBug.getDescription());
                }

            } else {
                holder.empty_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);

            }
        }
    }

    /**
     * With EventBus's default posting mode, this runs on whichever thread posted the event. For a
     * reload-attachments event it only calls getProjectUser, whose result is not used here.
     */
    @Subscribe
    public void onEvent(EventMessage eventMsg) {
        if(eventMsg.isReloadProjectattachmenntList()) {
            ProjectApplication.getInstance().getProjectUser();
        }
    }


    /**
     * onStart can run several times between creation and destroy while the registration is kept.
     * The check stops a second register, which EventBus would reject with an exception.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Registration lasts until the fragment is destroyed, so events also arrive while it is
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
* Update Bug Description
* */
    public void UpdateProjectDescriptionValueFromInnerScreen(String project_Description){

        StartLoader();

        try {
            ProjectAPI service = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);

            BugDescriptionPOST project = new BugDescriptionPOST();
            project.setBugId(mBug.getBugId());
            project.setDescription(project_Description);
            // The text "EMPTY_DESCRIPTION" is sent as an empty description, which clears it; any
            // other text is sent unchanged.
            if (project_Description.equals("EMPTY_DESCRIPTION")) {
                project.setDescription("");
            } else {
                project.setDescription(project_Description);
            }
            Call<ResponseDAO> signCall = service.UpdateBugDescription(project);

            signCall.enqueue(new retrofit2.Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // Only after a successful response is the sent text copied into mBug and
                        // the screen redrawn. An error response goes to ErrorHandling, and a
                        // network failure leaves the screen untouched.
                        mBug.setDescription(project.getDescription());
                        UpdateViewAccordingly();

                    }
                    else {
                        if(response!=null && response.errorBody()!=null)
                            ProjectsShared.getInstance().ErrorHandling(response.errorBody(),bContext);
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

    public void StartLoader() {
    }

    public void StopLoader() {
    }

    /**
     * Holds every view the fragment touches, looked up once from the inflated root.
     */
    class ViewHolder {
        TextView priority_status;
        ImageView priority_img;
        ImageButton edit_description;
        TextInputLayout projectDescError;
        ImageView add_description_action;
        TextView bugID;

        EditText description_input;
        Button cancel_btn, ok_btn;
        TextView projectDescription;
        CardView available_description, empty_description, add_description;

        public ViewHolder(View v) {
            // Uses getActivity() directly, so the fragment must be attached when the holder is
            // built; this also fills the fragment's imm field.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            priority_status=v.findViewById(R.id.priority_status);
            priority_img=v.findViewById(R.id.priority_img);
            edit_description=v.findViewById(R.id.edit_description);
            projectDescError=v.findViewById(R.id.projectDescError);
            add_description_action=v.findViewById(R.id.add_description_action);
            bugID=v.findViewById(R.id.bugID);

            description_input = v.findViewById(R.id.description_input);
            cancel_btn = v.findViewById(R.id.cancel_btn);
            ok_btn = v.findViewById(R.id.ok_btn);
            projectDescription = v.findViewById(R.id.projectDescription);
            available_description = v.findViewById(R.id.available_description);
            empty_description = v.findViewById(R.id.empty_description);
            add_description = v.findViewById(R.id.add_description);

        }
    }
}
