/*
 * Shows a list of vacancy candidates in a RecyclerView and turns taps on each row into network
 * requests, popup menu actions or fragment navigation. The owning screen supplies the list through
 * setCandidates and the mode through setCandidateType. onBindViewHolder fills each row from its
 * VacancyCandidate and, in the actioned mode, colors a status line from the job application
 * status. Row, option and like taps all pass through one debounced onClick, which dispatches to
 * the add, favorite, popup or resume handlers, and the server callbacks then edit mCandidates and
 * notify the adapter.
 */
package ui.Adapters.VacancyAdapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

import org.json.JSONObject;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.CustomDialogs.ProgressDailog;
import ui.CustomViews.CircularImageView;
import ui.CustomViews.CustomTextview;
import ui.CustomViews.PultedItemLayout;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Interviews.HigherResumeHomeFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.Fragments.Vacancies.VacancySuggestedCandidatesFragment;
import ui.activities.VacancyMainActivity;

import utils.FragmentUtils;
import utils.HigherTagsUtils;

/**
 * Rows are inflated from item_vacancy_candidate; the ViewHolder is an inner class, so it reads the
 * adapter's list, mode and last click time directly.
 */
public class VacancySuggestedCandidatesAdapter extends RecyclerView.Adapter<VacancySuggestedCandidatesAdapter.VacancyViewHolder> {
    /**
     * After setCandidates this is the caller's own list object, so getCandidates returns that same
     * list and edits made to it from outside do not notify the adapter.
     */
    private ArrayList<VacancyCandidate> mCandidates = new ArrayList<>();
    public static final int SUGGESTED = 8;
    private FragmentManager fragmentManager;
    private Activity mActivity;
    private Context context;
    /**
     * Job application status ids compared with getJobApplicationStatusId: QUALIFIED turns the
     * status line green and HIRED hides the hire option.
     */
    public static final int QUALIFIED = 2;
    public static final int DISQUALIFIED = 3;
    public static final int HIRED = 5;
    /**
     * Either VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE or another mode; it picks the
     * status line and the popup's options and is passed on to the tags screen. It stays 0 until
     * setCandidateType is called.
     */
    private int candidateType;
    private int mVacancyId;
    /**
     * Favorite and unfavorite requests go through this field, which is set from outside; the
     * constructor stores its manager in mVacanciesManager, which only the add request uses.
     */
    public VacanciesManager vacanciesManager;
    public CandidateCellOptionMenuClicked optionMenuListener;
    /**
     * A one-element array, so the running tag width can be handed to HigherTagsUtils.tagBuilder as
     * a value it can change in place; it is set to 0 before each row's tags are built.
     */
    private int[] totalWidth = new int[1];

    private static final long CLICK_TIME_INTERVAL = 200; //Prevent the recycler item from multi click
    /**
     * Starts at construction time, so taps in the first 200 ms after the adapter is created are
     * ignored as well.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private VacanciesManager mVacanciesManager;


    public VacancySuggestedCandidatesAdapter(FragmentManager fragmentManager, Activity activity, VacanciesManager vacanciesManager, int vacancyId) {
        this.fragmentManager = fragmentManager;
        mActivity = activity;
        mVacanciesManager = vacanciesManager;
        mVacancyId = vacancyId;
    }

    public void setCandidateType(int candidateType) {
        this.candidateType = candidateType;
    }

    public void setCandidates(ArrayList<VacancyCandidate> candidates) {
        mCandidates = candidates;
        notifyDataSetChanged();
    }

    public ArrayList<VacancyCandidate> getCandidates() {
        return mCandidates;
    }

    /**
     * Removes and notifies one row; pos must be a valid index or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItemAt(int pos) {
        mCandidates.remove(pos);
        notifyItemRemoved(pos);
    }

    @NonNull
    @Override
    public VacancyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shared by every row and by the request and popup methods, which rely on a holder having
        // been created first; it holds the context of the last parent passed here.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vacancy_candidate, parent, false);
        return new VacancyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VacancyViewHolder holder, int position) {
        VacancyCandidate candidate = mCandidates.get(position);
        holder.candidateName.setText(candidate.getName());
        if (candidate.getIsFavorite())
            holder.like.setImageResource(R.mipmap.ic_like);
        else
            holder.like.setImageResource(R.mipmap.ic_liked);


        totalWidth[0] = 0;
        // When getTags is null the tag layout keeps whatever visibility its recycled holder had;
        // an empty list hides it and a non-empty one shows it.
        if (candidate.getTags() != null) {
            if (candidate.getTags().size() == 0)
                holder.tagsLayout.setVisibility(View.GONE);
            else
                holder.tagsLayout.setVisibility(View.VISIBLE);
        }
        HigherTagsUtils.tagBuilder(candidate.getTags(), Color.parseColor("#B2DFDB"), holder.tagsLayout, totalWidth, context, false);
        holder.candidateName.setText(candidate.getName());
        if (candidate.getPosition() == null)
            holder.candidatePosition.setText("-- --");
        else
            holder.candidatePosition.setText(candidate.getPosition());
        holder.candidateCompanies.setTitle(String.valueOf(candidate.getCompaniesCount()));
        holder.jobApplications.setTitle(String.valueOf(candidate.getJobApplicationCount()));

        holder.candidateLocation.setTitle(String.valueOf(candidate.getLocation()));
        holder.candidateExperience.setTitle(String.valueOf(candidate.getExperience()));
        // With no URL the default avatar is shown, so a recycled holder does not keep the picture
        // from its previous candidate.
        if (candidate.getImageUrl() != null && !TextUtils.isEmpty(candidate.getImageUrl())) {
            Picasso.get()
                    .load(candidate.getImageUrl())
                    .error(R.drawable.avatar)
                    .placeholder(R.drawable.avatar)
                    .into(holder.candidateImg);
        } else {
            Picasso.get().cancelRequest(holder.candidateImg);
            holder.candidateImg.setImageResource(R.drawable.avatar);
        }
        // Only the actioned mode shows the status line: status id 2 (QUALIFIED) paints it green,
        // and any other id, such as 3 or 5, paints it red. Other modes use INVISIBLE, so the line
        // keeps its space and the row layout does not shift.
        if (candidateType == VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE) {
            holder.statusLine.setVisibility(View.VISIBLE);

            if (candidate.getJobApplicationStatusId() == QUALIFIED)
                holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            else holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        } else
            holder.statusLine.setVisibility(View.INVISIBLE);
    }


    @Override
    public int getItemCount() {
        return mCandidates.size();
    }

    public class VacancyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextview candidateName;
        ImageView like, candidateOptions;
        CustomTextview candidatePosition;
        PultedItemLayout candidateExperience;
        PultedItemLayout candidateCompanies;
        PultedItemLayout candidateLocation;
        PultedItemLayout jobApplications;
        CircularImageView candidateImg;
        LinearLayout tagsLayout;
        View statusLine;


        public VacancyViewHolder(View itemView) {
            super(itemView);
            // The holder listens on the whole row plus the options and like icons; onClick tells
            // them apart by view id.
            itemView.setOnClickListener(this);
            candidateName = itemView.findViewById(R.id.tv_candidate_name);
            like = itemView.findViewById(R.id.iv_like);
            candidateOptions = itemView.findViewById(R.id.iv_options);
            candidatePosition = itemView.findViewById(R.id.tv_candidate_position);
            candidateExperience = itemView.findViewById(R.id.pulted_candidate_expierence);
            candidateCompanies = itemView.findViewById(R.id.pulted_candidate_companies);
            candidateCompanies = itemView.findViewById(R.id.pulted_candidate_companies);
            jobApplications = itemView.findViewById(R.id.pulted_job_applications);
            candidateLocation = itemView.findViewById(R.id.pulted_interviews_location);
            candidateImg = itemView.findViewById(R.id.iv_userImage);
            tagsLayout = itemView.findViewById(R.id.linear_tags);
            statusLine = itemView.findViewById(R.id.view_status_line);

            candidateOptions.setOnClickListener(this);
            like.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

            final int position = getAdapterPosition();
            // With a previous accepted tap at 1000 ms, a tap at 1150 ms gives 150 < 200 and is
            // dropped without moving mLastClickTime; a tap at 1250 ms passes and becomes the new
            // reference.
            long currentClickTime = System.currentTimeMillis();

            // Ignore clicks that come within CLICK_TIME_INTERVAL of the previous one
            if (currentClickTime - mLastClickTime < CLICK_TIME_INTERVAL)
                return;
            mLastClickTime = currentClickTime;

            // The row is marked "Added" and redrawn at once, before the server replies;
            // addCandidateToVacancy removes it only if the request succeeds.
            if (view.getId() == R.id.ln_add_suggested_candidate) {
                addCandidateToVacancy(position);
                mCandidates.get(position).setJobApplicationStatus("Added");
                notifyDataSetChanged();
            } else if (view.getId() == R.id.iv_options) {
                showOptionsPopup(view, getAdapterPosition());
            } else if (view.getId() == R.id.iv_like) {
                // The request is chosen from the local favorite flag, and that flag changes only
                // when the server answers 200.
                if (mCandidates.get(position).getIsFavorite())
                    removeFavoriteCandidate(position);
                else
                    favoriteCandidate(position);

            } else {
                // Any other tap, including one on the row itself, opens the resume screen for this
                // candidate with requestServerCall set, passing the candidate's id and name and
                // the vacancy id.
                Bundle bundle = new Bundle();
                bundle.putBoolean("requestServerCall", true);
                bundle.putInt("candidateId", mCandidates.get(getAdapterPosition()).getId());
                bundle.putString("candidateName", mCandidates.get(getAdapterPosition()).getName());
                bundle.putInt("vacancyId", mVacancyId);
                FragmentUtils.addFragment(fragmentManager, new HigherResumeHomeFragment(), true, context.getString(R.string.resume), bundle);
            }
        }
    }

    private void addCandidateToVacancy(int position) {
        // The progress dialog is dismissed in both onResponse and onFailure, so it closes whatever
        // the outcome.
        ProgressDailog.showProgressDailog(mActivity, context.getString(R.string.add), context.getString(R.string.please_wait));

        HashMap<String, Object> map = new HashMap<>();
        // Keeps the candidate object rather than its index, because rows may move or be removed
        // while the request is in flight.
        final VacancyCandidate addedCandidate = mCandidates.get(position);
        map.put("PotentialCandidateId", mCandidates.get(position).getId());
        map.put("VacancyId", mVacancyId);

        mVacanciesManager.addCandidateToVacancy(map, new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                ProgressDailog.dismiss();
                // On success removes the candidate the call was started for, wherever it is now.
                if (response.isSuccessful()) {
                    // indexOf gives -1 when no element of the current list equals the candidate,
                    // for example after setCandidates swapped in a new list, and then nothing is
                    // removed.
                    int index = mCandidates.indexOf(addedCandidate);
                    if (index != -1) {
                        mCandidates.remove(index);
                        notifyItemRemoved(index);
                    }
                }


            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On failure, as on a non-successful reply, only the dialog closes; the local
                // "Added" status set in onClick stays.
                ProgressDailog.dismiss();
            }
        });
    }


    @SuppressLint("RestrictedApi")
    private void showOptionsPopup(View v, final int position) {
        final VacancyCandidate vacancyCandidate = mCandidates.get(position);
        PopupMenu popupMenu = new PopupMenu(mActivity, v, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.vacancy_suggested_candidate, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        MenuItem hireOption = menu.findItem(R.id.action_hire);
        MenuItem disqualifyOption = menu.findItem(R.id.action_disqualify);
        MenuItem shortListOption = menu.findItem(R.id.action_shortlist);
        MenuItem commentOption = menu.findItem(R.id.action_comment);

        // Actioned candidates get hire but not shortlist or disqualify, and the comment item keeps
        // the menu file's default visibility; other candidates get shortlist, disqualify and
        // comment but not hire.
        if (candidateType == VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE) {
            shortListOption.setVisible(false);
            disqualifyOption.setVisible(false);
            hireOption.setVisible(true);
        } else {
            shortListOption.setVisible(true);
            disqualifyOption.setVisible(true);
            commentOption.setVisible(true);
            hireOption.setVisible(false);
        }


        // Applied after the mode check, so a candidate with status 5 (HIRED) never sees hire in
        // either mode.
        if (vacancyCandidate.getJobApplicationStatusId() == HIRED)
            hireOption.setVisible(false);

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shortlist, disqualify and hire are passed to optionMenuListener with the
                // candidate and its position, and do nothing when no listener is set; comment and
                // tags open screens here. Returning true marks every click as handled.
                int itemId = item.getItemId();
                if (itemId == R.id.action_shortlist) {
                    if (optionMenuListener != null)
                        optionMenuListener.onShortListClicked(vacancyCandidate, position);
                } else if (itemId == R.id.action_disqualify) {
                    if (optionMenuListener != null)
                        optionMenuListener.onDisqualifyClicked(vacancyCandidate, position);
                } else if (itemId == R.id.action_hire) {
                    if (optionMenuListener != null)
                        optionMenuListener.onHiredClicked(vacancyCandidate, position);
                } else if (itemId == R.id.action_comment) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("comments", new ArrayList<Parcelable>());
                    bundle.putInt("candidateId", vacancyCandidate.getId());
                    HigherCommentsFragment fragment = new HigherCommentsFragment();
                    // The cast needs the context captured in onCreateViewHolder to be a
                    // VacancyMainActivity, whose fragment manager hosts the comments screen.
                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(), fragment, true, context.getString(R.string.activities), bundle);
                } else if (itemId == R.id.action_tags) {
                    ManageTagsFragment fragment = new ManageTagsFragment();
                    Bundle bundle = new Bundle();
                    // The tags screen receives the candidate's tag list, the vacancy id, the
                    // current mode, the candidate id and getVacancyCandidateTagId.
                    bundle.putParcelableArrayList("TagsList", mCandidates.get(position).getTags());
                    bundle.putInt("vacancyId", mVacancyId);
                    bundle.putInt("CandidateType", candidateType);
                    bundle.putInt("candidateId", vacancyCandidate.getId());
                    bundle.putInt("vacancyCandidateTagId", vacancyCandidate.getVacancyCandidateTagId());
                    FragmentUtils.addFragment(((VacancyMainActivity) context).getSupportFragmentManager(), fragment, true, context.getString(R.string.manage_tags), bundle);

                }
                return true;
            }
        });

    }


    /**
     * Asks the server to mark the candidate as favorite by id; only an HTTP 200 reply sets the
     * local flag and redraws the list, while other codes and failures leave it unchanged.
     */
    private void favoriteCandidate(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mCandidates.get(position).getId());

        vacanciesManager.favoriteCandidate(map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // Updates the item at the position taken when the tap happened, not a
                    // candidate looked up again.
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
     * Works like favoriteCandidate in reverse: a 200 reply clears the local flag and redraws, and
     * any other code or a failure is ignored.
     */
    private void removeFavoriteCandidate(final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mCandidates.get(position).getId());
        vacanciesManager.removeFavoriteCandidate(map, new Callback<ResponseBody>() {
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
