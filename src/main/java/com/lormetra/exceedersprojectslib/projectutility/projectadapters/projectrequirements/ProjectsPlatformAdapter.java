/*
 * Shows platform tags labelled with name and percentage, and lets the user toggle each tag's
 * selected flag by tapping it. Selection is kept in each item's isSelected flag, not in the
 * adapter. A tap flips the item, reports it through the optional mSelectListner, and redraws all
 * rows so the selected and unselected backgrounds swap. Callers can append items with AddAll,
 * overwrite every flag from id selections with UpdateSelection, and read back either the backing
 * list itself or a new list of the selected items.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectPlatformPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsPlatformAdapter extends RecyclerView.Adapter<ProjectsPlatformAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsPlatformAdapter";
    private List<CreateNewProjectPlatformPostDAO> mSelection;
    private Activity context;
    InputMethodManager imm = null;
    mSelectListner mlistnenr;

    /**
     * The list is stored by reference, so later changes to that same list, made by the caller or
     * through AddAll, appear in the adapter.
     */
    public ProjectsPlatformAdapter(List<CreateNewProjectPlatformPostDAO> mSelection, Activity context, mSelectListner mlistnenr) {
        this.mSelection = mSelection;
        // The context field belongs to this adapter instance, so it lives only as long as the
        // adapter.
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.mlistnenr = mlistnenr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_project_tag, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The label is the name, a space, the percentage and a percent sign, so a platform named
        // Web at 40 reads "Web 40%".
        holder.tags.setText(mSelection.get(position).getPlatformName() + " " + mSelection.get(position).getPlatformPercentage() + "%");

        holder.tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped before the listener runs, so mSelected receives the item in
                // its new state. The full refresh then rebinds every row so the background below
                // matches the flag.
                if (mSelection.get(position).isSelected()) {
                    mSelection.get(position).setSelected(false);
                } else {
                    mSelection.get(position).setSelected(true);
                }

                if (mlistnenr != null) {
                    mlistnenr.mSelected(mSelection.get(position));
                }
                RefreshList();
            }
        });

        if (mSelection.get(position).isSelected()) {
            holder.tags.setBackground(context.getResources().getDrawable(R.drawable.draw_bg_project_selected_tags));
        } else {
            holder.tags.setBackground(context.getResources().getDrawable(R.drawable.draw_bg_project_unselected_tags));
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


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tags;

        public ViewHolder(View itemView) {
            super(itemView);
            tags = itemView.findViewById(R.id.tags);

        }
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<CreateNewProjectPlatformPostDAO> getAllItemList() {
        return this.mSelection;
    }

    /**
     * Returns null, not an empty list, when the backing list is null or empty. When items exist
     * but none is selected, it returns an empty list.
     */
    public List<CreateNewProjectPlatformPostDAO> getAllSelectedItemList() {

        List<CreateNewProjectPlatformPostDAO> mSelectedSelectionList = null;

        if (mSelection != null && mSelection.size() > 0) {
            mSelectedSelectionList = new ArrayList<>();
            for (CreateNewProjectPlatformPostDAO mPlatformDAO : mSelection) {
                if (mPlatformDAO.isSelected()) {
                    mSelectedSelectionList.add(mPlatformDAO);
                }
            }
        }
        return mSelectedSelectionList;

    }

    /**
     * Does nothing when the backing list is null; otherwise it appends and redraws.
     */
    public void AddAll(List<CreateNewProjectPlatformPostDAO> mVendors) {
        if (mSelection != null) {
            mSelection.addAll(mVendors);
            RefreshList();
        }
    }

    /**
     * Every flag is cleared first, so any platform whose id is absent from mSelectionIds ends up
     * unselected. With platforms 1, 3 and 5 and one entry for id 3 marked selected, only platform
     * 3 ends selected. When several entries share an id, the last one wins.
     */
    public void UpdateSelection(List<SelectionDAO> mSelectionIds) {
        if (mSelection != null && mSelection.size() > 0) {
            for (CreateNewProjectPlatformPostDAO mPlatformDAO : mSelection) {
                mPlatformDAO.setSelected(false);
            }
        }

        if (mSelectionIds != null && mSelectionIds.size() > 0) {
            for (SelectionDAO mIdlist : mSelectionIds) {
                if (mSelection != null && mSelection.size() > 0) {
                    for (CreateNewProjectPlatformPostDAO mPlatformDAO : mSelection) {
                        if (mIdlist.getId() == mPlatformDAO.getProjectPlatformId())
                            mPlatformDAO.setSelected(mIdlist.isSelected());
                    }
                }
            }
        }
        RefreshList();

    }

    public interface mSelectListner {
        public void mSelected(CreateNewProjectPlatformPostDAO mPlatformDAO);
    }
}
