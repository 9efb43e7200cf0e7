/*
 * These Robolectric chat tests seed users, groups and messages through the inherited server, then
 * drive the screens through the inherited run helper and wait on what those screens show. All test
 * users belong to one group, which is kept in a static field, created on first use and cleared
 * before the class runs. Each flow logs a user in, picks that group and opens the conversation
 * list from the news tab. When a screen finishes, its result is handed to the screen that started
 * it before the test checks the refreshed list.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.chat.GroupMembersListToSelectForConversationActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationsListActivity;
import com.belralor.lormetra.features.chat.conversation.GroupChatDetailsActivity;
import com.belralor.lormetra.features.chat.conversation.NewGroupConversationActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

/** Conversations, chat room, new group conversation, participants, chatbot. */
public class ChatTest extends AppCase {

    /** Unread mark on the tabs and count on the list, reading marks it read, sending (not a blank one) and deleting a message. */
    @Test
    public void sendReadAndDeleteMessages() {
        // The message is sent before the recipient logs in, so it is waiting as unread when the
        // recipient's tabs first load.
        server.sendChatMessage(group(), member("Omar", "Saleh", "2025550162"), member("Yara", "Haddad", "2025550161"), "Meeting at five?");
        logIn("2025550161");
        run.until("the unread mark on the profile tab's chat button", () -> run.current().findViewById(R.id.ivToolbarChatUnReadCountActiveIndicator).getVisibility() == View.VISIBLE);
        ConversationsListActivity list = openChats();
        View row = run.waitFor("Omar's conversation", () -> run.row("Omar Saleh"));
        // The count reads "1" because exactly one message was sent to this user.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvUnReadMessagesCount)).getText().toString());
        run.clickText(null, "Omar Saleh");
        ChatRoomActivity room = run.await(ChatRoomActivity.class);
        run.waitFor("Omar's message", () -> run.row("Meeting at five?"));

        // Three spaces count as a blank message, so the send button must stay hidden.
        run.type(R.id.etTypeMessage, "   ");
        assertFalse("no send button for a blank message", run.current().findViewById(R.id.ibSendMessage).isShown());
        run.type(R.id.etTypeMessage, "See you there");
        // This uses the local touch tap rather than run.tap, because the send button acts on
        // touch-up.
        tap(run.view(R.id.ibSendMessage));
        View mine = run.waitFor("the sent message", () -> run.row("See you there"));
        run.screen("Sent");

        // A long click on the message text opens its option popup, and settle lets the popup
        // window appear before popup() searches for it.
        mine.findViewById(R.id.tvMessage).performLongClick();
        run.settle();
        run.tap(popup(R.id.llMenuDelete));
        run.waitFor("the deleted message", () -> run.row(run.string(R.string.label_chat_you_deleted_this_message)));
        run.screen("Deleted");

        // Going back finishes the room, and its result has to reach the list before the list's
        // last-message row changes.
        room.onBackPressed();
        run.await(ConversationsListActivity.class);
        result(room, list);
        View back = run.waitFor("the list with the newest message", () -> run.row(run.string(R.string.label_message_was_deleted_italic)));
        // Opening the room marked the message read, so the unread count is hidden.
        assertFalse("read", back.findViewById(R.id.tvUnReadMessagesCount).isShown());
    }

    /** Members picked for a group conversation (not without a name), one removed and added again. */
    @Test
    public void newGroupConversationAndParticipants() {
        // The other two members are added after sign-in but before the picker opens, so the picker
        // lists them.
        signIn("Lina", "Aziz", "2025550163");
        member("Rami", "Farah", "2025550164");
        member("Sara", "Khalil", "2025550165");
        openChats();
        run.click(R.id.btnNewConversation);
        run.await(GroupMembersListToSelectForConversationActivity.class);
        run.clickText(null, "Rami Farah").clickText(null, "Sara Khalil").click(R.id.btnNewConversation);
        run.await(NewGroupConversationActivity.class);
        // The create button stays disabled until a group name is typed.
        assertFalse("no group without a name", run.view(R.id.btnCreateGroupConversation).isEnabled());
        run.type(R.id.etGroupName, "Finals prep").click(R.id.btnCreateGroupConversation);
        run.await(ChatRoomActivity.class);
        assertEquals("Finals prep", run.text(R.id.tvToolbarTitle));

        run.click(R.id.ibToolbarRight);
        GroupChatDetailsActivity details = run.await(GroupChatDetailsActivity.class);
        run.clickText(null, "Sara Khalil");
        run.clickText(null, run.string(R.string.dialog_btn_positive_ok));
        // Both conditions must hold, so the wait is not satisfied by a list that is empty or not
        // yet loaded.
        run.until("Sara removed", () -> run.row("Sara Khalil") == null && run.row("Rami Farah") != null);
        run.click(R.id.btnAddParticipants);
        GroupMembersListToSelectForConversationActivity picker = run.await(GroupMembersListToSelectForConversationActivity.class);
        run.clickText(null, "Sara Khalil").click(R.id.btnNewConversation);
        run.await(GroupChatDetailsActivity.class);
        // The picker's result reaches the details screen, which then reloads its participants.
        result(picker, details);
        run.waitFor("Sara added again", () -> run.row("Sara Khalil"));
        run.screen("Participants");
    }

    /** The rename dialog of a group conversation is re-created with its screen (a rotation) and still renames the group. */
    @Test
    public void renameDialogSurvivesRotation() {
        signIn("Huda", "Nasser", "2025550167");
        member("Karim", "Saad", "2025550168");
        member("Dina", "Mansour", "2025550169");
        openChats();
        run.click(R.id.btnNewConversation);
        run.await(GroupMembersListToSelectForConversationActivity.class);
        run.clickText(null, "Karim Saad").clickText(null, "Dina Mansour").click(R.id.btnNewConversation);
        run.await(NewGroupConversationActivity.class);
        run.type(R.id.etGroupName, "Study circle").click(R.id.btnCreateGroupConversation);
        run.await(ChatRoomActivity.class);
        run.click(R.id.ibToolbarRight);
        GroupChatDetailsActivity details = run.await(GroupChatDetailsActivity.class);
        run.click(R.id.ibEditGroupName);
        // Looking up the dialog's done button first makes sure the rename dialog is open before
        // the screen is re-created.
        run.view(R.id.btnDone);
        details.recreate();
        // The re-created screen is a new activity instance, so the wait ends once the current
        // activity is no longer the old one.
        run.until("the screen re-created", () -> run.current() != null && run.current() != details);
        run.type(R.id.etGroupName, "Exam circle").click(R.id.btnDone);
        run.until("the group renamed", () -> "Exam circle".equals(run.text(R.id.tvGroupName)));
        run.screen("RenamedAfterRotation");
    }

    /** The group's chatbot add-on is a conversation whose bot answers from the Direct Line stand-in. */
    @Test
    public void chatbotAnswers() {
        // The add-on created in group() has the domain "Helpdesk", and that is the conversation
        // name clicked below.
        signIn("Nour", "Issa", "2025550166");
        openChats();
        run.clickText(null, "Helpdesk");
        run.await(ChatRoomActivity.class);
        run.waitFor("the bot's greeting", () -> run.row("Hello! I am your assistant. Ask me anything."));
        run.type(R.id.etTypeMessage, "When do we meet?");
        tap(run.view(R.id.ibSendMessage));
        // The expected reply is the sent text with "You asked: " in front of it.
        run.waitFor("the bot's answer", () -> run.row("You asked: When do we meet?"));
        run.screen("Chatbot");
    }

    /**
     * Holds the id of the one group shared by all tests in the class, or null until group()
     * creates it.
     */
    private static String group;

    /**
     * Clearing the field before the class runs makes group() create a fresh group, even if the
     * static value is left over from an earlier class run in the same JVM.
     */
    @BeforeClass
    public static void newGroup() {
        group = null;
    }

    /** One group for the class (the group chooser shows every group of the app), with a chatbot add-on. */
    private static String group() {
        // Only the first call creates the group and its chatbot add-on; later calls return the
        // stored id.
        if (group == null) {
            group = server.createGroup("Robotics Club");
            server.addAddon(group, "Chat Bot", "", "club-bot-secret", Map.of("domain", "Helpdesk", "title", "Ask about the club"));
        }
        return group;
    }

    /**
     * Each user gets the "Member" role in the shared group and the same password that logIn()
     * types.
     */
    private static String member(String first, String last, String phone) {
        String id = server.addUser(first, last, "US", "+1", phone, "pass#2024");
        server.setMembership(group(), id, "Member");
        return id;
    }

    /** A new member signs in and opens the group's main tabs. */
    private void signIn(String first, String last, String phone) {
        member(first, last, phone);
        logIn(phone);
    }

    /**
     * The order matters: the launch reaches the login screen, then login leads to the group
     * chooser, and choosing the group opens the main tabs.
     */
    private void logIn(String phone) {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "pass#2024");
        run.chooseGroup("Robotics Club");
        run.await(MainTabsActivity.class);
        run.settle();
    }

    /** The chat button of the news tab's toolbar. */
    private ConversationsListActivity openChats() {
        // The chat button belongs to the news fragment's toolbar, so the test waits for that
        // fragment's view before tapping it.
        run.tap(run.awaitFragment(AnnouncementFragment.class).getView().findViewById(R.id.ibToolbarRight));
        ConversationsListActivity list = run.await(ConversationsListActivity.class);
        run.settle();
        run.screen("Conversations");
        return list;
    }

    /** Waits for the finished screen's result to reach the one that started it. */
    private void result(Activity finished, Activity starter) {
        run.returnResult(finished, starter);
    }

    /** A tap as the finger does it: the send button acts on touch-up. */
    private void tap(View v) {
        // Both events share the same down time, and the up event comes 50 ms later at (1,1), which
        // lies inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // step lets the main looper handle the click that the touch-up posts.
        run.step();
    }

    /** A view of the newest popup window (the message's option balloon). */
    private View popup(int id) {
        return run.waitFor("a popup with " + id, () -> {
            // The Robolectric shadow of the window manager lists every view added as a window, and
            // the popup is one of them.
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(run.current().getWindowManager())).getViews();
            // The search runs from the end of the list, so the most recently added popup is found
            // first, and views that are not shown are skipped.
            for (int i = windows.size() - 1; i >= 0; i--) {
                View v = windows.get(i).findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            // Returning null tells waitFor to keep polling until the popup appears.
            return null;
        });
    }
}
