/*
 * Keeps its own copy of the member list. setRefreshList replaces that copy and redraws every row,
 * and RecyclerView then calls getItemCount, onCreateViewHolder and onBindViewHolder for the
 * visible rows. onCreateViewHolder builds the CommonActions helper that onBindViewHolder later
 * uses for the initials badges, so binding depends on a holder having been created first. Each
 * bound row stores its Member as the view tag and, when a listener is set, gets a click handler
 * that passes that Member on.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;

/**
 * List of the members of a group conversation: photo (or initials), name and title in the group;
 * a tapped row goes to the listener when one is set.
 */
public class GroupConversationParticipantsListRecyclerAdapter extends RecyclerView.Adapter<GroupConversationParticipantsListRecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * setRefreshList empties and refills this list in place. getArrayList hands out this same
     * list, so a caller's edits change the rows without any redraw notice.
     */
    private final ArrayList<Member> arrayList = new ArrayList<>();
    private CommonActions commonActions;
    private AdapterListener adapterListener;

    public interface AdapterListener {
        void onRowClicked(Member member);
    }

    public GroupConversationParticipantsListRecyclerAdapter() {
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setRefreshList(ArrayList<Member> list) {
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Member> getArrayList() {
        return arrayList;
    }

    @NonNull
    @Override
    public RecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new helper is made each time a holder is created, from the parent's context;
        // onBindViewHolder uses whichever one was made last.
        commonActions = new CommonActions(parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_member_to_select_for_conversation, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemViewHolder holder, int position) {
        Member member = arrayList.get(position);
        // The tag is set before the null check, so a row for a null member still has its tag
        // updated, to null.
        holder.itemView.setTag(member);
        if (member == null || member.getProfile() == null) {
            return;
        }
        // The initials badge is shown as the placeholder while Glide loads the photo, and stays as
        // the image when the load fails, for example for a member with no photo URL.
        TextDrawable textDrawable = commonActions.getTextDrawable(member.getProfile().getNameInitials());
        GlideApp.with(holder.itemView.getContext()).load(member.getProfile().ProfileImageUrl)
                .error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);
        holder.tvName.setText(member.getProfile().getFullName());
        holder.tvTitle.setText(member.getTitleInGroup());
        // The row layout carries a selection radio button, which this list always hides.
        holder.radioBtn.setVisibility(View.GONE);
        // The listener is read at bind time. Rows bound before setAdapterListener get no click
        // handler until they are bound again, and a null listener clears the handler left on a
        // recycled row.
        holder.itemView.setOnClickListener(adapterListener == null ? null : v -> adapterListener.onRowClicked(member));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivMemberImage;
        final TextView tvName;
        final TextView tvTitle;
        final View radioBtn;

        RecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMemberImage = itemView.findViewById(R.id.ivMemberImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            radioBtn = itemView.findViewById(R.id.radioBtn);
        }
    }
}
