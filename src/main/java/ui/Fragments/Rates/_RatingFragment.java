/*
 * Shows a candidate's rating tags and their scores in a RecyclerView through RateAdapter, and acts
 * as the RatesListener that refreshes them. onActivityCreated injects the managers, reads
 * candidateId and any passed "rates", and builds the adapter with this fragment as its listener.
 * It then shows the passed list and fetches a new one only when that list is empty. reloadRates
 * asks InterviewManager for the candidate's details and replaces the list with their tags, showing
 * a spinner while it waits. showRates keeps the empty-state text in step with the list.
 */
package ui.Fragments.Rates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;

import java.util.ArrayList;

import javax.inject.Inject;

import interfaces.RatesListener;

import models.Tag;
import models.candidateModels.CandidateDetails;

import rest.InterviewManager;
import rest.RatingManager;
import rest.ResumeManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.RateAdapter;
import ui.Fragments.Home.BaseFragment;

/**
 * A candidate's rating tags with their scores. Rates start from the "rates" argument and are
 * fetched again from the candidate's details after each change.
 */
public class _RatingFragment extends BaseFragment implements RatesListener {

    @Inject
    RatingManager ratingManager;
    @Inject
    InterviewManager mInterviewManager;
    @Inject
    ResumeManager resumeManager;

    /**
     * Created in onActivityCreated; showRates and reloadRates both assume it already exists.
     */
    private RateAdapter rateAdapter;
    /**
     * loading and noRates are found in onCreateView, so they are set before any reload can start.
     */
    private ProgressBar loading;
    private TextView noRates;
    private int candidateId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_rating, container, false);
        loading = view.findViewById(R.id.pb_loading_rates);
        noRates = view.findViewById(R.id.tv_no_rates);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        // Starts empty, so a missing argument or a missing "rates" list leads to a fetch instead
        // of a null.
        ArrayList<Tag> rates = new ArrayList<>();
        if (getArguments() != null) {
            candidateId = getArguments().getInt("candidateId");
            ArrayList<Tag> passed = getArguments().getParcelableArrayList("rates");
            if (passed != null) {
                rates = passed;
            }
        }
        RecyclerView list = requireView().findViewById(R.id.rc_rates);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment as its RatesListener, so it can call reloadRates itself.
        rateAdapter = new RateAdapter(ratingManager, getActivity().getSupportFragmentManager(), getActivity(), candidateId, this);
        list.setAdapter(rateAdapter);
        showRates(rates);
        // An empty passed list counts as not yet loaded: the empty text shows at once and a fetch
        // starts; if the candidate has no tags either, the text stays.
        if (rates.isEmpty()) {
            reloadRates();
        }
    }

    private void showRates(ArrayList<Tag> rates) {
        rateAdapter.setRates(rates);
        noRates.setVisibility(rates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reloadRates() {
        loading.setVisibility(View.VISIBLE);
        mInterviewManager.getCandidateDetails(String.valueOf(candidateId), new Callback<CandidateDetails>() {
            @Override
            public void onResponse(Call<CandidateDetails> call, Response<CandidateDetails> response) {
                // The response can arrive after the fragment is detached; in that case the views
                // are left alone.
                if (!isAdded()) {
                    return;
                }
                loading.setVisibility(View.GONE);
                // A failed response, an empty body or null tags only hides the spinner and keeps
                // the list already shown.
                if (response.isSuccessful() && response.body() != null && response.body().getTags() != null) {
                    showRates(response.body().getTags());
                }
            }

            @Override
            public void onFailure(Call<CandidateDetails> call, Throwable t) {
                // A failure only hides the spinner; the list already shown stays on screen.
                if (isAdded()) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }
}
