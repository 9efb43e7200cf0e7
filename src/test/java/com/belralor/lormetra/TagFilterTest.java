package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFilterActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** J7: the news feed's filter keeps only the posts of the tag the member picks; two posts of one tag give one chip. */
public class TagFilterTest extends AppCase {

    @Test
    public void filterByTag() {
        String group = server.createGroup("Garden Club");
        String author = server.addUser("Omar", "Nasser", "US", "+1", "2025550200", "omar#2024");
        server.setMembership(group, author, "Admin");
        server.setMembership(group, server.addUser("Lina", "Saleh", "US", "+1", "2025550201", "lina#2024"), "Member");
        server.addPost(group, author, "Seed swap on Saturday", "Events");
        server.addPost(group, author, "Bulb planting on Sunday", "Events");
        server.addPost(group, author, "Tomato soup recipe");
        run.launch();
        run.logIn("2025550201", "lina#2024");
        run.chooseGroup("Garden Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.until("the newest post first", () -> run.texts().contains("Tomato soup recipe"));

        run.click(R.id.ibFilter);
        AnnouncementFilterActivity filter = run.await(AnnouncementFilterActivity.class);
        run.clickText(null, "Events");
        assertEquals("chips named Events", 1, Collections.frequency(run.texts(), "Events"));
        run.screen("Filter");
        run.click(R.id.btnApplyFilter);
        run.returnResult(filter, tabs);
        // The posts fit on the screen: the filtered list keeps both Events posts and drops the untagged one.
        run.until("only the Events posts", () -> run.texts().containsAll(List.of("Seed swap on Saturday", "Bulb planting on Sunday")) && !run.texts().contains("Tomato soup recipe"));
        run.screen("Filtered");
    }
}
