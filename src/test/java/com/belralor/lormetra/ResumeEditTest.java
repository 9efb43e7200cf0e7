package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import ui.Fragments.Agency.AgencyBasicDetailsFragment;
import ui.Fragments.Agency.RecruitmentFragment;
import ui.Fragments.Interviews.HigherResumeFragment;
import ui.Fragments.Interviews.ResumesFragment;
import ui.Fragments.Vacancies.HigherVacancyLanguageFragment;
import ui.Fragments.resume.adapters.ResumeAddAttachmentAdapter;
import ui.Fragments.resume.ui.AddResumeSkillFragment;
import ui.Fragments.resume.ui.EmploymentHistoryFragment;
import ui.Fragments.resume.ui.ResumeAttachementsFragment;
import ui.Fragments.resume.ui.ResumeEducationHistoryFragment;
import ui.Fragments.resume.ui.ResumeGeneralInfoFragment;
import ui.Fragments.resume.ui.ResumeReferenceFragment;
import ui.activities.VacancyMainActivity;

/** J36: an agency user edits one of the agency's resumes step by step (a new phone, a skill, an attached CV, shown in the attachments step) and saves it; the resume then lists the CV; an empty first name keeps Next off. */
public class ResumeEditTest extends AppCase {

    /** The shown view of a step's screen (the steps stack up in one container). */
    static View shown(AppRun run, Class<? extends Fragment> step, int id) {
        Fragment f = run.awaitFragment(step);
        return run.waitFor(step.getSimpleName() + " view", () -> {
            View v = f.requireView().findViewById(id);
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
        run.until("the agency's details", () -> details.findViewById(R.id.pbLoadingAgencies).getVisibility() == View.GONE);
        run.click(R.id.linearResumes);
        run.await(VacancyMainActivity.class);
        run.awaitFragment(ResumesFragment.class);
    }

    @Test
    public void editAgencyResume() throws Exception {
        int[] resume = new int[1];
        openAgencyResumes(run, "2025550591", user -> resume[0] = server.addResume(server.addActiveAgency(user, "Gulf Talent"),
                "Maha", "Karim", "maha.karim@mail.test", "971501234567", "https://www.linkedin.com/in/mahakarim", "Dubai"));
        run.tap(run.waitFor("the resume", () -> run.row("Maha Karim")).findViewById(R.id.ivMore));
        CandidatesTest.popupItem(run, "Edit");

        run.awaitFragment(ResumeGeneralInfoFragment.class);
        run.until("the resume's details", () -> "Maha".equals(run.text(R.id.etFirstName)) && run.view(R.id.btSave).isEnabled());
        run.type(R.id.etFirstName, "");
        assertFalse("no Next without a first name", run.view(R.id.btSave).isEnabled());
        run.type(R.id.etFirstName, "Maha").type(R.id.etPhoneNumber, "971559876543").screen("GeneralInfo");
        run.click(R.id.btSave);

        EditText skill = (EditText) shown(run, AddResumeSkillFragment.class, R.id.etSkillName);
        skill.setText("Payroll");
        skill.onEditorAction(EditorInfo.IME_ACTION_DONE);
        run.step();
        tap(run, AddResumeSkillFragment.class, R.id.btSave);
        tap(run, EmploymentHistoryFragment.class, R.id.btSave);
        tap(run, ResumeEducationHistoryFragment.class, R.id.btSave);

        tap(run, ResumeAttachementsFragment.class, R.id.linearAttachFile);
        File cv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
        Files.writeString(cv.toPath(), "%PDF curriculum vitae");
        Activity host = run.current();
        shadowOf(host).receiveResult(shadowOf(host).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));
        ResumeAddAttachmentAdapter files = (ResumeAddAttachmentAdapter) ((RecyclerView) shown(run, ResumeAttachementsFragment.class, R.id.rcAttachment)).getAdapter();
        run.until("the CV uploaded", () -> files.getAttachements().size() == 1 && files.getAttachements().get(0).getFileId() != null);
        run.until("the CV shown in the attachments step", () -> run.row("cv.pdf") != null);
        run.screen("Attachments");
        tap(run, ResumeAttachementsFragment.class, R.id.btSave);
        View languages = run.awaitFragment(HigherVacancyLanguageFragment.class).requireView();
        run.until("the languages step, labelled, its Save last", () -> AppRun.texts(languages).equals(java.util.Arrays.asList("Language", "Level", "Cancel", "Add language", "Save")));
        run.screen("Languages");
        tap(run, HigherVacancyLanguageFragment.class, R.id.btSave);
        tap(run, ResumeReferenceFragment.class, R.id.btSave);

        run.until("the list with the new phone", () -> run.row("971559876543") != null);
        run.screen("Resumes");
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
}
