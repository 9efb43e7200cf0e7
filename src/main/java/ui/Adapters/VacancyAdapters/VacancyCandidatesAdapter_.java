/*
 * Displays a vacancy's candidates as RecyclerView rows and turns taps on those rows into
 * navigation, favourite toggles and status actions. Each row shows the candidate's name with the
 * search text highlighted, source, position, a status stripe, counters, avatar and tags, all read
 * from mCandidates. Taps from every row pass through one shared 300 ms debounce in
 * VacancyViewHolder.onClick. A row tap opens the resume fragment, the like icon flips the
 * favourite flag through a server call, and the options icon opens a popup whose items depend on
 * the application status. Callers must set vacanciesManager, menuClickListener and vacancyId
 * before the matching taps can arrive.
 */
package ui.Adapters.VacancyAdapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import com.higher.vacancies.R;
import com.squareup.picasso.Picasso;

import interfaces.adaptersListeners.CandidateCellOptionMenuClicked;

import java.util.ArrayList;
import java.util.HashMap;

import models.VacanciesModels.VacancyCandidate;

import okhttp3.ResponseBody;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomViews.CircularImageView;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.PultedItemLayout;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.Fragments.Rates._RatingFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;
import utils.HigherTagsUtils;
import utils.HigherTextUtil;

public class VacancyCandidatesAdapter_ extends RecyclerView.Adapter<VacancyCandidatesAdapter_.VacancyViewHolder> {

    /**
     * Backs every row. setCandidates stores the caller's list reference and getCandidates returns
     * it, so the caller and the adapter share one list.
     */
    private ArrayList<VacancyCandidate> mCandidates;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created.
     * Binding, the popup and fragment navigation all read it.
     */
    private Context context;
    /**
     * Goes into the bundles for the resume and tag-management fragments.
     */
    public int vacancyId;

    /**
     * Application status ids compared against getJobApplicationStatusId() in showOptionsPopup.
     * onBindViewHolder uses the literals 5 and 3, which equal HIRED and DISQUALIFIED.
     */
    private final int ADDED = 0;
    private final int OPEN = 1;
    private final int QUALIFIED = 2;
    private final int DISQUALIFIED = 3;
    private final int HIRED = 5;
    private final int SUGGESTED = 8;
    /**
     * Receives the status actions picked from the popup (shortlist, hire, disqualify, back to
     * suggested and both disengage actions), each with the candidate and its row index.
     */
    public CandidateCellOptionMenuClicked menuClickListener;
    private FragmentManager fragmentManager;
    /**
     * Sends the favourite and unfavourite requests, so it must be assigned before a like icon can
     * be tapped.
     */
    public VacanciesManager vacanciesManager;
    /**
     * Text highlighted inside candidate names; null is treated as an empty string when binding.
     */
    public String searchedText;
    /**
     * One timestamp shared by all view holders, so a tap on any row within 300 ms of the last
     * accepted tap on any row is dropped. It starts at construction time, so taps in the first 300
     * ms are dropped too.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * A one-element array handed to HigherTagsUtils.tagBuilder, which lets the callee write a
     * width value back into it. It is reset to 0 before each row's tags are built.
     */
    private int totalWidth[] = new int[1];

    private static final long CLICK_TIME_INTERVAL = 300;

    /**
     * Starts with an empty list. The given manager is used only for opening the resume screen from
     * a row tap.
     */
    public VacancyCandidatesAdapter_(FragmentManager fManager) {
        mCandidates = new ArrayList<>();
        fragmentManager = fManager;

    }

    public ArrayList<VacancyCandidate> getCandidates() {
        return mCandidates;
    }

    /**
     * Swaps in the new list and redraws every row. If null is passed, getItemCount reports 0 rows.
     */
    public void setCandidates(ArrayList<VacancyCandidate> vacancyCandidates) {
        this.mCandidates = vacancyCandidates;
        this.notifyDataSetChanged();
    }

    @Override
    public VacancyViewHolder onCreateViewHolder(ViewGroup parent, int vType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vacancy_candidate, parent, false);
        return new VacancyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VacancyViewHolder holder, final int position) {
        // Row data comes from the current list at the bound index.
        final VacancyCandidate candidate = mCandidates.get(position);
        holder.candidateName.setText(HigherTextUtil.getSpannableText(searchedText == null ? "" : searchedText, candidate.getName()));
        // TextUtils.isEmpty covers both null and "", and either case shows "---" after the source
        // label.
        holder.sourceLabel.setText(String.format("%s%s", context.getString(R.string.source),
                TextUtils.isEmpty(candidate.getCreatedBy()) ? "---" : candidate.getCreatedBy()));
        holder.candidatePosition.setText(candidate != null ? (candidate.getPosition()) : ("-- --"));

        if (candidate.getIsFavorite())
            holder.like.setImageResource(R.mipmap.ic_liked);
        else
            holder.like.setImageResource(R.mipmap.ic_like);

        // Holders are recycled, so every branch sets the stripe explicitly. Status 5 gets the
        // primary colour, status 3 gets red, and any other status hides the stripe with INVISIBLE,
        // which keeps its layout space.
        if (candidate.getJobApplicationStatusId() == 5) {
            holder.statusLine.setVisibility(View.VISIBLE);
            holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else if (candidate.getJobApplicationStatusId() == 3) {
            holder.statusLine.setVisibility(View.VISIBLE);
            holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        } else
            holder.statusLine.setVisibility(View.INVISIBLE);

        holder.candidateCompanies.setTitle(String.valueOf(mCandidates.get(position).getCompaniesCount()));
        holder.jobApplications.setTitle(String.valueOf(mCandidates.get(position).getJobApplicationCount()));
        holder.candidateLocation.setTitle(String.valueOf(mCandidates.get(position).getLocation()));
        holder.candidateExperience.setTitle(String.valueOf(mCandidates.get(position).getExperience()));

        // Loads the avatar asynchronously and shows the default avatar both while loading and if
        // the load fails.
        Picasso.get()
                .load(mCandidates.get(position).getImageUrl())
                .error(R.drawable.avatar)
                .placeholder(R.drawable.avatar)
                .into(holder.candidateImg);

        // Cleared so width left over from the previously bound row is not carried into this row's
        // tags.
        totalWidth[0] = 0;

        // An empty tag list collapses the tag area with GONE, and a non-empty list shows it.
        if(mCandidates.get(position).getTags() != null){
            if(mCandidates.get(position).getTags().size() == 0){
                holder.tagsLayout.setVisibility(View.GONE);
            }else {
                holder.tagsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every bind, with a fixed chip colour and this holder's tag layout.
        HigherTagsUtils.tagBuilder(mCandidates.get(position).getTags(), Color.parseColor("#B2DFDB"), holder.tagsLayout, totalWidth, context, false);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mCandidates != null ? mCandidates.size() : 0;
        
    }

    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview candidateName, candidatePosition, sourceLabel;

        PultedItemLayout candidateExperience, candidateCompanies, jobApplications, candidateLocation;
        CircularImageView candidateImg;
        ImageView candidateOptions, like;
        View statusLine;
        LinearLayout tagsLayout;

        /**
         * The row, the options icon and the like icon share this holder as their click listener,
         * and onClick tells them apart by view id.
         */
        public VacancyViewHolder(View v) {
            super(v);
            candidateName = v.findViewById(R.id.tv_candidate_name);
            candidateOptions = itemView.findViewById(R.id.iv_options);
            like = itemView.findViewById(R.id.iv_like);
            tagsLayout = v.findViewById(R.id.linear_tags);

            statusLine = v.findViewById(R.id.view_status_line);


            candidatePosition = itemView.findViewById(R.id.tv_candidate_position);
            sourceLabel = itemView.findViewById(R.id.tv_source_lable);

            candidateExperience = itemView.findViewById(R.id.pulted_candidate_expierence);
            candidateCompanies = itemView.findViewById(R.id.pulted_candidate_companies);
            jobApplications = itemView.findViewById(R.id.pulted_job_applications);
            candidateLocation = itemView.findViewById(R.id.pulted_interviews_location);

            candidateImg = v.findViewById(R.id.iv_userImage);

            itemView.setOnClickListener(this);
            candidateOptions.setOnClickListener(this);
            like.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // This can be NO_POSITION (-1) if the row is being removed, in which case the click is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            long currentClickTime = System.currentTimeMillis();

            // Example: an accepted tap at t=1000 ms sets mLastClickTime to 1000. A tap at 1250
            // gives a gap of 250, which is below 300, so it is ignored. A tap at 1300 is accepted.
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentClickTime;

            if (view.getId() == R.id.iv_options) {
                showOptionsPopup(view, getAdapterPosition());
            } else if (view.getId() == R.id.iv_like) {
                // The request sent depends on the current flag. The icon changes only after the
                // server answers 200.
                if (mCandidates.get(position).getIsFavorite())
                    removeFavoriteCandidate(position);
                else
                    favoriteCandidate(position);

            } else {
                // The resume screen receives the candidate's id, name, parcelable data and the
                // vacancy id. The "requestServerCall" flag is set to true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mCandidates.get(position).getId());
                bundle.putString("candidateName", mCandidates.get(position).getName());
                bundle.putParcelable("Candidate", mCandidates.get(position));
                bundle.putParcelable("Candidate", mCandidates.get(position));
                bundle.putInt("vacancyId", vacancyId);

                // This uses the fragment manager given to the constructor. The popup actions
                // instead use the hosting activity's support fragment manager.
                FragmentUtils.addFragment(fragmentManager, new HigherResumeHomeFragment(),
                        true, context.getString(R.string.resume), bundle);
            }
        }
    }


    /**
     * Builds and shows the per-candidate action menu. Status actions are delegated to
     * menuClickListener, and comment, rate and tags open fragments directly.
     */
    private void showOptionsPopup(View v, final int position) {

        // Captured when the popup opens. The comment, rate and tags branches use this object,
        // while the listener calls read mCandidates.get(position) again at the moment of the
        // click.
        VacancyCandidate vacancyCandidate = mCandidates.get(position);

        /*
         * Show menu options with the selected operations only
         *
         * */
        PopupMenu popup = new PopupMenu(context, v, Gravity.END | Gravity.RIGHT);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.vacancy_suggested_candidate, popup.getMenu());

        /*
         * Show all menu items, then hide options based on the candidate's application status
         *
         * */
        Menu menu = popup.getMenu();
        // Every item is made visible first, and the status branches below then hide what does not
        // apply. A status outside 0, 1, 2, 3, 5 and 8 (for example 4) matches no branch and keeps
        // every item except back-to-suggested.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            item.setVisible(true);
        }

        final MenuItem menuItemShortlist = menu.findItem(R.id.action_shortlist);
        final MenuItem menuItemDisqualify = menu.findItem(R.id.action_disqualify);
        final MenuItem menuItemTags = menu.findItem(R.id.action_tags);
        final MenuItem menuItemHire = menu.findItem(R.id.action_hire);
        final MenuItem menuItemRate = menu.findItem(R.id.action_rate);
        final MenuItem menuItemComment = menu.findItem(R.id.action_comment);
        final MenuItem menuItemBackToSuggested = menu.findItem(R.id.action_back_to_suggested);
        final MenuItem menuItemCandidateDisengage = menu.findItem(R.id.action_candidate_disengage);
        final MenuItem menuItemDisengage = menu.findItem(R.id.action_disengage);

        // By default not allowed to display
        menuItemBackToSuggested.setVisible(false);

        // Hired and disqualified candidates keep only tags, comment and rate. Disqualified
        // candidates also get back-to-suggested.
        if (vacancyCandidate.getJobApplicationStatusId() == HIRED || vacancyCandidate.getJobApplicationStatusId() == DISQUALIFIED) {
            menuItemHire.setVisible(false);
            menuItemDisqualify.setVisible(false);
            menuItemShortlist.setVisible(false);
            menuItemTags.setVisible(true);
            menuItemComment.setVisible(true);
            menuItemRate.setVisible(true);
            menuItemDisengage.setVisible(false);
            menuItemCandidateDisengage.setVisible(false);
            if (vacancyCandidate.getJobApplicationStatusId() == DISQUALIFIED) {
                menuItemBackToSuggested.setVisible(true);
            }
        } else if (vacancyCandidate.getJobApplicationStatusId() == SUGGESTED) {
            menuItemHire.setVisible(false);
            menuItemTags.setVisible(true);
            menuItemShortlist.setVisible(true);
            menuItemComment.setVisible(true);
            menuItemDisqualify.setVisible(true);
            menuItemBackToSuggested.setVisible(false);
            menuItemDisengage.setVisible(false);
            menuItemCandidateDisengage.setVisible(false);

        } else if (vacancyCandidate.getJobApplicationStatusId() == ADDED || vacancyCandidate.getJobApplicationStatusId() == OPEN || vacancyCandidate.getJobApplicationStatusId() == QUALIFIED) {
            menuItemBackToSuggested.setVisible(false);
            menuItemShortlist.setVisible(false);
            menuItemTags.setVisible(true);
            menuItemRate.setVisible(true);
            menuItemHire.setVisible(true);
            menuItemComment.setVisible(true);
            menuItemDisqualify.setVisible(true);
            menuItemDisengage.setVisible(true);
            menuItemCandidateDisengage.setVisible(true);
        }

        // The listener is attached in the same main-thread call, before any menu selection can be
        // delivered.
        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.action_shortlist) {
                    menuClickListener.onShortListClicked(mCandidates.get(position), position);
                } else if (id == R.id.action_hire) {
                    menuClickListener.onHiredClicked(mCandidates.get(position), position);
                } else if (id == R.id.action_disqualify) {
                    menuClickListener.onDisqualifyClicked(mCandidates.get(position), position);
                } else if (id == R.id.action_back_to_suggested) {
                    menuClickListener.onBackToSuggestedClicked(mCandidates.get(position), position);
                } else if (id == R.id.action_disengage) {
                    menuClickListener.onDisengage(mCandidates.get(position), position);
                } else if (id == R.id.action_candidate_disengage) {
                    menuClickListener.onCandidateDisengage(mCandidates.get(position), position);
                } else if (id == R.id.action_comment) {

                    Bundle bundle = new Bundle();

                    // Opens the comments screen with an empty comment list, the candidate id and
                    // the candidate.
                    ArrayList<Parcelable> comments = new ArrayList<>();
                    bundle.putParcelableArrayList("comments", comments);
                    bundle.putInt("candidateId", vacancyCandidate.getId());
                    bundle.putParcelable("Candidate", vacancyCandidate);

                    HigherCommentsFragment higherCommentsFragment = new HigherCommentsFragment();
                    // The cast requires the adapter to live inside a VacancyMainActivity; any
                    // other host throws ClassCastException here.
                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(), higherCommentsFragment, true, context.getString(R.string.activities), bundle);


                } else if (id == R.id.action_rate) {
                    // Opens the rating screen with an empty rate list and the candidate id.
                    Bundle bundle = new Bundle();
                    ArrayList<Parcelable> rates = new ArrayList<>();
                    bundle.putParcelableArrayList("rates", rates);
                    bundle.putInt("candidateId", vacancyCandidate.getId());

                    _RatingFragment higherRatingFragment = new _RatingFragment();
                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(), higherRatingFragment, true, context.getString(R.string.rating), bundle);
                } else if (id == R.id.action_tags) {

                    ManageTagsFragment manageTagsFragment = new ManageTagsFragment();
                    Bundle bundle = new Bundle();
                    // The tag screen gets the row's current tags together with the vacancy,
                    // candidate and vacancy-candidate-tag ids.
                    bundle.putParcelableArrayList("TagsList", mCandidates.get(position).getTags());
                    bundle.putInt("vacancyId", vacancyId);
                    bundle.putInt("candidateId", vacancyCandidate.getId());
                    bundle.putInt("vacancyCandidateTagId", vacancyCandidate.getVacancyCandidateTagId());


                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(), manageTagsFragment, true, context.getString(R.string.manage_tags), bundle);
                }
                // Returning true marks the selection as handled for every item, including ids that
                // match no branch.
                return true;
            }
        });
    }


    /**
     * Posts {"id": candidate id}. Only an HTTP 200 sets the flag and redraws all rows; any other
     * code or a network failure leaves the icon as it was. The index is captured when the request
     * starts and read again when the response arrives.
     */
    private void favoriteCandidate(final int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", mCandidates.get(position).getId());
        vacanciesManager.favoriteCandidate(hashMap, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    mCandidates.get(position).setIsFavorite(true);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Mirror of favoriteCandidate that clears the flag on HTTP 200 and otherwise changes nothing.
     */
    private void removeFavoriteCandidate(final int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", mCandidates.get(position).getId());
        vacanciesManager.removeFavoriteCandidate(hashMap, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    mCandidates.get(position).setIsFavorite(false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
