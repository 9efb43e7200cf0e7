/*
 * Lists one candidate's tag ratings. Each row shows the tag name, the score and count, a progress
 * bar colored by score band, and a rating bar. A user's rating change is rounded up to a whole
 * star and sent through RatingManager.createRate. The clear button asks for confirmation in an
 * AlertDailog, then calls clearRate with the tag's own id. Both requests call
 * ratesListener.reloadRates on response and do not change rates themselves; fresh rows arrive only
 * through setRates.
 */
package ui.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.higher.vacancies.R;

import interfaces.DialogListener;
import interfaces.RatesListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import models.Tag;

import rest.RatingManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.AlertDailog;
import ui.CustomViews.CustomTextview;
import ui.Fragments.Rates.AddRatingFragment;

import utils.FragmentUtils;
import utils.Util;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateHolder> {


    private Context context;
    /**
     * Empty at start, so getItemCount is 0 until setRates; setRates swaps the reference in.
     */
    private ArrayList<Tag> rates = new ArrayList<>();
    /**
     * Keyed by band name plus role; setupViews reads only the start and end entries.
     */
    HashMap<String, Integer> colorMap = new HashMap<>();
    private RatingManager mRatingManager;
    private FragmentManager mFragmentManager;
    private Activity mActivity;
    private int mCandidateId;
    /**
     * Each RateHolder constructor sets this to itself and at once registers it on its own clear
     * button, so every button gets its own holder.
     */
    private View.OnClickListener mClickListener;
    RatesListener ratesListener;
    private static int GENERAL_COMMENT = 1;
    private static int COMMENT = 2;


    public RateAdapter(RatingManager ratingManager, FragmentManager fragmentManager, Activity activity, int candidateId, RatesListener ratesListener) {
        mRatingManager = ratingManager;
        mFragmentManager = fragmentManager;
        mActivity = activity;
        this.ratesListener = ratesListener;
        mCandidateId = candidateId;
        initColors();
    }

    public void setRates(ArrayList<Tag> rates) {
        this.rates = rates;
        notifyDataSetChanged();
    }

    /**
     * Runs once, from the constructor; it fills colorMap with three bands of four colors each.
     */
    private void initColors() {
        // red
        colorMap.put("redStartColor", Color.parseColor("#ff9897"));
        colorMap.put("redEndColor", Color.parseColor("#f26648"));
        colorMap.put("redTextColor", Color.parseColor("#f8619e"));
        colorMap.put("redBgColor", Color.parseColor("#fae8ef"));

        // blue
        colorMap.put("blueStartColor", Color.parseColor("#46cefc"));
        colorMap.put("blueEndColor", Color.parseColor("#5090ea"));
        colorMap.put("blueTextColor", Color.parseColor("#54a7f1"));
        colorMap.put("blueBgColor", Color.parseColor("#dbe4f2"));

        // green
        colorMap.put("greenStartColor", Color.parseColor("#28f29c"));
        colorMap.put("greenEndColor", Color.parseColor("#0cb8e0"));
        colorMap.put("greenTextColor", Color.parseColor("#15cacb"));
        colorMap.put("greenBgColor", Color.parseColor("#d6f3f3"));
    }

    @Override
    public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the parent here, so it stays null until the first holder is
        // created; onClick needs it for the fragment title.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_rating_recived, parent, false);
        return new RateHolder(view);
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {
        holder.skill.setText(rates.get(position).getTagName());
        // "##.#" keeps at most one decimal and drops a zero fraction: a score of 3.0 with count 7
        // shows "3 (7)", and 4.56 shows "4.6 (7)".
        holder.rateScore.setText(new DecimalFormat("##.#").format(rates.get(position).getScore()) + " (" + rates.get(position).getCount() + ")");

        // Both casts truncate: a score of 4.9 gives progress 4 and four stars.
        holder.progressBar.setProgress((int) rates.get(position).getScore());
        holder.ratingBar.setRating((int) rates.get(position).getScore());

        // A rate that can be cleared is shown read-only with the clear button; otherwise the bar
        // takes input and the button is hidden.
        if (rates.get(position).isCanBeCleared()) {
            holder.clearRate.setVisibility(View.VISIBLE);
            holder.ratingBar.setIsIndicator(true);
        } else {
            holder.clearRate.setVisibility(View.GONE);
            holder.ratingBar.setIsIndicator(false);
        }
        setupViews(holder, rates.get(position));
    }

    /**
     * The progress layer must be a ScaleDrawable wrapping a GradientDrawable, or the casts throw
     * ClassCastException.
     */
    private void setupViews(RateHolder holder, Tag rate) {
        LayerDrawable ld = (LayerDrawable) holder.progressBar.getProgressDrawable();
        Drawable d = ld.findDrawableByLayerId(android.R.id.progress);
        GradientDrawable sd = (GradientDrawable) ((ScaleDrawable) d).getDrawable();
        int[] colors = new int[2];

        // Bands: 2.9 truncates to 2 and is red, 3.0 and 4.9 are blue, and only exactly 5 is green.
        if ((int) rate.getScore() <= 2) {
            colors[0] = (colorMap.get("redStartColor"));
            colors[1] = (colorMap.get("redEndColor"));
        } else if (rate.getScore() >= 3 && rate.getScore() < 5) {
            colors[0] = colorMap.get("blueStartColor");
            colors[1] = colorMap.get("blueEndColor");
        } else if (rate.getScore() == 5) {
            colors[0] = colorMap.get("greenStartColor");
            colors[1] = colorMap.get("greenEndColor");
        }

        // mutate gives this drawable its own state, so recoloring one row does not recolor other
        // rows built from the same resource.
        sd.mutate();
        // Only the end color of the chosen band is applied, as a solid fill.
        sd.setColor(colors[1]);
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    public class RateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview skill, rateScore;
        RatingBar ratingBar;
        ImageView clearRate;
        ProgressBar progressBar;

        public RateHolder(View view) {
            super(view);
            skill = view.findViewById(R.id.tv_rate_skill);
            rateScore = view.findViewById(R.id.tv_rate_score);
            ratingBar = view.findViewById(R.id.ratingBar);
            clearRate = view.findViewById(R.id.bt_rate_clear);
            progressBar = view.findViewById(R.id.progressBar);
            mClickListener = this;
            // A fine step lets fractional scores show as they are; the listener rounds user input
            // up, so dragging to 3.02 saves 4.
            ratingBar.setStepSize(0.01f);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        // Round the user's rating up to a whole star before saving it
                        ratingBar.setRating((float) Math.ceil(rating));
                        // The rounded value is what gets sent, for example 3.4 is saved as 4.
                        updateRate(getAdapterPosition(), rates.get(getAdapterPosition()), (int) Math.ceil(rating));
                    }
                }
            });
            clearRate.setOnClickListener(mClickListener);

        }

        @Override
        public void onClick(View view) {
            // In the non-clear branch, the Tag is cast to Parcelable for the fragment's arguments,
            // so Tag must implement Parcelable.
            int postion = getAdapterPosition();
            if (view.getId() == R.id.bt_rate_clear) {
                deleteRate(postion);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("candidateId", mCandidateId);
                bundle.putParcelable("rate", (Parcelable) rates.get(postion));
                AddRatingFragment addRatingFragment = new AddRatingFragment();
                addRatingFragment.ratesListener = ratesListener;
                addRatingFragment.setArguments(bundle);
                FragmentUtils.replaceFragmentWithPopupAnim(mFragmentManager, addRatingFragment, true, context.getString(R.string.rating));
            }

        }
    }

    /**
     * The position is captured at tap time; deletion runs only on the positive button.
     */
    private void deleteRate(final int position) {
        final AlertDailog alertDailog = new AlertDailog(mActivity);
        alertDailog.setDialogListener(new DialogListener() {
            @Override
            public void onPositiveClicked() {
                performDeleteRate(position);
                alertDailog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                alertDailog.dismiss();
            }
        });

        alertDailog.show();
        alertDailog.setAlertTitle(Util.getString(R.string.delete_rate));
        alertDailog.setMessage(Util.getString(R.string.delete_rate_message));
        alertDailog.setAlertType(AlertDailog.TYPE_CONFIRM);
    }

    /**
     * Sends {"Id": myTagId}; Retrofit calls onResponse for any HTTP status, so a reload follows
     * even when the server rejects the request.
     */
    private void performDeleteRate(int position) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("Id", rates.get(position).getMyTagId());
        mRatingManager.clearRate(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                notifyDataSetChanged();
                ratesListener.reloadRates();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * The LinkedHashMap keeps the body order when it is serialized: for example
     * {"PotentialCandidateId": 12, "Rate": 4, "Tag": {"text": "Java"}}, with the tag name read
     * from rates at position.
     */
    private void updateRate(int position, Tag rate, int score) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        HashMap<String, String> tag = new HashMap<>();
        map.put("PotentialCandidateId", mCandidateId);
        tag.put("text", rates.get(position).getTagName());
        map.put("Rate", score);
        map.put("Tag", tag);
        mRatingManager.createRate(map, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ratesListener.reloadRates();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
