/*
 * Lists contract templates and keeps them ordered by compareOwnershipFirstThenNewest after each
 * refresh and each add. Every row stores its bound template as the item view's tag, so the click
 * listeners hand AdapterListener the position and that template without indexing the list.
 * Templates are matched by instance id: addTemplateToList replaces or appends and then re-sorts,
 * while updateObjectByData only replaces and keeps the current order.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.managers.SmartContractsManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Smart contract templates of the group (SmartContractTemplatesActivity): name, field labels,
 * number of issued contracts and active state, with an options button. The list is kept sorted
 * newest first with the ownership template on top.
 */
public class SmartContractTemplatesRecyclerAdapter extends RecyclerView.Adapter<SmartContractTemplatesRecyclerAdapter.RecyclerItemViewHolder> {

    private Context context;
    private CommonActions ca;
    private ArrayList<ContractTemplate> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Sort order of the list: the ownership template first, then by creation date, newest first
     * (templates without a date last).
     */
    static int compareOwnershipFirstThenNewest(ContractTemplate first, ContractTemplate second) {
        // equals is called on the constant, so a template with a null instance id simply counts as
        // not ownership.
        boolean isFirstOwnership = IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID.equals(first.getInstanceId());
        boolean isSecondOwnership = IdenediEnums.OWNERSHIP_CONTRACT_TEMPLATE_ID.equals(second.getInstanceId());
        // Example: if only the first is the ownership template the result is -1 and it sorts
        // above; when both or neither are, dates decide.
        if (isFirstOwnership != isSecondOwnership) {
            return isFirstOwnership ? -1 : 1;
        }
        // Templates without a date sort after dated ones; between two dated ones the reversed
        // compareTo puts the later date first, so an older first gets a positive result and moves
        // down.
        if (first.getCreatedOn() == null && second.getCreatedOn() == null) return 0;
        if (first.getCreatedOn() == null) return 1;
        if (second.getCreatedOn() == null) return -1;
        return second.getCreatedOn().compareTo(first.getCreatedOn());
    }

    private void sortedContractTemplateByCreatedOnDateAndOwnerShipContractAtTop() {
        // Collections.sort is stable, so templates the comparator finds equal keep their previous
        // relative order.
        Collections.sort(arrayList, SmartContractTemplatesRecyclerAdapter::compareOwnershipFirstThenNewest);
    }

    public void setRefreshList(ArrayList<ContractTemplate> list) {
        // Copying keeps the sort and later adds from reordering or growing the caller's list.
        arrayList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        sortedContractTemplateByCreatedOnDateAndOwnerShipContractAtTop();
        notifyDataSetChanged();
    }

    public void addTemplateToList(ContractTemplate contractTemplate) {
        if (contractTemplate == null) return;
        // An existing template with the same instance id is replaced in place before re-sorting;
        // one with a null instance id never matches and is always appended.
        int index = indexOf(contractTemplate);
        if (index != -1) {
            arrayList.set(index, contractTemplate);
        } else {
            arrayList.add(contractTemplate);
        }
        sortedContractTemplateByCreatedOnDateAndOwnerShipContractAtTop();
        notifyDataSetChanged();
    }

    /**
     * Replaces the template with the same instance id; a null or unknown template is ignored.
     */
    public void updateObjectByData(ContractTemplate contractTemplate) {
        // No re-sort here, so a changed creation date or ownership id leaves the row where it is
        // until the next refresh or add.
        int index = indexOf(contractTemplate);
        if (index != -1) {
            arrayList.set(index, contractTemplate);
            notifyDataSetChanged();
        }
    }

    private int indexOf(ContractTemplate contractTemplate) {
        // Linear scan by instance id; a null template or id never matches, and the first match
        // wins.
        if (contractTemplate == null || contractTemplate.getInstanceId() == null) return -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (contractTemplate.getInstanceId().equals(arrayList.get(i).getInstanceId())) return i;
        }
        return -1;
    }

    public ArrayList<ContractTemplate> getArrayList() {
        return arrayList;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ca = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_smart_contract_template, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        ContractTemplate contractTemplate = arrayList.get(position);
        // The tag is what the click listeners read back as the row's template.
        holder.itemView.setTag(contractTemplate);
        holder.tvName.setText(contractTemplate.getName());

        String labels = SmartContractsManager.getInstance().getCommaSeparatedLabelsFromCustomFields(contractTemplate.getCustomFields());
        holder.tvFields.setText(labels);
        // The field-label line is hidden when the template yields no labels.
        holder.tvFields.setVisibility(CommonObjects.testEmpty(labels) ? View.GONE : View.VISIBLE);

        int count = contractTemplate.getNumberOfContracts();
        // The noun follows the count, e.g. 1 gives "1 Contract", while 0 or 3 give "0 Contracts"
        // and "3 Contracts".
        holder.tvContractsCount.setText(String.format("%d %s", count, count == 1 ? "Contract" : "Contracts"));

        // Text and colour both follow the active flag, so they change together.
        holder.tvActiveInactive.setText(contractTemplate.isActive()
                ? ca.getResourceString(R.string.label_active)
                : ca.getResourceString(R.string.label_inactive));
        holder.tvActiveInactive.setTextColor(contractTemplate.isActive()
                ? ca.getResourceColor(R.color.status_accepted)
                : ca.getResourceColor(R.color.status_draft));
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public interface AdapterListener {
        void onRowSelected(int position, ContractTemplate viewModel);

        void onOptionsClicked(int position, ContractTemplate viewModel);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvFields;
        TextView tvContractsCount;
        TextView tvActiveInactive;
        ImageButton ibOptions;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvFields = itemView.findViewById(R.id.tvFields);
            tvContractsCount = itemView.findViewById(R.id.tvContractsCount);
            tvActiveInactive = itemView.findViewById(R.id.tvActiveInactive);
            ibOptions = itemView.findViewById(R.id.ibOptions);
            // The position comes from getAdapterPosition at tap time and the template from the tag
            // set in the last bind.
            itemView.setOnClickListener(v -> {
                if (adapterListener == null) return;
                adapterListener.onRowSelected(getAdapterPosition(), (ContractTemplate) itemView.getTag());
            });
            ibOptions.setOnClickListener(v -> {
                if (adapterListener == null) return;
                adapterListener.onOptionsClicked(getAdapterPosition(), (ContractTemplate) itemView.getTag());
            });
        }
    }
}
