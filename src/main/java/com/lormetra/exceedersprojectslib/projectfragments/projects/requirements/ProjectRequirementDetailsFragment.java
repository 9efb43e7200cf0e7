/*
 * Shows and edits the details of one project requirement. onCreate reads the project and the
 * requirement from the fragment arguments. onCreateView inflates the layout and embeds child
 * fragments for attachments, signatures, comments and acceptance criteria, all keyed to the
 * requirement id and the module "requirement". It also wires the label, tag and description
 * actions, each gated by a project access check, and draws the requirement through
 * UpdateViewAccordingly. Dialogs report back through mHandler; a Boolean true triggers a refetch,
 * and a non-empty String is saved as the new description. Both network paths change the shared
 * mRequirment, redraw the views and post EventMessage objects on the default EventBus so other
 * screens can reload.
 */
package com.lormetra.exceedersprojectslib.projectfragments.projects.requirements;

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
import com.lormetra.exceedersprojectslib.projectactivities.phases.ProjectPhasesItemsListActivity;
import com.lormetra.exceedersprojectslib.projectfragments.acceptance.AcceptacneCriteriaFragment;
import com.lormetra.exceedersprojectslib.projectfragments.attachment.AttachmentFragment;
import com.lormetra.exceedersprojectslib.projectfragments.comments.CommentsFragment;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectAddLabelsFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ProjectUpdateDescriptionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.SignatureFragment;
import com.lormetra.exceedersprojectslib.projectutility.customcontrols.tagslibrary.EditTag;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails.ProjectAttachmentsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectapis.ProjectAPI;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectCloseStateChangePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectDeletePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ProjectSignPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance.AcceptancePostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.RequirementDescPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.PhasesSectionsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectsRequirementsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ResponseRequirementDetailResultDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures.SignaturesInputDAO;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the attachments adapter's ActionAttachment callback, so a tap on an attachment row in
 * the adapter comes back here through mSelectedAttachment.
 */
public class ProjectRequirementDetailsFragment extends Fragment implements ProjectAttachmentsAdapter.ActionAttachment {
    /**
     * Host activity captured in onCreateView. It serves as the Context for permission checks,
     * intents, dialogs, Retrofit and resource lookups, so every method that uses it expects
     * onCreateView to have run first.
     */
    Activity bContext;
    View v_globale = null;
    ViewHolder holder;
    Retrofit retrofit = null;
    ProjectsDAO mProject;
    /**
     * The requirement being shown. It starts as the argument copy, and
     * GetProjectRequirementDetails replaces it with the server result, so listeners that read it
     * at tap time always see the latest object.
     */
    ProjectsRequirementsDAO mRequirment;
    /**
     * Holds the most recent requirement-detail call; each GetProjectRequirementDetails overwrites
     * it with a new call.
     */
    Call<ResponseRequirementDetailResultDAO> call_detail=null;
    /**
     * Position and group id copied from the argument requirement in onCreate. A fetched
     * requirement is a new object, so GetProjectRequirementDetails writes these saved values back
     * onto it before posting it to the list.
     */
    int position_of_current_requirement=3333,groupID=0;
    /**
     * Created at the end of onCreateView, after the click listeners are set. The listeners read
     * this field only when tapped, so the dialogs they open receive the handler that exists by
     * then.
     */
    Handler mHandler;
    /**
     * Assigned by the ViewHolder constructor and used to hide the soft keyboard before the
     * description editor changes state.
     */
    InputMethodManager imm=null;

    /**
     * Both storage permissions are requested together, with request code 1, whenever either one is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Adapter callback that unpacks the tapped attachment's key, id and name and forwards them
     * with the requested action string.
     */
    @Override
    public void mSelectedAttachment(ProjectAttachmentsDAO attachment, String action) {
        AttachmentAction(action, attachment.getFileUniqueKey(), attachment.getFileId(), attachment.getFileName());
    }

    /**
     * Opens the attachment screen only when both storage permissions are already granted. If
     * either is missing, it requests both and returns without starting the action, so the action
     * runs only on a later call after the grant.
     */
    private void AttachmentAction(String action, String fileUniqueKey, int fileId, String fileName) {
        int permission1 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(bContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(bContext, PERMISSIONS_STORAGE, 1);
        } else {
            Intent mIntent = new Intent(bContext, AttachementsActivity.class);
            Bundle b = new Bundle();

            // Describes the target for AttachementsActivity: the requirement id as entity, module
            // "requirement", the caller's action, visibility mode 1 and the file identity. The
            // descriptor travels in the intent bundle under AttachmentEntityInputDAO.BUNDLE_KEY.
            AttachmentEntityInputDAO item = new AttachmentEntityInputDAO();
            item.setEntityId(mRequirment.getRequirementId());
            item.setModule("requirement");
            item.setAction(action);
            item.setVisibilityMode(1);
            item.setFileUniqueKey(fileUniqueKey);
            item.setFileId(fileId);
            item.setFileName(fileName);

            b.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, item);

            mIntent.putExtras(b);
            // Started from the fragment with request code 1. onActivityResult below only delegates
            // to super, so the result does not change this screen.
            startActivityForResult(mIntent, 1);
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * come from the arguments bundle rather than from constructor parameters.
     */
    public ProjectRequirementDetailsFragment() {
    }

    /**
     * Stores the project under ProjectsDAO.BUNDLE_KEY. onCreate also reads a requirement under
     * ProjectsRequirementsDAO.BUNDLE_KEY from the same arguments and dereferences it, so the
     * arguments need that entry too.
     */
    public static ProjectRequirementDetailsFragment newInstance(ProjectsDAO mFD) {
        ProjectRequirementDetailsFragment fragment = new ProjectRequirementDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ProjectsDAO.BUNDLE_KEY, mFD);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, the requirement must be non-null, because getPosition and
        // getGroupId are called on it directly.
        if (getArguments() != null) {
            mProject = (ProjectsDAO) getArguments().getSerializable(ProjectsDAO.BUNDLE_KEY);
            mRequirment = (ProjectsRequirementsDAO) getArguments().getSerializable(ProjectsRequirementsDAO.BUNDLE_KEY);
            position_of_current_requirement=mRequirment.getPosition();
            groupID=mRequirment.getGroupId();
        }
    }
    SignatureFragment sigFragment=null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the earlier bContext if getActivity returns null; any exception here is ignored.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        v_globale = inflater.inflate(R.layout.fragment_project_requirement_details, container, false);
        // The ViewHolder constructor also fills the imm field, so it must run before any listener
        // that hides the keyboard can fire.
        holder = new ViewHolder(v_globale);
        // A stored theme id is reapplied only when it is positive; zero or negative means the
        // current theme is left as is.
        if (ProjectConstants.ThemeId > 0)
            SetTheme(ProjectConstants.ThemeId);

        // Request for the first attachment page: page 0, five items, visible mode 2, scoped to
        // this requirement. The requirement itself goes into the same bundle for the child
        // fragment.
        AttachmentAllPostInputDAO item=new AttachmentAllPostInputDAO();
        item.setEntityId(mRequirment.getRequirementId());
        item.setModule("requirement");
        item.setPageNo(0);
        item.setVisibleMode(2);
        item.setPageSize(5);

        Bundle bundle=new Bundle();
        bundle.putSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY,item);
        bundle.putSerializable(ProjectsRequirementsDAO.BUNDLE_KEY,mRequirment);

        AttachmentFragment attachmentFragment=new AttachmentFragment();
        // The child is handed to ProjectsShared together with this fragment as parent and the
        // R.id.attachment_fragment container id. The other three children follow the same pattern
        // with their own containers.
        ProjectsShared.getInstance().AddSubFragmentWithBundle(attachmentFragment, bundle,this,R.id.attachment_fragment);


        // The signature child asks for page 0 with a page size of 1 and also receives the project
        // under ProjectsDAO.BUNDLE_KEY.
        SignaturesInputDAO itemSig=new SignaturesInputDAO();
        itemSig.setEntityId(mRequirment.getRequirementId());
        itemSig.setModule("requirement");
        itemSig.setPageNo(0);
        itemSig.setPageSize(1);

        bundle=new Bundle();
        bundle.putSerializable(SignaturesInputDAO.BUNDLE_KEY,itemSig);
        bundle.putSerializable(ProjectsDAO.BUNDLE_KEY,mProject);

        sigFragment=new SignatureFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(sigFragment, bundle,this,R.id.signature_fragment);

        // The comments child gets only its request object: page 0, five items, for this
        // requirement.
        CommentsPostInputDAO itemComment=new CommentsPostInputDAO();
        itemComment.setEntityId(mRequirment.getRequirementId());
        itemComment.setModule("requirement");
        itemComment.setPageNo(0);
        itemComment.setPageSize(5);

        bundle=new Bundle();
        bundle.putSerializable(CommentsPostInputDAO.BUNDLE_KEY,itemComment);

        CommentsFragment commentsFragment=new CommentsFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(commentsFragment, bundle,this,R.id.comments_fragment);

        // The acceptance-criteria request uses page 0 and five items. Its add and edit flags are
        // set below from the "acceptance_criteria" access key.
        AcceptancePostInputDAO itemAcceptance=new AcceptancePostInputDAO();
        itemAcceptance.setEntityId(mRequirment.getRequirementId());
        itemAcceptance.setModule("requirement");
        itemAcceptance.setPageNo(0);
        itemAcceptance.setPageSize(5);

        bundle=new Bundle();
        bundle.putSerializable(AcceptancePostInputDAO.BUNDLE_KEY,itemAcceptance);
        // Add and edit are always granted or denied together; there is no mode where a user can
        // add but not edit.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "acceptance_criteria")) {
            itemAcceptance.setCanAdd(false);
            itemAcceptance.setCanEdit(false);
        } else {
            itemAcceptance.setCanAdd(true);
            itemAcceptance.setCanEdit(true);
        }

        AcceptacneCriteriaFragment acceptacneCriteriaFragment=new AcceptacneCriteriaFragment();
        ProjectsShared.getInstance().AddSubFragmentWithBundle(acceptacneCriteriaFragment, bundle,this,R.id.acceptance_fragment);

        // This listener is attached whatever the user's access, so the "add_req_label" check runs
        // at tap time and a user without it gets no response.
        holder.available_labels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_label")) {
                    return;
                }
                ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                // The label sheet receives the requirement id, the "requirement-categories" key, a
                // title, an empty string and mHandler, through which its result comes back.
                dialog.SetHandler(mRequirment.getRequirementId(), "requirement-categories", "Requirement Categories", "", mHandler);
                dialog.show();
            }
        });

        // Without "add_req_label", the add icon and arrow become INVISIBLE and keep their layout
        // space. The tag icons further down use GONE instead and collapse.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_label")) {
            holder.add_labels_action.setVisibility(View.INVISIBLE);
            holder.add_labels_action_arrow.setVisibility(View.INVISIBLE);
        } else {
            holder.add_labels_action.setVisibility(View.VISIBLE);
            holder.add_labels_action_arrow.setVisibility(View.VISIBLE);
            holder.add_labels_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                    dialog.SetHandler(mRequirment.getRequirementId(), "requirement-categories", "Requirement Categories", "", mHandler);
                    dialog.show();
                }
            });
            holder.add_labels_action_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                    dialog.SetHandler(mRequirment.getRequirementId(), "requirement-categories", "Requirement Categories", "", mHandler);
                    dialog.show();
                }
            });
        }

        // Like the labels card, the tags card checks "add_req_tag" at tap time. The sheet gets
        // entity 0 in SetHandler, and then receives the requirement id and project id with
        // "project-tags" through setProjectIDAndEntityID.
        holder.available_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_tag")) {
                    return;
                }
                ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                dialog.SetHandler(0, "requirement-tags", "Requirement Tags", "", mHandler);

                dialog.setProjectIDAndEntityID(mRequirment.getRequirementId(),mProject.getProjectId(),"project-tags");
                dialog.show();
            }
        });

        // The icon and arrow listeners open the same tag sheet as the card. They are attached only
        // when access is granted, so the hidden icons have no listener.
        if (ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_tag")) {
            holder.add_tags_action.setVisibility(View.VISIBLE);
            holder.add_tags_action_arrow.setVisibility(View.VISIBLE);
            holder.add_tags_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                    dialog.SetHandler(0, "requirement-tags", "Requirement Tags", "", mHandler);
                    dialog.setProjectIDAndEntityID(mRequirment.getRequirementId(),mProject.getProjectId(),"project-tags");
                    dialog.show();
                }
            });

            holder.add_tags_action_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectAddLabelsFragmentBottomSheet dialog = new ProjectAddLabelsFragmentBottomSheet(bContext);
                    dialog.SetHandler(0, "requirement-tags", "Requirement Tags", "", mHandler);
                    dialog.setProjectIDAndEntityID(mRequirment.getRequirementId(),mProject.getProjectId(),"project-tags");
                    dialog.show();
                }
            });
        } else {
            holder.add_tags_action.setVisibility(View.GONE);
            holder.add_tags_action_arrow.setVisibility(View.GONE);
        }

        // The first draw uses the requirement passed in the arguments. onCreateView issues no
        // detail fetch; GetProjectRequirementDetails runs only when the handler receives true.
        UpdateViewAccordingly();

        // Saves the inline editor's text. An empty field shows "Please Provide Description" on the
        // TextInputLayout and stops. Only the length is tested, so a text of two spaces (length 2)
        // is sent as is.
        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // imm was set by the ViewHolder constructor; passing the tapped view's window
                    // token closes the keyboard opened for description_input.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                if(holder.description_input.getText().toString().length()==0){
                    holder.projectDescError.setErrorEnabled(true);
                    holder.projectDescError.setError("Please Provide Description");
                    return;
                } else {
                    holder.projectDescError.setErrorEnabled(false);
                }

                UpdateProjectDescriptionValueFromInnerScreen(holder.description_input.getText().toString());

            }
        });

        // "add_req_desc" decides whether the description controls are shown. Their listeners then
        // also require "add_desc" when tapped, so opening an editor needs both keys.
        if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_req_desc")) {
            holder.edit_description.setVisibility(View.GONE);
            holder.add_description_action.setVisibility(View.GONE);
        } else {
            holder.edit_description.setVisibility(View.VISIBLE);
            holder.add_description_action.setVisibility(View.VISIBLE);
            holder.add_description_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                        return;
                    }
                    if (v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    // Switches to the inline editor by showing the add_description card and hiding
                    // both the filled and empty description cards. UpdateViewAccordingly hides the
                    // editor again on the next redraw.
                    holder.add_description.setVisibility(View.VISIBLE);
                    holder.available_description.setVisibility(View.GONE);
                    holder.empty_description.setVisibility(View.GONE);
                }
            });

            // The Q&A card's listener is attached only in this branch. The ViewHolder constructor
            // sets the card to GONE, and nothing in this class makes it visible.
            holder.qandanswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the phase items list for this requirement. The requirement id fills
                    // the phase id fields, BehaveLikeEntity is set with the module "Requirements",
                    // and there is one section: section id 4, title "Q&A", project section id 0,
                    // and an empty committed-item list.
                    PhasesDAO workPackagesDAO = new PhasesDAO();
                    workPackagesDAO.setProjectPhaseId(mRequirment.getRequirementId());
                    workPackagesDAO.setTitle(mRequirment.getTitle());
                    workPackagesDAO.setProjectId(mProject.getProjectId());
                    workPackagesDAO.setBehaveLikeEntity(true);
                    workPackagesDAO.setBehaveLikeModule("Requirements");

                    PhasesSectionsDAO mPhasesSectionsDAO=new PhasesSectionsDAO();
                    mPhasesSectionsDAO.setCommittedItemsInThisSection(new ArrayList<>());
                    mPhasesSectionsDAO.setProjectPhaseSectionId(0);
                    mPhasesSectionsDAO.setPhaseSectionId(4);
                    mPhasesSectionsDAO.setPhaseSectionTitle("Q&A");
                    mPhasesSectionsDAO.setProjectPhaseId(mRequirment.getRequirementId());

                    Intent mIntent = new Intent(bContext, ProjectPhasesItemsListActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(ProjectsDAO.BUNDLE_KEY, mProject);
                    b.putSerializable(PhasesDAO.BUNDLE_KEY,workPackagesDAO);
                    b.putSerializable(PhasesSectionsDAO.BUNDLE_KEY,mPhasesSectionsDAO);
                    mIntent.putExtras(b);
                    // Started through the activity rather than the fragment, so the result with
                    // request code 1 goes to the activity's onActivityResult, not to this
                    // fragment's.
                    bContext.startActivityForResult(mIntent, 1);
                }
            });
            holder.edit_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                        return;
                    }
                    // Opens the edit dialog prefilled with the current description. It is
                    // non-cancelable, so it closes only through its own buttons, and its result
                    // returns through mHandler.
                    ProjectUpdateDescriptionFragmentDialog dialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mRequirment.getDescription());
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setCancelable(false);
                    dialog.SetHandler(mHandler, null);
                }
            });

            // The description card opens the same dialog as the edit icon, under the same
            // "add_desc" check.
            holder.available_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ProjectsShared.getInstance().UserHasProjectAccess(mProject, "add_desc")) {
                        return;
                    }
                    ProjectUpdateDescriptionFragmentDialog dialog = ProjectUpdateDescriptionFragmentDialog.newInstance(mRequirment.getDescription());
                    dialog.show(getChildFragmentManager(), "");
                    dialog.setCancelable(false);
                    dialog.SetHandler(mHandler, null);
                }
            });
        }


        // Runs on the main looper, so it may touch views. The type of message.obj decides what
        // happens: each block casts, and a wrong-type cast throws and is ignored, so only the
        // block matching the real type acts. A null obj passes every cast and then fails the
        // Boolean unboxing and the length calls, so it changes nothing.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                try {
                    ProjectSignPostDAO success = (ProjectSignPostDAO) message.obj;
                } catch (Exception ex) {

                }

                try {
                    ProjectDeletePostDAO success = (ProjectDeletePostDAO) message.obj;
                } catch (Exception ex) {

                }

                try {
                    ProjectCloseStateChangePostDAO success = (ProjectCloseStateChangePostDAO) message.obj;

                    if (success != null) {
                        boolean status = success.isClosed();
                    }
                } catch (Exception ex) {

                }

                // For Boolean.TRUE, it posts a project-list reload event and refetches this
                // requirement with isEventNeedToCall false, so no requirement-list event is posted
                // for that refetch.
                try {
                    Boolean status = (Boolean) message.obj;

                    if (status) {
                        EventMessage event = new EventMessage();
                        event.setReloadProjectList(true);
                        EventBus.getDefault().post(event);

                        GetProjectRequirementDetails(false);
                    }
                } catch (Exception ex) {

                }

                try {
                    String isTagUpdate = (String) message.obj;

                    int count = isTagUpdate.length();
                } catch (Exception ex) {

                }

                // A String such as "New text" is saved as the description; an empty string is
                // ignored. To clear the description, a caller passes "EMPTY_DESCRIPTION", which
                // the save method turns into "".
                try {
                    String isDescriptionUpdate = (String) message.obj;

                    if (isDescriptionUpdate.length() > 0) {
                        UpdateProjectDescriptionValueFromInnerScreen(isDescriptionUpdate);
                    }

                } catch (Exception ex) {

                }
            }
        };

        return v_globale;
    }

    /**
     * Returns without effect before the activity is captured or while the fragment is detached.
     * Otherwise it forces the style onto the activity theme and stores the id in the global
     * ProjectConstants.ThemeId.
     */
    public void SetTheme(int themeId) {
        if (bContext == null)
            return;
        if (!isAdded()) {
            return;
        }

        getActivity().getTheme().applyStyle(themeId, true);
        ProjectConstants.ThemeId = themeId;
    }

    /**
     * Builds Retrofit with bContext on every call and fetches this requirement. Only a successful
     * response with a non-null result replaces mRequirment and redraws. With isEventNeedToCall
     * true, it first writes back the saved position and group id and posts the object with a
     * requirement-list reload flag. Failures, unsuccessful responses and exceptions leave the
     * screen unchanged.
     */
    public void GetProjectRequirementDetails(boolean isEventNeedToCall) {
        try {
            retrofit = ProjectsShared.getInstance().GetHttpRetrofit(bContext);
            ProjectAPI mAPI = retrofit.create(ProjectAPI.class);

            // Retrofit on Android delivers enqueue callbacks on the main thread, which lets
            // onResponse call UpdateViewAccordingly directly.
            call_detail = mAPI.GetRequirement(mRequirment.getRequirementId());
            call_detail.enqueue(new Callback<ResponseRequirementDetailResultDAO>() {
                @Override
                public void onResponse(Call<ResponseRequirementDetailResultDAO> call, Response<ResponseRequirementDetailResultDAO> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }
                        if (response.body() != null && response.body().getResult() != null) {

                            if (response != null && response.body() != null && response.body().getResult() != null) {
                                mRequirment = response.body().getResult();
                                if (isEventNeedToCall) {
                                    mRequirment.setPosition(position_of_current_requirement);
                                    mRequirment.setGroupId(groupID);
                                    EventMessage event = new EventMessage();
                                    event.setReloadProjectRequirementList(true);
                                    event.setUpdatedRequirement(mRequirment);
                                    EventBus.getDefault().post(event);
                                }

                                UpdateViewAccordingly();
                            }

                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseRequirementDetailResultDAO> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Redraws every detail view from mRequirment and may run many times: at creation, after a
     * fetch and after a description save. Each section either shows data or switches to its empty
     * card.
     */
    private void UpdateViewAccordingly() {
        if (mRequirment != null) {
            // A non-empty label list fills the read-only tag view and shows its count in brackets;
            // three labels give "(3)". Tags below follow the same rule.
            if (mRequirment.getLabels() != null && mRequirment.getLabels().size() > 0) {
                holder.tags.setTagList(mRequirment.getLabels());
                holder.empty_labels.setVisibility(View.GONE);
                holder.available_labels.setVisibility(View.VISIBLE);
                holder.total_labels.setText("(" + mRequirment.getLabels().size() + ")");
            } else {
                holder.empty_labels.setVisibility(View.VISIBLE);
                holder.available_labels.setVisibility(View.GONE);
            }

            if (mRequirment.getTags() != null && mRequirment.getTags().size() > 0) {
                holder.tags_tags.setTagList(mRequirment.getTags());
                holder.empty_tags.setVisibility(View.GONE);
                holder.available_tags.setVisibility(View.VISIBLE);
                holder.total_tags.setText("(" + mRequirment.getTags().size() + ")");
            } else {
                holder.empty_tags.setVisibility(View.VISIBLE);
                holder.available_tags.setVisibility(View.GONE);
            }

            if (mRequirment.getOwnerName() != null) {
                holder.OwnerName.setText(mRequirment.getOwnerName());
            }

            // The id is shown as plain text, and deliverables as completed over total, so 2 of 5
            // reads "2/5".
            holder.req_id.setText("" + mRequirment.getRequirementId());
            holder.total_deliverables.setText(mRequirment.getCompletedDeliverableCount() + "/" + mRequirment.getDeliverableCount());

            // A percentage string containing "%" drives the cost bar. For "45%", "45" parses to
            // 45, the bar is set to 45, and ProgressColor picks the 0–50 drawable. "45.5%" fails
            // parseInt and leaves the bar as it was, and a non-empty string without "%" changes
            // nothing. Only a null or empty string falls back to the progress target and progress
            // values.
            if (mRequirment.getDeliverablePercentage() != null && mRequirment.getDeliverablePercentage().length() > 0) {
                if (mRequirment.getDeliverablePercentage().contains("%")) {
                    String DeliverablePercentage = mRequirment.getDeliverablePercentage().replace("%", "");
                    try {
                        int percentage = Integer.parseInt(DeliverablePercentage);
                        holder.costRatioValue_bar_action.setProgress(percentage);
                        ProgressColor(percentage, percentage, holder.costRatioValue, holder.costRatioValue_bar);
                    } catch (Exception ex) {

                    }
                }
            } else {
                holder.costRatioValue_bar_action.setProgress(mRequirment.getProgressTarget());
                ProgressColor(mRequirment.getProgress(), mRequirment.getProgressPercentage(), holder.costRatioValue, holder.costRatioValue_bar);
            }

            // The planned bar is set from the overall target, and ProgressColor uses the overall
            // progress for both the colour band and the text.
            holder.plannedProgress_bar_action.setProgress(mRequirment.getOverallProgressTarget());
            ProgressColor(mRequirment.getOverallProgress(), mRequirment.getOverallProgress(), holder.plannedProgress, holder.plannedProgress_bar);

            // A null or empty date hides the whole row rather than showing a blank value. The due
            // date works the same way.
            if (mRequirment.getStartDate() != null && mRequirment.getStartDate().length() > 0) {
                holder.startDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirment.getStartDate(), false));
            } else {
                holder.start_date_row.setVisibility(View.GONE);
            }

            if (mRequirment.getEndDate() != null && mRequirment.getEndDate().length() > 0) {
                holder.dueDate.setText(ProjectsShared.getInstance().getDisplayDateTime(mRequirment.getEndDate(), false));
            } else {
                holder.due_date_row.setVisibility(View.GONE);
            }

            // Keeps the inline editor in step with the stored description; null becomes an empty
            // field.
            if (mRequirment.getDescription() != null) {
                holder.description_input.setText(mRequirment.getDescription());
            }else {
                holder.description_input.setText("");
            }

            // The add_description editor is hidden in both branches, so a redraw after saving
            // closes the inline editor. The filled and empty cards are mutually exclusive.
            if (mRequirment.getDescription() != null && mRequirment.getDescription().length() > 0) {
                holder.empty_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
                holder.available_description.setVisibility(View.VISIBLE);
                // The "col" and "exp" tags record the collapsed and expanded state. The listener
                // reads mRequirment at tap time, so it shows the latest description even after a
                // refetch.
                if(mRequirment.getDescription().length()>100){
                    // Long descriptions start collapsed and toggle on tap
                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mRequirment.getDescription(),100));
                    holder.projectDescription.setTag("col");
                    holder.projectDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag=(String)holder.projectDescription.getTag();
                            if(tag!=null){
                                if(tag.equals("col")){
                                    holder.projectDescription.setTag("exp");
                                    holder.projectDescription.setText(mRequirment.getDescription());
                                }else if(tag.equals("exp")){
                                    holder.projectDescription.setTag("col");
                                    holder.projectDescription.setText(ProjectsShared.getInstance().toSubStr(mRequirment.getDescription(), 100));
                                }
                            }
                        }
                    });
                }else{
                    holder.projectDescription.setText(mRequirment.getDescription());
                }

            } else {
                holder.empty_description.setVisibility(View.VISIBLE);
                holder.available_description.setVisibility(View.GONE);
                holder.add_description.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The integer percentage picks the bar drawable: 0–50, 51–70 or 71–100. A value outside 0–100
     * keeps the current drawable. The text comes from valueInteger, so it can differ from the bar;
     * for example, 60 and 59.5 give the 51–70 drawable, and the text is getDecimalRound(59.5)
     * followed by " %".
     */
    private void ProgressColor(int percentage, double valueInteger, TextView textView, SeekBar pbar) {
        if (percentage >= 0 && percentage <= 50) {
            pbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_0_50));
        } else if (percentage >= 51 && percentage <= 70) {
            pbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_51_70));
        } else if (percentage >= 71 && percentage <= 100) {
            pbar.setProgressDrawable(bContext.getResources().getDrawable(R.drawable.a_progress_71_100));
        }
        textView.setText(ProjectsShared.getInstance().getDecimalRound(valueInteger) + " %");
        textView.setTextColor(Color.parseColor("#2b3443"));
        pbar.setProgress(percentage);
    }

    /**
     * Receives every EventMessage posted on the default bus while registered, including the ones
     * this fragment posts itself.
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
        // onStart can run many times before onDestroy, and EventBus throws on a second
        // registration, so registration happens only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop means events still arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up each view once. It is an inner class so its constructor can set the outer imm field
     * and call getActivity.
     */
    class ViewHolder {
        LinearLayout due_date_row;
        LinearLayout start_date_row;
        TextView total_tags;
        ImageView add_labels_action_arrow;
        TextView total_labels;
        ImageView add_tags_action_arrow;
        EditTag tags;
        EditTag tags_tags;
        ImageView edit_description;
        TextInputLayout projectDescError;
        ImageView add_labels_action;
        ImageView add_tags_action;
        ImageView add_description_action;
        TextView req_id;
        CardView available_labels;
        CardView available_tags;
        CardView empty_labels;
        CardView empty_tags;
        EditText description_input;
        TextView OwnerName;
        TextView total_deliverables;
        Button cancel_btn,ok_btn;
        TextView projectDescription;
        CardView available_description,empty_description,add_description,qandanswer;
        TextView startDate,dueDate,costRatioValue,plannedProgress,completedProgress,DescriptionMore;
        SeekBar costRatioValue_bar,plannedProgress_bar,completedProgress_bar,costRatioValue_bar_action,plannedProgress_bar_action,completedProgress_bar_action;


        public ViewHolder(View v) {

            this.qandanswer = v.findViewById(R.id.qandanswer);
            // The Q&A card starts hidden.
            qandanswer.setVisibility(View.GONE);
            this.due_date_row=v.findViewById(R.id.due_date_row);
            this.start_date_row=v.findViewById(R.id.start_date_row);

            this.startDate=v.findViewById(R.id.startDate);
            this.dueDate=v.findViewById(R.id.dueDate);
            this.plannedProgress_bar_action=v.findViewById(R.id.plannedProgress_bar_action);
            this.completedProgress_bar_action=v.findViewById(R.id.completedProgress_bar_action);
            this.costRatioValue_bar_action=v.findViewById(R.id.costRatioValue_bar_action);

            this.costRatioValue=v.findViewById(R.id.costRatioValue);
            this.costRatioValue_bar=v.findViewById(R.id.costRatioValue_bar);

            this.plannedProgress=v.findViewById(R.id.plannedProgress);
            this.plannedProgress_bar=v.findViewById(R.id.plannedProgress_bar);

            this.completedProgress=v.findViewById(R.id.completedProgress);
            this.completedProgress_bar=v.findViewById(R.id.completedProgress_bar);


            this.available_description=v.findViewById(R.id.available_description);
            this.empty_description=v.findViewById(R.id.empty_description);
            this.add_description=v.findViewById(R.id.add_description);

            this.projectDescription=v.findViewById(R.id.projectDescription);


            this.cancel_btn=v.findViewById(R.id.cancel_btn);
            this.ok_btn=v.findViewById(R.id.ok_btn);
            this.total_deliverables=v.findViewById(R.id.total_deliverables);
            this.OwnerName=v.findViewById(R.id.OwnerName);
            this.description_input=v.findViewById(R.id.description_input);
            this.empty_labels=v.findViewById(R.id.empty_labels);
            this.empty_tags=v.findViewById(R.id.empty_tags);
            this.available_labels=v.findViewById(R.id.available_labels);
            this.available_tags=v.findViewById(R.id.available_tags);
            this.req_id=v.findViewById(R.id.req_id);
            this.add_description_action=v.findViewById(R.id.add_description_action);
            this.add_tags_action=v.findViewById(R.id.add_tags_action);
            this.add_labels_action=v.findViewById(R.id.add_labels_action);

            this.projectDescError=v.findViewById(R.id.projectDescError);

            this.edit_description=v.findViewById(R.id.edit_description);

            this.tags_tags=v.findViewById(R.id.tags_tags);
            // Both tag views are read-only; labels and tags change only through the bottom sheets
            // opened above.
            this.tags_tags.setEditable(false);
            this.tags=v.findViewById(R.id.tags);
            this.tags.setEditable(false);

            this.add_tags_action_arrow=v.findViewById(R.id.add_tags_action_arrow);
            this.total_labels=v.findViewById(R.id.total_labels);
            this.add_labels_action_arrow=v.findViewById(R.id.add_labels_action_arrow);
            this.total_tags=v.findViewById(R.id.total_tags);


            // Sets the fragment's imm field, which the OK and add-description listeners use to
            // hide the keyboard.
            imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        }
    }

    /**
     * Posts a new description for this requirement. StartLoader runs first, and StopLoader runs on
     * every outcome: response, failure or an exception while building the request. On success, it
     * updates the local requirement, redraws and posts a requirement-list reload event carrying
     * the updated object. An unsuccessful response with an error body goes to
     * ProjectsShared.ErrorHandling.
     */
    public void UpdateProjectDescriptionValueFromInnerScreen(String description){
        StartLoader();
        try {
            ProjectAPI mAPI = ProjectsShared.getInstance().GetHttpRetrofit(bContext).create(ProjectAPI.class);
            RequirementDescPostDAO post = new RequirementDescPostDAO();
            post.setRequirementId(mRequirment.getRequirementId());
            // The OK button and the handler both reject an empty string, so the literal
            // "EMPTY_DESCRIPTION" is the only way to reach this branch and save an empty
            // description.
            if(description.equals("EMPTY_DESCRIPTION")){
                post.setDescription("");
            } else {
                post.setDescription(description);
            }
            // The timestamp is GetCurrentDateTime with "Z" appended, and the modifier is the
            // current project user's id.
            post.setLastModifiedOn(ProjectsShared.getInstance().GetCurrentDateTime()+"Z");
            post.setModifiedBy(ProjectApplication.getInstance().getProjectUser().getUserId());

            mAPI.EditRequirementDescription(post).enqueue(new Callback<ResponseDAO>() {
                @Override
                public void onResponse(Call<ResponseDAO> call, Response<ResponseDAO> response) {
                    StopLoader();
                    if (response.isSuccessful()) {
                        if (response != null && response.body() != null) {
                            ProjectsShared.getInstance().ShowPrettyJson(response.body());
                        }

                        // The local copy takes the description that was posted, not a value read
                        // back from the response, so a cleared description becomes "" here as
                        // well.
                        mRequirment.setDescription(post.getDescription());

                        UpdateViewAccordingly();

                        EventMessage event=new EventMessage();
                        event.setReloadProjectRequirementList(true);
                        event.setUpdatedRequirement(mRequirment);
                        EventBus.getDefault().post(event);

                    } else if (response != null && response.errorBody() != null) {
                        ProjectsShared.getInstance().ErrorHandling(response.errorBody(), bContext);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDAO> call, Throwable t) {
                    StopLoader();
                }
            });
        } catch (Exception ex) {
            // Covers failures while building the request, such as an exception from the user
            // lookup, so the loader is still ended.
            StopLoader();
        }
    }

    public void StartLoader() {

    }

    public void StopLoader() {

    }
}
