package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J17: a chat push shows a notification whose intent opens RouteActivity, which opens the conversation. */
public class PushRouteTest extends AppCase {

    @Test
    public void chatPushOpensTheConversation() throws Exception {
        String group = server.createGroup("Chess Club");
        String me = server.addUser("Lina", "Aziz", "US", "+1", "2025550171", "lina#2024");
        String karim = server.addUser("Karim", "Nasser", "US", "+1", "2025550172", "karim#2024");
        server.setMembership(group, me, "Member");
        server.setMembership(group, karim, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550171", "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.settle();

        String conversation = server.sendChatMessage(group, karim, me, "Board three is free");
        Robolectric.setupService(MyFireBaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("stand-in@fcm").setData(server.chatPush(group, conversation, me)).build());
        run.step();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(conversation.hashCode());
        assertEquals("Board three is free", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(RouteActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        notification.contentIntent.send();
        run.await(ChatRoomActivity.class);
        run.waitFor("the pushed message", () -> run.row("Board three is free"));
        run.screen("ChatRoom");
        assertEquals("Karim Nasser", run.text(R.id.tvToolbarTitle));
    }
}
