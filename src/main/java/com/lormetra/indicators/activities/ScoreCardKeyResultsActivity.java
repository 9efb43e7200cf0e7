/*
 * Shows one board's items in a paged, searchable list, where the entityType intent extra picks the
 * endpoint, labels and add action. onCreate reads the Board, sets up the toolbar, search box and
 * pull-to-refresh, then calls initializeData, which resets the shared responseResultSuccess model
 * and has getKeyPointsData fetch a page through APIHelper.enqueueWithRetry. The response callback
 * either replaces or extends that model, then builds the adapter on a fresh load or notifies it
 * after a next-page load. The fields pageIndex, isLoadMore, keyword and responseResultSuccess are
 * shared by the search watcher, scroll listener, refresh listener and callbacks, so every fresh
 * load sets pageIndex to 1 and isLoadMore to false first. Public methods such as getMeasuresData,
 * showMenu and unlinkProject let outside code, like the adapter that is handed this activity,
 * expand headers, open a row menu or unlink a project.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.stemexeframework.IStemexeHost;
import com.android.stemexeframework.StemexeDataProvider;
import com.android.stemexeframework.StemexeProviderData;
import com.lormetra.indicators.R;
import com.lormetra.indicators.R2;
import com.lormetra.indicators.adapters.IndicatorsStemexListRecyclerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.AllowedAction;
import com.lormetra.indicators.data.models.MeasureViewModel;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.SelectionModel;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.WeekDays;
import com.lormetra.indicators.data.models.base.MainResponse;
import com.lormetra.indicators.data.models.requests.LinkProjectRequest;
import com.lormetra.indicators.data.models.requests.LinkedProject;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.fragments.ConfirmationSSDialogFragment;
import com.lormetra.indicators.utils.IndicatorConfig;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;
import com.lormetra.indicators.views.EndlessRecyclerViewScrollListener;
import com.lormetra.indicators.views.PopupDialogHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate uses bound views such as tvToolbarTitle right after super.onCreate returns, so it
 * relies on the base class having inflated layoutId() and bound the BindView fields by then.
 */
public class ScoreCardKeyResultsActivity extends BaseActivity {

    private static final String TAG = "ScoreCardKeyResultsActi";

    //Request Codes for onActivityResult
    public static final int PARAM_REQUEST_CODE_ADD_JOB = 1;
    /**
     * Along with the literal request codes 1196 and 1215, these make onActivityResult reload page
     * 1 when the started screen returns RESULT_OK; request code 123 is handled separately as a
     * project selection.
     */
    public static final int PARAM_REQUEST_CODE_ADD_MEASURE = 2;
    public static final int PARAM_REQUEST_CODE_ADD_RESULTS = 3;
    public static final int PARAM_REQUEST_CODE_KEYPOINT_CHANGED = 10;

    /**
     * True while a next-page request is in flight. onLoadMore checks it so that only one page
     * loads at a time, and it makes the loaders show pbLoadMore instead of the full-screen or
     * inline progress. It is cleared when the page arrives or fails.
     */
    public Boolean isLoadMore = false;
    /**
     * One-based page number sent with each list request. onLoadMore raises it before fetching, a
     * failed or unsuccessful page lowers it again, and every fresh load sets it back to 1.
     */
    public int pageIndex = 1;
    @BindView(R2.id.empty_view)
    View emptyView;

    @BindView(R2.id.root_layout)
    public FrameLayout rootLayout;

    @BindView(R2.id.total_count)
    TextView totalCountTextView;

    /**
     * Its text decides whether a page replaces the list or is appended to it, both in
     * getKeyPointsData and in getMeasuresData.
     */
    @BindView(R2.id.et_search)
    AppCompatEditText etSearch;

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R2.id.add_job_button)
    ImageView add_job_button;

    @BindView(R2.id.new_job_button)
    LinearLayout newJobButton;

    @BindView(R2.id.new_job_title)
    TextView newJobTitle;

    @BindView(R2.id.link_project_button)
    LinearLayout linkProjectButton;

    @BindView(R2.id.option_container)
    LinearLayout optionContainer;

    Intent argsReceived;
    String label;
    /**
     * Current search text, sent as the query with each list request; when empty, page 1 also fills
     * the header count and page 1 replaces the list.
     */
    String keyword = "";

    /**
     * Ids of projects already linked to this board, filled asynchronously by getLinkedProjects; it
     * stays null until the first successful response, and the project picker only offers ids not
     * in it.
     */
    private List<Integer> linkedProjectList;
    /**
     * Number of rows asked for per page; with pageIndex 3 the request asks for items 41 to 60.
     */
    private final int pageSize = 20;

    /**
     * Accumulated list model that initializeAdapter hands to the adapter; later pages and header
     * expansions change its ungrouped list before notifyDataSetChanged is called.
     */
    ResponseResultSuccess responseResultSuccess;
    /**
     * Null until the first page loads without isLoadMore set, and set to null again while a
     * non-empty search is typed; getMeasuresData and the load-more path call notifyDataSetChanged
     * on it.
     */
    private IndicatorsStemexListRecyclerAdapter indicatorsStemexListRecyclerAdapter;

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R2.id.pbLoadMore)
    ProgressBar pbLoadMore;

    /**
     * Shared by the RecyclerView and every EndlessRecyclerViewScrollListener that setupLoadMore
     * creates, so it must exist before the first page response arrives.
     */
    LinearLayoutManager llm;

    UnGrouped persistentLastClickedHeader;

    @BindView(R2.id.add_board_button)
    ImageView add_board_button;

    @BindView(R2.id.empty_desc)
    TextView emptyDesc;

    @BindView(R2.id.rootLayout)
    View searchRootLayout;

    /**
     * Deserialized from the "board" extra; it supplies the id for every request and the labels
     * shown for each entity type.
     */
    Board currentBoard;
    int boardId;
    /**
     * Read from the "entityType" extra with a default of 1. Value 1 uses the key result endpoint,
     * 3 uses the tactic endpoint, and any other value uses the key point endpoint; it also decides
     * the add action, the filter icon and the header visibility.
     */
    private int entityType;

    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R2.id.ib_search_clear)
    ImageButton ibClear;

    @BindView(R2.id.ib_toolbar_left_edit_icon)
    ImageButton ibToolbarBack;

    @BindView(R2.id.ib_toolbar_title_filter)
    ImageButton ibToolbarRight;

    private final boolean isThisScreenUpdated = false;

    @BindView(R2.id.fl_toolbar_filter)
    FrameLayout flToolbarFilter;


    @Override
    public int layoutId() {
        return R.layout.activity_score_card_key_results;
    }


    /**
     * Requires a Board under the "board" extra, because currentBoard is dereferenced at once for
     * its id and labels.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        // Pans the window instead of resizing it when the keyboard opens over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        argsReceived = getIntent();
        currentBoard = (Board) argsReceived.getSerializableExtra("board");
        entityType = argsReceived.getIntExtra("entityType", 1);
        boardId = currentBoard.getId();
        label = currentBoard.getMeasuresLabelText();
        tvToolbarTitle.setText(label);
        // The first load passes isLoader true, so it uses the full-screen progress from
        // IndicatorKTXKt rather than this inline bar.
        progressBar.setVisibility(View.GONE);

        setUpToolbar();
        // initialize Views
        initViews();

        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // isLoader true with isNeedToShowList false; getKeyPointsData only looks at isLoader to
        // pick the progress style.
        initializeData(true, false);
        setupRefreshLayout();

        // Apply listeners to buttons
        add_board_button.setOnClickListener(view -> {
            switch (entityType) {
                case 1: // add result
                    startActivityForResult(AddResultsActivity.Companion.getIntent(getBaseContext(), currentBoard, null), PARAM_REQUEST_CODE_ADD_RESULTS);
                    break;
                case 2: // add measure
                    startActivityForResult(AddMeasuresActivity.Companion.getIntent(getBaseContext(), currentBoard, null), PARAM_REQUEST_CODE_ADD_MEASURE);
                    break;
                case 3: // add job
                    actionPerformOnAddJob();
                    break;
            }
        });
    }

    /**
     * Every branch sets the same text, filled with the current toolbar title. Only the last
     * branch, taken for any entityType other than 1 or 2, also refreshes the linked project ids.
     * getKeyPointsData calls this on every load, so those ids are fetched again with each page.
     */
    private void setRelevantEmptyText(int id) {
        if(entityType == 1){
            emptyDesc.setText(getString(R.string.it_seems_no_dash_created_for_you_yet,tvToolbarTitle.getText().toString()));
        } else if (entityType == 2) {
            emptyDesc.setText(getString(R.string.it_seems_no_dash_created_for_you_yet,tvToolbarTitle.getText().toString()));
        } else {
            getLinkedProjects(id);
            emptyDesc.setText(getString(R.string.it_seems_no_dash_created_for_you_yet,tvToolbarTitle.getText().toString()));
        }
    }

    /**
     * Keeps the previous linkedProjectList when the HTTP call fails or returns an error status. A
     * successful response with no body or no result leaves an empty list, so no project counts as
     * linked.
     */
    private void getLinkedProjects(int id) {
        RestClient.Companion.getDefaultClient().getLinkedProjects(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), id).enqueue(new Callback<MainResponse<List<Integer>>>() {
            @Override
            public void onResponse(Call<MainResponse<List<Integer>>> call, Response<MainResponse<List<Integer>>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResponseResult() != null) {
                        linkedProjectList = response.body().getResponseResult();
                        return;
                    }
                    linkedProjectList = new ArrayList<>();
                }
            }

            @Override
            public void onFailure(Call<MainResponse<List<Integer>>> call, Throwable t) {
            }
        });

    }

    /**
     * Opens the add-job overlay and swaps the plus icon for a cross. The link option appears only
     * when the connected source system ids contain 5. Tapping the overlay background or the link
     * option closes it again. The new job option leaves it open, and onActivityResult closes it
     * when that screen returns RESULT_OK. The listeners are assigned again on each call, so only
     * the latest set is active.
     */
    private void actionPerformOnAddJob() {
        optionContainer.setVisibility(View.VISIBLE);
        add_job_button.setImageResource(R.drawable.ic_action_plus_cross);

        if (IndicatorConfig.Companion.getConnectedSourceSystemIds() != null) {
            if (Objects.requireNonNull(IndicatorConfig.Companion.getConnectedSourceSystemIds()).contains(5)){
                linkProjectButton.setVisibility(View.VISIBLE);
            }
        }
        optionContainer.setOnClickListener(view -> {
            optionContainer.setVisibility(View.GONE);
            add_job_button.setImageResource(R.drawable.ic_icon_action_plus_button);
        });
        newJobButton.setOnClickListener(view -> {
            startActivityForResult(AddJobActivity.Companion.getIntent(getBaseContext(), currentBoard, null), PARAM_REQUEST_CODE_ADD_JOB);
        });
        linkProjectButton.setOnClickListener(view -> {
            optionContainer.setVisibility(View.GONE);
            add_job_button.setImageResource(R.drawable.ic_icon_action_plus_button);
            actionPerformOnLinkToProject();
        });
    }

    /**
     * Does nothing without a host. Otherwise it asks the host for its data providers and uses the
     * first one whose id is "1"; if none matches, no picker opens. The chosen provider is queried
     * with an empty string, and the result opens ActivitySelectionActivity with request code 123
     * for multi-selection, even when nothing could be offered.
     */
    private void actionPerformOnLinkToProject() {
        IStemexeHost host = IndicatorConfig.Companion.getHost();
        if (host != null) {
            ArrayList<SelectionModel> selectionModels = new ArrayList<>();
            // look up the project data provider (provider id "1")
            AtomicReference<StemexeDataProvider> tempProvider = new AtomicReference<>();
            Function1<List<StemexeDataProvider>, Unit> function = stemexeDataProviders -> {
                for (StemexeDataProvider dataProvider : stemexeDataProviders) {
                    String providerId = dataProvider.getProviderId();
                    if (providerId == null) {
                        continue;
                    }
                    if (providerId.equals("1")) {
                        tempProvider.set(dataProvider);
                        break;
                    }
                }
                if (tempProvider.get() == null) {
                    return null;
                }
                // The progress overlay stays up until the provider answers; it is hidden first in
                // that callback, whether data or an error message comes back.
                IndicatorKTXKt.showProgress(this);
                tempProvider.get().getOnGetProviderData().invoke("",
                        (stemexeProviderData, errorMessage) -> {
                            IndicatorKTXKt.hideProgress();
                            if (stemexeProviderData != null) {
                                if (stemexeProviderData.size() > 0) {
                                    // Rows without an object id are skipped, and Integer.parseInt
                                    // throws on an id that is not numeric. With linkedProjectList
                                    // [4, 7] and object ids "4", "5" and "7", only 5 is offered.
                                    // When linkedProjectList is still null, nothing is added.
                                    for (StemexeProviderData data : stemexeProviderData) {
                                        if (data.getObjectId() == null) {
                                            continue;
                                        }
                                        // Object id is expected to be numeric only
                                        if (linkedProjectList != null) {
                                            if (!linkedProjectList.contains(Integer.parseInt(Objects.requireNonNull(data.getObjectId())))) {
                                                selectionModels.add(new SelectionModel(Integer.parseInt(Objects.requireNonNull(data.getObjectId())), Objects.requireNonNull(data.getTitle()), false, "", "", ""));
                                            }
                                        }
                                    }
                                }
                            }
                            // onActivityResult matches request code 123 and reads the chosen rows
                            // back from the "SELECTED_ITEMS" extra.
                            Intent intent = new Intent(this, ActivitySelectionActivity.class);
                            intent.putExtra("FOR_PROJECTS", true);
                            intent.putExtra("DATA_SET", selectionModels);
                            intent.putExtra("TOOLBAR_LABEL", getString(R.string.link_to_project));
                            intent.putExtra("MULTI_SELECTION_STATUS", true);
                            intent.putExtra("POSITIVE_BUTTON_LABEL_TEXT", getString(R.string.link));
                            intent.putExtra("EMPTY_MSG", "No Projects Available To Link");
                            startActivityForResult(intent, 123);
                            return null;
                        });
                return null;
            };
            host.getDataProviders("", function);
        }
    }

    /**
     * Sets up the search field so that every text change starts a fresh page-1 load without the
     * full-screen loader.
     */
    private void initViews() {
        indicatorsStemexListRecyclerAdapter = null;

        ibClear.setOnClickListener(v -> {
            // Setting the text to empty fires onTextChanged, which reloads the unfiltered list.
            etSearch.setText("");
        });
        etSearch.setHint(R.string.hint_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches reset paging, add a scroll listener and reload through
                // initializeData, which replaces responseResultSuccess. Since isLoadMore is false,
                // the response builds a new adapter. Only the non-empty branch shows the clear
                // icon and sets the adapter to null.
                keyword = s.toString();
                if (CommonObjects.testEmpty(keyword)) {
                    ibClear.setVisibility(View.GONE);
                    pageIndex = 1;
                    isLoadMore = false;
                    setupLoadMore();
                    initializeData(false, true);
                } else {
                    pageIndex = 1;
                    ibClear.setVisibility(View.VISIBLE);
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
        keyword = "";
    }

    /**
     * The page and totalItemsCount arguments are ignored; paging is driven only by pageIndex and
     * isLoadMore. Each call attaches one more listener to the RecyclerView rather than replacing
     * an earlier one.
     */
    private void setupLoadMore() {
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return defaultNoFooterViewType;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Skips the request when offline or when a page is already in flight. Because
                // isLoadMore is set before getKeyPointsData runs, that call skips the full-screen
                // progress even though isLoader is true, and shows pbLoadMore instead.
                if (isNetworkConnected() && !isLoadMore) {
                    isLoadMore = true;
                    pageIndex = pageIndex + 1;
                    for (UnGrouped unGrouped : responseResultSuccess.getUngrouped()) {
                        unGrouped.isMeasureRow();
                    }
                    getKeyPointsData(true, false);
                }
            }
        });
    }

    /**
     * Replaces the shared model with an empty one whose lists and week days are not null, so later
     * code can append without null checks. The adapter is only attached to the new object when
     * initializeAdapter runs again.
     */
    public void resetView() {
        responseResultSuccess = new ResponseResultSuccess();
        responseResultSuccess.setUngrouped(new ArrayList<>());
        responseResultSuccess.setNewAssigned(new ArrayList<>());
        responseResultSuccess.setWeekDays(new WeekDays());
        responseResultSuccess.setGroups(new ArrayList<>());
    }

    private void initializeData(boolean isLoader, boolean isNeedToShowList) {
        resetView();
        getKeyPointsData(isLoader, isNeedToShowList);
    }

    /**
     * Header text is the server's total count followed by the current label, for example 42 and
     * "Measures" give "42 Measures". getKeyPointsData calls this only for page 1 without a search.
     * The count and search bar are hidden for entityType 2 and whenever the page has no rows.
     */
    public void setupHeaderData(ResponseResultSuccess responseResultSuccess) {
        totalCountTextView.setText(responseResultSuccess.getTotalCount() + " " + label);
        totalCountTextView.setVisibility(View.VISIBLE);
        searchRootLayout.setVisibility(View.VISIBLE);
        if (entityType == 2) {
            totalCountTextView.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.GONE);
        }
        if (responseResultSuccess.getUngrouped() == null || (responseResultSuccess.getUngrouped() != null && responseResultSuccess.getUngrouped().size() == 0)) { // hide if list empty
            totalCountTextView.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches every child of the given header in a single request (page 1, size 100000) and
     * splices them into the shared list right after that header. unGrouped must not be null
     * because its id is read for the request. The adapter must already exist, because the callback
     * notifies it.
     */
    public void getMeasuresData(boolean isLoader, UnGrouped unGrouped, ArrayList<UnGrouped> headers) {

        if (unGrouped != null) persistentLastClickedHeader = unGrouped;

        if (isLoader) {
            if (!isLoadMore) {
                IndicatorKTXKt.showProgress(this);
            }
        } else {
            if (!swipeRefreshLayout.isRefreshing() && !isLoadMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }
        APIHelper.enqueueWithRetry(RestClient.Companion
                .getDefaultClient()
                .getAllByKeyPointWithPaging(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), 1, 100000, unGrouped.getId()), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (!isLoader) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        // Only a body whose responseCode is 2000 and that has a result is parsed.
                        // The result is turned into a string and read back through Gson as a
                        // ResponseResultSuccess.
                        if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                            Gson gson = new Gson();
                            ResponseResultSuccess responseBO = gson.fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                            if (responseBO.getAllowedActionList() != null) {
                                // Leaves the add button visible if any allowed action has id 1 and
                                // hidden otherwise. An empty action list leaves it unchanged.
                                for (AllowedAction allowedAction : responseBO.getAllowedActionList()) {
                                    if (allowedAction.getActionID() == 1) {
                                        changeButtonVisibility(true);
                                        break;
                                    } else {
                                        changeButtonVisibility(false);
                                    }
                                }
                            }

                            if (responseBO.getUngrouped() == null || (responseBO.getUngrouped() != null && responseBO.getUngrouped().size() == 0)) { // hide if list empty
                                // An empty child list during a next-page load ends the callback
                                // with the list untouched. Otherwise the header still expands with
                                // no rows under it.
                                if (isLoadMore) {
                                    return;
                                }
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);


                            // Splicing happens only while the search box is empty; with search
                            // text the list stays as it was, and the adapter is still notified.
                            if (etSearch.getText().toString().isEmpty() || etSearch.length() == 0) {
                                ArrayList<UnGrouped> unGroupedList = new ArrayList<>();
                                boolean refreshChild = false;
                                // The clicked header, matched by id, is marked expanded. Each
                                // other entry is kept in order and flagged as a collapsed
                                // non-measure row. The children are inserted just before the first
                                // later entry that was not already a measure row. For headers [A,
                                // B, C] with B clicked and children x and y, the result is [A, B,
                                // x, y, C].
                                for (UnGrouped unGrouped1 : headers) {
                                    if (unGrouped1.getId().equals(unGrouped.getId())) {
                                        unGrouped1.setMeasureRow(false);
                                        unGrouped1.setExpanded(true);
                                        unGroupedList.add(unGrouped1);
                                        refreshChild = true;
                                    } else {
                                        if (!unGrouped1.isMeasureRow() & refreshChild) {
                                            for (UnGrouped headerItem : responseBO.getUngrouped()) {
                                                // Each child row takes its title from its key result
                                                // and copies the cut-off date and lock state of the
                                                // clicked header.
                                                headerItem.setTitle(headerItem.getKeyResult().getTitle());
                                                headerItem.setCutOffDate(unGrouped.getCutOffDate());
                                                headerItem.setLocked(unGrouped.isLocked());
                                                headerItem.setMeasureRow(true);
                                                unGroupedList.add(headerItem);
                                            }
                                            refreshChild = false;
                                        }
                                        unGrouped1.setMeasureRow(false);
                                        unGrouped1.setExpanded(false);
                                        unGroupedList.add(unGrouped1);
                                    }
                                }
                                // Reached when the clicked header had no following non-measure
                                // entry, such as B in [A, B], so the children are appended at the
                                // end.
                                if (refreshChild) {
                                    for (UnGrouped headerItem : responseBO.getUngrouped()) {
                                        headerItem.setTitle(headerItem.getKeyResult().getTitle());
                                        headerItem.setCutOffDate(unGrouped.getCutOffDate());
                                        headerItem.setLocked(unGrouped.isLocked());
                                        headerItem.setMeasureRow(true);
                                        unGroupedList.add(headerItem);
                                    }
                                }

                                for (UnGrouped unGrouped1 : unGroupedList) {
                                    if (unGrouped1.getKeyResult() != null) {
                                        System.out.println(unGrouped1.getKeyResult().getTitle() + "title" + unGrouped1.isMeasureRow());
                                    }
                                }

                                responseResultSuccess.setUngrouped(unGroupedList);
                            }
                        }
                        indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                        if (responseResultSuccess != null && responseResultSuccess.getUngrouped() != null) {
                            // After a 50 ms delay the list scrolls to the clicked header's index.
                            // Any exception from the scroll, such as one caused by a missing
                            // index, is ignored.
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                try {
                                    recyclerView.smoothScrollToPosition(responseResultSuccess.getUngrouped().indexOf(unGrouped));
                                } catch (Exception ignore) {

                                }
                            }, 50);
                        }
                    }
                } else {
                    if (!isLoader) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure hides the list and shows the empty view, even when rows were
                // shown before.
                if (!isLoader) {
                    progressBar.setVisibility(View.GONE);
                }
                IndicatorKTXKt.hideProgress();
                showEmptyView();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    private void changeButtonVisibility(Boolean status) {
        if (status) {
            add_board_button.setVisibility(View.VISIBLE);
        } else {
            add_board_button.setVisibility(View.GONE);
        }
    }

    /**
     * Main list loader, used for the first load, search, pull-to-refresh, next pages and reloads
     * after changes. With isLoader true it shows the full-screen progress, and with false the
     * inline bar, unless a refresh spinner or a next-page load is already showing. Callers set
     * pageIndex and isLoadMore first, because the request and the merge both read them.
     */
    public void getKeyPointsData(boolean isLoader, boolean isNeedToShowList) {
        if (isLoader) {
            if (!isLoadMore) {
                IndicatorKTXKt.showProgress(this);
            }
        } else {
            if (!swipeRefreshLayout.isRefreshing() && !isLoadMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (isLoadMore) {
            pbLoadMore.setVisibility(View.VISIBLE);
        }

        Call<BaseResponse> response;

        // The label is set again for each request: key results for type 1, tactics for type 3 and
        // measures otherwise. The toolbar, the new job title and the empty text then use the new
        // label.
        label = currentBoard.getMeasuresLabelText();

        if (entityType == 1) {
            response = RestClient.Companion.getDefaultClient().getKeyResultByBoard(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), pageIndex, pageSize, boardId, keyword);
            label = currentBoard.getKeyResultsLabelText();
        } else if (entityType == 3) {
            response = RestClient.Companion.getDefaultClient().getTacticByBoard(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), pageIndex, pageSize, boardId, keyword);
            label = currentBoard.getTacticsLabelText();
        } else {
            response = RestClient.Companion.getDefaultClient().getKeyPointByBoard(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), pageIndex, pageSize, boardId, keyword);
            label = currentBoard.getMeasuresLabelText();
        }

        tvToolbarTitle.setText(label);
        newJobTitle.setText(getString(R.string.new_job, label));
        setRelevantEmptyText(currentBoard.getId());
        APIHelper.enqueueWithRetry(response, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (!isLoader) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (response.body() != null) {
                        BaseResponse baseResponse = response.body();
                        if (baseResponse.responseCode == 2000 && baseResponse.responseResult != null) {
                            Gson gson = new Gson();
                            ResponseResultSuccess responseBO = gson.fromJson(baseResponse.responseResult.toString(), ResponseResultSuccess.class);
                            // Allowed actions from each page are copied into the shared model. An
                            // action with id 1 shows the add button, and this path never hides it
                            // again.
                            responseResultSuccess.setAllowedActionList(responseBO.getAllowedActionList());
                            for (AllowedAction allowedAction : responseBO.getAllowedActionList()) {
                                if (allowedAction.getActionID() == 1) {
                                    changeButtonVisibility(true);
                                    break;
                                }
                            }

                            if (pageIndex == 1 && (keyword == null || keyword.isEmpty())) {
                                setupHeaderData(responseBO);
                            }
                            // On the first page an empty result sets the count to "0 " plus the
                            // label and shows the empty view. On a later page the callback returns
                            // before isLoadMore is cleared, so onLoadMore requests no further
                            // pages.
                            if (responseBO.getUngrouped() == null || (responseBO.getUngrouped() != null && responseBO.getUngrouped().size() == 0)) { // hide if list empty
                                if (pageIndex <= 1) {
                                    totalCountTextView.setText("0 " + label);
                                    showEmptyView();
                                }
                                return;
                            }
                            // while searching, the count shows the matching items
                            if (keyword != null && !keyword.isEmpty()) {
                                // Counts only the rows of this response, so a search that returns
                                // 3 rows on this page shows "3 " plus the label.
                                totalCountTextView.setText(responseBO.getUngrouped().size() + " " + label);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // a search or the first page replaces the list, later pages are appended
                            if (etSearch.getText().toString().isEmpty() || etSearch.length() == 0) {
                                if (pageIndex == 1) {
                                    responseResultSuccess.setUngrouped(new ArrayList<>());
                                }
                            } else {
                                responseResultSuccess.setUngrouped(new ArrayList<>());
                            }
                            // On page 1, or while searching, this fills the freshly cleared list;
                            // on later pages without a search it adds to the rows already shown.
                            responseResultSuccess.getUngrouped().addAll(responseBO.getUngrouped());
                        }
                        // A next-page load only notifies the existing adapter. Any other load
                        // builds a new adapter around the model and adds another scroll listener.
                        // A response code other than 2000 also reaches this step, with the model
                        // unchanged.
                        if (isLoadMore) {
                            isLoadMore = false;
                            indicatorsStemexListRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            initializeAdapter(responseResultSuccess);
                            setupLoadMore();
                        }

                    }
                } else {
                    if (!isLoader) {
                        progressBar.setVisibility(View.GONE);
                    }
                    IndicatorKTXKt.hideProgress();
                    pbLoadMore.setVisibility(View.GONE);
                    // An unsuccessful next page lowers pageIndex again, so the next scroll asks
                    // for the same page.
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageIndex = pageIndex - 1;
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (!isLoader) {
                    progressBar.setVisibility(View.GONE);
                }
                IndicatorKTXKt.hideProgress();
                pbLoadMore.setVisibility(View.GONE);
                // A failed next page is rolled back, so with pageIndex 3 it returns to 2 and the
                // next onLoadMore asks for 3 again. A failed fresh load shows the empty view
                // instead.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageIndex = pageIndex - 1;
                } else {
                    showEmptyView();
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Gives the adapter the board, this activity, the shared model, the RecyclerView and the
     * entity type; the adapter is replaced on every fresh load.
     */
    private void initializeAdapter(ResponseResultSuccess responseResultSuccess) {
        indicatorsStemexListRecyclerAdapter = new IndicatorsStemexListRecyclerAdapter(currentBoard, this, responseResultSuccess, recyclerView, entityType);
        recyclerView.setAdapter(indicatorsStemexListRecyclerAdapter);
    }

    /**
     * Log actual opens LogActualActivity for the row under request code 1196, which
     * onActivityResult answers with a reload. Edit fetches the measure details first. Any other
     * menu item asks to confirm a delete, with the toolbar title in the message. The lambdas
     * return null to satisfy the Kotlin Unit signature.
     */
    public void showMenu(View v, UnGrouped unGrouped) {
        PopupDialogHelper popupDialogHelper = new PopupDialogHelper(rootLayout, v, R.menu.measure_menu, item -> {
            if (item.getItemId() == R.id.log_actual) {
                Intent intent = new Intent(this, LogActualActivity.class);
                intent.putExtra("StemexObject", unGrouped);
                intent.putExtra("logActual", true);
                intent.putExtra("groupType", 0);
                intent.putExtra("isComplete", false);
                intent.putExtra("isFromScoreCard", true);
                startActivityForResult(intent, 1196);
            } else if (item.getItemId() == R.id.edit) {
                actionPerformOnEditMenu(unGrouped.getId());
            } else {
                showConfirmationDialog(tvToolbarTitle.getText().toString(), unGrouped.getId());
            }

            return null;
        }, () -> null);
        popupDialogHelper.showMenu();
    }

    /**
     * Requests the measure's details with "*" and the id as a string. Only a responseCode of 2000
     * with a result opens AddMeasuresActivity, filled with the parsed MeasureViewModel, under
     * PARAM_REQUEST_CODE_ADD_MEASURE; every other outcome just hides the progress.
     */
    private void actionPerformOnEditMenu(int id) {
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient(false).getMeasureDetails(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), "*", String.valueOf(id)), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();
                if (response.body() != null) {
                    if (response.body().responseCode == 2000) {
                        if (response.body().getResponseResult() != null) {
                            MeasureViewModel measureViewModel = new Gson().fromJson(response.body().getResponseResult().toString(), MeasureViewModel.class);
                            startActivityForResult(AddMeasuresActivity.Companion.getIntent(ScoreCardKeyResultsActivity.this, currentBoard, measureViewModel), PARAM_REQUEST_CODE_ADD_MEASURE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    private void showConfirmationDialog(String sourceSystem, Integer id) {
        ConfirmationSSDialogFragment dialog = ConfirmationSSDialogFragment.newInstance(
                getString(R.string.delete_confirmation),
                getString(R.string.measure_delete_msg, sourceSystem),
                getString(R.string.confirm),
                getString(R.string.cancel),
                false);

        // Only the positive button starts the delete; the negative button just dismisses the
        // dialog.
        dialog.setConfirmationDialogButtonsListener(new ConfirmationSSDialogFragment.ConfirmationDialogButtonsListener() {
            @Override
            public void onPositiveClicked() {
                actionPerformOnDeleteMenu(id);
            }

            @Override
            public void onNegativeClicked() {
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Sends action code 3 for the measure to the DoAction endpoint. With responseCode 2000 it
     * reloads page 1 and sets RESULT_OK so the calling screen also sees a change. With 3000 the
     * server's message is shown as a toast, and any other outcome only hides the progress.
     */
    private void actionPerformOnDeleteMenu(Integer measureId) {
        IndicatorKTXKt.showProgress(this);
        RestClient.Companion.getDefaultClient(false).doActionOnMeasure("api/Measure/DoAction", IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), measureId, 3).enqueue(new Callback<MainResponse<Void>>() {
            @Override
            public void onResponse(Call<MainResponse<Void>> call, Response<MainResponse<Void>> response) {

                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 2000) {
                    pageIndex = 1;
                    isLoadMore = false;
                    getKeyPointsData(true, true);
                    setResult(RESULT_OK);
                } else if (response.body() != null && response.body().getResponseCode() == 3000) {
                    Toast.makeText(ScoreCardKeyResultsActivity.this, response.body().getResponseMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MainResponse<Void>> call, Throwable t) {
                IndicatorKTXKt.hideProgress();

            }
        });
    }

    /**
     * On success the row at position is removed through the adapter, and the count is rebuilt from
     * the model's list size. The linked ids are fetched again so the picker can offer this project
     * once more. Exceptions in these steps are ignored, and RESULT_OK is still set.
     */
    public void unlinkProject(UnGrouped unGrouped, int position) {
        IndicatorKTXKt.showProgress(this);
        RestClient.Companion.getDefaultClient(false).unLinkProject(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), currentBoard.getId(), unGrouped.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                IndicatorKTXKt.hideProgress();
                if(response.isSuccessful()){
                    try {
                        indicatorsStemexListRecyclerAdapter.removeItem(position);
                        totalCountTextView.setText(responseResultSuccess.getUngrouped().size() + " " + label);
                        getLinkedProjects(currentBoard != null ? currentBoard.getId() : 0);
                    }catch (Exception e){
                    }
                    setResult(RESULT_OK);
                }else {
                    Toast.makeText(ScoreCardKeyResultsActivity.this, "Failed to Unlink!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
                Toast.makeText(ScoreCardKeyResultsActivity.this, "Failed to Unlink!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * With an empty search box the board's empty text is shown, and for entity types other than 1
     * and 2 the linked ids are fetched again. With search text the no-result message is shown
     * instead.
     */
    private void showEmptyView(){
        recyclerView.setVisibility(View.GONE);
        if (etSearch.getText().toString().isEmpty()) {
            setRelevantEmptyText(currentBoard != null ? currentBoard.getId() : 0);
            etSearch.clearFocus();
        }else {
            emptyDesc.setText(getString(R.string.no_result_found));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The spinner takes the theme's colorPrimary.
     */
    private void setupRefreshLayout() {
        // SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeColors(IndicatorKTXKt.getResourceColorByAttr(ScoreCardKeyResultsActivity.this, R.attr.colorPrimary));
        swipeRefreshLayout.setRefreshing(false);

        // When online, a pull resets paging and the model and reloads with isLoader false; the
        // inline bar stays hidden because the spinner is already running. When offline, the
        // spinner stops at once and nothing is fetched.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isNetworkConnected()) {
                swipeRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                isLoadMore = false;
                resetView();
                getKeyPointsData(false, true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back icon finishes the activity. The filter icon is hidden for entity types 1 and 3 and
     * only shown otherwise, and this method sets no click listener on it.
     */
    private void setUpToolbar() {

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        ibToolbarBack.setOnClickListener(v -> {
            finish();
        });
        //hide filter option if there is no filter option
        if (entityType == 3 || entityType == 1) {
            flToolbarFilter.setVisibility(View.GONE);
        } else {
            ibToolbarRight.setVisibility(View.VISIBLE);
            ibToolbarRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_icon_action_filter));
        }
    }

    /**
     * Only RESULT_OK is handled; it closes the add-job overlay first. The listed request codes
     * reload page 1 and pass RESULT_OK on to this screen's caller. Code 123 reads the
     * "SELECTED_ITEMS" list and links those projects, but only when result data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            optionContainer.setVisibility(View.GONE);
            add_job_button.setImageResource(R.drawable.ic_icon_action_plus_button);
            if (requestCode == 1215
                    || requestCode == 1196
                    || requestCode == PARAM_REQUEST_CODE_ADD_JOB
                    || requestCode == PARAM_REQUEST_CODE_ADD_MEASURE
                    || requestCode == PARAM_REQUEST_CODE_ADD_RESULTS
                    || requestCode == PARAM_REQUEST_CODE_KEYPOINT_CHANGED) {
                pageIndex = 1;
                isLoadMore = false;
                getKeyPointsData(true, true);
                setResult(RESULT_OK);
            } else if (requestCode == 123) {
                if (data != null) {
                    List<SelectionModel> selectedItem = (List<SelectionModel>) data.getSerializableExtra("SELECTED_ITEMS");
                    actionPerformOnProjectSelection(selectedItem);
                }
            }
        }
    }

    /**
     * @param data Selected object array to link.
     */
    private void actionPerformOnProjectSelection(List<SelectionModel> data) {
        // data must not be null, because it is iterated at once. Each selection becomes a
        // LinkedProject with its id and title, in selection order, and all of them go in one
        // request for boardId. On success the linked ids and page 1 are reloaded and RESULT_OK is
        // set; any other outcome only hides the progress.
        IndicatorKTXKt.showProgress(this);

        ArrayList<LinkedProject> projectList = new ArrayList<>();

        for (SelectionModel selection : data){
            projectList.add(new LinkedProject(selection.getItemId(), selection.getItemTitle()));
        }
        LinkProjectRequest request = new LinkProjectRequest(boardId,projectList);

        RestClient.Companion.getDefaultClient().linkProjects(IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), request).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                IndicatorKTXKt.hideProgress();
                if (response.isSuccessful()) {
                    getLinkedProjects(currentBoard != null ? currentBoard.getId() : 0);
                    pageIndex = 1;
                    isLoadMore = false;
                    getKeyPointsData(true, true);
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                IndicatorKTXKt.hideProgress();
            }
        });
    }
}
