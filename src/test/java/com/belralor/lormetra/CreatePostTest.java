package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;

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
        server.addPost(group, me, "Kickoff on Saturday");
        run.launch();
        run.logIn("2025550180", "sami#2024");
        run.chooseGroup("Robotics");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        // A poster sees the All/Mine tabs under the news screen's own Create post button.
        run.until("the All/Mine tabs", () -> run.texts().contains("Kickoff on Saturday") && run.texts().contains(run.string(R.string.label_product_owner_tab_mine)));
        run.tap(run.awaitFragment(AnnouncementFragment.class).requireView().findViewById(R.id.btnCreatePost));
        CreatePostActivity create = run.await(CreatePostActivity.class);
        assertFalse("nothing written yet", run.view(R.id.btnPostNext).isEnabled());
        run.type(R.id.etWritePost, "Build night on Monday");
        run.screen("CreatePost");
        oneTask(2);
        run.click(R.id.btnPostNext);
        run.returnResult(create, run.await(MainTabsActivity.class));
        run.until("the new post in the feed", () -> run.texts().contains("Build night on Monday"));
        run.screen("NewPost");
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
