/*
 * Binds a list of AllCommentsDAO records to comment rows in a RecyclerView. Each row shows the
 * author as a photo or coloured initials, a relative time, and either the comment text or an
 * attachment card whose icon depends on the file type. A comment of type "1" holds its attachment
 * as JSON, which Gson parses on every bind. User actions leave the adapter through the
 * ActionComments callback: tapping an attachment reports "download", and the row's overflow menu
 * reports "delete". The caller keeps the data in step through AddAll, AddNew and DeleteItem, each
 * of which rebinds every row.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.comments;

import android.app.Activity;
import android.app.Service;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AllCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.AttachmentCommentsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.comments.CommentsPostInputDAO;
import com.google.gson.Gson;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectUserAcsessAdapter";
    private List<AllCommentsDAO> mComments;
    private static Activity context;
    InputMethodManager imm = null;
    String searched_text;

    /**
     * Receives "download" from attachment taps and "delete" from the overflow menu. It may be
     * null, in which case both actions are ignored.
     */
    ActionComments mUserListner;

    CommentsPostInputDAO entity;

    /**
     * The list is kept by reference, so AddAll, AddNew and DeleteItem change the caller's own
     * list. context must be non-null because the input-method service is looked up here.
     */
    public CommentsAdapter(List<AllCommentsDAO> comments, Activity context, String searched_text,CommentsPostInputDAO entity, ActionComments mUserListner ) {
        this.mComments = comments;
        this.context = context;
        this.searched_text = searched_text;
        this.imm = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
        this.entity = entity;

        this.mUserListner = mUserListner;

    }

    boolean isPlatform = false;
    boolean isUserChecked = false;

    @NonNull
    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_comments, parent, false);
        return new CommentsAdapter.ViewHolder(view);
    }

    CustomPowerMenu iconMenu = null;

    /**
     * Rows are recycled; the text branch restores comments to visible and hides
     * file_attachment_div, but the attachment branch never sets comments; what a reused row shows
     * can depend on what it held before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Comment type "1" carries a JSON-encoded attachment instead of plain text
        if (mComments.get(position).getCommentType().equals("1")) {

            try {

                if (mComments.get(position).getComment() != null && mComments.get(position).getComment().length() > 0) {
                    Gson gson = new Gson();
                    // Any exception from this branch, including a Gson parse failure, is caught
                    // and ignored below. A comment that fails to parse therefore leaves the row's
                    // attachment views as they were.
                    AttachmentCommentsDAO attachmentCommentsDAO = gson.fromJson( mComments.get(position).getComment(), AttachmentCommentsDAO.class);

                    if( attachmentCommentsDAO != null ) {

                        holder.name.setText(mComments.get(position).getUserName());
                        holder.file_name.setText(attachmentCommentsDAO.getFileName());
                        // Prefixing "" turns the size into a String, so setText shows it as
                        // characters.
                        holder.file_size.setText("" + attachmentCommentsDAO.getFileSize());

                        holder.comments.setVisibility(View.GONE);
                        holder.file_attachment_div.setVisibility(View.VISIBLE);

                        if( attachmentCommentsDAO.getFileType() != null && attachmentCommentsDAO.getFileType().length() > 0 ) {

                            // Matching is by substring and runs in order. For example, "image/png"
                            // fails the doc and pdf checks and gets the image icon, and a type
                            // matching none of the listed extensions gets the unknown icon. A null
                            // or empty type leaves the previous icon in place.
                            if(  attachmentCommentsDAO.getFileType().contains("doc") || attachmentCommentsDAO.getFileType().contains("docx") ) {

                                holder.file_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_docx_gray));

                            } else if( attachmentCommentsDAO.getFileType().contains("pdf") ) {

                                holder.file_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_pdf_gray));

                            } else if(  attachmentCommentsDAO.getFileType().contains("jpg") || attachmentCommentsDAO.getFileType().contains("jpeg") || attachmentCommentsDAO.getFileType().contains("gif") || attachmentCommentsDAO.getFileType().contains("png") )  {

                                holder.file_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_img_gray));

                            } else {

                                holder.file_type.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icons_documents_unknown_gray));

                            }

                        }
                        // position is captured at bind time. AddAll, AddNew and DeleteItem call
                        // notifyDataSetChanged, which rebinds the rows and replaces this listener
                        // with one that holds the current position.
                        holder.file_attachment_div.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if( mUserListner != null ) {
                                    mUserListner.mSelected( mComments.get(position), "download" );
                                }
                            }
                        });
                    }
                }
            } catch (Exception ex ) {


            }
        } else {

            holder.name.setText(mComments.get(position).getUserName());
            holder.comments.setText(mComments.get(position).getComment());
            holder.comments.setVisibility(View.VISIBLE);
            holder.file_attachment_div.setVisibility(View.GONE);

        }

        // A null or empty relative time hides the time view instead of showing a blank one.
        String timeAgo = ProjectsShared.getInstance().getTimeAgo(mComments.get(position).getDateOfComment());

        if( timeAgo != null && timeAgo.length() > 0 ) {
            holder.comments_time.setText(timeAgo);
            holder.comments_time.setVisibility(View.VISIBLE);
        }else {
            holder.comments_time.setVisibility(View.GONE);
        }


        // A non-empty picture URI shows the photo through Glide, centre-cropped to 50 by 50 pixels
        // with a placeholder while it loads. Otherwise the initials are shown on a background
        // tinted from the user's name.
        if( mComments.get(position).getPictureUri() != null && mComments.get(position).getPictureUri().length() > 0  ) {
            holder.user_img.setVisibility(View.VISIBLE);
            holder.name_init.setVisibility(View.GONE);
            try {
                Glide.with(context).load(mComments.get(position).getPictureUri()).centerCrop().override(50,50).placeholder(R.drawable.profile_bg_user).into(holder.user_img);
            } catch (Exception ex) {

            }
        }else {
            holder.user_img.setVisibility(View.GONE);
            holder.name_init.setVisibility(View.VISIBLE);

            // SRC_IN paints the parsed colour over the background's shape. Color.parseColor throws
            // on a malformed colour string, and nothing here catches that.
            holder.name_init_bg.getBackground().setColorFilter(  Color.parseColor( ProjectsShared.getInstance().GetRandomInitialColor( mComments.get(position).getUserName())), PorterDuff.Mode.SRC_IN);

            holder.name_init.setText(ProjectsShared.getInstance().Initials(mComments.get(position).getUserName()));
        }
        // The comment object itself, not its position, is handed to the menu.
        holder.menu_3_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenu(v, mComments.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Both overrides defer to RecyclerView.Adapter, which gives no stable ids and view type 0, so
     * every row is inflated from row_comments.
     */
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
     * Appends to the end and rebinds every row. Nothing happens when the held list is null.
     */
    public void AddAll(List<AllCommentsDAO> resultsDAOList) {
        if (mComments != null) {
            mComments.addAll(resultsDAOList);
            RefreshList();
        }
    }

    public void AddNew(AllCommentsDAO resultsDAOList) {
        if (mComments != null) {
            mComments.add(resultsDAOList);
            RefreshList();
        }
    }

    /**
     * pos must lie in 0..size-1. The check only rules out a null or empty list, so an out-of-range
     * pos throws from remove.
     */
    public void DeleteItem(int pos) {
        if( mComments != null && mComments.size() > 0 ) {
            mComments.remove(pos);
            RefreshList();
        }
    }

    public interface ActionComments{
        void mSelected( AllCommentsDAO userProjectPermissions, String action);
    }


    private void ShowMenu(View v, AllCommentsDAO mSelected) {
        // Uses the static context set by the most recent constructor call of any instance.
        PopupMenu popup = new PopupMenu(CommentsAdapter.context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Only the delete item produces a callback. Returning false leaves the click
                // unmarked as handled.
                if (menuItem.getItemId() == R.id.action_delete) {
                    if( mUserListner != null ) {
                        mUserListner.mSelected( mSelected, "delete" );
                    }
                }
                return false;
            }
        });
        popup.inflate(R.menu.project_users_menu);
        // Edit is hidden when the menu contains it; of the items left, only delete is acted on.
        if (popup.getMenu().findItem(R.id.action_edit) != null) {
            popup.getMenu().findItem(R.id.action_edit).setVisible(false);
        }
        popup.show();
    }

    /**
     * Holds a row's views, looked up once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout name_init_bg;
        TextView name_init, name, comments, comments_time;
        ImageView user_img, file_type, menu_3_dots;
        TextView file_name, file_size;
        LinearLayout file_attachment_div;
        public ViewHolder(View itemView) {
            super(itemView);
            name_init_bg = itemView.findViewById(R.id.name_init_bg);
            name_init = itemView.findViewById(R.id.name_init);
            name = itemView.findViewById(R.id.name);
            comments = (TextView) itemView.findViewById(R.id.comments);
            comments_time = itemView.findViewById(R.id.comments_time);
            user_img = itemView.findViewById(R.id.user_img);
            file_type = itemView.findViewById(R.id.file_type);
            menu_3_dots = itemView.findViewById(R.id.menu_3_dots);
            file_name = itemView.findViewById(R.id.file_name);
            file_size = itemView.findViewById(R.id.file_size);
            file_attachment_div = itemView.findViewById(R.id.file_attachment_div);
        }
    }
}
