/*
 * Singleton comparator for sorting conversations by last message date: it casts both arguments to
 * ConversationData and delegates to the list fragment's comparison, so other element types throw
 * ClassCastException.
 */
package com.belralor.lormetra.features.chat.conversation;

import java.util.Comparator;

public final class ChatConversationListFragmentComparator implements Comparator {

    public static final ChatConversationListFragmentComparator INSTANCE;

    private ChatConversationListFragmentComparator() {
    }

    static {
        INSTANCE = new ChatConversationListFragmentComparator();
    }

    @Override
    public final int compare(Object first, Object second) {
        return ChatConversationListFragment.compareByLastMessageDate((ConversationData) first, (ConversationData) second);
    }
}
