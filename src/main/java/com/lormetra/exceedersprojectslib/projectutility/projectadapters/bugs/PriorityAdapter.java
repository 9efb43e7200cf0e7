/*
 * Lets the user pick one priority from LoadResultDAO rows. Each row shows its name, a priority
 * icon chosen from the item's id, and a card background that marks the selected row. A tap clears
 * the selected flag on all items, sets it on the tapped item and redraws the list, so the DAO
 * objects hold the choice. Callers read it back with getSelectedItemList, which returns the first
 * selected item, or getAllSelectedItemList, which returns every selected item.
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

public class PriorityAdapter extends RecyclerView.Adapter<PriorityAdapter.ViewHolder> {
    private static String LOG_TAG = "PriorityAdapter";
    /**
     * Static, so all instances load drawables through the activity of whichever adapter was
     * constructed last.
     */
    private static Activity context;
    private List<LoadResultDAO> mSelection;
    InputMethodManager imm = null;
    ProjectSelectionFragmentDialog dialog;
    public PriorityAdapter(List<LoadResultDAO> selection, Activity context) {
        this.mSelection = selection;
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_priority_state, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(this.mSelection.get(position).getName());

        // Only the card background shows selection here; the icon shows the priority level
        // instead.
        if (this.mSelection.get(position).isSelected()) {
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_selected));
        } else {
            holder.cvProjectCard.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.a_draw_bg_deliverable_unselected));
        }
        // Ids 1 to 4 pick the low, medium, high and critical icons. Any other id sets no icon, so
        // a recycled row keeps the icon of the row it showed before.
        switch (this.mSelection.get(position).getId()){
            case 1: {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_low));
            }break;
            case 2: {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_medium));
            }break;
            case 3: {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_high));
            }break;
            case 4: {
                holder.checkbox.setBackground(context.getDrawable(R.drawable.ic_critical));
            }break;
        }


        holder.cvProjectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before setting keeps the choice to a single item; the reverse order
                // would leave none selected.
                ResetChecked();
                mSelection.get(position).setSelected(true);
                // Redraws all rows so the old selection loses its selected background as well.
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
     * Returns null when the backing list is null or empty. Otherwise it returns a new list of the
     * selected items, in list order.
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
     * Returns one item: the first selected item in list order. It returns null when nothing is
     * selected or the list is null or empty.
     */
    public LoadResultDAO getSelectedItemList() {
        LoadResultDAO selected=null;
        if(this.mSelection!=null && this.mSelection.size()>0){
            for (LoadResultDAO obj:mSelection){
                if(obj.isSelected()==true){
                    selected=obj;
                    break;
                }
            }
        }
        return selected;
    }
    /**
     * Appends into the caller's own list and redraws. A null backing list makes this a no-op.
     */
    public void AddAll(List<LoadResultDAO> selection) {
        if(this.mSelection!=null){
            this.mSelection.addAll(selection);
            RefreshList();
        }
    }
    /**
     * Clears every flag but does not redraw. The returned list is always empty, or null when the
     * backing list is null or empty.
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
