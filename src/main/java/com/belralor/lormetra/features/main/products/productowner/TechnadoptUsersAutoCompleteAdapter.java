/*
 * Adapter for a drop-down that picks users by full name. The filter tests the typed text against
 * each name through CommonActions.searchByWord. For empty input it passes back the whole master
 * list instead of the matches. publishResults swaps that list in as filteredList and stores the
 * lowercased text so getView can highlight it. getCount, getItem and getView all read
 * filteredList, and each row view is tagged with its model.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.TechnadoptUsersModel;

import java.util.ArrayList;

public class TechnadoptUsersAutoCompleteAdapter extends ArrayAdapter<TechnadoptUsersModel> {

    /**
     * The rows shown at the moment; it starts as a copy of every user.
     */
    private ArrayList<TechnadoptUsersModel> filteredList;
    /**
     * Copy of the constructor's list, searched by every filter run.
     */
    private ArrayList<TechnadoptUsersModel> arrayList;
    /**
     * The lowercased last constraint, or empty after a publish; null before the first one.
     */
    private String searchValue;
    private CommonActions ca;

    public TechnadoptUsersAutoCompleteAdapter(Context context, ArrayList<TechnadoptUsersModel> arrayList) {
        super(context, android.R.layout.simple_list_item_1, arrayList);
        // Both fields are their own copies, so filtering never changes the caller's list.
        this.arrayList = new ArrayList<>(arrayList);
        this.filteredList = new ArrayList<>(arrayList);
        ca = new CommonActions(context);
    }

    @Override
    public TechnadoptUsersModel getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public int getCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read from filteredList rather than super's list, so the text and the tag match what
        // getCount reports.
        TechnadoptUsersModel model = filteredList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contacts_label_spinner, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tvText);

        if(!CommonObjects.testEmpty(searchValue)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Builds the full name with the lowercased search text highlighted in
            // colorSearchHighlight.
            ca.PopulateName_Search(searchValue, model.getFullName(), builder, getContext().getResources().getColor(R.color.colorSearchHighlight));
            SpannableString spannableString = new SpannableString(builder);
            textView.setText(spannableString);
        } else {
            textView.setText(model.getFullName());
        }
        // Tagging the row with its model lets other code get the user back from the view alone.
        convertView.setTag(model);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * publishResults replaces filteredList. Empty input restores the full list itself, not a copy.
     */
    Filter myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String searchValueInput = constraint.toString();
            ArrayList<TechnadoptUsersModel> resultList;
            if(CommonObjects.testEmpty(searchValueInput)) {
                resultList = arrayList;
            } else {
                ArrayList<TechnadoptUsersModel> mMembersFiltered = new ArrayList<>();
                for (TechnadoptUsersModel itemModel : arrayList) {
                    // Lower-cased once per item. The value is the same each time.
                    String searchValueLower = searchValueInput.toLowerCase();
                    // Users whose full name is empty never match.
                    if(!CommonObjects.testEmpty(itemModel.getFullName())) {
                        if (ca.searchByWord(searchValueLower, itemModel.getFullName())) {
                            mMembersFiltered.add(itemModel);
                        }
                    }
                }
                resultList = mMembersFiltered;
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            // count keeps its default; publishResults reads only values.
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredList = (ArrayList<TechnadoptUsersModel>) results.values;
            String searchValueInput = constraint == null ? "" : constraint.toString();
            // Empty input clears searchValue, so getView shows names without highlight.
            searchValue = CommonObjects.testEmpty(searchValueInput) ? "" : searchValueInput.toLowerCase();
            notifyDataSetChanged();
        }
    };
}
