/*
 * Shows a paged, searchable list of UnGrouped items in one of two modes chosen by boolean intent
 * extras: activities assigned to the user, or reported activities to approve. onCreate reads the
 * mode, sets up the toolbar and views, and starts the first load. Typing in the search box, the
 * clear button, pull-to-refresh, endless scrolling and a RESULT_OK return from a started screen
 * all set pageIndex, sometimes null the adapter, and call initializeData. initializeData bumps
 * requestSeq, cancels the mode's in-flight request and calls the matching fetch method. The fetch
 * callbacks drop any answer whose captured sequence is stale, then rebuild the adapter over a
 * fresh list or append a page to the current one.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.NetworkManager;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UnGrouped;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.EndlessRecyclerViewScrollListener;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewAssignedScreenActivity extends BaseActivity {

    @BindView(R.id.ibGroup)
    AppCompatImageButton ibGroup;
    @BindView(R.id.add_new_assigned_button)
    Button addNewAssignedButton;

    @BindView(R.id.recycler_view_new_assigned)
    RecyclerView recyclerView;
    @BindView(com.lormetra.stemexe.R.id.llEmptyView)
    LinearLayout emptyView;

    /**
     * Shared by the RecyclerView and every EndlessRecyclerViewScrollListener built in the fetch
     * callbacks, so the listeners read positions from the same manager that lays out the list.
     */
    LinearLayoutManager llm;
    int groupType = 1;
    /**
     * Kept after onCreate so initializeAdapter can read the "engProModel" extra again each time
     * the adapter is rebuilt.
     */
    Intent argsReceived;

    @BindView(com.lormetra.stemexe.R.id.flFilterView)
    FrameLayout filterFrameLayout;
    @BindView(com.lormetra.stemexe.R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(com.lormetra.stemexe.R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.add_new_assigned_button_linear_layout)
    LinearLayout addNewAssignedButonLinearLayout;
    @BindView(R.id.layoutFilter)
    View searchFilter;
    @BindView(com.lormetra.stemexe.R.id.swipeRefreshView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.lormetra.stemexe.R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(com.lormetra.stemexe.R.id.ibFilter)
    AppCompatImageButton ibFilter;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(com.lormetra.stemexe.R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView emptyDesc;
    @BindView(R.id.pbLoadMore)
    ProgressBar pbLoadMore;
    @BindView(R.id.recycler_view_cotainer)
    LinearLayout recyclerViewContainer;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    /**
     * The same response JSON is parsed twice, into local and remote, giving two separate lists.
     * Only remote is handed to the adapter, and both receive the same appended pages.
     */
    private ArrayList<UnGrouped> local;
    private ArrayList<UnGrouped> remote;
    /**
     * A null value is the signal that the next successful response should rebuild the list from
     * scratch. Every reset path nulls it: the empty search, the clear button, refresh and
     * onActivityResult. A non-null value sends a response to the append or replace-by-page branch.
     */
    public NewAssignedListRecyclerAdapter newAssignedListRecyclerAdapter;
    /**
     * Mirrors the search box text and is passed as the keyword argument of both list requests.
     */
    String keyword = "";
    private boolean isForNewAssignedFollowing = false;
    private boolean isForNewAssigned = false;
    /**
     * One-based page number sent with each request. It is reset to 1 by every reload path and set
     * to page + 1 by the endless-scroll listener.
     */
    int pageIndex = 1;
    /**
     * Incremented once per initializeData call. Each fetch captures the value at enqueue time, and
     * its onResponse returns early if a newer call has since bumped it. Example: typing "ab"
     * quickly starts requests 2 and 3, and the answer to 2 is ignored even if it arrives last.
     */
    private int requestSeq = 0;
    /**
     * The paging listener currently attached to the RecyclerView. It is kept so initializeData can
     * detach it before a load that restarts from page 1.
     */
    private EndlessRecyclerViewScrollListener endlessScrollListener;

    @Override
    public int layoutId() {
        return R.layout.new_assigned_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchFilter.setVisibility(View.GONE);
        changeStatusBarColor(true);
        // Pan mode moves the window instead of resizing it when the keyboard opens over the search
        // box.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        argsReceived = getIntent();
        llm = new LinearLayoutManager(this);
        // Both flags default to false. If neither extra is true, initializeData sends no request
        // and setUpToolbar leaves the title untouched.
        isForNewAssigned = argsReceived.getBooleanExtra("isForNewAssigned", false);
        isForNewAssignedFollowing = argsReceived.getBooleanExtra("isForNewAssignedFollowing", false);
        progressBar.setVisibility(View.GONE);
        // setUpToolbar and initViews both read the mode flags, so they must run after the extras
        // are read above.
        setUpToolbar();
        initViews();
        recyclerView.setLayoutManager(llm);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ca.hideKeyboard(NewAssignedScreenActivity.this);
            }
        });
        // The first load passes true, so the full progress overlay is shown. This runs before
        // setupRefreshLayout, and the refresh indicator is not active yet.
        initializeData(true);
        setupRefreshLayout();
    }

    private void initViews() {

        // The add button and its container are shown in every mode except the reported list.
        if (isForNewAssignedFollowing) {
            addNewAssignedButton.setVisibility(View.GONE);
            addNewAssignedButonLinearLayout.setVisibility(View.GONE);
        } else {
            addNewAssignedButton.setVisibility(View.VISIBLE);
            addNewAssignedButonLinearLayout.setVisibility(View.VISIBLE);
        }
        addNewAssignedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewAssignedScreenActivity.this, AddActivityMineActivity.class);
                intent.putExtra("isForAssignedTo", false);
                // Request code 1209 is one of the codes onActivityResult reloads on, so a
                // RESULT_OK return from the add screen refreshes the list from page 1.
                startActivityForResult(intent, 1209);
            }
        });
        emptyDesc.setText(R.string.label_empty_here);
        emptyDesc.setVisibility(View.VISIBLE);

        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text also runs the TextWatcher below, which already reloads for an
                // empty keyword. The reload may therefore be requested twice, and requestSeq makes
                // only the last request's answer count.
                etSearch.setText("");
                ibClear.setVisibility(View.GONE);
                pageIndex = 1;
                if (isForNewAssigned) {
                    // Nulling the adapter makes the response rebuild the list rather than append
                    // to it.
                    newAssignedListRecyclerAdapter = null;
                    initializeData(false);
                } else if (isForNewAssignedFollowing) {
                    newAssignedListRecyclerAdapter = null;
                    initializeData(false);
                }
            }
        });

        // The filter button and its frame are hidden, and the frame's click listener does nothing.
        ibFilter.setVisibility(View.GONE);
        filterFrameLayout.setVisibility(View.GONE);
        filterFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every text change sends a new request for page 1. An empty keyword also nulls
                // the adapter, so the list is rebuilt, and a paging listener can be attached
                // again. A non-empty keyword keeps the adapter, so the response takes the
                // adapter-exists branch, where page 1 replaces the lists and builds a new adapter.
                keyword = s.toString();
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    pageIndex = 1;
                    if (isForNewAssigned) {
                        newAssignedListRecyclerAdapter = null;
                        initializeData(false);
                    } else if (isForNewAssignedFollowing) {
                        newAssignedListRecyclerAdapter = null;
                        initializeData(false);
                    }
                } else {
                    ibClear.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    if (isForNewAssigned) {

                        initializeData(false);

                    } else if (isForNewAssignedFollowing) {

                        initializeData(false);

                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Resets keyword and groupType after the watcher is wired. Calling setHint does not change
        // the text, so the watcher has not fired yet.
        keyword = "";
        groupType = 1;
    }

    /**
     * Entry point for every load. shouldShowProgressBar selects the full overlay over the inline
     * spinner in the fetch methods.
     */
    public void initializeData(boolean shouldShowProgressBar) {
        requestSeq++;
        // Only a restart from page 1 detaches the old paging listener, and the first-page response
        // attaches a fresh one. Loads of later pages keep the current listener so it continues
        // counting pages.
        if (pageIndex == 1 && endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
            endlessScrollListener = null;
        }
        if (isForNewAssigned) {
            // Any request still in flight under this screen's tag is cancelled before a new one
            // starts, and answers from older requests are ignored, so an older keyword or page
            // cannot replace a newer one. Tag 201 is used for the assigned list and 202 for the
            // reported list.
            NetworkManager.getInstance().cancelRequestByTag(201);
            // The keyword field is passed instead of reading the search box, so the request uses
            // the text captured by the watcher.
            getAllNewAssigned(shouldShowProgressBar, keyword);
        } else if (isForNewAssignedFollowing) {
            NetworkManager.getInstance().cancelRequestByTag(202);
            getAllNewReported(shouldShowProgressBar, keyword);
        }
    }

    /**
     * Refresh and normal loads end the same way: both build a new adapter.
     */
    private void updateAdapter() {
        initializeAdapter();
    }

    /**
     * Builds a new adapter on each call over the current remote list, the two mode flags and the
     * "engProModel" extra. Any previous adapter is replaced, and the empty view is hidden first.
     */
    private void initializeAdapter() {
        emptyView.setVisibility(View.GONE);
        newAssignedListRecyclerAdapter = new NewAssignedListRecyclerAdapter(
                (EngProResponseModel) argsReceived.getSerializableExtra("engProModel")
                , isForNewAssigned, isForNewAssignedFollowing,
                NewAssignedScreenActivity.this, remote, recyclerView,
                new AppPreferencesHelper(NewAssignedScreenActivity.this, AppPreferencesHelper.Companion.getPREF_NAME(),
                        new Gson()));
        recyclerView.setAdapter(newAssignedListRecyclerAdapter);
        // The observer overrides only call their super methods.
        newAssignedListRecyclerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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


    /**
     * Fetches one page of the assigned list for the given keyword and applies it to the list
     * views.
     */
    private void getAllNewAssigned(boolean shouldShowProgressBar, String keyword) {
        // The full overlay is used when asked for and no pull-to-refresh is running. Otherwise the
        // inline progressBar appears only if neither the load-more spinner nor the refresh
        // indicator is already showing. Example: onLoadMore shows pbLoadMore before calling
        // initializeData(false), so no second spinner appears.
        if (shouldShowProgressBar && !swipeRefreshLayout.isRefreshing()) {
            showProgress();
        } else {
            if (!(pbLoadMore.getVisibility() == View.VISIBLE) && !(swipeRefreshLayout.isRefreshing())) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Captures the sequence number for this request so onResponse can tell whether a newer
        // load has started.
        final int requestId = requestSeq;
        // The access token goes in a Bearer authorization argument, together with the keyword,
        // pageIndex and a page size argument of 10.
        APIHelper.enqueueWithRetry(
                RestClient.getClient().
                        getAllNewAssignedIndicatorStemex(
                                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), keyword,
                                pageIndex, 10),
                new Callback<BaseResponse>() {


                    @Override
                    public void onResponse(Call<BaseResponse> callBack, final Response<BaseResponse> response) {
                        // A stale answer returns before touching any view, so it also leaves the
                        // progress indicators to the newer request.
                        if (requestId != requestSeq) {
                            return;
                        }
                        // All indicators are cleared before the body is examined, so they
                        // disappear even when the response code is not 2000 or the body is null.
                        // In those cases the list is left as it was.
                        hideProgress();
                        pbLoadMore.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            BaseResponse gResponse = response.body();
                            // Only responseCode 2000 with a non-null responseResult is treated as
                            // data. The result's toString() is parsed as a JSON array of
                            // UnGrouped.
                            if (gResponse.responseCode == 2000 && gResponse.responseResult != null) {

                                // A null adapter selects this branch, which treats the response as
                                // the first page and builds the list from it.
                                if (newAssignedListRecyclerAdapter == null || swipeRefreshLayout.isRefreshing()) {
                                    Type listType = null;
                                    listType = new TypeToken<ArrayList<UnGrouped>>() {
                                    }.getType();
                                    local = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                    remote = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                    if (local != null && local.size() != 0) {
                                        recyclerViewContainer.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        // A paging listener is attached only when the search box
                                        // is blank. During a search, only a keyboard-hiding
                                        // listener is added, so this branch does not page search
                                        // results by scrolling.
                                        if (etSearch.getText().toString().trim().length() == 0) {
                                            EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(llm) {
                                                @Override
                                                public void onLoadMore(int page, int totalItemsCount)
                                                {
                                                    ca.hideKeyboard(NewAssignedScreenActivity.this);
                                                    pbLoadMore.setVisibility(View.VISIBLE);
                                                    // The request after the listener's reported page is
                                                    // fetched. Example: if onLoadMore reports page 1,
                                                    // pageIndex becomes 2 and the call to
                                                    // initializeData(false) keeps the current listener,
                                                    // because pageIndex is not 1.
                                                    pageIndex = page + 1;
                                                    initializeData(false);
                                                }

                                                @Override
                                                public int getFooterViewType(int defaultNoFooterViewType) {
                                                    return defaultNoFooterViewType;
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onHide() {
                                                }
                                            };

                                            // Each first-page response adds one listener to the
                                            // RecyclerView. The previous one is removed when a
                                            // reload starts again from page 1.
                                            recyclerView.addOnScrollListener(scrollListener);
                                            // Remembered so the next page-1 load in initializeData
                                            // can detach it.
                                            endlessScrollListener = scrollListener;
                                        } else {
                                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    ca.hideKeyboard(NewAssignedScreenActivity.this);
                                                }
                                            });

                                        }

                                        if (swipeRefreshLayout.isRefreshing()) {
                                            swipeRefreshLayout.setRefreshing(false);
                                            updateAdapter();
                                        } else {
                                            initializeAdapter();
                                        }

                                    } else {
                                        // Empty first page: the list container is hidden. A blank
                                        // search box shows the "empty here" text and drops focus,
                                        // and a non-blank one shows "no result found".
                                        recyclerViewContainer.setVisibility(View.GONE);
                                        if (etSearch.getText().toString().isEmpty()) {
                                            emptyDesc.setText(R.string.label_empty_here);
                                            etSearch.clearFocus();
                                        } else {
                                            emptyDesc.setText(getString(R.string.no_result_found));
                                        }
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Adapter already exists: this is a later page, or a search
                                    // where the adapter was kept. A keyboard-hiding scroll
                                    // listener is added on each such response.
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            ca.hideKeyboard(NewAssignedScreenActivity.this);
                                        }
                                    });

                                    Type listType = null;
                                    listType = new TypeToken<ArrayList<UnGrouped>>() {
                                    }.getType();
                                    // A non-empty page 1 replaces both lists and builds a new
                                    // adapter. Any other non-empty page is appended to both lists,
                                    // and the existing adapter is notified.
                                    if (new Gson().fromJson(gResponse.responseResult.toString(), listType) != null &&
                                        ((ArrayList<UnGrouped>) new Gson().fromJson(gResponse.responseResult.toString(), listType)).size()>0) {
                                        if (pageIndex == 1) {
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            local = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                            remote = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                            emptyView.setVisibility(View.GONE);
                                            recyclerViewContainer.setVisibility(View.VISIBLE);
                                            initializeAdapter();
                                        } else {
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            local.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            remote.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page shows the empty view only when the search
                                        // box has text and either the adapter is empty or this was
                                        // page 1. Otherwise the current list stays. Example: page
                                        // 3 returns [] with a blank search, so nothing is added
                                        // and the list remains visible.
                                        if ((newAssignedListRecyclerAdapter.getItemCount() == 0) && etSearch.getText().toString().length() > 0 ||
                                                (pageIndex == 1)
                                                        && etSearch.getText().toString().length() > 0) {
                                            recyclerViewContainer.setVisibility(View.GONE);
                                            if (etSearch.getText().toString().isEmpty()) {
                                                emptyDesc.setText(R.string.label_empty_here);
                                                etSearch.clearFocus();
                                            } else {
                                                emptyDesc.setText(getString(R.string.no_result_found));
                                            }
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            emptyView.setVisibility(View.GONE);
                                            recyclerViewContainer.setVisibility(View.VISIBLE);
                                            local.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            remote.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed call only clears the indicators. It does not check requestSeq and
                    // leaves the list and pageIndex as they were.
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideProgress();
                        pbLoadMore.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Same flow as getAllNewAssigned but for the reported list. Here the body is null-checked
     * together with the response code, and the paging listener hides the keyboard on every scroll
     * instead of in onLoadMore.
     */
    private void getAllNewReported(boolean shouldShowProgressBar, String keyword) {
        if (shouldShowProgressBar && !swipeRefreshLayout.isRefreshing()) {
            showProgress();
        } else {
            if (!(pbLoadMore.getVisibility() == View.VISIBLE) && !(swipeRefreshLayout.isRefreshing())) {

                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // Captured like in getAllNewAssigned, so only the newest reported-list request may update
        // the views.
        final int requestId = requestSeq;
        APIHelper.enqueueWithRetry(
                RestClient.getClient().
                        getAllNewReportedIndicatorStemex(
                                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), keyword,
                                pageIndex, 10),
                new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> callBack, final Response<BaseResponse> response) {
                        if (requestId != requestSeq) {
                            return;
                        }
                        hideProgress();
                        pbLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            BaseResponse gResponse = response.body();
                            // A null body, a code other than 2000 or a null result leaves the list
                            // unchanged after the indicators were cleared above.
                            if (gResponse != null && gResponse.responseCode == 2000 && gResponse.responseResult != null) {
                                if (newAssignedListRecyclerAdapter == null || swipeRefreshLayout.isRefreshing()) {
                                    Type listType = null;
                                    listType = new TypeToken<ArrayList<UnGrouped>>() {
                                    }.getType();
                                    local = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                    remote = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                    if (local != null && local.size() > 0) {
                                        if (etSearch.getText().toString().trim().length() == 0) {
                                            // Unlike the assigned list, this listener hides the
                                            // keyboard on each onScrolled call, and onLoadMore
                                            // only shows the spinner and requests the next page.
                                            EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(llm) {
                                                @Override
                                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                                    super.onScrolled(recyclerView, dx, dy);
                                                    ca.hideKeyboard(NewAssignedScreenActivity.this);
                                                }

                                                @Override
                                                public void onLoadMore(int page, int totalItemsCount) {
                                                    pbLoadMore.setVisibility(View.VISIBLE);
                                                    // Same page step as in getAllNewAssigned: a reported
                                                    // page of 1 makes pageIndex 2.
                                                    pageIndex = page + 1;
                                                    initializeData(false);
                                                }

                                                @Override
                                                public int getFooterViewType(int defaultNoFooterViewType) {
                                                    return defaultNoFooterViewType;
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onHide() {
                                                }
                                            };

                                            recyclerView.addOnScrollListener(scrollListener);
                                            // Stored so initializeData can remove it on the next
                                            // page-1 load.
                                            endlessScrollListener = scrollListener;
                                        } else {
                                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    ca.hideKeyboard(NewAssignedScreenActivity.this);
                                                }
                                            });
                                        }
                                        recyclerViewContainer.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            swipeRefreshLayout.setRefreshing(false);
                                            updateAdapter();
                                        } else {
                                            initializeAdapter();
                                        }
                                    } else {
                                        recyclerViewContainer.setVisibility(View.GONE);
                                        if (etSearch.getText().toString().isEmpty()) {
                                            emptyDesc.setText(R.string.label_empty_here);
                                            etSearch.clearFocus();
                                        } else {
                                            emptyDesc.setText(getString(R.string.no_result_found));
                                        }
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Later pages and searches with a kept adapter take this path.
                                    // Each such response adds another keyboard-hiding listener.
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            ca.hideKeyboard(NewAssignedScreenActivity.this);
                                        }
                                    });

                                    Type listType = null;
                                    listType = new TypeToken<ArrayList<UnGrouped>>() {
                                    }.getType();
                                    if (new Gson().fromJson(gResponse.responseResult.toString(), listType) != null &&
                                        ((ArrayList<UnGrouped>) new Gson().fromJson(gResponse.responseResult.toString(), listType)).size()>0) {
                                        // Page 1 replaces both lists and the adapter. Later pages
                                        // are appended and the adapter is notified.
                                        if (pageIndex == 1) {
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            local = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                            remote = new Gson().fromJson(gResponse.responseResult.toString(), listType);
                                            emptyView.setVisibility(View.GONE);
                                            recyclerViewContainer.setVisibility(View.VISIBLE);
                                            initializeAdapter();
                                        } else {
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            local.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            remote.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // Same rule as the assigned list: an empty page shows the
                                        // empty view only with search text and either an empty
                                        // adapter or page 1. Otherwise the lists are extended by
                                        // the empty page and stay on screen.
                                        if ((newAssignedListRecyclerAdapter.getItemCount() == 0) && etSearch.getText().toString().length() > 0 ||
                                                (pageIndex == 1) && etSearch.getText().toString().length() > 0) {
                                            recyclerViewContainer.setVisibility(View.GONE);
                                            if (etSearch.getText().toString().isEmpty()) {
                                                emptyDesc.setText(R.string.label_empty_here);
                                                etSearch.clearFocus();
                                            } else {
                                                emptyDesc.setText(getString(R.string.no_result_found));
                                            }
                                            emptyView.setVisibility(View.VISIBLE);
                                        } else {
                                            recyclerViewContainer.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                            listType = new TypeToken<ArrayList<UnGrouped>>() {
                                            }.getType();
                                            local.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            remote.addAll(new Gson().fromJson(gResponse.responseResult.toString(), listType));
                                            newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Mirrors the assigned-list failure handling: indicators are cleared, with no
                    // sequence check and no list change.
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        hideProgress();
                        pbLoadMore.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void setupRefreshLayout() {
        // The refresh spinner takes the theme's colorPrimary, resolved through ca.
        swipeRefreshLayout.setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // When the base activity's isNetworkConnected flag is false, the spinner is stopped
            // and no request is sent.
            if (isNetworkConnected) {
                newAssignedListRecyclerAdapter = null;
                // Refreshing is set to true before the load, so the fetch method shows neither the
                // overlay nor the inline spinner and only the pull indicator is visible. The
                // nulled adapter and page 1 make the response rebuild the list.
                swipeRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                initializeData(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // RESULT_OK is returned on every back press, so the calling screen always sees a
        // successful result from this one.
        setResult(RESULT_OK);
        finish();
    }

    private void setUpToolbar() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_left_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // INVISIBLE keeps the right button's space in the toolbar while hiding it.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_more_white));
        // The title follows the mode flags. With neither flag set, the layout's title stays.
        if (isForNewAssigned) {
            tvToolbarTitle.setText(getString(R.string.new_activities_assigned_to_me));
        } else if (isForNewAssignedFollowing)
            tvToolbarTitle.setText(R.string.reported_activities_to_approve);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a RESULT_OK result triggers a reload. Of the three request codes, only 1209 is
        // started in this class. A match clears the adapter and reloads from page 1 with the full
        // progress overlay.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 1209 ||
                        requestCode == 1197 ||
                        requestCode == 1217)) {
            newAssignedListRecyclerAdapter = null;
            pageIndex = 1;
            initializeData(true);
        }
    }

}
