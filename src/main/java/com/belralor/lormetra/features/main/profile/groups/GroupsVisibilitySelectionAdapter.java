/*
 * Adapts a list of group visibility option names. Each row shows the option's name, a fixed
 * description chosen by its position, and a highlight when the name matches selectedVisibility.
 * The filter produces no results and only refreshes the views, so the full list always stays
 * shown.
 */
package com.belralor.lormetra.features.main.profile.groups;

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

public class GroupsVisibilitySelectionAdapter extends ArrayAdapter<String> {

    private ArrayList<String> groupsList;
    private CommonActions commonActions;
    /**
     * Compared case-insensitively against each option name in getView; it must be set before the
     * first row is drawn.
     */
    private String selectedVisibility;

    public GroupsVisibilitySelectionAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.groupsList = list;
        commonActions = new CommonActions(context);
    }

    public void setSelectedVisibility(String visibility) {
        selectedVisibility = visibility;
    }

    public String getSelectedVisibility() {
        return selectedVisibility;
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
        final String optionName = getItem(position);

        // Rows are recycled, so the colours are reset below before the selected row is highlighted
        // again.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.row_group_visibility_spinner, parent, false);

        LinearLayout llContainer = convertView.findViewById(R.id.llCont);
        TextView tvOption = convertView.findViewById(R.id.tvOption);
        TextView tvOptionDesc = convertView.findViewById(R.id.tvOptionDesc);

        llContainer.setBackgroundColor(commonActions.getResourceColor(R.color.white));
        tvOption.setTextColor(commonActions.getResourceColor(R.color.black));

        // Case is ignored; for example, a selection of "Public" matches an item "PUBLIC".
        if(selectedVisibility.equalsIgnoreCase(optionName)) {
            llContainer.setBackgroundColor(commonActions.getResourceColor(R.color.colorHover));
            tvOption.setTextColor(commonActions.getResourceColorByAttr(R.attr.colorPrimary));
        }

        String desc = "";
        // Descriptions follow list order, so the list must hold the public, private, invisible and
        // incognito options at positions 0 to 3; any further position gets an empty description.
        switch (position) {
            case 0:
                desc = commonActions.getResourceString(R.string.label_public_group);
                break;
            case 1:
                desc = commonActions.getResourceString(R.string.label_private_group);
                break;
            case 2:
                desc = commonActions.getResourceString(R.string.label_invisible_group);
                break;
            case 3:
                desc = commonActions.getResourceString(R.string.label_incognito_group);
                break;
        }

        tvOption.setText(optionName);
        tvOptionDesc.setText(desc);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Filtering yields empty results that publishResults ignores, and getCount still reads
     * groupsList, so typed text never narrows the options.
     */
    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            notifyDataSetChanged();
        }
    };
}
