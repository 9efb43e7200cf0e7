/*
 * Adapts a list of strings for a dropdown and highlights the rows whose text matches a selected
 * value, ignoring case. The selection is a string, not a position, so it survives reordering of
 * the list. getView resets each row's colors, then applies the highlight. The filter never narrows
 * the list.
 */
package com.belralor.lormetra.features.others;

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
import com.belralor.lormetra.core.helper.utils.CommonObjects;

import java.util.ArrayList;

public class DefaultDropDownSelectionByStringMatchingAdapter extends ArrayAdapter<String> {

    private CommonActions commonActions;
    private ArrayList<String> groupsList;
    /**
     * Compared to row text ignoring case; null or empty means no row is highlighted.
     */
    private String selectedFieldType;

    public DefaultDropDownSelectionByStringMatchingAdapter(Context context, ArrayList<String> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.groupsList = objects;
        commonActions = new CommonActions(context);
    }

    public void setSelectedFieldType(String selectedFieldType) {
        this.selectedFieldType = selectedFieldType;
    }

    public String getSelectedFieldType() {
        return selectedFieldType;
    }

    @Override
    public String getItem(int i) {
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

        // Colors are reset first because recycled rows may still carry an earlier highlight.
        llCont.setBackgroundColor(commonActions.getResourceColor(R.color.white));
        tvOption.setTextColor(commonActions.getResourceColor(R.color.black));

        // Example: "text" selected highlights a row reading "Text". Every row that equals it,
        // ignoring case, is highlighted, not just the first.
        if (!CommonObjects.testEmpty(selectedFieldType)
                && selectedFieldType.equalsIgnoreCase(item)) {

            llCont.setBackgroundColor(commonActions
                    .getResourceColor(R.color.colorHover));
            tvOption.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        }
        tvOption.setText(item);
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
