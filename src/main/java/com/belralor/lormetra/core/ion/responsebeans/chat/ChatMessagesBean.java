/*
 * Response bean wrapping a list of ChatMessageData that the caller builds and reads back through a
 * getter.
 */
package com.belralor.lormetra.core.ion.responsebeans.chat;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;

import java.util.ArrayList;

public class ChatMessagesBean extends BaseNetworkResponseBean {

    private ArrayList<ChatMessageData> chatMessageDataArrayList;

    public ChatMessagesBean(ArrayList<ChatMessageData> chatMessageDataArrayList) {
        // Keeps the given list reference itself, so changes to it are visible through the getter.
        this.chatMessageDataArrayList = chatMessageDataArrayList;
    }

    public ArrayList<ChatMessageData> getChatMessageDataArrayList() {
        return chatMessageDataArrayList;
    }
}
