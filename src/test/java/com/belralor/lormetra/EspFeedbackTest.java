/*
 * Drives the request screens end to end against the test `server`: a shared group is seeded once
 * per class, and most tests add their own request and applicant, so tests do not depend on one
 * another's data. Each test signs in as a member, opens the Requests tab and a request, and walks
 * the stage or feedback screens by view ids and visible text. It then checks both what the screen
 * shows and what `server` stored, read back through `criterion`, `espFeedback` or
 * `espRequestData`. The helpers chain: eventRequest seeds the group before adding its applicant,
 * openRequest calls signIn, and closeMessage expects a success dialog that lands back on the
 * request. The link-stage tests build a fresh definition each through openLinkStage.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrelia.activities.ESP_LIB_ActivityStageDetails;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.valrelia.activities.ESP_LIB_AddApplicationListing;
import com.valrelia.activities.ESP_LIB_AddRequestFeedback;
import com.valrelia.activities.ESP_LIB_ChooseLookUpOption;
import com.valrelia.activities.ESP_LIB_OnBehalfUsersList;
import com.valrelia.activities.ESP_LIB_FeedbackForm;
import com.valrelia.activities.ESP_LIB_ReassignUsersList;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail;
import com.valrelia.askaquestion.ESP_LIB_Ask_Question;
import com.valrelia.returnstage.ESP_LIB_Return_Stage;
import com.valrelia.submissions.ESP_LIB_SubmissionCardDetails;

import org.junit.Test;

import java.util.Map;

/** Requests (ESP): a submitted request is opened from the Requests tab and given feedback with a rating; an assessor works a stage's criterion: accepts it, asks the applicant a question, reassigns it, returns the request to an earlier stage. */
public class EspFeedbackTest extends AppCase {

    /**
     * Static, so it outlives a single test; it stays null until seedGroup has run, and the guard
     * there keys off it.
     */
    private static String group;
    /**
     * The id addEspDefinition returned for the event permit; it is set only in seedGroup, so read
     * it only after that has run, as eventRequest does.
     */
    private static int event;

    /** The group with the ESP add-on and its "Event permit" definition, whose Intake and Review stages Omar assesses (Maya may too), once for the class. */
    private static void seedGroup() {
        // Tests of this class share the static state, so later calls return here instead of
        // creating a second group with the same name.
        if (group != null) return;
        group = server.createGroup("Permits Office");
        // The add-on's config map repeats the base URL and carries an organization id; its keys
        // are passed exactly as written here.
        server.addAddon(group, "ESP", server.baseUrl() + "esp", "", Map.of("baseURL", server.baseUrl() + "esp", "organziationId", "7"));
        String omar = member("Omar", "Khalil", "2025550190");
        String maya = member("Maya", "Haddad", "2025550191");
        // The returned id is what the stages, assessor, lookup and requests below attach to; the
        // last argument names the definition's one form field.
        event = server.addEspDefinition("Permits", "Event permit", "A permit for a public event", "Venue");
        // Intake is added before Review, and the return-stage test relies on Intake being the
        // earlier stage it can send the request back to.
        server.addEspStage(event, "Intake", "Form complete", omar);
        server.addEspStage(event, "Review", "Safety check", omar);
        // Making the second member an assessor of the definition gives the reassign screen a
        // person to pick.
        server.addEspAssessor(event, maya);
        // Puts a lookup with three options on the Review stage's "Safety check" criterion; the
        // lookup test picks the middle option.
        server.addEspCriterionLookup(event, "Safety check", "Crowd size", "Under 100", "100 to 500", "Over 500");
    }

    /**
     * Creates a user with the shared password that signIn types, makes them a Member of the group,
     * and returns the user id; it reads group, so seedGroup must run first.
     */
    private static String member(String first, String last, String phone) {
        String user = server.addUser(first, last, "US", "+1", phone, "esp#2024");
        server.setMembership(group, user, "Member");
        return user;
    }

    /** A new request of the event permit, by a new applicant. */
    private static String eventRequest(String first, String phone, String venue) {
        // Has to come before member(), which reads group, and before addEspRequest, which reads
        // event.
        seedGroup();
        // Every test passes a different phone, so every request has its own applicant.
        return server.addEspRequest(member(first, "Saab", phone), event, venue);
    }

    /** Signs in and opens a request from the Requests tab. */
    private void openRequest(String phone, String number) {
        signIn(phone);
        // A null scope makes clickText search the whole screen for the request number.
        run.clickText(null, number);
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
    }

    /** Signs in and opens the Requests tab. */
    private void signIn(String phone) {
        // The ESP screens check for a connection before each call, so it is reported before the
        // app launches.
        EspRequestsTest.online();
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "esp#2024");
        // The name has to match the group seedGroup created.
        run.chooseGroup("Permits Office");
        run.await(MainTabsActivity.class);
        run.settle();
        // Scoped to the bottom navigation so the tap hits the tab, not some other text reading
        // "Requests".
        run.clickText(run.view(R.id.bottomNavigation), "Requests");
        run.settle();
    }

    /** Opens a stage of the request on display. */
    private void openStage(String stage) {
        run.clickText(run.view(R.id.rvStages), stage);
        run.await(ESP_LIB_ActivityStageDetails.class);
        run.settle();
    }

    /** Taps an item of the criterion's menu. */
    private void criterionMenu(String item) {
        // Opens the criterion's popup menu; tapInMenu then reads the latest popup window, so it
        // has to follow this tap directly.
        run.click(R.id.ibReassignCard);
        EspRequestsTest.tapInMenu(item);
        run.step();
    }

    /** Closes the success message, which closes the screen behind it and the stage's screen: back on the request, reloaded. */
    private void closeMessage(String message) {
        // Polls until any visible text contains the message, then taps OK and waits for the
        // request's detail screen, because the dialog closes the screens above it.
        run.until("the message " + message, () -> run.texts().stream().anyMatch(t -> t.contains(message)));
        run.screen("Message");
        run.click(R.id.btok);
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
    }

    /**
     * Scans every stage's criteria in the stored request and returns the first whose name and
     * owner id both match, or null if none does; after a reassign one criterion name appears once
     * per owner, so the owner tells the copies apart.
     */
    private JsonObject criterion(String number, String name, String owner) {
        for (JsonElement st : server.espRequestData(number).getAsJsonArray("stages")) {
            for (JsonElement c : st.getAsJsonObject().getAsJsonArray("criteria")) {
                JsonObject o = c.getAsJsonObject();
                if (name.equals(o.get("name").getAsString()) && owner.equals(o.get("owner").getAsString())) return o;
            }
        }
        return null;
    }

    @Test
    public void givesFeedbackOnASubmittedRequest() {
        String number = eventRequest("Lina", "2025550177", "Harbour park");
        openRequest("2025550177", number);
        run.screen("Request");

        run.click(R.id.feedback_submit_btn);
        run.await(ESP_LIB_AddRequestFeedback.class);
        run.type(R.id.txtreason, "Quick approval, thanks").screen("FeedbackForm");
        // Checked after the comment is typed but before any rating, so the comment alone must not
        // enable submit.
        assertFalse("submit is off until a rating is given", run.view(R.id.btnsubmit).isEnabled());
        ((RatingBar) run.view(R.id.ratingBar)).setRating(4);
        run.click(R.id.btnsubmit);
        run.await(ESP_LIB_Main_Detail.class);
        run.waitFor("the feedback in the request", () -> run.row("Quick approval, thanks"));
        run.screen("Feedback");
        // The stored feedback is keyed by the applicant's full name, with the rating and the
        // comment joined as "rating: comment".
        assertEquals(Map.of("Lina Saab", "4: Quick approval, thanks"), server.espFeedback(number));
    }

    @Test
    public void anAssessorAcceptsAStagesCriterion() {
        String number = eventRequest("Dana", "2025550192", "City hall");
        // Signs in as the stage's assessor, not as the applicant who owns the request.
        openRequest("2025550190", number);
        openStage("Intake");
        run.screen("Stage");
        assertFalse("no app name before the stage's title", run.texts().contains(run.string(R.string.app_name)));
        // Compares screen tops: a smaller y is higher on the screen.
        assertTrue("the criterion's name is above its Accept button", EspRequestsTest.top(run.row("Form complete").findViewById(R.id.txtcrierianame)) < EspRequestsTest.top(run.view(R.id.btapprove)));
        assertEquals("Accept", run.text(R.id.btapprove));
        run.click(R.id.btapprove);
        run.await(ESP_LIB_FeedbackForm.class);
        run.settle();
        assertFalse("no accepting without a comment", run.view(R.id.btnsubmit).isEnabled());
        run.type(R.id.etxtreason, "All documents in order").screen("Accept");
        run.click(R.id.btnsubmit);
        closeMessage("Form complete Accepted");
        // Both labels must show: Intake now reads accepted and the next stage reads open.
        run.until("Intake accepted, Review open", () -> run.texts().contains(run.string(R.string.esp_lib_text_accepted)) && run.texts().contains(run.string(R.string.esp_lib_text_opencaps)));
        run.screen("Accepted");
        // The owner is matched by the assessor's user id, looked up by phone.
        JsonObject c = criterion(number, "Form complete", server.userIdByPhone("2025550190"));
        assertEquals("Accepted", c.get("status").getAsString());
        // The accepting comment is the first entry of the criterion's comments array.
        assertEquals("All documents in order", c.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void anAssessorAsksTheApplicantAQuestion() {
        String number = eventRequest("Rami", "2025550193", "Old souk");
        openRequest("2025550190", number);
        openStage("Intake");
        // The menu item's text comes from the app's string resources, so it matches whatever the
        // app shows.
        criterionMenu(run.string(R.string.esp_lib_text_askquestion));
        run.await(ESP_LIB_Ask_Question.class);
        run.settle();
        run.type(R.id.etxtquestion, "How many guests do you expect?");
        // With the question typed but the number of days still empty, submit stays off.
        assertFalse("no question without the days to answer", run.view(R.id.btnsubmit).isEnabled());
        run.type(R.id.etxtdays, "2").screen("AskQuestion");
        run.click(R.id.btnsubmit);
        closeMessage(run.string(R.string.esp_lib_text_question_sent));
        // The success message closed the stage screen, so it is opened again to read the comments.
        openStage("Intake");
        run.until("the question among the criterion's comments", () -> run.texts().contains("How many guests do you expect?"));
        run.screen("Asked");
        // The days typed as "2" are stored as the number 2 on the first comment.
        assertEquals(2, criterion(number, "Form complete", server.userIdByPhone("2025550190")).getAsJsonArray("comments").get(0).getAsJsonObject().get("daysToComplete").getAsInt());
    }

    @Test
    public void anAssessorReassignsACriterion() {
        String number = eventRequest("Hala", "2025550194", "Sea front");
        openRequest("2025550190", number);
        openStage("Intake");
        criterionMenu(run.string(R.string.esp_lib_text_reassign));
        run.await(ESP_LIB_ReassignUsersList.class);
        run.settle();
        // Picks the second assessor that seedGroup added.
        run.clickText(null, "Maya Haddad");
        run.screen("Reassign");
        run.click(R.id.btreassign);
        // Unlike accept, ask and return, the reassign goes straight back to the request with no
        // success message to close.
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        openStage("Intake");
        run.until("the criterion is Maya's now", () -> run.texts().contains("Maya Haddad"));
        run.screen("Reassigned");
        // After the reassign the criterion is stored twice: Active for the new owner and
        // Reassigned for the old one.
        assertEquals("Active", criterion(number, "Form complete", server.userIdByPhone("2025550191")).get("status").getAsString());
        assertEquals("Reassigned", criterion(number, "Form complete", server.userIdByPhone("2025550190")).get("status").getAsString());
    }

    @Test
    public void anAssessorReturnsTheRequestToAnEarlierStage() {
        String number = eventRequest("Zein", "2025550195", "Main square");
        // Accepting Intake on the server first makes Review the open stage, so there is an earlier
        // stage to return to.
        server.acceptEspCriterion(number, "Form complete", "Looks complete");
        openRequest("2025550190", number);
        openStage("Review");
        criterionMenu(run.string(R.string.esp_return_stage));
        run.await(ESP_LIB_Return_Stage.class);
        run.settle();
        Spinner stages = (Spinner) run.view(R.id.msStages);
        // The spinner's drop-down is a popup window, so tapInMenu can pick "Intake" from it.
        run.tap(stages);
        EspRequestsTest.tapInMenu("Intake");
        run.step();
        run.type(R.id.etxtreason, "The insurance paper is missing").screen("ReturnStage");
        run.click(R.id.btreturn);
        // Matched as a substring, so the request number in front of the message does not matter.
        closeMessage("has been returned to Intake");
        openStage("Intake");
        run.until("the reason the request came back", () -> run.texts().contains("The insurance paper is missing"));
        run.screen("Returned");
        // After the return, Intake's criterion is active again for its assessor.
        assertEquals("Active", criterion(number, "Form complete", server.userIdByPhone("2025550190")).get("status").getAsString());
    }

    @Test
    public void anAssessorSubmitsARequestOnSomeonesBehalf() {
        // Only the group is seeded; no request exists yet, because the assessor submits one here.
        seedGroup();
        String sara = member("Sara", "Nasr", "2025550196");
        signIn("2025550190");
        // On the Requests tab this toolbar button opens the list of definitions.
        run.tap(run.awaitFragment(RequestsTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.await(ESP_LIB_AddApplicationListing.class);
        run.settle();
        // The row's dots icon opens the menu that holds the on-behalf item.
        run.tap(run.waitFor("the Event permit row", () -> run.row("Event permit")).findViewById(R.id.ivdots));
        EspRequestsTest.tapInMenu(run.string(R.string.esp_submit_on_behalf));
        run.await(ESP_LIB_OnBehalfUsersList.class);
        run.settle();
        run.type(R.id.etxtsearch, "Sara");
        run.waitFor("Sara among the people", () -> run.row("Sara Nasr"));
        run.screen("OnBehalf");
        run.clickText(null, "Sara Nasr");
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        // The venue is the definition's only field, so the form's first EditText is it.
        android.widget.EditText venue = run.waitFor("the form's text field", () -> firstEdit(run.view(R.id.recyclerViewMainForm)));
        venue.setText("Corniche");
        run.step();
        run.click(R.id.submit_btn);
        // Polled because the submit is asynchronous: the newest request must exist, belong to the
        // chosen member and read Submitted.
        run.until("the request is submitted for Sara", () -> server.espRequestData(lastNumber()) != null && sara.equals(server.espRequestData(lastNumber()).get("owner").getAsString())
                && "Submitted".equals(server.espRequestData(lastNumber()).get("status").getAsString()));
        // The assessor is stored as submitter while the chosen member is the owner.
        assertEquals(server.userIdByPhone("2025550190"), server.espRequestData(lastNumber()).get("submitter").getAsString());
    }

    /** The number of the request stored last. */
    private static String lastNumber() {
        // Probes REQ-0001, REQ-0002 and so on until the server returns null, then returns the
        // number before that gap; with three requests stored, REQ-0004 is null, so REQ-0003 comes
        // back. It assumes numbers run without gaps from 1; with none stored it returns REQ-0000.
        for (int i = 1; ; i++) if (server.espRequestData(String.format("REQ-%04d", i)) == null) return String.format("REQ-%04d", i - 1);
    }

    /**
     * Depth first, children in order: returns v itself if it is an EditText, else the first
     * EditText found below it, or null; the null lets waitFor keep polling until the form is
     * drawn.
     */
    private static android.widget.EditText firstEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void anAssessorOpensTheSubmissionsOfALinkStage() {
        seedGroup();
        // Two definitions: the party, which gets the stage, and the guest list, which is linked to
        // that stage.
        int party = server.addEspDefinition("Permits", "Street party", "A party on a closed street", "Street");
        int guests = server.addEspDefinition("Permits", "Guest list", "The guests of a street party", "Guest");
        server.addEspStage(party, "Guests", "Guest list complete", server.userIdByPhone("2025550190"));
        server.linkEspStage(party, "Guests", guests);
        String rita = member("Rita", "Saab", "2025550189");
        String number = server.addEspRequest(rita, party, "Cedar street");
        // One submission of the linked definition, so the pending and the total counts both read
        // 1.
        server.addEspSubmission(rita, number, "Nadim Saab");
        openRequest("2025550190", number);
        run.until("the link stage counts its submission", () -> "1".equals(run.text(R.id.txtpendingvalue)) && "1".equals(run.text(R.id.txtallvalue)));
        assertEquals("Guest list", run.text(R.id.submissionallowedtext));
        run.screen("LinkStage");
        run.click(R.id.lllinkcarddetail);
        run.await(ESP_LIB_SubmissionCardDetails.class);
        run.settle();
        assertEquals("Guests", run.text(R.id.toolbarheading));
        View pending = run.view(R.id.txtpendingvalue);
        // The label is taken as the first child of the count's parent, so this check relies on
        // that layout.
        TextView label = (TextView) ((android.view.ViewGroup) pending.getParent()).getChildAt(0);
        assertEquals("the count under its label", run.string(R.string.esp_pending), label.getText().toString());
        assertTrue("the label above its count", EspRequestsTest.top(label) < EspRequestsTest.top(pending));
        assertEquals("1", run.text(R.id.txtpendingvalue));
        // Texts are read from the submissions fragment only, so the name shown elsewhere on the
        // screen cannot satisfy the wait.
        run.until("the submission is listed", () -> AppRun.texts(run.view(R.id.request_fragment_org)).contains("Guest list"));
        assertEquals("the submissions' heading", run.string(R.string.esp_lib_text_submissions), run.text(R.id.headingtv));
        run.screen("Submissions");
    }

    @Test
    public void anAssessorPicksACriterionsOptionFromItsList() {
        String number = eventRequest("Fadi", "2025550197", "Botanic garden");
        server.acceptEspCriterion(number, "Form complete", "Complete");
        openRequest("2025550190", number);
        openStage("Review");
        // The Crowd size input is the first EditText among the Safety check row's criterion
        // fields.
        View crowd = run.waitFor("the Crowd size field", () -> firstEdit(run.row("Safety check").findViewById(R.id.criteriaFields)));
        run.tap(crowd);
        run.await(ESP_LIB_ChooseLookUpOption.class);
        run.settle();
        assertEquals("Crowd size", run.text(R.id.toolbarheading));
        run.waitFor("the options", () -> run.row("100 to 500"));
        run.screen("Lookup");
        run.clickText(null, "100 to 500");
        // Picking an option returns to the stage screen, not to the request.
        run.await(ESP_LIB_ActivityStageDetails.class);
        run.until("the field holds the picked option", () -> run.texts().contains("100 to 500"));
        run.screen("Picked");
    }

    /** Opens as Omar, its assessor, a request whose link stage links another definition that has one submission for it. */
    private void openLinkStage(String name, String linked, String phone) {
        // Callers pass distinct names and phones, so their definitions and applicants never clash
        // within the shared group.
        seedGroup();
        int definition = server.addEspDefinition("Permits", name, "A request with a link stage", "Place");
        server.addEspStage(definition, "Entries", "Entries complete", server.userIdByPhone("2025550190"));
        // The linked definition is created inline; its id is used only to make the link.
        server.linkEspStage(definition, "Entries", server.addEspDefinition("Permits", linked, "The linked entries", "Entry"));
        String applicant = member("Ola", "Saab", phone);
        String number = server.addEspRequest(applicant, definition, "Cedar street");
        server.addEspSubmission(applicant, number, "Nadim Saab");
        openRequest("2025550190", number);
        // Returns once the request counts its one submission, so callers can tap the link card
        // straight away.
        run.until("the link stage counts its submission", () -> "1".equals(run.text(R.id.txtallvalue)));
    }

    /** A link stage's submissions, re-created (a rotation), are still only those of the linked definition. */
    @Test
    public void aLinkStagesSubmissionsStayItsOwnWhenRecreated() {
        openLinkStage("Night market", "Stall list", "2025550188");
        run.click(R.id.lllinkcarddetail);
        android.app.Activity before = run.await(ESP_LIB_SubmissionCardDetails.class);
        run.until("the submission is listed", () -> AppRun.texts(run.view(R.id.request_fragment_org)).contains("Stall list"));
        // recreate rebuilds the activity as a configuration change would.
        before.recreate();
        // Waits for a new instance, told apart from the old one by identity.
        run.until("the screen re-created", () -> run.current() instanceof ESP_LIB_SubmissionCardDetails && run.current() != before);
        androidx.recyclerview.widget.RecyclerView list = run.waitFor("the submissions listed again", () -> {
            androidx.recyclerview.widget.RecyclerView r = run.view(R.id.request_fragment_org).findViewById(R.id.recyclerView);
            // Null until the list exists and has an adapter, so waitFor keeps polling.
            return r != null && r.getAdapter() != null ? r : null;
        });
        run.screen("SubmissionsRecreated");
        assertEquals("the linked definition's one submission", 1, list.getAdapter().getItemCount());
    }

    /** The server refuses a link stage's submissions (the session has ended): the loader goes and the error shows. */
    @Test
    public void aLinkStagesSubmissionsRefusedShowAnError() {
        openLinkStage("Food fair", "Vendor list", "2025550187");
        // Once tokens expire, the server refuses the next call, which here is the submissions
        // request.
        server.expireAccessTokens();
        run.click(R.id.lllinkcarddetail);
        android.app.Activity details = run.await(ESP_LIB_SubmissionCardDetails.class);
        run.until("the error message", () -> run.texts().contains(run.string(R.string.esp_lib_text_some_thing_went_wrong)));
        run.screen("SubmissionsRefused");
        assertEquals("no loader left", View.GONE, details.findViewById(R.id.loadingView).getVisibility());
    }

    /** Leaving a link stage's submissions before they load: back on the request, which stays open. */
    @Test
    public void leavingALinkStagesSubmissionsBeforeTheyLoad() {
        openLinkStage("Book swap", "Reader list", "2025550186");
        // whileUnanswered keeps the server from answering during the block, so the screen is left
        // while its load is still pending.
        server.whileUnanswered(() -> {
            run.click(R.id.lllinkcarddetail);
            run.await(ESP_LIB_SubmissionCardDetails.class);
            // The loader being present shows the request for the submissions has gone out.
            run.until("the submissions asked for", () -> run.current().findViewById(R.id.loadingView) != null);
            run.click(R.id.ibToolbarBack);
            run.await(ESP_LIB_Main_Detail.class);
        });
        run.settle();
        run.screen("LeftBeforeLoad");
        assertTrue("back on the request", run.current() instanceof ESP_LIB_Main_Detail);
    }
}
