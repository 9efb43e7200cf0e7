/*
 * Shows email tags in a RecyclerView, each text shortened through toSubStr with limit 50, and
 * hands removal requests to a Handler. A tap on a row's delete button only sends that tag as the
 * Message object; the adapter's list changes when the receiver calls DeleteItem, which matches by
 * email string rather than by index. AddAll and AddNew append to the adapter's own list and rebind
 * every row.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.EmailTagsDAO;

import java.util.ArrayList;
import java.util.List;

public class DocumentEmailTagsAdapter extends RecyclerView.Adapter<DocumentEmailTagsAdapter.ViewHolder> {

    /**
     * The activity this adapter was created in; each instance holds its own.
     */
    private Activity context;
    private static String LOG_TAG = "AcceptanceAdapter";
    ProjectsDAO mProject;
    Handler mHandler;
    InputMethodManager imm = null;
    /**
     * Starts empty and is never replaced, so the null checks in the methods below always pass.
     */
    private List<EmailTagsDAO> mComments = new ArrayList<>();

    public DocumentEmailTagsAdapter(Activity context, ProjectsDAO mProject, Handler mHandler) {
        this.context = context;
        this.mProject = mProject;
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mHandler = mHandler;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageButton delete_tag;
        ProgressBar progressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            delete_tag = itemView.findViewById(R.id.delete_tag);
            progressbar = itemView.findViewById(R.id.progressbar);
        }
    }

    @NonNull
    @Override
    public DocumentEmailTagsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_emails_tags, parent, false);
        return new DocumentEmailTagsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DocumentEmailTagsAdapter.ViewHolder holder, final int position) {
        holder.title.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getEmail(), 50));
        // The listener captures this bind's position and sends whatever tag sits at that index
        // when tapped; with a null handler the tap does nothing.
        holder.delete_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mHandler != null) {
                    // Only obj is set, so what stays 0 and the tag object itself is the whole
                    // request.
                    Message message = new Message();
                    message.obj = mComments.get(position);
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int len = 0;
        if(mComments != null ) {
            len = mComments.size();
        }
        return len;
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
     * Appends the given tags after the existing ones and rebinds all rows; the argument must not
     * be null, since ArrayList.addAll throws on null.
     */
    public void AddAll(List<EmailTagsDAO> commets) {
        if(mComments != null) {
            mComments.addAll(commets);
            RefreshList();
        }
    }
    public void AddNew(EmailTagsDAO commets) {
        if(mComments != null) {
            mComments.add(commets);
            RefreshList();

        }
    }
    /**
     * Removes the first tag whose email equals the given one's, so a different object with the
     * same text still matches; stored emails must be non-null, since equals is called on them.
     * With no match nothing is removed, but every row is still rebound.
     */
    public void DeleteItem(EmailTagsDAO comments) {
        if(mComments != null && mComments.size() > 0) {
            EmailTagsDAO tag = null;
            for(EmailTagsDAO cmt:mComments) {
                if(cmt.getEmail().equals(comments.getEmail())) {
                    tag = cmt;
                    break;
                }
            }
            if(tag != null) {
                mComments.remove(tag);
            }
            RefreshList();
        }
    }

}
