/*
 * Previews the occurrences of a recurrence rule and hands the rule back on confirm. onCreate
 * writes a summary line from the extras and binds a RecyclerView to the shared results list. It
 * then calls loadResults, which copies the rule extras into a GetRecurrenceResultsRequestModel and
 * posts it with retry to an endpoint chosen by appType. The callback refills results in place and
 * notifies the adapter, which holds the same list.
 */
package com.lormetra.indicators.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.adapters.AllRecurrenceResultsAdapter;
import com.lormetra.indicators.base.BaseActivity;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDate;
import com.lormetra.indicators.data.models.RecurrenceOnMonthDay;
import com.lormetra.indicators.data.models.RecurrenceResponseModel;
import com.lormetra.indicators.data.models.requests.GetRecurrenceResultsRequestModel;
import com.lormetra.indicators.data.models.responses.GetRecurrenceResponse;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.data.remote.client.RestClient;
import com.lormetra.indicators.utils.IndicatorKTXKt;
import com.lormetra.indicators.utils.java.APIHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Previews the occurrences a recurrence rule produces (each due date with its share of the
 * target) before it is saved. The rule arrives in the extras set by AddActivityRecurrenceActivity;
 * confirming returns the same rule extras with RESULT_OK (request 1229).
 */
public class AddActivityRecurenceDetailsActivity extends BaseActivity {

    /**
     * loadResults appends the endpoint path to this prefix.
     */
    private static final String BASE_URL = "https://web.indicators-api.example/WebApi/";

    /**
     * The adapter keeps this same instance, so responses must change it in place with clear and
     * addAll instead of replacing it.
     */
    private final ArrayList<RecurrenceResponseModel> results = new ArrayList<>();
    private AllRecurrenceResultsAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_recurrence_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor(true);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.recurring);
        ImageButton back = findViewById(R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());

        Intent args = getIntent();
        TextView summary = findViewById(R.id.tvRecurrenceSummary);
        String startsOn = args.getStringExtra("recurrenceStartsOn");
        String endsOn = args.getStringExtra("recurrenceEndsOn");
        int times = args.getIntExtra("recurrenceEndsAfterTimes", 0);
        String description = args.getStringExtra("description");
        // The first line is the description, or empty when it is null; the second is the start
        // followed by the range. An end date wins over a count: start S with times 5 and no end
        // gives "S (5)", and with neither an end nor a count only S is shown.
        summary.setText(String.format("%s\n%s%s", description == null ? "" : description,
                startsOn == null ? "" : startsOn,
                endsOn != null ? " - " + endsOn : times > 0 ? " (" + times + ")" : ""));

        RecyclerView recyclerView = findViewById(R.id.rvRecurrenceResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllRecurrenceResultsAdapter(results);
        recyclerView.setAdapter(adapter);

        Button confirm = findViewById(R.id.btnConfirmRecurrence);
        confirm.setOnClickListener(v -> {
            // Every incoming extra is copied, so the caller reads back the same keys it sent,
            // appType and the summary strings included.
            setResult(RESULT_OK, new Intent().putExtras(args));
            finish();
        });
        // This runs after the adapter is set, so the callback always has an adapter to notify.
        loadResults(args);
    }

    private void loadResults(Intent args) {
        GetRecurrenceResultsRequestModel model = new GetRecurrenceResultsRequestModel();
        model.setDescription(args.getStringExtra("description"));
        String target = args.getStringExtra("targetValue");
        // "12.5" becomes 12.5, while an empty or unparsable target such as "abc" is sent as null
        // and the request still goes out.
        try {
            model.setTargetValue(target == null || target.isEmpty() ? null : new BigDecimal(target));
        } catch (NumberFormatException e) {
            model.setTargetValue(null);
        }
        // When the caller left them out, interval and type default to 1.
        model.setRecurrenceInterval(args.getIntExtra("recurrenceInterval", 1));
        model.setRecurrenceType(args.getIntExtra("recurrenceType", 1));
        model.setRecurrenceOnWeekDays(args.getIntegerArrayListExtra("recurrenceDays"));
        model.setRecurrenceOnMonthDate((RecurrenceOnMonthDate) args.getSerializableExtra("recurrenceOnMonthDate"));
        model.setRecurrenceOnMonthDay((RecurrenceOnMonthDay) args.getSerializableExtra("recurrenceOnMonthDay"));
        model.setRecurrenceStartsOnDate(args.getStringExtra("recurrenceStartsOnDate"));
        model.setRecurrenceEndsOnDate(args.getStringExtra("recurrenceEndsOnDate"));
        // The hasExtra guards leave the count and distribution unset in the model when absent,
        // instead of sending 0.
        if (args.hasExtra("recurrenceEndsAfterTimes")) {
            model.setRecurrenceEndsAfterTimes(args.getIntExtra("recurrenceEndsAfterTimes", 0));
        }
        if (args.hasExtra("recurrenceDistribution")) {
            model.setRecurrenceDistribution(args.getIntExtra("recurrenceDistribution", 0));
        }

        // appType 1 uses the EngPro path; every other value uses the generic one.
        String url = BASE_URL + (args.getIntExtra("appType", 0) == 1
                ? "api/IndicatorStemeXe/EngPro/GetRecurrenceResults"
                : "api/IndicatorStemeXe/GetRecurrenceResults");
        IndicatorKTXKt.showProgress(this);
        APIHelper.enqueueWithRetry(RestClient.Companion.getDefaultClient().getRecurrenceResults(url,
                IndicatorPreference.Companion.getInstance().getStringPreference("SIMPLE_STRATA_ACCESS_TOKEN"), model),
                new Callback<GetRecurrenceResponse>() {
                    @Override
                    public void onResponse(Call<GetRecurrenceResponse> call, Response<GetRecurrenceResponse> response) {
                        IndicatorKTXKt.hideProgress();
                        // The list is cleared before the checks, so an unsuccessful response shows
                        // an empty list, while onFailure keeps the previous rows.
                        results.clear();
                        if (response.isSuccessful() && response.body() != null && response.body().getResponseResult() != null
                                && response.body().getResponseResult().getResults() != null) {
                            results.addAll(response.body().getResponseResult().getResults());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<GetRecurrenceResponse> call, Throwable t) {
                        IndicatorKTXKt.hideProgress();
                    }
                });
    }
}
