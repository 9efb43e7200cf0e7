/*
 * Reads the activity details from the fragment arguments, copies their change history into a new
 * list, sorts it and shows it in a vertical list. A missing bundle, details object or history list
 * gives an empty list instead of an error. The sort works on the copy, so the details object's own
 * list keeps its order.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the change history of the activity passed under "indicatorStemexDetails", newest change
 * first.
 */
public class AllHistoryFragment extends Fragment {

    private RecyclerView recyclerView;

    public AllHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_history, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_histories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty so that each missing input below still yields a valid, empty adapter.
        ArrayList<History> histories = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            IndicatorStemexDetails details = (IndicatorStemexDetails) bundle.getSerializable("indicatorStemexDetails");
            if (details != null && details.getHistory() != null) {
                histories.addAll(details.getHistory());
            }
        }
        // Newest first; entries without a date go last.
        Collections.sort(histories, (o1, o2) -> {
            // A null date compares greater than any dated entry, and two nulls compare equal,
            // which is what moves undated entries to the end.
            if (o1.getHistoryChangeDate() == null) return o2.getHistoryChangeDate() == null ? 0 : 1;
            if (o2.getHistoryChangeDate() == null) return -1;
            // The operands are swapped to make the order descending.
            return o2.getHistoryChangeDate().compareTo(o1.getHistoryChangeDate());
        });
        recyclerView.setAdapter(new AllHistoryAdapter(histories));
    }
}
