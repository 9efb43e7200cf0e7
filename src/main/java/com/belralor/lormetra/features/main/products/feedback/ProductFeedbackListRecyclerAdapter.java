/*
 * Shows a list of ratings with comments, newest first, and fills each row with the author's name
 * and image, the star rating, the comment and the created and updated dates. setRefreshList
 * replaces the list and resets the set of pending member ids, and loadMoreList appends; both sort
 * and redraw the whole list. When an author is not yet in the member cache, binding shows a
 * placeholder and starts a background fetch whose callback caches the member and redraws, so the
 * row is bound again with the real name. setRefreshList must run before any row is bound, because
 * loadingMembersIds is null until then, and setFromProductDetails must be set before holders are
 * created.
 */
package com.belralor.lormetra.features.main.products.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.core.helper.view.RatingBarSvg;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;
import com.belralor.lormetra.core.managers.MembersManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@SuppressWarnings("Convert2Diamond")
public class ProductFeedbackListRecyclerAdapter extends RecyclerView.Adapter<ProductFeedbackListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used by the holders and by image loading.
     */
    private Context context;
    private CommonActions ca;

    private ArrayList<TopicRatingModel> arrayList = new ArrayList<TopicRatingModel>();
    private AdapterListener adapterListener;
    /**
     * Ids of authors with a fetch in progress, so that several rows by the same author start only
     * one request.
     */
    private ArrayList<String> loadingMembersIds;
    private boolean isFromProductDetails;

    public ProductFeedbackListRecyclerAdapter() {
    }

    public void setFromProductDetails(boolean fromProductDetails) {
        isFromProductDetails = fromProductDetails;
    }

    public void setRefreshList(ArrayList<TopicRatingModel> arrayList) {
        this.loadingMembersIds = new ArrayList<>();
        // A null list becomes empty, while a non-null list is kept by reference, so the caller and
        // getArrayList share the same list object.
        this.arrayList = arrayList == null ? new ArrayList<TopicRatingModel>() : arrayList;

        sortDataByLastDate();
    }

    public void loadMoreList(ArrayList<TopicRatingModel> arrayList) {
        // Null or empty pages are ignored, which avoids a resort and a full redraw.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }

        this.arrayList.addAll(arrayList);
        sortDataByLastDate();
    }

    private void sortDataByLastDate() {

        // Newest first, by update date or else by creation date
        if (this.arrayList != null) {
            // Each entry is dated by its update date when one is present, else by its creation
            // date, and both are converted to local time before comparing.
            Collections.sort(this.arrayList, (emp1, emp2) -> {
                Date startDateValue;
                if (emp1.getUpdateDate() != null && !CommonObjects.testEmpty(emp1.getUpdateDate())) {
                    startDateValue = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(emp1.getUpdateDate()));
                } else {
                    startDateValue = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(emp1.getCreateDate()));
                }
                Date endDateValue;
                if (emp2.getUpdateDate() != null && !CommonObjects.testEmpty(emp2.getUpdateDate())) {
                    endDateValue = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(emp2.getUpdateDate()));
                } else {
                    endDateValue = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(emp2.getCreateDate()));
                }

                if (startDateValue == null || endDateValue == null) {
                    return 1;
                } else {
                    // Comparing in reverse order sorts descending, so if emp1 is later than emp2
                    // the result is negative and emp1 comes first.
                    return endDateValue.compareTo(startDateValue);
                }
            });
        }

        this.notifyDataSetChanged();
    }

    public void updateObjectByData(TopicRatingModel updatedObject) {
        int foundObjectIndex = -1;

        // Linear search for the first entry with the same rating id; when none matches, nothing
        // changes.
        for (int index = 0; index < ProductFeedbackListRecyclerAdapter.this.arrayList.size(); index++) {

            TopicRatingModel object = ProductFeedbackListRecyclerAdapter.this.arrayList.get(index);

            if (object.getRatingId().equals(updatedObject.getRatingId())) {
                foundObjectIndex = index;
                break;
            }
        }

        if (foundObjectIndex != -1) {
            arrayList.set(foundObjectIndex, updatedObject);
            ProductFeedbackListRecyclerAdapter.this.notifyItemChanged(foundObjectIndex);
        }
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both fields are set before the holder is built because its constructor needs context to
        // convert dp to pixels.
        context = parent.getContext();
        ca = new CommonActions(context);

        View view = LayoutInflater.from(context).inflate(R.layout.row_topic_feedback, parent, false);

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, int position) {
        final TopicRatingModel topicFeedbackModel = arrayList.get(position);
        // The tag lets the holder's click handler find this row's model without looking up the
        // position.
        holder.itemView.setTag(topicFeedbackModel);

        if (topicFeedbackModel != null) {

            Member member = MembersManager.getInstance().getMemberFromCacheById(topicFeedbackModel.getUserId());

            if (member != null) {

                holder.tvMemberName.setText(member.getProfile().getFullName());

                TextDrawable td = ca.getTextDrawable(member.getProfile().getNameInitials());

                GlideApp.with(context)
                        .load(member.getProfile().ProfileImageUrl).error(td)
                        .placeholder(td)
                        .into(holder.ivMemberImage);

            } else {
                holder.tvMemberName.setText(ca.getResourceString(R.string.label_member));
                TextDrawable td = ca.getTextDrawable("M");
                holder.ivMemberImage.setImageDrawable(td);

                // When a fetch for this author is already pending, no second request is started;
                // the redraw after it completes binds this row again.
                if (!loadingMembersIds.contains(topicFeedbackModel.getUserId())) {
                    fetchMemberProfileFromServer(topicFeedbackModel.getUserId());
                }
            }

            // Holders are reused, so the button is hidden first and then shown only when the
            // feedback belongs to the signed-in user.
            holder.ibMore.setVisibility(View.GONE);

            if (!CommonObjects.testEmpty(topicFeedbackModel.getUserId()) && topicFeedbackModel.getUserId().equals(UserConfig.getInstance().getIdentity())) {
                holder.ibMore.setVisibility(View.VISIBLE);
            }

            holder.rbRating.setRating((float) topicFeedbackModel.getRating());

            // Hidden first for the same reuse reason, and shown again only for a non-empty
            // comment.
            holder.tvComment.setVisibility(View.GONE);

            if (!CommonObjects.testEmpty(topicFeedbackModel.getComment())) {
                // Removes lines made only of spaces or tabs, for example "a\n \nb" becomes "a\nb".
                String filleredHtmlString = topicFeedbackModel.getComment().replaceAll("(?m)^[ \t]*\r?\n", "");

                holder.tvComment.setVisibility(View.VISIBLE);
                holder.tvComment.setText(filleredHtmlString);

                // A collapsed comment is cut to 8 lines; an expanded one allows up to 1000 lines.
                int maxLines = topicFeedbackModel.isTextExpanded() ? 1000 : 8;

                ca.applyCustomEllipsizeSpanning(maxLines, holder.tvComment, false, "", 1);
            }

            String formattedCreateDateValue = CommonObjects.formatDate(9, DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(topicFeedbackModel.getCreateDate())));

            // The text reads as the created label and date, with the updated label and date
            // appended only when an update date exists.
            String createUpdateDateComment = String.format("%s: %s", ca.getResourceString(R.string.label_created), formattedCreateDateValue);

            if (!CommonObjects.testEmpty(topicFeedbackModel.getUpdateDate())) {

                String formattedUpdateDateValue = CommonObjects.formatDate(9, DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(topicFeedbackModel.getUpdateDate())));

                createUpdateDateComment += String.format(", %s: %s", ca.getResourceString(R.string.label_updated), formattedUpdateDateValue);
            }

            holder.tvCreatedUpdateDate.setText(createUpdateDateComment);
        }
    }

    private void fetchMemberProfileFromServer(String memberIdentity) {

        // Empty ids are not added to the pending set, so they never start a request.
        if (CommonObjects.testEmpty(memberIdentity)) {
            return;
        }

        this.loadingMembersIds.add(memberIdentity);

        (new Thread(() -> MembersManager.getInstance().getUsersBasicProfileByIds(memberIdentity, null, (responseCode, responseError, bean2) -> {

            // The id leaves the pending set on every outcome, so a failed request is tried again
            // the next time a row for this author is bound.
            ProductFeedbackListRecyclerAdapter.this.loadingMembersIds.remove(memberIdentity);

            if (responseError == null) {

                try {

                    UsersBasicProfileResponseBean basicProfileResponseBean = (UsersBasicProfileResponseBean) bean2;

                    if (basicProfileResponseBean.getUserBeanArrayList() != null && basicProfileResponseBean.getUserBeanArrayList().size() > 0) {

                        UserBean userModel = basicProfileResponseBean.getUserBeanArrayList().get(0);

                        // The first returned profile is stored under the requested id, so a later
                        // cache lookup by that id finds it.
                        userModel.UserIdenedi = memberIdentity;

                        MembersManager.getInstance().insertOrUpdateCacheMembersList(new Member(userModel));
                        // Every row is redrawn, so every row by this author picks up the cached
                        // member.
                        ProductFeedbackListRecyclerAdapter.this.notifyDataSetChanged();

                    }

                } catch (Exception ex) {
                    // A cast or parsing failure is only printed, and the row keeps the
                    // placeholder.
                    ex.printStackTrace();
                }
            }

        }))).start();
    }

    @Override
    public int getItemCount() {
        return (arrayList == null) ? 0 : arrayList.size();
    }

    public ArrayList<TopicRatingModel> getArrayList() {
        return arrayList;
    }

    /**
     * Gets the row's adapter position and its model when the more button is tapped.
     */
    public interface AdapterListener {
        void onMoreButtonClicked(int adapterPosition, TopicRatingModel topicFeedbackBean);
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cvFeedback)
        CardView cvFeedback;
        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(R.id.tvMemberName)
        TextView tvMemberName;
        @BindView(R.id.ibMore)
        ImageButton ibMore;
        @BindView(R.id.rbRating)
        RatingBarSvg rbRating;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvCreatedUpdateDate)
        TextView tvCreatedUpdateDate;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            ibMore.setOnClickListener(this);

            // In product details the 15 dp space is padding inside the card; elsewhere it is a
            // bottom margin between cards, and requestLayout applies the changed margin.
            if (isFromProductDetails) {
                cvFeedback.setPadding(0 ,0, 0, DisplayUtils.dpToPx(context, 15));
            } else {
                ViewGroup.MarginLayoutParams cardViewMarginParams = (ViewGroup.MarginLayoutParams) cvFeedback.getLayoutParams();
                cardViewMarginParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 15));
                cvFeedback.requestLayout();
            }
        }

        @Override
        public void onClick(View v) {

            // Model stored on the row by onBindViewHolder.
            TopicRatingModel topicFeedbackModel = (TopicRatingModel) itemView.getTag();

            if (v.getId() == R.id.ibMore) {

                // With no listener set, a tap on the more button is ignored.
                if (adapterListener == null) {
                    return;
                }

                adapterListener.onMoreButtonClicked(getAdapterPosition(), topicFeedbackModel);

            } else {
                // A tap anywhere else on the row toggles the expanded flag, and updateObjectByData
                // redraws that row with the new line limit.
                topicFeedbackModel.setTextExpanded(!topicFeedbackModel.isTextExpanded());

                ProductFeedbackListRecyclerAdapter.this.updateObjectByData(topicFeedbackModel);
            }
        }


    }
}
