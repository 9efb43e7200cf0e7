/*
 * Holds the ordered rows for a template's field list and renders each one as label, type name and
 * formatted default value. Rows are matched by id: indexOf finds the first row with the same
 * non-empty id, and the add-or-replace, delete and list upsert methods all rely on it, while
 * addCustomFieldToList appends without checking. When the list is read back,
 * getContractCustomFieldsList drops the two default date rows. The static helpers
 * isDefaultDateField and getDisplayValue are also used by IssueContractFieldsRecyclerAdapter. A
 * row tap reports its position and the field bound to it through AdapterListener.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.belralor.lormetra.core.managers.SmartContractsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of a contract template on EditSmartContractTemplateActivity: the start / end date rows
 * added by the screen, then the template's custom fields. Each row shows label, type and default
 * value; tapping it opens the field editor.
 */
public class AdditionalFieldsRecyclerAdapter extends RecyclerView.Adapter<AdditionalFieldsRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row view is
     * created.
     */
    private Context context;
    /**
     * Final; it changes only through the methods below, and each of them notifies the view.
     */
    private final ArrayList<ContractTemplate.CustomFields> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void addCustomFieldToList(ContractTemplate.CustomFields customField) {
        // A plain append: unlike addUpdateObjectByData, it does not replace a row that has the
        // same id.
        if (customField == null) return;
        arrayList.add(customField);
        notifyDataSetChanged();
    }

    /**
     * Adds (or replaces by id) every field of the list.
     */
    public void addOnCustomFieldsToList(List<ContractTemplate.CustomFields> customFields) {
        if (customFields == null) return;
        for (ContractTemplate.CustomFields customField : customFields) {
            // Matches against the list as already updated in this loop, so two entries with the
            // same id in one call leave only the later one in a single row.
            int index = indexOf(customField);
            if (index != -1) {
                arrayList.set(index, customField);
            } else {
                arrayList.add(customField);
            }
        }
        // One full refresh after the whole loop, not one per field.
        notifyDataSetChanged();
    }

    private int indexOf(ContractTemplate.CustomFields customField) {
        if (customField == null) return -1;
        for (int i = 0; i < arrayList.size(); i++) {
            // A field with an empty id never matches, so the upserts append it and delete ignores
            // it; with rows of id "a" and "b", a field with id "b" gives 1.
            if (!CommonObjects.testEmpty(customField.getId()) && customField.getId().equals(arrayList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void addUpdateObjectByData(ContractTemplate.CustomFields customField) {
        if (customField == null) return;
        int index = indexOf(customField);
        if (index != -1) {
            arrayList.set(index, customField);
        } else {
            arrayList.add(customField);
        }
        notifyDataSetChanged();
    }

    public void deleteObjectByData(ContractTemplate.CustomFields customField) {
        // Nothing changes for a null field, an empty id or an id that is not listed.
        int index = indexOf(customField);
        if (index != -1) {
            arrayList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * The template's own custom fields, i.e. every row except the start / end date rows, which
     * the template keeps in its default start / end dates.
     */
    public ArrayList<ContractTemplate.CustomFields> getContractCustomFieldsList() {
        ArrayList<ContractTemplate.CustomFields> list = new ArrayList<>();
        for (ContractTemplate.CustomFields customField : arrayList) {
            // The remaining rows keep their order; only the two default date rows drop out.
            if (isDefaultDateField(customField)) continue;
            list.add(customField);
        }
        return list;
    }

    static boolean isDefaultDateField(ContractTemplate.CustomFields customField) {
        // Compared by id only, so the label and type play no part.
        return IdenediEnums.DEFAULT_START_DATE_ID.equals(customField.getId())
                || IdenediEnums.DEFAULT_END_DATE_ID.equals(customField.getId());
    }

    /**
     * Display text of a field value: dates in display format, selections comma separated.
     */
    static String getDisplayValue(String type, Object value) {
        // A null value shows as empty text. A list value such as ["A", null, "B"] becomes "A, B":
        // nulls are skipped and the type is ignored.
        if (value == null) return "";
        if (value instanceof List) {
            ArrayList<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                if (item != null) items.add(item.toString());
            }
            return TextUtils.join(", ", items);
        }
        String text = value.toString();
        // Only non-empty date values are reformatted; if the manager returns empty, the stored
        // text is shown unchanged.
        if (IdenediEnums.CONTRACT_TYPE_DATE.equals(type) && !CommonObjects.testEmpty(text)) {
            String formatted = SmartContractsManager.getInstance().getContractFormattedDateString(text);
            return CommonObjects.testEmpty(formatted) ? text : formatted;
        }
        return text;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_additional_field, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        ContractTemplate.CustomFields customField = arrayList.get(position);
        // The tag lets the click listener read the bound field without looking up the position in
        // the list.
        holder.itemView.setTag(customField);
        holder.tvLabel.setText(customField.getLabel());
        holder.tvType.setText(SmartContractsManager.getInstance().getCustomFieldTypeName(customField.getType()));
        String value = getDisplayValue(customField.getType(), customField.getDefaultValue());
        holder.tvValue.setText(value);
        // The value line is hidden when there is no default to show, so such rows do not keep an
        // empty line.
        holder.tvValue.setVisibility(CommonObjects.testEmpty(value) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface AdapterListener {
        void onRowClicked(int pos, ContractTemplate.CustomFields customField);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabel;
        TextView tvType;
        TextView tvValue;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvType = itemView.findViewById(R.id.tvType);
            tvValue = itemView.findViewById(R.id.tvValue);
            itemView.setOnClickListener(v -> {
                if (adapterListener == null) return;
                ContractTemplate.CustomFields customField = (ContractTemplate.CustomFields) itemView.getTag();
                // The field comes from the tag; the position is whatever getAdapterPosition
                // reports at the time of the tap.
                adapterListener.onRowClicked(getAdapterPosition(), customField);
            });
        }
    }
}
