/*
 * Shows organizations as single-choice radio rows. setRefreshList supplies the list, and
 * selectedOrgId marks the chosen row. onBindViewHolder draws the checked icon only for the row
 * whose id equals selectedOrgId. A tap stores that row's id, redraws all rows and reports to the
 * AdapterListener, and getSelectedOrganization maps the stored id back to its item.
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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.higher.HigherOrganizationData;

import java.util.ArrayList;

public class HigherOrganizationsRecyclerAdapter extends RecyclerView.Adapter<HigherOrganizationsRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private CommonActions ca;

    private ArrayList<HigherOrganizationData> arrayList = new ArrayList<>();
    /**
     * -1 means nothing is chosen, and getSelectedOrganization then returns null unless some item
     * has that id.
     */
    private int selectedOrgId = -1;

    public void setSelectedOrgId(int selectedOrgId) {
        this.selectedOrgId = selectedOrgId;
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

        HigherOrganizationData data = arrayList.get(position);
        holder.itemView.setTag(data);

        if (data != null) {

            holder.tvOrgName.setText(data.getName());
            // Every row starts unchecked, so a reused holder loses a previous row's checked icon.
            holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));

            if (data.getId() == selectedOrgId) {
                holder.ivSelected.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<HigherOrganizationData> getArrayList() {
        return arrayList;
    }

    /**
     * Null becomes an empty list. The selected id is kept, so that row stays chosen if the new
     * list still contains that id.
     */
    public void setRefreshList(ArrayList<HigherOrganizationData> arrayList) {

        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public HigherOrganizationData getSelectedOrganization() {

        HigherOrganizationData newData = null;

        for (HigherOrganizationData data : arrayList) {

            if (data.getId() == selectedOrgId) {
                newData = data;
                break;
            }
        }

        return newData;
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

            // Without a listener a tap is ignored entirely, so the selection cannot change.
            if (adapterListener == null) {
                return;
            }

            HigherOrganizationData data = (HigherOrganizationData) itemView.getTag();
            int position = getAdapterPosition();
            // Tapping the chosen row again keeps it chosen rather than clearing it.
            selectedOrgId = data.getId();
            notifyDataSetChanged();
            adapterListener.onRowSelected(position, data);
        }
    }

    public interface AdapterListener {
        void onRowSelected(int position, HigherOrganizationData data);
    }
}
