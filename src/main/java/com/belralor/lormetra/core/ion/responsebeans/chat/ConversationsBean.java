/*
 * Response bean wrapping a list of ConversationData that the caller builds and reads back through
 * a getter.
 */
package com.belralor.lormetra.core.ion.responsebeans.chat;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.features.chat.conversation.ConversationData;

import java.util.ArrayList;

public class ConversationsBean extends BaseNetworkResponseBean {

    private ArrayList<ConversationData> conversationDataArrayList;

    public ConversationsBean(ArrayList<ConversationData> conversationDataArrayList) {
        this.conversationDataArrayList = conversationDataArrayList;
    }

    /**
     * Despite its chat-message name, this getter returns the conversation list stored by the
     * constructor.
     */
    public ArrayList<ConversationData> getChatMessageDataArrayList() {
        return conversationDataArrayList;
    }
}
