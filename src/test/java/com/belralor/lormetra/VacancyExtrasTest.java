/*
 * Drives a candidate's comments and tags through the app against the test server that AppCase
 * provides. Each test seeds a vacancy and one application, signs in with a phone ending in the
 * vacancy's seeded number, and reaches the candidate's option menu through candidateOption. It
 * then adds, edits and deletes, waiting on the screen or the server after each step and naming
 * each checked screen with run.screen.
 */
package com.belralor.lormetra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import org.junit.Test;

import ui.Fragments.Comments.AddCommentFragment;
import ui.Fragments.Comments.HigherCommentsFragment;
import ui.Fragments.Tags.AddTagFragment;
import ui.Fragments.Tags.ManageTagsFragment;
import ui.activities.VacancyMainActivity;

/** Comments and tags on a candidate's application, from the candidate's options: each added, opened (a comment's details), edited and deleted; a photo attached to a new comment (api/comments/upload-file) and removed again (delete-file). */
public class VacancyExtrasTest extends AppCase {

    /** Signs in, opens the vacancy's candidates and picks an item of the candidate's options. */
    private VacancyMainActivity candidateOption(String phone, String vacancy, String candidate, String option) {
        // The helpers run in this order because the candidates tab is reached from an opened
        // vacancy, and the option menu belongs to a candidate row on that tab.
        VacanciesTest.openVacancies(run, phone);
        VacancyMainActivity details = VacanciesTest.openVacancy(run, vacancy);
        VacanciesTest.candidatesTab(run);
        CandidatesTest.candidateOption(run, candidate, option);
        // The details activity is returned because later steps drive its toolbar menu and its
        // activity results through Robolectric shadows.
        return details;
    }

    @Test
    public void commentOnCandidate() throws Exception {
        int vacancy = server.addVacancy("591", "Chef", "Bistro", "Beirut", 1800, 2600);
        server.addApplication(vacancy, "Rami Khoury", "Chef", 3, 0);
        VacancyMainActivity details = candidateOption("2025550591", "Chef", "Rami Khoury", "Comment");
        run.awaitFragment(HigherCommentsFragment.class);
        run.click(R.id.fab_add_comment);
        run.awaitFragment(AddCommentFragment.class);
        run.type(R.id.et_comment, "Strong pastry skills");
        // Both storage permissions are granted before the attach tap, so the tap can start an
        // activity for a result, which the lines below answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.click(R.id.iv_add_attachement);
        CandidatesTest.popupItem(run, "Upload photo");
        // The picked file is written into the app's cache directory so that its file URI can be
        // handed back as the result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tart.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Answers the most recently started activity with RESULT_OK and the file's URI. The result
        // goes to the details activity because the comment fragments are shown in it.
        shadowOf(details).receiveResult(shadowOf(details).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        View attached = run.waitFor("the photo uploaded and listed", () -> run.row("tart.jpg"));
        run.screen("AddComment");
        // The delete icon is looked up inside the attachment's own row, so only that attachment is
        // removed.
        run.tap(attached.findViewById(R.id.iv_delete_attachemnt));
        run.click(R.id.bt_alert_positive);
        run.until("the photo removed", () -> run.row("tart.jpg") == null);
        // Selects the menu item with id 1 on the details activity to save the new comment. Editing
        // below uses id 2.
        shadowOf(details).clickMenuItem(1);
        run.awaitFragment(HigherCommentsFragment.class);
        View row = run.waitFor("the comment in the list", () -> run.row("Strong pastry skills"));
        run.screen("Comments");
        run.tap(row.findViewById(R.id.tv_comment));
        run.awaitFragment(ui.Fragments.Comments.CommentDetailsFragment.class);
        // The clock is read as the details open, so that the wait below measures its 500 ms from
        // this moment.
        long opened = android.os.SystemClock.uptimeMillis();
        run.until("the comment's details", () -> "Strong pastry skills".equals(run.text(R.id.tv_comment)));
        run.screen("CommentDetails");
        run.until("its score set, 500 ms after it opens", () -> android.os.SystemClock.uptimeMillis() - opened > 500);
        run.current().onBackPressed();
        // The row is looked up again after going back, rather than reusing the earlier view, since
        // the list is shown anew.
        row = run.waitFor("the comment in the list again", () -> run.row("Strong pastry skills"));
        run.tap(row.findViewById(R.id.iv_show_comment_option));
        CandidatesTest.popupItem(run, "Edit");
        run.awaitFragment(AddCommentFragment.class);
        run.type(R.id.et_comment, "Strong pastry and bread skills");
        shadowOf(details).clickMenuItem(2);
        // The progress bar is fetched once, so that the wait below can tell when the reload has
        // finished.
        View loading = run.awaitFragment(HigherCommentsFragment.class).requireView().findViewById(R.id.pb_loading_comments);
        // The new text alone is not enough: the edit screen must also be gone and the loader
        // hidden, so that the row is read from the reloaded list.
        run.until("the reloaded list showing the edited comment", () -> run.fragments().stream().noneMatch(f -> f instanceof AddCommentFragment)
                && loading.getVisibility() == View.GONE && run.row("Strong pastry and bread skills") != null);
        run.screen("CommentEdited");
        run.tap(run.row("Strong pastry and bread skills").findViewById(R.id.iv_show_comment_option));
        CandidatesTest.popupItem(run, "Delete");
        run.click(R.id.bt_alert_positive);
        // Deleting the only comment leaves the list's empty-state text.
        run.until("the reloaded list empty", () -> run.texts().contains("No activities yet"));
        run.screen("CommentDeleted");
    }

    @Test
    public void tagCandidate() {
        int vacancy = server.addVacancy("592", "Tutor", "School", "Cairo", 1000, 1500);
        // The application id is kept so the server's tag record can be checked for it after the
        // tap.
        int candidate = server.addApplication(vacancy, "Mona Farid", "Tutor", 3, 0);
        VacancyMainActivity details = candidateOption("2025550592", "Tutor", "Mona Farid", "Tags");
        run.awaitFragment(ManageTagsFragment.class);
        run.click(R.id.fab_addTag);
        run.awaitFragment(AddTagFragment.class);
        run.type(R.id.et_tag_name, "Bilingual");
        shadowOf(details).clickMenuItem(1);
        run.awaitFragment(ManageTagsFragment.class);
        android.view.View select = run.waitFor("the new tag", () -> run.row("Bilingual")).findViewById(R.id.ch_select);
        select.setPressed(true); // a finger's tap: the list takes only pressed changes
        run.tap(select);
        // Cleared right after the tap so the box does not stay pressed for the later steps.
        select.setPressed(false);
        // Looks the new tag up as the server's tag 1. Its candidates array must hold the
        // application id as a JSON number, since contains compares with equals.
        run.until("the tag on the candidate", () -> server.vacancyTag(1).getAsJsonArray("candidates").contains(new com.google.gson.JsonPrimitive(candidate)));
        run.screen("Tags");
        run.tap(run.row("Bilingual").findViewById(R.id.iv_more));
        CandidatesTest.popupItem(run, "Edit");
        run.awaitFragment(AddTagFragment.class);
        run.type(R.id.et_tag_name, "Trilingual");
        // The same menu id, 1, saves a tag both when adding and when renaming.
        shadowOf(details).clickMenuItem(1);
        View renamed = run.waitFor("the renamed tag in the reloaded list", () -> run.row("Trilingual"));
        run.screen("TagEdited");
        run.tap(renamed.findViewById(R.id.iv_more));
        CandidatesTest.popupItem(run, "Delete");
        run.click(R.id.bt_alert_positive);
        // The empty-state layout is read from the list shown after the delete.
        View noTags = run.awaitFragment(ManageTagsFragment.class).requireView().findViewById(R.id.linear_no_tags);
        run.until("the reloaded list without the tag", () -> noTags.getVisibility() == View.VISIBLE && run.row("Trilingual") == null);
        run.screen("TagDeleted");
    }
}
