/*
 * Singleton comparator that casts both arguments to ConversationData and returns the list
 * activity's last-message-date comparison, so any other element type fails with a
 * ClassCastException.
 */
package com.belralor.lormetra.features.chat.conversation;

import java.util.Comparator;

public final class ConversationsListActivityComparator2 implements Comparator {

    public static final ConversationsListActivityComparator2 INSTANCE;

    private ConversationsListActivityComparator2() {
    }

    static {
        INSTANCE = new ConversationsListActivityComparator2();
    }

    @Override
    public final int compare(Object first, Object second) {
        return ConversationsListActivity.compareByLastMessageDate((ConversationData) first, (ConversationData) second);
    }
}
