/*
 * Lists OrganizationData rows and shows the check image only on the row whose id equals
 * selectedOrgId. The selection is kept by organization id rather than by position, so it survives
 * setRefreshList and can be preset with setSelectedOrgId. A click changes the selection only when
 * a listener is set; the adapter then redraws and reports the row. getSelectedPersonas looks the
 * selected organization up in the current rows.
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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.simplestrata.OrganizationData;

import java.util.ArrayList;

public class SimpleStrataOrganizationsRecyclerAdapter extends RecyclerView.Adapter<SimpleStrataOrganizationsRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private ArrayList<OrganizationData> arrayList = new ArrayList<>();
    /**
     * -1 means none; rows are matched by comparing getId numerically with this value.
     */
    private int selectedOrgId = -1;
    private CommonActions ca;


    public void setSelectedOrgId(int selectedOrgId) {
        this.selectedOrgId = selectedOrgId;
    }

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
        OrganizationData data = arrayList.get(position);
        holder.itemView.setTag(data);
        if (data != null) {
            holder.tvOrgName.setText(data.getName());
            // Hidden on every bind so a recycled holder from a selected row does not stay checked.
            holder.ivSelected.setVisibility(View.GONE);
            if (data.getId() == selectedOrgId) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<OrganizationData> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<OrganizationData> pArrayList) {
        // Copies into the adapter's own list instead of keeping the caller's. pArrayList must not
        // be null, since addAll throws on null. Passing the list returned by getArrayList empties
        // it, because it is cleared before the copy.
        arrayList.clear();
        arrayList.addAll(pArrayList);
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
            // With no listener the click is ignored and the selection stays as it was.
            if (adapterListener == null)
                return;
            OrganizationData tempData = (OrganizationData) itemView.getTag();
            // Read before notifyDataSetChanged, after which getAdapterPosition can report
            // NO_POSITION until the next layout.
            int position = this.getAdapterPosition();
            selectedOrgId = tempData.getId();
            notifyDataSetChanged();
            adapterListener.onRowSelected(position, tempData);
        }
    }

    /**
     * Returns the first row whose id equals selectedOrgId, or null when nothing is selected or
     * that id is not among the current rows.
     */
    public OrganizationData getSelectedPersonas() {
        for (OrganizationData item : arrayList) {
            if (item.getId() == selectedOrgId)
                return item;
        }
        return null;
    }

    /**
     * Called after the selection and redraw, with the position read before the redraw.
     */
    public interface AdapterListener {
        void onRowSelected(int pPosition, OrganizationData pTabData);
    }
}
