/*
 * Shows a list of LoadResultDAO items as rows with a name and a radio-style icon, and lets the
 * user pick exactly one item by tapping its row. The adapter keeps the caller's list itself, not a
 * copy, so the selected flags it sets are visible to whoever holds that list, and
 * getAllSelectedItemList reads them back. A tap clears every flag through ResetChecked, marks the
 * tapped item and redraws all rows with notifyDataSetChanged. AddAll appends to the same list and
 * redraws.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectfragments.projects.ProjectSelectionFragmentDialog;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads.LoadResultDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsChangeStateAdapter extends RecyclerView.Adapter<ProjectsChangeStateAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsSelectionAdapter";
    private List<LoadResultDAO> mSelection;
    /**
     * Activity used by this adapter instance for drawables.
     */
    private Activity context;
    InputMethodManager imm = null;

    ProjectSelectionFragmentDialog dialog;


    /**
     * mSelection is stored as given and later read with size and get, so it must be non-null for
     * the RecyclerView to count and bind rows; context must be a non-null Activity because it
     * provides the input service here and the row icons through getDrawable.
     */
    public ProjectsChangeStateAdapter(List<LoadResultDAO> mSelection, Activity context) {

        this.mSelection = mSelection;
        this.context = context;

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_projects_change_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // title
        holder.title.setText(mSelection.get(position).getName());


        // check status
        if (mSelection.get(position).isSelected())
        {
            // The icon is chosen from the item's selected flag on every bind, so a recycled row
            // never keeps the previous item's icon.
            holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
        }
        else
        {
            holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_unchecked));
        }


        // card onclick: single selection
        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one item selected: with items A, B and C where A is
                // selected, tapping C sets all three false, then sets C true, and the full redraw
                // moves the tick from A to C.
                ResetChecked();
                mSelection.get(position).setSelected(true);
                RefreshList();
            }
        });


    }

    @Override
    public int getItemCount() {

        return mSelection.size();
    }

    @Override
    public long getItemId(int position) {

        // Both overrides return the base-class defaults, so every row shares one view type and
        // rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        LinearLayout cvProjectCard;
        TextView title;
        ImageView checkbox;


        public ViewHolder(View itemView) {

            super(itemView);

            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            title = itemView.findViewById(R.id.title);
            checkbox = itemView.findViewById(R.id.checkbox);
        }


    }



    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<LoadResultDAO> getAllItemList() {
        return mSelection;
    }

    /**
     * Returns null when the list is null or empty and a new, possibly empty list otherwise; for
     * example, with three items of which only the second is selected, it returns a one-element
     * list holding that item.
     */
    public List<LoadResultDAO> getAllSelectedItemList() {

        List<LoadResultDAO> mSelectedList = null;
        if (mSelection != null && mSelection.size() > 0) {
            mSelectedList = new ArrayList<LoadResultDAO>();
            for (LoadResultDAO column: mSelection) {

                if (column.isSelected())
                {
                    mSelectedList.add(column);
                }

            }
        }

        return mSelectedList;
    }

    /**
     * Appends to the same list the adapter displays, so the caller's list grows too; when
     * mSelection is null the call does nothing and no redraw happens.
     */
    public void AddAll(List<LoadResultDAO> mList) {

        if (mSelection != null) {
            mSelection.addAll(mList);
            RefreshList();
        }
    }

    // clears every selection; returns an empty list, or null when there are no items
    public List<LoadResultDAO> ResetChecked() {

        List<LoadResultDAO> mSelectedList = null;
        if (mSelection != null && mSelection.size() > 0) {
            mSelectedList = new ArrayList<LoadResultDAO>();
            for (LoadResultDAO column: mSelection) {

                // Only the flags change here and no redraw is triggered, so a caller other than
                // the row click must call notifyDataSetChanged itself to update the icons.
                column.setSelected(false);
            }
        }

        return mSelectedList;
    }



}
