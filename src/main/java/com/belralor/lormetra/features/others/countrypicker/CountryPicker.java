/*
 * Shows a searchable country list inside a dialog fragment. newInstance puts the title in the
 * fragment arguments and onCreateDialog applies it. onCreateView loads the countries, drops those
 * whose ISO code matches an entry of the shared added list, and builds a search box above a list
 * view in code. Each change to the search text re-filters allCountries into shownCountries, the
 * list the adapter displays. setAddedCountries only takes effect if called before the view is
 * created, and with no listener set a pick just closes the dialog.
 */
package com.belralor.lormetra.features.others.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belralor.lormetra.core.helper.utils.CommonActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog listing every country of R.array.CountryCodes with a search box. Countries already in the
 * static "added" list are left out. Picking one calls the listener and closes the dialog.
 */
public class CountryPicker extends DialogFragment {

    private static final String KEY_TITLE = "dialogTitle";

    /**
     * This list is static, so every picker instance shares it and it lasts across dialogs until
     * replaced. The list passed to setAddedCountries is stored as it is, not copied.
     */
    private static List<Country> addedCountries = new ArrayList<>();

    private CountryPickerListener listener;
    /**
     * Countries left after the exclusion step; each search filters from this full set.
     */
    private final List<Country> allCountries = new ArrayList<>();
    /**
     * This is the adapter's backing list. filter clears and refills this same instance, so the
     * adapter sees the changes without being given a new list.
     */
    private final List<Country> shownCountries = new ArrayList<>();
    private ArrayAdapter<Country> adapter;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, dialogTitle);
        // Fragment arguments survive recreation, so the title comes back after a configuration
        // change. The listener is a plain field and is not restored this way.
        picker.setArguments(bundle);
        return picker;
    }

    /**
     * Countries that must not be offered again (matched by ISO code). Null means none.
     */
    public static void setAddedCountries(List<Country> countries) {
        addedCountries = countries == null ? new ArrayList<>() : countries;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (getArguments() != null) {
            dialog.setTitle(getArguments().getString(KEY_TITLE));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadCountries();

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px, and at 1.5 it gives 24 px.
        // The cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, 0);

        EditText search = new EditText(requireContext());
        search.setHint("Search");
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(requireContext());
        // simple_list_item_2 has text1 and text2. The base adapter fills text1 with toString, and
        // getView then sets the name there and the dialing code in text2.
        adapter = new ArrayAdapter<Country>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, shownCountries) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Country country = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(country.getCountryName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(country.getCountryCode());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads from shownCountries, so the clicked position matches the filtered list the
            // user sees, not the full list.
            Country country = shownCountries.get(position);
            if (listener != null) {
                listener.onSelectCountry(country);
            }
            // dismissAllowingStateLoss closes the dialog even if the pick arrives after the
            // fragment state was saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        // A height of 0 with weight 1 makes the list fill all space below the search box.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change and restarts from allCountries each time, so deleting
                // characters widens the results again.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return root;
    }

    private void loadCountries() {
        allCountries.clear();
        // The helper yields untyped items. Each one is cast to Country, so an item of another type
        // would throw ClassCastException here.
        for (Object item : new CommonActions(requireContext()).getCountryCodesList()) {
            Country country = (Country) item;
            if (!isAlreadyAdded(country)) {
                allCountries.add(country);
            }
        }
        shownCountries.clear();
        shownCountries.addAll(allCountries);
    }

    /**
     * Linear scan of the added list for each country, comparing ISO codes ignoring case, so "us"
     * matches "US". Null entries and entries without a code are skipped.
     */
    private boolean isAlreadyAdded(Country country) {
        for (Country added : addedCountries) {
            if (added != null && added.getCountryShortName() != null
                    && added.getCountryShortName().equalsIgnoreCase(country.getCountryShortName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the name, the ISO code or the dialing code, ignoring case.
     */
    private void filter(String query) {
        // Example: the query " DE " becomes "de" and matches names containing "de" or ISO codes
        // starting with "de". Dialing codes are compared as they are, so "+49" matches "+49". A
        // blank query shows every country.
        String q = query.trim().toLowerCase(Locale.getDefault());
        shownCountries.clear();
        for (Country country : allCountries) {
            if (q.isEmpty()
                    || (country.getCountryName() != null && country.getCountryName().toLowerCase(Locale.getDefault()).contains(q))
                    || (country.getCountryShortName() != null && country.getCountryShortName().toLowerCase(Locale.getDefault()).startsWith(q))
                    || (country.getCountryCode() != null && country.getCountryCode().contains(q))) {
                shownCountries.add(country);
            }
        }
        // The list can shrink or grow by any amount, so the whole list is redrawn rather than
        // single rows.
        adapter.notifyDataSetChanged();
    }
}
