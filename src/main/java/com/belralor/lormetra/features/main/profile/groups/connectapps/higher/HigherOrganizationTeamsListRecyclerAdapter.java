/*
 * Shows teams as multi-select checkbox rows in which some ids are locked. selectedAccessList holds
 * the chosen ids as strings, and selectedAndDisabledIds holds the locked ids in one string.
 * onBindViewHolder draws each row from both. A tap on an unlocked row toggles its id through
 * updatedMemberSelection, notifies the AdapterListener and redraws, and getSelectedIdsList and
 * getSelectedTeamsListNames read the result back.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.higher;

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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationTeamsData;

import java.util.ArrayList;

public class HigherOrganizationTeamsListRecyclerAdapter extends RecyclerView.Adapter<HigherOrganizationTeamsListRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private CommonActions ca;

    private ArrayList<HigherOrganizationTeamsData> arrayList = new ArrayList<>();
    /**
     * Matched as whole ids between separators, so the id "1" does not match inside "12" or "21".
     */
    private String selectedAndDisabledIds = "";

    private ArrayList<String> selectedAccessList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so later taps add to and remove from that same list
     * while it is non-empty.
     */
    public void setSelectedAccessList(ArrayList<String> selectedIdsList) {
        this.selectedAccessList = selectedIdsList;
    }

    /**
     * Null or empty input is stored as "", so the checks never see null.
     */
    public void setSelectedAndDisabledIds(String ids) {
        selectedAndDisabledIds = (CommonObjects.testEmpty(ids)) ? "" : ids;
    }

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View v = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {

        HigherOrganizationTeamsData data = arrayList.get(position);
        holder.itemView.setTag(data);

        if (data != null) {

            holder.tvOrgName.setText(data.getName());
            // Rows start unchecked, and the selected icon is applied next. The disabled icon is
            // applied last, so a locked id shows as checked-disabled even when it is also in the
            // selection list.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));

            if (isSelected(String.valueOf(data.getId()))) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));
            }

            if(isDisabled(String.valueOf(data.getId()))) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked_disabled));
            }

        }
    }

    @Override
    public int getItemCount() {
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<HigherOrganizationTeamsData> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<HigherOrganizationTeamsData> arrayList) {

        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Uses an exact string match against each chosen id, so "1" does not count as selected because
     * "12" is chosen.
     */
    private boolean isSelected(String id) {

        boolean isAvailable = false;

        if (selectedAccessList != null && selectedAccessList.size() > 0) {

            for (int i = 0; i < selectedAccessList.size(); i++) {
                if (selectedAccessList.get(i).equals(id)) {
                    isAvailable = true;
                    break;
                }
            }
        }

        return isAvailable;
    }

    public ArrayList<String> getSelectedIdsList() {

        if (selectedAccessList == null) {
            selectedAccessList = new ArrayList<>();
        }

        return selectedAccessList;
    }

    /**
     * Keeps the order of arrayList and skips chosen ids that have no row in the current list.
     */
    public ArrayList<String> getSelectedTeamsListNames() {

        ArrayList<String> selectedNamesList = new ArrayList<>();

        if (arrayList != null && arrayList.size() > 0) {
            if (selectedAccessList != null && selectedAccessList.size() > 0) {

                for (HigherOrganizationTeamsData data : arrayList) {
                    if (selectedAccessList.contains(String.valueOf(data.getId()))) {
                        selectedNamesList.add(data.getName());
                    }
                }
            }
        }

        return selectedNamesList;
    }

    /**
     * Toggles the id in the list. With ["3", "7"] and "7", the loop reaches index 1 with
     * isNewChoice false and removes that entry. With "5", every comparison sets isNewChoice true,
     * so "5" is appended. A null or empty list is replaced by a new list holding just the id.
     */
    private void updatedMemberSelection(String id) {

        if (selectedAccessList != null && selectedAccessList.size() != 0) {

            boolean isNewChoice = false;
            int removeIndex = -1;

            for (int i = 0; i < selectedAccessList.size(); i++) {
                if (selectedAccessList.get(i).equals(id)) {
                    isNewChoice = false;
                    removeIndex = i;
                    break;
                } else {
                    isNewChoice = true;
                }
            }

            if (!isNewChoice) {
                selectedAccessList.remove(removeIndex);
            } else {
                selectedAccessList.add(id);
            }
        } else {
            selectedAccessList = new ArrayList<>();
            selectedAccessList.add(id);
        }
    }

    public String getSelectedAndDisabledIds() {
        return selectedAndDisabledIds;
    }

    private boolean isDisabled(String id) {
        // Splits on runs of characters other than letters, digits, underscore and hyphen, so "1,
        // 12;21" gives "1", "12" and "21", and only whole ids match.
        for (String part : selectedAndDisabledIds.split("[^\\w-]+")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvOrgName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Without a listener a tap changes nothing, not even the selection.
            if (adapterListener == null) {
                return;
            }

            HigherOrganizationTeamsData data = (HigherOrganizationTeamsData) itemView.getTag();

            // Locked rows ignore taps, using the same whole-id match as in binding.
            if(isDisabled(String.valueOf(data.getId()))) {
                return;
            }

            updatedMemberSelection(String.valueOf(data.getId()));
            // The listener runs after the toggle, so it sees the updated selection list.
            adapterListener.onRowSelected(getAdapterPosition(), data);
            notifyDataSetChanged();
        }
    }

    public interface AdapterListener {
        void onRowSelected(int position, HigherOrganizationTeamsData data);
    }
}
