/*
 * ArrayAdapter that suggests places for an autocomplete field through the platform Geocoder. The
 * filter's worker-thread pass asks for at most MAX_RESULTS matches for the typed text, and
 * publishResults moves them into the list that getCount, getItem and getView read. describe turns
 * an Address into the one line used both in the dropdown and as the text placed in the field when
 * an item is picked.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Address search for the map: the typed text is looked up with the device geocoder and up to
 * five matching places are offered. The items are Address objects, so the picker can use their
 * coordinates.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<Address> {

    /**
     * Upper limit passed to the geocoder; it may return fewer.
     */
    private static final int MAX_RESULTS = 5;

    /**
     * Changed only in publishResults, on the main thread.
     */
    private final ArrayList<Address> results = new ArrayList<>();
    private final Geocoder geocoder;

    public PlacesAutoCompleteAdapter(@NonNull Context context) {
        super(context, com.belralor.lormetra.R.layout.row_post_chips_spinner);
        // Results come back in the device's default locale.
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Address getItem(int position) {
        return results.get(position);
    }

    /**
     * Uses the first address line when one exists (getMaxAddressLineIndex is -1 when there are
     * none), then the feature name, then "".
     */
    private static String describe(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        return address.getFeatureName() != null ? address.getFeatureName() : "";
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(com.belralor.lormetra.R.layout.row_post_chips_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(com.belralor.lormetra.R.id.tvText)).setText(describe(getItem(position)));
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on a worker thread, where the blocking geocoder lookup is allowed.
                FilterResults filterResults = new FilterResults();
                // Blank input or no geocoder on the device returns empty results, and
                // publishResults then clears the list.
                if (constraint == null || constraint.toString().trim().isEmpty() || !Geocoder.isPresent()) {
                    return filterResults;
                }
                try {
                    // Blocking network or disk lookup; the typed text is sent untrimmed.
                    List<Address> found = geocoder.getFromLocationName(constraint.toString(), MAX_RESULTS);
                    // The result is copied so the shown list does not share the geocoder's list.
                    if (found != null) {
                        filterResults.values = new ArrayList<>(found);
                        filterResults.count = found.size();
                    }
                } catch (IOException ignored) {
                    // Offline or no geocoding service: no suggestions.
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Empty results clear the old suggestions instead of keeping them.
                results.clear();
                if (filterResults.values != null) {
                    results.addAll((ArrayList<Address>) filterResults.values);
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking an item puts the same text in the field as the dropdown row showed.
                return resultValue instanceof Address ? describe((Address) resultValue) : super.convertResultToString(resultValue);
            }
        };
    }
}
