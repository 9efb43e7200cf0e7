/*
 * ArrayAdapter of label suggestions for an autocomplete field. The full list is kept unchanged,
 * and a second list holds what is shown. The filter builds the matches off the main thread and
 * publishResults copies them into the shown list. getCount, getItem and getView all read the shown
 * list, so the base ArrayAdapter storage is never used.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions for a contact record's label ("Work", "Home", "Mobile"...). With nothing typed all
 * suggestions are offered; otherwise those containing the typed text, ignoring case.
 */
public class LabelAutoCompleteAdapter extends ArrayAdapter<String> {

    /**
     * The full list, read by every filter pass; a null argument becomes an empty list.
     */
    private final ArrayList<String> suggestions;
    /**
     * What the dropdown shows; publishResults alone replaces it.
     */
    private final ArrayList<String> filtered = new ArrayList<>();

    public LabelAutoCompleteAdapter(@NonNull Context context, ArrayList<String> suggestions) {
        super(context, com.belralor.lormetra.R.layout.row_post_chips_spinner);
        this.suggestions = suggestions == null ? new ArrayList<>() : suggestions;
        // Before any filtering, everything is shown.
        filtered.addAll(this.suggestions);
    }

    @Override
    public int getCount() {
        return filtered.size();
    }

    @Override
    public String getItem(int position) {
        return filtered.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflates only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(com.belralor.lormetra.R.layout.row_post_chips_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(com.belralor.lormetra.R.id.tvText)).setText(getItem(position));
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<String> matches = new ArrayList<>();
                // Trimmed and lowercased in the device locale, for example "  WO" becomes "wo",
                // which matches "Work" and "Home office" but not "Mobile".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                for (String suggestion : suggestions) {
                    // An empty query matches all suggestions, so clearing the field brings back
                    // the full list.
                    if (query.isEmpty() || suggestion.toLowerCase(Locale.getDefault()).contains(query)) {
                        matches.add(suggestion);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so the shown list changes only there.
                filtered.clear();
                if (results.values != null) {
                    filtered.addAll((ArrayList<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }
}
