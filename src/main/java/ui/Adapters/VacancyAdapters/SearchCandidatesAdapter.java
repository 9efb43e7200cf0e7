/*
 * Shows candidates as rows with name, position, counts, location, experience, avatar and an add
 * button, and turns taps into two actions. A tap on the add button sends a request through
 * vacanciesManager to mark that candidate as suggested for mVacancyId. A tap anywhere else on the
 * row opens HigherResumeHomeFragment with the candidate's ids. The Context is captured in
 * onCreateViewHolder, and binding, styling and both click paths read it. On a 200 reply the
 * candidate's flag is set, ReloadCandidate and ReloadData are posted, and the list is rebound.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;
import com.squareup.picasso.Picasso;

import eventbus.ReloadCandidate;
import eventbus.ReloadData;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.util.ArrayList;
import java.util.HashMap;

import managers.FontManager;

import models.VacanciesModels.VacancyCandidate;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CircularImageView;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.PultedItemLayout;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;

public class SearchCandidatesAdapter extends RecyclerView.Adapter<SearchCandidatesAdapter.VacancyViewHolder> {

    /**
     * Minimum gap in milliseconds between accepted taps; a tap at 1000 followed by one at 1200 is
     * dropped because 200 < 300.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * One timestamp for the whole adapter, so the debounce applies across all rows; starting at
     * construction time also drops taps in the first 300 ms.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private ArrayList<VacancyCandidate> mCandidates = new ArrayList<>();
    private Context context;
    /**
     * Public fields the owner sets: vacanciesManager must be set before an add tap, mVacancyId
     * goes into both the request and the resume bundle, and candidateType is copied into the
     * ReloadCandidate event.
     */
    public VacanciesManager vacanciesManager;
    public int mVacancyId;
    public int candidateType;
    private int[] totalWidth = {0};
    private FragmentManager fragmentManager;
    public CandidateCellOptionMenuClicked menuClickListener;

    public SearchCandidatesAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public ArrayList<VacancyCandidate> getCandidates() {
        return mCandidates;
    }

    /**
     * Keeps the caller's list object rather than a copy, so markAsSuggested changes the flag on
     * that same list; a null list gives zero rows through getItemCount.
     */
    public void setCandidates(ArrayList<VacancyCandidate> vacancyCandidates) {
        mCandidates = vacancyCandidates;
        notifyDataSetChanged();
    }

    @Override
    public VacancyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacancy_candidate_2, parent, false);
        return new VacancyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VacancyViewHolder holder, int position) {
        holder.candidateName.setText(mCandidates.get(position).getName());
        // A null or empty position shows "-- --".
        holder.candidatePosition.setText(mCandidates.get(position).getPosition()==null || mCandidates.get(position).getPosition().isEmpty()?"-- --":mCandidates.get(position).getPosition());
        // Colours are applied before the label so both follow the same flag; a suggested candidate
        // gets a disabled "Added" button, so it cannot be added twice.
        setupAddCandidateButton(holder.addCandidate,mCandidates.get(position).isSuggessted());
        if (mCandidates.get(position).isSuggessted()){
            holder.addCandidate.setText("Added");
            holder.addCandidate.setEnabled(false);
        }else {
            holder.addCandidate.setText("Add");
            holder.addCandidate.setEnabled(true);
        }
        // The heart is tinted here even though the view holder constructor hides it.
        if (mCandidates.get(position).getIsFavorite()){
            holder.like.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        }else{
            holder.like.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
        }
        holder.candidateCompanies.setTitle(String.valueOf(mCandidates.get(position).getCompaniesCount()));
        holder.jobApplications.setTitle(String.valueOf(mCandidates.get(position).getJobApplicationCount()));
        holder.candidateLocation.setTitle(String.valueOf(mCandidates.get(position).getLocation()));
        holder.candidateExperience.setTitle(String.valueOf(mCandidates.get(position).getExperience()));
        // The avatar drawable shows while the image loads and also when it fails.
        Picasso.get().load(mCandidates.get(position).getImageUrl()).error(R.drawable.avatar)
                .placeholder(R.drawable.avatar).into(holder.candidateImg);

        totalWidth[0] = 0;
        // Visibility is only set when the tag list is non-null; with a null list, a recycled row
        // keeps the visibility from its last bind.
        if(mCandidates.get(position).getTags() != null){
            if (mCandidates.get(position).getTags().size() == 0){
                holder.tagsLayout.setVisibility(View.GONE);
            }else{
                holder.tagsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        return mCandidates != null ? mCandidates.size() : 0;
    }



    /**
     * Holds one row's views; one listener serves both the row and the add button.
     */
    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextview candidateName, candidatePosition;
        ImageView  candidateOptions,like;
        PultedItemLayout candidateExperience,candidateCompanies,jobApplications,candidateLocation;
        CircularImageView candidateImg;
        LinearLayout tagsLayout;
        Button addCandidate;

        public VacancyViewHolder(View view) {
            super(view);
            candidateName = view.findViewById(R.id.tv_candidate_name);
            candidateOptions = view.findViewById(R.id.iv_options);
            like = view.findViewById(R.id.iv_like);
            addCandidate = view.findViewById(R.id.bt_add);
            tagsLayout = view.findViewById(R.id.linear_tags);
            candidatePosition = view.findViewById(R.id.tv_candidate_position);
            candidateExperience = view.findViewById(R.id.pulted_candidate_expierence);
            candidateCompanies = view.findViewById(R.id.pulted_candidate_companies);
            jobApplications = view.findViewById(R.id.pulted_job_applications);
            candidateLocation = view.findViewById(R.id.pulted_interviews_location);
            candidateImg = view.findViewById(R.id.iv_userImage);
            view.setOnClickListener(this);
            // This layout is shared, so the options and like icons are hidden and the add button
            // is shown for search results.
            candidateOptions.setVisibility(View.GONE);
            like.setVisibility(View.GONE);
            addCandidate.setVisibility(View.VISIBLE);
            addCandidate.setBackgroundResource(R.drawable.skill_background);
            addCandidate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int index = getAdapterPosition();
            long now = System.currentTimeMillis();

            // Drops taps that come less than CLICK_TIME_INTERVAL after the last accepted one, from
            // any row.
            if (now - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = now;
            // The add button reports its own id; any other id means the row itself was tapped.
            if (view.getId() == R.id.bt_add){
                markAsSuggested(getAdapterPosition());
            }else {
                Bundle bundle = new Bundle();
                // The candidate, vacancy and job application status ids are passed under these
                // keys; requestServerCall is always true from this screen.
                bundle.putBoolean("requestServerCall",true);
                bundle.putInt("candidateId", mCandidates.get(index).getId());
                bundle.putInt("vacancyId", mVacancyId);
                bundle.putString("candidateName", mCandidates.get(index).getName());
                bundle.putInt("jobAppStatusId",mCandidates.get(index).getJobApplicationStatusId());
                FragmentUtils.addFragment(fragmentManager, new HigherResumeHomeFragment(), true, context.getString(R.string.resume), bundle);
            }
        }
    }

    private void setupAddCandidateButton(Button addCandidate,boolean isSuggested){
        // The cast depends on the skill_background set in the constructor being a shape drawable.
        GradientDrawable drawableBackground = (GradientDrawable) addCandidate.getBackground();
        // Not yet suggested: filled primary with a dark 3 px stroke and white text; suggested:
        // white fill with a primary outline and primary text.
        if (!isSuggested){
            drawableBackground.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            drawableBackground.setStroke(3, ContextCompat.getColor(context, R.color.colorPrimaryDark));
            addCandidate.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }else {
            drawableBackground.setStroke(3, ContextCompat.getColor(context, R.color.colorPrimary));
            drawableBackground.setColor(ContextCompat.getColor(context,R.color.colorWhite));
            addCandidate.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        drawableBackground.setCornerRadius(10);
        FontManager.applyFont(addCandidate, context.getString(R.string.sf_bold));
    }

    private void markAsSuggested(final int position){
        // Assumes the adapter is hosted in VacancyMainActivity, since the progress dialog needs
        // that activity type.
        ProgressDailog.showProgressDailog((VacancyMainActivity) context, null, context.getString(R.string.please_wait));
        HashMap<String,Object> data = new HashMap<>();
        // The request body names the candidate as potentialCandidateId together with the current
        // vacancy.
        data.put("potentialCandidateId",mCandidates.get(position).getId());
        data.put("vacancyId",mVacancyId);
        vacanciesManager.markAsSuggested(data, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressDailog.dismiss();
                // Only status 200 counts as success; any other code just closes the dialog and
                // leaves the button enabled.
                if (response.code() == 200){
                    // Uses the position captured when the tap happened to choose which entry to
                    // flag.
                    mCandidates.get(position).setSuggessted(true);
                    ReloadCandidate reloadCandidate = new ReloadCandidate();
                    reloadCandidate.setType(candidateType);
                    // The typed reload event and the general ReloadData let other screens refresh,
                    // and notifyDataSetChanged then redraws this row as "Added".
                    EventBus.getDefault().post(reloadCandidate);
                    EventBus.getDefault().post(new ReloadData());
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog; the flag and the button stay
                // unchanged.
                ProgressDailog.dismiss();
            }
        });
    }
}
