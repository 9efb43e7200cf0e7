/*
 * Shows PowerBiBoardsData rows, each with a checkbox, and keeps a multi-selection list matched by
 * board id. setRefreshList replaces the rows and stamps the current workplaceId onto each as its
 * group id, so setWorkplaceId has to be called before it. A row click toggles that board in
 * selectedAccessList, tells the listener, then redraws all rows. Binding and clicks share the
 * selection through selectedAccessList, which callers can also supply or read.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiBoardsData;

import java.util.ArrayList;

public class SelectPowerBiDashboardsRecyclerAdapter extends RecyclerView.Adapter<SelectPowerBiDashboardsRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private ArrayList<PowerBiBoardsData> arrayList = new ArrayList<>();
    /**
     * Boards the user has chosen, compared by getId. setSelectedBoardsList keeps the caller's list
     * by reference, so later clicks add to and remove from that same list.
     */
    private ArrayList<PowerBiBoardsData> selectedAccessList = new ArrayList<PowerBiBoardsData>();
    private CommonActions ca;
    /**
     * Group id written into each board by setRefreshList; changing it afterwards does not touch
     * rows already loaded.
     */
    private String workplaceId;

    public String getWorkplaceId() {
        return workplaceId;
    }

    public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    public void setSelectedBoardsList(ArrayList<PowerBiBoardsData> selectedAccessList) {
        this.selectedAccessList = selectedAccessList;
    }

    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener pListener) {
        this.adapterListener = pListener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ca is set only here, and onBindViewHolder uses it; RecyclerView creates a holder before
        // binding it, so ca is ready by then.
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        PowerBiBoardsData data = arrayList.get(position);
        // The tag carries the row's board so the click handler can read it without looking up the
        // position.
        holder.itemView.setTag(data);
        if (data != null) {
            holder.tvOrgName.setText(data.getDisplayName());
            // The unchecked icon is set on every bind because holders are recycled; without it a
            // reused row could keep the checked icon of an earlier board.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_unchecked));
            if (isSelected(data.getId())) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_checkbox_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<PowerBiBoardsData> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<PowerBiBoardsData> pArrayList) {
        // A null list becomes empty, so getItemCount and the stamping loop both see zero rows.
        arrayList = pArrayList == null ? new ArrayList<>() : pArrayList;
        emBadWorkplaceIdToDataObjects();
    }

    // Stamps the current workplace id onto every board in the list.
    private void emBadWorkplaceIdToDataObjects() {
        // Builds a new list holding the same board objects, so setGroupId also changes the objects
        // the caller passed, while arrayList stops referring to the caller's list. The
        // notifyDataSetChanged below is the only redraw for setRefreshList.
        ArrayList<PowerBiBoardsData> boardsData = new ArrayList<>();
        if (arrayList != null) {
            for (PowerBiBoardsData items : arrayList) {
                items.setGroupId(workplaceId);
                boardsData.add(items);
            }
        }
        arrayList = boardsData;
        notifyDataSetChanged();

    }

    /**
     * Linear scan by id. Returns false for a null or empty selection. Every stored board's getId
     * must be non-null, because equals is called on it.
     */
    private boolean isSelected(String id) {
        if (selectedAccessList != null && selectedAccessList.size() > 0) {

            for (int i = 0; i < selectedAccessList.size(); i++) {
                if (selectedAccessList.get(i).getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<PowerBiBoardsData> getSelectedAccessList() {
        // Creates an empty list in place of null, for example after setSelectedBoardsList(null),
        // so callers can iterate or add to the result directly.
        if (selectedAccessList == null) {
            selectedAccessList = new ArrayList<>();
        }
        return selectedAccessList;
    }

    /**
     * Toggles a board by id: it is added when absent, and the first entry with the same id is
     * removed when present. Example: with [A, B], a click on B leaves [A]; a click on C then gives
     * [A, C].
     */
    private void updatedSelection(PowerBiBoardsData pAccessRoles) {
        // A null or empty selection skips the search and just adds, creating the list if needed.
        if (selectedAccessList == null || selectedAccessList.size() == 0) {
            if (selectedAccessList == null) {
                selectedAccessList = new ArrayList<>();
            }
            selectedAccessList.add(pAccessRoles);
        } else {
            boolean notFound = true;
            int position = -1;
            for (int i = 0; i < selectedAccessList.size(); i++) {
                if (selectedAccessList.get(i).getId().equals(pAccessRoles.getId())) {
                    notFound = false;
                    position = i;
                    break;
                }
            }
            if (notFound == false) {
                selectedAccessList.remove(position);
            } else {
                selectedAccessList.add(pAccessRoles);
            }
        }
    }


    /**
     * Called after the clicked board's selection has already been toggled, with its adapter
     * position and the board.
     */
    public interface AdapterListener {
        void onRowSelected(int pPosition, PowerBiBoardsData pTabData);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvOrgName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;


        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            // Fills tvOrgName and ivSelected through the matching _ViewBinding class; the click
            // listener covers the whole row.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The board stored by onBindViewHolder, i.e. the one this holder currently shows.
            PowerBiBoardsData data = (PowerBiBoardsData) itemView.getTag();
            updatedSelection(data);
            if (adapterListener != null)
                adapterListener.onRowSelected(this.getAdapterPosition(), data);
            // A full redraw, so the toggled row's checkbox is rebound from the updated selection.
            notifyDataSetChanged();
        }
    }
}
