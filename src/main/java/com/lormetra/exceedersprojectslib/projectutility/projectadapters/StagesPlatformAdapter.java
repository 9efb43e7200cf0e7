/*
 * Shows key/value pairs in a RecyclerView, with one row_key_values row per KeyValueDAO. Each bind
 * wraps the key and the value in an HTML font tag, picks the tag's colour from the item's active
 * flag, and renders it with Html.fromHtml. The constructor stores the list by reference, so the
 * row count always follows that list's current size.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectadapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.KeyValueDAO;

import java.util.List;

public class StagesPlatformAdapter extends RecyclerView.Adapter<StagesPlatformAdapter.ViewHolder> {
    private static String LOG_TAG = "StagesPlatformAdapter";
    /**
     * Static, so all instances share one activity reference, and each newly built adapter replaces
     * it.
     */
    private static Activity context;
    private List<KeyValueDAO> keysvalues;
    InputMethodManager imm = null;

    public StagesPlatformAdapter(List<KeyValueDAO> tasks, Activity context) {
        this.keysvalues = tasks;
        this.context = context;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_key_values, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String lastText="";
        String textLabel="";
        // Active items use the darker #2b3443 and inactive items the lighter #aaadb8. The key and
        // the value always get the same colour, so a whole row reads as either active or inactive.
        if(this.keysvalues.get(position).isActive()) {
            lastText = "<font color='#2b3443'>" + this.keysvalues.get(position).getKey() + "</font>";
            textLabel = "<font color='#2b3443'>" + this.keysvalues.get(position).getValue() + "</font>";
        }
        else {
            lastText = "<font color='#aaadb8'>" + this.keysvalues.get(position).getKey() + "</font>";
            textLabel = "<font color='#aaadb8'>" + this.keysvalues.get(position).getValue() + "</font>";
        }
        // Html.fromHtml turns the font tag into a coloured span, so the TextView shows only the
        // text, without the markup.
        holder.key.setText(Html.fromHtml(lastText));
        holder.value.setText(Html.fromHtml(textLabel));
    }

    @Override
    public int getItemCount() {
        // Reads the list handed to the constructor, so a null list throws here.
        return this.keysvalues.size();
    }
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView key;
        TextView value;
        public ViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value =  itemView.findViewById(R.id.value);
        }
    }
    /**
     * Redraws every row instead of notifying a single changed position.
     */
    private void RefreshList(){
        this.notifyDataSetChanged();
    }
}
