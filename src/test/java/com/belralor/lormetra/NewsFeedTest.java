package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

/** J7: the news tab lists the group's posts; search narrows them; a like reaches the server. */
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
        run.until("the newest post first", () -> run.texts().contains("Bake sale moved"));
        run.screen("News");

        run.type(R.id.etSearch, "tourn");
        run.until("only the matching post", () -> run.texts().contains("Tournament on Friday") && !run.texts().contains("Bake sale moved"));
        run.screen("Search");

        run.tap(run.row("Tournament on Friday").findViewById(R.id.btn_like));
        run.until("the like stored", () -> server.posts(group).get(1).getAsJsonArray("LikedBy").toString().contains(reader));
        assertEquals("Bake sale moved", server.posts(group).get(0).get("Message").getAsString());
        assertFalse(server.posts(group).get(0).getAsJsonArray("LikedBy").toString().contains(reader));
    }
}
