/*
 * Shows a single-choice list of personas, keeping only those whose type is ORG in any letter case,
 * with a radio icon checked on the row whose organization id equals selectedOrgId. Callers pass
 * data through setRefreshList, which replaces the list, filters it and redraws. A tapped row reads
 * its PersonasData from the view tag set during binding, stores its id as the selection, redraws
 * every row and then tells the listener. getSelectedPersonas walks the filtered list for the
 * stored id.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps.esp;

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
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.esp.PersonasData;

import java.util.ArrayList;

public class EspPersonasRecyclerAdapter extends RecyclerView.Adapter<EspPersonasRecyclerAdapter.RecyclerItemViewHolder> {
    private Context context;
    private CommonActions commonActions;
    private ArrayList<PersonasData> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * -1 stands for no selection, so every row binds unchecked unless an organization id is itself
     * -1.
     */
    private int selectedOrgId=-1;

    public void setSelectedOrgId(int selectedOrgId){
        this.selectedOrgId=selectedOrgId;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // commonActions is set here rather than in a constructor, and onBindViewHolder depends on
        // it, which works because RecyclerView only binds holders that it first created here.
        context = parent.getContext();
        commonActions=new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_esp_personas, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        PersonasData data = arrayList.get(position);
        // The tag lets onClick find the row's data without a list lookup by position.
        holder.itemView.setTag(data);
        if (data != null) {
            holder.tvOrgName.setText(data.getOrganizationName());
            // Every bind resets the icon to unchecked first, because a recycled holder still shows
            // the icon of the row it displayed before.
            holder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if(data.getOrganizationId()==selectedOrgId) {
                holder.ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icon_control_radio_checked));
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<PersonasData> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<PersonasData> arrayList) {
        // A null argument becomes an empty list, and the filter then swaps in a new list, so
        // getArrayList never returns the list that was passed in; for example types ORG, USER, org
        // leave two rows.
        this.arrayList = arrayList == null ? new ArrayList<>() : arrayList;
        filterOrganizationsByTypeORG();
    }

    private void filterOrganizationsByTypeORG() {
        ArrayList<PersonasData> arrayList_new=new ArrayList<>();
        if(arrayList!=null){
            for(PersonasData organizationData:arrayList){
                if(organizationData.getType().equalsIgnoreCase("ORG")){
                    arrayList_new.add(organizationData);
                }
            }
            this.arrayList = arrayList_new;
        }
        // The whole list is redrawn, since no per-item change is computed.
        notifyDataSetChanged();
    }

    /**
     * Returns the first row whose id matches, or null when no row matches, such as while the
     * selection is still -1.
     */
    public PersonasData getSelectedPersonas() {
        for(PersonasData organizationData:arrayList){
            if(organizationData.getOrganizationId()==selectedOrgId){
                return organizationData;
            }
        }
        return null;
    }

    public interface AdapterListener {
        void onRowSelected(int position, PersonasData data);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvOrgName)
        TextView tvOrgName;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public RecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, a tap does not change the selection either.
            if (adapterListener == null) {
                return;
            }
            PersonasData data = (PersonasData) itemView.getTag();
            int position = getAdapterPosition();
            // The selection is kept as an id, not a position, so it still marks the same
            // organization after setRefreshList reorders or refilters the rows.
            selectedOrgId=data.getOrganizationId();
            // All rows are redrawn so the previously checked row turns unchecked.
            notifyDataSetChanged();
            adapterListener.onRowSelected(position, data);
        }
    }
}
