/*
 * Shows a list of related topic models as cards with image, name, lock icon, rating, trimmed
 * summary and a single row of tags that fits the card width. The list is replaced by
 * setRefreshList, extended by loadMoreList, and single entries are swapped by topic id in
 * updateObjectByData. onCreateViewHolder stores the Context and CommonActions that binding and tag
 * layout use later, so a holder must be created before any bind. The orientation flag is read when
 * each holder is built. A row click goes to the listener, except for locked rows when the current
 * user's group status is not admin.
 */
package com.belralor.lormetra.features.main.products.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicTagModel;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.Collections;

public class RelatedProductsListRecyclerAdapter extends RecyclerView.Adapter<RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder> {

    private ArrayList<TechnadoptRelatedTopicModel> arrayList = new ArrayList<>();
    private AdapterListener adapterListener;
    private Context context;
    private CommonActions commonActions;

    private int productsCount;
    private boolean isVerticalOrientation;
    private String searchValue;

    public void setVerticalOrientation(boolean verticalOrientation) {
        isVerticalOrientation = verticalOrientation;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    /**
     * Builds a count label: 1 gives "1 Product", 3 gives "3 Products", and 0 gives "0 Product"
     * because only counts above one get the plural.
     */
    private String getFormattedProductCount() {

        String s = productsCount + " Product";
        if (productsCount > 1) {
            s = s + "s";
        }

        return s;
    }


    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for the whole adapter; onBindViewHolder and showTags read
        // it, not the holder's own view.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_related_product, parent, false);
        return new RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RelatedProductsListRecyclerAdapter.RecyclerItemViewHolder holder, int position) {

        TechnadoptRelatedTopicModel model = arrayList.get(position);
        // The model is stored on the row view so the click handler can read it back without a
        // position lookup.
        holder.itemView.setTag(model);

        if (model != null) {
            Drawable placeholderDrawable = commonActions.getResourceDrawable(R.drawable.ic_technadopt);
            GlideApp.with(context).load(model.getImageUrl())
                    .error(placeholderDrawable)
                    .placeholder(placeholderDrawable)
                    .into(holder.ivProduct);



            holder.tvName.setText(model.getTopicName());
            // Holders are recycled, so each optional view is first hidden and only shown again
            // when the current model needs it; otherwise a previous item's state would remain.
            holder.ivLocked.setVisibility(View.GONE);
            if (model.isLocked()) {
                holder.ivLocked.setVisibility(View.VISIBLE);
            }

            holder.rbRating.setVisibility(View.GONE);
            // A rating of zero or less keeps the bar hidden.
            if (model.getRating() > 0) {
                holder.rbRating.setVisibility(View.VISIBLE);
                holder.rbRating.setRating((float)model.getRating());
            }



            holder.tvSummery.setVisibility(View.GONE);
            if (!CommonObjects.testEmpty(model.getTopicDescription())) {

                // Removes lines made only of spaces or tabs, with LF or CRLF endings; "A\n\n  \nB"
                // becomes "A\nB".
                String formattedSummary = model.getTopicDescription().replaceAll("(?m)^[ \t]*\r?\n", "");
                holder.tvSummery.setVisibility(View.VISIBLE);
                holder.tvSummery.setText(formattedSummary);
            }

            holder.llTags.setVisibility(View.GONE);
            // A null or empty tag list leaves the tag row hidden.
            if (model.getTopicTags() != null && model.getTopicTags().size() > 0) {
                showTags(model.getTopicTags(), holder);
            }


        }
    }

    /**
     * Shows the tag row, sorts the given list, then after layout fills the row with tags from left
     * to right until one no longer fits.
     */
    private void showTags(ArrayList<TechnadoptTopicTagModel> tagsList, RecyclerItemViewHolder itemHolder) {
        itemHolder.llTags.setVisibility(View.VISIBLE);

            // The sort is case-insensitive by tag name and is done in place, so the model's own
            // tag list is reordered.
            Collections.sort(tagsList, (o1, o2) -> {
                return o1.getTagName().compareToIgnoreCase(o2.getTagName());
            });

        // Fill the row with as many tags as fit in the measured container width
        itemHolder.llTags.post(() -> {
            // Runs after layout so the container has a measured width; removeAllViews clears tags
            // left from an earlier binding of this recycled holder.
            itemHolder.llTags.removeAllViews();
            int TotalTagsContWidth = itemHolder.llTags.getMeasuredWidth();
            AppLogger.INSTANCE.d("TagsList", "TotalTagsContWidth: " + TotalTagsContWidth);

            int tagsItemWidth = 0;
            for (int i = 0; i < tagsList.size(); i++) {
                TechnadoptTopicTagModel model = tagsList.get(i);

                // Each tag view is inflated with no parent and only added once it fits.
                View itemView = LayoutInflater.from(context).inflate(R.layout.row_tag, null);

                TextView textView = itemView.findViewById(com.lormetra.stemexe.R.id.tvTag);
                textView.setText(model.getTagName());

                // measure(0, 0) passes an unspecified size, so the tag reports its natural width.
                itemView.measure(0, 0);

                int newTagsItemWidth = tagsItemWidth + itemView.getMeasuredWidth();

                // With a 300 px row and tags of 120, 100 and 110: 120 and 220 fit, 330 does not,
                // so the loop stops here.
                if (newTagsItemWidth > TotalTagsContWidth) {
                    itemView.measure(0, 0);
                    // The same overflow test repeats after re-measuring; in the 300 px example 220
                    // + 110 > 300 with two children, so the 100 px tag is removed and one tag
                    // stays.
                    if (tagsItemWidth + itemView.getMeasuredWidth() > TotalTagsContWidth && itemHolder.llTags.getChildCount() > 0)
                        itemHolder.llTags.removeViewAt(itemHolder.llTags.getChildCount() - 1);
                    break;

                } else {
                    AppLogger.INSTANCE.d("TagsList", "TagsItems Width: " + newTagsItemWidth);
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag's text view gets a _5sdp right margin as spacing.
                    textViewParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen._5sdp), 0);
                    textView.setLayoutParams(textViewParams);
                    itemHolder.llTags.addView(itemView);
                    // The running width grows only for tags that were added.
                    tagsItemWidth = newTagsItemWidth;

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * Returns the adapter's own list, so changes by the caller change what is shown.
     */
    public ArrayList<TechnadoptRelatedTopicModel> getArrayList() {
        return arrayList;
    }

    public void setRefreshList(ArrayList<TechnadoptRelatedTopicModel> arrayList) {
        // A null list is replaced by an empty one; a non-null list is kept by reference, and later
        // loadMoreList calls append to it.
        if (arrayList == null) arrayList = new ArrayList<>();
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void loadMoreList(ArrayList<TechnadoptRelatedTopicModel> moreList) {
        // Null or empty pages are ignored; otherwise the whole list is redrawn.
        if (moreList != null && moreList.size() != 0) {
            arrayList.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first entry with the same topic id, replaces it and redraws only that row; with no
     * match nothing changes.
     */
    public void updateObjectByData(TechnadoptRelatedTopicModel dataModel) {
        int position = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            TechnadoptRelatedTopicModel topicModel = arrayList.get(i);
            if (topicModel.getTopicId().equals(dataModel.getTopicId())) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            arrayList.set(position, dataModel);
            notifyItemChanged(position);

        }
    }


    public interface AdapterListener {
        void onRowClicked(int adapterPosition, TechnadoptRelatedTopicModel dataModel);
    }

    /**
     * An inner class, so each holder reads the adapter's context, orientation flag and listener.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.productCard)
        CardView productCard;
        @BindView(R.id.ivProduct)
        ImageView ivProduct;
        @BindView(R.id.ivHidden)
        ImageView ivHidden;
        @BindView(R.id.ivLocked)
        ImageView ivLocked;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvProviderName)
        TextView tvProviderName;
        @BindView(R.id.tvSummery)
        TextView tvSummery;
        @BindView(R.id.llTags)
        LinearLayout llTags;
        @BindView(R.id.ibSocialShare)
        ImageButton ibSocialShare;
        @BindView(R.id.rbRating)
        RatingBarSvg rbRating;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Share button, hidden icon and provider name are always hidden in this adapter.
            ibSocialShare.setVisibility(View.GONE);

            ivHidden.setVisibility(View.GONE);

            tvProviderName.setVisibility(View.GONE);
            // In vertical mode the card fills the width with a _15sdp bottom margin; otherwise the
            // layout's own params stay. Only holders built after setVerticalOrientation see the
            // change.
            if (isVerticalOrientation) {
                LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardLayoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen._15sdp));
                productCard.setLayoutParams(cardLayoutParams);
            }

        }

        @Override
        public void onClick(View view) {
            // Without a listener, clicks do nothing.
            if (adapterListener == null) {
                return;
            }

            TechnadoptRelatedTopicModel itemDataModel = (TechnadoptRelatedTopicModel) itemView.getTag();

            // Membership status is compared with "admin" ignoring case, using the group object
            // from the GroupsManager singleton.
            boolean isAdmin = GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equalsIgnoreCase("admin");


            // Locked items are only clickable for group admins
            if (itemDataModel.isLocked() && !isAdmin) {
                return;
            }
            adapterListener.onRowClicked(getAdapterPosition(), itemDataModel);
        }



    }

}
