package com.belralor.lormetra.features.chat.conversation;

import java.util.Comparator;

/**
 * Singleton comparator that delegates to the title sort (of the conversations without a last
 * message) inside the conversation list activity's last message date sort.
 */
public final class ConversationsListActivityComparator implements Comparator {

    public static final ConversationsListActivityComparator INSTANCE;

    private ConversationsListActivityComparator() {
    }

    static {
        INSTANCE = new ConversationsListActivityComparator();
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be ConversationData or the casts throw ClassCastException.
        return ConversationsListActivity.compareByTitle((ConversationData) first, (ConversationData) second);
    }
}
