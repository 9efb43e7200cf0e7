/*
 * Supplies string rows to a spinner or dropdown and highlights the row at selectedIndex with a
 * pale background and the theme's colorPrimaryDark text. Two lists are kept: items is what
 * getCount, getItem and the rows read, and itemsCopy is the filter's source. The first filter run
 * snapshots itemsCopy into mOriginalValues, and later runs match against that snapshot.
 * publishResults swaps items for the result and refreshes the view.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.utils.IndicatorKTXKt;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
  
    private final int                   mResource;  
    private final LayoutInflater        mInflater;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedIndex = -1;
  private final List <String> itemsCopy;
  private final Context mContext;
    private List<String> items;
    /**
     * Filled lazily on the first filter call, so later changes to itemsCopy are not seen by
     * filtering.
     */
    List<String> mOriginalValues;
  
  
    /**
     * items refers to the objects list itself and itemsCopy to objectsTemp; the text view id 0
     * given to the superclass plays no part in drawing, since both view methods build rows through
     * createItemView.
     */
    public CustomSpinnerAdapter(Context context, int resource, ArrayList objects , ArrayList objectsTemp) {
        super(context, resource, 0, objects);
      mContext = context;

      mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = objects;
      this.itemsCopy =objectsTemp;
    }
  
    /**
     * Takes effect only when rows are next created; no refresh is requested here.
     */
    public void setSelectedIndex(int index) {  
        selectedIndex = index;  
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

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
           try{

             // For an empty constraint, items becomes the mOriginalValues snapshot itself, so
             // later edits to the original objects list no longer show.
             items =  (List<String>) results.values;
            notifyDataSetChanged();
           }catch (Exception e){

           }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            final List<String> results = new ArrayList<>();
            if (mOriginalValues == null){
                mOriginalValues = new ArrayList<>(itemsCopy); // saves the original data in mOriginalValues
            }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
             *  else does the Filtering and returns the filtered list
             *
             ********/
            if (constraint == null || constraint.length() == 0) {
                oReturn.count = mOriginalValues.size();
                oReturn.values = mOriginalValues;
            }else{
                // Case-insensitive prefix match: "Ab" becomes "ab", so "About" is kept but "Tab"
                // is not.
                final String searchStrLowerCase = constraint.toString().toLowerCase();
                for (int i = 0; i < mOriginalValues.size(); i++) {
                    String data = mOriginalValues.get(i);
                    if (data.toLowerCase().startsWith(searchStrLowerCase.toString())) {
                        results.add(data);
                    }
                }
                oReturn.count = results.size();
                oReturn.values = results;
            }
            return oReturn;
        }
    };
}


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }  
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        return createItemView(position, convertView, parent);  
    }  
  
    private View createItemView(int position, View convertView, ViewGroup parent){        
      // A new row is inflated on every call and convertView is never reused, so rows that are not
      // selected need no reset.
      final View view = mInflater.inflate(mResource, parent, false);  
  
      final TextView tvText        = view.findViewById(R.id.tvText);
      final LinearLayout  lvContainer  = view.findViewById(R.id.lvContainer);
        String text = "";
  
        // getCount follows items, so the position is within it; a failed lookup leaves the row
        // with empty text.
        try{
            text = items.get(position);
            tvText.setText(text);
        } catch (Exception e){

        }
        if(selectedIndex == position) {
            lvContainer.setBackgroundColor(Color.parseColor("#f6f8f8"));
          tvText.setTextColor(IndicatorKTXKt.getResourceColorByAttr(mContext, R.attr.colorPrimaryDark));
        }
      return view;
    }  
}
