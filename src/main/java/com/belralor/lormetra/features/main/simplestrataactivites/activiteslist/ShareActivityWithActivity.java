/*
 * Lists users found by a search and lets several be picked to share an existing activity with.
 * onCreate builds the adapter from the activity's current share list, wires search and refresh,
 * and loads the full list. Every search edit, pull-to-refresh and response goes through loadUsers
 * and showUsers, which refill the adapter and reapply the preselection. The share button is
 * enabled only while the adapter reports a selection, and shareActivity posts the whole activity
 * back with the chosen ids.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.AddActivityUserUnitBoardModel;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the users an existing activity ("indicatorStemeXeDetails") is shared with. The list
 * starts with a "select all" row and the current share list preselected; the share button sends
 * the activity back to the server as shared with the chosen users and returns RESULT_OK.
 */
public class ShareActivityWithActivity extends BaseActivity implements ShareActivityWithRecyclerAdapter.AdapterListener {

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.ibToolbarRight)
    ImageButton ibToolbarRight;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(com.valrelia.R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(com.valrelia.R.id.tvEmptyMsg)
    TextView tvEmptyMsg;
    @BindView(R.id.tvEmptyDesc)
    TextView tvEmptyDesc;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.flFilterView)
    FrameLayout flFilterView;
    @BindView(R.id.rvSelectedFilters)
    RecyclerView rvSelectedFilters;
    @BindView(R.id.swipeRefreshView)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.belralor.lormetra.R.id.rvMembersList)
    RecyclerView rvMembersList;
    @BindView(com.belralor.lormetra.R.id.pb_load_more)
    ProgressBar pbLoadMore;
    @BindView(com.belralor.lormetra.R.id.btnShareActivity)
    Button btnShareActivity;

    /**
     * The activity being shared. When it is null the adapter gets no preselection and
     * shareActivity returns without posting.
     */
    private IndicatorStemexDetails indicatorStemexDetails;
    /**
     * Holds the rows and the selection, and calls onRowClicked so the share button can follow the
     * selection.
     */
    private ShareActivityWithRecyclerAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_share_activity_with;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        indicatorStemexDetails = (IndicatorStemexDetails) getIntent().getSerializableExtra("indicatorStemeXeDetails");

        tvToolbarTitle.setText(R.string.share_with);
        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.INVISIBLE);
        // The filter views, the selected-filter list and the load-more spinner are hidden here.
        flFilterView.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        pbLoadMore.setVisibility(View.GONE);
        ibClear.setVisibility(View.GONE);

        // The current share list is passed in so setupAlreadySelect can check those users after
        // each load.
        adapter = new ShareActivityWithRecyclerAdapter(indicatorStemexDetails == null ? null : indicatorStemexDetails.getShareWithUsersModels());
        adapter.setMultiSelectionEnabled(true);
        adapter.setAdapterListener(this);
        rvMembersList.setLayoutManager(new LinearLayoutManager(this));
        rvMembersList.setAdapter(adapter);

        // Pull-to-refresh repeats the search for the text currently in the field.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadUsers(etSearch.getText().toString().trim()));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. Every edit starts a new search
                // at once, and emptying the field reloads the full list.
                ibClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                loadUsers(s.toString().trim());
            }
        });
        // Sets the button's initial state from whatever the new adapter reports as selected.
        updateShareButton();
        loadUsers("");
    }

    /**
     * Searches users by keyword. Success and failure both end in showUsers, with an empty list on
     * failure or an empty body, so the spinner and the refresh indicator always stop.
     */
    private void loadUsers(String keyword) {
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().searchUsers("Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
                keyword, true), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                mSwipeRefreshLayout.setRefreshing(false);
                ArrayList<AddActivityUserUnitBoardModel> users = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null && response.body().getResponseResult() != null) {
                    // The result arrives as a generic object. Turning it back into JSON text and
                    // parsing it with a TypeToken gives a typed list of user models.
                    Type type = new TypeToken<ArrayList<AddActivityUserUnitBoardModel>>() {
                    }.getType();
                    ArrayList<AddActivityUserUnitBoardModel> result = new Gson().fromJson(response.body().getResponseResult().toString(), type);
                    if (result != null) {
                        users.addAll(result);
                    }
                }
                // The callback keeps its own keyword, so each response is shown with the search
                // text it was made for.
                showUsers(keyword, users);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
                mSwipeRefreshLayout.setRefreshing(false);
                showUsers(keyword, new ArrayList<>());
            }
        });
    }

    private void showUsers(String keyword, ArrayList<AddActivityUserUnitBoardModel> users) {
        // The select-all row is added only to an unfiltered, non-empty list. Its id of -1 is
        // skipped when the share ids are collected.
        if (!users.isEmpty() && keyword.isEmpty()) {
            // The first row selects or clears everyone.
            users.add(0, new AddActivityUserUnitBoardModel(getString(R.string.all), -1));
        }
        // The list is set before setupAlreadySelect runs, so the preselection is applied to the
        // fresh rows.
        adapter.setSearchValue(keyword);
        adapter.setRefreshList(users);
        adapter.setupAlreadySelect();
        llEmptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        if (users.isEmpty()) {
            // An empty list shows a no-data message for a blank search and a no-result message for
            // a filtered one.
            tvEmptyMsg.setText(keyword.isEmpty() ? R.string.banner_msg_no_data_found : R.string.banner_msg_no_result_found);
            tvEmptyDesc.setVisibility(View.GONE);
        }
        updateShareButton();
    }

    @Override
    public void onRowClicked(int position, AddActivityUserUnitBoardModel designationsModel) {
        // Any row click may change the selection, so the button state is recomputed.
        updateShareButton();
    }

    private void updateShareButton() {
        // Any selected row counts, including the select-all row. If only that row is selected,
        // shareActivity drops the -1 id and sends nothing.
        btnShareActivity.setEnabled(adapter != null && !adapter.getSelectedMembersList().isEmpty());
    }

    /**
     * Clearing the search text triggers the text watcher, which hides the clear button and reloads
     * the full list.
     */
    void onClickListener(View view) {
        if (view.getId() == R.id.ibClear) {
            etSearch.setText("");
        } else if (view.getId() == com.belralor.lormetra.R.id.btnShareActivity) {
            shareActivity();
        }
    }

    /**
     * Wraps a value as a text/plain multipart part, with null staying null. The value is sent in
     * its String.valueOf form, so 42 becomes "42" and true becomes "true".
     */
    private static RequestBody text(Object value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }

    /**
     * Posts the activity with the selected users as its share list and closes with RESULT_OK on a
     * successful response. It returns early without posting when there is no activity id or no
     * real user is selected.
     */
    private void shareActivity() {
        if (indicatorStemexDetails == null || indicatorStemexDetails.getId() == null) {
            return;
        }
        HashMap<String, String> shareWithIds = new HashMap<>();
        int index = 0;
        // Ids are numbered in the adapter's selection order and the -1 row is skipped. For
        // example, users 7 and 9 give ShareWithIds[0]=7 and ShareWithIds[1]=9 as indexed form
        // fields.
        for (AddActivityUserUnitBoardModel member : adapter.getSelectedMembersList()) {
            if (member.getId() != -1) {
                shareWithIds.put("ShareWithIds[" + index++ + "]", String.valueOf(member.getId()));
            }
        }
        if (shareWithIds.isEmpty()) {
            return;
        }
        // The description falls back to the title when it is null.
        String description = indicatorStemexDetails.getDescription() != null
                ? indicatorStemexDetails.getDescription() : indicatorStemexDetails.getTitle();
        Integer ownerId = indicatorStemexDetails.getUserOwner() != null ? indicatorStemexDetails.getUserOwner().getUserId() : null;
        // App type 1 selects the EngPro update path, and a null or any other type uses the
        // standard path. The path is appended to the base URL from resources.
        boolean engPro = indicatorStemexDetails.getAppType() != null && indicatorStemexDetails.getAppType() == 1;
        String url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                engPro ? "api/IndicatorStemeXe/EngPro/Update" : "api/IndicatorStemeXe/Update");

        showProgress();
        // The activity's current fields are sent with the share ids, and the remaining parameters
        // get the nulls, false and empty map shown. The progress indicator is cleared in both
        // callbacks, and a failed response leaves the screen open.
        APIHelper.enqueueWithRetry(RestClient.getClient().updateStemexIndicator(url, text(indicatorStemexDetails.getId()),
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), "*", new HashMap<String, RequestBody>(),
                text(description), text(indicatorStemexDetails.dueDate), indicatorStemexDetails.getIsImportant(),
                indicatorStemexDetails.getIsFollowed(), text(indicatorStemexDetails.getUnit()), text(indicatorStemexDetails.getNote()),
                text(indicatorStemexDetails.getParentBoardId()), text(indicatorStemexDetails.getTacticTacticId()), text(ownerId),
                text(indicatorStemexDetails.getWeight()), text(indicatorStemexDetails.getCondition()),
                text(indicatorStemexDetails.getActualValue()), text(indicatorStemexDetails.getTargetValue()),
                null, null, null, null, null, null, false, null, null, null, null, null,
                shareWithIds, true, indicatorStemexDetails.getMaxClaims(), null), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }
}
