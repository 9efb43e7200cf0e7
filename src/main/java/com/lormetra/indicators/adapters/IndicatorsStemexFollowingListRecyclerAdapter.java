/*
 * Lists one row per person with their closed, overdue and assigned counts, plus a
 * shared-activities row at the top when the shared group's activity count is nonzero.
 * getItemCount, onBindViewHolder and the row click all apply that offset, so a person's list index
 * is the adapter position minus one while the shared row is present. Each person row tries a round
 * avatar from the offline cache, then from the network, and falls back to name initials when both
 * fail. Tapping a row opens the following inner screen for that person or for the shared group;
 * setRefreshList swaps in a new response and redraws every row.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.data.models.GroupByperson;
import com.lormetra.indicators.data.models.ResponseResultSuccess;
import com.lormetra.indicators.data.models.SharedGroup;
import com.lormetra.indicators.data.models.UnGrouped;
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel;
import com.lormetra.indicators.fragments.ActivitesFollowingFragment;
import com.lormetra.indicators.views.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.util.List;

public class IndicatorsStemexFollowingListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    /**
     * Both come from the same response in the constructor and in setRefreshList, and must stay in
     * step with responseResultSuccess, which getItemCount reads directly.
     */
    public List<GroupByperson> groupBypersonList = null;
    public SharedGroup sharedGroups = null;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any holder of this adapter
     * is bound or clicked; the share icon and the click intent need it.
     */
    private Context context;
    int lastPosition = -1;
    private ActivitiesCardStackAdapter activitiesCardStackAdapter;
    private AdapterListener adapterListener;
    private SwipeCardsHelperListener swipeCardsHelperListener;
    private CardStackLayoutManager cardStackLayoutManager;
    private boolean isCameForSubApplications;
    private int requestsType;
    private boolean showHeader;
    private int requestsCount;
    private ResponseResultSuccess responseResultSuccess;
    private final RecyclerView recyclerView;
    private int groupType;
    private int RequestsToScreenCount;
    private boolean isCameForRequestToScreen;
    private EngProResponseModel engProModel;
    private ActivitesFollowingFragment fragment;

    /**
     * The people list and shared group are read from the response at once, so a null response
     * throws here.
     */
    public IndicatorsStemexFollowingListRecyclerAdapter(ActivitesFollowingFragment fragment, ResponseResultSuccess reportModelList, int groupType,
                                                        RecyclerView recyclerView, EngProResponseModel engProModel) {
        this.recyclerView = recyclerView;
        this.responseResultSuccess = reportModelList;
        this.groupBypersonList = reportModelList.getGroupByPeople();
        this.sharedGroups = reportModelList.getSharedGroup();
        this.groupType = groupType;
        this.engProModel = engProModel;
        this.fragment = fragment;
    }

    public void setRequestsType(int requestsType) {
        this.requestsType = requestsType;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setRequestsToScreenCount(int requestsToScreenCount) {
        this.RequestsToScreenCount = requestsToScreenCount;
    }

    /**
     * With a count of 5 this reads See All (5).
     */
    private String getFormattedScreenToRequestCount() {
        return "See All " + "(" + RequestsToScreenCount + ")";
    }

    public void setRequestsCount(int requestsCount) {
        this.requestsCount = requestsCount;
    }

    /**
     * Only requestsType 2 reads Closed; any other value reads Open. Only counts above one get the
     * plural: 3 gives 3 Open Requests, while 1 and 0 give 1 Open Request and 0 Open Request.
     */
    private String getFormattedRequestCount() {
        String requestConstraint = requestsType == 2 ? " Closed " : " Open ";

        String formattedRequestCount = requestsCount + requestConstraint + "Request";
        return requestsCount > 1 ? formattedRequestCount + "s" : formattedRequestCount;
    }

    /**
     * Same plural rule: 4 gives 4 Submissions, 1 and 0 stay singular.
     */
    private String getFormattedSubmissionsCount() {
        String formattedRequestCount = requestsCount + " Submission";
        return requestsCount > 1 ? formattedRequestCount + "s" : formattedRequestCount;
    }

    public void setCameForSubApplications(boolean cameForSubApplications) {
        isCameForSubApplications = cameForSubApplications;
    }

    /**
     * With 7 this reads 7 Requests to Screen; no singular form is chosen here.
     */
    private String getFormattedRequestsToScreenCount() {
        return RequestsToScreenCount + " Requests to Screen";
    }

    public boolean isCameForSubApplications() {
        return isCameForSubApplications;
    }

    public void setCameForRequestToScreen(boolean cameForRequestToScreen) {
        isCameForRequestToScreen = cameForRequestToScreen;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * The header branch inflates the card deck, bound through ButterKnife; every other view type
     * gets the person-row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            View sliderViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_requests_cards_deck, parent, false);
            return new IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemSwipeCardsViewHolder(sliderViews);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_indicator_stemex_following_row, parent, false);
            return new IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Position 0 becomes the shared row only when the shared group exists and has a positive
        // activity count; otherwise it falls through and shows a person.
        if (position == 0) {
            if (sharedGroups != null) {
                if (sharedGroups.getActivityCount() > 0) {
                    final IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder viewHolder = (IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder) holder;
                    viewHolder.groupByNameTextView.setText(R.string.shared_activities);
                    viewHolder.closedCountTextView.setText(sharedGroups.getNotClaimedCount() + "");
                    viewHolder.overdueCountTextView.setText(sharedGroups.getOverdueCount() + "");
                    viewHolder.resultCountTextView.setText(sharedGroups.getActivityCount() + "");
                    // In place of a photo, initials are hidden and the share icon is drawn with
                    // 5sdp padding on every side; the labels read not claimed, overdue and
                    // activities, and the early return keeps the person-row code below from
                    // overwriting them.
                    viewHolder.userAvatarInitials.setVisibility(View.GONE);
                    viewHolder.userImageView.setPadding(viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._5sdp),
                            viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._5sdp),
                            viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._5sdp),
                            viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._5sdp));
                    viewHolder.userImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_action_share_filled));
                    viewHolder.overdueCountLabelTextView.setText(R.string.overdue_);
                    viewHolder.notclaimedCountLabelTextView.setText(R.string.not_claimed);
                    viewHolder.activitiesCountLabelTextView.setText(R.string.activities_);
                    return;
                }
            }
        }
        // Skips the shared row when the shared group has activities: with a nonzero count,
        // position 3 reads person index 2; with zero, it reads index 3.
        GroupByperson current = groupBypersonList.get((sharedGroups.getActivityCount() != 0 ? position - 1 : position));
        final IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder viewHolder = (IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder) holder;

        // Labels are set on every bind because a recycled holder may last have shown the shared
        // row with its different labels.
        viewHolder.overdueCountLabelTextView.setText(R.string.overdue_);
        viewHolder.notclaimedCountLabelTextView.setText(R.string.review);
        viewHolder.activitiesCountLabelTextView.setText(R.string.assigned_);

        viewHolder.groupByNameTextView.setText(current.getUserFirstName() + " " +
                current.getUserLastName());
        viewHolder.closedCountTextView.setText(current.getClosedCount() + "");
        viewHolder.overdueCountTextView.setText(current.getOverdueCount() + "");
        int assignedCount = current.getAssignedCount();
        viewHolder.resultCountTextView.setText(assignedCount + "");

        // A load started for this holder's earlier person is cancelled, so it cannot fill this row.
        if (viewHolder.pictureRequested)
            Picasso.get().cancelRequest(viewHolder.userImageView);
        // Cleared before deciding, so only a holder that starts a load below cancels it on its
        // next bind.
        viewHolder.pictureRequested = false;
        // A null or empty URL skips loading and shows the initials at once.
        if (current.getUserProfilePictureUrl() != null) {
            if (!current.getUserProfilePictureUrl().isEmpty()) {
                viewHolder.userAvatarInitials.setVisibility(View.GONE);
                viewHolder.pictureRequested = true;

                // The first attempt reads only the local cache, scaled to a 22sdp square and
                // cropped round by CircleTransform.
                Picasso.get().load(current.getUserProfilePictureUrl())
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .resize(viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._22sdp),
                                viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._22sdp))
                        .transform(new CircleTransform())
                        .into(viewHolder.userImageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                // Try again online if cache failed
                                Picasso.get()
                                        .load(current.getUserProfilePictureUrl())
                                        .resize(viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._22sdp),
                                                viewHolder.userImageView.getContext().getResources().getDimensionPixelSize(R.dimen._22sdp))
                                        .transform(new CircleTransform())
                                        .into(viewHolder.userImageView, new Callback() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                // Only after both the cache and the network load
                                                // fail does the row show initials.
                                                showAvatarBackground(current, viewHolder);
                                            }
                                        });
                            }
                        });
            } else {
                showAvatarBackground(current, viewHolder);
            }
        } else {
            showAvatarBackground(current, viewHolder);
        }


    }

    @Override
    public int getItemCount() {
        // Example: four people and a nonzero shared activity count give 5 rows; a null people list
        // with a zero shared count gives 0.
        int count = 0;
        List<GroupByperson> groupByPeopleList = responseResultSuccess.getGroupByPeople();

        if (groupByPeopleList != null) {
            count = count + responseResultSuccess.getGroupByPeople().size();
        }

        // The response must carry a shared group, since its count is read directly; a nonzero
        // count adds the top row.
        if (responseResultSuccess.getSharedGroup().getActivityCount() != 0) {
            count = count + 1;
        }

        return count;
    }

    // Lets create a swap method to do all there is to do in a single swap
    public void setRefreshList(ResponseResultSuccess list, int groupType) {
        // The people list and shared group are taken from the same response that getItemCount
        // reads, so row counts and binds agree after notifyDataSetChanged rebinds every row.
        this.groupType = groupType;
        this.responseResultSuccess = list;
        this.groupBypersonList = list.getGroupByPeople();
        this.sharedGroups = list.getSharedGroup();
        this.notifyDataSetChanged();
    }

    /**
     * Clears any image so no earlier photo remains, then shows first and last initials, for
     * example Jane Doe gives JD. When either name is null the row is left unchanged.
     */
    private void showAvatarBackground(GroupByperson current, IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemViewHolder viewHolder) {
        if (current.getUserFirstName() != null && current.getUserLastName() != null) {
            viewHolder.userImageView.setImageDrawable(null);
            viewHolder.userAvatarInitials.setVisibility(View.VISIBLE);
            viewHolder.userAvatarInitials.setText(String.format("%s%s",
                    getInitialsSingular(current.getUserFirstName()),
                    getInitialsSingular(current.getUserLastName())));
        }
    }

    /**
     * Returns the first character of the first whitespace-separated word, keeping its case, so
     * anna maria gives a. Empty input, or input starting with whitespace, leaves an empty first
     * word whose substring throws; null throws on split. In each case the catch returns the zero
     * char.
     */
    public char getInitialsSingular(String val) {
        try {
            StringBuilder initials = new StringBuilder(2);
            for (String s : val.split("\\s+")) {
                if (initials.length() < 1) {
                    initials.append(s.substring(0, 1));
                }
            }
            return initials.toString().charAt(0);
        } catch (Exception e) {
            return 0x00;
        }
    }

    /**
     * Every position reports TYPE_ITEM, so every row, the shared row included, uses the person-row
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public interface SwipeCardsHelperListener {
        void onSeeAllClicked();
    }

    public interface AdapterListener {
        void onRowClicked(int position, UnGrouped unGropued);
    }

    // Row showing the activity counts of one person, or of the shared group at the top
    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView groupByNameTextView;
        TextView groupByAvatarTextView;
        TextView resultCountTextView;
        TextView overdueCountTextView;
        TextView closedCountTextView;
        TextView notclaimedCountLabelTextView;
        TextView overdueCountLabelTextView;
        TextView activitiesCountLabelTextView;
        TextView userAvatarInitials;

        ImageView userImageView;
        CardView cardView;
        ImageView pinnedUser;
        /**
         * True while this holder may have a Picasso load headed into userImageView, so the next
         * bind knows to cancel it.
         */
        boolean pictureRequested;

        RecyclerItemViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.item_layout);
            groupByNameTextView = itemView.findViewById(R.id.group_by_name_text_view);
            resultCountTextView = itemView.findViewById(R.id.results_value_text_view);
            // Field names differ from the layout ids they bind: overdueCountTextView fills the
            // efforts_value view, closedCountTextView the overdue_value view, and the label fields
            // below shift the same way.
            overdueCountTextView = itemView.findViewById(R.id.efforts_value_text_view);
            closedCountTextView = itemView.findViewById(R.id.overdue_value_text_view);
            userAvatarInitials = itemView.findViewById(R.id.text_view_avatar);

            notclaimedCountLabelTextView = itemView.findViewById(R.id.overdue_label_text_view);
            overdueCountLabelTextView = itemView.findViewById(R.id.efforts_label_text_view);
            activitiesCountLabelTextView = itemView.findViewById(R.id.results_label_text_view);

            pinnedUser = itemView.findViewById(R.id.pinned_user);

            userImageView = itemView.findViewById(R.id.avatar_image_view);


            // The whole row is clickable; onClick works out which person it stands for from its
            // layout position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, FollowingInnerScreenActivity.class);
            // Same offset rule as onBindViewHolder: with shared activities, layout position 0 is
            // the shared row and position 2 maps to person index 1.
            if (sharedGroups.getActivityCount() != 0 && getLayoutPosition() == 0) {
                // The shared row stands for no single user, so the screen gets userId -1 and
                // appType 0.
                intent.putExtra("isSharedContainer", true);
                intent.putExtra("userId", -1);
                intent.putExtra("appType", 0);
            } else {
                intent.putExtra("isSharedContainer", false);
                intent.putExtra("userId", responseResultSuccess.getGroupByPeople().get((sharedGroups.getActivityCount()==0?
                        getLayoutPosition():getLayoutPosition() - 1)).getUserId());
                intent.putExtra("appType", responseResultSuccess.getGroupByPeople().get((sharedGroups.getActivityCount()==0?
                        getLayoutPosition():getLayoutPosition() - 1)).getAppType());
            }
            intent.putExtra("engProModel", engProModel);
            // The result goes to the parent fragment under request code 1197, so this fragment
            // must be nested inside another.
            fragment.getParentFragment().startActivityForResult(intent, 1197);

        }
    }

    protected class RecyclerItemSwipeCardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvRequestsCardsRemainingCount)
        TextView tvRequestsCardsRemainingCount;
        @BindView(R.id.cardStackView)
        CardStackView cardStackView;

        public RecyclerItemSwipeCardsViewHolder(final View itemView) {
            super(itemView);

            // ButterKnife fills the count label and card stack through the generated binding
            // before the click listener is set.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Taps do nothing until a swipe-cards listener has been set.
            if (swipeCardsHelperListener == null)
                return;

            swipeCardsHelperListener.onSeeAllClicked();
        }
    }

}
