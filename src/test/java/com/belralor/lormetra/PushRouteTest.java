/*
 * Drives the messaging service with push data built by the test server and checks the notification
 * it posts. It checks the notification's text, that its content intent targets RouteActivity, and
 * that sending that intent lands on the chat room or post details screen. A deep-link test starts
 * RouteActivity directly with a view intent while the app is closed. Every test first calls
 * signIn, which seeds one group and two members into static fields on first use and reuses them
 * afterwards. push then finds the posted notification by the hash of the conversation or post id.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A push (chat message or post) shows a notification whose intent opens RouteActivity, which
 * opens the conversation or post; a deep link into RouteActivity opens the post it names.
 */
public class PushRouteTest extends AppCase {

    /**
     * Shared by all tests of the class: the group's and the two members' ids, filled by the first
     * signIn.
     */
    private static String group, me, karim;

    @BeforeClass
    public static void newGroup() {
        // Cleared before the class runs so that the first signIn here seeds its own group instead
        // of reusing ids left in these static fields.
        group = null;
    }

    @Test
    public void chatPushOpensTheConversation() throws Exception {
        signIn();
        // The message goes from the second member to the signed-in user, so the push and the
        // conversation are addressed to her.
        String conversation = server.sendChatMessage(group, karim, me, "Board three is free");
        Notification notification = push(server.chatPush(group, conversation, me), conversation);
        assertEquals("Board three is free", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification does not open the chat room itself; its PendingIntent's saved intent
        // names RouteActivity, which does the routing checked next.
        assertEquals(RouteActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent starts RouteActivity as a tap on the notification would.
        notification.contentIntent.send();
        run.await(ChatRoomActivity.class);
        run.waitFor("the pushed message", () -> run.row("Board three is free"));
        run.screen("ChatRoom");
        assertEquals("Karim Nasser", run.text(R.id.tvToolbarTitle));
    }

    @Test
    public void postPushOpensThePost() throws Exception {
        signIn();
        String post = server.addPost(group, karim, "Rehearsal moved to Friday");
        push(server.postPush(group, post), post).contentIntent.send();
        run.await(PostDetailsActivity.class);
        run.until("the pushed post", () -> run.texts().contains("Rehearsal moved to Friday"));
        run.screen("PostFromPush");
    }

    /** A post push whose data carries no message (a post without text) still shows its notification. */
    @Test
    public void postPushWithoutMessageOpensThePost() throws Exception {
        signIn();
        String post = server.addPost(group, karim, "Team photo");
        // A copy, so the key can be removed whatever kind of map postPush returns, and without
        // changing that map.
        Map<String, String> data = new HashMap<>(server.postPush(group, post));
        data.remove("Message");
        push(data, post).contentIntent.send();
        run.await(PostDetailsActivity.class);
        run.until("the pushed post", () -> run.texts().contains("Team photo"));
    }

    @Test
    public void deepLinkOpensThePost() {
        signIn();
        String post = server.addPost(group, karim, "Costumes are ready");
        run.close(); // the app is not running when the link is opened
        String link = "https://www.example.com/news-item/" + group + "/" + post + "?gid=" + group + "&aid=" + post + "&rfuid=" + karim;
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), RouteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run.await(PostDetailsActivity.class);
        run.until("the linked post", () -> run.texts().contains("Costumes are ready"));
        run.screen("PostFromDeepLink");
    }

    /** One group for the class (the group chooser shows every group): Lina signs in and reaches its main tabs. */
    private void signIn() {
        // Seeding runs only while group is null, so this class creates its group and members once
        // and later tests sign in to the same ones.
        if (group == null) {
            group = server.createGroup("Chess Club");
            me = server.addUser("Lina", "Aziz", "US", "+1", "2025550171", "lina#2024");
            karim = server.addUser("Karim", "Nasser", "US", "+1", "2025550172", "karim#2024");
            server.setMembership(group, me, "Member");
            server.setMembership(group, karim, "Member");
        }
        // Each test goes through the full sign-in: the login screen, phone and password, the group
        // choice, then the main tabs settled.
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550171", "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.settle();
    }

    /** The server's push reaches the messaging service; returns the notification it shows. */
    private Notification push(Map<String, String> data, String id) {
        // The service is created and handed the message directly; the test varies only the data
        // map, the sender address being what the builder asks for.
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("stand-in@fcm").setData(data).build());
        // One step gives the app the chance to finish work the message queued before the
        // notification manager is read.
        run.step();
        // The notification is looked up under id.hashCode(), so the service must post it with the
        // hash of the conversation or post id as its notification id. For any other id the shadow
        // returns null, and the caller's next use of the notification throws.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id.hashCode());
    }
}
