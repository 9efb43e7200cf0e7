/*
 * Shows one board's key results, measures or tactics as a paged, searchable list, with the kind
 * chosen by the "entityType" extra (1, 2 or 3). Every list fetch goes through getKeyPointsData,
 * which picks the endpoint by entity type, parses the reply into the shared responseResultSuccess,
 * and either replaces or appends its ungrouped rows depending on pageIndex. The scroll listener
 * from setupLoadMore raises pageIndex and sets isLoadMore, which the callbacks then clear or roll
 * back. Search text, pull-to-refresh and a successful return from an add screen each reset paging
 * to page 1 before refetching. getMeasuresData expands one row by fetching its measures and
 * splicing them in under it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.stemexe.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.view.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.WeekDays;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.Board;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.AddJobActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.AddResultsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.CreateMeasures.AddMeasuresActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one board's rows; state is shared between the UI callbacks and the network callbacks.
 */
public class ScoreCardKeyResultsActivity extends BaseActivity {

    private final boolean isThisScreenUpdated;
    /**
     * Request codes for the add screens; onActivityResult refetches when any of them returns
     * RESULT_OK.
     */
    public static final int PARAM_REQUEST_CODE_ADD_JOB = 1;
    public static final int PARAM_REQUEST_CODE_ADD_MEASURE = 2;
    public static final int PARAM_REQUEST_CODE_ADD_RESULTS = 3;
    Intent argsReceived;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.add_board_button)
    Button add_board_button;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.llSearchView)
    View searchRootLayout;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    /**
     * Board passed in as the "board" extra; its id and label texts drive every request and title.
     */
    Board currentBoard;
    String label;
    int boardId;
    /**
     * 1 selects key results, 2 measures, 3 tactics; it picks the endpoint, the add screen, the
     * toolbar and the header visibility.
     */
    private int entityType;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView emptyDesc;
    @BindView(R.id.llEmptyView)
    LinearLayout emptyView;
    LinearLayoutManager llm;
    @BindView(com.belralor.lormetra.R.id.rootLayout)
    public FrameLayout rootLayout;

    /**
     * Set while a next-page request is in flight; onLoadMore checks it so only one page is
     * requested at a time.
     */
    public Boolean isLoadMore = false;
    @BindView(com.belralor.lormetra.R.id.recycler_view_following)
    RecyclerView recyclerView;
    /**
     * List model the screen shows; resetView replaces it with empty lists and the response
     * callbacks fill it.
     */
    ResponseResultSuccess responseResultSuccess;

    /**
     * 1-based page number sent with each list request; raised by load-more and lowered again when
     * that page fails.
     */
    public int pageIndex = 1;
    /**
     * Page size sent as the request's count argument, so one page holds up to 20 rows.
     */
    private final int top = 20;
    private final int pageSize = 20;
    /**
     * Current search text, sent with every list request; empty means no filter.
     */
    String keyword = "";

    @BindView(com.belralor.lormetra.R.id.progressbar)
    ProgressBar progressBar;
    @BindView(com.belralor.lormetra.R.id.pbLoadMore)
    ProgressBar pbLoadMore;
    private IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;
    private static final String TAG = "ScoreCardKeyResultsActi";
    /**
     * Remembers the row whose measures were last requested through getMeasuresData.
     */
    UnGrouped persistentLastClickedHeader;
    private RecyclerView.ViewHolder mViewHolder;
    @BindView(com.belralor.lormetra.R.id.flToolbarFilter)
    FrameLayout flToolbarFilter;
    @BindView(com.belralor.lormetra.R.id.results_value_text_view)
    TextView totalCountTextView;

    public ScoreCardKeyResultsActivity() {
        this.isThisScreenUpdated = false;
    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.activity_score_card_key_results;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Hides the root layout's foreground overlay by making it fully transparent.
        rootLayout.getForeground().setAlpha(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        argsReceived = getIntent();
        // The "board" extra must be present, because its id is read at once below.
        currentBoard = (Board) argsReceived.getSerializableExtra("board");

        // Without the extra the screen defaults to key results (1).
        entityType = argsReceived.getIntExtra("entityType", 1);
        boardId = currentBoard.getId();
        label = currentBoard.getMeasuresLabelText();

        tvToolbarTitle.setText(label);
        progressBar.setVisibility(View.GONE);


        setUpToolbar();
        initViews();
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // The first load shows the blocking progress (loadingEnabled true), and paging starts at
        // page 1.
        initializeData(true, false);
        setupRefreshLayout();
        // Opens the add screen that matches entityType, with its own request code. For any value
        // other than 1, 2 or 3 the button does nothing.
        add_board_button.setOnClickListener(view -> {
            switch (entityType) {
                case 1:
                    startActivityForResult(AddResultsActivity.Companion.getIntent(getBaseContext(), currentBoard), PARAM_REQUEST_CODE_ADD_RESULTS);
                    break;
                case 2:
                    startActivityForResult(AddMeasuresActivity.Companion.getIntent(getBaseContext(), currentBoard), PARAM_REQUEST_CODE_ADD_MEASURE);
                    break;
                case 3:
                    startActivityForResult(AddJobActivity.Companion.getIntent(getBaseContext(), currentBoard), PARAM_REQUEST_CODE_ADD_JOB);
                    break;
            }
        });


    }

    /**
     * Sets the empty message and the search box. Each text change resets paging and refetches page
     * 1 with the new keyword.
     */
    private void initViews() {
        indicatorsStemexListRecyclerAdapter = null;
        emptyDesc.setText(com.belralor.lormetra.R.string.label_empty_here);
        emptyDesc.setVisibility(View.VISIBLE);
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.setHint(com.belralor.lormetra.R.string.hint_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is stored before the request is built, so getKeyPointsData sends the
                // new text.
                keyword = s.toString();
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    // Cancels in-flight requests under tag 194 so that a response for older text
                    // does not land after the new search.
                    NetworkManager.getInstance().cancelRequestByTag(194);
                    // A cleared search returns to page 1 and reloads the unfiltered list through
                    // initializeData, which also empties the model.
                    pageIndex = 1;
                    isLoadMore = false;
                    setupLoadMore();
                    initializeData(false, true);
                } else {
                    // A new search also starts at page 1. The page-1 branch in getKeyPointsData
                    // then replaces the list rather than appending to it.
                    pageIndex = 1;
                    ibClear.setVisibility(View.VISIBLE);
                    NetworkManager.getInstance().cancelRequestByTag(194);
                    indicatorsStemexListRecyclerAdapter = null;
                    isLoadMore = false;
                    setupLoadMore();
                    initializeData(false, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Resets the keyword after the watcher is added, so the first fetch in onCreate runs
        // unfiltered.
        keyword = "";
    }


    /**
     * Registers an endless-scroll listener on the list's layout manager. When the end is reached
     * with a connection and no page pending, it requests pageIndex + 1 and appends the rows.
     */
    private void setupLoadMore() {
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Both guards matter: isLoadMore stops a second page request before the first
                // returns, and with no connection nothing is requested.
                if (isNetworkConnected && !isLoadMore) {
                    isLoadMore = true;
                    // Raised before the request. The error and failure callbacks lower it again so
                    // the same page is asked for on the next scroll.
                    pageIndex = pageIndex + 1;
                    for (UnGrouped unGrouped : responseResultSuccess.getUngrouped()) {
                        if (unGrouped.isMeasureRow()) {

                        }
                    }


                    // Passes loadingEnabled true, but since isLoadMore is now set, only the small
                    // bottom spinner is shown.
                    getKeyPointsData(true, false);
                }
            }


            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }
        });
    }


    /**
     * Gives the model fresh empty lists and week days, so later code can call
     * getUngrouped().addAll without a null check.
     */
    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<>());
        responseResultSuccess.setNewAssigned(new ArrayList<>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<>());
    }

    /**
     * Empties the model and then fetches page pageIndex, so a refetch never mixes old rows with
     * new ones.
     */
    private void initializeData(boolean loadingEnabled, boolean isFirstTime) {
        resetView();
        getKeyPointsData(loadingEnabled, isFirstTime);

    }

    /**
     * Shows the total count with the current label and the search bar, then hides both for
     * measures (entityType 2) or when no rows came back. For example, 12 rows with the label
     * "Results" show as "12 Results".
     */
    public void setupHeaderData(ResponseResultSuccess responseResultSuccess) {
        totalCountTextView.setText(responseResultSuccess.getTotalCount() + " " + label);
        totalCountTextView.setVisibility(View.VISIBLE);
        searchRootLayout.setVisibility(View.VISIBLE);
//        Measures hide the total count and the search view
        if (entityType == 2) {
            totalCountTextView.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.GONE);


        }
        if (responseResultSuccess.getUngrouped() == null || (responseResultSuccess.getUngrouped() != null && responseResultSuccess.getUngrouped().size() == 0)) {
            totalCountTextView.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expands one row: it fetches that row's measures, rebuilds the list with them inserted after
     * it, and scrolls there. unGrouped is read for its id below, so it must not be null even
     * though the first check allows null.
     */
    public void getMeasuresData(boolean loadingEnabled, UnGrouped unGrouped, ArrayList<UnGrouped> allunGroupedArrayList) {
        if (unGrouped != null) {
            persistentLastClickedHeader = unGrouped;
        }
        // Progress choice: loadingEnabled shows the blocking progress unless a page is loading,
        // otherwise the inline bar is shown unless a refresh or load-more spinner is already
        // showing.
        if (loadingEnabled) {
            if (!isLoadMore) {
                showProgress();
            }

        } else {
            if (!(swipeRefreshLayout.isRefreshing() || isLoadMore)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        Call<BaseResponse> measureRequest;

        // Requests page 1 with a fixed count of 100000 for the clicked row's id, so all of its
        // measures are fetched in one call.
        measureRequest = RestClient.getClient().getAllByKeyPointWithPaging("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                1, 100000, unGrouped.getId());
        APIHelper.enqueueWithRetry(measureRequest, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Every progress indicator is cleared before the body is checked, so a body with
                // an unexpected code still stops the spinners.
                if (response.isSuccessful()) {

                    if (!loadingEnabled) {
                        progressBar.setVisibility(View.GONE);
                    }

                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        // Only a response code of 2000 is parsed. responseResult is turned back
                        // into JSON text and read into a fresh ResponseResultSuccess.
                        if (baseResponse.responseCode == 2000) {
                            if (baseResponse.responseResult != null) {
                                ResponseResultSuccess responseResultSuccess1 = new Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                                Log.d(TAG, "onResponse:getMeasuresData " + baseResponse.responseResult.toString());

                                // During load-more an empty measure list ends here, with the list
                                // untouched and isLoadMore still set.
                                if (responseResultSuccess1.getUngrouped() == null || (responseResultSuccess1.getUngrouped() != null && responseResultSuccess1.getUngrouped().size() == 0)) {
                                    if (isLoadMore) {
                                        return;
                                    }
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // The list is rebuilt only while the search box is empty. During a
                                // search the fetched measures are not merged in, and the adapter
                                // is only notified.
                                if (etSearch.getText().toString().isEmpty() || etSearch.length() == 0) {

                                    System.out.println("AddAll");
                                    // Builds a new list from allunGroupedArrayList. For example,
                                    // with [A, B, m1, m2, C] (m rows from an earlier expansion of
                                    // B) and a click on A, the result is [A, n1, n2, B, C]: A is
                                    // expanded, the new measures n follow it, the old m rows are
                                    // dropped, and the other rows are collapsed.
                                    ArrayList<UnGrouped> unGroupedslist = new ArrayList<>();
                                    boolean isMeasureTagsAdded = false;
                                    for (UnGrouped grouped : allunGroupedArrayList) {
                                        // The clicked key result is expanded; its measures are inserted after it
                                        if (grouped.getId().equals(unGrouped.getId())) {
                                            grouped.setMeasureRow(false);
                                            grouped.setExpanded(true);
                                            unGroupedslist.add(grouped);
                                            isMeasureTagsAdded = true;

                                        } else {


                                            // The measures are inserted just before the first
                                            // non-measure row that follows the clicked one. Old
                                            // measure rows from an earlier expansion are dropped
                                            // below. The flag is cleared so the measures go in
                                            // only once.
                                            if (!grouped.isMeasureRow() & isMeasureTagsAdded) {
                                                for (UnGrouped downgroup : responseResultSuccess1.getUngrouped()) {
                                                    downgroup.setTitle(downgroup.getKeyResult().getTitle());
                                                    // Each inserted measure copies its title from its
                                                    // key result and takes the clicked row's cut-off
                                                    // date and lock state.
                                                    downgroup.setCutOffDate(unGrouped.getCutOffDate());
                                                    downgroup.setLocked(unGrouped.isLocked());
                                                    downgroup.setMeasureRow(true);
                                                    unGroupedslist.add(downgroup);
                                                }
                                                isMeasureTagsAdded = false;

                                            }
                                            if (!grouped.isMeasureRow()) {
                                                grouped.setExpanded(false);
                                                unGroupedslist.add(grouped);
                                            }

                                        }

                                    }
                                    // If the clicked row was the last non-measure row, no later
                                    // row triggered the insert, so the measures are appended at
                                    // the end here with their title and measure flag set.
                                    if (isMeasureTagsAdded) {
                                        for (UnGrouped downgroup : responseResultSuccess1.getUngrouped()) {
                                            downgroup.setTitle(downgroup.getKeyResult().getTitle());
                                            downgroup.setMeasureRow(true);
                                            unGroupedslist.add(downgroup);
                                        }
                                    }

                                    int pagecount = pageIndex;


                                    for (UnGrouped grouped : unGroupedslist) {
                                        if (grouped.getKeyResult() != null) {
                                            System.out.println(grouped.getKeyResult().getTitle() + "title" + grouped.isMeasureRow());

                                        }
                                    }


                                    // Replaces the shared model's rows, so the adapter sees the
                                    // expanded list after notifyDataSetChanged.
                                    responseResultSuccess.setUngrouped(unGroupedslist);
                                }
                            }
                        }
                        indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                        if (responseResultSuccess != null && responseResultSuccess.getUngrouped() != null && unGrouped != null) {
                            // Waits 50 ms after the data change before scrolling to the clicked
                            // row. Any exception from the scroll, for instance when the row is not
                            // in the list, is swallowed.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        recyclerView.smoothScrollToPosition(responseResultSuccess.getUngrouped().indexOf(unGrouped));
                                    } catch (Exception e) {

                                    }
                                }
                            }, 50);
                        }
                    }
                } else {

                    // A non-success HTTP status only clears the spinners and leaves the list as it
                    // was.
                    if (!loadingEnabled) {
                        progressBar.setVisibility(View.GONE);
                    }

                    hideProgress();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (!loadingEnabled) {
                    progressBar.setVisibility(View.GONE);
                }

                hideProgress();
                // A transport failure replaces the list with the empty view, even when rows were
                // already shown.
                showEmptyView();

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });


    }

    /**
     * Fetches page pageIndex for the current entity type and keyword. Page 1 replaces the model's
     * rows and later pages are appended; isLoadMore decides whether the adapter is only notified
     * or attached again.
     */
    public void getKeyPointsData(boolean loadingEnabled, boolean isFirstTime) {
        if (loadingEnabled) {
            if (!isLoadMore) {
                showProgress();
            }
        } else {
            if (!(swipeRefreshLayout.isRefreshing() || isLoadMore)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        Call<BaseResponse> boardsRequest;
        // The title label follows the entity type: key results for 1, tactics for 3, and measures
        // for 2 or any other value, which also use the key-point endpoint.
        label = currentBoard.getMeasuresLabelText();

        if (entityType == 1) {
            boardsRequest = RestClient.getClient().getKeyResultByBoard("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                    pageIndex, top, boardId, keyword);
            label = currentBoard.getKeyResultsLabelText();

        } else if (entityType == 3) {
            boardsRequest = RestClient.getClient().getTacticByBoard("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                    pageIndex, top, boardId, keyword);
            label = currentBoard.getTacticsLabelText();

        } else {
            boardsRequest = RestClient.getClient().getKeyPointByBoard("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                    pageIndex, top, boardId, keyword);
            label = currentBoard.getMeasuresLabelText();

        }
        tvToolbarTitle.setText(label);


        APIHelper.enqueueWithRetry(boardsRequest, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {

                    if (!loadingEnabled) {
                        progressBar.setVisibility(View.GONE);
                    }

                    hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse.responseCode == 2000) {
                            if (baseResponse.responseResult != null) {

                                ResponseResultSuccess responseResultSuccess1 = new Gson().fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);

                                // The header total is taken from the server count only for the
                                // unfiltered first page. Later pages and searches leave it as it
                                // is.
                                if (pageIndex == 1 && (keyword == null || keyword.isEmpty())) {
                                    setupHeaderData(responseResultSuccess1);

                                }

                                // An empty first page shows "0 <label>" and the empty view. An
                                // empty later page returns with isLoadMore still true, so
                                // onLoadMore's guard blocks further page requests.
                                if (responseResultSuccess1.getUngrouped() == null || (responseResultSuccess1.getUngrouped() != null && responseResultSuccess1.getUngrouped().size() == 0)) {
                                    if (pageIndex <= 1) {
                                        totalCountTextView.setText("0 " + label);
                                        showEmptyView();
                                    }
                                    return;
                                } else {
                                    if (keyword != null && !keyword.isEmpty()) {
                                        // While searching, the count shows the size of the
                                        // returned page, not a server total.
                                        totalCountTextView.setText(responseResultSuccess1.getUngrouped().size() + " " + label);
                                    }
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);

                                    // A search's first page replaces the list. Otherwise page 1
                                    // replaces the list, and later pages are appended.
                                    if (pageIndex == 1 && !(etSearch.getText().toString().isEmpty() || etSearch.length() == 0)) {
                                        responseResultSuccess.setUngrouped(new ArrayList<>());
                                        responseResultSuccess.getUngrouped().addAll(responseResultSuccess1.getUngrouped());
                                    } else {
                                        if (pageIndex == 1) {
                                            System.out.println("pageIndex == 1");
                                            responseResultSuccess.setUngrouped(new ArrayList<>());
                                        }

                                        System.out.println("AddAll");
                                        responseResultSuccess.getUngrouped().addAll(responseResultSuccess1.getUngrouped());
                                    }
                                }
                            }
                        }

                        // After a load-more only the adapter is notified. A full load attaches the
                        // adapter again and registers another scroll listener.
                        if (isLoadMore) {
                            isLoadMore = false;
                            indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            initializeAdapter(responseResultSuccess);
                            setupLoadMore();
                        }
                    }
                } else {

                    if (!loadingEnabled) {
                        progressBar.setVisibility(View.GONE);
                    }

                    hideProgress();
                    // A failed load-more undoes the page increase and clears the flag, so the next
                    // scroll asks for the same page again.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageIndex = pageIndex - 1;
                    }
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                if (!loadingEnabled) {
                    progressBar.setVisibility(View.GONE);
                }
                hideProgress();
                // On failure, a failed load-more keeps the rows already shown, while a full load
                // switches to the empty view.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageIndex = pageIndex - 1;
                } else {
                    showEmptyView();
                }
                pbLoadMore.setVisibility(View.GONE);

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

    }

    /**
     * Sets the recycler view's adapter from the field. The responseResultSuccess parameter is not
     * read.
     */
    private void initializeAdapter(ResponseResultSuccess responseResultSuccess) {
        recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
    }

    /**
     * Hides the list and shows the empty view, with "empty here" when no search text is entered
     * and "no result found" during a search. Focus is cleared only in the first case.
     */
    private void showEmptyView() {

        recyclerView.setVisibility(View.GONE);
        if (etSearch.getText().toString().isEmpty()) {
            emptyDesc.setText(com.belralor.lormetra.R.string.label_empty_here);
            etSearch.clearFocus();
        } else {
            emptyDesc.setText(getString(com.belralor.lormetra.R.string.no_result_found));

        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh with a connection restarts at page 1 with an emptied model. Without a
     * connection the spinner is stopped at once and nothing is fetched.
     */
    private void setupRefreshLayout() {

        swipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(com.belralor.lormetra.R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected) {
                swipeRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                isLoadMore = false;
                resetView();
                // Passes loadingEnabled false, so the swipe spinner is the only indicator:
                // getKeyPointsData skips the inline bar while refreshing.
                getKeyPointsData(false, true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        finish();
    }

    private void setUpToolbar() {


        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Key results and tactics hide the filter area. Measures show the right toolbar button
        // with a filter icon; no click handler is set here.
        if (entityType == 1 || entityType == 3) {
            flToolbarFilter.setVisibility(View.GONE);
        } else {
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageDrawable(getResources().getDrawable(com.belralor.lormetra.R.drawable.ic_icon_action_filter));


        }


    }

    /**
     * After an add screen (or request code 1196) returns RESULT_OK, paging resets and page 1 is
     * fetched again. That fetch replaces the list through the page-1 branch, without calling
     * resetView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1196 || requestCode == PARAM_REQUEST_CODE_ADD_JOB || requestCode == PARAM_REQUEST_CODE_ADD_MEASURE || requestCode == PARAM_REQUEST_CODE_ADD_RESULTS) {

                pageIndex = 1;
                isLoadMore = false;
                getKeyPointsData(true, true);

            }

        }

    }


}
