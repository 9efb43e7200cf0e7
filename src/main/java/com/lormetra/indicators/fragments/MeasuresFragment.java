/*
 * Shows the measures of one parsed MeasureViewModel in a list and lets the user edit, delete or
 * log actuals for them. onViewCreated parses the JSON given to the constructor and, if that yields
 * a model, fetches one page of up to 100 measures. The success callback fills the adapter and, on
 * a separate thread, parses the same result into cloneResponse, which log actual reads later.
 * Delete goes through a confirmation dialog and a DoAction call. A successful delete, or an OK
 * result from the edit or log-actual screens, calls onUpdate, which hands the refresh to an
 * ActivityDetailsActivity host.
 */
package com.lormetra.indicators.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.AddMeasuresActivity;
import com.lormetra.indicators.activities.LogActualActivity;
import com.lormetra.indicators.adapters.MeasuresAdapters;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.MeasureViewModel;
import com.lormetra.indicators.data.models.MeasuresViewModel;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.base.MainResponse;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeasuresFragment extends BaseMainFragment {

    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    @BindView(R.id.pbLoadMore)
    ProgressBar pbLoadMore;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.empty_text)
    TextView emptyText;

    LinearLayoutManager linearLayoutManager;
    MeasuresAdapters measuresAdapters;
    /**
     * Page number sent with the paged fetch, starting at 1.
     */
    int pageIndex = 1;
    /**
     * When true, a fetch shows the full-screen progress instead of the inline pbLoadMore bar; it
     * starts false.
     */
    boolean showProgressBar = false;
    /**
     * JSON text of a MeasureViewModel, parsed into mMeasureViewModel in onViewCreated.
     */
    String ScoreDetail;
    MeasureViewModel mMeasureViewModel;
    private final ArrayList<MeasureViewModel> measureViewModels = new ArrayList<>();
    IndicatorPreference preferencesHelper;
    private final String label;
    private final Board currentBoard;
    /**
     * Full fetch result, written by a background thread after each successful fetch; it stays null
     * until then, and log-actual taps do nothing while it is null.
     */
    private ResponseResultSuccess cloneResponse;


    /**
     * Only stores the JSON, label and board; parsing and fetching wait for onViewCreated, when the
     * bound views exist. label fills the empty-state and delete messages, and board is passed to
     * the edit screen.
     */
    public MeasuresFragment(String scoreDetail, int mGroupId, String label, @NonNull Board board) {
        ScoreDetail = scoreDetail;
        this.label = label;
        this.currentBoard = board;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyText.setText(getResources().getString(R.string.it_seems_no_dash_created_for_you_yet, label));

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvItems.setLayoutManager(linearLayoutManager);

        // The adapter gets a view from the host activity, so the activity's layout must contain
        // ll_parent. Edit passes the tapped model, while delete and log actual pass an index.
        this.measuresAdapters = new MeasuresAdapters(
                requireActivity().findViewById(R.id.ll_parent),
                measureViewModels,
                measureViewModel -> {
                    actionPerformOnEditMenu(measureViewModel);
                    return null;
                },
                index -> {
                    showConfirmationDialog(index);
                    return null;
                },
                index -> {
                    actionPerformOnLogActual(index);
                    return null;
                }
        );
        rvItems.setAdapter(measuresAdapters);
        // The pull-to-refresh gesture is turned off, though the refreshing flag is still checked
        // and cleared around fetches.
        swipeRefreshLayout.setEnabled(false);

        preferencesHelper = IndicatorPreference.Companion.getInstance();
        // Gson returns null for a null ScoreDetail; in that case no fetch is made and the list
        // keeps its empty starting data.
        mMeasureViewModel = new Gson().fromJson(ScoreDetail, MeasureViewModel.class);
        if (mMeasureViewModel != null) {
            getAllByKeyResultWithPaging();
        }
    }

    /**
     * Opens LogActualActivity for the item at index in cloneResponse's ungrouped list, so adapter
     * positions must line up with that list's order. Request code 1196 is matched in
     * onActivityResult.
     */
    private void actionPerformOnLogActual(Integer index) {
        if (cloneResponse != null) {
            Intent intent = new Intent(requireContext(), LogActualActivity.class);
            intent.putExtra("StemexObject", (Serializable) cloneResponse.getUngrouped().get(index));
            intent.putExtra("logActual", true);
            intent.putExtra("groupType", 0);
            intent.putExtra("isComplete", false);
            intent.putExtra("isFromScoreCard", true);
            startActivityForResult(intent, 1196);
        }
    }

    /**
     * Opens the edit screen with request code 2, which onActivityResult treats as a reason to
     * refresh.
     */
    private void actionPerformOnEditMenu(MeasureViewModel measureViewModel) {
        startActivityForResult(
                AddMeasuresActivity.Companion.getIntent(requireContext(), currentBoard, measureViewModel), 2
        );
    }

    /**
     * The id passed on is what the delete call sends; the positive button runs the delete, and the
     * negative one only dismisses the dialog.
     */
    private void showConfirmationDialog(int id) {
        ConfirmationSSDialogFragment fragment = ConfirmationSSDialogFragment
                .newInstance(getString(R.string.delete_confirmation),
                        getString(R.string.measure_delete_msg, label),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        false);
        fragment.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                actionPerformOnDeleteMenu(id);
            }

            @Override
            public void onNegativeClicked() {
                fragment.dismiss();
            }
        });
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Sends action 3 for the measure id to DoAction with the stored access token. Code 2000 in a
     * successful response triggers onUpdate, and code 3000 shows the server's message. Any other
     * code, or a network failure, only hides the progress.
     */
    private void actionPerformOnDeleteMenu(int id) {
        IndicatorKTXKt.showProgress(this);
        RestClient.Companion.getDefaultClient(false).doActionOnMeasure(
                "api/Measure/DoAction",
                IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                id, 3
        ).enqueue(new Callback<MainResponse<Void>>() {
            @Override
            public void onResponse(@NotNull Call<MainResponse<Void>> call, @NotNull Response<MainResponse<Void>> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 2000) {
                    onUpdate();
                } else if (response.body() != null && response.body().getResponseCode() == 3000){
                    Toast.makeText(requireContext(), response.body().getResponseMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<MainResponse<Void>> call, @NotNull Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /**
     * Asks the host to refresh only when it is an ActivityDetailsActivity. requireActivity throws
     * when the fragment is detached; that and any other exception are swallowed, so a late
     * callback does nothing.
     */
    private void onUpdate() {
        try {
            if (requireActivity() instanceof ActivityDetailsActivity) {
                ((ActivityDetailsActivity) requireActivity()).actionPerformOnMeasureUpdate();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_measures;
    }

    private void getAllByKeyResultWithPaging() {
        // With showProgressBar at its initial false, the else branch runs and shows pbLoadMore,
        // unless it is already visible or a refresh is in progress.
        if (showProgressBar && !swipeRefreshLayout.isRefreshing()) {
            IndicatorKTXKt.showProgress(this);
        } else {
            if (pbLoadMore.getVisibility() != View.VISIBLE && !swipeRefreshLayout.isRefreshing()) {
                pbLoadMore.setVisibility(View.VISIBLE);
            }
        }
        // The arguments are the token, a "*" filter, the measure id as text, the page and a page
        // size of 100.
        Call<BaseResponse> call = RestClient.Companion.getDefaultClient().getAllByKeyResultWithPaging(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*",
                mMeasureViewModel.getId() + "",
                pageIndex,
                100
        );
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse> call, @NotNull Response<BaseResponse> response) {
                // All loading indicators are cleared before the body is checked, so they go away
                // on every response.
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                        // Only code 2000 with a result is handled. The result is turned back into
                        // JSON text and parsed twice: here for the list, and on the thread below
                        // for log actual.
                        MeasuresViewModel measuresViewModel = new Gson().fromJson(baseResponse.responseResult.toString(), MeasuresViewModel.class);
                        // the full result is parsed on a background thread for later use by log actual
                        new Thread(() -> {
                            cloneResponse = new Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                        }).start();
                        // An empty or missing list leaves the views and adapter as they were.
                        if (measuresViewModel != null && !measuresViewModel.getMeasureViewModels().isEmpty()) {
                            emptyView.setVisibility(View.GONE);
                            rvItems.setVisibility(View.VISIBLE);
                            measuresAdapters.setData(measuresViewModel.getMeasureViewModels());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse> call, @NotNull Throwable t) {
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either the edit screen (2) or log actual (1196) refreshes through
        // onUpdate; cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == 1196)) {
            onUpdate();
        }
    }

}
