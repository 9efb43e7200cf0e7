/*
 * Each test seeds the server with a group, its users and memberships, a post whose text is a blog
 * link, and the blog tied to a post id. It then launches the app, signs in, picks the group and
 * taps the link in the feed. tapLink turns the middle of the text's first URLSpan into view
 * coordinates and sends a down and an up straight to the text view. The blog screen is checked
 * through its title, description and body views, or through the error a refused delete leaves on
 * screen.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.blog.BlogDetails;

import org.junit.Test;

/** A blog link in a group post opens the blog's page, which shows the blog fetched by the link's id. */
public class BlogTest extends AppCase {

    /**
     * The blog is registered under the id that addPost returned, so it is tied to a post that
     * exists; the delete test below ties it to a post id that was never created.
     */
    @Test
    public void blogLinkInAPostOpensTheBlog() {
        String group = server.createGroup("Trail Runners");
        server.setConfigGroup(group, null);
        String author = server.addUser("Omar", "Nasser", "US", "+1", "2025550180", "omar#2024");
        server.setMembership(group, author, "Admin");
        // A second, ordinary member is the one who signs in below, so the post is read by someone
        // other than its author.
        server.setMembership(group, server.addUser("Lina", "Saleh", "US", "+1", "2025550181", "lina#2024"), "Member");
        // The link carries the author's id and the blog id as query parameters, and the same
        // string later finds the post's row, because rows are looked up by their text.
        String link = "https://www.site.com/pages/blog/details/spring-trail/?referuseridenedi=" + author + "&blogid=spring-trail";
        String post = server.addPost(group, author, link);
        server.addBlog(post, "spring-trail", "Spring Trail Guide", "Where to run in April", "Start at the north gate and keep left at the lake.");

        run.launch();
        run.logIn("2025550181", "lina#2024");
        run.chooseGroup("Trail Runners");
        run.await(MainTabsActivity.class);
        // Waits until the feed shows the row that reads the link, then takes its content view,
        // which must hold the link as a URLSpan for tapLink.
        TextView message = run.waitFor("the post", () -> run.row(link)).findViewById(R.id.tv_content);
        tapLink(message);

        BlogDetails blog = run.await(BlogDetails.class);
        // The title fills in after the screen opens, so the test polls for it before the
        // screenshot and before reading the other fields.
        run.until("the blog", () -> "Spring Trail Guide".equals(String.valueOf(((TextView) blog.findViewById(R.id.txtTitle)).getText())));
        run.screen("Blog");
        assertEquals("Where to run in April", String.valueOf(((TextView) blog.findViewById(R.id.txtdescription)).getText()));
        // Trimmed so whitespace that the markdown view puts around the body does not break the
        // comparison.
        assertEquals("Start at the north gate and keep left at the lake.", String.valueOf(((TextView) blog.findViewById(R.id.markdown_view)).getText()).trim());
    }

    /** Touches the middle of the text view's first link, as a finger would. */
    private void tapLink(TextView view) {
        // The cast needs styled text; getSpans searches the whole text, and only the first URLSpan
        // found is tapped.
        Spanned text = (Spanned) view.getText();
        URLSpan span = text.getSpans(0, text.length(), URLSpan.class)[0];
        // Midpoint of the span, away from its edges: a span from 10 to 30 gives offset 20.
        int at = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(at);
        // Layout positions are relative to the text area, so the total left padding is added to
        // get view coordinates.
        float x = layout.getPrimaryHorizontal(at) + view.getTotalPaddingLeft();
        // Vertical centre of the line that holds the offset: a line from 0 to 40 with 8 of top
        // padding gives y = 20 + 8 = 28.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        // Down and up share one timestamp, so the gesture is an instant tap with no long-press
        // delay.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            // Given to the text view's own touch handler rather than dispatched through its
            // parents.
            view.onTouchEvent(e);
            // Each obtained event is returned to the pool once used.
            e.recycle();
        }
        // Runs the main thread's queued work so the link's click can start the blog screen.
        run.step();
    }

    /** A delete that the server refuses (the blog's post is gone) shows an error and leaves the blog open. */
    @Test
    public void refusedDeleteKeepsTheBlogOpen() {
        String group = server.createGroup("Hill Walkers");
        server.setConfigGroup(group, null);
        String author = server.addUser("Sami", "Haddad", "US", "+1", "2025550182", "sami#2024");
        server.setMembership(group, author, "Admin");
        String link = "https://www.site.com/pages/blog/details/ridge-walk/?referuseridenedi=" + author + "&blogid=ridge-walk";
        // The post's id is not kept: only the link text is needed to find the row, and the blog is
        // tied to another post id.
        server.addPost(group, author, link);
        server.addBlog("removed-post", "ridge-walk", "Ridge Walk", "Along the ridge", "Keep to the marked path.");

        run.launch();
        run.logIn("2025550182", "sami#2024");
        run.chooseGroup("Hill Walkers");
        run.await(MainTabsActivity.class);
        tapLink(run.waitFor("the post", () -> run.row(link)).findViewById(R.id.tv_content));
        BlogDetails blog = run.await(BlogDetails.class);
        run.until("the blog", () -> "Ridge Walk".equals(String.valueOf(((TextView) blog.findViewById(R.id.txtTitle)).getText())));
        // The delete is reached through the toolbar's right button and then the dialog's
        // btnNegativeAction button.
        run.click(R.id.ibToolbarRight).click(R.id.btnNegativeAction);
        // Matched against the app's own string resource, so the check holds in any language the
        // resource is translated to.
        run.until("the error", () -> run.texts().contains(run.string(R.string.error_message_something_went_wrong)));
        run.screen("DeleteRefused");
        // isFinishing stays false only if the activity did not close itself after the failed call.
        assertFalse("the blog stays open", blog.isFinishing());
    }
}
