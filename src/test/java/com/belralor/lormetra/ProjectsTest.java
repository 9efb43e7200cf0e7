package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.lormetra.exceedersprojectslib.projectactivities.AddProjectActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectDetailActivity;
import com.lormetra.exceedersprojectslib.projectactivities.ProjectFiltersActivity;
import com.lormetra.exceedersprojectslib.projectactivities.projectscope.ProjectScopActivity;
import com.lormetra.exceedersprojectslib.projectfragments.projects.AllInOneProjectFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** The projects list of the group's Engpro add-on, and a project created there, with a stage renamed, shows in it. */
public class ProjectsTest extends AppCase {

    /** From the projects list, opens the project and its Scope card (the requirements). */
    static void openScope(AppRun run, String project) {
        run.clickText(null, project);
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(R.id.requirment_card);
        run.await(ProjectScopActivity.class);
    }

    /** Signs in as a member of a group with an Engpro add-on and opens its projects tab. */
    static void openProjects(AppRun run, String group, String phone) {
        openProjects(run, group, phone, "Member");
    }

    /** The same, as a member with the given group role ("Admin" administers the projects). */
    static void openProjects(AppRun run, String group, String phone, String role) {
        openProjects(run, group, phone, role, Map.of());
    }

    /** The same, in a group that also has these add-ons (type to public properties). */
    static void openProjects(AppRun run, String group, String phone, String role, Map<String, Map<String, String>> addons) {
        String g = server.createGroup(group), user = server.addUser("Noor", "Saleh", "US", "+1", phone, "noor#2024");
        // connected as the app connects it: with the refresh token the server issued
        server.addAddon(g, "Engpro", server.projectsUrl(), token(phone), server.newRefreshToken(user), Map.of("domain", "projects", "userId", "1"));
        addons.forEach((type, props) -> server.addAddon(g, type, "", "", props));
        JsonObject tab = new JsonObject();
        tab.addProperty("key", "Engpro");
        tab.addProperty("name", "Projects");
        tab.addProperty("isvisible", 1);
        tab.addProperty("iseditable", 1);
        tab.addProperty("order", 0);
        tab.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(tab);
        JsonObject tabOrder = new JsonObject();
        tabOrder.addProperty("type", "tabOrder");
        tabOrder.addProperty("data", order.toString());
        server.addAddon(g, "tabOrder", "", "", Map.of("jsonData", tabOrder.toString()));
        server.setMembership(g, user, role);
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "noor#2024");
        run.chooseGroup(group);
        run.await(MainTabsActivity.class);
        run.settle();
        run.awaitFragment(AllInOneProjectFragment.class);
        run.settle();
    }

    /** The token of the Engpro add-on that openProjects gives the group of the member with that phone. */
    static String token(String phone) {
        return "projects-token-" + phone;
    }

    /** Picks a day of the current month in the date sheet that the field opens. */
    static void pickDay(AppRun run, int field, String day) {
        run.click(field);
        run.clickText(null, day);
    }

    /** Types into a labelled field, as a user does after tapping it. */
    static void enter(AppRun run, TextInputLayout field, String value) {
        run.tap(field.getEditText());
        field.getEditText().setText(value);
        run.step();
    }

    /** Taps what reads the word (or its row) on the bottom sheet shown over the screen. */
    /** On a projects filter screen: opens the field's sheet, taps the choice's row (at its part rowPart), OK, sees it picked, then saves the filter. */
    static void filterBy(AppRun run, int field, String choice, int rowPart) {
        run.click(field);
        run.tap(run.waitFor("'" + choice + "' on the sheet", () -> run.row(choice)).findViewById(rowPart));
        sheetButton(run, "OK");
        run.until("'" + choice + "' picked", () -> run.text(field).equals(choice));
        run.screen("Filter");
        run.click(R.id.btnSave);
    }

    static void sheetButton(AppRun run, String word) {
        View v = run.waitFor("'" + word + "' on the sheet", () -> {
            android.view.ViewGroup content = run.current().findViewById(android.R.id.content);
            View sheet = content.getChildAt(content.getChildCount() - 1);
            if (!(sheet instanceof com.arthurivanets.bottomsheets.BaseBottomSheet)) return null;
            View button = shown(sheet, word, true);
            return button != null ? button : shown(sheet, word, false);
        });
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
        run.tap(v);
    }

    /** The shown text view (a button when buttonOnly) within v that reads the text. */
    private static View shown(View v, String text, boolean buttonOnly) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.TextView && (!buttonOnly || v instanceof android.widget.Button) && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), text, buttonOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void createdProjectShowsInTheList() {
        server.addProjectOption("ProjectOwners", "Noor Saleh", null);
        server.addProjectOption("DefaultProjectStages", "Design", "40");
        server.addProjectOption("DefaultProjectStages", "Build", "60");
        server.addProjectGroup("Mobile", true);
        server.addProjectType("Internal");
        server.addProjectList("Requirements", true);
        server.addProject(token("2025550169"), "Other Group's Project", "Sami Haddad");
        openProjects(run, "Build Team", "2025550161", "Admin"); // an admin sees the details' tab with the stages
        run.screen("Projects");
        run.click(com.lormetra.exceedersprojectslib.R.id.addProject);
        run.await(AddProjectActivity.class);
        run.settle();
        run.type(com.lormetra.exceedersprojectslib.R.id.projectName, "Apollo Launch");
        run.type(com.lormetra.exceedersprojectslib.R.id.projectOwnerName, "Noor Saleh");
        pickDay(run, com.lormetra.exceedersprojectslib.R.id.startDate, "10");
        pickDay(run, com.lormetra.exceedersprojectslib.R.id.dueDate, "20");
        run.click(com.lormetra.exceedersprojectslib.R.id.projectCat);
        run.clickText(null, "Internal");
        run.screen("CreateProject");
        run.click(com.lormetra.exceedersprojectslib.R.id.genbtnSave);
        run.type(com.lormetra.exceedersprojectslib.R.id.projectRevenue, "1000");
        run.type(com.lormetra.exceedersprojectslib.R.id.projectCost, "500");
        run.type(com.lormetra.exceedersprojectslib.R.id.projectEffortHrs, "40");
        run.type(com.lormetra.exceedersprojectslib.R.id.projectEffort, "30");
        run.type(com.lormetra.exceedersprojectslib.R.id.projectPoints, "8");
        run.click(com.lormetra.exceedersprojectslib.R.id.calcuationbtnSave);
        run.click(com.lormetra.exceedersprojectslib.R.id.labelbtnSave);
        run.click(com.lormetra.exceedersprojectslib.R.id.isStagesEnabledRow);
        run.click(com.lormetra.exceedersprojectslib.R.id.isPlatformsEnabledRow);
        // the first stage row (the two loaded stages in the order they came): its name field, as its
        // label shows it, renamed; the new platform row filled in
        TextInputLayout stage = (TextInputLayout) run.view(com.lormetra.exceedersprojectslib.R.id.lable_input);
        assertEquals("Stage Name*", String.valueOf(stage.getHint()));
        assertEquals("Design", String.valueOf(stage.getEditText().getText()));
        enter(run, stage, "Discovery");
        View platform = run.view(com.lormetra.exceedersprojectslib.R.id.plateform_list);
        TextInputLayout platformName = platform.findViewById(com.lormetra.exceedersprojectslib.R.id.lable_input);
        assertEquals("Platform Name*", String.valueOf(platformName.getHint()));
        enter(run, platformName, "Web");
        enter(run, platform.findViewById(com.lormetra.exceedersprojectslib.R.id.lable_value), "100");
        run.screen("Stages");
        run.click(com.lormetra.exceedersprojectslib.R.id.btnSave);
        run.await(MainTabsActivity.class);
        run.waitFor("the new project in the list", () -> run.row("Apollo Launch"));
        run.screen("ProjectsAfter");
        assertTrue(!run.texts().contains("Other Group's Project"));
        assertTrue(server.projectNames().contains("Apollo Launch"));
        run.clickText(null, "Apollo Launch");
        run.await(ProjectDetailActivity.class);
        run.settle();
        run.click(com.lormetra.exceedersprojectslib.R.id.sprint_tabs);
        run.until("the renamed stage in the details", () -> run.text(com.lormetra.exceedersprojectslib.R.id.projectStages).equals("Discovery, Build"));
        assertEquals("Web", run.text(com.lormetra.exceedersprojectslib.R.id.projectPlatforms));
        View info = run.awaitFragment(com.lormetra.exceedersprojectslib.projectfragments.projects.projectdetails.ProjectDetailsFragment.class).getView();
        run.until("the project's type in the details' information", () -> info.findViewById(com.lormetra.exceedersprojectslib.R.id.catRow).isShown()
                && "Internal".equals(String.valueOf(((android.widget.TextView) info.findViewById(com.lormetra.exceedersprojectslib.R.id.category)).getText())));
        run.screen("ProjectStages");
    }

    @Test
    public void projectNeedsAName() {
        openProjects(run, "Design Team", "2025550162");
        run.click(com.lormetra.exceedersprojectslib.R.id.addProject);
        run.await(AddProjectActivity.class);
        run.settle();
        run.click(com.lormetra.exceedersprojectslib.R.id.genbtnSave);
        run.screen("NoName");
        TextInputLayout name = (TextInputLayout) run.view(com.lormetra.exceedersprojectslib.R.id.projectNameLabel);
        assertEquals("Please Provide Project Name", String.valueOf(name.getError()));
    }

    /**
     * The overview counts the project's requirements and sprints beside their titles, with the current sprint's
     * deliverables done of all; a label picked on its sheet reads in colour (not white on white) and is counted.
     */
    @Test
    public void overviewCountsAndLabels() {
        server.addProjectTag("Urgent");
        int project = server.addProject(token("2025550169"), "Nova Hub", "Noor Saleh");
        server.addProjectStageAndPlatform(project, "Build", "Android");
        server.addSprintDeliverable(project, server.addProjectSprint(project, "Sprint 2"), "Search page");
        openProjects(run, "Hub Team", "2025550169", "Admin");
        run.clickText(null, "Nova Hub");
        run.await(ProjectDetailActivity.class);
        run.until("the current sprint", () -> run.text(com.lormetra.exceedersprojectslib.R.id.currentSprint).equals("Sprint 2"));
        assertEquals("1|(1)|0/1", run.text(com.lormetra.exceedersprojectslib.R.id.requirement_totals) + "|" + run.text(com.lormetra.exceedersprojectslib.R.id.sprint_totals).trim()
                + "|" + run.text(com.lormetra.exceedersprojectslib.R.id.currentSprintDeliverableCompleted));
        run.screen("Overview");
        run.clickText(null, "Add labels");
        android.widget.TextView chip = run.waitFor("the label on the sheet", () -> run.row("Urgent")).findViewById(com.lormetra.exceedersprojectslib.R.id.title);
        run.tap(chip);
        android.widget.TextView picked = run.waitFor("the label picked (white text)", () -> {
            android.widget.TextView t = run.row("Urgent").findViewById(com.lormetra.exceedersprojectslib.R.id.title);
            return t.getCurrentTextColor() == android.graphics.Color.WHITE ? t : null;
        });
        int fill = ((android.graphics.drawable.GradientDrawable) picked.getBackground()).getColor().getDefaultColor();
        assertTrue("the picked label's fill under its white text", android.graphics.Color.alpha(fill) == 255 && fill != android.graphics.Color.WHITE);
        run.screen("Labels");
        sheetButton(run, "OK");
        run.until("the label counted", () -> run.text(com.lormetra.exceedersprojectslib.R.id.label_totals).trim().equals("(1)"));
    }

    /** On the projects filter, a type picked on the Types sheet, then the sheet pulled to refresh, is applied by its OK. */
    @Test
    public void typePickedBeforeARefreshIsApplied() throws Exception {
        server.addProjectType("Internal");
        openProjects(run, "Ops Team", "2025550163");
        run.click(com.lormetra.exceedersprojectslib.R.id.ibFilter);
        run.await(ProjectFiltersActivity.class);
        run.settle();
        run.click(com.lormetra.exceedersprojectslib.R.id.projectCat);
        run.clickText(null, "Internal");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) run.view(com.lormetra.exceedersprojectslib.R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        run.click(com.lormetra.exceedersprojectslib.R.id.ok_btn);
        run.until("the picked type on the filter", () -> run.text(com.lormetra.exceedersprojectslib.R.id.projectCat).equals("Internal"));
        run.screen("TypeFilter");
    }
}
