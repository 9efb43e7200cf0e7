/*
 * Lets the user add people to the list of users an activity is shared with. onCreate creates the
 * adapter with the users the activity is already shared with and runs an empty search. Later
 * searches run when the text changes or on pull-to-refresh, and each response replaces the
 * adapter's list. Row clicks turn the share button on or off. shareActivity merges the old and
 * newly checked user ids and sends the whole activity back through updateStemexeIndicator, with
 * its other fields, sources and tags unchanged, returning RESULT_OK on HTTP success.
 */
package com.lormetra.indicators.activities;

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

import com.google.gson.Gson;
import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.ShareActivityWithRecyclerAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.AddActivityUserUnitBoardModel;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.data.models.SourceSystem;
import com.lormetra.indicators.data.models.responses.BaseResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;
import com.lormetra.indicators.utils.java.CommonObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks more people to share an activity ("indicatorStemeXeDetails") with. The users found by the
 * search can be checked; sharing saves the activity with the people it was already shared with
 * plus the checked ones and returns RESULT_OK.
 */
public class ShareActivityWithActivity extends BaseActivity implements ShareActivityWithRecyclerAdapter.AdapterListener {

    LinearLayout llParent;
    Toolbar toolbar;
    TextView tvToolbarTitle;
    ImageButton ibToolbarBack;
    ImageButton ibToolbarRight;
    LinearLayout llEmptyView;
    ImageView ivEmpty;
    TextView tvEmptyMsg;
    TextView tvEmptyDesc;
    EditText etSearch;
    ImageButton ibClear;
    FrameLayout flFilterView;
    RecyclerView rvSelectedFilters;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rvMembersList;
    ProgressBar pbLoadMore;
    Button btnShareActivity;

    /**
     * Null when the extra is missing. The adapter then starts with an empty list, and
     * shareActivity returns without sending anything.
     */
    private IndicatorStemexDetails indicatorStemexDetails;
    private ShareActivityWithRecyclerAdapter adapter;
    private final IndicatorPreference preferencesHelper = IndicatorPreference.Companion.getInstance();

    @Override
    public int layoutId() {
        return R.layout.activity_share_activity_with;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indicatorStemexDetails = (IndicatorStemexDetails) getIntent().getSerializableExtra("indicatorStemeXeDetails");

        ibToolbarBack.setVisibility(View.VISIBLE);
        ibToolbarBack.setOnClickListener(v -> onBackPressed());
        ibToolbarRight.setVisibility(View.GONE);
        tvToolbarTitle.setText(R.string.title_share_with);
        flFilterView.setVisibility(View.GONE);
        rvSelectedFilters.setVisibility(View.GONE);
        pbLoadMore.setVisibility(View.GONE);
        // Stays disabled until onRowClicked finds at least one checked member.
        btnShareActivity.setEnabled(false);

        // The adapter is given the users the activity is already shared with.
        adapter = new ShareActivityWithRecyclerAdapter(indicatorStemexDetails != null
                ? indicatorStemexDetails.getShareWithUsersModels() : new ArrayList<>());
        adapter.setMultiSelectionEnabled(true);
        adapter.setAdapterListener(this);
        rvMembersList.setLayoutManager(new LinearLayoutManager(this));
        rvMembersList.setAdapter(adapter);

        // Pull-to-refresh repeats the search for whatever text is in the box.
        mSwipeRefreshLayout.setOnRefreshListener(() -> searchUsers(CommonObjects.getEditTextValue(etSearch)));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ibClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The adapter gets the raw text, and the search gets the trimmed text. Each change
                // to the text starts a new request.
                adapter.setSearchValue(s.toString());
                searchUsers(s.toString().trim());
            }
        });
        // The first search uses an empty keyword.
        searchUsers("");
    }

    /**
     * Handles clicks by view id. Clearing the text triggers the TextWatcher, which runs an empty
     * search again.
     */
    public void onClickListener(View view) {
        if (view.getId() == R.id.ibClear) {
            etSearch.setText("");
        } else if (view.getId() == R.id.btnShareActivity) {
            shareActivity();
        }
    }

    @Override
    public void onRowClicked(int index, AddActivityUserUnitBoardModel item) {
        // Recomputed after every row click, so unchecking the last member disables sharing again.
        btnShareActivity.setEnabled(!adapter.getSelectedMembersList().isEmpty());
    }

    private void searchUsers(String keyword) {
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().searchUsers(
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), keyword, true), new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The refresh spinner is stopped in both callbacks.
                mSwipeRefreshLayout.setRefreshing(false);
                BaseResponse body = response.body();
                // Stays empty when the call fails, has no body or has no result, so the empty view
                // is shown in place of the list.
                ArrayList<AddActivityUserUnitBoardModel> users = new ArrayList<>();
                if (response.isSuccessful() && body != null && body.responseResult != null) {
                    // responseResult is turned back into JSON text and parsed by Gson into a list
                    // of users, using the type token's list type.
                    ArrayList<AddActivityUserUnitBoardModel> parsed = new Gson().fromJson(
                            body.responseResult.toString(), new UserListTypeToken().getType());
                    if (parsed != null) {
                        users.addAll(parsed);
                    }
                }
                adapter.setRefreshList(users);
                adapter.setupAlreadySelect();
                llEmptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                rvMembersList.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On failure the list keeps its previous contents.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Null stays null. Any other value becomes a text/plain body of its String.valueOf, so 12
     * becomes "12".
     */
    private static RequestBody text(Object value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
    }

    private void shareActivity() {
        if (indicatorStemexDetails == null) {
            return;
        }
        // The LinkedHashSet drops duplicate ids and keeps their first order. For example, existing
        // users [5, 7] plus checked users [7, 9] give 5, 7, 9, which become ShareWithIds[0]=5,
        // ShareWithIds[1]=7 and ShareWithIds[2]=9.
        Set<Integer> ids = new LinkedHashSet<>();
        if (indicatorStemexDetails.getShareWithUsersModels() != null) {
            for (ShareWithUsersModel user : indicatorStemexDetails.getShareWithUsersModels()) {
                // Null ids and -1 are skipped for existing users; only -1 is skipped for checked
                // members.
                if (user.getId() != null && user.getId() != -1) {
                    ids.add(user.getId());
                }
            }
        }
        for (AddActivityUserUnitBoardModel member : adapter.getSelectedMembersList()) {
            if (member.getId() != -1) {
                ids.add(member.getId());
            }
        }
        HashMap<String, String> shareWithIds = new HashMap<>();
        int index = 0;
        for (Integer id : ids) {
            shareWithIds.put("ShareWithIds[" + index++ + "]", String.valueOf(id));
        }

        IndicatorStemexDetails details = indicatorStemexDetails;
        // The title is sent as the description when there is no description.
        String description = details.getDescription() != null ? details.getDescription() : details.getTitle();
        Integer ownerId = details.getUserOwner() != null ? details.getUserOwner().getUserId() : null;
        // appType 1 selects the EngPro update address, and every other value, including null,
        // selects the standard one.
        String url = details.getAppType() != null && details.getAppType() == 1
                ? "https://web.backend.example/WebApi/api/IndicatorStemeXe/EngPro/Update"
                : "https://web.backend.example/WebApi/api/IndicatorStemeXe/Update";
        IndicatorKTXKt.showProgress(this);
        // The activity's current values are sent back with the new share ids, so the update keeps
        // them as they were.
        Call<BaseResponse> call = RestClient.Companion.getDefaultClient().updateStemexeIndicator(url,
                text(details.getId()),
                preferencesHelper.getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"),
                "*",
                new HashMap<>(),
                text(description),
                text(details.dueDate),
                details.getIsImportant(),
                details.getIsFollowed(),
                text(details.getUnit()),
                text(details.getNote()),
                text(details.getParentBoardId()),
                text(details.getTacticTacticId()),
                text(ownerId),
                text(details.getWeight()),
                text(details.getCondition()),
                text(details.getActualValue()),
                text(details.getTargetValue()),
                null, null, null, null, null, null,
                false,
                null,
                null,
                shareWithIds,
                true,
                details.getMaxClaims(),
                null,
                sourceMap(details.getSourceSystemList()),
                tagMap(details),
                details.getType());
        APIHelper.enqueueWithRetry(call, new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                IndicatorKTXKt.hideProgress();
                // Only HTTP success is checked here; the response body is not read.
                if (response.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On failure the progress is hidden and the screen stays open without a message.
                IndicatorKTXKt.hideProgress();
            }
        });
    }

    /** The activity's linked sources, sent back unchanged as "Sources[i].Field" parts. */
    private static HashMap<String, String> sourceMap(List<SourceSystem> sources) {
        // Returns an empty map for a null list, otherwise twelve keys per source. For example, the
        // first source with SourceSystemId 3 gives "Sources[0].SourceSystemId" = "3".
        HashMap<String, String> result = new HashMap<>();
        if (sources == null) {
            return result;
        }
        for (int i = 0; i < sources.size(); i++) {
            SourceSystem source = sources.get(i);
            String prefix = "Sources[" + i + "].";
            result.put(prefix + "SourceSystemId", valueOf(source.getSourceSystemId()));
            result.put(prefix + "SourceTenantId", valueOf(source.getSourceTenantId()));
            result.put(prefix + "SourceObjectTypeId", valueOf(source.getSourceObjectTypeId()));
            result.put(prefix + "SourceObjectId", valueOf(source.getSourceObjectId()));
            result.put(prefix + "SourceObjectIdLevel2", valueOf(source.getSourceObjectIdLevel2()));
            result.put(prefix + "SourceObjectIdLevel3", valueOf(source.getSourceObjectIdLevel3()));
            result.put(prefix + "SourceObjectTypeLabel", valueOf(source.getSourceObjectTypeLabel()));
            result.put(prefix + "SourceObjectLabel", valueOf(source.getSourceObjectLabel()));
            result.put(prefix + "SourceObjectTypeLabelLevel2", valueOf(source.getSourceObjectTypeLabelLevel2()));
            result.put(prefix + "SourceObjectLabelLevel2", valueOf(source.getSourceObjectLabelLevel2()));
            result.put(prefix + "SourceObjectTypeLabelLevel3", valueOf(source.getSourceObjectTypeLabelLevel3()));
            result.put(prefix + "SourceObjectLabelLevel3", valueOf(source.getSourceObjectLabelLevel3()));
        }
        return result;
    }

    /**
     * Turns null into an empty string rather than "null", so missing source fields are sent as
     * empty.
     */
    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static HashMap<String, String> tagMap(IndicatorStemexDetails details) {
        // Each tag's text goes under "Tags[i]" in list order; null tags give an empty map.
        HashMap<String, String> result = new HashMap<>();
        if (details.getTags() != null) {
            for (int i = 0; i < details.getTags().size(); i++) {
                result.put("Tags[" + i + "]", details.getTags().get(i).getText());
            }
        }
        return result;
    }
}
