/*
 * Adapts a list of strings for a dropdown and highlights either one selected position or a set of
 * selected values. setMultiSelectionEnabled switches modes and must run before the multi-value
 * methods, because it creates the value list they use. getView redraws each row from the current
 * selection state. The filter never narrows the list.
 */
package com.belralor.lormetra.features.others;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;

public class DefaultDropDownSelectionAdapter extends ArrayAdapter<String> {

    private CommonActions commonActions;
    private ArrayList<String> groupsList;
    /**
     * Defaults to 0, so in single mode the first row is highlighted until another index is set.
     */
    private int selectedIndex;

    private boolean isMultiSelectionEnabled;
    /**
     * Null until setMultiSelectionEnabled is called. Each call to that method replaces it with an
     * empty list, dropping earlier selections.
     */
    private ArrayList<String> selectedValues;

    public DefaultDropDownSelectionAdapter(Context context, ArrayList<String> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.groupsList = objects;
        commonActions = new CommonActions(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        isMultiSelectionEnabled = multiSelectionEnabled;
        selectedValues = new ArrayList<>();
    }

    /**
     * Toggles a value, but the last remaining value is never removed. Example: ["A","B"] toggling
     * "A" gives ["B"]; toggling "B" again leaves ["B"].
     */
    public void addDeleteMultiSelectionValue(String valueToAddOrRemove) {
        if (selectedValues.contains(valueToAddOrRemove)) {
            if (selectedValues.size() != 1) {
                selectedValues.remove(valueToAddOrRemove);
            }
        } else {
            selectedValues.add(valueToAddOrRemove);
        }
    }

    public void clearSelectionValue() {
        selectedValues.clear();
    }

    public String getSelectedValuesCommaSeparated() {
        // Returns an empty string when multi-selection was never enabled. Otherwise it joins
        // values in the order added, e.g. "A, B".
        return selectedValues != null ? TextUtils.join(", ", selectedValues) : "";
    }

    @Override
    public String getItem(int i) {
        // Reads from the list passed to the constructor, so later changes the caller makes to that
        // list appear here.
        return groupsList.get(i);
    }

    @Override
    public int getCount() {
        return groupsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.row_additional_field_type_spinner, parent, false);
        }
        LinearLayout llCont = (LinearLayout) convertView
                .findViewById(R.id.llCont);
        TextView tvOption = convertView.findViewById(R.id.tvOption);

        // Colors are reset on every call because recycled rows may still carry an earlier row's
        // highlight.
        llCont.setBackgroundColor(commonActions.getResourceColor(R.color.white));
        tvOption.setTextColor(commonActions.getResourceColor(R.color.black));

        tvOption.setText(item);
        if (isMultiSelectionEnabled) {
            ImageView ivSelected = convertView.findViewById(R.id.ivSelected);
            ivSelected.setVisibility(View.VISIBLE);
            // In multi mode each row shows an unchecked mark, switched to a checked tick with
            // highlight colors when its value is selected.
            ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
            if (selectedValues.contains(item)) {
                llCont.setBackgroundColor(commonActions
                        .getResourceColor(R.color.colorHover));
                tvOption.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
                ivSelected.setImageDrawable(commonActions.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
            }
        } else {
            // In single mode only the row at selectedIndex is highlighted; an index outside the
            // list highlights nothing.
            if (position == selectedIndex) {
                llCont.setBackgroundColor(commonActions
                        .getResourceColor(R.color.colorHover));
                tvOption.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
            }
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /* filtering should not be done for spinner */
    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            notifyDataSetChanged();
        }
    };
}
