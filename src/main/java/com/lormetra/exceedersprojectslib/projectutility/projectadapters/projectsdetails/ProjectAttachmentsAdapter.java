/*
 * Renders project attachments as rows showing the file name (highlighted when a search text is
 * set), a type icon chosen from the extension, the size, the version, a purpose that can be
 * expanded, the upload date and a shared or uploaded status read from JSON metadata. Taps on the
 * row, on the direct-download button and on the popup menu are passed to the ActionAttachment
 * listener as the item and an action string: "details", "download", "delete" or "edit". While
 * binding, the adapter writes a shared flag onto the item from its metadata, and ShowMenu later
 * reads that flag to hide delete and edit. pageSize, fixed at construction, picks a card layout or
 * a row layout for every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectsdetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

public class ProjectAttachmentsAdapter extends RecyclerView.Adapter<ProjectAttachmentsAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    private List<ProjectAttachmentsDAO> mAttachments;
    private Activity context;
    InputMethodManager imm = null;
    boolean isPlatform = false;
    ActionAttachment mUserListner;
    /**
     * Checked by length on each bind; a non-empty value makes file names display with the matching
     * text highlighted.
     */
    String searched_text;
    AttachmentAllPostInputDAO entity;
    /**
     * Above 5 selects the card layout, 5 or less the plain row layout; for example 10 gives cards
     * and 5 gives rows.
     */
    int pageSize = 1;

    //Create Adapter
    public ProjectAttachmentsAdapter(List<ProjectAttachmentsDAO> arrayList, Activity context, String searched_text, AttachmentAllPostInputDAO entity, ActionAttachment mUserListner, int pageSize) {
        this.mAttachments = arrayList;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.entity = entity;
        this.mUserListner = mUserListner;
        this.pageSize = pageSize;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView name, owner_name, version, shared_with, purpose, size, date_uploaded;
        ImageView type_img, menu_3_dots;
        ImageButton download_direct;
        LinearLayout status_row, shared_with_row;
        TextView tv_shared, tv_upladed;


        public ViewHolder(View view) {
            super(view);

            download_direct = view.findViewById(R.id.download_direct);
            name = view.findViewById(R.id.name);
            owner_name = view.findViewById(R.id.owner_name);
            version = view.findViewById(R.id.version);
            shared_with = view.findViewById(R.id.shared_with);
            purpose = view.findViewById(R.id.purpose);
            size = view.findViewById(R.id.size);
            date_uploaded = view.findViewById(R.id.date_uploaded);
            type_img = view.findViewById(R.id.type_img);
            menu_3_dots = view.findViewById(R.id.menu_3_dots);
            cardView = view.findViewById(R.id.cardView);
            status_row = view.findViewById(R.id.status_row);
            // Hidden at creation; onBindViewHolder shows it according to the metadata.
            status_row.setVisibility(View.GONE);
            tv_shared = view.findViewById(R.id.tv_shared);
            tv_upladed = view.findViewById(R.id.tv_upladed);
            shared_with_row = view.findViewById(R.id.shared_with_row);
            // Hidden at creation and shown only for attachments whose metadata marks them as
            // shared.
            shared_with_row.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType is ignored, so this one choice applies to every row.
        if (pageSize > 5) {

            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_attachment_card, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_attachments, parent, false);

        }


        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Passes the search text and file name to ProjectsShared, whose result is set as the name
        // text.
        if (searched_text.length() > 0) {
            holder.name.setText(ProjectsShared.getInstance().getSearchedTextHighlight(searched_text, mAttachments.get(position).getFileName()));
        } else {
            holder.name.setText(mAttachments.get(position).getFileName());
        }


        // The extension stays "" when the file name is null; an empty string contains none of the
        // tested substrings, so the unknown icon is used.
        String extension = "";
        if (mAttachments.get(position).getFileName() != null) {
            extension = ProjectsShared.getInstance().getFileExtension(mAttachments.get(position).getFileName(), mAttachments.get(position).getFileType());
        }

        // Example: extension "pdf" and file size "2 MB" give "pdf,2 MB"; the extension is first
        // passed through toSubStr with a limit of 5.
        holder.size.setText(ProjectsShared.getInstance().toSubStr(extension, 5) + "," + mAttachments.get(position).getFileSize());
        holder.version.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getVersion(), 10));

        // Icons are matched by substring in this order: documents, spreadsheets, presentations,
        // PDF, images. "docx" already contains "doc", so the first test catches it.
        if (extension != null && extension.contains("doc") || extension.contains("docx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_docx_gray));
        } else if (extension != null && extension.contains("xls") || extension.contains("xlsx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_xls_gray));
        } else if (extension != null && extension.contains("ppt") || extension.contains("pptx")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pptx_gray));
        } else if (extension != null && extension.contains("pdf")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pdf_gray));
        } else if (extension != null && extension.contains("jpg") || extension.contains("jpeg") || extension.contains("gif") || extension.contains("png")) {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_img_gray));
        } else {
            holder.type_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_unknown_gray));
        }


        // A null or empty purpose hides the view completely.
        if (mAttachments.get(position).getPurpose() != null && mAttachments.get(position).getPurpose().length() > 0) {
            holder.purpose.setVisibility(View.VISIBLE);

            // Purposes longer than 100 characters start shortened through toSubStr. The view's tag
            // holds the state: "col" means collapsed and "exp" means expanded.
            if (mAttachments.get(position).getPurpose().length() > 100) {
                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getPurpose(), 100));
                holder.purpose.setTag("col");
                holder.purpose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips between the full text and the shortened text, based on
                        // the tag stored on the view itself.
                        String tag = (String) holder.purpose.getTag();
                        if (tag != null) {
                            if (tag.equals("col")) {
                                holder.purpose.setTag("exp");
                                holder.purpose.setText(mAttachments.get(position).getPurpose());

                            } else if (tag.equals("exp")) {
                                holder.purpose.setTag("col");
                                holder.purpose.setText(ProjectsShared.getInstance().toSubStr(mAttachments.get(position).getPurpose(), 100));

                            }
                        }
                    }
                });
            } else {
                holder.purpose.setText(mAttachments.get(position).getPurpose());
            }


        } else {
            holder.purpose.setVisibility(View.GONE);
        }

        // The submission date is formatted by ProjectsShared for display.
        holder.date_uploaded.setText(ProjectsShared.getInstance().getDisplayDateTime(mAttachments.get(position).getSubmissionDate(), true));


        // The metadata is a JSON string parsed with Gson. Only the upload types "Shared" and
        // "Uploaded" change the status views; any other value leaves them as they were.
        if (mAttachments.get(position).getMetaData() != null && mAttachments.get(position).getMetaData().length() > 0) {
            final AttachmentMetaDataDAO metaDataDAO = new Gson().fromJson(mAttachments.get(position).getMetaData(), AttachmentMetaDataDAO.class);

            if (metaDataDAO != null) {
                if (metaDataDAO.getUploadType().equals("Shared")) {
                    // Stored on the item so that ShowMenu can later hide delete and edit for
                    // shared attachments.
                    mAttachments.get(position).setShared(true);
                    holder.status_row.setVisibility(View.VISIBLE);
                    holder.tv_shared.setVisibility(View.VISIBLE);
                    holder.shared_with_row.setVisibility(View.VISIBLE);

                    // Any exception in this block is caught and ignored, which leaves the count
                    // text and the tooltip listener unset.
                    try {
                        // A count of one reads "1 user"; other counts read, for example, "3
                        // users".
                        if (metaDataDAO.getListOfEmails() != null && metaDataDAO.getListOfEmails().size() == 1) {
                            holder.shared_with.setText(metaDataDAO.getListOfEmails().size() + " user");
                        } else {
                            holder.shared_with.setText(metaDataDAO.getListOfEmails().size() + " users");
                        }
                        holder.shared_with_row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Joins the addresses with ", ", so ["a", "b"] gives "a, b", and
                                // shows them in a tooltip; an empty list shows nothing.
                                String emails = "";
                                if (metaDataDAO.getListOfEmails() != null && metaDataDAO.getListOfEmails().size() > 0) {
                                    for (String email : metaDataDAO.getListOfEmails()) {
                                        if (emails.length() == 0) {
                                            emails = email;
                                        } else {
                                            emails = emails + ", " + (email);
                                        }
                                    }
                                    ProjectsShared.getInstance().ToolTip(emails, context);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    // A shared attachment shows the shared label instead of the uploaded label.
                    holder.tv_upladed.setVisibility(View.GONE);
                } else if (metaDataDAO.getUploadType().equals("Uploaded")) {
                    holder.status_row.setVisibility(View.VISIBLE);
                    holder.tv_shared.setVisibility(View.GONE);
                    holder.shared_with_row.setVisibility(View.GONE);
                    holder.tv_upladed.setVisibility(View.VISIBLE);
                    mAttachments.get(position).setShared(false);
                }
            } else {
                holder.status_row.setVisibility(View.VISIBLE);
                holder.tv_shared.setVisibility(View.GONE);
                holder.shared_with_row.setVisibility(View.GONE);
                holder.tv_upladed.setVisibility(View.VISIBLE);
            }

        } else {
            // Attachments with no metadata are shown as uploaded.
            holder.status_row.setVisibility(View.VISIBLE);
            holder.tv_shared.setVisibility(View.GONE);
            holder.shared_with_row.setVisibility(View.GONE);
            holder.tv_upladed.setVisibility(View.VISIBLE);
        }
        // The menu is built on each tap, so it reads the item's shared flag as of the latest bind.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenu(view, mAttachments.get(position));
            }
        });


        // A tap anywhere on the row asks the listener to show details.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mUserListner != null) {
                    mUserListner.mSelectedAttachment(mAttachments.get(position), "details");
                }
            }
        });

        // A download request from the button, the same action string that the menu's download item
        // sends.
        holder.download_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mUserListner != null) {
                    mUserListner.mSelectedAttachment(mAttachments.get(position), "download");
                }
            }
        });

    }

    /**
     * Builds a popup from the attachments menu resource and maps each menu item id to an action
     * string for the listener. For shared items the delete and edit entries are hidden; the
     * findItem null checks allow for a menu that lacks them.
     */
    private void ShowMenu(View view, ProjectAttachmentsDAO attachmentsDAO) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    if (mUserListner != null) {
                        mUserListner.mSelectedAttachment(attachmentsDAO, "delete");
                    }
                } else if (itemId == R.id.action_download) {
                    if (mUserListner != null) {
                        mUserListner.mSelectedAttachment(attachmentsDAO, "download");
                    }
                } else if (itemId == R.id.action_edit) {
                    if (mUserListner != null) {
                        mUserListner.mSelectedAttachment(attachmentsDAO, "edit");
                    }
                }
                // Returns false, which reports the click to PopupMenu as not consumed.
                return false;
            }
        });

        // inflate menu
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.project_attachments_menu, popup.getMenu());
        if (attachmentsDAO.isShared()) {
            if (popup.getMenu().findItem(R.id.action_delete) != null) {
                popup.getMenu().findItem(R.id.action_delete).setVisible(false);
            }
            if (popup.getMenu().findItem(R.id.action_edit) != null) {
                popup.getMenu().findItem(R.id.action_edit).setVisible(false);
            }
        }
        popup.show();

    }


    @Override

    public int getItemCount() {
        return mAttachments.size();

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    private void RefreshList() {
        notifyDataSetChanged();
    }


    /**
     * Appends the whole batch and redraws; does nothing when the backing list is null.
     */
    public void AddAll(List<ProjectAttachmentsDAO> mRequautilitySets) {
        if (mAttachments != null) {
            mAttachments.addAll(mRequautilitySets);
            RefreshList();
        }
    }

    /**
     * Appends one item at the end and rebinds all rows.
     */
    public void AddNew(ProjectAttachmentsDAO mRequautilitySets) {
        if (mAttachments != null) {
            mAttachments.add(mRequautilitySets);
            RefreshList();
        }
    }

    /**
     * Does nothing on an empty list. Otherwise List.remove throws IndexOutOfBoundsException for a
     * position outside 0 to size-1.
     */
    public void DeleteItem(int position) {
        if (mAttachments != null && mAttachments.size() > 0) {
            mAttachments.remove(position);
            RefreshList();
        }
    }

    /**
     * Receives the tapped attachment and one of the action strings used in this adapter.
     */
    public interface ActionAttachment {
        void mSelectedAttachment(ProjectAttachmentsDAO attachmentsDAO, String type);
    }
}
