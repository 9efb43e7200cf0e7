/*
 * Reads a recurrence rule from the launching intent's extras, shows a short summary, and posts the
 * rule to the recurrence results endpoint to list the occurrences it would create. The reply fills
 * a list shared with AllRecurrenceResultsAdapter, so the screen redraws after each answer.
 * Confirming hands the same extras back unchanged with RESULT_OK; nothing is saved here.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.managers.SimpleStrataManager;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.GetRecurrenceResponse;
import com.belralor.lormetra.features.main.simplestrataactivites.GetRecurrenceResultsRequestModel;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDate;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceOnMonthDay;
import com.belralor.lormetra.features.main.simplestrataactivites.RecurrenceResponseModel;
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient;
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Previews the occurrences a recurrence rule produces (each due date with its share of the
 * target) before it is saved. The rule arrives in the extras set by AddActivityRecurrenceActivity;
 * confirming returns the same rule extras with RESULT_OK.
 */
public class AddActivityRecurenceDetailsActivity extends BaseActivity {

    /**
     * One list instance, handed to the adapter once. Replies clear and refill it in place instead
     * of swapping it, so the adapter always reads the current data.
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
        ((TextView) findViewById(com.lormetra.stemexe.R.id.tvToolbarTitle)).setText(R.string.recurring);
        ImageButton back = findViewById(com.lormetra.stemexe.R.id.ibToolbarBack);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());

        Intent args = getIntent();
        TextView summary = findViewById(R.id.tvRecurrenceSummary);
        String startsOn = args.getStringExtra("recurrenceStartsOn");
        String endsOn = args.getStringExtra("recurrenceEndsOn");
        int times = args.getIntExtra("recurrenceEndsAfterTimes", 0);
        String description = args.getStringExtra("description");
        // The second line prefers an end date over a count. With description "Weekly review",
        // start "Mon", no end date and 5 times, it reads "Weekly review\nMon (5)". With times 0
        // and no end date, it is just "Mon".
        summary.setText(String.format("%s\n%s%s", description == null ? "" : description,
                startsOn == null ? "" : startsOn,
                endsOn != null ? " - " + endsOn : times > 0 ? " (" + times + ")" : ""));

        RecyclerView recyclerView = findViewById(R.id.rvRecurrenceResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllRecurrenceResultsAdapter(results);
        recyclerView.setAdapter(adapter);

        Button confirm = findViewById(R.id.btnConfirmRecurrence);
        confirm.setOnClickListener(v -> {
            // putExtras copies every extra of the incoming intent, so the caller gets back exactly
            // the rule it sent, not anything derived from the preview.
            setResult(Activity.RESULT_OK, new Intent().putExtras(args));
            finish();
        });
        // Runs after the adapter exists, because the reply callback notifies it.
        loadResults(args);
    }

    private void loadResults(Intent args) {
        GetRecurrenceResultsRequestModel model = new GetRecurrenceResultsRequestModel();
        model.setDescription(args.getStringExtra("description"));
        String target = args.getStringExtra("targetValue");
        // A blank target sends null, and "12.5" becomes BigDecimal 12.5. Text that is not a
        // number, such as "abc", also falls back to null instead of failing.
        try {
            model.setTargetValue(target == null || target.isEmpty() ? null : new BigDecimal(target));
        } catch (NumberFormatException e) {
            model.setTargetValue(null);
        }
        // Missing interval and type extras default to 1; other missing extras are passed as null.
        model.setRecurrenceInterval(args.getIntExtra("recurrenceInterval", 1));
        model.setRecurrenceType(args.getIntExtra("recurrenceType", 1));
        model.setRecurrenceOnWeekDays(args.getIntegerArrayListExtra("recurrenceDays"));
        model.setRecurrenceOnMonthDate((RecurrenceOnMonthDate) args.getSerializableExtra("recurrenceOnMonthDate"));
        model.setRecurrenceOnMonthDay((RecurrenceOnMonthDay) args.getSerializableExtra("recurrenceOnMonthDay"));
        model.setRecurrenceStartsOnDate(args.getStringExtra("recurrenceStartsOnDate"));
        model.setRecurrenceEndsOnDate(args.getStringExtra("recurrenceEndsOnDate"));
        // Set only when present, so an absent count or distribution keeps the model's own default
        // instead of forcing 0.
        if (args.hasExtra("recurrenceEndsAfterTimes")) {
            model.setRecurrenceEndsAfterTimes(args.getIntExtra("recurrenceEndsAfterTimes", 0));
        }
        if (args.hasExtra("recurrenceDistribution")) {
            model.setRecurrenceDistribution(args.getIntExtra("recurrenceDistribution", 0));
        }

        // appType 1 picks the EngPro variant of the endpoint. Any other value, including a missing
        // extra, picks the standard one.
        String url = String.format("%s%s", getResources().getString(R.string.url_base_simplestrata),
                args.getIntExtra("appType", 0) == 1 ? "api/IndicatorStemeXe/EngPro/GetRecurrenceResults"
                        : "api/IndicatorStemeXe/GetRecurrenceResults");
        showProgress();
        APIHelper.enqueueWithRetry(RestClient.getClient().getRecurrenceResults(url,
                "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(), model), new Callback<GetRecurrenceResponse>() {
            @Override
            public void onResponse(Call<GetRecurrenceResponse> call, Response<GetRecurrenceResponse> response) {
                hideProgress();
                // Cleared before the checks, so an unsuccessful or empty reply leaves an empty
                // preview rather than stale occurrences.
                results.clear();
                if (response.isSuccessful() && response.body() != null && response.body().getResponseResult() != null
                        && response.body().getResponseResult().getResults() != null) {
                    results.addAll(response.body().getResponseResult().getResults());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetRecurrenceResponse> call, Throwable t) {
                // A network failure only hides the progress; the list keeps whatever it showed
                // before.
                hideProgress();
            }
        });
    }
}
