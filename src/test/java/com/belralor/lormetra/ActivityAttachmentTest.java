package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonObject;
import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.ActivityDetailsActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** A file picked from the attachments footer of an activity's notes is uploaded with the activity (IndicatorStemeXe/Update) and listed. */
public class ActivityAttachmentTest extends AppCase {

    @Test
    public void pickedFileIsAttached() throws Exception {
        String group = server.createGroup("Drama Club");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Omar", "Haddad", "US", "+1", "2025550188", "omar#2024");
        server.setMembership(group, me, "Member");
        // The returned id is used later to read back the activity as the server stored it.
        int id = server.addActivity(me, me, "Paint the set", "2026-12-21T23:59:00");

        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        // row climbs from the title's text to its RecyclerView row, and waitFor retries until the
        // list has loaded.
        run.tap(run.waitFor("the activity in Mine", () -> run.row("Paint the set")));
        ActivityDetailsActivity details = run.await(ActivityDetailsActivity.class);
        // Granting these up front means no permission request sits between the click and the
        // picker.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        run.click(R.id.upload_attachment_linear_layout);
        run.click(R.id.btnUploadDocument);
        // settle steps for about 1.5 s so the screen has started its picker request before a
        // result is delivered for it.
        run.settle();
        File cues = new File(details.getCacheDir(), "cues.txt");
        Files.writeString(cues.toPath(), "Lights down at the end of act one");
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        // receiveResult looks up the pending request by an equal intent, so this one must match
        // what the screen started: it delivers the file's URI as the picker's answer.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cues)));
        run.waitFor("the attachment's row", () -> run.row("cues.txt"));
        // Index 0 holds because this is the activity's only attachment.
        JsonObject file = server.simpleStrataActivity(id).getAsJsonArray("Attachments").get(0).getAsJsonObject();
        assertEquals("Lights down at the end of act one", file.get("Content").getAsString());
        run.settle();
        run.screen("Attachment");
    }

    /** A file named with a letter outside ASCII (é) is uploaded too: OkHttp refuses such a multipart header. */
    @Test
    public void accentedFileNameIsAttached() throws Exception {
        String group = server.createGroup("School Choir");
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        tabFirst(group, "ss", "Activities");
        String me = server.addUser("Lina", "Saleh", "US", "+1", "2025550177", "lina#2024");
        server.setMembership(group, me, "Member");
        int id = server.addActivity(me, me, "Tune the piano", "2026-12-21T23:59:00");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "lina#2024");
        run.chooseGroup("School Choir");
        run.await(MainTabsActivity.class);
        run.tap(run.waitFor("the activity in Mine", () -> run.row("Tune the piano")));
        ActivityDetailsActivity details = run.await(ActivityDetailsActivity.class);
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        run.click(R.id.upload_attachment_linear_layout);
        run.click(R.id.btnUploadDocument);
        run.settle();
        // The é makes this name non-ASCII, which is what this test exercises.
        File cues = new File(details.getCacheDir(), "répliques.txt");
        Files.writeString(cues.toPath(), "Lights down at the end of act one");
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cues)));
        // The row for the uploaded file is expected with the é replaced by an underscore.
        run.waitFor("the attachment's row", () -> run.row("r_pliques.txt"));
        JsonObject file = server.simpleStrataActivity(id).getAsJsonArray("Attachments").get(0).getAsJsonObject();
        assertEquals("Lights down at the end of act one", file.get("Content").getAsString());
        run.settle();
        run.screen("AccentedAttachment");
    }
}
