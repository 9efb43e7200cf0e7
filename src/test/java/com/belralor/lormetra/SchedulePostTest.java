package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.ScheduledPostsActivity;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;
import com.belralor.lormetra.features.main.news.createpost.SchedulePostActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** A post with a document, scheduled for later through the date and time pickers, shows in the scheduled list, not the feed; the document is uploaded; its ⋮ sheet's Delete asks whether to delete it (kept on Cancel), its Edit updates it, still scheduled, its Post now posts it, and back on the News screen it shows in the tab's list. */
public class SchedulePostTest extends AppCase {

    @Test
    public void scheduledPostShowsInTheScheduledList() throws IOException {
        String group = server.createGroup("Robotics");
        String me = server.addUser("Sami", "Khoury", "US", "+1", "2025550180", "sami#2024");
        server.setMembership(group, me, "Admin");
        run.launch();
        run.logIn("2025550180", "sami#2024");
        run.chooseGroup("Robotics");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        // An empty feed offers its Post announcement button, which opens Create post.
        run.click(R.id.btnPostAnnouncement);
        CreatePostActivity create = run.await(CreatePostActivity.class);
        run.type(R.id.etWritePost, "Robot demo next week");
        // A document from the system picker, handed back the way the picker answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        run.click(R.id.btnAddAnAttachment).click(R.id.btnDocument);
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.pdf");
        Files.writeString(pdf.toPath(), "%PDF agenda");
        shadowOf(create).receiveResult(shadowOf(create).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        RecyclerView files = (RecyclerView) run.view(R.id.rvFiles);
        run.until("the document in the attachment list", () -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1);
        run.screen("Attachment");
        run.click(R.id.btnSchedulePost);
        SchedulePostActivity schedule = run.await(SchedulePostActivity.class);
        // The pickers open at five minutes from now; the user takes that date and time.
        run.click(R.id.etDate).clickText(null, run.string(R.string.dialog_btn_positive_done));
        run.click(R.id.etTime).clickText(null, run.string(R.string.dialog_btn_positive_done));
        run.screen("SchedulePost");
        run.click(R.id.btnSchedule);
        run.returnResult(schedule, create);
        run.until("the schedule shown", () -> run.view(R.id.llScheduledDateTimeCont).isShown());
        oneTask(2);
        run.click(R.id.btnPostNext);
        run.await(MainTabsActivity.class);
        run.returnResult(create, tabs);
        run.click(R.id.rowScheduledPosts);
        run.await(ScheduledPostsActivity.class);
        run.until("the post in the scheduled list", () -> run.texts().contains("Robot demo next week"));
        // The row shows its document (the stand-in keeps the file's type, which the row reads first).
        run.until("the document on the scheduled row", () -> run.texts().contains("agenda.pdf"));
        run.screen("ScheduledPosts");
        assertTrue("not in the feed", server.posts(group).isEmpty());
        String url = server.drafts(group).get(0).getAsJsonArray("AttachedFiles").get(0).getAsJsonObject().get("DownloadUrl").getAsString();
        assertEquals("%PDF agenda", server.uploadedFile(url));
        // Its ⋮ sheet: Delete asks whether to delete the post; Cancel keeps it.
        run.tap(run.row("Robot demo next week").findViewById(R.id.ibMoreOptionsScheduledPost));
        run.click(R.id.btnDelete);
        MaterialDialog delete = run.awaitDialog();
        run.screen("DeletePost");
        assertEquals(List.of(run.string(R.string.dialog_title_delete_post), "Do you want to delete this post?"), run.texts().subList(0, 2));
        run.tap(delete.getActionButton(DialogAction.NEGATIVE));
        assertEquals(1, server.drafts(group).size());
        // Its ⋮ sheet: Edit opens the post titled Edit post, with its schedule; Update keeps it scheduled, with the new text.
        Activity scheduled = run.current();
        String when = run.text(R.id.tvSchedulePostsTimeDate);
        run.tap(run.row("Robot demo next week").findViewById(R.id.ibMoreOptionsScheduledPost));
        run.click(R.id.btnEdit);
        CreatePostActivity edit = run.await(CreatePostActivity.class);
        run.until("the post in the editor", () -> run.view(R.id.llScheduledDateTimeCont).isShown());
        assertEquals("Edit post", run.text(R.id.tvToolbarTitle));
        assertEquals("Update", run.text(R.id.btnPostNext));
        run.type(R.id.etWritePost, "Robot demo on Friday");
        run.screen("EditPost");
        run.click(R.id.btnPostNext);
        run.returnResult(edit, scheduled);
        run.until("the updated post in the scheduled list", () -> run.texts().contains("Robot demo on Friday"));
        assertEquals(when, run.text(R.id.tvSchedulePostsTimeDate));
        // Its ⋮ sheet: Post now puts it in the feed and takes it off the scheduled list.
        run.tap(run.row("Robot demo on Friday").findViewById(R.id.ibMoreOptionsScheduledPost));
        run.screen("ScheduledPostOptions");
        run.click(R.id.btnPostNow);
        // Its answer closes the progress dialog (the sheet closed with the tap) and takes the row off the list.
        run.until("the post off the scheduled list", () -> run.texts().equals(AppRun.texts(scheduled.getWindow().getDecorView())) && !run.texts().contains("Robot demo on Friday"));
        assertTrue("now in the feed", server.posts(group).get(0).get("Message").getAsString().contains("Robot demo on Friday"));
        // Back on the News screen, the posted-now post shows in the shown All tab's list.
        scheduled.onBackPressed();
        run.returnResult(scheduled, tabs);
        run.until("the posted-now post in the tab", () -> run.texts().contains("Robot demo on Friday"));
        run.screen("PostedNow");
    }

    /** The app's task as Android reports it to getRunningTasks (Robolectric keeps no tasks). */
    private void oneTask(int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), CreatePostActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }
}
