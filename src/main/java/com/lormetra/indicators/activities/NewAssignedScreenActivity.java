/*
 * Shows a paged, searchable list of UnGrouped items fetched from one of two REST endpoints, picked
 * by the boolean intent extras isForNewAssigned and isForNewAssignedFollowing. Every load goes
 * through initializeData, which bumps requestSeq and dispatches to getAllNewAssigned or
 * getAllNewReported. Each of those reads the token and requests page pageIndex filtered by
 * keyword. Its callback parses responseResult with Gson into the shared local and remote lists
 * before building or redrawing the adapter. Search typing, the clear button, swipe-to-refresh and
 * returning from certain child screens all reset pageIndex to 1 before calling initializeData,
 * while an endless scroll listener raises pageIndex to fetch further pages. Whether a reply
 * replaces or appends to the list depends on whether newAssignedListRecyclerAdapter is null and on
 * pageIndex.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.NewAssignedListRecyclerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.views.duplicate.EndlessRecyclerViewScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Response;

public class NewAssignedScreenActivity extends BaseActivity {
    @BindView(3834)
    AppCompatEditText etSearch;
    @BindView(4315)
    RecyclerView recyclerView;
    @BindView(3442)
    Button addNewAssignedButton;
    @BindView(3443)
    LinearLayout addNewAssignedButonLinearLayout;
    @BindView(4283)
    ProgressBar progressBar;
    @BindView(4528)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(3820)
    View emptyView;
    @BindView(3818)
    ImageView emptyImage;
    @BindView(3819)
    TextView emptyDesc;
    @BindView(4311)
    LinearLayout recyclerViewContainer;
    @BindView(3907)
    ImageButton ibToolbarBack;
    @BindView(4690)
    TextView tvToolbarTitle;
    @BindView(3909)
    ImageButton ibToolbarRight;
    @BindView(3904)
    AppCompatImageButton ibFilter;
    @BindView(3905)
    AppCompatImageButton ibGroup;
    @BindView(3903)
    ImageButton ibClear;
    @BindView(4235)
    ProgressBar pbLoadMore;
    @BindView(3982)
    View searchFilter;
    @BindView(3846)
    FrameLayout filterFrameLayout;

    /**
     * Null means the next accepted reply takes the full-rebuild branch; non-null means a page-one
     * reply replaces the data and a later page appends to it.
     */
    public NewAssignedListRecyclerAdapter newAssignedListRecyclerAdapter;
    Intent argsReceived;
    int groupType = 1;
    /**
     * Current search text, updated on every keystroke and sent as the keyword argument of both
     * endpoints; an empty string is sent when the field is blank.
     */
    String keyword = "";
    /**
     * Both flags are read once in onCreate; data loading and the toolbar title test
     * isForNewAssigned first, so it wins if both are true, and with neither set no request is ever
     * sent.
     */
    private boolean isForNewAssignedFollowing = false;
    private boolean isForNewAssigned = false;

    /**
     * Both lists are filled from separate Gson parses of the same reply, so they hold equal but
     * distinct objects; remote is the list handed to the adapter.
     */
    private ArrayList<UnGrouped> remote;
    private ArrayList<UnGrouped> local;
    LinearLayoutManager llm;
    /**
     * Page number sent with each request, starting at 1; every fresh load resets it to 1 and the
     * endless scroll listener raises it.
     */
    public int pageIndex = 1;
    /**
     * Incremented by every initializeData call; each callback captures the value at send time and
     * ignores its reply if a newer request started since. Example: typing two letters quickly
     * sends two requests, and if the first reply arrives last it is dropped.
     */
    private int requestSeq = 0;
    /**
     * The currently attached paging listener, kept so initializeData can detach it when a new
     * first-page load begins.
     */
    private EndlessRecyclerViewScrollListener pagingScrollListener;


    @Override
    public int layoutId() {
        return R.layout.new_assigned_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the search filter
        searchFilter.setVisibility(View.GONE);

        changeStatusBarColor(true);
        // ADJUST_PAN makes the window pan rather than resize when the keyboard opens for the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        argsReceived = getIntent();
        llm = new LinearLayoutManager(this);
        // The flags must be read before setUpToolbar and initViews, which both branch on them.
        isForNewAssigned = argsReceived.getBooleanExtra("isForNewAssigned", false);
        isForNewAssignedFollowing = argsReceived.getBooleanExtra("isForNewAssignedFollowing", false);
        progressBar.setVisibility(View.GONE);
        setUpToolbar();
        initViews();

        recyclerView.setLayoutManager(llm);

        // Tapping the empty state closes a keyboard left open by a search that found nothing.
        emptyView.setOnClickListener(view -> {
            // hide keyboard
            IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
        });

        // First load: pageIndex is 1 and the adapter is null, so the reply takes the full-rebuild
        // branch, and the blocking progress from showProgress is used.
        initializeData(true);
        // The refresh listener is installed after the first request has been sent.
        setupRefreshLayout();
    }

    private void initViews() {


        // The add button and its container are hidden for the reported list and shown for every
        // other case.
        if (isForNewAssignedFollowing) {
            addNewAssignedButton.setVisibility(View.GONE);
            addNewAssignedButonLinearLayout.setVisibility(View.GONE);
        } else {
            addNewAssignedButton.setVisibility(View.VISIBLE);
            addNewAssignedButonLinearLayout.setVisibility(View.VISIBLE);
        }

        emptyImage.setImageResource(R.drawable.ic_activity_empty);
        emptyDesc.setText(R.string.empty_activity_msg);

        // setText("") also fires onTextChanged with empty text, which already reloads; this
        // handler then reloads again, and requestSeq makes only the later reply count.
        ibClear.setOnClickListener(v -> {
            etSearch.setText("");
            ibClear.setVisibility(View.GONE);
            pageIndex = 1;
            if(isForNewAssigned) {
                newAssignedListRecyclerAdapter = null;
                initializeData(false);
            }else if(isForNewAssignedFollowing){
                newAssignedListRecyclerAdapter = null;
                initializeData(false);
            }
        });

        // The filter button and its frame stay hidden, and the frame's click listener does
        // nothing.
        ibFilter.setVisibility(View.GONE);
        filterFrameLayout.setVisibility(View.GONE);
        filterFrameLayout.setOnClickListener(v -> {
        });

        etSearch.setHint(R.string.search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each edit starts a new page-one request; only the
                // newest reply is applied because of the requestSeq check.
                keyword = s.toString();
                // Non-empty text keeps the adapter, so the reply goes through the existing-adapter
                // branch and, at page 1, replaces the list; that branch attaches no paging
                // listener.
                if (!CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    if(isForNewAssigned)
                        initializeData(false);
                    else if(isForNewAssignedFollowing)
                        initializeData(false);
                } else {
                    // Emptied text nulls the adapter so the reply rebuilds the list and, with the
                    // field blank, attaches a new endless paging listener.
                    ibClear.setVisibility(View.GONE);
                    pageIndex = 1;

                    if(isForNewAssigned) {
                        newAssignedListRecyclerAdapter = null;
                        initializeData(false);
                    }else if(isForNewAssignedFollowing){
                        newAssignedListRecyclerAdapter = null;
                        initializeData(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        keyword = "";
        groupType = 1;

    }


    /**
     * Single entry for every load: callers set pageIndex, and often null the adapter, before
     * calling this, and the bump of requestSeq makes any reply still in flight stale.
     */
    public void initializeData(boolean showProgressBar) {
        requestSeq++;
        // A fresh first page drops the old paging listener, which was tracking the previous list;
        // the full-rebuild branch attaches a new one when the search field is blank.
        if (pageIndex == 1 && pagingScrollListener != null) {
            recyclerView.removeOnScrollListener(pagingScrollListener);
            pagingScrollListener = null;
        }
        // If neither flag is set, no request is sent and the screen keeps its current state.
        if (isForNewAssigned) {
            getAllNewAssigned(showProgressBar, keyword);
        } else if (isForNewAssignedFollowing) {
            getAllNewReported(showProgressBar, keyword);
        }


    }

    /**
     * Only forwards to initializeAdapter; the refresh paths call it after stopping the swipe
     * spinner.
     */
    private void updateAdapter() {


        initializeAdapter();
    }

    /**
     * Builds a new adapter over remote on every call, reading the engProModel extra from the
     * intent again each time; the previous adapter and its state are replaced.
     */
    private void initializeAdapter() {
        emptyView.setVisibility(View.GONE);
        newAssignedListRecyclerAdapter = new NewAssignedListRecyclerAdapter((EngProResponseModel) argsReceived.getSerializableExtra("engProModel"), isForNewAssigned,isForNewAssignedFollowing, NewAssignedScreenActivity.this, remote, recyclerView, IndicatorPreference.Companion.getInstance());
        recyclerView.setAdapter(newAssignedListRecyclerAdapter);


    }



    private void getAllNewAssigned(boolean showProgressBar, String keyword) {

        // Blocking progress only when asked and no swipe spinner is showing; otherwise the inline
        // progressBar, unless the load-more bar or swipe spinner already shows loading. Example:
        // onLoadMore shows pbLoadMore and then calls initializeData(false), so neither other
        // indicator appears.
        if ((showProgressBar) && (!swipeRefreshLayout.isRefreshing())) {
            IndicatorKTXKt.showProgress(NewAssignedScreenActivity.this);
        } else if (pbLoadMore.getVisibility() != View.VISIBLE) {
            if (!swipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }


        // The token is read from preferences on every request rather than cached in the activity.
        String token = IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN");
        // Sends the token, the keyword passed in, the current pageIndex and a fixed 10.
        retrofit2.Call<com.lormetra.indicators.data.models.responses.BaseResponse> getAllNewAssignedRequest = RestClient.Companion.getDefaultClient().getAllNewAssignedIndicatorStemex(token,
                keyword,pageIndex,10);
        // Taken after initializeData bumped requestSeq, so it identifies this request among any
        // still in flight.
        final int requestId = requestSeq;

        APIHelper.enqueueWithRetry(getAllNewAssignedRequest,new Callback<com.lormetra.indicators.data.models.responses.BaseResponse>() {

            @Override
            public void onResponse(retrofit2.Call<com.lormetra.indicators.data.models.responses.BaseResponse> call, Response<com.lormetra.indicators.data.models.responses.BaseResponse> response) {
                // A superseded reply returns before touching any view, leaving the loading
                // indicators for the newer request to clear.
                if (requestId != requestSeq) {
                    return;
                }
                // All three loading indicators are cleared before the reply is examined, whatever
                // its outcome.
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Only a successful HTTP reply with a body, responseCode 2000 and a non-null
                // responseResult changes the list; any other reply leaves the current list on
                // screen.
                if (response.isSuccessful() && response.body() != null && response.body().responseCode.intValue() == 2000 && response.body().responseResult != null) {
                    com.lormetra.indicators.data.models.responses.BaseResponse responseObject = response.body();
                    // An existing adapter means a search, load-more or other follow-up request; a
                    // null adapter sends the reply to the full-rebuild branch below.
                    if ((newAssignedListRecyclerAdapter != null) && (!swipeRefreshLayout.isRefreshing())) {
                        // Adds a scroll listener that hides the soft keyboard whenever the list's
                        // scroll state changes.
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                            }
                        });
                        Type listType = new TypeToken<ArrayList<UnGrouped>>() {
                        }.getType();
                        // The string form of responseResult is parsed into a list of UnGrouped; a
                        // null or empty parse goes to the no-data handling in the else branch.
                        if ((new Gson().fromJson(responseObject.responseResult.toString(), listType) != null) && ((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType)).size() > 0) {
                            Type listType2 = new TypeToken<ArrayList<UnGrouped>>() {
                            }.getType();

                            // Page 1 replaces both lists and builds a new adapter; later pages
                            // append to both lists and redraw. Example: with 10 items shown, a
                            // page-2 reply of 10 more leaves remote at 20 items.
                            if (pageIndex == 1) {
                                local = new Gson().fromJson(responseObject.responseResult.toString(), listType2);
                                remote = new Gson().fromJson(responseObject.responseResult.toString(), listType2);
                                emptyView.setVisibility(View.GONE);
                                recyclerViewContainer.setVisibility(View.VISIBLE);
                                initializeAdapter();
                            } else {
                                local.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                remote.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                newAssignedListRecyclerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // With search text present, an empty reply at page 1, or one while the
                            // adapter has no items, shows the empty state with the no-result
                            // message; otherwise the empty page is appended and the shown list
                            // kept, as when paging runs past the last page.
                            if ((newAssignedListRecyclerAdapter.getItemCount() == 0) && (etSearch.getText().toString().length() > 0) || (pageIndex == 1 && etSearch.getText().toString().length() > 0)) {
                                recyclerViewContainer.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                if (etSearch.getText().toString().isEmpty()) {
                                    emptyDesc.setText(R.string.empty_activity_msg);
                                    etSearch.clearFocus();
                                } else
                                    emptyDesc.setText(getString(R.string.no_result_found));
                            } else {
                                Type listType2 = new TypeToken<ArrayList<UnGrouped>>() {
                                }.getType();

                                emptyView.setVisibility(View.GONE);
                                recyclerViewContainer.setVisibility(View.VISIBLE);
                                    local.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                    remote.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                newAssignedListRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Full rebuild: both lists are replaced by this reply regardless of
                        // pageIndex.
                        Type listType = new TypeToken<ArrayList<UnGrouped>>() {
                        }.getType();
                            local = new Gson().fromJson(responseObject.responseResult.toString(), listType);
                            remote = new Gson().fromJson(responseObject.responseResult.toString(), listType);

                        // A null or empty result shows the empty state; the message depends on
                        // whether search text is present, and with a blank field the search box
                        // also loses focus.
                        if (local == null || local.size() == 0) {
                            recyclerViewContainer.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            if (etSearch.getText().toString().isEmpty()) {
                                emptyDesc.setText(R.string.empty_activity_msg);
                                etSearch.clearFocus();
                            } else                     emptyDesc.setText(getString(R.string.no_result_found));
                        } else {
                            recyclerViewContainer.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Paging is attached only when the trimmed search text is empty;
                            // searched results stay at their first page and get only the
                            // keyboard-hiding listener.
                            if(etSearch.getText().toString().trim().length()==0) {


                                EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(llm) {
                                    @Override
                                    public void onLoadMore(int page, int totalItemsCount) {
                                        IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                                        pbLoadMore.setVisibility(View.VISIBLE);
                                        // The listener's page argument is advanced by one before
                                        // fetching; for example page 1 makes pageIndex 2, so
                                        // initializeData keeps this listener attached and the
                                        // reply appends through the existing-adapter branch.
                                        pageIndex = page + 1;
                                        initializeData(false);
                                    }

                                    @Override
                                    public void onHide() {
                                    }

                                    @Override
                                    public void onShow() {
                                    }

                                    @Override
                                    public int getFooterViewType(int defaultNoFooterViewType) {
                                        return defaultNoFooterViewType;
                                    }
                                };

                                recyclerView.addOnScrollListener(endlessScrollListener);
                                pagingScrollListener = endlessScrollListener;
                            }else
                            {
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                                    }
                                });
                            }
                            // Either branch ends by building a new adapter over the freshly parsed
                            // remote list.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                                updateAdapter();
                            } else {
                                initializeAdapter();
                            }
                        }
                    }
                }

            }

            // A failure only clears the loading indicators; the lists, adapter and pageIndex keep
            // the values they had when the request was sent.
            @Override
            public void onFailure(retrofit2.Call<com.lormetra.indicators.data.models.responses.BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Same flow as getAllNewAssigned against the reported endpoint; the differences are noted
     * where they occur.
     */
    private void getAllNewReported(boolean showProgressBar, String keyword) {

        if ((showProgressBar) && (!swipeRefreshLayout.isRefreshing())) {
            IndicatorKTXKt.showProgress(NewAssignedScreenActivity.this);
        } else if (pbLoadMore.getVisibility() != View.VISIBLE) {
            if (!swipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        String token = IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN");
        retrofit2.Call<com.lormetra.indicators.data.models.responses.BaseResponse> getAllNewReportedRequest = RestClient.Companion.getDefaultClient().getAllNewReportedIndicatorStemex(token,
                keyword,pageIndex,10);
        final int requestId = requestSeq;


        APIHelper.enqueueWithRetry(getAllNewReportedRequest, new Callback<BaseResponse>() {

            @Override
            public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                if (requestId != requestSeq) {
                    return;
                }
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // The same acceptance rule as the assigned list, checked in two nested steps.
                if (response.isSuccessful()) {
                    BaseResponse responseObject = response.body();

                    if (responseObject != null && responseObject.responseCode.intValue() == 2000 && responseObject.responseResult != null) {
                        if ((newAssignedListRecyclerAdapter != null) && (!swipeRefreshLayout.isRefreshing())) {
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                                }
                            });
                            Type listType = new TypeToken<ArrayList<UnGrouped>>() {
                            }.getType();
                            if ((new Gson().fromJson(responseObject.responseResult.toString(), listType) != null) && ((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType)).size() > 0) {
                                Type listType2 = new TypeToken<ArrayList<UnGrouped>>() {
                                }.getType();

                                if (pageIndex == 1) {
                                        local = new Gson().fromJson(responseObject.responseResult.toString(), listType2);
                                        remote = new Gson().fromJson(responseObject.responseResult.toString(), listType2);
                                    emptyView.setVisibility(View.GONE);
                                    recyclerViewContainer.setVisibility(View.VISIBLE);

                                    initializeAdapter();
                                } else {
                                        local.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                        remote.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                    newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Same empty-result rule as the assigned list: search text must be
                                // present for the no-result empty state to replace the list.
                                if ((newAssignedListRecyclerAdapter.getItemCount() == 0) && (etSearch.getText().toString().length() > 0) || (pageIndex == 1 && etSearch.getText().toString().length() > 0)) {
                                    recyclerViewContainer.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    if (etSearch.getText().toString().isEmpty()) {
                                        emptyDesc.setText(R.string.empty_activity_msg);
                                        etSearch.clearFocus();
                                    } else emptyDesc.setText(getString(R.string.no_result_found));
                                } else {
                                    recyclerViewContainer.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    Type listType2 = new TypeToken<ArrayList<UnGrouped>>() {
                                    }.getType();

                                        local.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                        remote.addAll((ArrayList<UnGrouped>) new Gson().fromJson(responseObject.responseResult.toString(), listType2));
                                    newAssignedListRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {

                            Type listType = new TypeToken<ArrayList<UnGrouped>>() {
                            }.getType();
                                local = new Gson().fromJson(responseObject.responseResult.toString(), listType);
                                remote = new Gson().fromJson(responseObject.responseResult.toString(), listType);

                            // The data case comes first here, with the empty state in the else
                            // branch below.
                            if (local != null && local.size() > 0) {


                                if(etSearch.getText().toString().trim().length()==0) {
                                    // Unlike the assigned list, this paging listener hides the
                                    // keyboard from every scroll callback, and its onLoadMore does
                                    // not hide it itself.
                                    EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(llm) {
                                        @Override
                                        public void onScrolled(RecyclerView view, int dx, int dy) {
                                            super.onScrolled(view, dx, dy);
                                            IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                                        }

                                        @Override
                                        public void onLoadMore(int page, int totalItemsCount) {
                                            pbLoadMore.setVisibility(View.VISIBLE);
                                            // Same page arithmetic as the assigned list: a page
                                            // argument of 2 makes pageIndex 3 for the next
                                            // request.
                                            pageIndex = page + 1;
                                            initializeData(false);
                                        }

                                        @Override
                                        public void onHide() {
                                        }

                                        @Override
                                        public void onShow() {
                                        }

                                        @Override
                                        public int getFooterViewType(int defaultNoFooterViewType) {
                                            return defaultNoFooterViewType;
                                        }
                                    };

                                    recyclerView.addOnScrollListener(endlessScrollListener);
                                    pagingScrollListener = endlessScrollListener;

                                }
                                else{
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            IndicatorKTXKt.hideSoftInput(NewAssignedScreenActivity.this);
                                        }
                                    });


                                }
                                recyclerViewContainer.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);

                                // Either branch builds a new adapter over the freshly parsed
                                // remote list.
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    updateAdapter();
                                } else {
                                    initializeAdapter();
                                }
                            } else {
                                // Null or empty result: empty state, with the message chosen by
                                // whether search text is present.
                                recyclerViewContainer.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                if (etSearch.getText().toString().isEmpty()) {
                                    emptyDesc.setText(R.string.empty_activity_msg);
                                    etSearch.clearFocus();
                                } else emptyDesc.setText(getString(R.string.no_result_found));
                            }

                        }

                    }
                }


            }

            // As with the assigned list, a failure clears only the loading indicators and keeps
            // the current list.
            @Override
            public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setupRefreshLayout() {
        // The spinner colour comes from the theme's colorPrimary attribute.
        swipeRefreshLayout.setColorSchemeColors(IndicatorKTXKt.getResourceColorByAttr(this,R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);
        // A refresh nulls the adapter and resets pageIndex so the reply takes the full-rebuild
        // branch; without a network connection the spinner is stopped and nothing is sent.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected()) {

                newAssignedListRecyclerAdapter=null;
                // With the spinner marked as refreshing, the fetch methods skip both the blocking
                // progress and the inline bar even though showProgressBar is true.
                swipeRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                initializeData(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK to the caller, the same result as the toolbar back button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void setUpToolbar() {

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_OK);
                finish();
            }
        });
        // INVISIBLE keeps the right button's space in the toolbar while hiding it.
        ibToolbarRight.setVisibility(View.INVISIBLE);
        ibToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_more_white));

        // The title follows the same flag priority as data loading; with neither flag set the
        // title is left as the layout supplies it.
        if (isForNewAssigned) {
            tvToolbarTitle.setText(getString(R.string.new_activities_assigned_to_me));
        } else if (isForNewAssignedFollowing) {
            tvToolbarTitle.setText(R.string.reported_activities_to_approve);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, or one with another request code, leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Reload the list when returning from a screen that may have changed it
            if ((requestCode == 1209) || (requestCode == 1197) || (requestCode == 1217)) {

                // Full reload from page 1 with the blocking progress, the same path as the first
                // load in onCreate.
                newAssignedListRecyclerAdapter = null;
                pageIndex = 1;
                initializeData(true);

            }

        }
    }
}
