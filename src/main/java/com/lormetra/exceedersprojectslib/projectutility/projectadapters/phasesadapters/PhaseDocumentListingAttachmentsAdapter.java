/*
 * Shows a list of project attachment records as RecyclerView rows, filling each row's name, type
 * icon, size, version, description, upload date and, from a JSON metadata string, the uploader and
 * shared status. User actions are not handled here: the direct download button and the popup menu
 * set an action string on the tapped record and post it to the Handler given at construction,
 * whose owner decides what to do. The list is held by reference and changed by AddAll, AddNew and
 * DeleteItem, each of which rebinds every row through notifyDataSetChanged. The shared flag that
 * the popup menu reads is written onto the record during binding, so the menu follows the metadata
 * parsed for that row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentAllPostInputDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.attachments.AttachmentMetaDataDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projectattachments.ProjectAttachmentsDAO;
import com.google.gson.Gson;

import java.util.List;

public class PhaseDocumentListingAttachmentsAdapter extends RecyclerView.Adapter<PhaseDocumentListingAttachmentsAdapter.ViewHolder> {

    /**
     * Held as the caller's own list rather than a copy, so the add and delete methods below also
     * change the caller's list, and the caller must not resize it without telling the adapter.
     */
    private List<ProjectAttachmentsDAO> mAttachments;
    /**
     * Each adapter keeps the Activity it was constructed with, which supplies the context for
     * resources, popup menus and dialogs.
     */
    private Activity context;
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    String searched_text;
    InputMethodManager imm = null;
    boolean isPlatform=false;
    /**
     * Receives every user action as a Message whose obj is the attachment record; what is never
     * set, so the receiver tells actions apart by the record's user action string. When null, all
     * taps are ignored.
     */
    Handler mHandler;
    AttachmentAllPostInputDAO entity;
    int pageSize=1;
    public PhaseDocumentListingAttachmentsAdapter(List<ProjectAttachmentsDAO> mAttachments, Activity context, String searched_text, AttachmentAllPostInputDAO entity, Handler handler, int page_size) {
        this.mAttachments = mAttachments;
        this.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.entity=entity;
        this.mHandler=handler;
        this.pageSize=page_size;
    }

    @Override
    public PhaseDocumentListingAttachmentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_attachments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // set name with searched text
        if (searched_text.length() > 0) {
            // A non-empty search term makes ProjectsShared mark its matches in the file name;
            // searched_text must not be null, since its length is read before any check.
            holder.name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mAttachments.get(position).getFileName()));
        } else {
            holder.name.setText(mAttachments.get(position).getFileName());
        }

        // set ext and size
        String extension = "";
        // With no file name the extension stays empty, which matches none of the icon checks below
        // and so gives the unknown icon.
        if(mAttachments.get(position).getFileName()!=null) {
            extension = ProjectsShared.getInstance().getFileExtension(mAttachments.get(position).getFileName(), mAttachments.get(position).getFileType());
        }
        // The size line is the extension cut by toSubStrTag with limit 10, then a comma and the
        // raw size value, with no space between.
        holder.size.setText(ProjectsShared.getInstance().toSubStrTag(extension, 10) + "," + mAttachments.get(position).getFileSize());

        // version
        holder.version.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getVersion(),10));

        // set gray image
        if (extension != null && extension.contains("doc") || extension.contains("docx")) {
            // Checks use contains, so this first branch already matches any extension containing
            // doc, such as docx, and the branch order decides which icon wins when several
            // substrings appear.
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_docx_gray));
        } else if (extension != null && extension.contains("xls") || extension.contains("xlsx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_xls_gray));
        } else if (extension != null && extension.contains("ppt") || extension.contains("pptx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pptx_gray));
        } else if (extension != null && extension.contains("pdf")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pdf_gray));
        } else if ((extension != null && extension.contains("jpg")) || extension.contains("jpeg") || (extension.contains("gif")) || (extension.contains("png"))) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_img_gray));
        } else {
            // unknown
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_unknown_gray));
        }

        // set desc
        if (mAttachments.get(position).getPurpose() == null || mAttachments.get(position).getPurpose().length() == 0) {
            holder.purpose.setVisibility(View.GONE);
        } else {
            holder.purpose.setVisibility(View.VISIBLE);
            // Descriptions over 100 characters start collapsed; the view's tag holds the state,
            // col for collapsed and exp for expanded, and each tap swaps text and tag. For a
            // 150-character purpose the row first shows toSubStr(purpose, 100), one tap shows all
            // 150, and a second tap goes back.
            if (mAttachments.get(position).getPurpose().length() > 100) {
                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getPurpose(), 100));
                holder.purpose.setTag("col");
                holder.purpose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String put_tag = (String) holder.purpose.getTag();
                        if (put_tag != null) {
                            if (put_tag.equals("col")) {
                                //  set exp
                                holder.purpose.setTag("exp");
                                holder.purpose.setText(mAttachments.get(position).getPurpose());
                            } else if (put_tag.equals("exp")) {
                                //  set col
                                holder.purpose.setTag("col");
                                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getPurpose(), 100));
                            }
                        }
                    }
                });
            } else {
                // Clearing the listener matters because holders are recycled: a toggle left from a
                // long description would otherwise stay on this view and switch it to the earlier
                // record's text.
                holder.purpose.setOnClickListener(null);
                holder.purpose.setText(mAttachments.get(position).getPurpose());
            }
        }
        holder.date_uploaded.setText(ProjectsShared.getInstance().getDisplayDateTime(mAttachments.get(position).getSubmissionDate(), true));

        if(mAttachments.get(position).getMetaData()!=null && mAttachments.get(position).getMetaData().length()>0){
            Gson gson = new Gson();
            // The metadata JSON is parsed anew with Gson on every bind; only the uploader name,
            // upload type and email list are read from it.
            final AttachmentMetaDataDAO metaDataDAO = gson.fromJson(mAttachments.get(position).getMetaData(), AttachmentMetaDataDAO.class);
            if(metaDataDAO!=null){
                if(metaDataDAO.getUploadedBy()!=null && metaDataDAO.getUploadedBy().length()>0){
                    holder.owner_name.setText(metaDataDAO.getUploadedBy());
                } else {
                    holder.owner_name.setText("");
                }
                // check row to show
                if("Shared".equals(metaDataDAO.getUploadType())){
                    // This flag is what ShowMenu later reads to hide delete, so binding is the
                    // step that marks a record as shared.
                    mAttachments.get(position).setShared(true);
                    holder.status_row.setVisibility(View.VISIBLE);
                    holder.tv_shared.setVisibility(View.VISIBLE);
                    holder.shared_with_row.setVisibility(View.VISIBLE);
                    try {
                        // The label counts addresses: one gives 1 user, and any other count gives
                        // the plural, such as 0 users or 3 users.
                        if(metaDataDAO.getListOfEmails()!=null && metaDataDAO.getListOfEmails().size()==1) {
                            holder.shared_with.setText(metaDataDAO.getListOfEmails().size() + " user");
                        }else{
                            holder.shared_with.setText(metaDataDAO.getListOfEmails().size() + " users");
                        }

                        holder.shared_with_row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(metaDataDAO.getListOfEmails()!=null && metaDataDAO.getListOfEmails().size()>0) {

                                    String emails = "";
                                    // Joins addresses with a comma and a space, so a and b become
                                    // a, b; an empty string at the start leaves the result empty,
                                    // so the next address gets no leading separator.
                                    for (String str: metaDataDAO.getListOfEmails()) {
                                        if(emails.length()==0) {
                                            emails = str;
                                        } else {
                                            emails = emails + ", " + str;
                                        }
                                    }
                                    // Opens a single-button Ok dialog titled Shared with on the
                                    // adapter's Activity, listing the joined addresses.
                                    ProjectsShared.getInstance().DialogForAllInOne("Shared with", emails, "Ok", "",
                                            false, "", context);
                                }
                            }
                        });
                    } catch (Exception e){
                    }
                    holder.tv_upladed.setVisibility(View.GONE);
                }else if("Uploaded".equals(metaDataDAO.getUploadType())){
                    holder.status_row.setVisibility(View.VISIBLE);
                    holder.tv_shared.setVisibility(View.GONE);
                    holder.shared_with_row.setVisibility(View.GONE);
                    holder.tv_upladed.setVisibility(View.VISIBLE);
                    mAttachments.get(position).setShared(false);
                }
            } else {
                // Metadata that parses to null is shown like an uploaded file, but the record's
                // shared flag is left as it was.
                holder.status_row.setVisibility(View.VISIBLE);
                holder.tv_shared.setVisibility(View.GONE);
                holder.shared_with_row.setVisibility(View.GONE);
                holder.tv_upladed.setVisibility(View.VISIBLE);
            }
        } else {
            // With no metadata the row shows as uploaded, and the shared flag keeps whatever the
            // record already held.
            holder.status_row.setVisibility(View.VISIBLE);
            holder.tv_shared.setVisibility(View.GONE);
            holder.shared_with_row.setVisibility(View.GONE);
            holder.tv_upladed.setVisibility(View.VISIBLE);
        }

        // set click action
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; it stays current because every list change
                // here goes through notifyDataSetChanged, which rebinds the rows and replaces
                // these listeners.
                ShowMenu(v, mAttachments.get(position));
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.download_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the record download before posting, so the handler sees the same action as
                // the menu's download item.
                if (mHandler != null) {
                    Message msg = new Message();
                    mAttachments.get(position).setUserAction("download");
                    msg.obj = mAttachments.get(position);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds a popup from project_attachments_menu anchored at the tapped view. Delete, download
     * and edit each set their action string on the record itself, which lives in the shared list,
     * and post it to the handler; returning false reports the click as not consumed.
     */
    private void ShowMenu(View v, final ProjectAttachmentsDAO entity) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    if (mHandler != null) {
                        Message msg = new Message();
                        entity.setUserAction("delete");
                        msg.obj = entity;
                        mHandler.sendMessage(msg);
                    }
                } else if (item.getItemId() == R.id.action_download) {
                    if (mHandler != null) {
                        Message msg = new Message();
                        entity.setUserAction("download");
                        msg.obj = entity;
                        mHandler.sendMessage(msg);
                    }
                }else if (item.getItemId() == R.id.action_edit) {
                    if (mHandler != null) {
                        Message msg = new Message();
                        entity.setUserAction("edit");
                        msg.obj = entity;
                        mHandler.sendMessage(msg);
                    }
                }
                return false;
            }
        });
        // inflate menu
        popupMenu.inflate(R.menu.project_attachments_menu);

        // Delete is hidden for shared records; the findItem null checks allow a menu resource that
        // lacks the item.
        if (entity.isShared()) {
            if(popupMenu.getMenu().findItem(R.id.action_delete)!=null) {
                popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
            }
        }
        // Edit is hidden for every record, so its branch above is not reached through the menu as
        // built here.
        if(popupMenu.getMenu().findItem(R.id.action_edit)!=null) {
            popupMenu.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
        popupMenu.show();
    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so the adapter needs a non-null list even though
        // the methods below test for null.
        return mAttachments.size();
    }

    @Override
    public long getItemId(int position) {
        // Both overrides keep the defaults: rows have no stable ids and all share the single
        // layout from onCreateViewHolder.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up each row view once per inflated layout, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton download_direct;
        TextView name, shared_with, owner_name, version, purpose, size, date_uploaded;
        TextView tv_shared, tv_upladed;
        ImageView type_img, menu_3_dots;
        LinearLayout cardView;
        LinearLayout status_row, shared_with_row;
        public ViewHolder(View view) {
            super(view);
            download_direct=view.findViewById(R.id.download_direct);
            name = view.findViewById(R.id.name);
            shared_with = view.findViewById(R.id.shared_with);
            owner_name = view.findViewById(R.id.owner_name);
            version = view.findViewById(R.id.version);
            purpose = view.findViewById(R.id.purpose);
            size = view.findViewById(R.id.size);
            date_uploaded = view.findViewById(R.id.date_uploaded);
            type_img = view.findViewById(R.id.type_img);
            menu_3_dots = view.findViewById(R.id.menu_3_dots);
            cardView = view.findViewById(R.id.cardView);
            status_row = view.findViewById(R.id.status_row);
            // Both status rows start hidden; binding shows the status row for recognised or
            // missing metadata, and the shared-with row only for records whose upload type is
            // Shared.
            status_row.setVisibility(View.GONE);
            shared_with_row = view.findViewById(R.id.shared_with_row);
            shared_with_row.setVisibility(View.GONE);
            tv_shared = view.findViewById(R.id.tv_shared);
            tv_upladed = view.findViewById(R.id.tv_upladed);
        }
    }

    /**
     * A full refresh rather than ranged notifications, which keeps the positions captured in row
     * listeners current at the cost of rebinding every visible row.
     */
    private void RefreshList() { notifyDataSetChanged(); }

    /**
     * Appends to the end of the list and does nothing when the list is null.
     */
    public void AddAll(List<ProjectAttachmentsDAO> attList){
        if(mAttachments!=null) {
            mAttachments.addAll(attList);
            RefreshList();
        }
    }

    public void AddNew(ProjectAttachmentsDAO entity){
        if(mAttachments!=null) {
            mAttachments.add(entity);
            RefreshList();
        }
    }

    /**
     * mPos must be a valid index: the size check only skips an empty list, and an index past the
     * end makes remove throw IndexOutOfBoundsException.
     */
    public void DeleteItem(int mPos){
        if(mAttachments!=null && mAttachments.size()>0) {
            mAttachments.remove(mPos);
            RefreshList();
        }
    }

}
