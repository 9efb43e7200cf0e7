package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.news.AnnouncementFragment;
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity;
import com.belralor.lormetra.features.main.news.createpost.SocialMediaSettingsActivity;
import com.belralor.lormetra.features.main.news.details.PostDetailsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.VoiceNoteActivityxxx;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A member writes a post with a recorded voice note; it is stored and shows in the feed. An empty post cannot be sent. */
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
        // a voice note: the recorder's title on top, its record button, then Attach at the bottom once recorded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // the device's player reads the recorded WAV
        run.click(R.id.btnAddAnAttachment).click(R.id.btnVoiceNote);
        VoiceNoteActivityxxx voice = run.await(VoiceNoteActivityxxx.class);
        assertEquals(run.string(R.string.title_record_voice_note), run.text(R.id.tvToolbarTitle));
        assertTrue("the title above the record button", top(run.view(R.id.tvToolbarTitle)) < top(run.view(R.id.record)));
        run.click(R.id.record);
        run.screen("Recording");
        run.click(R.id.record);
        run.screen("Recorded");
        assertEquals("Attach", run.text(R.id.attach_enable_button));
        assertTrue("Attach below the player's buttons", top(run.view(R.id.play_image_button)) < top(run.view(R.id.attach_enable_button)));
        run.click(R.id.attach_enable_button);
        run.returnResult(voice, create);
        run.view(R.id.llAttachmentAudioView);
        run.screen("CreatePost");
        oneTask(2);
        run.click(R.id.btnPostNext);
        run.returnResult(create, run.await(MainTabsActivity.class));
        run.until("the new post in the feed", () -> run.texts().contains("Build night on Monday"));
        run.screen("NewPost");
        assertEquals(me, server.posts(group).get(0).get("PostedBy").getAsString());
        assertEquals("audio/wav", server.posts(group).get(0).getAsJsonArray("AttachedFiles").get(0).getAsJsonObject().get("ContentType").getAsString());
    }

    /** An admin posts to the public; the social media settings (the link preview's title and description, the share messages, each named, Post last) are stored with the post; in the feed its sheet's Make it private makes it private. */
    @Test
    public void publicPostCarriesItsSocialSettings() {
        String group = server.createGroup("Robotics Lab");
        String me = server.addUser("Dana", "Saleh", "US", "+1", "2025550181", "dana#2024");
        server.setMembership(group, me, "Admin");
        run.launch();
        run.logIn("2025550181", "dana#2024");
        run.chooseGroup("Robotics Lab");
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_news));
        run.click(R.id.btnPostAnnouncement);
        CreatePostActivity create = run.await(CreatePostActivity.class);
        run.type(R.id.etWritePost, "Open day on Friday");
        AutoCompleteTextView postTo = (AutoCompleteTextView) run.view(R.id.actPostTo);
        run.tap(postTo);
        postTo.getOnItemClickListener().onItemClick(null, null, 0, 0); // "Public", first in the drop-down
        run.until("Public chosen", () -> postTo.getText().toString().equals(run.string(R.string.label_public)));
        oneTask(2);
        run.click(R.id.btnPostNext);
        SocialMediaSettingsActivity social = run.await(SocialMediaSettingsActivity.class);
        run.settle();
        run.screen("SocialMediaSettings");
        assertEquals("Social media settings", run.text(R.id.tvToolbarTitle));
        List<String> texts = run.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("[Title]", "[Description]", "[Twitter]", "[LinkedIn]", "[Facebook]", "[Instagram]", "[Other networks]")));
        assertTrue("the preview's title above the share messages", top(run.view(R.id.etTitle)) < top(run.view(R.id.etTwitter)));
        assertTrue("Post at the bottom", top(run.view(R.id.etTwitter)) < top(run.view(R.id.btnPost)));
        assertFalse("no title yet", run.view(R.id.btnPost).isEnabled());
        run.type(R.id.etTitle, "Robotics open day").type(R.id.etTwitter, "Come and build with us");
        run.click(R.id.btnPost);
        run.until("the public post stored", () -> !server.posts(group).isEmpty());
        JsonObject post = server.posts(group).get(0);
        assertTrue(post.get("IsPublic").getAsBoolean());
        assertEquals("Robotics open day", post.getAsJsonObject("SocialMetaData").get("Title").getAsString());
        // In the feed the public post shows its share footer; its sheet's Make it private takes it away.
        run.returnResult(social, create);
        run.returnResult(create, tabs);
        run.until("the public post's share footer", () -> run.row("Open day on Friday") != null && run.row("Open day on Friday").findViewById(R.id.llSocialShareFooter).isShown());
        run.screen("PublicPost");
        assertTrue("each share mark named", AppRun.texts(run.row("Open day on Friday").findViewById(R.id.llSocialShareFooter)).containsAll(List.of("Facebook", "LinkedIn", "Twitter")));
        // Its Twitter mark asks Firebase for a short link, which fails without Play services: the app says so.
        run.tap(run.row("Open day on Friday").findViewById(R.id.flTwitterCont));
        run.until("the app's message", () -> "Error occurred while creating Invite URL. ".equals(ShadowToast.getTextOfLatestToast()));
        run.screen("ShareFailed");
        // Its details show the same named marks; there too a tap on Twitter asks for the link, and the app says it failed.
        run.clickText(null, "Open day on Friday");
        PostDetailsActivity details = run.await(PostDetailsActivity.class);
        assertTrue("each share mark named in the details", AppRun.texts(run.view(R.id.llSocialShareFooter)).containsAll(List.of("Facebook", "LinkedIn", "Twitter")));
        run.tap(run.view(R.id.flTwitterCont));
        MaterialDialog failed = run.awaitDialog();
        run.screen("DetailsShareFailed");
        assertTrue(run.texts().toString(), run.texts().contains(run.string(R.string.error_message_failure_server)));
        run.tap(failed.getActionButton(DialogAction.POSITIVE));
        assertFalse("one message for one tap", run.texts().contains(run.string(R.string.error_message_failure_server)));
        details.onBackPressed();
        run.await(MainTabsActivity.class);
        // Its sheet's Edit metadata shows the stored title and the preview image stored with the post, downloaded without a token.
        run.tap(run.row("Open day on Friday").findViewById(R.id.ivMore));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_edit_metadata));
        SocialMediaSettingsActivity edit = run.await(SocialMediaSettingsActivity.class);
        run.until("the stored preview image", () -> run.view(R.id.llAttachmentCont).isShown() && run.text(R.id.tvFileName).startsWith("MetaDataImage"));
        assertEquals("Robotics open day", run.text(R.id.etTitle));
        run.screen("EditMetadata");
        edit.onBackPressed();
        run.await(MainTabsActivity.class);
        run.until("the feed again", () -> run.row("Open day on Friday") != null);
        run.tap(run.row("Open day on Friday").findViewById(R.id.ivMore));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_make_it_private));
        run.until("no share footer", () -> run.row("Open day on Friday") != null && !run.row("Open day on Friday").findViewById(R.id.llSocialShareFooter).isShown());
        run.screen("MadePrivate");
        assertFalse(server.posts(group).get(0).get("IsPublic").getAsBoolean());
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** The app's task as Android reports it to getRunningTasks (Robolectric keeps no tasks). */
    private void oneTask(int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = activities;
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), CreatePostActivity.class);
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }
}
