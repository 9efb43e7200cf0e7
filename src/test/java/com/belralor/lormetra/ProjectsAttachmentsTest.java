/*
 * Uploads a file to a project's attachments and then downloads it from the attachments list. The
 * test writes a text file to the cache and returns its Uri as the file picker's result. It first
 * checks that an empty file name is rejected, then fills in the form and saves. It waits for the
 * attachment's rows, taps the row's download button and compares the saved file's text with what
 * was written.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lormetra.exceedersprojectslib.R;
import com.lormetra.exceedersprojectslib.projectactivities.AttachementsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectutility.projectcommon.ProjectConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A file picked for a project's attachments is uploaded and listed on its details (not without a name), and downloaded from its row. */
public class ProjectsAttachmentsTest extends AppCase {

    @Test
    public void uploadedFileIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProjectsDetailsTest.openProject(run, "Lynx Portal", "Docs Team", "2025550172");
        run.click(R.id.add_attachment2);
        AttachementsActivity upload = run.await(AttachementsActivity.class);
        File file = new File(upload.getCacheDir(), "scope.txt");
        Files.writeString(file.toPath(), "Phase one covers the sign-in pages.");
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        run.type(R.id.file_name, "");
        run.click(R.id.ok_btn);
        // String.valueOf turns a missing error into "null", so the assert fails with a readable
        // message instead of throwing on getError().
        assertEquals("Please provide the file name", String.valueOf(((TextView) run.view(R.id.file_name)).getError()));
        run.type(R.id.file_name, "scope.txt");
        run.type(R.id.purpose_input, "Signed scope");
        run.type(R.id.version_input, "v1");
        run.screen("Upload");
        run.click(R.id.ok_btn);
        run.await(ProjectDetailActivity.class);
        run.waitFor("the file in the attachments", () -> run.row("scope.txt"));
        run.waitFor("its purpose", () -> run.row("Signed scope"));
        run.waitFor("its size as uploaded", () -> run.row("txt,35"));
        run.screen("Attachments");
        // downloaded from its row: saved in the projects folder as uploaded
        run.tap(run.row("scope.txt").findViewById(R.id.download_direct));
        File app = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // External files storage can be null, so the folder is looked for under the internal files
        // directory in that case.
        File folder = new File(app != null ? app : RuntimeEnvironment.getApplication().getFilesDir(), ProjectConstants.FOLDER_NAME);
        // listFiles() is null until the folder exists, so the wait retries until the folder holds
        // a file and then takes the first entry.
        File saved = run.waitFor("the downloaded file", () -> folder.listFiles() != null && folder.listFiles().length > 0 ? folder.listFiles()[0] : null);
        assertEquals("Phase one covers the sign-in pages.", Files.readString(saved.toPath()));
    }
}
