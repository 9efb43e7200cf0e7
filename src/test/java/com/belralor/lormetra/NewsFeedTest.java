/*
 * Checks the news feed against posts seeded on the test server. A member sees the newest post
 * first, narrows the list by searching, and likes the older post; the server must record the like
 * on that post only. An admin uses a post's sheet, in the feed and in the details screen, to send
 * an older post to the top, and the feed's first row must follow. server.posts lists posts in the
 * same order as the feed, with index 0 on top.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;

import org.junit.Test;

/** The news tab lists the group's posts; search narrows them; a like reaches the server; an admin sends a post to the top. */
public class NewsFeedTest extends AppCase {

    @Test
    public void feedListsSearchesAndLikes() {
        String group = server.createGroup("Chess Club");
        String author = server.addUser("Omar", "Nasser", "US", "+1", "2025550170", "omar#2024");
        server.setMembership(group, author, "Admin");
        String reader = server.addUser("Lina", "Saleh", "US", "+1", "2025550171", "lina#2024");
        server.setMembership(group, reader, "Member");
        server.addPost(group, author, "Tournament on Friday", "Events");
        server.addPost(group, author, "Bake sale moved", "Food");
        run.launch();
        run.logIn("2025550171", "lina#2024");
        run.chooseGroup("Chess Club");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        // Bake sale moved was added last, so it is expected on top.
        run.until("the newest post first", () -> run.texts().contains("Bake sale moved"));
        run.screen("News");

        // The lowercase "tourn" must match "Tournament", so the test expects search to ignore
        // case.
        run.type(R.id.etSearch, "tourn");
        run.until("only the matching post", () -> run.texts().contains("Tournament on Friday") && !run.texts().contains("Bake sale moved"));
        run.screen("Search");

        run.tap(run.row("Tournament on Friday").findViewById(R.id.btn_like));
        // With Bake sale at index 0, the tournament post sits at index 1, and its LikedBy must now
        // hold the reader's id.
        run.until("the like stored", () -> server.posts(group).get(1).getAsJsonArray("LikedBy").toString().contains(reader));
        assertEquals("Bake sale moved", server.posts(group).get(0).get("Message").getAsString());
        // The other post gains no like, so the tap hit only its own row.
        assertFalse(server.posts(group).get(0).getAsJsonArray("LikedBy").toString().contains(reader));
    }

    /** An admin sends an older post to the top from its sheet, in the feed and in its details; it then comes first in the feed. */
    @Test
    public void sendToTop() {
        String group = server.createGroup("Go Club");
        String me = server.addUser("Rami", "Haddad", "US", "+1", "2025550172", "rami#2024");
        server.setMembership(group, me, "Admin");
        server.addPost(group, me, "Board games night");
        server.addPost(group, me, "New stones arrived");
        server.addPost(group, me, "Club dues are due");
        run.launch();
        run.logIn("2025550172", "rami#2024");
        run.chooseGroup("Go Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        // Club dues was added last, so it starts first.
        run.until("the newest post first", () -> "Club dues are due".equals(firstPost()));
        // Board games night is the oldest and sits at the bottom, so sending it up is a visible
        // change.
        run.tap(run.row("Board games night").findViewById(R.id.ivMore));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_send_to_top));
        run.until("the oldest post first", () -> "Board games night".equals(firstPost()));
        run.screen("SentToTop");
        // the same from a post's details: back in the feed, it is first
        run.clickText(null, "New stones arrived");
        PostDetailsActivity details = run.await(PostDetailsActivity.class);
        run.click(R.id.ivMore);
        run.clickText(null, run.string(R.string.bottom_sheet_btn_send_to_top));
        // The server must show the post first before the test leaves details, so the feed's reload
        // sees the change.
        run.until("sent", () -> "New stones arrived".equals(server.posts(group).get(0).get("Message").getAsString()));
        details.onBackPressed();
        // Delivers the details screen's result to the tabs screen, which is expected to refresh
        // the feed.
        run.returnResult(details, tabs);
        run.until("the post sent from its details first", () -> "New stones arrived".equals(firstPost()));
    }

    /** The text of the feed's first post. */
    private String firstPost() {
        // Reads the row at adapter position 0; the method yields null when that row is not laid
        // out, which lets until keep polling.
        View top = ((RecyclerView) run.view(R.id.rvAnnouncements)).getLayoutManager().findViewByPosition(0);
        return top == null ? null : ((TextView) top.findViewById(R.id.tv_content)).getText().toString();
    }
}
