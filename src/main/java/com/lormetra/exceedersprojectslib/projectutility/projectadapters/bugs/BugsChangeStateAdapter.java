/*
 * Shows LoadResultDAO options as single-choice rows. Each row has a name, a radio-style icon and a
 * card background that mark whether the item is selected. A tap clears the selected flag on every
 * item, sets it on the tapped item and redraws the list, so after a tap exactly one item is
 * selected. The choice lives in the DAO objects themselves, and callers read it back through
 * getAllSelectedItemList or getAllItemList.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.bugs;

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

public class BugsChangeStateAdapter extends RecyclerView.Adapter<BugsChangeStateAdapter.ViewHolder> {
    private static String LOG_TAG = "ProjectsSelectionAdapter";
    /**
     * Static, so every instance loads its drawables through the activity of the most recently
     * built adapter.
     */
    private static Activity context;
    private List<LoadResultDAO> mSelection;
    InputMethodManager imm = null;
    ProjectSelectionFragmentDialog dialog;
    public BugsChangeStateAdapter(List<LoadResultDAO> selection, Activity context) {
        this.mSelection = selection;
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bugs_change_state, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(this.mSelection.get(position).getName());

        if (this.mSelection.get(position).isSelected()) {
            // Each branch sets both the icon and the card background, so a recycled row never
            // keeps the previous item's look.
            holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
        } else {
            holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_unselected));
        }

        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing must come first: setting the flag and then clearing would leave nothing
                // selected.
                ResetChecked();
                mSelection.get(position).setSelected(true);
                // A full redraw is needed because the previously selected row, which may be
                // anywhere in the list, has to switch back to unselected.
                RefreshList();
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.mSelection.size();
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
        LinearLayout cvProjectCard;
        TextView title;
        ImageView checkbox;
        public ViewHolder(View itemView) {
            super(itemView);
            cvProjectCard = itemView.findViewById(R.id.cvProjectCard);
            title = itemView.findViewById(R.id.title);
            checkbox =  itemView.findViewById(R.id.checkbox);
        }
    }
    private void RefreshList(){
        this.notifyDataSetChanged();
    }
    public List<LoadResultDAO> getAllItemList() {

        return this.mSelection;
    }
    /**
     * Returns null, not an empty list, when the backing list is null or empty. Otherwise it
     * returns a new list of the selected items, which holds one element after a tap.
     */
    public List<LoadResultDAO> getAllSelectedItemList() {
        List<LoadResultDAO> selected=null;
        if(this.mSelection!=null && this.mSelection.size()>0){
            selected=new ArrayList<>();
            for (LoadResultDAO obj:mSelection){
                if(obj.isSelected()==true){
                    selected.add(obj);
                }
            }
        }

        return selected;
    }

    /**
     * Appends into the list the caller supplied, then redraws. If that list is null, nothing
     * happens.
     */
    public void AddAll(List<LoadResultDAO> selection) {
        if(this.mSelection!=null){
            this.mSelection.addAll(selection);
            RefreshList();
        }
    }
    /**
     * Clears every item's flag without redrawing. The returned list is newly created and left
     * empty, or is null when the backing list is null or empty.
     */
    public List<LoadResultDAO> ResetChecked() {
        List<LoadResultDAO> selected=null;
        if(this.mSelection!=null && this.mSelection.size()>0){
            selected=new ArrayList<>();
            for (LoadResultDAO obj:mSelection){
                obj.setSelected(false);
            }
        }

        return selected;
    }
}
