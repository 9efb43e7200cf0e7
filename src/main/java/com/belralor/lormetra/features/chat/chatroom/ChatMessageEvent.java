package com.belralor.lormetra.features.chat.chatroom;

/**
 * Event payload naming a conversation and its deleted message ids, held as one string whose format
 * this class does not parse or check.
 */
public class ChatMessageEvent {

    private String deletedMessageIds;
    private String conversationId;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDeletedMessageIds() {
        return deletedMessageIds;
    }

    public void setDeletedMessageIds(String deletedMessageIds) {
        this.deletedMessageIds = deletedMessageIds;
    }
}
