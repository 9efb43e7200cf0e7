/*
 * Builds its list view in onCreateView and fills it in onViewCreated with an AllHistoryAdapter
 * over readHistories. readHistories picks the source list from the arguments and copies only
 * usable entries into a fresh list, so the adapter never sees null rows or rows without a user.
 * Missing arguments or a missing source give an empty list, not an error.
 */
package com.lormetra.indicators.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.AllHistoryAdapter;
import com.lormetra.indicators.data.models.History;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the change history of an activity or measure ("indicatorStemexDetails" argument) or, for
 * a key point, the list passed under KEY_HISTORY_DATA with FROM_KEY_POINTS set.
 */
public class AllHistoryFragment extends Fragment {

  /**
   * Argument keys a caller sets when it passes a key point's history instead of full details.
   */
  public static final String FROM_KEY_POINTS = "FROM_KEY_POINTS";
  public static final String KEY_HISTORY_DATA = "KEY_HISTORY_DATA";

  private RecyclerView recyclerView;

  public AllHistoryFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_all_histories, container, false);
    // The view is kept in a field so onViewCreated can attach the adapter after inflation.
    recyclerView = view.findViewById(R.id.recycler_view_histories);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setNestedScrollingEnabled(false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView.setAdapter(new AllHistoryAdapter(readHistories()));
  }

  @SuppressWarnings("unchecked")
  private ArrayList<History> readHistories() {
    ArrayList<History> histories = new ArrayList<>();
    Bundle arguments = getArguments();
    if (arguments == null) {
      return histories;
    }
    List<History> source;
    // With FROM_KEY_POINTS true the details argument is ignored even if present; otherwise a
    // missing details object or a null history gives no rows.
    if (arguments.getBoolean(FROM_KEY_POINTS, false)) {
      source = (List<History>) arguments.getSerializable(KEY_HISTORY_DATA);
    } else {
      IndicatorStemexDetails details = (IndicatorStemexDetails) arguments.getSerializable("indicatorStemexDetails");
      source = details != null ? details.getHistory() : null;
    }
    if (source != null) {
      // The source order is kept; for example, three entries where the middle one has a null user
      // yield two rows.
      for (History history : source) {
        // Rows show the user who made the change, so entries without one are left out.
        if (history != null && history.getUser() != null) {
          histories.add(history);
        }
      }
    }
    return histories;
  }
}
