/*
 * A RecyclerView adapter that shows label chips from an in-memory list of AllLabelsDAO. It reports
 * taps to an ActionLabels listener as "add" or "delete" and gives callers methods to edit the list
 * and read its association changes. The isSystemTags flag, fixed at construction, sets both the
 * chip style and the request string sent on tap. Each list edit calls notifyDataSetChanged, so
 * every visible row is bound again.
 */
package com.lormetra.exceedersprojectslib.projectutility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSelectionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsCreateLabelsAdapter extends RecyclerView.Adapter<ProjectsCreateLabelsAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsSelectionAdapter";

    /**
     * True marks the adapter as showing system tags to pick from (dark chips, "add"). False marks
     * it as showing chosen tags (white chips, "delete").
     */
    boolean isSystemTags = false;

    /**
     * The adapter's only data. It starts empty, is never reassigned, and is returned by
     * getAllItemList as the same list object.
     */
    private List<AllLabelsDAO> mSelection = new ArrayList<>();
    /**
     * The Activity passed to this instance, used for resources.
     */
    private Activity context;
    ActionLabels mUserListner;
    ProjectSelectionFragmentDialog dialog;

    InputMethodManager imm = null;

    /**
     * context must be non-null, because getSystemService is called on it right away. mUserListner
     * may be null, which hides the delete button on every row.
     */
    public ProjectsCreateLabelsAdapter(Activity context, ActionLabels mUserListner, boolean isSystemTags) {
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mUserListner = mUserListner;
        this.isSystemTags = isSystemTags;
    }

    @Override
    public ProjectsCreateLabelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_craete_projects_ass_labels, parent, false);

        return new ProjectsCreateLabelsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProjectsCreateLabelsAdapter.ViewHolder holder,  final int position) {
        holder.title.setText(mSelection.get(position).getTagText());

        // Both branches set the background, text colour, tint and rotation, so a recycled holder
        // never keeps the other style.
        if(!isSystemTags){

            holder.row.setBackground(context.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
            holder.delete_tag.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
            // Rotating by 135 degrees likely turns a plus-style icon into a cross, matching
            // "delete". The system branch resets the rotation to 0.
            holder.delete_tag.setRotation(135);

        }else{
            holder.row.setBackground(context.getResources().getDrawable(R.drawable.tag_background));
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
            holder.delete_tag.getBackground().setColorFilter(Color.parseColor("#2b3443"), PorterDuff.Mode.SRC_IN);
            holder.delete_tag.setRotation(0);
        }
        // The title and the button send the same request. Each passes the item at the position
        // captured when the row was bound.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isSystemTags) {

                    if (mUserListner != null) {
                        mUserListner.mSelected(mSelection.get(position), "add");
                    }
                }else{
                    if (mUserListner != null) {
                        mUserListner.mSelected(mSelection.get(position), "delete");
                    }
                }
            }
        });

        holder.delete_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSystemTags) {

                    if (mUserListner != null) {
                        mUserListner.mSelected(mSelection.get(position), "add");
                    }
                }else{
                    if (mUserListner != null) {
                        mUserListner.mSelected(mSelection.get(position), "delete");
                    }
                }
            }
        });

        // With no listener, taps could do nothing, so the button is hidden.
        if(mUserListner== null){
            holder.delete_tag.setVisibility(View.GONE);
        }




    }

    @Override
    public int getItemCount() {
        return mSelection.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface ActionLabels {
        void mSelected(AllLabelsDAO selected, String requestType);
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout row;
        TextView title;
        ImageButton delete_tag;


        public ViewHolder(View itemView) {
            super(itemView);

            row= itemView.findViewById(R.id.row);
            title = itemView.findViewById(R.id.title);
            delete_tag = itemView.findViewById(R.id.delete_tag);

        }

    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<AllLabelsDAO> getAllItemList() {
        return this.mSelection;
    }
    /**
     * Appends every entry without checking for duplicates, unlike AddNewAll. The data list must
     * not be null.
     */
    public void AddAll(List<AllLabelsDAO> data) {

        if(this.mSelection != null) {
            this.mSelection.addAll(data);
            RefreshList();
        }
    }

    /**
     * Adds only if no entry has the same tag id, compared with ==. Example: with tags 3 and 5
     * present, adding 5 changes nothing, while adding 7 appends it and refreshes the list.
     */
    public void AddNewAll(AllLabelsDAO labelsDAO) {
        AllLabelsDAO dao = null;
        if(mSelection != null && mSelection.size()>0){
            for(AllLabelsDAO alldata:mSelection){
                if(alldata.getTagId() == labelsDAO.getTagId()){
                    dao = alldata;
                    break;
                }
            }
        }
        if(this.mSelection != null && dao == null) {
            this.mSelection.add(labelsDAO);
            RefreshList();
        }
    }
    /**
     * Removes the first entry whose tag id matches, even if it is a different object from the
     * argument. With no match, nothing changes and no refresh happens.
     */
    public void Delete(AllLabelsDAO labelsDAO) {
        AllLabelsDAO dao = null;
        if(mSelection != null && mSelection.size()>0){
            for(AllLabelsDAO alldata:mSelection){
                if(alldata.getTagId() == labelsDAO.getTagId()){
                    dao = alldata;
                    break;
                }
            }
        }
        if(this.mSelection != null && dao != null) {
            this.mSelection.remove(dao);
            RefreshList();
        }
    }

    /**
     * Returns null for an empty list. Otherwise it returns the entries that are selected but have
     * association id 0, meaning associations still to be created. Example: {selected, 0} is
     * included, while {selected, 12} is not.
     */
    public List<AllLabelsDAO> getAllAssSelectedItemList() {
        List<AllLabelsDAO> ass_add_labels= null;
        if(this.mSelection != null&& mSelection.size()>0) {
            ass_add_labels = new ArrayList<>();
            for(AllLabelsDAO accountDao :mSelection){
                if( accountDao.isSelected() && accountDao.getTagAssociationId() == 0){
                    ass_add_labels.add(accountDao);
                }
            }
        }
        return ass_add_labels;
    }
    /**
     * Also returns null when the list is empty. Otherwise it returns the entries that are
     * unselected but still carry an association id above 0, meaning associations to remove.
     * Example: {unselected, 12} is included, while {unselected, 0} is not.
     */
    public List<AllLabelsDAO> getAllDeAssSelectedItemList() {
        List<AllLabelsDAO> dassLabels= null;
        if(this.mSelection != null&& mSelection.size()>0) {
            dassLabels = new ArrayList<>();
            for(AllLabelsDAO accountDao :mSelection){
                if( !accountDao.isSelected() && accountDao.getTagAssociationId() > 0){
                    dassLabels.add(accountDao);
                }
            }
        }
        return dassLabels;
    }


}
