/*
 * Backs a spinner of strings that can be narrowed by a typed prefix. Rows are read from items,
 * which starts as the list passed in and is replaced by whatever the Filter publishes. Filtering
 * always starts from a copy of the second list, taken on the first filter run. A row is drawn
 * highlighted when its position equals the index set through setSelectedIndex.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

import android.content.Context;
import android.graphics.Color;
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
import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The list currently shown. getCount, getItem and row drawing all read it, and publishResults
     * swaps it for the filtered list.
     */
    private List<String> items;
    private final List<String> itemsCopy;
    /**
     * Filled once, on the first filter run, as a copy of itemsCopy. Later filters reuse it, so
     * changes made to itemsCopy after that point are not seen.
     */
    List<String> mOriginalValues;
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    private final CommonActions ca;
    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int selectedIndex=-1;

    public CustomSpinnerAdapter(Context context, int textViewResourceId,
                                ArrayList objects, ArrayList objectsTemp) {
        // The list is also handed to ArrayAdapter, but the count and items come from the overrides
        // below, which read items.
        super(context, textViewResourceId, 0, objects);
        mContext=context;
        mInflater=LayoutInflater.from(context);
        mResource=textViewResourceId;
        items = objects;
        itemsCopy=objectsTemp;
        ca=new CommonActions(context);
    }

    public void setSelectedIndex(int index){
        selectedIndex=index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    items = (List<String>) results.values; // has the filtered values
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }catch (Exception ex){}
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<String> filteredArrList = new ArrayList<>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(itemsCopy); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns filteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // With no constraint the full copy itself is returned, so after publishing,
                    // items refers to the same list as mOriginalValues.
                    results.values = mOriginalValues;
                } else {
                    // Matching is a case-insensitive prefix test. With originals Apple, avocado
                    // and Banana and the constraint "A", the constraint becomes "a", so Apple and
                    // avocado are kept and Banana is not.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i);
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            filteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }
                return results;
            }
        };
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return  createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return  createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call and convertView is ignored, so a row that is not
        // selected always starts from the layout's own colors, and the highlight below never needs
        // undoing.
        final View view = mInflater.inflate(mResource, parent, false);
        TextView tvText=view.findViewById(R.id.tvText);
        LinearLayout lvContainer=view.findViewById(R.id.lvContainer);

        try{
            // getCount follows items, so the position is within it; a failed lookup shows the
            // row with its layout default text.
            tvText.setText(items.get(position));
        }catch (Exception ex){}
        // Only the selected row gets the fixed background color and text in the theme's
        // colorPrimaryDark.
        if(selectedIndex==position){
            lvContainer.setBackgroundColor(Color.parseColor("#f6f8f8"));
            tvText.setTextColor(ca.getResourceColorByAttr(R.attr.colorPrimaryDark));
        }
        return view;
    }
}
