/*
 * Lists a project's tags, each with a delete button. Tapping delete reports the tag with the
 * action "delete" to the ActionTags listener and marks the tag selected. That row then shows a
 * progress bar in place of its button until the caller removes the tag with DeleteItem. Titles are
 * shortened to 30 through ProjectsShared.toSubStr.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectsShared;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.requirements.ProjectTagstInputDAO;
import com.skydoves.powermenu.CustomPowerMenu;

import java.util.List;

public class ProjectTagsAdapter
        extends RecyclerView.Adapter<ProjectTagsAdapter.ViewHolder> {
    private static String LOG_TAG = "AcceptanceAdapter";
    private static Activity context;
    private List<AllLabelsDAO> mComments;
    InputMethodManager imm = null;
    String searched_text;
    boolean isPlatform=false;
    boolean isUserChecked=false;
    ProjectTagstInputDAO entity;
    ActionTags mUserListner;

    /**
     * Receives the tapped tag and an action string; this adapter only sends "delete".
     */
    public interface  ActionTags{
        void mSelected(AllLabelsDAO entity,String actionOption);
    }

    public ProjectTagsAdapter(List<AllLabelsDAO> itemList, Activity context, String searched_text, ProjectTagstInputDAO _entity, ActionTags _user_listner) {

        this.mComments = itemList;
        ProjectTagsAdapter.context = context;
        this.searched_text = searched_text;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.entity=_entity;
        this.mUserListner=_user_listner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project_tags, parent, false);

        return new ViewHolder(view);
    }
    CustomPowerMenu iconMenu=null;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {




        holder.title.setText(ProjectsShared.getInstance().toSubStr(mComments.get(position).getTagText(),30));
        holder.delete_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mUserListner!=null) {
                    mUserListner.mSelected(mComments.get(position), "delete");
                }
                // The flag is set even when no listener exists, and the whole list is redrawn so
                // this row switches to the progress bar.
                mComments.get(position).setSelected(true);
                RefreshList();
            }
        });
        // A selected tag is being deleted, so show progress instead of the delete button
        if (mComments.get(position).isSelected()){

            holder.delete_tag.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.VISIBLE);
        }else{
            holder.delete_tag.setVisibility(View.VISIBLE);
            holder.progressbar.setVisibility(View.GONE);

        }



    }

    // Return the size of your data set (invoked by the layout manager)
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

    // Class to display each row in the RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton delete_tag;
        TextView title;
        ProgressBar progressbar;
        public ViewHolder(View row) {
            super(row);
            title = row.findViewById(R.id.title);
            delete_tag = row.findViewById(R.id.delete_tag);
            progressbar = row.findViewById(R.id.progressbar);

        }

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }



    /**
     * Appends and redraws; ignored when the list is null.
     */
    public void AddAll(List<AllLabelsDAO> _list) {
        if(mComments!=null) {
            mComments.addAll(_list);
            RefreshList();
        }
    }
    /**
     * Adds one tag at the end and redraws; ignored when the list is null.
     */
    public void AddNew(AllLabelsDAO _entity) {
        if(mComments!=null) {
            mComments.add(_entity);
            RefreshList();
        }
    }


    /**
     * Removes the tag once the caller has finished deleting it; a null or empty list is left
     * unchanged.
     */
    public void DeleteItem(int pos) {

        if (mComments != null && mComments.size() > 0) {
            mComments.remove(pos);
            RefreshList();
        }
    }



}
