/*
 * Shows project stages as tappable tags, each labelled with the stage name and percentage, whose
 * background reflects the stage's selected flag. A tap flips that flag on the stage object,
 * reports the stage to an optional listener and redraws every row. Selection lives in the stage
 * objects of the list handed to the constructor, so the caller sees changes through the same list.
 * getAllSelectedItemList filters that list, and UpdateSelection clears all flags and reapplies
 * them from SelectionDAO entries matched by id.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.projectrequirements;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.CreateNewProjectStagesPostDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.SelectionDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsStageAdapter extends RecyclerView.Adapter<ProjectsStageAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsStageAdapter";
    /**
     * The caller's list, stored by reference: taps and UpdateSelection change the selected flags
     * on its objects, and AddAll appends to it.
     */
    private List<CreateNewProjectStagesPostDAO> mSelection;
    private Activity context;
    InputMethodManager imm = null;
    /**
     * Optional; when null, a tap only toggles the flag and redraws.
     */
    mSelectListner mlistnenr;

    //Create Adapter
    public ProjectsStageAdapter(List<CreateNewProjectStagesPostDAO> arrayList, Activity context, mSelectListner mlistnenr) {
        this.mSelection = arrayList;
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        this.mlistnenr = mlistnenr;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tags;

        public ViewHolder(View view) {
            super(view);


            tags = view.findViewById(R.id.tags);


        }
    }


    @Override
    public ProjectsStageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_project_tag,
                        parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProjectsStageAdapter.ViewHolder holder, final int position) {
        // Label example: a stage named "Design" at 40 shows "Design 40%".
        holder.tags.setText(mSelection.get(position).getStageName() + " " + mSelection.get(position).getStagePercentage() + "%");

        holder.tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is flipped before the listener runs, so the listener sees the new
                // state.
                if (mSelection.get(position).isSelected()) {
                    mSelection.get(position).setSelected(false);
                } else {
                    mSelection.get(position).setSelected(true);
                }
                if (mlistnenr != null) {
                    mlistnenr.mSelected(mSelection.get(position));
                }
                // A full refresh makes onBindViewHolder run again, which picks the background from
                // the new flag.
                RefreshList();
            }
        });

        // The background is set on every bind because a recycled view keeps the previous row's
        // background.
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


    /**
     * Rebinds every row, not only the changed one.
     */
    private void RefreshList() {
        notifyDataSetChanged();
    }


    public List<CreateNewProjectStagesPostDAO> getAllItemList() {
        return mSelection;
    }

    /**
     * Returns null when the list is null or empty, and otherwise a new list that may be empty.
     * Example: for three stages with only the second selected, it returns a one-element list.
     */
    public List<CreateNewProjectStagesPostDAO> getAllSelectedItemList() {
        List<CreateNewProjectStagesPostDAO> listSelctedItems = null;
        if (mSelection != null && mSelection.size() > 0) {
            listSelctedItems = new ArrayList<>();
            for (CreateNewProjectStagesPostDAO item : mSelection) {
                if (item.isSelected() == true) {
                    listSelctedItems.add(item);
                }
            }
        }

        return listSelctedItems;
    }

    /**
     * Appends without checking for duplicates, and does nothing when the backing list is null.
     */
    public void AddAll(List<CreateNewProjectStagesPostDAO> mRequautilitySets) {
        if (mSelection != null) {
            mSelection.addAll(mRequautilitySets);
            RefreshList();
        }
    }

    /**
     * Works in two passes: every stage is cleared first, then each SelectionDAO sets the flag of
     * the stages whose id equals its own, compared with ==. Stages named by no entry stay
     * unselected, an entry can set false, and if several entries share an id the last one wins.
     */
    public void UpdateSelection(List<SelectionDAO> selectedObjects) {
        if (mSelection != null && mSelection.size() > 0) {
            for (CreateNewProjectStagesPostDAO ui : mSelection) {
                ui.setSelected(false);
            }
        }
        if (selectedObjects != null && selectedObjects.size() > 0) {
            for (SelectionDAO sdao : selectedObjects) {
                if (mSelection != null && mSelection.size() > 0) {
                    for (CreateNewProjectStagesPostDAO ui : mSelection) {
                        if (sdao.getId() == ui.getProjectStageId()) {
                            ui.setSelected(sdao.isSelected());
                        }
                    }
                }
            }
        }

        RefreshList();
    }

    public interface mSelectListner {
        void mSelected(CreateNewProjectStagesPostDAO model);
    }

}
