/*
 * Lets the user rate one tag of a candidate from 1 to 5 and saves the rating through
 * RatingManager.createRate. onActivityCreated injects the manager, reads the arguments, fills in
 * the title and stars, and wires the save button to saveRate. saveRate sends the request behind a
 * progress dialog. On success it tells ratesListener to reload, then pops this screen off the back
 * stack.
 */
package ui.Fragments.Rates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.App;

import com.higher.vacancies.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

import interfaces.RatesListener;

import models.Tag;

import rest.RatingManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.Fragments.Home.BaseFragment;

/**
 * Rates one tag ("rate" argument) of a candidate ("candidateId") from 1 to 5; the listener
 * reloads the rates once the rate is saved.
 */
public class AddRatingFragment extends BaseFragment {

    /**
     * Null until App.getNetworkComponent().inject(this) runs in onActivityCreated; saveRate can
     * only run after that, because the save button is wired later in the same method.
     */
    @Inject
    RatingManager mRatingManager;

    /**
     * Public so the code that shows this screen can set it; when it is null, a saved rate just
     * closes the screen and no list is refreshed.
     */
    public RatesListener ratesListener;

    /**
     * Read from the "rate" argument; when that argument is missing it stays null, and the save
     * check then refuses to save.
     */
    private Tag rate;
    /**
     * Bundle.getInt returns 0 when "candidateId" is absent, so a missing id is sent as 0.
     */
    private int candidateId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_add_rating, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        App.getNetworkComponent().inject(this);
        if (getArguments() != null) {
            candidateId = getArguments().getInt("candidateId");
            rate = getArguments().getParcelable("rate");
        }
        TextView title = requireView().findViewById(R.id.tv_rate_title);
        RatingBar ratingBar = requireView().findViewById(R.id.rb_rate);
        if (rate != null) {
            title.setText(rate.getTagName());
            // Starts the bar at the tag's current score, so the user edits the existing rating
            // rather than starting from zero.
            ratingBar.setRating(rate.getScore());
        }
        Button save = requireView().findViewById(R.id.bt_save_rate);
        save.setOnClickListener(v -> {
            // Math.round turns half stars into a whole score: 3.5 becomes 4 and 0.4 becomes 0,
            // which the check below refuses.
            int score = Math.round(ratingBar.getRating());
            if (score <= 0 || rate == null) {
                Toast.makeText(getActivity(), getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
                return;
            }
            saveRate(score);
        });
    }

    private void saveRate(int score) {
        // LinkedHashMap keeps the keys in insertion order. For candidate 12 rated 4, the body is
        // {PotentialCandidateId=12, Rate=4, Tag={text=<tag name>}}; the tag is sent only by its
        // name.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        HashMap<String, String> tag = new HashMap<>();
        map.put("PotentialCandidateId", candidateId);
        tag.put("text", rate.getTagName());
        map.put("Rate", score);
        map.put("Tag", tag);
        ProgressDailog.showProgressDailog(getActivity(), getString(R.string.please_wait), null);
        mRatingManager.createRate(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ProgressDailog.dismiss();
                // On an unsuccessful status the screen stays open and the listener is not called;
                // only the dialog is closed.
                if (!response.isSuccessful()) {
                    return;
                }
                // The listener is told to reload before the screen pops, so the list can refresh
                // while this screen closes.
                if (ratesListener != null) {
                    ratesListener.reloadRates();
                }
                // isAdded guards getActivity, which returns null if the fragment was detached
                // while the request ran.
                if (isAdded()) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog, so the user stays on the screen with
                // their rating intact.
                ProgressDailog.dismiss();
            }
        });
    }
}
