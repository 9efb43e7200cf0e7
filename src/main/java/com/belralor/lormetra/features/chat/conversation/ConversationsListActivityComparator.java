package com.belralor.lormetra.features.chat.conversation;

import java.util.Comparator;

/**
 * Singleton comparator that delegates to one of the conversation list activity's last message date
 * sorts.
 */
public final class ConversationsListActivityComparator implements Comparator {

    public static final ConversationsListActivityComparator INSTANCE;

    private ConversationsListActivityComparator() {
    }

    static {
        INSTANCE = new ConversationsListActivityComparator();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be ConversationData or the casts throw ClassCastException.
        return ConversationsListActivity._lambda$sortConversationsByLastMassageDate$10((ConversationData) obj, (ConversationData) obj2);
    }
}
