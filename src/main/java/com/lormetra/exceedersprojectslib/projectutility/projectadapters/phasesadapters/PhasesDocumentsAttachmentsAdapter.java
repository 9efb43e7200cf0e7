/*
 * Shows a project's file attachments as RecyclerView rows, each with a name, an "extension,size"
 * label, a type icon and a delete button that appears only when the user has project access to
 * delete attachments. Tapping a row or its delete button tags that attachment with a "download" or
 * "delete" action and posts it to the Handler given by the caller, which performs the action. The
 * backing list starts empty and grows through AddAll and AddAttachment. DeleteByUniqueId removes
 * an entry by its file key, and each of these changes ends with a full notifyDataSetChanged
 * refresh.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.ProjectSaveFilePostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;

import java.util.ArrayList;
import java.util.List;

public class PhasesDocumentsAttachmentsAdapter extends RecyclerView.Adapter<PhasesDocumentsAttachmentsAdapter.ViewHolder> {

    private static String LOG_TAG = "PhasesDocumentsAdapter";
    private Activity context;
    /**
     * getAllItemList returns this same list, so changes a caller makes through it are not shown
     * until RefreshList is called.
     */
    private List<ProjectSaveFilePostDAO> mDocuments = new ArrayList<>();
    InputMethodManager imm = null;
    Handler mHandler;
    ProjectsDAO mProject;

    /**
     * If mHandler is null, taps on rows and delete buttons do nothing; the project is checked
     * again on every bind to decide whether the delete button shows.
     */
    public PhasesDocumentsAttachmentsAdapter(Activity context, ProjectsDAO project, Handler mHandler) {
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mProject = project;
        this.mHandler = mHandler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_document_attachments, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.file_name.setText(mDocuments.get(position).getFileName());
        String fileExtension = "";
        if(mDocuments.get(position).getFileType() != null)
          fileExtension = ProjectsShared.getInstance().getFileExtension(mDocuments.get(position).getFileName(),mDocuments.get(position).getFileType());
        // For example, an extension of "pdf" and a size of 2048 give the label "pdf,2048".
        holder.file_size.setText(fileExtension + "," + mDocuments.get(position).getFileSize());

        // The branches are tested in order by substring, so the first match wins: "docx" already
        // contains "doc" and takes this first branch, while "png" passes the document, sheet,
        // slide and pdf tests and takes the image branch.
        if ((fileExtension != null && fileExtension.contains("doc")) || (fileExtension.contains("docx"))) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_docx_gray));
        } else if ((fileExtension != null && fileExtension.contains("xls")) || (fileExtension.contains("xlsx"))) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_xls_gray));
        } else if (fileExtension != null && fileExtension.contains("ppt") || fileExtension.contains("pptx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pptx_gray));
        } else if (fileExtension != null && fileExtension.contains("pdf")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pdf_gray));
        } else if (fileExtension != null && fileExtension.contains("jpg") || fileExtension.contains("jpeg") || fileExtension.contains("gif") || fileExtension.contains("png")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_img_gray));
        } else {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_unknown_gray));
        }

        // The chosen action is stored on the attachment and passed to the handler as the message object
        holder.delete_atachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mHandler != null) {
                    Message message = new Message();
                    // The position used here is the one captured when this row was bound.
                    mDocuments.get(position).setUserAction("delete");
                    message.obj = mDocuments.get(position);
                    mHandler.sendMessage(message);
                }

            }
        });

        // Both branches set the visibility because a recycled holder still carries the previous
        // row's button state.
        if(!ProjectsShared.getInstance().UserHasProjectAccess(mProject,"delete_attachment")){
            holder.delete_atachment.setVisibility(View.GONE);
        }else{
            holder.delete_atachment.setVisibility(View.VISIBLE);
        }

        holder.uploaded_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    Message message = new Message();
                    mDocuments.get(position).setUserAction("download");
                    message.obj = mDocuments.get(position);
                    mHandler.sendMessage(message);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDocuments.size();
    }

    /**
     * Caches the views of one row_document_attachments layout, so binding does not look them up
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout uploaded_file;
        ImageView type_img;
        TextView file_name;
        TextView file_size;
        ImageButton delete_atachment;

        public ViewHolder(View itemView) {
            super(itemView);
            uploaded_file = itemView.findViewById(R.id.uploaded_file);
            type_img = itemView.findViewById(R.id.type_img);
            file_name = itemView.findViewById(R.id.file_name);
            file_size = itemView.findViewById(R.id.file_size);
            delete_atachment =  itemView.findViewById(R.id.delete_atachment);
        }
    }

    /**
     * Uses the default, so items have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Uses the default, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * Rebinds every visible row rather than only the changed ones.
     */
    public void RefreshList() {
        notifyDataSetChanged();
    }

    public List<ProjectSaveFilePostDAO> getAllItemList() {
        return mDocuments;
    }

    /**
     * Adds the new attachments after the existing ones, with no check for duplicates.
     */
    public void AddAll(List<ProjectSaveFilePostDAO> documents) {
        if (mDocuments != null) {
            mDocuments.addAll(documents);
            RefreshList();
        }
    }

    public void AddAttachment(ProjectSaveFilePostDAO document) {
        if (mDocuments != null) {
            mDocuments.add(document);
            RefreshList();
        }
    }

    /**
     * Only the first attachment whose key equals uniqueId is removed, and each key checked before
     * a match must be non-null. If nothing matches, the list is unchanged but is still refreshed.
     */
    public void DeleteByUniqueId(String uniqueId) {

        if (mDocuments != null) {
            ProjectSaveFilePostDAO deletePhaseObj = null;
            for (ProjectSaveFilePostDAO attachment : mDocuments) {
                if (attachment.getFileUniqueKey().equals(uniqueId)) {
                    deletePhaseObj = attachment;
                    break;
                }
            }
            if (deletePhaseObj != null) {
                mDocuments.remove(deletePhaseObj);
            }
            RefreshList();
        }
    }

    /**
     * A position outside 0 to size minus one throws IndexOutOfBoundsException from the list rather
     * than returning null.
     */
    public ProjectSaveFilePostDAO GetCardFromPosition(int position) {
        if (mDocuments != null)
        {
            return mDocuments.get(position);
        }
        return null;
    }

    /**
     * Gives the same count as getItemCount.
     */
    public int getItemsCount() {
        return this.mDocuments.size();
    }
}
