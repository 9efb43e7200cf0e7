/*
 * Drives request creation and the request options screens end to end against the test server. It
 * also holds helpers (online, tapInMenu, top) that EspFeedbackTest calls. seedGroup runs once per
 * class and sets up a group with two definitions in two categories, the second with a lookup field
 * and a currency field over two currencies; member calls it, so any test that makes a member has
 * the group. Each test signs in through openRequests, works a screen by view ids or visible text,
 * and checks what the server stored via espRequest or espRequestData, often alongside what the
 * screen shows. A new request's number is predicted as the REQ number after the last one the test
 * itself created.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.google.gson.JsonObject;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.valrelia.activities.ESP_LIB_ActivityDocumentAttach;
import com.valrelia.activities.ESP_LIB_ActivityDocuments;
import com.valrelia.activities.ESP_LIB_AddApplicationListing;
import com.valrelia.activities.ESP_LIB_ChangeApplicant;
import com.valrelia.activities.ESP_LIB_ChooseLookUpOption;
import com.valrelia.activities.ESP_LIB_CloseRequest;
import com.valrelia.activities.ESP_LIB_ShareRequest;
import com.valrelia.activities.ESP_LIB_SeeAllApplications;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_ListFragment;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail;
import com.valrelia.common.RequestList;
import com.valrelia.filters.ESP_LIB_Add_Application_List_Filter;
import com.valrelia.filters.ESP_LIB_FilterScreenActivity;
import com.valrelia.chat.ESP_LIB_Chat_Attachment;
import com.valrelia.chat.ESP_LIB_Chat_Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Requests (ESP): a new request of a definition is filled in and submitted; the server keeps what was typed and the Requests tab lists it, not a record; the Records tab lists the record, not the requests. A request's options: cancel, share, hand to another applicant, its PDF. */
public class EspRequestsTest extends AppCase {

    /**
     * Static, so it persists across the class's tests; null means the group is not seeded yet.
     */
    private static String group;
    /**
     * Definition ids set by seedGroup; they are valid only after it has run, which member ensures.
     */
    private static int permit, visitor;

    /** The group with the ESP add-on and its "Parking permit" definition, once for the class. */
    private static void seedGroup() {
        // Later calls return at once instead of seeding a second group with the same name.
        if (group != null) return;
        group = server.createGroup("Permits Office");
        server.addAddon(group, "ESP", server.baseUrl() + "esp", "", Map.of("baseURL", server.baseUrl() + "esp", "organziationId", "7"));
        permit = server.addEspDefinition("Permits", "Parking permit", "A yearly parking permit", "Plate number");
        // Placed in a second category, which the category filter tests depend on.
        visitor = server.addEspDefinition("Visitors", "Visitor pass", "A day pass for a guest", "Guest name");
        // Gives the visitor pass a lookup with two options; on its form this is the second
        // EditText.
        server.addEspLookupField(visitor, "Gate", "North gate", "South gate");
        // The first currency is given 1, and the lookup test expects it as the fee's default
        // before switching.
        server.addEspCurrency("AED", 1);
        server.addEspCurrency("USD", 3.67);
        // On the visitor pass form the fee's amount becomes the third EditText, with the currency
        // spinner beside it.
        server.addEspCurrencyField(visitor, "Parking fee");
    }

    /** A member of the group, who signs in with this phone and "esp#2024". */
    private static String member(String first, String last, String phone) {
        // A test that only creates members still gets the group and both definitions.
        seedGroup();
        String user = server.addUser(first, last, "US", "+1", phone, "esp#2024");
        server.setMembership(group, user, "Member");
        return user;
    }

    /** Signs in and opens the Requests tab. */
    private void openRequests(String phone) {
        online();
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, "esp#2024");
        run.chooseGroup("Permits Office");
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), "Requests");
        run.settle();
    }

    /** Opens a request listed on the Requests tab. */
    private ESP_LIB_Main_Detail openRequest(String number) {
        // A null scope makes clickText search the whole screen for the number.
        run.clickText(null, number);
        ESP_LIB_Main_Detail detail = run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        return detail;
    }

    /** Taps an item of the request's options menu. */
    private void option(String title) {
        // The options icon opens a popup menu, which tapInMenu then reads.
        run.click(R.id.ivoptions);
        tapInMenu(title);
    }

    /** Taps the row that reads the title in the menu just shown (a drop-down outside AppRun's windows). */
    static void tapInMenu(String title) {
        // Robolectric's application shadow records the most recent popup window, so this must be
        // called right after the tap that opened the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu is shown", popup);
        View v = find(popup.getContentView(), title);
        assertNotNull(title + " in the menu", v);
        while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // A list row is clicked through performItemClick with its position, so the list's item
            // listener receives the same call a real tap would make.
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else v.performClick();
        // Dismissed only if the click left it showing, so it does not cover the screens that
        // follow.
        if (popup.isShowing()) popup.dismiss();
    }

    /**
     * Depth-first search for the first TextView whose text equals title exactly, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The device reports an internet connection, which the ESP screens check before each call. */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The internet capability is what the screens' connection check looks for.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attached to the active network, the one the app queries.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private EditText field() {
        // Waits until the form shows at least one field, then returns the first.
        return run.waitFor("the form's text field", () -> field(0));
    }

    /** The form's n-th field, or null while it is not shown. */
    private EditText field(int n) {
        // Collects every EditText of the form in depth-first order, so index 0 is the first field
        // shown; it returns null while there are too few, which keeps waitFor polling.
        List<EditText> fields = new ArrayList<>();
        edits(run.view(R.id.recyclerViewMainForm), fields);
        return fields.size() > n ? fields.get(n) : null;
    }

    private static void edits(View v, List<EditText> out) {
        // An EditText is not a ViewGroup, so the recursion stops there.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
    }

    /** The top of a view on the screen. */
    static int top(View v) {
        int[] xy = new int[2];
        // getLocationOnScreen fills x then y; index 1 is y, so a smaller result is higher on the
        // screen.
        v.getLocationOnScreen(xy);
        return xy[1];
    }

    /** Signs in with this phone, opens the request's documents and their upload screen. */
    private ESP_LIB_ActivityDocumentAttach openDocumentAttach(String phone, String number) {
        openRequests(phone);
        openRequest(number);
        // The documents entry is opened by its label text.
        run.clickText(null, run.string(R.string.esp_lib_text_documents));
        run.await(ESP_LIB_ActivityDocuments.class);
        run.settle();
        run.click(R.id.btupload);
        ESP_LIB_ActivityDocumentAttach attach = run.await(ESP_LIB_ActivityDocumentAttach.class);
        run.settle();
        return attach;
    }

    /** Signs in with this phone and opens the request's chat, with the storage, microphone and camera permissions granted. */
    private void openChat(String phone, String number) {
        openRequests(phone);
        ESP_LIB_Main_Detail detail = openRequest(number);
        // The permissions are granted on the application before the chat opens.
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        run.click(R.id.ivrighticon);
        run.await(ESP_LIB_Chat_Screen.class);
        run.settle();
    }

    /** Signs in with this phone, opens the definitions from the Requests tab, once both are listed, and their category filter. */
    private void openDefinitionsFilter(String phone) {
        openRequests(phone);
        // On the Requests tab this toolbar button opens the list of definitions.
        run.tap(run.awaitFragment(RequestsTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.await(ESP_LIB_AddApplicationListing.class);
        // waitFor needs a non-null result, and the lambda returns the second row only once the
        // first is present, so it waits for both.
        run.waitFor("both definitions", () -> run.row("Parking permit") != null ? run.row("Visitor pass") : null);
        run.click(R.id.ivfilter);
        run.await(ESP_LIB_Add_Application_List_Filter.class);
        run.settle();
    }

    /** Opens the feeds (See all) from the Requests tab once the request is listed, until it is among them. */
    private ESP_LIB_SeeAllApplications openFeeds(String number) {
        // The request has to be listed before See all is tapped.
        run.waitFor("the request in the list", () -> run.row(number));
        run.click(R.id.rlfeedsbar);
        ESP_LIB_SeeAllApplications feeds = run.await(ESP_LIB_SeeAllApplications.class);
        run.waitFor("the request among the feeds", () -> run.row(number));
        return feeds;
    }

    @Test
    public void submitsARequestOnceItsRequiredFieldIsFilled() {
        String lina = member("Lina", "Saab", "2025550177");
        // Gives the applicant an existing request before the new one.
        server.addEspRequest(lina, permit, "DXB 1200");
        // A request of a record definition; its number is the base for predicting the new
        // request's number.
        String record = server.addEspRequest(lina, server.addEspRecordDefinition("Permits", "Vehicle record", "The vehicle on file", "Plate number"), "DXB 1200");
        // For example, a record numbered "REQ-0012": substring(4) gives "0012", parsed as 12, plus
        // 1 and formatted gives "REQ-0013". This relies on requests and records being numbered
        // from one counter.
        String next = String.format("REQ-%04d", Integer.parseInt(record.substring(4)) + 1);
        openRequests("2025550177");
        run.screen("Requests");
        // On the Requests tab this toolbar button opens the list of definitions.
        run.tap(run.awaitFragment(RequestsTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.await(ESP_LIB_AddApplicationListing.class);
        run.settle();
        run.screen("Definitions");
        run.clickText(null, "Parking permit");
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        run.screen("NewRequest");
        EditText plate = field();
        assertFalse("submit is off while the plate number is empty", run.view(R.id.submit_btn).isEnabled());
        plate.setText("DXB 4521");
        // Lets the app process the typed plate before submit is tapped.
        run.step();
        run.click(R.id.submit_btn);
        // Polled until the server reports the new request as Submitted.
        run.until("the request is submitted", () -> "Submitted".equals(server.espRequest(next).get("status")));
        // After a submit the app returns to the list of definitions.
        run.await(ESP_LIB_AddApplicationListing.class);
        assertEquals("DXB 4521", server.espRequest(next).get("Plate number"));
        // back on the Requests tab, which was open all along, the new request is listed, the record is not
        run.current().onBackPressed();
        run.await(MainTabsActivity.class);
        run.settle();
        run.waitFor("the new request in the list", () -> run.row(next));
        // The new number must also show inside the card stack, not only in the list.
        run.until("the new request's number inside its card", () -> AppRun.texts(run.view(R.id.card_stack_view)).contains(next));
        run.screen("RequestsAfterSubmit");
        // The record's number must appear neither in the card stack nor anywhere on the screen.
        assertFalse("the record is not a request", AppRun.texts(run.view(R.id.card_stack_view)).contains(record) || run.texts().contains(record));
        // the Records tab lists the record and no request
        run.clickText(run.view(R.id.bottomNavigation), "Records");
        run.waitFor("the record in the Records tab", () -> run.row(record));
        run.screen("Records");
        // The new request's number must not show on the Records tab.
        assertFalse("a request is not a record", run.texts().contains(next));
    }

    @Test
    public void picksAnOptionOfALookupFieldOnANewRequest() {
        String hana = member("Hana", "Said", "2025550198");
        // Same numbering rule as in the first test, applied inline to this applicant's first
        // request.
        String next = String.format("REQ-%04d", Integer.parseInt(server.addEspRequest(hana, permit, "DXB 1300").substring(4)) + 1);
        openRequests("2025550198");
        run.tap(run.awaitFragment(RequestsTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.await(ESP_LIB_AddApplicationListing.class);
        run.settle();
        run.clickText(null, "Visitor pass");
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        field().setText("Karim Said");
        run.step();
        // The second EditText is the Gate lookup; tapping it opens the options screen instead of
        // typing.
        run.tap(run.waitFor("the Gate field", () -> field(1)));
        run.await(ESP_LIB_ChooseLookUpOption.class);
        run.settle();
        assertEquals("Gate", run.text(R.id.toolbarheading));
        run.clickText(null, "South gate");
        run.await(ESP_LIB_Main_Detail.class);
        // Re-read once the form is back, until it holds the picked option.
        run.until("the field holds the picked gate", () -> "South gate".equals(field(1).getText().toString()));
        run.screen("LookupPicked");
        // the fee's currency field offers the organization's currencies, its base one first
        Spinner currency = (Spinner) ((ViewGroup) run.waitFor("the fee's amount", () -> field(2)).getParent()).getChildAt(0);
        // The base currency shows before any pick.
        run.until("the fee in the base currency", () -> AppRun.texts(currency).contains("AED"));
        run.tap(currency);
        // The spinner's drop-down is a popup window, so tapInMenu can pick USD from it.
        tapInMenu("USD");
        // The amount is the form's third EditText.
        field(2).setText("25");
        run.step();
        run.screen("CurrencyPicked");
        run.click(R.id.submit_btn);
        run.until("the request is submitted", () -> "Submitted".equals(server.espRequest(next).get("status")));
        run.await(ESP_LIB_AddApplicationListing.class);
        // the request, opened from the Requests tab, names the picked gate
        run.current().onBackPressed();
        run.await(MainTabsActivity.class);
        run.waitFor("the new request in the list", () -> run.row(next));
        openRequest(next);
        // The fee is shown with the dollar sign of the picked USD.
        run.until("the request shows the gate and the fee in dollars", () -> run.texts().containsAll(List.of("South gate", "$ 25")));
        run.screen("LookupOnRequest");
    }

    @Test
    public void cancelsARequestWithAReason() {
        String omar = member("Omar", "Khalil", "2025550178");
        String number = server.addEspRequest(omar, permit, "DXB 3300");
        openRequests("2025550178");
        openRequest(number);
        option("Cancel");
        run.await(ESP_LIB_CloseRequest.class);
        run.settle();
        assertEquals("Close request", run.text(R.id.btclose));
        // With no reason typed, the close button stays off.
        assertFalse("no closing without a reason", run.view(R.id.btclose).isEnabled());
        assertTrue("the reason is asked above the buttons", top(run.view(R.id.etxtreason)) < top(run.view(R.id.btclose)));
        run.type(R.id.etxtreason, "Sold the car").screen("CloseRequest");
        run.click(R.id.btclose);
        run.await(ESP_LIB_Main_Detail.class);
        run.until("the request shows it is cancelled", () -> "Cancelled".equals(run.text(R.id.txtstatus)) && run.texts().contains("Sold the car"));
        run.screen("Cancelled");
        JsonObject stored = server.espRequestData(number);
        assertEquals("Cancelled", stored.get("status").getAsString());
        // The reason is stored under the cancellation object's comments key.
        assertEquals("Sold the car", stored.getAsJsonObject("cancellation").get("comments").getAsString());
    }

    @Test
    public void sharesARequestWithAColleague() {
        String rana = member("Rana", "Aziz", "2025550179");
        String sami = member("Sami", "Nasser", "2025550180");
        String number = server.addEspRequest(rana, permit, "DXB 7700");
        openRequests("2025550179");
        openRequest(number);
        option("Share");
        run.await(ESP_LIB_ShareRequest.class);
        run.settle();
        assertFalse("nothing to share until someone is added", run.view(R.id.btshare).isEnabled());
        // The member's user id, not a name, is typed into the search before Add.
        run.type(R.id.etxtsearch, sami).click(R.id.btadd);
        run.waitFor("Sami in the list to share with", () -> run.row("Sami Nasser"));
        run.screen("Share");
        run.click(R.id.btshare);
        run.await(ESP_LIB_Main_Detail.class);
        // The first entry of sharedWith is the added member's user id.
        assertEquals(sami, server.espRequestData(number).getAsJsonArray("sharedWith").get(0).getAsString());
        // the request, opened again, names whom it is shared with
        run.current().onBackPressed();
        run.await(MainTabsActivity.class);
        openRequest(number);
        run.until("the request names Sami", () -> run.texts().contains("Sami Nasser"));
        run.screen("Shared");
    }

    @Test
    public void anAssessorHandsARequestToAnotherApplicant() {
        String hadi = member("Hadi", "Fares", "2025550181");
        String maya = member("Maya", "Haddad", "2025550182");
        // The return value is ignored; the member only has to be findable in the applicant search.
        member("Nour", "Salem", "2025550183");
        int badge = server.addEspDefinition("Permits", "Staff badge", "A building badge", "Department");
        // The second member assesses the new definition's only stage, which is what lets them
        // change the applicant.
        server.addEspStage(badge, "Review", "Security check", maya);
        String number = server.addEspRequest(hadi, badge, "Finance");
        openRequests("2025550182");
        openRequest(number);
        option("Change applicant");
        run.await(ESP_LIB_ChangeApplicant.class);
        run.settle();
        run.type(R.id.etxtsearch, "Nour");
        run.waitFor("Nour among the applicants", () -> run.row("Nour Salem"));
        assertTrue("the search is above the list", top(run.view(R.id.etxtsearch)) < top(run.row("Nour Salem")));
        run.clickText(null, "Nour Salem");
        run.screen("ChangeApplicant");
        run.click(R.id.btreassign);
        run.await(ESP_LIB_Main_Detail.class);
        run.until("the request names its new applicant", () -> run.texts().contains("Nour Salem"));
        run.screen("NewApplicant");
        // The owner becomes the chosen member's user id.
        assertEquals(server.userIdByPhone("2025550183"), server.espRequestData(number).get("owner").getAsString());
    }

    @Test
    public void downloadsARequestsPdf() {
        String tala = member("Tala", "Ayoub", "2025550184");
        String number = server.addEspRequest(tala, permit, "DXB 9100");
        // the device has an app that shows PDF files
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "Viewer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception even for a valid type, so it is rethrown as
            // an AssertionError.
            pdf.addDataType("application/pdf");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        openRequests("2025550184");
        ESP_LIB_Main_Detail detail = openRequest(number);
        option("Download PDF");
        // The numeric id from the stored request is what names the saved file.
        int id = server.espRequestData(number).get("id").getAsInt();
        // For example, id 5 gives ESP/request_5.pdf under the app's external files dir.
        File file = new File(new File(detail.getExternalFilesDir(null), "ESP"), "request_" + id + ".pdf");
        // length() is 0 while the file does not exist, so this waits until it is written.
        run.until("the PDF is saved", () -> file.length() > 0);
        run.settle();
        String text;
        try {
            // ISO_8859_1 maps every byte to one char, so the binary PDF reads without decode
            // errors and plain text can be searched in it.
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Every PDF file begins with this header.
        assertTrue(text.startsWith("%PDF-"));
        assertTrue("the PDF holds the request", text.contains(number) && text.contains("DXB 9100"));
        assertFalse("the viewer opened it", run.texts().contains(run.string(R.string.esp_lib_text_no_app_to_open)));
    }

    @Test
    public void attachesADocumentToARequest() {
        String yara = member("Yara", "Mansour", "2025550185");
        String number = server.addEspRequest(yara, permit, "DXB 5500");
        ESP_LIB_ActivityDocumentAttach attach = openDocumentAttach("2025550185", number);
        assertTrue("the title is asked before the version", top(run.view(R.id.etxttitleValue)) < top(run.view(R.id.etxtversion)));
        run.type(R.id.etxttitleValue, "Insurance").type(R.id.etxtpurpose, "Proof of cover").type(R.id.etxtversion, "1");
        // Title, purpose and version are typed, but without a file upload stays off.
        assertFalse("no upload without a file", run.view(R.id.bupload).isEnabled());
        run.click(R.id.llupload);
        // The bottom sheet's document button opens the file picker.
        run.click(R.id.btdoument);
        pickFile(attach, "insurance.txt", "Policy 77-1200, valid to 2027");
        run.until("the file is attached", () -> run.texts().contains("insurance.txt"));
        run.screen("Attach");
        run.click(R.id.bupload);
        run.await(ESP_LIB_ActivityDocuments.class);
        run.waitFor("the document in the list", () -> run.row("Insurance"));
        run.screen("Documents");
        // The first stored document, checked for its purpose and its file name.
        JsonObject doc = server.espRequestData(number).getAsJsonArray("documents").get(0).getAsJsonObject();
        assertEquals("Proof of cover", doc.get("purpose").getAsString());
        assertEquals("insurance.txt", doc.getAsJsonObject("file").get("name").getAsString());
    }

    /** A file whose name has no extension is attached and uploaded. */
    @Test
    public void attachesAFileWithoutExtension() {
        String yusuf = member("Yusuf", "Mansour", "2025550173");
        String number = server.addEspRequest(yusuf, permit, "DXB 5600");
        ESP_LIB_ActivityDocumentAttach attach = openDocumentAttach("2025550173", number);
        // No purpose is typed this time; the upload is still expected to succeed.
        run.type(R.id.etxttitleValue, "Licence").type(R.id.etxtversion, "1");
        run.click(R.id.llupload);
        run.click(R.id.btdoument);
        pickFile(attach, "LICENCE", "Licence 4410");
        run.until("the file is attached", () -> run.texts().contains("LICENCE"));
        run.screen("AttachNoExtension");
        run.click(R.id.bupload);
        run.await(ESP_LIB_ActivityDocuments.class);
        // Exactly one document must be stored.
        run.until("the file is stored", () -> server.espRequestData(number).getAsJsonArray("documents").size() == 1);
    }

    @Test
    public void dismissesARequestsCard() {
        String jad = member("Jad", "Rahal", "2025550186");
        String number = server.addEspRequest(jad, permit, "DXB 6600");
        openRequests("2025550186");
        // The card stack view is kept and its texts re-read on each poll.
        View card = run.view(R.id.card_stack_view);
        run.until("the request's card", () -> AppRun.texts(card).contains(number));
        // The Dismiss tap is scoped to the card stack.
        run.clickText(card, "Dismiss");
        run.until("the card is gone", () -> !AppRun.texts(card).contains(number));
        run.screen("Dismissed");
        // The dismissing user's id is stored under dismissedBy.
        assertEquals(server.userIdByPhone("2025550186"), server.espRequestData(number).getAsJsonArray("dismissedBy").get(0).getAsString());
        // the request itself stays in the list, and among the feeds that See all shows
        openFeeds(number);
        assertEquals(run.string(R.string.esp_lib_text_feeds), run.text(R.id.toolbarheading));
        // Compares screen tops: the heading must be higher than the request's row.
        assertTrue("the heading is above the list", top(run.view(R.id.toolbarheading)) < top(run.row(number)));
        run.screen("SeeAll");
    }

    @Test
    public void archivesARecordAndBringsItBack() {
        String lara = member("Lara", "Kassem", "2025550187");
        // A record definition's request, so it is opened from the Records tab.
        String number = server.addEspRequest(lara, server.addEspRecordDefinition("Permits", "Garage record", "The garage on file", "Plate number"), "DXB 8800");
        openRequests("2025550187");
        run.clickText(run.view(R.id.bottomNavigation), "Records");
        openRequest(number);
        option(run.string(R.string.esp_lib_text_archive));
        run.until("the dialog asks to archive the record", () -> run.texts().contains("Do you want to archive this record?"));
        run.screen("ArchiveConfirm");
        run.clickText(null, run.string(R.string.esp_lib_text_confirm));
        // Polled until the status line reads Archived.
        run.until("the record shows it is archived", () -> "Archived".equals(run.text(R.id.txtstatus)));
        run.screen("Archived");
        option(run.string(R.string.esp_lib_text_undo_archive));
        run.until("the dialog asks to bring the record back", () -> run.texts().contains("Do you want to bring this record back?"));
        run.clickText(null, run.string(R.string.esp_lib_text_confirm));
        run.until("the record is back", () -> "Submitted".equals(run.text(R.id.txtstatus)));
        // After the undo, the stored request has no archived key at all.
        assertFalse(server.espRequestData(number).has("archived"));
    }

    /** Feeds the file picker (opened by the screen's bottom sheet) the file a user picks. */
    private void pickFile(Activity screen, String name, String content) {
        // The picker is awaited first, then a file with the given content is written to the
        // screen's cache dir. The picker's pending request is answered with RESULT_OK and the
        // file's Uri, and returnResult passes that on to the screen that opened the picker.
        FilePickerActivity picker = run.await(FilePickerActivity.class);
        File file = new File(screen.getCacheDir(), name);
        try {
            Files.writeString(file.toPath(), content);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Answers the intent the picker itself started for a result.
        shadowOf(picker).receiveResult(shadowOf(picker).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        run.returnResult(picker, screen);
    }

    @Test
    public void talksAboutARequestInItsChat() {
        String noor = member("Noor", "Aziz", "2025550188");
        String number = server.addEspRequest(noor, permit, "DXB 1111");
        openChat("2025550188", number);
        run.until("no messages yet", () -> run.texts().contains(run.string(R.string.esp_no_messages)));
        // The message box's top must lie in the lower half of the window.
        assertTrue("the message box is at the bottom", top(run.view(R.id.etTypeMessage)) > run.current().getWindow().getDecorView().getHeight() / 2);
        run.type(R.id.etTypeMessage, "When can I collect it?");
        run.click(R.id.ibSendMessage);
        View message = run.waitFor("the message in the chat", () -> run.row("When can I collect it?"));
        // A plain text message keeps its attachment view gone.
        assertEquals("a text, not a file", View.GONE, message.findViewById(R.id.attachmentview).getVisibility());
        // Exactly one chat entry is stored for the text.
        run.until("the message is stored", () -> server.espRequestData(number).getAsJsonArray("chat").size() == 1);
        run.screen("Chat");
        // a message with a file
        run.click(R.id.ibAttachment);
        ESP_LIB_Chat_Attachment attachment = run.await(ESP_LIB_Chat_Attachment.class);
        run.settle();
        run.type(R.id.etxtmessage, "The receipt");
        run.click(R.id.llattachmentlayout);
        run.click(R.id.btdoument);
        pickFile(attachment, "receipt.txt", "Paid 300 on 2 May");
        run.until("the file is attached", () -> run.texts().contains("receipt.txt"));
        run.screen("ChatAttachment");
        run.click(R.id.btsubmit);
        run.await(ESP_LIB_Chat_Screen.class);
        // The file message becomes the second chat entry.
        run.until("the file is stored with its message", () -> server.espRequestData(number).getAsJsonArray("chat").size() == 2);
        JsonObject sent = server.espRequestData(number).getAsJsonArray("chat").get(1).getAsJsonObject();
        assertEquals("The receipt", sent.get("comment").getAsString());
        assertEquals("receipt.txt", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
        run.screen("ChatWithFile");
    }

    @Test
    public void sendsAFileWithoutACaptionInTheChat() {
        String rami = member("Rami", "Haddad", "2025550190");
        String number = server.addEspRequest(rami, permit, "DXB 1212");
        openChat("2025550190", number);
        run.click(R.id.ibAttachment);
        ESP_LIB_Chat_Attachment attachment = run.await(ESP_LIB_Chat_Attachment.class);
        run.settle();
        run.click(R.id.llattachmentlayout);
        run.click(R.id.btdoument);
        pickFile(attachment, "receipt", "Paid 300 on 2 May");
        // The content "Paid 300 on 2 May" is 17 ASCII characters, so 17 bytes, and with no
        // extension the size text starts right after the name.
        run.until("the file is attached, with its size", () -> run.texts().contains(", 17 B"));
        run.click(R.id.btsubmit);
        run.await(ESP_LIB_Chat_Screen.class);
        run.until("the file is stored", () -> server.espRequestData(number).getAsJsonArray("chat").size() == 1);
        JsonObject sent = server.espRequestData(number).getAsJsonArray("chat").get(0).getAsJsonObject();
        assertEquals("receipt", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
        run.waitFor("the file in the chat", () -> run.row("receipt"));
        // No line on screen may begin with "null".
        assertFalse("no extension reads null", run.texts().stream().anyMatch(t -> t.startsWith("null")));
        run.screen("ChatFileOnly");
    }

    @Test
    public void filtersTheRequestsByDefinition() {
        String jana = member("Jana", "Hamdan", "2025550189");
        String parking = server.addEspRequest(jana, permit, "DXB 2200");
        String pass = server.addEspRequest(jana, visitor, "Karim Hamdan");
        openRequests("2025550189");
        // The wait returns a row only when both requests are listed.
        run.waitFor("both requests", () -> run.row(parking) != null && run.row(pass) != null ? run.row(pass) : null);
        run.click(R.id.ivfilter);
        run.await(ESP_LIB_FilterScreenActivity.class);
        run.settle();
        // Opens the list of definitions to pick from.
        run.click(R.id.definition_row);
        // every definition starts picked: the parking permit is unpicked
        run.clickText(run.view(R.id.rvdefintionList), "Parking permit");
        // The summary now names only the definition still picked.
        assertEquals("Visitor pass", run.text(R.id.txtdefinitionstatuses));
        run.screen("Filter");
        assertTrue("the definitions' label is above their list", top(run.view(R.id.txtbydefinitions)) < top(run.view(R.id.rvdefintionList)));
        // Leaving by the back button keeps the filter applied.
        run.click(R.id.ibToolbarBack);
        run.await(MainTabsActivity.class);
        // Checked inside the main list only.
        run.until("only the visitor pass is listed", () -> AppRun.texts(run.view(R.id.rvMainList)).contains(pass) && !AppRun.texts(run.view(R.id.rvMainList)).contains(parking));
        run.screen("Filtered");
    }

    @Test
    public void filtersTheDefinitionsByCategory() {
        member("Reem", "Daher", "2025550199");
        openDefinitionsFilter("2025550199");
        run.clickText(run.view(R.id.category_list), "Visitors");
        run.screen("Categories");
        assertEquals("Apply", run.text(R.id.btapplyfilter));
        run.click(R.id.btapplyfilter);
        run.await(ESP_LIB_AddApplicationListing.class);
        // Polled until the list shows the visitor pass and no parking permit.
        run.until("only the visitors' definition is offered", () -> run.row("Visitor pass") != null && run.row("Parking permit") == null);
        run.screen("DefinitionsFiltered");
        // the filter's Cancel drops the filter
        run.click(R.id.ivfilter);
        run.await(ESP_LIB_Add_Application_List_Filter.class);
        run.settle();
        run.click(R.id.btcancel);
        run.await(ESP_LIB_AddApplicationListing.class);
        // With the filter dropped, both definitions show again.
        run.until("every definition is offered again", () -> run.row("Visitor pass") != null && run.row("Parking permit") != null);
    }

    /** A search typed after a category filter searches within that category only. */
    @Test
    public void searchesWithinTheFilteredCategory() {
        member("Rima", "Daher", "2025550175");
        openDefinitionsFilter("2025550175");
        run.clickText(run.view(R.id.category_list), "Visitors");
        run.click(R.id.btapplyfilter);
        run.await(ESP_LIB_AddApplicationListing.class);
        run.until("only the visitors' definition is offered", () -> run.row("Visitor pass") != null && run.row("Parking permit") == null);
        run.type(R.id.etxtsearch, "permit");
        // The parking permit matches "permit", so the search must be limited to the filtered
        // category.
        run.until("the visitor pass no longer matches", () -> run.row("Visitor pass") == null);
        run.settle();
        run.screen("SearchInCategory");
        // Still absent after the search settles.
        assertTrue("the permit of another category stays out", run.row("Parking permit") == null);
        // the filter's Cancel drops the filter, which outlives the screen
        run.click(R.id.ivfilter);
        run.await(ESP_LIB_Add_Application_List_Filter.class);
        run.settle();
        // Dropped at the end, so later tests in this class start unfiltered.
        run.click(R.id.btcancel);
        run.await(ESP_LIB_AddApplicationListing.class);
    }

    /** The feeds screen, re-created (a rotation), shows one list, still of the feeds. */
    @Test
    public void feedsKeepTheirListWhenRecreated() {
        String ziad = member("Ziad", "Haddad", "2025550174");
        String number = server.addEspRequest(ziad, permit, "DXB 4400");
        openRequests("2025550174");
        Activity before = openFeeds(number);
        // recreate rebuilds the activity as a configuration change would.
        before.recreate();
        run.until("the screen re-created", () -> run.current() instanceof ESP_LIB_SeeAllApplications && run.current() != before);
        run.waitFor("the request among the feeds again", () -> run.row(number));
        run.screen("FeedsRecreated");
        // Collects every list fragment of the new activity; re-creation must not leave a second
        // one beside the restored one.
        List<ESP_LIB_ListFragment> lists = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) run.current()).getSupportFragmentManager().getFragments())
            if (f instanceof ESP_LIB_ListFragment) lists.add((ESP_LIB_ListFragment) f);
        assertEquals("one list", 1, lists.size());
        // The one list left must still be of the feed type.
        assertEquals(RequestList.feedlist, lists.get(0).getRequestType().getType());
    }

    @Test
    public void opensARequestFormFromASharedLink() {
        String sami = member("Sami", "Aoun", "2025550176");
        // The new request's number is predicted from this applicant's first request, as in the
        // first test.
        String next = String.format("REQ-%04d", Integer.parseInt(server.addEspRequest(sami, visitor, "Maha Aoun").substring(4)) + 1);
        openRequests("2025550176");
        // Closes the app before the link is opened.
        run.close(); // the link is opened from outside the app
        // The link is built from the server's base URL and the definition's key.
        String link = server.baseUrl() + "esp/link/" + server.espDefinitionKey(permit);
        // The view intent goes to RouteActivity; NEW_TASK is required when starting an activity
        // from the application context.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), RouteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        EditText plate = field();
        run.screen("LinkedForm");
        // The screen must show the linked definition's name.
        assertTrue("the linked definition's form", run.texts().contains("Parking permit"));
        plate.setText("DXB 7788");
        run.step();
        run.click(R.id.submit_btn);
        // Polled until the server reports the new request as Submitted.
        run.until("the request is submitted", () -> "Submitted".equals(server.espRequest(next).get("status")));
        assertEquals("DXB 7788", server.espRequest(next).get("Plate number"));
    }

    /** A pull to refresh of a request's documents that fails (the server down) stops the spinner. */
    @Test
    public void documentsStopRefreshingWhenTheRefreshFails() throws Exception {
        String hadi = member("Hadi", "Mansour", "2025550172");
        String number = server.addEspRequest(hadi, permit, "DXB 5700");
        openRequests("2025550172");
        openRequest(number);
        run.clickText(null, run.string(R.string.esp_lib_text_documents));
        run.await(ESP_LIB_ActivityDocuments.class);
        run.settle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) run.view(R.id.swipeRefreshLayout);
        // With the server stopped, the refresh call fails.
        server.stop();
        try {
            // the user pulls the list down: the spinner shows and the list is asked again
            refresh.setRefreshing(true);
            // SwipeRefreshLayout calls its listener only on a real pull gesture, so the private
            // mListener is read by reflection and onRefresh is called as the gesture would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            run.until("the failure is told", () -> run.texts().contains(run.string(R.string.esp_lib_text_some_thing_went_wrong)));
        } finally {
            // Restarted in finally, so later tests have a server even if the wait fails.
            server.start(StandInServer.DEFAULT_PORT);
        }
        run.screen("DocumentsRefreshFailed");
        // The failed refresh must turn the spinner off.
        assertFalse("the spinner stops", refresh.isRefreshing());
    }
}
