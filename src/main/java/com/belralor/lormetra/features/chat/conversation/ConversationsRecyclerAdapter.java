/*
 * Feeds the chat conversation list, turning each ConversationData into a row with a name, an
 * image, the last-message time and text, and an unread count. The caller pushes a new list through
 * setRefreshList. With no search active, the support-agent and chatbot conversations are then
 * pinned to the top; with a search active, the list is narrowed by the Filter instead.
 * onBindViewHolder picks how a row looks from the conversation kind. A profile missing from the
 * member cache is fetched from the server and the whole list is rebound. In share mode, rows act
 * as a multi-select list capped by ChatManager.SHARE_LIMIT.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.DateTimeUtils;
import com.belralor.lormetra.core.helper.utils.TimeAgo;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean;
import com.belralor.lormetra.core.ion.responsebeans.members.UsersBasicProfileResponseBean;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.MembersManager;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp;

import java.util.ArrayList;
import java.util.Date;

public class ConversationsRecyclerAdapter extends RecyclerView.Adapter<ConversationsRecyclerAdapter.RecyclerItemViewHolder> implements Filterable {

    /**
     * The same CommonActions instance is also handed to ChatManager in the constructor.
     */
    private Context context;
    /**
     * arrayList is the full source list; filteredList is what the rows actually show and what
     * getItemCount counts.
     */
    private ArrayList<ConversationData> arrayList;
    private ArrayList<ConversationData> filteredList;
    /**
     * Holds conversations picked in share mode. Entries are matched by conversation id, not by
     * object identity.
     */
    private ArrayList<ConversationData> selectedMembersList;
    /**
     * Holds the active query. publishResults stores it lowercased and it drives the highlight
     * spans, while an empty value enables pinning of the support and chatbot rows.
     */
    private String searchValue;
    private AdapterListener adapterListener;
    private CommonActions ca;
    /**
     * Read when a view holder is created, so it must be set before the RecyclerView creates its
     * first rows.
     */
    private boolean isCameToShare;
    private boolean isLoggedInUserIsSupportUser;

    /**
     * Sets ChatManager's shared CommonActions as a side effect, so creating an adapter replaces
     * whatever instance ChatManager held before.
     */
    public ConversationsRecyclerAdapter(Context context) {
        super();
        this.context = context;
        ca = new CommonActions(context);
        ChatManager.getInstance().setCa(ca);
        arrayList = new ArrayList<>();
        filteredList = new ArrayList<>();
        selectedMembersList = new ArrayList<>();
    }

    public ArrayList<ConversationData> getArrayList() {
        return arrayList;
    }

    public void setCameToShare(boolean cameToShare) {
        this.isCameToShare = cameToShare;
    }

    /**
     * Creates the list if it is null, so callers always get a non-null list they can iterate.
     */
    public ArrayList<ConversationData> getSelectedConversationsList() {
        if (selectedMembersList == null) {
            selectedMembersList = new ArrayList<>();
        }
        return selectedMembersList;
    }

    /**
     * Despite the parameter name, id is compared with the conversation id. A match is passed to
     * the toggle, which removes it because it is already selected; an unknown id changes nothing.
     */
    public void removeSelectedMemberByMemberId(String id) {
        ConversationData selectedMemberCoversation = null;
        for (ConversationData conversationData : getSelectedConversationsList()) {
            if (conversationData.getDetails().getConversationId().equals(id)) {
                selectedMemberCoversation = conversationData;
                break;
            }
        }
        if (selectedMemberCoversation != null) {
            updatedMemberSelection(selectedMemberCoversation);
        }
    }

    /**
     * Toggles one conversation in the share selection. A conversation already present is removed;
     * a new one is added unless the list already holds SHARE_LIMIT entries. For example, with a
     * limit of 3 and three rows picked, tapping a fourth does nothing. Every call redraws all rows
     * so the radio icons update.
     */
    private void updatedMemberSelection(ConversationData actionMember) {
        if (selectedMembersList == null || selectedMembersList.size() == 0) {
            selectedMembersList = new ArrayList<>();
            selectedMembersList.add(actionMember);
        } else {
            boolean isAdded = true;
            int foundPosition = -1;
            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).getDetails().getConversationId().equals(actionMember.getDetails().getConversationId())) {
                    foundPosition = i;
                    isAdded = false;
                    break;
                }
            }
            if (!isAdded) {
                selectedMembersList.remove(foundPosition);
            } else {
                if (selectedMembersList.size() != ChatManager.getInstance().SHARE_LIMIT) {
                    selectedMembersList.add(actionMember);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan by conversation id; onBindViewHolder calls it once per bound row in share mode.
     */
    private boolean isSelected(ConversationData conversationData) {
        if (selectedMembersList != null && selectedMembersList.size() > 0) {
            for (int i = 0; i < selectedMembersList.size(); i++) {
                if (selectedMembersList.get(i).getDetails().getConversationId().equals(conversationData.getDetails().getConversationId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setLoggedInUserIsSupportUser(boolean loggedInUserIsSupportUser) {
        isLoggedInUserIsSupportUser = loggedInUserIsSupportUser;
    }

    /**
     * After this call, both fields point at the same list object until the chatbot step or a
     * filter run assigns a new list to filteredList.
     */
    public void setRefreshList(ArrayList<ConversationData> arrayList) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.arrayList = arrayList;
        this.filteredList = arrayList;
        // With a query pending, the new data is filtered asynchronously and nothing is pinned.
        // Otherwise the support and chatbot rows are pinned and the list is redrawn at once.
        if (!CommonObjects.testEmpty(searchValue)) {
            getFilter().filter(searchValue);
        } else {
            sortConversationsByLastMassageDate();
        }
    }

    /**
     * Appends without notifying, so the caller must trigger the redraw. These rows are also absent
     * from arrayList and vanish on the next refresh or filter run.
     */
    public void addSearchedMembersListAsConversationData(ArrayList<ConversationData> conversationDataArrayList) {
        filteredList.addAll(conversationDataArrayList);
    }

    /**
     * Does not reorder rows by date. It only pins special rows while no search is active, then
     * redraws. Support is pinned before the chatbots, so the chatbot rows end up above it.
     */
    private void sortConversationsByLastMassageDate() {
        if (CommonObjects.testEmpty(searchValue)) {
            checkAndAddSupportUserAtTop();
            checkAndAddChatBotAtTop();
        }
        notifyDataSetChanged();
    }

    /**
     * Skipped in share mode and when GroupsManager has no chatbot addons. Rows whose conversation
     * id contains "chatbot" are stripped out, and one fresh row per addon is inserted at index 0.
     * Addons A then B therefore show as B, A, then the rest. If stripping would leave nothing, the
     * old list is kept unchanged.
     */
    private void checkAndAddChatBotAtTop() {
        if (GroupsManager.getInstance().getChatBotAddons() != null && !isCameToShare) {
            if (filteredList != null) {
                ArrayList<ConversationData> temp = new ArrayList<>();
                for (int i = 0; i < filteredList.size(); i++) {
                    ConversationData conv = filteredList.get(i);
                    if (!conv.getDetails().getConversationId().contains("chatbot")) {
                        temp.add(conv);
                    }
                }
                if (temp.size() > 0) {
                    filteredList = new ArrayList<>(temp);
                }
            }
            for (AddonModel addonModel : GroupsManager.getInstance().getChatBotAddons()) {
                ConversationData addonConversationData = ChatManager.getInstance().getChatBotConversationObject(addonModel);
                filteredList.add(0, addonConversationData);
            }
        }
    }

    /**
     * Only in non-StemeXe builds, and only for users who are not support staff. The user's own
     * support conversation is the one flagged as support whose id contains the user's identity. If
     * it is found, it moves to the top with the agent profile and id copied from ChatManager's
     * template. If not, the template itself is inserted at the top.
     */
    private void checkAndAddSupportUserAtTop() {
        if (!AndroidApplication.Companion.isStemeXeAppFlavor()) {
            if (!isLoggedInUserIsSupportUser) {
                ConversationData existingSupportAgentConversation = null;
                ConversationData supportAgentConversation = ChatManager.getInstance().getSupportAgentConversationObject();
                int index = -1;
                for (int i = 0; i < filteredList.size(); i++) {
                    ConversationData conversationData = filteredList.get(i);
                    if (conversationData.isSupportConversation() && conversationData.getDetails().getConversationId().contains(UserConfig.getInstance().getIdentity())) {
                        index = i;
                        existingSupportAgentConversation = conversationData;
                        break;
                    }
                }
                if (existingSupportAgentConversation != null) {
                    filteredList.remove(index);
                    existingSupportAgentConversation.setParticipantProfile(supportAgentConversation.getParticipantProfile());
                    existingSupportAgentConversation.setParticipantId(supportAgentConversation.getParticipantProfile().Idenedi);
                    filteredList.add(0, existingSupportAgentConversation);
                } else {
                    filteredList.add(0, supportAgentConversation);
                }
            }
        }
    }

    /**
     * Looks in the member cache only; it returns null when the member is not cached yet, and no
     * server call is made here.
     */
    private Member getParticipantInfoByIdFromServerList(String participantId) {
        return MembersManager.getInstance().getMemberFromCacheById(participantId);
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_conversation, parent, false);
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, final int position) {
        // The row's data is stored as the view tag so the holder's onClick can read it without
        // tracking positions. filteredList must not be null here, because getItemCount returns 0
        // in that case.
        ConversationData data = filteredList.get(position);
        holder.itemView.setTag(data);
        if (data != null) {
            // Search-member rows come from a member search rather than an existing chat. They hide
            // the time, the unread count and the agent image, and show the member's photo with
            // their group title as the second line.
            if (data.isSearchMemberConversationType()) {
                holder.llRowCont.setBackground(null);
                holder.tvAgo.setVisibility(View.GONE);
                holder.tvUnReadMessagesCount.setVisibility(View.GONE);
                holder.ivAgent.setVisibility(View.GONE);
                holder.ivMemberImage.setVisibility(View.VISIBLE);

                TextDrawable textDrawable = ca.getTextDrawable(data.getParticipantProfile().getProfile().getNameInitials());
                GlideApp.with(context).load(data.getParticipantProfile().getProfile().ProfileImageUrl).error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);

                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(data.getParticipantProfile().getProfile().getFullName());

                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(data.getParticipantProfile().getTitleInGroup());

                // The text is read back from the views so that the same strings get highlight
                // spans wherever the query matches.
                String rowName = holder.tvName.getText().toString();
                String rowDesc = holder.tvMessage.getText().toString();

                if (!CommonObjects.testEmpty(searchValue)) {
                    if (!CommonObjects.testEmpty(rowName)) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, rowName, stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvName.setText(new SpannableString(stringBuilder));
                    }

                    if (!CommonObjects.testEmpty(rowDesc)) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, rowDesc, stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvMessage.setText(new SpannableString(stringBuilder));
                    }
                }

                // In share mode the second line is hidden. The radio icon is reset to unchecked
                // before checking the selection, because recycled holders still carry the previous
                // row's icon.
                if (isCameToShare) {
                    holder.tvMessage.setVisibility(View.GONE);
                    holder.radioBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
                    if (isSelected(data)) {
                        holder.radioBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
                    }
                }
            } else {
                // Views are reset to hidden first, because holders are reused; each branch below
                // turns on only what its row kind needs.
                holder.llRowCont.setBackground(null);
                holder.tvAgo.setVisibility(View.GONE);
                holder.tvMessage.setVisibility(View.GONE);

                if (data.getLastMessage() != null) {
                    holder.tvAgo.setVisibility(View.VISIBLE);
                    // The ISO-8601 posted time is parsed, shifted from UTC to local time, and then
                    // formatted as a relative "ago" label.
                    Date dateString = DateTimeUtils.UTCDateToLocal(DateTimeUtils.iso8601ToJavaDate(data.getLastMessage().getPostedOn()));
                    String dateAgo_new = new TimeAgo().getTimeAgoForConversation(context, dateString, ca, false);
                    holder.tvAgo.setText(dateAgo_new);

                    holder.tvMessage.setVisibility(View.VISIBLE);
                    String lastMessage = ChatManager.getInstance().getLastMessageAccordingToType(data.getLastMessage());
                    holder.tvMessage.setText(lastMessage);
                    if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(lastMessage)) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, lastMessage, stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvMessage.setText(new SpannableString(stringBuilder));
                    }
                }

                holder.tvUnReadMessagesCount.setVisibility(View.GONE);
                if (data.getUnreadMessagesCount() > 0) {
                    holder.tvUnReadMessagesCount.setVisibility(View.VISIBLE);
                    holder.tvUnReadMessagesCount.setText(String.valueOf(data.getUnreadMessagesCount()));
                }

                if (isCameToShare) {
                    holder.tvMessage.setVisibility(View.GONE);
                    holder.radioBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_unchecked));
                    if (isSelected(data)) {
                        holder.radioBtn.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_icons_controls_radio_checked_tick));
                    }
                }

                // Both image views start hidden; exactly one of the branches below may show one of
                // them again. The branch order sets priority: subgroup, then group, then chatbot,
                // then the user's own support chat, then the one-to-one fallback.
                holder.ivMemberImage.setVisibility(View.GONE);
                holder.ivAgent.setVisibility(View.GONE);

                // A subgroup chat uses the participant's first name as its title, or a fixed label
                // when no profile is attached. Its image falls back to the initials of whatever
                // name is shown.
                if (!CommonObjects.testEmpty(data.getSubGroupId())) {
                    Member participantProfile = data.getParticipantProfile();
                    if (participantProfile != null && participantProfile.getProfile() != null) {
                        holder.tvName.setText(participantProfile.getProfile().getFirstName());
                    } else {
                        holder.tvName.setText("SubGroup Chat");
                    }

                    String rowName = holder.tvName.getText().toString();
                    if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(rowName)) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, rowName, stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvName.setText(new SpannableString(stringBuilder));
                    }

                    holder.ivMemberImage.setVisibility(View.VISIBLE);
                    TextDrawable textDrawable = ca.getTextDrawable(CommonObjects.getNameInitials(rowName));
                    // Without a profile the initials drawable is shown instead of an image
                    String imageUrl = participantProfile != null && participantProfile.getProfile() != null ? participantProfile.getProfile().ProfileImageUrl : null;
                    GlideApp.with(context).load(imageUrl).error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);
                } else if (data.isGroupConversation()) {
                    if (!CommonObjects.testEmpty(data.getDetails().getTitle())) {
                        holder.tvName.setText(data.getDetails().getTitle());
                    } else {
                        holder.tvName.setText("Group Chat");
                    }

                    String rowName = holder.tvName.getText().toString();
                    if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(rowName)) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, rowName, stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvName.setText(new SpannableString(stringBuilder));
                    }

                    holder.ivMemberImage.setVisibility(View.VISIBLE);
                    TextDrawable textDrawable = ca.getTextDrawable(CommonObjects.getNameInitials(rowName));
                    GlideApp.with(context).load(data.getDetails().getImageUrl()).error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);
                } else if (data.getDetails().getConversationId().contains("chatbot")) {
                    Member participantProfile = data.getParticipantProfile();
                    holder.tvName.setText(participantProfile.getProfile().getFirstName());

                    holder.tvMessage.setVisibility(View.VISIBLE);
                    if (!CommonObjects.testEmpty(participantProfile.getProfile().getLastName())) {
                        holder.tvMessage.setText(participantProfile.getProfile().getLastName());
                    } else {
                        holder.tvMessage.setText(ca.getResourceString(R.string.label_personal_agent));
                    }

                    holder.ivMemberImage.setVisibility(View.GONE);
                    holder.ivAgent.setVisibility(View.VISIBLE);

                    Drawable drawable = ca.getTextDrawable(participantProfile.getProfile().getNameInitials());
                    // The initials drawable is built first so it remains the image if loading the
                    // agent drawable throws.
                    try {
                        drawable = ca.getResourceDrawable(R.drawable.img_personal_agent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    holder.ivAgent.setImageDrawable(drawable);

                    if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(participantProfile.getProfile().getFullName())) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, participantProfile.getProfile().getFullName(), stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvName.setText(new SpannableString(stringBuilder));
                    }
                } else if (!AndroidApplication.Companion.isStemeXeAppFlavor() && !isLoggedInUserIsSupportUser && (data.isSupportConversation() && data.getDetails().getConversationId().contains(UserConfig.getInstance().getIdentity()))) {
                    Member participantProfile = data.getParticipantProfile();
                    holder.tvName.setText(participantProfile.getProfile().getFullName());

                    holder.tvMessage.setVisibility(View.VISIBLE);
                    holder.tvMessage.setText(ca.getResourceString(R.string.label_personal_agent));

                    holder.ivMemberImage.setVisibility(View.GONE);
                    holder.ivAgent.setVisibility(View.VISIBLE);

                    Drawable drawable = ca.getTextDrawable(participantProfile.getProfile().getNameInitials());
                    try {
                        drawable = ca.getResourceDrawable(R.drawable.ic_personal_agent_image_holder);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    holder.ivAgent.setImageDrawable(drawable);

                    if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(participantProfile.getProfile().getFullName())) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        ca.PopulateName_Search(searchValue, participantProfile.getProfile().getFullName(), stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                        holder.tvName.setText(new SpannableString(stringBuilder));
                    }
                } else {
                    // The one-to-one fallback resolves the other participant and stores the id on
                    // the data object, where fetchParticipantProfileFromServer reads it. When the
                    // member is cached, the cached profile is attached to the data for later
                    // filtering and share-mode clicks. Otherwise "--" is shown and a fetch is
                    // started.
                    String participantId = getParticipantIdFromConversationData(data);
                    data.setParticipantId(participantId);
                    Member participantInfoFromServerList = getParticipantInfoByIdFromServerList(participantId);
                    if (participantInfoFromServerList != null) {
                        data.setParticipantProfile(participantInfoFromServerList);

                        holder.ivMemberImage.setVisibility(View.VISIBLE);
                        TextDrawable textDrawable = ca.getTextDrawable(participantInfoFromServerList.getProfile().getNameInitials());
                        GlideApp.with(context).load(participantInfoFromServerList.getProfile().ProfileImageUrl).error(textDrawable).placeholder(textDrawable).into(holder.ivMemberImage);

                        holder.tvName.setText(participantInfoFromServerList.getProfile().getFullName());
                        if (!CommonObjects.testEmpty(searchValue) && !CommonObjects.testEmpty(participantInfoFromServerList.getProfile().getFullName())) {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                            ca.PopulateName_Search(searchValue, participantInfoFromServerList.getProfile().getFullName(), stringBuilder, ca.getResourceColor(R.color.colorSearchHighlight));
                            holder.tvName.setText(new SpannableString(stringBuilder));
                        }
                    } else {
                        holder.tvName.setText("--");
                        holder.ivMemberImage.setImageDrawable(ca.getResourceDrawable(R.color.white2));
                        fetchParticipantProfileFromServer(holder, data);
                    }
                }
            }
        }
    }

    /**
     * Returns "" when there are fewer than two participants or none differs from the logged-in
     * user. For example, participants [me, u2] give u2, while [me] gives "". In non-StemeXe
     * support chats, the first participant whose id appears in the conversation id wins instead.
     */
    public String getParticipantIdFromConversationData(ConversationData conversationData) {
        String participantId = "";
        if (conversationData.getDetails().getParticipants() != null && conversationData.getDetails().getParticipants().size() >= 2) {

            // For support chats the participant is the one whose id is part of the conversation id
            if (!AndroidApplication.Companion.isStemeXeAppFlavor() && conversationData.isSupportConversation()) {
                for (String placeholderStr : conversationData.getDetails().getParticipants()) {
                    if (conversationData.getDetails().getConversationId().contains(placeholderStr)) {
                        participantId = placeholderStr;
                        return participantId;
                    }
                }
            }

            for (String id : conversationData.getDetails().getParticipants()) {
                if (!id.equals(UserConfig.getInstance().getIdentity())) {
                    participantId = id;
                    break;
                }
            }
        }
        return participantId;
    }

    /**
     * Nothing is fetched for an empty id. On success, only the first returned user is used. It is
     * stamped with the requested id, cached, and then every row is redrawn. The next bind of this
     * row finds the member in the cache instead of fetching again, and errors leave the "--"
     * placeholder in place.
     */
    private void fetchParticipantProfileFromServer(RecyclerItemViewHolder holder, ConversationData conversationData) {
        String participantId = conversationData.getParticipantId();
        if (CommonObjects.testEmpty(participantId)) {
            return;
        }

        MembersManager.getInstance().getUsersBasicProfileByIds(participantId, null, (responseCode, error, responseObject) ->
        {
            if (error == null) {
                try {
                    UsersBasicProfileResponseBean responseBean = (UsersBasicProfileResponseBean) responseObject;
                    if (responseBean.getUserBeanArrayList() != null && responseBean.getUserBeanArrayList().size() > 0) {
                        UserBean userBean = responseBean.getUserBeanArrayList().get(0);
                        userBean.UserIdenedi = participantId;
                        Member member = new Member(userBean);
                        MembersManager.getInstance().insertOrUpdateCacheMembersList(member);
                        notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the RecyclerView can be queried before any data is set.
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ConversationData> resultList;
                // An empty query restores the full arrayList without re-pinning the support and
                // chatbot rows.
                if (CommonObjects.testEmpty(charString)) {
                    resultList = arrayList;
                } else {
                    ArrayList<ConversationData> filteredListData = new ArrayList<>();
                    String query = charString.toLowerCase();
                    for (ConversationData item : new ArrayList<>(arrayList)) {

                        // A row matches on the first of these that hits: the participant's full
                        // name, taken from the attached profile or the member cache; the group
                        // title; or the text of the last message.
                        Member participantProfileDetails = item.getParticipantProfile();
                        if (participantProfileDetails == null) {
                            participantProfileDetails = getParticipantInfoByIdFromServerList(getParticipantIdFromConversationData(item));
                        }
                        if (participantProfileDetails != null && !CommonObjects.testEmpty(participantProfileDetails.getProfile().getFullName()) && ca.searchByWord(query, participantProfileDetails.getProfile().getFullName())) {
                            filteredListData.add(item);
                        } else if (item.isGroupConversation() && !CommonObjects.testEmpty(item.getDetails().getTitle()) && ca.searchByWord(query, item.getDetails().getTitle())) {
                            filteredListData.add(item);
                        } else if (item.getLastMessage() != null) {
                            String lastMessage = ChatManager.getInstance().getLastMessageAccordingToType(item.getLastMessage());
                            if (!CommonObjects.testEmpty(lastMessage) && ca.searchByWord(query, lastMessage)) {
                                filteredListData.add(item);
                            }
                        }
                    }
                    resultList = filteredListData;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                String charString = charSequence.toString();
                // The lowercased query is stored for onBindViewHolder's highlighting, and the
                // published list replaces filteredList before the rows are redrawn.
                searchValue = CommonObjects.testEmpty(charString) ? "" : charString.toLowerCase();
                filteredList = (ArrayList<ConversationData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Reports a tapped row with its adapter position and data; in share mode it fires only after
     * the selection has been toggled.
     */
    public interface AdapterListener {
        void onRowClicked(int pos, ConversationData conversationData);
    }

    /**
     * The radio button is hidden and the date block shown unless share mode was on when this
     * holder was created. Toggling share mode later does not change layouts that already exist.
     */
    protected class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.llRowCont)
        LinearLayout llRowCont;
        @BindView(R.id.ivAgent)
        ImageView ivAgent;
        @BindView(R.id.ivMemberImage)
        ImageView ivMemberImage;
        @BindView(com.lormetra.stemexe.R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAgo)
        TextView tvAgo;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.tvUnReadMessagesCount)
        TextView tvUnReadMessagesCount;
        @BindView(R.id.llDateTime)
        LinearLayout llDateTime;
        @BindView(R.id.radioBtn)
        ImageView radioBtn;

        public RecyclerItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            radioBtn.setVisibility(View.GONE);
            if (isCameToShare) {
                llDateTime.setVisibility(View.GONE);
                radioBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            if (adapterListener == null) {
                return;
            }
            ConversationData data = (ConversationData) itemView.getTag();
            if (isCameToShare) {
                if (data.isGroupConversation() || data.getParticipantProfile() != null) {
                    updatedMemberSelection(data);
                } else {
                    return;
                }
            }
            adapterListener.onRowClicked(getAdapterPosition(), data);
        }
    }
}
