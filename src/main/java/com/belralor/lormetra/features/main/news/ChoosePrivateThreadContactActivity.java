package com.belralor.lormetra.features.main.news;

import androidx.fragment.app.Fragment;

import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.platform.BaseActivity;

/**
 * Entry point for sending a post to a private chat. Choosing the contact or conversation is done
 * by the chat's sharing screen (the conversation list opened for sharing), which also sends the
 * message.
 */
public final class ChoosePrivateThreadContactActivity {

    private ChoosePrivateThreadContactActivity() {
    }

    /**
     * Opens the chat contact chooser with the text to send. The group is the current one; the
     * search text and the two display flags of the older chooser are not needed by the sharing
     * screen.
     */
    public static void openForContactChoose(Fragment fragment, String searchText, boolean showDirectContacts,
                                            boolean showGroupConversations, String message) {
        if (fragment == null || !(fragment.getActivity() instanceof BaseActivity)) {
            return;
        }
        ChatManager.getInstance().openConversationListForSharing((BaseActivity) fragment.getActivity(), message, "feed");
    }
}
