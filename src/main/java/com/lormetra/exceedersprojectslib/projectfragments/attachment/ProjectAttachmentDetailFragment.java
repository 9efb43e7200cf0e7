/*
 * Shows the details of one project attachment and lets the user edit or delete it by launching
 * AttachementsActivity. onCreate reads the attachment and its owning entity from the fragment
 * arguments. onCreateView inflates the layout, binds the widgets through ViewHolder and fills them
 * with UpdateViewAccordingly. Delete goes through a confirmation bottom sheet that reports back to
 * mHandler, which then launches the activity with the "delete" action. From onStart until
 * onDestroy the fragment listens on the default EventBus, so an edited file's name, version and
 * purpose can be refreshed in place.
 */
package com.lormetra.exceedersprojectslib.projectfragments.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.projectactions.ConfirmDeleteFragmentBottomSheet;
import com.lormetra.exceedersprojectslib.projectutility.projectadapters.ProjectsTagsAdapter;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.EventMessage;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentMetaDataDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.AttachmentEntityInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectAttachmentDetailFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View v_globale = null;
    /**
     * Host activity captured in onCreateView; used as the Context for the bottom sheet, the tag
     * adapter and the launch intent.
     */
    Activity bContext;
    /**
     * Attachment being shown, read from the arguments; onEvent overwrites some of its fields and
     * the edit button sends it on.
     */
    ProjectAttachmentsDAO edit;
    InputMethodManager imm = null;
    /**
     * Owning record whose entity id, module and visible mode are copied into every action request
     * built by AttachmentAction.
     */
    AttachmentAllPostInputDAO entity;
    ViewHolder holder;
    /**
     * Assigned after the ViewHolder is built, but the delete button's listener reads this field
     * only when clicked, so it sees the assigned handler.
     */
    Handler mHandler;
    private FlexboxLayoutManager mProjectsLayout;
    private ProjectsTagsAdapter mAdapter;


    /**
     * Stores only the "type" entry; edit and entity stay null unless the caller also puts their
     * BUNDLE_KEY entries into the arguments.
     */
    public static ProjectAttachmentDetailFragment newInstance(String type) {

        ProjectAttachmentDetailFragment fragment = new ProjectAttachmentDetailFragment();

        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both objects come back as the Serializable values stored under each DAO's own
            // BUNDLE_KEY; a missing key leaves the field null.
            edit = (ProjectAttachmentsDAO) getArguments().getSerializable(ProjectAttachmentsDAO.BUNDLE_KEY);
            entity = (AttachmentAllPostInputDAO) getArguments().getSerializable(AttachmentAllPostInputDAO.BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Any exception here is swallowed, leaving bContext null; SetTheme then does nothing.
        try {
            if (getActivity() != null) {
                bContext = getActivity();
            }
        } catch (Exception ex) {

        }
        v_globale = inflater.inflate(R.layout.fragment_attachement_detail, container, false);
        holder = new ViewHolder(v_globale);

        // The theme id is a shared static, so a value set by any earlier screen is applied here
        // too.
        if (ProjectConstants.ThemeId > 0) {
            SetTheme(ProjectConstants.ThemeId);
        }
        SetUpToolbar();

        // Without an attachment the widgets keep their layout defaults.
        if (edit != null) {
            UpdateViewAccordingly();
        }

        holder.ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit sends the whole attachment along as the second extra, unlike delete, which
                // passes null.
                AttachmentAction("edit", edit.getFileUniqueKey(), edit.getFileId(), edit.getFileName(), edit);
            }
        });
        // Receives the attachment confirmed for deletion by the bottom sheet
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // The bottom sheet is expected to put the attachment it was given into
                    // msg.obj; a wrong type throws ClassCastException, which the empty catch
                    // swallows.
                    ProjectAttachmentsDAO obj = (ProjectAttachmentsDAO) msg.obj;
                    if (obj != null) {
                        AttachmentAction("delete", obj.getFileUniqueKey(), obj.getFileId(), obj.getFileName(), null);
                    }
                } catch (Exception ex) {

                }
            }

        };

        return v_globale;
    }

    public void SetTheme(int themeId) {
        // Applies only while a context was captured and the fragment is attached, because
        // getActivity() would otherwise be null.
        if (bContext != null && isAdded()) {
            getActivity().getTheme().applyStyle(themeId, true);
            // Saved in the static so later screens reuse the same style.
            ProjectConstants.ThemeId = themeId;
        }
    }

    public void StartLoader() {
        holder.progressbar.setVisibility(View.VISIBLE);
    }

    public void StopLoader() {
        holder.progressbar.setVisibility(View.GONE);
    }

    /**
     * Fills the widgets from edit and picks which status, sharing and button rows to show; onEvent
     * calls it again, so every branch sets its own visibility.
     */
    private void UpdateViewAccordingly() {
        if (edit != null) {
            holder.userName.setText(edit.getFileName());
            holder.Version.setText(edit.getVersion());
            holder.file_type.setText(edit.getFileType());
            // The second argument is passed as true to the shared date formatter.
            holder.submittion_date.setText(ProjectsShared.getInstance().getDisplayDateTime(edit.getSubmissionDate(), true));


            if (edit.getMetaData() != null && edit.getMetaData().length() > 0) {
                Gson gson = new Gson();
                // Metadata is a JSON string parsed with Gson; uploader, updater, upload type and
                // shared e-mail list all come from it.
                AttachmentMetaDataDAO mata_data = gson.fromJson(edit.getMetaData(), AttachmentMetaDataDAO.class);
                if (mata_data != null) {
                    if (mata_data.getUploadedBy() != null && mata_data.getUploadedBy().length() > 0) {
                        holder.created_by.setText(mata_data.getUploadedBy());
                        holder.created_by.setVisibility(View.VISIBLE);
                    }
                    if (mata_data.getUpdatedBy() != null && mata_data.getUpdatedBy().length() > 0) {
                        holder.updated_by.setText(mata_data.getUpdatedBy());
                        // The whole label row is toggled, not just the value text, so an empty
                        // updater hides its caption too.
                        holder.updated_by_label.setVisibility(View.VISIBLE);
                    } else {
                        holder.updated_by_label.setVisibility(View.GONE);
                    }

                    // A "Shared" attachment hides the action buttons, so it can't be edited or
                    // deleted from here, and lists recipients as chips when there are any.
                    if (mata_data.getUploadType().equals("Shared")) {
                        holder.status_row.setVisibility(View.VISIBLE);
                        holder.tv_shared.setVisibility(View.VISIBLE);
                        holder.shared_emails.setVisibility(View.VISIBLE);
                        holder.tv_upladed.setVisibility(View.GONE);
                        holder.buttons_row.setVisibility(View.GONE);
                        if (mata_data.getListOfEmails() != null && mata_data.getListOfEmails().size() > 0) {
                            mAdapter = new ProjectsTagsAdapter(mata_data.getListOfEmails(), bContext);
                            holder.project_list.setAdapter(mAdapter);
                        }

                    } else if (mata_data.getUploadType().equals("Uploaded")) {
                        holder.status_row.setVisibility(View.VISIBLE);
                        holder.shared_emails.setVisibility(View.GONE);
                        holder.tv_shared.setVisibility(View.GONE);
                        holder.tv_upladed.setVisibility(View.VISIBLE);
                        holder.buttons_row.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Gson returned null, so the view falls back to the uploaded label without
                    // touching the buttons row.
                    holder.status_row.setVisibility(View.VISIBLE);
                    holder.tv_shared.setVisibility(View.GONE);
                    holder.tv_upladed.setVisibility(View.VISIBLE);
                }
            } else {
                // No metadata at all is treated the same as an uploaded file.
                holder.status_row.setVisibility(View.VISIBLE);
                holder.tv_shared.setVisibility(View.GONE);
                holder.tv_upladed.setVisibility(View.VISIBLE);
            }

            if (edit.getPurpose() != null && edit.getPurpose().length() > 0) {
                holder.description.setVisibility(View.VISIBLE);
                // Over 100 characters the text is shortened by toSubStr with a limit of 100, and
                // the tag "col" marks the collapsed state; for example, a 250-character purpose
                // starts collapsed and a tap switches the tag to "exp" and shows all 250.
                if (edit.getPurpose().length() > 100) {
                    holder.description.setText(ProjectsShared.getInstance().toSubStr(edit.getPurpose(), 100));
                    holder.description.setTag("col");
                    // Toggles between collapsed and expanded description
                    holder.description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the only toggle state, and each redraw resets it to
                            // "col".
                            String tag = (String) holder.description.getTag();
                            if (tag != null) {
                                if (tag.equals("col")) {
                                    holder.description.setTag("exp");
                                    holder.description.setText(edit.getPurpose());
                                } else if (tag.equals("exp")) {
                                    holder.description.setTag("col");
                                    holder.description.setText(ProjectsShared.getInstance().toSubStr(edit.getPurpose(), 100));
                                }
                            }

                        }
                    });
                } else {
                    holder.description.setText(edit.getPurpose());
                }
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }
    }


    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Reacts only to reload events that carry an updated file; other EventMessage kinds pass
        // through untouched.
        if (eventMessage.isReloadProjectattachmenntList() && eventMessage.getUpdated_file() != null) {
            if (edit != null) {
                // Only name, version and purpose are copied, so type, date and metadata keep the
                // values the fragment was opened with.
                edit.setFileName(eventMessage.getUpdated_file().getFileName());
                edit.setVersion(eventMessage.getUpdated_file().getVersion());
                edit.setPurpose(eventMessage.getUpdated_file().getPurpose());
                UpdateViewAccordingly();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, and registering twice would
        // make EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the subscription alive while the fragment is stopped, so
        // updates made in AttachementsActivity reach it before it returns.
        EventBus.getDefault().unregister(this);
    }

    private void SetUpToolbar() {

    }


    /**
     * Looks up every widget once; its constructor also sets the fragment's imm and mProjectsLayout
     * fields.
     */
    class ViewHolder {
        RecyclerView project_list;
        LinearLayout status_row, shared_emails, buttons_row;
        TextView
                userName,
                Version,
                file_type,
                submittion_date,
                created_by,
                updated_by,
                tv_shared,
                tv_upladed;
        LinearLayout
                updated_by_label;
        TextView description;
        Button ok_btn, cancel_btn;
        LinearLayout
                progressbar;


        public ViewHolder(View view) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


            project_list = view.findViewById(R.id.project_list);
            // A row-direction flexbox starting at the left wraps the shared e-mail chips across
            // lines.
            mProjectsLayout = new FlexboxLayoutManager(getContext());
            mProjectsLayout.setFlexDirection(FlexDirection.ROW);
            mProjectsLayout.setJustifyContent(JustifyContent.FLEX_START);
            project_list.setLayoutManager(mProjectsLayout);

            status_row = view.findViewById(R.id.status_row);
            shared_emails = view.findViewById(R.id.shared_emails);
            // Hidden until the metadata says the file is shared.
            shared_emails.setVisibility(View.GONE);
            buttons_row = view.findViewById(R.id.buttons_row);
            userName = view.findViewById(R.id.userName);
            Version = view.findViewById(R.id.Version);
            file_type = view.findViewById(R.id.file_type);
            submittion_date = view.findViewById(R.id.submittion_date);
            created_by = view.findViewById(R.id.created_by);
            updated_by = view.findViewById(R.id.updated_by);
            tv_shared = view.findViewById(R.id.tv_shared);
            tv_upladed = view.findViewById(R.id.tv_upladed);
            updated_by_label = view.findViewById(R.id.updated_by_label);
            description = view.findViewById(R.id.description);
            ok_btn = view.findViewById(R.id.ok_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The attachment is passed to the sheet, which hands it back through mHandler
                    // when the user confirms.
                    ConfirmDeleteFragmentBottomSheet frag = new ConfirmDeleteFragmentBottomSheet(bContext);
                    frag.SetHandler(mHandler,
                            "Delete Attachment",
                            "Are you sure you want to delete this entry? This action cannot be undone.",
                            "attachment",
                            "Delete",
                            "Cancel",
                            edit);
                    frag.show();
                }
            });
            progressbar = view.findViewById(R.id.progressbar);

        }
    }

    /**
     * Builds the request for AttachementsActivity: owning-entity fields come from entity, file
     * identity and action from the arguments, so entity must be non-null.
     */
    private void AttachmentAction(String action_, String fileUniqueKey_, int fileId_, String fileName_, ProjectAttachmentsDAO edit_) {
        Intent myIntent = new Intent(bContext, AttachementsActivity.class);
        Bundle bundle = new Bundle();
        AttachmentEntityInputDAO entity_ = new AttachmentEntityInputDAO();
        entity_.setEntityId(entity.getEntityId());
        entity_.setModule(entity.getModule());
        entity_.setAction(action_);
        entity_.setVisibilityMode(entity.getVisibleMode());
        entity_.setFileUniqueKey(fileUniqueKey_);
        entity_.setFileId(fileId_);
        entity_.setFileName(fileName_);
        bundle.putSerializable(AttachmentEntityInputDAO.BUNDLE_KEY, entity_);
        // For delete this stores null; the activity gets the file identity only from the entity
        // request.
        bundle.putSerializable(ProjectAttachmentsDAO.BUNDLE_KEY, edit_);
        myIntent.putExtras(bundle);
        // Request code 1 tags the result of this launch.
        startActivityForResult(myIntent, 1);
    }
}
