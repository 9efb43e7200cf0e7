/*
 * Lists the users an item is shared with, split into a claimed section and a non-claimed section,
 * each led by a header row. setRefreshList turns the raw list into one flat list with header items
 * placed before their group, then refreshes the view. When a row is bound, the header card or the
 * member card is shown depending on whether the item is a header. Member photos come from Picasso,
 * cache first and then network. If there is no usable photo or both loads fail, the member's
 * initials are shown instead.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;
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
import com.lormetra.indicators.data.models.ShareWithUsersModel;
import com.lormetra.indicators.views.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActivityDetailsShareWithRecyclerAdapter extends RecyclerView.Adapter<ActivityDetailsShareWithRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Flat list mixing header items and member items in display order; it is created only by
     * setRefreshList, so call that before loadMoreList.
     */
    private ArrayList<ShareWithUsersModel> arrayList;
    private Context context;

    /**
     * One layout serves both row kinds: the header card and the member card are both inflated, and
     * binding hides whichever one the item does not use.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvPosition)
        TextView tvPosition;

        @BindView(R.id.tvAvatar)
        TextView tvAvatar;

        @BindView(R.id.header_text_view)
        TextView headerTextView;

        @BindView(R.id.header_container_view)
        CardView headerContainerView;

        @BindView(R.id.productCard)
        CardView contentCardView;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent on each call; the shown code uses it only for inflating here.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.all_activity_details_share_single_row, parent, false);
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        ShareWithUsersModel member = arrayList.get(position);
        // Header items carry their label in the name field, such as "Claimed (2)".
        if (member.isHeader()) {
            holder.headerContainerView.setVisibility(View.VISIBLE);
            holder.contentCardView.setVisibility(View.GONE);
            holder.headerTextView.setText(member.getName());
        } else {
            // Both visibilities are set on every bind because holders are reused between header
            // and member rows.
            holder.headerContainerView.setVisibility(View.GONE);
            holder.contentCardView.setVisibility(View.VISIBLE);

            if (member != null) {
                holder.tvName.setText(member.getName());

                // A member without a position has the position line hidden rather than left blank.
                if (member.getPosition() != null) {
                    holder.tvPosition.setVisibility(View.VISIBLE);
                    holder.tvPosition.setText(member.getPosition());
                } else {
                    holder.tvPosition.setVisibility(View.GONE);
                }

                // A null or empty URL skips loading and goes straight to the initials.
                if (member.getProfilePictureUrl() != null) {
                    if (!member.getProfilePictureUrl().isEmpty()) {

                        // Initials are hidden up front; showAvatarBackground shows them again only
                        // if loading fails.
                        holder.tvAvatar.setVisibility(View.GONE);

                        // Try the cached image first, then fall back to loading it from the network
                        Picasso.get().load(member.getProfilePictureUrl())
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._24sdp),
                                        holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._24sdp))
                                .transform(new CircleTransform())
                                .into(holder.ivMemberImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    // The network attempt resizes to _30sdp, while the cached
                                    // attempt used _24sdp.
                                    @Override
                                    public void onError(Exception e) {
                                        Picasso.get().load(member.getProfilePictureUrl())
                                                .resize(holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp),
                                                        holder.ivMemberImage.getContext().getResources().getDimensionPixelSize(R.dimen._30sdp))
                                                .transform(new CircleTransform())
                                                .into(holder.ivMemberImage, new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                    }

                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Both the cached and the network load failed, so
                                                        // fall back to initials.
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
    }

    /**
     * Returns the first letters of the first and last space-separated words, or the first letter
     * of a single word; for example, "Ada Mae Lee" gives "AL", "Ada" gives "A", and null or ""
     * gives "".
     */
    private String getInitials(String mLabel) {
        String intials = "";

        if (mLabel != null) {
            if (mLabel.trim().contains(" ")) {
                String[] words = mLabel.trim().split(" ");
                intials = String.format("%s%s",
                        String.valueOf(words[0].charAt(0)), String.valueOf(words[words.length - 1].charAt(0)));
            } else if (!mLabel.isEmpty())
                intials = String.valueOf(mLabel.charAt(0));
        }
        return intials;
    }

    /**
     * Clears the image so a reused holder does not keep an earlier member's photo; if the name is
     * null, the holder is left unchanged.
     */
    private void showAvatarBackground(ShareWithUsersModel member, RecyclerItemViewHolder holder) {
        if (member.getName() != null) {
            holder.ivMemberImage.setImageDrawable(null);
            holder.tvAvatar.setVisibility(View.VISIBLE);

            holder.tvAvatar.setText(String.format("%s", getInitials(member.getName())));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<ShareWithUsersModel> getArrayList() {
        return arrayList;
    }

    /**
     * Null and empty lists are ignored; anything else is appended to the end of the current list.
     */
    public void loadMoreList(ArrayList<ShareWithUsersModel> list) {
        if (list != null) {
            if (list.size() != 0) {
                this.arrayList.addAll(list);
            }
        }
    }

    /**
     * Example: users A (claimed), C (not claimed) and B (claimed) become [Claimed (2), A, B, Non
     * Claimed (1), C]. Order inside each group is kept, and a null list is treated as empty.
     */
    public void setRefreshList(ArrayList<ShareWithUsersModel> list) {

        if (list == null) {
            list = new ArrayList<>();
        }

        ArrayList<ShareWithUsersModel> claimedList = new ArrayList<>();
        ArrayList<ShareWithUsersModel> nonClaimedList = new ArrayList<>();

        int countClaimed = 0, countNonClaimed = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHasClaimed()) {
                countClaimed++;
                claimedList.add(list.get(i));
            } else {
                countNonClaimed++;
                nonClaimedList.add(list.get(i));
            }
        }

        ShareWithUsersModel claimedHeader = new ShareWithUsersModel();
        claimedHeader.setHeader(true);
        claimedHeader.setName("Claimed (" + countClaimed + ")");

        ShareWithUsersModel nonClaimedHeader = new ShareWithUsersModel();
        nonClaimedHeader.setHeader(true);
        nonClaimedHeader.setName("Non Claimed (" + countNonClaimed + ")");

        this.arrayList = new ArrayList<>();
        // A header is added only if its group has members, so an empty group shows neither a
        // header nor rows.
        if (countClaimed > 0) {
            this.arrayList.add(claimedHeader);
        }
        this.arrayList.addAll(claimedList);

        if (countNonClaimed > 0) {
            this.arrayList.add(nonClaimedHeader);
        }
        this.arrayList.addAll(nonClaimedList);

        // The old list is replaced rather than merged, so the whole view is refreshed.
        notifyDataSetChanged();
    }
}
