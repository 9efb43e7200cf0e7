/*
 * Shows a list of id/name items as checkbox rows and lets the user toggle each item's checked flag
 * by tapping its row. The adapter keeps the list reference it was given, so toggles change the
 * caller's IdNameDAO objects directly, and getAllICheckedtemList later reads those flags back.
 * Each bind draws the checkbox image from the flag. The click handler flips the flag and swaps the
 * image together, so no rebind is needed.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters.phasesadapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases.IdNameDAO;

import java.util.ArrayList;
import java.util.List;

public class IdNameMultipleSelectionAdapter extends RecyclerView.Adapter<IdNameMultipleSelectionAdapter.ViewHolder> {

    private static String LOG_TAG = "CreateProjectListShowAdapter";
    private Activity context;
    InputMethodManager imm = null;
    /**
     * This is the same list object passed to the constructor, not a copy. AddAll appends into it,
     * so the caller's list grows too.
     */
    private List<IdNameDAO> mProjects;
    /**
     * Row taps do nothing when this holds exactly "READ_ONLY". Null, an empty string or any other
     * value leaves toggling enabled.
     */
    String searched_text;

    public IdNameMultipleSelectionAdapter(List<IdNameDAO> select_list, Activity mContext) {
        this.mProjects = select_list;
        this.context = mContext;
        imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image_checkbox;
        TextView listTitle;
        LinearLayout row_selection;

        public ViewHolder(View view) {
            super(view);
            row_selection = view.findViewById(R.id.row_selection);
            image_checkbox = view.findViewById(R.id.image_checkbox);
            listTitle = view.findViewById(R.id.listTitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_id_names, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.listTitle.setText("  " + mProjects.get(position).getName());

        // The image is set on every bind because holders are recycled and may still show another
        // item's checkbox state.
        if (mProjects.get(position).isUserChecked()) {
            holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
        } else {
            holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
        }

        holder.row_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the list is read-only
                if (searched_text != null && searched_text.length() > 0) {
                    if (searched_text.equals("READ_ONLY")) {
                        return;
                    }
                }
                // This uses the position captured when the row was bound. The tap updates the
                // model flag and the image directly instead of calling a notify method.
                if (mProjects.get(position).isUserChecked()) {
                    mProjects.get(position).setUserChecked(false);
                    holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_not_selected));
                } else {
                    mProjects.get(position).setUserChecked(true);
                    holder.image_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_selected));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mProjects.size();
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
     * Rebinds every visible row, since callers do not track which range changed.
     */
    private void RefreshList() {
        notifyDataSetChanged();
    }

    public List<IdNameDAO> getAllItemList() {
        return mProjects;
    }

    /**
     * Builds a new list of the checked items in list order; for example, three items with only the
     * second checked yield a one-element list. It returns null, not an empty list, when the
     * backing list is null or empty. It returns an empty list when items exist but none are
     * checked.
     */
    public List<IdNameDAO> getAllICheckedtemList() {
        if (mProjects != null && mProjects.size() > 0) {
            List<IdNameDAO> checked_item = new ArrayList<>();
            for (IdNameDAO rList : mProjects) {
                if (rList.isUserChecked()) {
                    checked_item.add(rList);
                }
            }
            return checked_item;
        } else {
            return null;
        }
    }

    /**
     * Appends to the end of the backing list and redraws. It does nothing when the list is null.
     */
    public void AddAll(List<IdNameDAO> phasesDAOS_List) {
        if (mProjects != null) {
            mProjects.addAll(phasesDAOS_List);
            RefreshList();
        }
    }

}
