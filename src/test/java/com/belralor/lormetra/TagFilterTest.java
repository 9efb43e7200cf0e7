package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFilterActivity;
import com.belralor.lormetra.features.main.news.FeedsTabFragment;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The news feed's filter keeps only the posts of the tag the member picks; two posts of one tag give one chip. */
public class TagFilterTest extends AppCase {

    @Test
    public void filterByTag() {
        // Two posts share the Events tag and one has none, so the filter must keep two titles and
        // drop one; the author is an Admin, while Lina, who signs in, is a plain Member.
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
        // Tomato soup recipe is added last, so its title on screen shows the feed has loaded
        // before the filter is opened.
        run.until("the newest post first", () -> run.texts().contains("Tomato soup recipe"));

        run.click(R.id.ibFilter);
        AnnouncementFilterActivity filter = run.await(AnnouncementFilterActivity.class);
        run.clickText(null, "Events");
        // Counts the texts after the chip is picked: the two Events posts must yield a single
        // Events chip, not one per post.
        assertEquals("chips named Events", 1, Collections.frequency(run.texts(), "Events"));
        run.screen("Filter");
        run.click(R.id.btnApplyFilter);
        // Passes the filter activity's result to the tabs activity, the step that carries the
        // chosen tag to the feed.
        run.returnResult(filter, tabs);
        // The posts fit on the screen: the filtered list keeps both Events posts and drops the untagged one.
        run.until("only the Events posts", () -> run.texts().containsAll(List.of("Seed swap on Saturday", "Bulb planting on Sunday")) && !run.texts().contains("Tomato soup recipe"));
        run.screen("Filtered");
    }

    /** A member's filtered feed stays filtered after a post's details, refreshed there (which reloads the tags), hand back the tag list. */
    @Test
    public void filterKeptAfterPostDetails() throws Exception {
        String group = server.createGroup("Chess Club");
        String author = server.addUser("Rami", "Haddad", "US", "+1", "2025550202", "rami#2024");
        server.setMembership(group, author, "Admin");
        server.setMembership(group, server.addUser("Nour", "Khalil", "US", "+1", "2025550203", "nour#2024"), "Member");
        server.addPost(group, author, "Blitz night on Friday", "Events");
        server.addPost(group, author, "Opening traps explained");
        run.launch();
        run.logIn("2025550203", "nour#2024");
        run.chooseGroup("Chess Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.until("the newest post first", () -> run.texts().contains("Opening traps explained"));
        filterByEventsAndOpenThePost(tabs, run.view(R.id.ibFilter));
    }

    /** The same for a poster, whose All tab carries the filter. */
    @Test
    public void postersFilterKeptAfterPostDetails() throws Exception {
        String group = server.createGroup("Photo Club");
        String me = server.addUser("Hala", "Nasser", "US", "+1", "2025550204", "hala#2024");
        server.setMembership(group, me, "Admin");
        server.addPost(group, me, "Blitz night on Friday", "Events");
        server.addPost(group, me, "Opening traps explained");
        run.launch();
        run.logIn("2025550204", "hala#2024");
        run.chooseGroup("Photo Club");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.until("the All/Mine tabs", () -> run.texts().contains("Opening traps explained") && run.texts().contains(run.string(R.string.label_product_owner_tab_mine)));
        // For a poster, the filter button is read from the FeedsTabFragment's own view, the All
        // tab, rather than found by id across the whole screen.
        filterByEventsAndOpenThePost(tabs, run.awaitFragment(FeedsTabFragment.class).requireView().findViewById(R.id.ibFilter));
    }

    /**
     * Filters by Events, opens the one Events post, refreshes it, backs out and expects the
     * untagged post still hidden, so each caller must seed exactly one Events post and one
     * untagged post.
     */
    private void filterByEventsAndOpenThePost(MainTabsActivity tabs, android.view.View filterButton) throws Exception {
        run.tap(filterButton);
        AnnouncementFilterActivity filter = run.await(AnnouncementFilterActivity.class);
        run.clickText(null, "Events");
        run.click(R.id.btnApplyFilter);
        run.returnResult(filter, tabs);
        run.until("only the Events post", () -> run.texts().contains("Blitz night on Friday") && !run.texts().contains("Opening traps explained"));
        run.clickText(null, "Blitz night on Friday");
        PostDetailsActivity details = run.await(PostDetailsActivity.class);
        run.until("the post", () -> run.texts().contains("Blitz night on Friday"));
        // the user pulls the details down to refresh them
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(run.view(R.id.swipe_container))).onRefresh();
        // Waits for the refresh to end before going back, so the tag list handed back is the
        // reloaded one.
        run.until("refreshed", () -> !((SwipeRefreshLayout) run.view(R.id.swipe_container)).isRefreshing());
        details.onBackPressed();
        // The back press ends the details with a result; returnResult passes it to the tabs, whose
        // feed must still be filtered afterwards.
        run.returnResult(details, tabs);
        run.await(MainTabsActivity.class);
        run.settle(); // the result reaches the feed through the activity-result bus
        run.until("still only the Events post", () -> run.texts().contains("Blitz night on Friday") && !run.texts().contains("Opening traps explained"));
        run.screen("FilterKept");
    }
}
