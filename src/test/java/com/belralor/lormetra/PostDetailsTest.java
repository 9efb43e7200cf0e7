/*
 * Opens a seeded post from the news tab as a plain member, sends a comment, and checks both the
 * details screen and the server's stored comment. The comment's own sheet must list exactly Delete
 * then Cancel. Pressing the negative action must remove the comment from the screen and from the
 * server.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;

import org.junit.Test;

import java.util.List;

/** A post opens in its details screen; a comment typed there is stored and listed, and deleted from its sheet (Delete, then Cancel). */
public class PostDetailsTest extends AppCase {

    @Test
    public void commentOnAPost() {
        String group = server.createGroup("Drama Club");
        String author = server.addUser("Maya", "Haddad", "US", "+1", "2025550190", "maya#2024");
        server.setMembership(group, author, "Admin");
        String me = server.addUser("Karim", "Aziz", "US", "+1", "2025550191", "karim#2024");
        server.setMembership(group, me, "Member");
        server.addPost(group, author, "Auditions this Thursday");
        run.launch();
        run.logIn("2025550191", "karim#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        run.clickText(null, "Auditions this Thursday");
        run.await(PostDetailsActivity.class);
        run.until("the post", () -> run.texts().contains("Auditions this Thursday"));
        run.type(R.id.et_comment, "I will bring the scripts");
        tap(run.view(R.id.ib_send_comment));
        run.until("the comment listed", () -> run.texts().contains("I will bring the scripts"));
        run.screen("PostDetails");
        // The only post's first comment must carry the typed text.
        assertEquals("I will bring the scripts", server.posts(group).get(0).getAsJsonArray("Comments").get(0).getAsJsonObject().get("Message").getAsString());

        // the comment's own sheet offers Delete, then Cancel, and nothing else
        run.tap(run.row("I will bring the scripts").findViewById(R.id.ib_more));
        run.until("the comment's sheet", () -> run.texts().contains(run.string(R.string.cancel)));
        run.screen("CommentSheet");
        // The whole screen's text is compared, so any other visible text would also fail this
        // check.
        assertEquals(List.of(run.string(R.string.action_delete), run.string(R.string.cancel)), run.texts());
        // The negative action is expected to delete, as the two checks that follow require.
        run.click(R.id.btnNegativeAction);
        run.until("the comment gone", () -> !run.texts().contains("I will bring the scripts"));
        assertEquals(0, server.posts(group).get(0).getAsJsonArray("Comments").size());
    }

    /** A finger down and up on the view (the send button acts on the touch). */
    private void tap(View v) {
        // Both events share one down time; the up comes 50 ms later at the same point (1,1) inside
        // the view, with no meta state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // step lets the work queued by the touch run.
        run.step();
    }
}
