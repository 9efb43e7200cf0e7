package com.belralor.lormetra;

import static org.robolectric.Shadows.shadowOf;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFilterActivity;

import org.junit.Test;

/** J7: the news feed's filter keeps only the posts of the tag the member picks. */
public class TagFilterTest extends AppCase {

    @Test
    public void filterByTag() {
        String group = server.createGroup("Garden Club");
        String author = server.addUser("Omar", "Nasser", "US", "+1", "2025550200", "omar#2024");
        server.setMembership(group, author, "Admin");
        server.setMembership(group, server.addUser("Lina", "Saleh", "US", "+1", "2025550201", "lina#2024"), "Member");
        server.addPost(group, author, "Seed swap on Saturday", "Events");
        server.addPost(group, author, "Tomato soup recipe", "Food");
        run.launch();
        run.logIn("2025550201", "lina#2024");
        run.chooseGroup("Garden Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.until("the newest post first", () -> run.texts().contains("Tomato soup recipe"));

        run.click(R.id.ibFilter);
        AnnouncementFilterActivity filter = run.await(AnnouncementFilterActivity.class);
        run.clickText(null, "Events");
        run.screen("Filter");
        run.click(R.id.btnApplyFilter);
        // Android hands the filter's result back to the activity that asked for it; AppRun does not.
        shadowOf(tabs).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Both posts fit on the screen: the filtered list keeps the Events post and drops the other.
        run.until("only the Events post", () -> run.texts().contains("Seed swap on Saturday") && !run.texts().contains("Tomato soup recipe"));
        run.screen("Filtered");
    }
}
