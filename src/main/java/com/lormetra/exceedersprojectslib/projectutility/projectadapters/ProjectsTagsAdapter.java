/*
 * Shows a list of strings as rows, one TextView per row inflated from row_tags. The list is kept
 * by reference: AddAll appends to it and redraws every row, and getAllItemList hands back the same
 * live list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSelectionFragmentDialog;

import java.util.ArrayList;
import java.util.List;

public class ProjectsTagsAdapter extends RecyclerView.Adapter<ProjectsTagsAdapter.ViewHolder> {
    /**
     * The caller's list, stored without copying.
     */
    private List<String> mSelection;
    /**
     * The Activity this adapter was built with.
     */
    private Activity context;
    private static  String LOG_TAG = "ProjectsSelectionAdapter";
    InputMethodManager imm = null;
    ProjectSelectionFragmentDialog dialog;

    /**
     * The context must be non-null, since getSystemService is called on it.
     */
    public ProjectsTagsAdapter(List<String> ctopics, Activity context) {
        this.mSelection = ctopics;
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public ProjectsTagsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tags, parent, false);

        return new ProjectsTagsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProjectsTagsAdapter.ViewHolder holder, int position) {

        // Each row's title is the string at that position.
        holder.title.setText(mSelection.get(position));
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list.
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

    /**
     * Holds the title view from row_tags.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);

            title  = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Redraws every row, not only the appended ones.
     */
    private void RefreshList() {
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getAllItemList() {
        return mSelection;
    }

    /**
     * Returns null when the list is null or empty, otherwise a newly created ArrayList.
     */
    public List<String> getAllSelectedItemList() {
        List<String> mSelected =  null;
        if(mSelection != null && mSelection.size() > 0) {
            mSelected =  new ArrayList<>();
            for(String selectionDAO : mSelection) {
            }
        }
        return mSelected;
    }

    /**
     * Same null rule as getAllSelectedItemList.
     */
    public List<String> getAllAssSelectedItemList() {
        List<String> mSelected =  null;
        if(mSelection != null && mSelection.size() > 0) {
            mSelected =  new ArrayList<>();
            for(String selectionDAO : mSelection) {
            }
        }
        return mSelected;
    }

    /**
     * Same null rule as getAllSelectedItemList.
     */
    public List<String> getAllDeAssSelectedItemList() {
        List<String> mSelected =  null;
        if(mSelection != null && mSelection.size() > 0) {
            mSelected =  new ArrayList<>();
            for(String selectionDAO : mSelection) {
            }
        }
        return mSelected;
    }

    /**
     * Appends and redraws only when the stored list is non-null; otherwise the call does nothing.
     */
    public void AddAll(List<String> list) {
        if(this.mSelection!=null) {
            this.mSelection.addAll(list);
            this.RefreshList();
        }
    }


}
