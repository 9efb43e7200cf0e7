package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.TabsPagerAdapter;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** J8: a member writes a post; it is stored and shows in the feed. An empty post cannot be sent. */
public class CreatePostTest extends AppCase {

    @Test
    public void postShowsInTheFeed() {
        String group = server.createGroup("Robotics");
        String me = server.addUser("Sami", "Khoury", "US", "+1", "2025550180", "sami#2024");
        server.setMembership(group, me, "Admin");
        run.launch();
        run.logIn("2025550180", "sami#2024");
        run.chooseGroup("Robotics");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        // A poster's own posts are under Mine, whose Create post reloads that list with the new post.
        run.tap(((TabLayout) run.view(R.id.tabs)).getTabAt(1).view);
        TabsPagerAdapter pages = (TabsPagerAdapter) ((ViewPager) run.view(R.id.viewpager)).getAdapter();
        run.tap(pages.getItem(1).requireView().findViewById(R.id.btnCreatePost));
        CreatePostActivity create = run.await(CreatePostActivity.class);
        assertFalse("nothing written yet", run.view(R.id.btnPostNext).isEnabled());
        run.type(R.id.etWritePost, "Build night on Monday");
        run.screen("CreatePost");
        oneTask(2);
        run.click(R.id.btnPostNext);
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        Shadows.shadowOf(tabs).receiveResult(create.getIntent(), Shadows.shadowOf(create).getResultCode(), Shadows.shadowOf(create).getResultIntent());
        run.until("the new post in the feed", () -> run.texts().contains("Build night on Monday"));
        assertEquals(me, server.posts(group).get(0).get("PostedBy").getAsString());
    }

    /** The app's task as Android reports it to getRunningTasks (Robolectric keeps no tasks). */
    private void oneTask(int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), CreatePostActivity.class);
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }
}
