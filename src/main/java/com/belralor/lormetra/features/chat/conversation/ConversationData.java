/*
 * Holds one conversation list entry. Gson fills the details head, the last message and the unread
 * count from JSON, and client code adds participant, chatbot and sub group data through setters.
 * The whole entry can be sent between Android components as a Parcelable. The nested
 * ConversationHead carries the conversation metadata and parcels its two string lists behind a
 * presence byte, so null and empty lists come back as they were. In both classes the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, or every later
 * field is misread.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.core.ion.responsebeans.members.Member;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationData extends BaseNetworkResponseBean implements Parcelable {

    /**
     * Android rebuilds instances through this creator, and each rebuild delegates to the Parcel
     * constructor below.
     */
    public static final Creator<ConversationData> CREATOR = new Creator<ConversationData>() {
        @Override
        public ConversationData createFromParcel(Parcel in) {
            return new ConversationData(in);
        }

        @Override
        public ConversationData[] newArray(int size) {
            return new ConversationData[size];
        }
    };
    /**
     * Mapped from the JSON key "Details". The field name starts with a capital, so code must go
     * through the getter and setter, not a lower-case field name.
     */
    @SerializedName("Details")
    private ConversationHead Details;
    @SerializedName("LastMessage")
    private ChatMessageData lastMessage;
    /**
     * A primitive int, so a response without "UnreadMessages" leaves it at 0 rather than null.
     */
    @SerializedName("UnreadMessages")
    private int unreadMessagesCount;

    private String participantId;
    private Member participantProfile;
    private HashMap<String, String> chatBotPublicProperties;
    private boolean isSearchMemberConversationType;
    private String subGroupId;

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }

    public boolean isSearchMemberConversationType() {
        return isSearchMemberConversationType;
    }

    public void setSearchMemberConversationType(boolean searchMemberConversationType) {
        isSearchMemberConversationType = searchMemberConversationType;
    }

    public HashMap<String, String> getChatBotPublicProperties() {
        return chatBotPublicProperties;
    }

    public void setChatBotPublicProperties(HashMap<String, String> chatBotPublicProperties) {
        this.chatBotPublicProperties = chatBotPublicProperties;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public Member getParticipantProfile() {
        return participantProfile;
    }

    public void setParticipantProfile(Member participantProfile) {
        this.participantProfile = participantProfile;
    }

    /**
     * True only when details exist, the type passes CommonObjects.testEmpty, and the type equals
     * "group" or "idenedisubGroup" ignoring case. For example, "GROUP" gives true, "direct" gives
     * false, and null details give false.
     */
    public boolean isGroupConversation() {
        return getDetails() != null
            && !CommonObjects.testEmpty(getDetails().getType())
            && (getDetails().getType().equalsIgnoreCase("group")
                || getDetails().getType().equalsIgnoreCase("idenedisubGroup"));
    }

    /**
     * For a non-group entry this reads getDetails().getConversationId() directly, so details and
     * the conversation id must be non-null. Example: a non-group entry with id "support-7" gives
     * true, while a group entry with the same id gives false.
     */
    public boolean isSupportConversation() {
        return !isGroupConversation() && getDetails().getConversationId().contains("support-");
    }

    public void setDetails(ConversationHead details) {
        this.Details = details;
    }

    public ConversationHead getDetails() {
        return this.Details;
    }

    public ChatMessageData getLastMessage() {
        return this.lastMessage;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public static class ConversationHead implements Parcelable {

        public static final Creator<ConversationHead> CREATOR = new Creator<ConversationHead>() {
            @Override
            public ConversationHead createFromParcel(Parcel in) {
                return new ConversationHead(in);
            }

            @Override
            public ConversationHead[] newArray(int size) {
                return new ConversationHead[size];
            }
        };
        @SerializedName("ConversationId")
        private String conversationId;
        @SerializedName("GroupIdenedi")
        private String groupIdenedi;
        @SerializedName("Title")
        private String title;
        @SerializedName("ImageUrl")
        private String imageUrl;
        @SerializedName("CreatedOn")
        private String createdOn;
        @SerializedName("TotalMessages")
        private int totalMessages;
        @SerializedName("LastMessageId")
        private String lastMessageId;
        @SerializedName("InstanceId")
        private String instanceId;
        @SerializedName("EntityType")
        private String entityType;
        @SerializedName("Type")
        private String type;
        @SerializedName("Participants")
        private ArrayList<String> participants;
        @SerializedName("Admins")
        private ArrayList<String> admins;

        /**
         * The empty constructor lets Gson and callers create a head that is filled through the
         * setters.
         */
        public ConversationHead() {

        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public String getConversationId() {
            return conversationId;
        }

        public String getGroupIdenedi() {
            return groupIdenedi;
        }

        public void setGroupIdenedi(String groupIdenedi) {
            this.groupIdenedi = groupIdenedi;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public int getTotalMessages() {
            return totalMessages;
        }

        public String getLastMessageId() {
            return lastMessageId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getEntityType() {
            return entityType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Creates and stores an empty list the first time the field is null, so items a caller
         * adds are kept. getAdmins has no such fallback and can return null.
         */
        public ArrayList<String> getParticipants() {
            if (this.participants == null) {
                this.participants = new ArrayList<>();
            }
            return participants;
        }

        public void setParticipants(ArrayList<String> participants) {
            this.participants = participants;
        }

        public ArrayList<String> getAdmins() {
            return admins;
        }

        public void setAdmins(ArrayList<String> admins) {
            this.admins = admins;
        }

        /**
         * Reads back in writeToParcel's order: ten scalar fields, then each list preceded by its
         * presence byte.
         */
        protected ConversationHead(Parcel in) {
            conversationId = in.readString();
            groupIdenedi = in.readString();
            title = in.readString();
            imageUrl = in.readString();
            createdOn = in.readString();
            totalMessages = in.readInt();
            lastMessageId = in.readString();
            instanceId = in.readString();
            entityType = in.readString();
            type = in.readString();
            // 0x01 means a list follows. Any other byte leaves the list null and reads nothing
            // more for it.
            if (in.readByte() == 0x01) {
                participants = new ArrayList<String>();
                in.readList(participants, String.class.getClassLoader());
            } else {
                participants = null;
            }
            if (in.readByte() == 0x01) {
                admins = new ArrayList<String>();
                in.readList(admins, String.class.getClassLoader());
            } else {
                admins = null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(conversationId);
            dest.writeString(groupIdenedi);
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeString(createdOn);
            dest.writeInt(totalMessages);
            dest.writeString(lastMessageId);
            dest.writeString(instanceId);
            dest.writeString(entityType);
            dest.writeString(type);
            // A null list writes only 0x00. An empty list writes 0x01 and an empty list, so it
            // reads back empty rather than null.
            if (participants == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(participants);
            }
            if (admins == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(admins);
            }
        }
    }

    /**
     * Gives Gson and callers an empty entry whose fields are set afterwards.
     */
    public ConversationData() {

    }

    /**
     * readValue undoes writeValue, including a null value. The map comes back from Parcel as a
     * HashMap, which makes the raw cast hold.
     */
    protected ConversationData(Parcel in) {
        Details = (ConversationHead) in.readValue(ConversationHead.class.getClassLoader());
        lastMessage = (ChatMessageData) in.readValue(ChatMessageData.class.getClassLoader());
        unreadMessagesCount = in.readInt();
        participantId = in.readString();
        participantProfile = (Member) in.readValue(Member.class.getClassLoader());
        chatBotPublicProperties = (HashMap) in.readValue(HashMap.class.getClassLoader());
        subGroupId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag and allows null, so absent details, last message, profile
        // or properties parcel without special cases. isSearchMemberConversationType is not
        // written, so a restored copy reads it as false.
        dest.writeValue(Details);
        dest.writeValue(lastMessage);
        dest.writeInt(unreadMessagesCount);
        dest.writeString(participantId);
        dest.writeValue(participantProfile);
        dest.writeValue(chatBotPublicProperties);
        dest.writeString(subGroupId);
    }
}
