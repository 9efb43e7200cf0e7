/*
 * Shows access lists as checkbox rows and tracks which ones the user has picked. setRefreshList
 * supplies the rows, setSelectedAccessList seeds the picked ids, and setSelectedAndDisabledIds
 * names ids that show as checked but cannot be toggled. Each bind chooses the unchecked, checked
 * or disabled icon from those two sources. Each click on a row that is not disabled toggles its id
 * in the picked list, tells the listener and redraws all rows. getSelectedAccessList and
 * getSelectedAccessListNames read the result back.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.AccessListModel;

import java.util.ArrayList;

public class TechnadoptAccessListRecyclerAdapter extends RecyclerView.Adapter<TechnadoptAccessListRecyclerAdapter.RecyclerItemViewHolder> {

    private ArrayList<AccessListModel> arrayList = new ArrayList<>();
    private Context context;
    private CommonActions ca;
    private AdapterListener adapterListener;
    /**
     * Plain string, not a list; ids are matched whole between separators, so an id that is part
     * of a longer listed id does not count as disabled.
     */
    private String selectedAndDisabledIds = "";
    /**
     * Ids the user has picked. It holds the reference passed to setSelectedAccessList, so toggles
     * on a non-empty list change the caller's list too.
     */
    private ArrayList<String> selectedAccessList;

    public TechnadoptAccessListRecyclerAdapter() {
        selectedAccessList = new ArrayList<>();
    }

    public void setSelectedAccessList(ArrayList<String> selectedAccessList) {
        this.selectedAccessList = selectedAccessList;
    }

    public void setSelectedAndDisabledIds(String selectedAndDisabledIds) {
        // Empty or null input becomes "" so the checks in binding and clicks never meet null.
        this.selectedAndDisabledIds = CommonObjects.testEmpty(selectedAndDisabledIds) ? "" : selectedAndDisabledIds;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public interface AdapterListener {
        void onRowSelected(int position, AccessListModel selectedChildComment);
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // context and ca are rebuilt each time a holder is created. onBindViewHolder relies on ca
        // being set, which holds because RecyclerView creates a holder before binding it.
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        AccessListModel model = arrayList.get(position);

        holder.itemView.setTag(model);
        if (model != null) {
            holder.tvOrgName.setText(model.getName());
            // Rows are recycled, so the unchecked icon is set first to clear whatever an earlier
            // row left behind.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));

            if (isSelected(model.getAccessListId())) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));
            }
            // This test runs after the selected test, so an id that is both picked and disabled
            // shows the disabled icon; for example, id 7 in both sources ends with the
            // checked-disabled drawable.
            if (isDisabled(model.getAccessListId())) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked_disabled));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<AccessListModel> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<AccessListModel> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    /**
     * Linear scan with exact string equality; a null or empty list means nothing is selected.
     */
    private boolean isSelected(String accessListId) {
        boolean isSelected = false;
        if (selectedAccessList != null && selectedAccessList.size() > 0) {
            for (int x = 0; x < selectedAccessList.size(); x++) {
                if (selectedAccessList.get(x).equals(accessListId)) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    public ArrayList<String> getSelectedAccessList() {
        if (selectedAccessList == null) {
            selectedAccessList = new ArrayList<>();
        }
        return selectedAccessList;
    }

    /**
     * Names come out in the order of the row list, not the order of selection, and ids that are
     * picked but absent from the rows are left out. For example, rows A(1), B(2) and C(3) with
     * picked ids [3, 1] give [A, C].
     */
    public ArrayList<String> getSelectedAccessListNames() {
        ArrayList<String> selectedAccessListNames = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0 && selectedAccessList != null && selectedAccessList.size() > 0) {
            for (AccessListModel model : arrayList) {
                if (selectedAccessList.contains(model.getAccessListId())) {
                    selectedAccessListNames.add(model.getName());
                }
            }
        }
        return selectedAccessListNames;
    }

    /**
     * Toggles accessId: it is appended when absent and its first match is removed when present. A
     * null or empty list is replaced by a new one, so from then on the list given to
     * setSelectedAccessList no longer sees changes.
     */
    private void updatedMemberSelection(String accessId) {
        if (selectedAccessList == null || selectedAccessList.size() == 0) {
            selectedAccessList = new ArrayList<>();
            selectedAccessList.add(accessId);
        } else {
            boolean notFound = true;
            int notContainsPos = -1;
            for (int s = 0; s < selectedAccessList.size(); s++) {
                if (selectedAccessList.get(s).equals(accessId)) {
                    notFound = false;
                    notContainsPos = s;
                    break;
                }
            }
            if (notFound) {
                selectedAccessList.add(accessId);
            } else {
                // Calls remove(int), which removes by position rather than by value, because
                // notContainsPos is an int index.
                selectedAccessList.remove(notContainsPos);
            }
        }
    }

    public String getSelectedAndDisabledIds() {
        return selectedAndDisabledIds;
    }

    private boolean isDisabled(String id) {
        // Runs of characters other than letters, digits, underscore and hyphen act as separators;
        // for example, "12, 34;ab-5" splits into 12, 34 and ab-5.
        for (String part : selectedAndDisabledIds.split("[^\\w-]+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * View Holder for the recycler view
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvOrgName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the click is ignored entirely, so the selection cannot change.
            if (adapterListener == null) {
                return;
            }
            AccessListModel selectedChildComment = (AccessListModel) itemView.getTag();
            if (isDisabled(selectedChildComment.getAccessListId())) {
                return;
            }
            // The selection is updated before the listener runs, so the listener sees the new
            // state, and notifyDataSetChanged then redraws every row's icon.
            updatedMemberSelection(selectedChildComment.getAccessListId());
            adapterListener.onRowSelected(getAdapterPosition(), selectedChildComment);
            notifyDataSetChanged();
        }

    }
}
