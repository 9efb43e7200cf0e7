/*
 * Shows event attendees in a RecyclerView, one row each with an avatar, a name and a share icon.
 * setRefreshList supplies the list. onCreateViewHolder records the parent's context and a
 * CommonActions, which onBindViewHolder then uses to load avatars through Glide with an initials
 * fallback. The share icon's look comes from PreferencesHelper, keyed by the attendee's email, and
 * share taps go to the AdapterListener together with the attendee and row position.
 */
package com.belralor.lormetra.features.main.events;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.responsebeans.events.EventDataModel;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

public class MeetingAttendeesAdapter extends RecyclerView.Adapter<MeetingAttendeesAdapter.RecyclerItemViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setRefreshList is called, and setRefreshList never
     * sets it to null.
     */
    private ArrayList<EventDataModel.Attendees> arrayList = new ArrayList<>();
    private Context context;
    private AdapterListener mAdapterListener;
    private CommonActions commonActions;
    public PreferencesHelper preferencesHelper;

    public MeetingAttendeesAdapter() {
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.mAdapterListener = adapterListener;
    }

    public void setPreferenceHelper(PreferencesHelper preferenceHelper) {
        this.preferencesHelper = preferenceHelper;
    }

    @Override
    public MeetingAttendeesAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        // These are overwritten each time a holder is created. Binding uses them, and RecyclerView
        // always creates a holder before binding one.
        context = parent.getContext();
        commonActions = new CommonActions(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_event_attendees, parent, false);

        return new MeetingAttendeesAdapter.RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeetingAttendeesAdapter.RecyclerItemViewHolder holder, final int position) {
        final EventDataModel.Attendees user = arrayList.get(position);
        // The attendee is stored as the row view's tag even when it is null.
        holder.itemView.setTag(user);

        // A null entry is tagged but not bound, so the row keeps whatever content it had before.
        if (user != null) {

            // The initials drawable serves as both the loading placeholder and the error image,
            // for example when the profile image fails to load.
            TextDrawable drawableDefault = commonActions.getTextDrawable(CommonObjects.getNameInitials
                    (user.getName()));
            GlideApp.with(context).
                    load(user.getProfileImage())
                    .error(drawableDefault)
                    .placeholder(drawableDefault)
                    .into(holder.ivMemberImage);

            holder.tvName.setText(user.getName());

            // Requires setPreferenceHelper to have been called first. Unshared rows get the
            // layout's original icon back.
            if (preferencesHelper.getShareCardEmail(user.getEmail())) {
                holder.ivshare.setImageResource(R.drawable.forwardarrowsharegreyfiled);
            } else {
                holder.ivshare.setImageDrawable(holder.defaultShareIcon);
            }

            // The lambda captures this attendee and the position at bind time. If no listener has
            // been set, the tap is ignored.
            holder.ivshare.setOnClickListener(view -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onShareClick(user,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * A null argument becomes an empty list. The caller's list is stored directly rather than
     * copied, so the caller's later changes appear on the next refresh.
     */
    public void setRefreshList(ArrayList<EventDataModel.Attendees> arrayList) {
        if (arrayList != null) {
            this.arrayList = arrayList;
        } else {
            this.arrayList = new ArrayList<>();
        }
        // Redraws every row, because no per-item change information is kept.
        notifyDataSetChanged();
    }

    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivMemberImage) ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName) TextView tvName;
        @BindView(com.lormetra.stemexe.R.id.ivshare) ImageView ivshare;
        /**
         * Taken after binding, so it holds the icon from the layout. onBindViewHolder restores it
         * on recycled rows whose attendee is not shared.
         */
        Drawable defaultShareIcon;
        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultShareIcon = ivshare.getDrawable();
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Implemented by the screen hosting the list. This adapter calls onShareClick when a row's
     * share icon is tapped.
     */
    public interface AdapterListener {
        void onRowClicked(int clickedItem, String itemName);
        void onShareClick(EventDataModel.Attendees user, int position);
    }
}
