/*
 * Supplies the rows of a type dropdown and ignores whatever is typed into it. Each row inflates
 * the group-visibility spinner layout, shows the type name with its description line hidden, and
 * marks the row whose text matches selectedFieldType, ignoring case, with the hover background and
 * primary text color. setSelectedFieldType redraws the rows so the mark moves. The filter hands
 * back the full list for any query, so the dropdown keeps offering every entry after the view's
 * text changes.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;

/**
 * Dropdown of the additional-field types (R.array.additionalFieldTypes: text, date, single and
 * multiple selection display names). The type picked last is highlighted.
 */
public class AddEditAdditionalFieldTypeDropDownSelectionAdapter extends ArrayAdapter<String> {

    /**
     * The constructor's list, also handed to ArrayAdapter; getItem, getCount and the filter all
     * read this same list directly.
     */
    private final ArrayList<String> fieldTypesList;
    private final CommonActions commonActions;
    /**
     * Null until set, and while null no row is marked.
     */
    private String selectedFieldType;

    public AddEditAdditionalFieldTypeDropDownSelectionAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.fieldTypesList = list;
        this.commonActions = new CommonActions(context);
    }

    public void setSelectedFieldType(String selectedFieldType) {
        this.selectedFieldType = selectedFieldType;
        notifyDataSetChanged();
    }

    public String getSelectedFieldType() {
        return selectedFieldType;
    }

    @Override
    public String getItem(int position) {
        return fieldTypesList.get(position);
    }

    @Override
    public int getCount() {
        return fieldTypesList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String fieldType = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_group_visibility_spinner, parent, false);
        }
        LinearLayout llContainer = convertView.findViewById(R.id.llCont);
        TextView tvOption = convertView.findViewById(R.id.tvOption);
        TextView tvOptionDesc = convertView.findViewById(R.id.tvOptionDesc);

        // Reset to the plain colors first, because a recycled convertView may still carry the
        // highlight of the row it showed before.
        llContainer.setBackgroundColor(commonActions.getResourceColor(R.color.white));
        tvOption.setTextColor(commonActions.getResourceColor(R.color.black));
        // Case is ignored, so a stored "date" still marks a row shown as "Date".
        if (selectedFieldType != null && selectedFieldType.equalsIgnoreCase(fieldType)) {
            llContainer.setBackgroundColor(commonActions.getResourceColor(R.color.colorHover));
            tvOption.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        }
        tvOption.setText(fieldType);
        // The shared layout has a description line; field types have none, so it is hidden on
        // every row.
        tvOptionDesc.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return noFilter;
    }

    /**
     * The typed text never narrows the list, so every type stays available.
     */
    private final Filter noFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // The query is never read: typing part of one type's name still yields every type,
            // with the count equal to the list size.
            results.values = fieldTypesList;
            results.count = fieldTypesList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Redraws with the unchanged list so the shown rows stay complete.
            notifyDataSetChanged();
        }
    };
}
