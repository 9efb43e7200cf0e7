/*
 * Edits an agency's resume through the stacked wizard steps and checks the stored result on the
 * test server. It also adds a past job and an education whose fields are picked from drop-down
 * suggestions built from another stored resume. Static helpers are shared with other test classes:
 * shown waits for a step's view to be visible and enabled, tap taps it, and openAgencyResumes
 * signs in and reaches the resumes list. attachCv feeds back a file chooser result, suggest drives
 * an auto-complete field, pickDate sets a DatePickerDialog, and top reads a view's vertical
 * position on screen. A second test turns the screen while the server holds the CV upload
 * unanswered.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import ui.Fragments.Agency.AgencyBasicDetailsFragment;
import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Interviews.ResumesFragment;
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment;
import ui.Fragments.resume.adapters.ResumeAddAttachmentAdapter;
import ui.Fragments.resume.ui.AddEducationFragment;
import ui.Fragments.resume.ui.AddEmploymentFragment;
import ui.Fragments.resume.ui.AddResumeSkillFragment;
import ui.Fragments.resume.ui.EmploymentHistoryFragment;
import ui.Fragments.resume.ui.ResumeAttachementsFragment;
import ui.Fragments.resume.ui.ResumeEducationHistoryFragment;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment;
import ui.Fragments.resume.ui.ResumeReferenceFragment;
import ui.activities.VacancyMainActivity;

/**
 * An agency user edits one of the agency's resumes step by step (a new phone, a skill, an attached CV, shown in the attachments step) and
 * saves it; the resume then lists the CV; an empty first name keeps Next off. A past job and an education, each field picked from what the
 * stored resumes name, are saved with the resume.
 */
public class ResumeEditTest extends AppCase {

    /** The shown view of a step's screen (the steps stack up in one container). */
    static View shown(AppRun run, Class<? extends Fragment> step, int id) {
        // Looking up the id inside the step fragment's own view avoids finding a view with the
        // same id in another step stacked in the container.
        Fragment f = run.awaitFragment(step);
        return run.waitFor(step.getSimpleName() + " view", () -> {
            View v = f.requireView().findViewById(id);
            // Returning null keeps waitFor polling until the view exists, is shown and is enabled,
            // so callers never tap a hidden or disabled button.
            return v != null && v.isShown() && v.isEnabled() ? v : null;
        });
    }

    static void tap(AppRun run, Class<? extends Fragment> step, int id) {
        run.tap(shown(run, step, id));
    }

    /** Signs in as a member of an active agency (seeded by seed, given the user's id) and opens its resumes from the agency tab. */
    static void openAgencyResumes(AppRun run, String phone, Consumer<String> seed) {
        VacanciesTest.openVacancies(run, phone, seed);
        run.awaitFragment(RecruitmentFragment.class);
        run.clickText(run.view(R.id.groupTabs), "Agency");
        View details = run.awaitFragment(AgencyBasicDetailsFragment.class).requireView();
        // The agency's details load asynchronously; the resumes entry is clicked only once the
        // loading indicator is gone.
        run.until("the agency's details", () -> details.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        run.click(R.id.linearResumes);
        run.await(VacancyMainActivity.class);
        run.awaitFragment(ResumesFragment.class);
    }

    @Test
    public void editAgencyResume() throws Exception {
        // The array lets the seeding lambda return the id of the resume that is read back at the
        // end.
        int[] resume = new int[1];
        openAgencyResumes(run, "2025550591", user -> resume[0] = server.addResume(server.addActiveAgency(user, "Gulf Talent"),
                "Maha", "Karim", "maha.karim@mail.test", "971501234567", "https://www.linkedin.com/in/mahakarim", "Dubai"));
        // The row's ivMore button opens the menu whose Edit item starts the wizard.
        run.tap(run.waitFor("the resume", () -> run.row("Maha Karim")).findViewById(R.id.ivMore));
        CandidatesTest.popupItem(run, "Edit");

        run.awaitFragment(ResumeGeneralInfoFragment.class);
        // Waiting for the loaded first name and an enabled Save ensures that the cleared field,
        // not an unfinished load, is what disables Save below.
        run.until("the resume's details", () -> "Maha".equals(run.text(R.id.etFirstName)) && run.view(R.id.btSave).isEnabled());
        run.type(R.id.etFirstName, "");
        assertFalse("no Next without a first name", run.view(R.id.btSave).isEnabled());
        run.type(R.id.etFirstName, "Maha").type(R.id.etPhoneNumber, "971559876543").screen("GeneralInfo");
        run.click(R.id.btSave);

        EditText skill = (EditText) shown(run, AddResumeSkillFragment.class, R.id.etSkillName);
        skill.setText("Payroll");
        // The editor's done action is what adds the typed skill; one step lets it take effect
        // before Save is tapped.
        skill.onEditorAction(EditorInfo.IME_ACTION_DONE);
        run.step();
        tap(run, AddResumeSkillFragment.class, R.id.btSave);
        tap(run, EmploymentHistoryFragment.class, R.id.btSave);
        tap(run, ResumeEducationHistoryFragment.class, R.id.btSave);

        attachCv(run);
        ResumeAddAttachmentAdapter files = (ResumeAddAttachmentAdapter) ((RecyclerView) shown(run, ResumeAttachementsFragment.class, R.id.rcAttachment)).getAdapter();
        // The upload is done once the adapter holds exactly one attachment carrying a file id; a
        // null file id means the request has not yet been answered.
        run.until("the CV uploaded", () -> files.getAttachements().size() == 1 && files.getAttachements().get(0).getFileId() != null);
        run.until("the CV shown in the attachments step", () -> run.row("cv.pdf") != null);
        run.screen("Attachments");
        tap(run, ResumeAttachementsFragment.class, R.id.btSave);
        View languages = run.awaitFragment(HigherVacancyLanguageFragment.class).requireView();
        // The step's texts must equal this list exactly and in this order, which checks both the
        // labels and that Save comes last.
        run.until("the languages step, labelled, its Save last", () -> AppRun.texts(languages).equals(java.util.Arrays.asList("Language", "Level", "Cancel", "Add language", "Save")));
        run.screen("Languages");
        tap(run, HigherVacancyLanguageFragment.class, R.id.btSave);
        tap(run, ResumeReferenceFragment.class, R.id.btSave);

        run.until("the list with the new phone", () -> run.row("971559876543") != null);
        run.screen("Resumes");
        // The network infos are named before the resume screen opens, since that screen matches on
        // the type names.
        ResumeTest.nameNetworks();
        run.tap(run.row("Maha Karim"));
        run.awaitFragment(HigherResumeFragment.class);
        run.until("the CV among the resume's attachments", () -> run.texts().contains("cv.pdf"));
        run.screen("Resume");
        JsonObject stored = server.resume(resume[0]);
        assertEquals("971559876543", stored.get("phone").getAsString());
        assertEquals("Payroll", stored.getAsJsonArray("skills").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("cv.pdf", stored.getAsJsonArray("files").get(0).getAsJsonObject().get("fileName").getAsString());
    }

    /** The device turned while a CV is still uploading in the attachments step: the step is shown again, with no upload left pending. */
    @Test
    public void turnDuringUpload() throws Exception {
        openAgencyResumes(run, "2025550593", user -> server.addResume(server.addActiveAgency(user, "Gulf Talent"),
                "Maha", "Karim", "maha.karim@mail.test", "971501234567", "https://www.linkedin.com/in/mahakarim", "Dubai"));
        run.tap(run.waitFor("the resume", () -> run.row("Maha Karim")).findViewById(R.id.ivMore));
        CandidatesTest.popupItem(run, "Edit");
        tap(run, ResumeGeneralInfoFragment.class, R.id.btSave);
        tap(run, AddResumeSkillFragment.class, R.id.btSave);
        tap(run, EmploymentHistoryFragment.class, R.id.btSave);
        tap(run, ResumeEducationHistoryFragment.class, R.id.btSave);
        // the upload still unanswered when the device turns; its progress comes after the turn was asked for
        server.whileUnanswered(() -> {
            try {
                attachCv(run, true);
                // Blocks until the server has read the upload request, so the turn and the pick
                // both happen while the upload is still unanswered.
                server.awaitRead("/higher/api/resume/upload-file");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After whileUnanswered returns, settling lets the re-created screen and any late replies
        // finish before the attachments step is checked.
        run.settle();
        ResumeAddAttachmentAdapter files = (ResumeAddAttachmentAdapter) ((RecyclerView) shown(run, ResumeAttachementsFragment.class, R.id.rcAttachment)).getAdapter();
        // The re-created step must start with no attachment; the interrupted upload is not carried
        // over.
        assertTrue("no upload left pending", files.getAttachements().isEmpty());
        run.screen("TurnedDuringUpload");
    }

    /** In the attachments step, picks a CV, cv.pdf, from the file chooser; returns the screen that asked for it. */
    static Activity attachCv(AppRun run) throws Exception {
        return attachCv(run, false);
    }

    /** The same, the device turned (the screen's re-creation asked for) as the pick comes back when turn is set. */
    static Activity attachCv(AppRun run, boolean turn) throws Exception {
        tap(run, ResumeAttachementsFragment.class, R.id.linearAttachFile);
        // The file is written into the app's cache directory, and its file URI is returned as the
        // chooser's pick.
        File cv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
        Files.writeString(cv.toPath(), "%PDF curriculum vitae");
        Activity host = run.current();
        // Re-creation is asked for before the result arrives, so the pick reaches a screen that is
        // being rebuilt.
        if (turn) host.recreate();
        // The pending start-for-result intent is peeked so the result is delivered with the
        // request code the screen used.
        shadowOf(host).receiveResult(shadowOf(host).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        return host;
    }

    /** Types the first letters, then one more: the field drops down the names its search found, and the offered one is tapped. */
    static void suggest(AppRun run, Class<? extends Fragment> step, int id, String typed, String offered) {
        AutoCompleteTextView field = (AutoCompleteTextView) shown(run, step, id);
        field.requestFocus();
        // All but the last letter goes in first ("Acco" becomes "Acc"), so the field's search runs
        // and the test can wait for its adapter to fill.
        field.setText(typed.substring(0, typed.length() - 1));
        run.until("names offered for " + typed, () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Typing the full text then filters again with the adapter already holding names, so the
        // drop-down has rows to show.
        field.setText(typed);
        run.step();
        // the filter's drop-down, as a focused window shows it (the host's window has no focus to give)
        if (field.hasFocus() && field.enoughToFilter() && field.getAdapter().getCount() > 0) field.showDropDown();
        // The drop-down's list is reached by reflection through the field's private mPopup field.
        ListView list = run.waitFor("the drop-down of " + typed, () -> field.isPopupShowing() ? ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView() : null);
        View item = run.waitFor("'" + offered + "' offered", () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (AppRun.texts(list.getChildAt(i)).contains(offered)) return list.getChildAt(i);
            return null;
        });
        // The row's adapter position and item id are passed so the click goes through the same
        // item-click path a tap would.
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        run.step();
        // Picking a suggestion must put exactly its text into the field.
        assertEquals(offered, field.getText().toString());
    }

    /** Taps a date field and sets the picker's date. */
    static void pickDate(AppRun run, Class<? extends Fragment> step, int id, int year, int month, int day) {
        tap(run, step, id);
        DatePickerDialog picker = run.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing() ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        // DatePicker months count from zero, so month 8 is September: the call with 2012, 8, 1 is
        // checked at the end as a fromDate starting with 2012-09-01.
        picker.updateDate(year, month, day);
        run.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Where a view stands on the screen, from the top. */
    static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Index 1 of the location pair is the y coordinate, so a smaller value stands higher on
        // the screen.
        return at[1];
    }

    @Test
    public void addJobAndEducationFromStoredNames() {
        int[] resume = new int[1];
        openAgencyResumes(run, "2025550592", user -> {
            server.addVacancy("592", "Clerk", "Acme", "Dubai", 2000, 3000);
            int agency = server.addActiveAgency(user, "Gulf Talent");
            // Another resume of the same agency carries the job and education names that the
            // fields later suggest.
            int other = server.addResume(agency, "Omar", "Saleh", "omar.saleh@mail.test", "971501112233", "https://www.linkedin.com/in/omarsaleh", "Dubai");
            server.addResumeEmployment(other, "Accountant", "Emirates Steel");
            server.addResumeEducation(other, "Gulf University", "Bachelor of Commerce", "Accounting", "Dubai");
            resume[0] = server.addResume(agency, "Maha", "Karim", "maha.karim@mail.test", "971501234567", "https://www.linkedin.com/in/mahakarim", "Dubai");
        });
        run.tap(run.waitFor("the resume", () -> run.row("Maha Karim")).findViewById(R.id.ivMore));
        CandidatesTest.popupItem(run, "Edit");
        tap(run, ResumeGeneralInfoFragment.class, R.id.btSave);
        tap(run, AddResumeSkillFragment.class, R.id.btSave);

        tap(run, EmploymentHistoryFragment.class, R.id.btAddEmployment);
        run.awaitFragment(AddEmploymentFragment.class);
        suggest(run, AddEmploymentFragment.class, R.id.etPosition, "Acco", "Accountant");
        suggest(run, AddEmploymentFragment.class, R.id.etOrganization, "Emir", "Emirates Steel");
        tap(run, AddEmploymentFragment.class, R.id.chbCurrentlyWorkHere);
        // Checking the current-job box replaces the end date with Present.
        assertEquals("Present", ((TextView) shown(run, AddEmploymentFragment.class, R.id.tvEndDate)).getText().toString());
        // Month 2 is March, since DatePicker months count from zero.
        pickDate(run, AddEmploymentFragment.class, R.id.tvStartDate, 2020, 2, 1);
        run.screen("AddEmployment");
        assertTrue("the fields above Save", top(shown(run, AddEmploymentFragment.class, R.id.etResponsibility)) < top(shown(run, AddEmploymentFragment.class, R.id.btSave)));
        tap(run, AddEmploymentFragment.class, R.id.btSave);
        run.until("the job in the employment step", () -> run.row("Emirates Steel") != null);
        tap(run, EmploymentHistoryFragment.class, R.id.btSave);

        tap(run, ResumeEducationHistoryFragment.class, R.id.btAddEmployment);
        run.awaitFragment(AddEducationFragment.class);
        suggest(run, AddEducationFragment.class, R.id.etUniversity, "Gulf", "Gulf University");
        suggest(run, AddEducationFragment.class, R.id.etDegree, "Bach", "Bachelor of Commerce");
        suggest(run, AddEducationFragment.class, R.id.etMajor, "Acco", "Accounting");
        suggest(run, AddEducationFragment.class, R.id.etLocation, "Dub", "Dubai");
        pickDate(run, AddEducationFragment.class, R.id.tvStartDate, 2012, 8, 1);
        pickDate(run, AddEducationFragment.class, R.id.tvEndDate, 2016, 5, 30);
        run.screen("AddEducation");
        assertTrue("the start date above the end date", top(shown(run, AddEducationFragment.class, R.id.tvStartDate)) < top(shown(run, AddEducationFragment.class, R.id.tvEndDate)));
        assertEquals("Save", ((TextView) shown(run, AddEducationFragment.class, R.id.btSave)).getText().toString());
        tap(run, AddEducationFragment.class, R.id.btSave);
        run.until("the education in its step", () -> run.row("Gulf University") != null);
        tap(run, ResumeEducationHistoryFragment.class, R.id.btSave);
        tap(run, ResumeAttachementsFragment.class, R.id.btSave);
        tap(run, HigherVacancyLanguageFragment.class, R.id.btSave);
        tap(run, ResumeReferenceFragment.class, R.id.btSave);

        run.awaitFragment(ResumesFragment.class);
        // The test waits on the server side until the education list holds one entry, and only
        // then reads both lists.
        run.until("the resume saved with both", () -> server.resume(resume[0]).getAsJsonArray("education").size() == 1);
        JsonObject job = server.resume(resume[0]).getAsJsonArray("employmentHistory").get(0).getAsJsonObject();
        JsonObject school = server.resume(resume[0]).getAsJsonArray("education").get(0).getAsJsonObject();
        assertEquals("Accountant at Emirates Steel", job.get("jobTitle").getAsString() + " at " + job.get("organizationName").getAsString());
        assertTrue(job.get("isCurrentJob").getAsBoolean());
        assertEquals("Gulf University, Bachelor of Commerce, Accounting, Dubai", String.join(", ", school.get("school").getAsString(),
                school.get("degreeName").getAsString(), school.get("major").getAsString(), school.get("locationName").getAsString()));
        // The fromDate is compared by prefix, since the test does not fix what follows the date
        // part.
        assertTrue(school.get("fromDate").getAsString().startsWith("2012-09-01"));
    }
}
