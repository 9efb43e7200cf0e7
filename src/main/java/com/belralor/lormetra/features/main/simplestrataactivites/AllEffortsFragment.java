/*
 * Lists the efforts of the IndicatorStemexDetails passed under the argument key
 * "indicatorStemexDetails" in a RecyclerView, newest first where the platform allows sorting.
 * onCreateView reads the arguments and sets the layout manager; onActivityCreated and onRefresh
 * both build a fresh AllEffortsAdapter from the same list, so a refresh redraws without reloading
 * data.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;

import java.util.ArrayList;
import java.util.Comparator;

public class AllEffortsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

  private RecyclerView recyclerView;
  private ArrayList<Effort> efforts;
  private int appType;

  public AllEffortsFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_all_efforts, container, false);

    if (isAdded()) {
      Bundle bundle = getArguments();

      // A missing appType reads as 0, which takes the general branch below.
      appType = bundle.getInt("appType", 0);
      // Type 3 shows a single Effort, built from the details' due date formatted with the
      // recurrence-start format and the efforts from its epmInfo; any other type uses the details'
      // own efforts list.
      if (appType == 3) {
        efforts = new ArrayList<>();
        efforts.add(new Effort(FormatsUtil.getInstance().getRecurrenceStartDate()
                .format(((IndicatorStemexDetails) bundle.getSerializable("indicatorStemexDetails")).getDueDate()),
                ((IndicatorStemexDetails) bundle.getSerializable("indicatorStemexDetails")).getEpmInfo().getEfforts()));
      } else {
        efforts = ((IndicatorStemexDetails) bundle.getSerializable("indicatorStemexDetails")).getEfforts();
      }

      recyclerView = view.findViewById(R.id.recycler_view_histories);
      if (isAdded()) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
      }
    }

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, which set efforts and the layout manager the adapter needs.
    initializeData();
  }


  private void initializeData() {
    initializeAdapter(efforts);
  }


  @Override
  public void onRefresh() {
    initializeData();
  }

  private void initializeAdapter(ArrayList<Effort> efforts) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // List.sort needs API 24 (N), so older devices show the efforts in the order received;
      // comparing o2 to o1 sorts by date descending, and the list is sorted in place.
      efforts.sort(new Comparator<Effort>() {
        @Override
        public int compare(Effort o1, Effort o2) {
          return o2.getDate().compareTo(o1.getDate());
        }
      });
    }

    AllEffortsAdapter adapter = new AllEffortsAdapter(efforts, appType);

    recyclerView.setAdapter(adapter);

    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
      }

      @Override
      public void onChanged() {
        super.onChanged();

      }

    });
  }
}
