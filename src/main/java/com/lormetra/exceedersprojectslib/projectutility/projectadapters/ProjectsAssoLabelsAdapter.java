/*
 * Shows label chips in a RecyclerView, and each tap toggles a label's isSelected flag and redraws
 * the whole list. The selection lives in the AllLabelsDAO objects of the list given to the
 * constructor, which is stored as is, so the caller sees every toggle. Three query methods then
 * read those flags together with getTagAssociationId. They return all selected labels, the
 * selected labels whose id is 0, and the unselected labels whose id is above 0, which together
 * describe the labels to add and the labels to remove.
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
import com.lormetra.exceedersprojectslib.projectutility.projectdata.AllLabelsDAO;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAssoLabelsAdapter extends RecyclerView.Adapter<ProjectsAssoLabelsAdapter.ViewHolder> {

    private static String LOG_TAG = "ProjectsSelectionAdapter";
    private List<AllLabelsDAO> mSelection;
    /**
     * The activity this instance was constructed with.
     */
    private Activity context;
    InputMethodManager imm = null;
    ProjectSelectionFragmentDialog dialog ;

    public ProjectsAssoLabelsAdapter(List<AllLabelsDAO> mObject, Activity context) {
        super();
        this.mSelection = mObject;
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @NonNull
    @Override
    public ProjectsAssoLabelsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View contactView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_projects_ass_labels, parent, false);
        return new ViewHolder(contactView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView title;

        public ViewHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.title.setText(mSelection.get(position).getTagText());
        // Selected chips get the primary rounded background with white text, others the unselected
        // background with grey-blue text. Both branches set both properties, so recycled rows
        // never keep a stale style.
        if (mSelection.get(position).isSelected()) {
            holder.title.setBackground(context.getResources().getDrawable(R.drawable.ic_rounded_drawable_primary));
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.title.setBackground(context.getResources().getDrawable(R.drawable.draw_bg_project_unselected_label));
            holder.title.setTextColor(context.getResources().getColor(R.color.grayBlue_colorPrimary));
        }

        holder.title.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag of the item at the bind-time position and rebinds every
                // row, which restyles the chip.
                if (mSelection.get(position).isSelected()) {
                    mSelection.get(position).setSelected(false);
                } else {
                    mSelection.get(position).setSelected(true);
                }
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
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<AllLabelsDAO> getAllItemList() {
        return mSelection;
    }

    public List<AllLabelsDAO> getAllSelectedItemList() {
        // Returns null, not an empty list, when the source list is null or empty. A non-empty
        // source with nothing selected gives an empty list.
        List<AllLabelsDAO> list = null;
        if (mSelection != null && mSelection.size() > 0) {
            list = new ArrayList<AllLabelsDAO>();
            for (AllLabelsDAO item : mSelection) {
                if (item.isSelected()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public List<AllLabelsDAO> getAllAssSelectedItemList() {
        List<AllLabelsDAO> list = null;
        if (mSelection != null && mSelection.size() > 0) {
            list = new ArrayList<AllLabelsDAO>();
            for (AllLabelsDAO item : mSelection) {
                // A selected label whose association id is 0, such as one just tapped on, counts
                // as one to associate.
                if (item.isSelected() && item.getTagAssociationId() == 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public List<AllLabelsDAO> getAllDeAssSelectedItemList() {
        List<AllLabelsDAO> list = null;
        if (mSelection != null && mSelection.size() > 0) {
            list = new ArrayList<AllLabelsDAO>();
            for (AllLabelsDAO item : mSelection) {
                // An unselected label with an association id above 0, for example id 12 after
                // being tapped off, counts as one to dissociate. Negative ids fall into neither
                // list.
                if (!item.isSelected() && item.getTagAssociationId() > 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Appends to the shared list and redraws. The call is ignored when the adapter holds a null
     * list, and the new items keep their own isSelected flags.
     */
    public void AddAll(List<AllLabelsDAO> list) {
        if (mSelection != null) {
            mSelection.addAll(list);
            RefreshList();
        }
    }
}
