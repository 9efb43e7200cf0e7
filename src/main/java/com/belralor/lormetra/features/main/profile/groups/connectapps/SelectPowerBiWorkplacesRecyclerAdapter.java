/*
 * Shows PowerBiWorkplaceData rows as radio buttons with a single selection, kept as a row position
 * in selectedIndex. A click stores its adapter position, tells the listener, and redraws all rows
 * so only that row shows the checked radio. getSelectedWorkplace reads the row at the stored
 * position, so it needs a click first, and it relies on the list not having been reordered since.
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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.powerbi.PowerBiWorkplaceData;

import java.util.ArrayList;

public class SelectPowerBiWorkplacesRecyclerAdapter extends RecyclerView.Adapter<SelectPowerBiWorkplacesRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private ArrayList<PowerBiWorkplaceData> arrayList = new ArrayList<>();
    /**
     * Position of the chosen row, -1 for none. setRefreshList does not reset it, so after a
     * refresh it refers to whichever row now sits at that position.
     */
    private int selectedIndex = -1;
    private CommonActions ca;


    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener pListener) {
        this.adapterListener = pListener;
    }


    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_esp_personas, parent, false);
        context = parent.getContext();
        ca = new CommonActions(context);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        PowerBiWorkplaceData data = arrayList.get(position);
        holder.itemView.setTag(data);
        if (data != null) {
            holder.tvOrgName.setText(data.getName());
            // The unchecked radio is reset on each bind so a recycled holder does not keep the
            // checked image.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if (position == selectedIndex) {
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<PowerBiWorkplaceData> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<PowerBiWorkplaceData> pArrayList) {
        // Null becomes an empty list; otherwise the caller's list is kept by reference, not
        // copied.
        arrayList = pArrayList == null ? new ArrayList<>() : pArrayList;
        notifyDataSetChanged();
    }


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
            PowerBiWorkplaceData tempData = (PowerBiWorkplaceData) itemView.getTag();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an update is pending,
            // which this field reads as no selection.
            selectedIndex = this.getAdapterPosition();
            if (adapterListener != null)
                adapterListener.onRowSelected(this.getAdapterPosition(), tempData);
            notifyDataSetChanged();
        }
    }

    public PowerBiWorkplaceData getSelectedWorkplace() {
        // With no selection, selectedIndex is -1 and get throws IndexOutOfBoundsException; the
        // same happens if the list has shrunk below the stored position.
        return arrayList.get(selectedIndex);
    }

    /**
     * Called after selectedIndex is updated and before the rows are redrawn.
     */
    public interface AdapterListener {
        void onRowSelected(int pPosition, PowerBiWorkplaceData pTabData);
    }
}
