package com.belralor.lormetra;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationsListActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;

import org.junit.Test;

/** J16: conversations, chat room, new conversation, participants, chatbot. */
public class ChatTest extends AppCase {

    @Test
    public void explore() {
        String group = server.createGroup("Robotics Club");
        String me = server.addUser("Yara", "Haddad", "US", "+1", "2025550161", "yara#2024");
        String omar = server.addUser("Omar", "Saleh", "US", "+1", "2025550162", "omar#2024");
        server.setMembership(group, me, "Member");
        server.setMembership(group, omar, "Member");
        server.sendChatMessage(group, omar, me, "Meeting at five?");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550161", "yara#2024");
        run.chooseGroup("Robotics Club");
        run.await(MainTabsActivity.class);
        run.settle();
        run.awaitFragment(AnnouncementFragment.class).getView().findViewById(R.id.ibToolbarRight).performClick();
        run.await(ConversationsListActivity.class);
        run.settle();
        run.screen("Conversations");
        run.clickText(null, "Omar Saleh");
        run.await(ChatRoomActivity.class);
        run.settle();
        run.screen("ChatRoom");
        run.type(R.id.etTypeMessage, "See you there");
        tap(run.view(R.id.ibSendMessage));
        run.settle();
        run.screen("Sent");
    }

    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run.step();
    }
}
