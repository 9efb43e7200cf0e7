/*
 * Keeps an ordered list of contract fields, shows each one as a single input that behaves
 * according to its type, and writes edits back into the field objects themselves. Every typed
 * change in a text field is stored as that field's default value and followed by onValueChanged.
 * This makes the list objects the live form state that getContractCustomFieldsList and
 * isShareFieldIsEmpty read later. Values of other types arrive through updateObjectByPos or
 * addUpdateObjectByData and are only displayed here. shouldDisableAllFields is read both while
 * binding and inside the click listeners, so setting it redraws the rows and blocks taps at once.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.responsebeans.groups.smartcontracts.ContractTemplate;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields of the contract being issued (IssueContractActivity): start / end date rows first, then
 * the template's custom fields with their values.
 * <ul>
 * <li>Text fields are typed in place (the ownership share field takes up to 10 digits).</li>
 * <li>Date fields are not typable; a tap reports onRowClicked so the screen opens a date
 * picker.</li>
 * <li>Selection fields show the chosen values; a tap reports onRowClicked, and the add button of a
 * field with nothing chosen yet reports onAddSingleMultiFieldClicked. Both open the field
 * editor.</li>
 * </ul>
 */
public class IssueContractFieldsRecyclerAdapter extends RecyclerView.Adapter<IssueContractFieldsRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder.
     */
    private Context context;
    private final ArrayList<ContractTemplate.CustomFields> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * False until set. While true, no row takes focus, add buttons stay hidden, and row and add
     * taps are ignored.
     */
    private boolean shouldDisableAllFields;

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Freezes every row (used once a direct-share contract has been created).
     */
    public void setShouldDisableAllFields(boolean shouldDisableAllFields) {
        this.shouldDisableAllFields = shouldDisableAllFields;
        notifyDataSetChanged();
    }

    public void addCustomFieldToList(ContractTemplate.CustomFields customField) {
        // A plain append with no id check.
        if (customField == null) return;
        arrayList.add(customField);
        notifyDataSetChanged();
    }

    public void addOnCustomFieldsToList(List<ContractTemplate.CustomFields> customFields) {
        if (customFields == null) return;
        for (ContractTemplate.CustomFields customField : customFields) {
            int index = indexOf(customField);
            if (index != -1) {
                arrayList.set(index, customField);
            } else {
                arrayList.add(customField);
            }
        }
        notifyDataSetChanged();
    }

    private int indexOf(ContractTemplate.CustomFields customField) {
        // An empty id is rejected up front; otherwise the first row with an equal id wins.
        if (customField == null || CommonObjects.testEmpty(customField.getId())) return -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getId().equals(customField.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void updateObjectByPos(ContractTemplate.CustomFields customField, int position) {
        // Null or an out-of-range position is ignored; with 5 rows, position 5 does nothing.
        if (customField == null || position < 0 || position >= arrayList.size()) return;
        arrayList.set(position, customField);
        // Redraws just this row. Its rebind sets the text with isBinding raised, so the watcher
        // stores nothing but still reports onValueChanged.
        notifyItemChanged(position);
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
        int index = indexOf(customField);
        if (index != -1) {
            arrayList.remove(index);
            // Refreshes only when a row was actually removed.
            notifyDataSetChanged();
        }
    }

    /**
     * The contract's custom fields: every row except the start / end date rows, which are sent as
     * the contract's own dates.
     */
    public ArrayList<ContractTemplate.CustomFields> getContractCustomFieldsList() {
        ArrayList<ContractTemplate.CustomFields> list = new ArrayList<>();
        for (ContractTemplate.CustomFields customField : arrayList) {
            // Uses the same id test as the template adapter, so both screens leave out the same
            // two rows.
            if (AdditionalFieldsRecyclerAdapter.isDefaultDateField(customField)) continue;
            list.add(customField);
        }
        return list;
    }

    /**
     * True when the ownership share field is listed and has no value.
     */
    public boolean isShareFieldIsEmpty() {
        // Stops at the first share row. A value of only spaces counts as empty: "  " gives true
        // and "0" gives false. With no share row at all the result is false.
        for (ContractTemplate.CustomFields customField : arrayList) {
            if (IdenediEnums.OWNERSHIP_FIELD_SHARE_ID.equals(customField.getId())) {
                Object value = customField.getDefaultValue();
                return value == null || CommonObjects.testEmpty(value.toString().trim());
            }
        }
        return false;
    }

    private static boolean isSelectionType(String type) {
        return IdenediEnums.CONTRACT_TYPE_SINGLE_SELECTION.equals(type) || IdenediEnums.CONTRACT_TYPE_MULTI_SELECTION.equals(type);
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_issue_contract_field, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        ContractTemplate.CustomFields customField = arrayList.get(position);
        holder.itemView.setTag(customField);
        // Raised while the row is filled so that the watcher, which the setText below triggers,
        // does not store the shown text back into the field.
        holder.isBinding = true;

        String type = customField.getType();
        holder.iplField.setHint(customField.getLabel());
        String displayValue = AdditionalFieldsRecyclerAdapter.getDisplayValue(type, customField.getDefaultValue());

        boolean isText = IdenediEnums.CONTRACT_TYPE_TEXT.equals(type);
        boolean isShareField = IdenediEnums.OWNERSHIP_FIELD_SHARE_ID.equals(customField.getId());
        // Only text fields take focus and a keyboard; date and selection rows act as buttons for a
        // picker or editor.
        holder.etField.setFocusable(isText && !shouldDisableAllFields);
        holder.etField.setFocusableInTouchMode(isText && !shouldDisableAllFields);
        holder.etField.setLongClickable(isText);
        // Non-text inputs are made clickable so their taps reach rowClick.
        holder.etField.setClickable(!isText);
        if (isShareField) {
            // The share row takes digits only and at most 10 characters, so an 11th digit is
            // refused.
            holder.etField.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.etField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (isText) {
            holder.etField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        if (!isShareField) {
            // Filters are cleared on every other row because a recycled view may have been the
            // share row and may still hold its 10-character limit.
            holder.etField.setFilters(new InputFilter[0]);
        }
        // This fires the watcher; because isBinding is still true it stores nothing, but it does
        // report onValueChanged.
        holder.etField.setText(displayValue);

        // 0 clears any end icon left by a recycled view. The date icon wins over the lock, so a
        // locked date field shows the calendar.
        int endIcon = 0;
        if (IdenediEnums.CONTRACT_TYPE_DATE.equals(type)) {
            endIcon = R.drawable.ic_inputs_calendar_black;
        } else if (customField.isLocked()) {
            endIcon = R.drawable.ic_lock_grey;
        }
        holder.etField.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endIcon, 0);

        // Add shows only on single or multi selection fields that have no chosen value while
        // editing is allowed; once a value exists, the row tap opens the editor instead.
        boolean showAdd = isSelectionType(type) && CommonObjects.testEmpty(displayValue) && !shouldDisableAllFields;
        holder.btnAddValue.setVisibility(showAdd ? View.VISIBLE : View.GONE);

        holder.etField.setEnabled(!shouldDisableAllFields);
        holder.itemView.setEnabled(!shouldDisableAllFields);
        // Lowered only after every setter, so any watcher call made during binding is ignored.
        holder.isBinding = false;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public interface AdapterListener {
        void onAddSingleMultiFieldClicked(int pos, ContractTemplate.CustomFields viewModel);

        void onValueChanged();

        void onRowClicked(int pos, ContractTemplate.CustomFields customField);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        TextInputLayout iplField;
        EditText etField;
        TextView btnAddValue;
        /**
         * True only while onBindViewHolder is filling this row.
         */
        boolean isBinding;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);
            iplField = itemView.findViewById(R.id.iplField);
            etField = itemView.findViewById(R.id.etField);
            btnAddValue = itemView.findViewById(R.id.btnAddValue);

            // Added once per holder, not once per bind, so recycling never stacks watchers. The
            // field is read from the tag at each change, so the watcher follows whichever row is
            // currently bound.
            etField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ContractTemplate.CustomFields customField = (ContractTemplate.CustomFields) itemView.getTag();
                    // The tag is null until the first bind.
                    if (customField == null) return;
                    String value = s.toString();
                    // A value shown by a bind (a picked date or selection) is already in the field.
                    if (isBinding || !IdenediEnums.CONTRACT_TYPE_TEXT.equals(customField.getType())) {
                        // nothing to store
                    } else if (IdenediEnums.OWNERSHIP_FIELD_SHARE_ID.equals(customField.getId()) && CommonObjects.testEmpty(value)) {
                        // An empty ownership share is kept as null, as the field editor does.
                        customField.setDefaultValue(null);
                    } else {
                        // The text is stored as typed, so typing "12" in the share row stores the
                        // string "12" on the shared field object.
                        customField.setDefaultValue(value);
                    }
                    // Every shown change, a picked date too, lets the screen re-check its Issue button.
                    if (adapterListener != null) {
                        adapterListener.onValueChanged();
                    }
                }
            });

            // Used by both the input and the row, so a tap on either one opens the picker or
            // editor.
            View.OnClickListener rowClick = v -> {
                if (adapterListener == null || shouldDisableAllFields) return;
                ContractTemplate.CustomFields customField = (ContractTemplate.CustomFields) itemView.getTag();
                // Text rows are edited in place, so taps on them report nothing.
                if (customField == null || IdenediEnums.CONTRACT_TYPE_TEXT.equals(customField.getType())) return;
                adapterListener.onRowClicked(getAdapterPosition(), customField);
            };
            etField.setOnClickListener(rowClick);
            itemView.setOnClickListener(rowClick);

            btnAddValue.setOnClickListener(v -> {
                if (adapterListener == null || shouldDisableAllFields) return;
                ContractTemplate.CustomFields customField = (ContractTemplate.CustomFields) itemView.getTag();
                // There is no type check here; the button can only be tapped on rows where the
                // bind showed it.
                adapterListener.onAddSingleMultiFieldClicked(getAdapterPosition(), customField);
            });
        }
    }
}
