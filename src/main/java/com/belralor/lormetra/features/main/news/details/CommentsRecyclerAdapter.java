/*
 * Displays a list of CommentsData as RecyclerView rows. Each row shows the poster's avatar, name
 * and title in the group, the message with its links made clickable, and how long ago it was
 * posted. The adapter owns the list: setObjectList replaces it, loadMoreComments appends to it,
 * deleteCommentsLocally removes by index, and the two update methods replace one entry, each
 * followed by a full redraw. A row's more button is shown only to admins and to the comment's
 * poster. Tapping it sends the row position and its CommentsData to the AdapterListener given to
 * the constructor.
 */
package com.belralor.lormetra.features.main.news.details;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.TimeAgo;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.CommentsData;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

public class CommentsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isAdmin;
    private AdapterListener listener;
    private Context context;
    private CommonActions ca;
    private boolean isIncognito;
    private ArrayList<CommentsData> objectList = new ArrayList<>();

    public CommentsRecyclerAdapter(Context context, AdapterListener listener) {
        this.listener = listener;
        this.context = context;
        ca = new CommonActions(context);
    }

    public void setIncognito(boolean incognito) {
        isIncognito = incognito;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    /**
     * The given list is copied rather than kept, so later changes by the caller don't reach the
     * adapter.
     */
    public void setObjectList(ArrayList<CommentsData> arrayList) {
        this.objectList.clear();
        this.objectList.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void loadMoreComments(ArrayList<CommentsData> arrayList) {
        this.objectList.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Removes by index. The check only guards an empty list, so a position outside a non-empty
     * list still throws IndexOutOfBoundsException.
     */
    public void deleteCommentsLocally(int position){
        if (objectList != null && objectList.size() > 0){
            objectList.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_group_comments, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        CommentsData commentsData = getData(position);

        ((ItemHolder) holder).ibMore.setTag(commentsData);

        // The drawable built from the poster's initials is shown while the profile image loads and
        // also when loading fails.
        TextDrawable textDrawable = ca.getTextDrawable(commentsData.getPostedByDetails().getNameInitials());
        GlideApp.with(context)
                .load(commentsData.getPostedByDetails().getProfileImageUrl())
                .placeholder(textDrawable)
                .error(textDrawable)
                .into(((ItemHolder) holder).ivUser);

        ((ItemHolder) holder).tvPostedBy.setText(commentsData.getPostedByDetails().getFullName());
        ((ItemHolder) holder).tvTitleInGroup.setText(commentsData.getPostedByDetails().getTitleInGroup());
        ((ItemHolder) holder).tvMessage.setText(commentsData.getMessage());
        Linkify.addLinks(((ItemHolder) holder).tvMessage,Linkify.ALL);
        TimeAgo timeAgoString = new TimeAgo();
        // Both branches set visibility on every bind because holders are reused across rows. The
        // button shows for admins, or when the current user's identity equals the comment's
        // postedBy.
        if (isAdmin || UserConfig.getInstance().getIdentity().equals(commentsData.getPostedBy())) {
            ((ItemHolder) holder).ibMore.setVisibility(View.VISIBLE);
        } else {
            ((ItemHolder) holder).ibMore.setVisibility(View.GONE);
        }
        // postedOn is parsed as ISO 8601, shifted from UTC to local time and then turned into a
        // relative time string.
        String createdAtString = timeAgoString.getTimeAgoForConversation(
                context,
                DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(commentsData.getPostedOn())),
                ca,
                true);
        ((ItemHolder) holder).tvTime.setText(createdAtString);

    }

    public CommentsData getData(int position) {
        return objectList.get(position);
    }

    public void updateObjectByPos(CommentsData updatedObject, int pos) {
        objectList.set(pos, updatedObject);
        notifyDataSetChanged();
    }

    /**
     * Finds the first entry with the same instanceId and puts the new object at that index; with
     * no match, the list and the view are left unchanged.
     */
    public void updateObjectByData(CommentsData updatedObject) {
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i).getInstanceId().equals(updatedObject.getInstanceId())) {
                objectList.remove(i);
                objectList.add(i, updatedObject);
                notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return objectList == null ? 0 : objectList.size();
    }

    public ArrayList<CommentsData> getObjectList() {
        return objectList;
    }

    public interface AdapterListener {
        void onMoreClicked(int position,CommentsData data);

    }

    protected class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.llNameCont)
        LinearLayout llNameCont;
        @BindView(R.id.tv_posted_by)
        TextView tvPostedBy;
        @BindView(R.id.tvTitleInGroup)
        TextView tvTitleInGroup;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ib_more)
        ImageButton ibMore;

        ItemHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            ibMore.setOnClickListener(this);
            // The button stays hidden until onBindViewHolder decides, based on admin status and
            // authorship.
            ibMore.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row's data
                // changed and layout hasn't caught up yet.
                listener.onMoreClicked(getAdapterPosition(),(CommentsData) v.getTag());
            }
        }
    }

}
