/*
 * Seeds one group whose first tab is the activities add-on, a member, and an activity of theirs,
 * then signs in through the real screens and opens that activity's details. A note is typed and
 * accepted, and the test waits for it first on the server's activity record and then in the
 * details' text. A comment is then sent and deleted through its row, and the test waits until
 * neither the screen nor the server record holds it.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;

import org.junit.Test;

import java.util.Map;

/** An activity opened from Mine into its details; the note typed there reaches the server (UpdateNote) and shows on the details. */
public class ActivityNoteTest extends AppCase {

    @Test
    public void noteOnMyActivityIsSaved() {
        String group = server.createGroup("Drama Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550188", "omar#2024");
        server.setMembership(group, me, "Member");
        // The new user fills both user places of the activity, and the returned id is how the
        // server's record is read back below.
        int id = server.addActivity(me, me, "Paint the set", "2026-12-21T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        // row() returns null until a list row with this exact text is on screen, so waitFor keeps
        // polling while the list loads.
        run.tap(run.waitFor("the activity in Mine", () -> run.row("Paint the set")));
        run.await(ActivityDetailsActivity.class);
        // An ImageView with neither a drawable nor a background never passes the labelled check
        // that run.click waits on later.
        assertNotNull("the notes' send button has art", ((android.widget.ImageView) run.view(R.id.send_comment_image_view)).getDrawable());
        android.view.View field = run.view(R.id.notes_edit_text);
        long t = android.os.SystemClock.uptimeMillis(); // a finger on the field shows its Save and Discard
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        run.type(R.id.notes_edit_text, "Blue backdrop, two ladders");
        run.click(R.id.accept_button);
        // The save arrives asynchronously, so the stored record is polled before its exact value
        // is compared.
        run.until("the note stored", () -> server.simpleStrataActivity(id).has("Note"));
        assertEquals("Blue backdrop, two ladders", server.simpleStrataActivity(id).get("Note").getAsString());
        run.until("the note shown", () -> "Blue backdrop, two ladders".equals(run.text(R.id.notes_text_view)));
        run.screen("ActivityNote");
        // a comment sent from the notes' footer is listed, and its row's menu deletes it (CommentStemeXe/Create, Comment/Delete)
        run.type(R.id.comment_edit_text, "Ladders borrowed from the gym");
        run.click(R.id.send_comment_image_view);
        android.view.View row = run.waitFor("the comment's row", () -> run.row("Ladders borrowed from the gym"));
        run.screen("NoteComment");
        run.tap(row.findViewById(R.id.view_delete));
        DataProvidersTest.choose(run, run.string(R.string.delete));
        // Comments is compared as serialized JSON text, so any comment still containing the word
        // counts as present.
        run.until("the comment deleted", () -> !run.texts().contains("Ladders borrowed from the gym") && !server.simpleStrataActivity(id).get("Comments").toString().contains("Ladders"));
    }
}
