/*
 * Shows named tags as rows with a title, a tinted initials badge and a delete button. It picks one
 * of two row layouts by whether a non-empty type string was given. A delete tap does not remove
 * the row: it stamps the item with this adapter's type and posts it to the owner's Handler. The
 * list changes only through AddAll, AddNew, DeleteItem and DeleteAll, and each of them redraws the
 * whole list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.ProjectsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.MatrixTagsDAO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatrixTagsAdapter extends RecyclerView.Adapter<MatrixTagsAdapter.ViewHolder> {

    private static String LOG_TAG = "AcceptanceAdapter";
    /**
     * This field is static, so all instances share the Activity passed to the most recent
     * constructor call.
     */
    private static Activity context;
    private List<MatrixTagsDAO> mComments = new ArrayList<>();
    /**
     * A non-empty value selects row_emails_tags and is copied onto each item posted for deletion.
     * Null or empty selects row_all_matrix.
     */
    String type;
    Handler mHandler;
    ProjectsDAO mProject;
    InputMethodManager imm = null;
    /**
     * Only the first bind that completes without an exception clears this flag. Until then, each
     * bind applies the initials tint.
     */
    boolean isFirstTime = true;

    public MatrixTagsAdapter(Activity mContext, ProjectsDAO projectsDAO, Handler mHandler, String type) {
        this.context = mContext;
        this.mProject = projectsDAO;
        this.imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mHandler = mHandler;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        if (type != null && type.length() > 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emails_tags, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_matrix, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The name passes through toSubStr with a limit of 50 before display.
        holder.title.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getName(), 50));

        try {
            // Any exception while attaching the listener is swallowed, for example when the
            // inflated layout has no delete_tag view. The rest of the bind still runs.
            holder.delete_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion is handled by the owner through the handler
                    if (mHandler != null) {
                        // The item itself travels in msg.obj. Its type field is overwritten with
                        // this adapter's type before sending, so the handler receives it already
                        // stamped. Nothing is sent when no Handler was supplied.
                        Message msg = new Message();
                        mComments.get(position).setType(type);
                        msg.obj = mComments.get(position);
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception ex) {
        }

        try {
            // The color string from GetRandomInitialColor is parsed with Color.parseColor. A
            // malformed string throws, and the catch below then also skips setting the initials
            // for that row.
            if (isFirstTime) {
                holder.name_init_bg.getBackground().
                        setColorFilter(Color.parseColor(ProjectsShared.getInstance().
                                GetRandomInitialColor(mComments.get(position).getName())), PorterDuff.Mode.SRC_IN);
            }
            holder.name_init.setText(ProjectsShared.getInstance().Initials(mComments.get(position).getName()));

            // This flag is cleared only after the tint and initials succeed. If an earlier step
            // throws, it stays true and the next bind tries the tint again.
            if (isFirstTime) {
                isFirstTime = false;
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public int getItemCount() {
        return mComments.size();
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
     * Appends the whole batch and redraws.
     */
    public void AddAll(List<MatrixTagsDAO> comments_List) {
        if (mComments != null) {
            mComments.addAll(comments_List);
            RefreshList();
        }
    }

    /**
     * Appends one item at the end and redraws everything rather than notifying a single insert.
     */
    public void AddNew(MatrixTagsDAO comments_List) {
        if (mComments != null) {
            mComments.add(comments_List);
            RefreshList();
        }
    }

    /**
     * Removes the first item whose getId() equals deleteItem's by ==, then redraws even when
     * nothing matched. For example, with ids 4, 7, 7, deleting id 7 removes only the first 7. An
     * empty list skips both the search and the redraw.
     */
    public void DeleteItem(MatrixTagsDAO deleteItem) {
        if (mComments != null && mComments.size() > 0) {
            MatrixTagsDAO selectedItem = null;
            for (MatrixTagsDAO s : mComments) {
                if (s.getId() == deleteItem.getId()) {
                    selectedItem = s;
                    break;
                }
            }

            if (selectedItem != null) {
                mComments.remove(selectedItem);
            }
            RefreshList();
        }
    }

    /**
     * Empties the backing list, keeping the same list object, and redraws.
     */
    public void DeleteAll() {
        if (mComments != null) {
            mComments.clear();
            RefreshList();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageButton delete_tag;
        ProgressBar progressbar;
        LinearLayout name_init_bg;
        TextView name_init;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            delete_tag = view.findViewById(R.id.delete_tag);
            progressbar = view.findViewById(R.id.progressbar);
            name_init_bg = view.findViewById(R.id.name_init_bg);
            name_init = view.findViewById(R.id.name_init);
        }
    }


}
