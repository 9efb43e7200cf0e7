/*
 * Shows the users an activity is shared with as a RecyclerView list, split into a claimed group
 * and a non-claimed group. Each group starts with a header row that carries its count.
 * setRefreshList builds the one backing list the adapter reads: header models followed by their
 * members. onBindViewHolder turns each row into either a header card or a member card with name,
 * optional position and a round profile picture. When no picture can be shown, the member card
 * falls back to initials in tvAvatar. Until a list is set, arrayList is null and getItemCount
 * reports zero rows.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.features.main.simplestrataactivites.CircleTransform;
import com.belralor.lormetra.features.main.simplestrataactivites.ShareWithUsersModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActivityDetailsShareWithRecyclerAdapter extends RecyclerView.Adapter<ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder> {
    /**
     * Display order is: claimed header if any, claimed users, non-claimed header if any,
     * non-claimed users; setRefreshList replaces the whole list.
     */
    private ArrayList<ShareWithUsersModel> arrayList;
    private Context context;
    private CommonActions commonActions;


    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and commonActions are reassigned from the parent's context each time a row view
        // is created.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.all_activity_details_share_single_row, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        ShareWithUsersModel member = arrayList.get(position);

        // Header rows reuse the member row layout; only the header card is shown, with the model's
        // name holding the label such as "Claimed (2)", and the member views are left as they
        // were.
        if (member.isHeader()) {
            holder.headerContainerView.setVisibility(View.VISIBLE);
            holder.contentCardView.setVisibility(View.GONE);
            holder.headerTextView.setText(member.getName());
            return;
        } else {
            // Holders are recycled, so a member row must hide a header card that an earlier header
            // binding may have made visible, and show the content card again.
            holder.headerContainerView.setVisibility(View.GONE);
            holder.contentCardView.setVisibility(View.VISIBLE);
        }

        if (member != null) {
            holder.tvName.setText(member.getName());
            // Visibility is set in both branches so a recycled row never keeps the previous
            // member's position line.
            if (member.getPosition() != null) {
                holder.tvPosition.setVisibility(View.VISIBLE);
                holder.tvPosition.setText(member.getPosition());
            } else {
                holder.tvPosition.setVisibility(View.GONE);
            }
            // A null or empty URL skips Picasso and goes straight to the initials.
            if (member.getProfilePictureUrl() != null) {
                if (!member.getProfilePictureUrl().isEmpty()) {
                    // Initials are hidden before loading so a recycled row does not keep showing
                    // the previous member's initials over the picture.
                    holder.tvAvatar.setVisibility(View.GONE);
                    // Try the cached image first, then fall back to the network, then to initials
                    Picasso.get()
                            .load(member.getProfilePictureUrl())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._24sdp), holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._24sdp))
                            .transform(new CircleTransform())
                            .into(holder.ivMemberImage, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(Exception e) {
                                    // Second attempt drops the offline-only policy, so Picasso may
                                    // fetch from the network, and resizes to the _30sdp dimension
                                    // instead of _24sdp.
                                    Picasso.get()
                                            .load(member.getProfilePictureUrl())
                                            .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp), holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                                            .transform(new CircleTransform())
                                            .into(holder.ivMemberImage, new Callback() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onError(Exception e) {
                                                    // Reached only when both the cached and the network
                                                    // load failed.
                                                    showAvatarBackground(member, holder);
                                                }
                                            });
                                }
                            });
                } else {
                    showAvatarBackground(member, holder);
                }
            } else {
                showAvatarBackground(member, holder);
            }
        }
    }

    /**
     * Takes the first character of the first and last space-separated words, or the first
     * character of a single word, keeping case; for example "alpha beta gamma" gives "ag" and
     * "delta" gives "d". Null or empty input returns an empty string.
     */
    private String getInitials(String mLabel) {
        String initials = "";
        if (mLabel != null && !mLabel.isEmpty()) {
            if (mLabel.trim().contains(" ")) {
                String splitStr[] = mLabel.trim().split(" ");
                initials = String.format("%s%s", String.valueOf(splitStr[0].charAt(0)), String.valueOf(splitStr[splitStr.length - 1].charAt(0)));
            } else {
                initials = String.valueOf(mLabel.charAt(0));
            }
        }

        return initials;
    }

    /**
     * Cancels any Picasso load still pending for this image view so it cannot later replace the
     * fallback, then clears the picture and shows initials; with a null name only the cancel
     * happens.
     */
    private void showAvatarBackground(ShareWithUsersModel responseResultSuccess, RecyclerItemViewHolder holder) {
        Picasso.get().cancelRequest(holder.ivMemberImage);
        if (responseResultSuccess.getName() != null) {
            holder.ivMemberImage.setImageDrawable(null);
            holder.tvAvatar.setVisibility(View.VISIBLE);
            holder.tvAvatar.setText(String.format("%s", getInitials(responseResultSuccess.getName())));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public ArrayList<ShareWithUsersModel> getArrayList() {
        return arrayList;
    }

    /**
     * Row holder whose annotated fields ButterKnife.bind fills through the matching _ViewBinding
     * class, which throws if a required view is missing from the inflated row.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPosition)
        TextView tvPosition;
        @BindView(R.id.header_text_view)
        TextView headerTextView;
        @BindView(R.id.header_container_view)
        CardView headerContainerView;
 @BindView(R.id.tvAvatar)
        TextView tvAvatar;
        @BindView(R.id.productCard)
        CardView contentCardView;
public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Splits users by isHasClaimed, keeping their input order within each group, and rebuilds
     * arrayList from scratch. A header is added only for a non-empty group. Example: A (claimed),
     * B (not), C (claimed) gives [Claimed (2), A, C, Non Claimed (1), B]. A null argument gives an
     * empty list.
     */
    public void setRefreshList(ArrayList<ShareWithUsersModel> users) {
        ArrayList<ShareWithUsersModel> arrayListClaimed = new ArrayList<>();
        ArrayList<ShareWithUsersModel> arrayListNonClaimed = new ArrayList<>();
        if (users == null) {
            users = new ArrayList<>();
        }
        int claimedCount = 0, nonClaimedCount = 0;
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).isHasClaimed()) {
                claimedCount++;
                arrayListClaimed.add(users.get(i));
            } else {
                nonClaimedCount++;
                arrayListNonClaimed.add(users.get(i));
            }
        }

        ShareWithUsersModel headerModel = new ShareWithUsersModel();
        headerModel.setHeader(true);
        headerModel.setName("Claimed (" + claimedCount + ")");
        arrayList = new ArrayList<>();
        if (claimedCount > 0) {
            arrayList.add(headerModel);
        }
        arrayList.addAll(arrayListClaimed);

        ShareWithUsersModel headerUnclaimModel = new ShareWithUsersModel();
        headerUnclaimModel.setHeader(true);
        headerUnclaimModel.setName("Non Claimed (" + nonClaimedCount + ")");
        if (nonClaimedCount > 0) {
            arrayList.add(headerUnclaimModel);
        }

        arrayList.addAll(arrayListNonClaimed);
        // The whole list was replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Appends users after the current rows as they are, without headers or claimed/non-claimed
     * grouping; null or empty input is ignored.
     */
    public void loadMoreList(ArrayList<ShareWithUsersModel> users) {
        if (users == null || users.size() == 0) {
            return;
        }
        arrayList.addAll(users);
    }

}
