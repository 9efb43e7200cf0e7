/*
 * Shows a list of items fetched from the server for one measure, described by a JSON string handed
 * in when the fragment is created. The JSON is kept both in a field and in the arguments.
 * onViewCreated falls back to the arguments when the field is empty, parses the JSON into a
 * MeasureViewModel and, when that yields an object, starts one paged request keyed by its id. The
 * callback hides the loading indicators, parses the result and hands any non-empty list to the
 * adapter. The @BindView fields must be filled by MeasuresFragment_ViewBinding before
 * onViewCreated uses them.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasuresViewModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeasuresFragment extends BaseMainFragment {
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String TAG = "MeasuresFragment";
  /**
   * Created in onViewCreated over measureViewModels; fetched results reach the list only through
   * setData.
   */
  MeasuresAdapters measuresAdapters;
  LinearLayoutManager linearLayoutManager;

  MeasureViewModel mMeasureViewModel;

  /**
   * Sent as the page number of the request, which asks for 100 items per page.
   */
  int pageIndex = 1;
  /**
   * When true and no swipe refresh is showing, showProgress is used; otherwise the pbLoadMore
   * spinner is shown.
   */
  boolean showProgressBar = false;

  /**
   * Initial list passed to the adapter; it starts empty, and this class adds nothing to it
   * directly.
   */
  private final ArrayList<MeasureViewModel> measureViewModels = new ArrayList<>();

  /**
   * These views are looked up as required, so binding throws if any of these ids is absent from
   * the bound view.
   */
  @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(com.belralor.lormetra.R.id.rvItems)
  RecyclerView rvItems;
  @BindView(com.belralor.lormetra.R.id.pbLoadMore)
  ProgressBar pbLoadMore;
  @BindView(com.lormetra.stemexe.R.id.llEmptyView)
  LinearLayout llEmptyView;
  @BindView(com.valrelia.R.id.tvEmptyMsg)
  TextView tvEmptyMsg;

  AppPreferencesHelper preferencesHelper;
  /**
   * JSON of the measure. It is null when the no-argument constructor was used, until onViewCreated
   * reads it from the arguments.
   */
  String ScoreDetail;

  /**
   * Used when the system re-creates the fragment; the detail JSON is then read from the arguments.
   */
  public MeasuresFragment() {
  }

  /**
   * The detail JSON is kept in a plain field and in the arguments.
   */
  public MeasuresFragment(String ScoreDetail , int appType) {
    this.ScoreDetail=ScoreDetail;
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, ScoreDetail);
    setArguments(args);
  }

  /**
   * Creates a new instance of this fragment for the given score detail JSON.
   *
   * @param ScoreDetail JSON of the measure to show.
   * @param appType     App type.
   * @return A new instance of fragment MeasuresFragment.
   */
  public static MeasuresFragment newInstance(String ScoreDetail, int appType) {
    // The detail JSON is kept in the arguments bundle, which replaces the constructor's.
    MeasuresFragment fragment = new MeasuresFragment(ScoreDetail, appType);
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, ScoreDetail);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int layoutId() {
    // Layout resource reported to BaseMainFragment through layoutId.
    return com.belralor.lormetra.R.layout.fragment_measures;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    linearLayoutManager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    rvItems.setLayoutManager(linearLayoutManager);
    measuresAdapters = new MeasuresAdapters(requireContext(), measureViewModels);
    rvItems.setAdapter(measuresAdapters);
    // The pull gesture is off, and this class only ever clears the refreshing state, so the
    // isRefreshing checks below are false unless other code starts a refresh.
    swipeRefreshLayout.setEnabled(false);

    // Built with the application context and the shared preference name taken from
    // AppPreferencesHelper.
    preferencesHelper = new AppPreferencesHelper(AndroidApplication.Companion.applicationContext(),
            AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());


    // An instance re-created by the system has only its arguments, so the JSON is read from there.
    if (ScoreDetail == null && getArguments() != null) {
      ScoreDetail = getArguments().getString(ARG_PARAM1);
    }
    // Gson returns null for a null or empty string, which skips the request and leaves the list
    // empty; malformed JSON throws here instead.
    mMeasureViewModel =new Gson().fromJson(ScoreDetail, MeasureViewModel.class);
    if (mMeasureViewModel !=null){
      getAllByKeyResultWithPaging();
    }

  }

  private void getAllByKeyResultWithPaging(){
    // At most one indicator is shown: the full progress when showProgressBar is set, otherwise
    // pbLoadMore. Neither is shown while a swipe refresh displays its own spinner.
    if (showProgressBar && !swipeRefreshLayout.isRefreshing()) {
      showProgress();
    } else if (pbLoadMore.getVisibility() != View.VISIBLE && !swipeRefreshLayout.isRefreshing()) {
      pbLoadMore.setVisibility(View.VISIBLE);
    }
    // The access token is prefixed with Bearer to form the authorization value, and the id is
    // passed as a string with pageIndex and size 100. For example, id 42 on the first page sends
    // "42", 1, 100.
    Call<BaseResponse> call = RestClient.getClient().getAllByKeyResultWithPaging("Bearer " +
                    SimpleStrataManager.getInstance().getAccessTokenSimpleStrata()
            ,"*",mMeasureViewModel.getId()+"",pageIndex, 100);

    APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
      @Override
      public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Every response, successful or not, first clears all three indicators. The empty message
        // is set and shown before the body is inspected, so it stays visible whenever nothing is
        // parsed.
        hideProgress();
        pbLoadMore.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        tvEmptyMsg.setText(com.belralor.lormetra.R.string.banner_msg_no_data_found);
        tvEmptyMsg.setVisibility(View.VISIBLE);

        // A non-2xx status or a missing body skips parsing, leaving the adapter's data unchanged.
        if (response.isSuccessful() && response.body() != null) {
          BaseResponse baseResponse = response.body();
          // Only a body with responseCode 2000 and a non-null responseResult is parsed; any other
          // code leaves the list as it was.
          if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {

            // responseResult is turned back into text with toString and parsed again, so its
            // toString must yield JSON that matches MeasuresViewModel.
            MeasuresViewModel measuresdataResponse =
                    new Gson()
                            .fromJson(baseResponse.responseResult.toString(), MeasuresViewModel.class);
            // An empty page leaves the empty view as it is; a non-empty one hides it and shows the
            // list.
            if (measuresdataResponse != null && !measuresdataResponse.getMeasureViewModels().isEmpty()) {
              llEmptyView.setVisibility(View.GONE);
              rvItems.setVisibility(View.VISIBLE);

              // Either branch passes the page's list to setData.
              if (pageIndex == 1) {
                measuresAdapters.setData(measuresdataResponse.getMeasureViewModels());
              } else {
                measuresAdapters.setData(measuresdataResponse.getMeasureViewModels());
              }
            }
          }
        }
      }

      @Override
      public void onFailure(Call<BaseResponse> call, Throwable t) {
        // On failure only the indicators are reset; the empty message and the list keep their
        // previous state.
        hideProgress();
        pbLoadMore.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

      }
    });
  }






}
