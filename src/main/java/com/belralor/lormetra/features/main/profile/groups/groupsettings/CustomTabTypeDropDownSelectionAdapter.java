/*
 * Supplies the rows of a drop-down list of custom tab type strings. Each row shows the display
 * name that AddonsManager derives from the raw type. The row whose type matches selectedFieldType
 * is highlighted. Its filter never narrows the list, so the full set of types is always offered
 * whatever text is typed.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings;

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
import com.belralor.lormetra.core.managers.AddonsManager;

import java.util.ArrayList;

public class CustomTabTypeDropDownSelectionAdapter extends ArrayAdapter<String> {
    private CommonActions ca;
    private ArrayList<String> groupsList;
    /**
     * Compared to each row's type without regard to case; null or empty means no row is
     * highlighted.
     */
    private String selectedFieldType;

    public void setSelectedFieldType(String type) {
        this.selectedFieldType = type;
    }

    public String getSelectedFieldType() {
        return this.selectedFieldType;
    }

    public CustomTabTypeDropDownSelectionAdapter(Context context, ArrayList<String> groupsList) {
        super(context, android.R.layout.simple_list_item_1, groupsList);
        // getItem and getCount read this reference directly rather than the superclass's storage.
        this.groupsList = groupsList;
        this.ca = new CommonActions(context);

    }

    @Override
    public String getItem(int id) {
        return groupsList.get(id);
    }

    @Override
    public int getCount() {
        return groupsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position is the index of the item in the list

        String group = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_additional_field_type_spinner, parent, false);
        }

        LinearLayout llCont = convertView.findViewById(R.id.llCont);
        TextView tvOption = convertView.findViewById(R.id.tvOption);

        // Colours are reset on every call because a recycled convertView may still carry the
        // highlight from an earlier row.
        llCont.setBackgroundColor(ca.getResourceColor(R.color.white));
        tvOption.setTextColor(ca.getResourceColor(R.color.black));

        // For example, a selected type "Web" matches a row "web", so that row gets the hover
        // background and the primary text colour.
        if (!CommonObjects.testEmpty(selectedFieldType) && selectedFieldType.equalsIgnoreCase(group)) {
            llCont.setBackgroundColor(ca.getResourceColor(R.color.colorHover));
            tvOption.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimary));
        }
        // The row shows the display name, while getItem still returns the raw type string.
        tvOption.setText(AddonsManager.getInstance().getCustomTabTypeDisplayNameByType(group, ca));
        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public Filter getFilter() {

        return myFilter;
    }

    /**
     * performFiltering returns empty results and publishResults only refreshes; since getCount
     * ignores the results, typing in the field never hides an entry.
     */
    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };
}
