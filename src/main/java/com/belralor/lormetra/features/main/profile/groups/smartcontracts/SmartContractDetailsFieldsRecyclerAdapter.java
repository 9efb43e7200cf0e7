/*
 * Shows a contract's custom fields as label and value rows. Each value is formatted for its field
 * type by AdditionalFieldsRecyclerAdapter.getDisplayValue, and "-" is shown when the result is
 * empty. setRefreshList keeps the caller's list itself, so caller and adapter share one list whose
 * changes show up on the next notify.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.Contract;

import java.util.ArrayList;

/**
 * Read-only label / value rows of an issued contract (SmartContractDetailsActivity): member title,
 * dates, the contract's custom fields, member id and group id.
 */
public class SmartContractDetailsFieldsRecyclerAdapter extends RecyclerView.Adapter<SmartContractDetailsFieldsRecyclerAdapter.RecyclerItemViewHolder> {

    private ArrayList<Contract.CustomFields> arrayList = new ArrayList<>();

    /**
     * The live list; callers may insert rows into it directly before the next refresh.
     */
    public ArrayList<Contract.CustomFields> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<Contract.CustomFields> list) {
        // The given list is kept as is, not copied; null becomes an empty list so getItemCount and
        // binding never see null.
        this.arrayList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addCustomFieldToList(Contract.CustomFields customField) {
        if (customField == null) return;
        arrayList.add(customField);
        // A full refresh is issued even though only one row is appended at the end.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_smart_contract_detail_field, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        Contract.CustomFields customField = arrayList.get(position);
        holder.tvLabel.setText(customField.getLabel());
        String value = AdditionalFieldsRecyclerAdapter.getDisplayValue(customField.getType(), customField.getValue());
        // A field with no displayable value, e.g. an empty string from getDisplayValue, shows "-"
        // instead of a blank.
        holder.tvValue.setText(CommonObjects.testEmpty(value) ? "-" : value);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Static and listener-free, since rows are display-only.
     */
    protected static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;
        TextView tvValue;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
