package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.requests.RequestsTabFragment;
import com.valrelia.activities.ESP_LIB_AddApplicationListing;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Map;

/** J30: requests (ESP): a new request of a definition is filled in and submitted; the server keeps what was typed and the Requests tab lists it, not a record; the Records tab lists the record, not the requests. */
public class EspRequestsTest extends AppCase {

    /** Signs in to a group with the ESP add-on (with a request REQ-0001 and a record REQ-0002), opens the Requests tab and starts a new request of "Parking permit". */
    private void openNewPermitForm() {
        String group = server.createGroup("Permits Office");
        server.addAddon(group, "ESP", server.baseUrl() + "esp", "", Map.of("baseURL", server.baseUrl() + "esp", "organziationId", "7"));
        String lina = server.addUser("Lina", "Saab", "US", "+1", "2025550177", "lina#2024");
        server.setMembership(group, lina, "Member");
        server.addEspRequest(lina, server.addEspDefinition("Permits", "Parking permit", "A yearly parking permit", "Plate number"), "DXB 1200");
        server.addEspRequest(lina, server.addEspRecordDefinition("Permits", "Vehicle record", "The vehicle on file", "Plate number"), "DXB 1200");
        online();
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "lina#2024");
        run.chooseGroup("Permits Office");
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), "Requests");
        run.settle();
        run.screen("Requests");
        run.tap(run.awaitFragment(RequestsTabFragment.class).requireView().findViewById(R.id.ibToolbarBack));
        run.await(ESP_LIB_AddApplicationListing.class);
        run.settle();
        run.screen("Definitions");
        run.clickText(null, "Parking permit");
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        run.screen("NewRequest");
    }

    /** The device reports an internet connection, which the ESP screens check before each call. */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private EditText field() {
        return run.waitFor("the form's text field", () -> first(run.view(R.id.recyclerViewMainForm)));
    }

    private static EditText first(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = first(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void submitsARequestOnceItsRequiredFieldIsFilled() {
        openNewPermitForm();
        EditText plate = field();
        assertFalse("submit is off while the plate number is empty", run.view(R.id.submit_btn).isEnabled());
        plate.setText("DXB 4521");
        run.step();
        run.click(R.id.submit_btn);
        run.until("the request is submitted", () -> "Submitted".equals(server.espRequest("REQ-0003").get("status")));
        run.await(ESP_LIB_AddApplicationListing.class);
        assertEquals("DXB 4521", server.espRequest("REQ-0003").get("Plate number"));
        // back on the Requests tab, which was open all along, the new request is listed, the record is not
        run.current().onBackPressed();
        run.await(MainTabsActivity.class);
        run.settle();
        run.waitFor("the new request in the list", () -> run.row("REQ-0003"));
        run.until("the new request's number inside its card", () -> AppRun.texts(run.view(R.id.card_stack_view)).contains("REQ-0003"));
        run.screen("RequestsAfterSubmit");
        assertFalse("the record is not a request", AppRun.texts(run.view(R.id.card_stack_view)).contains("REQ-0002") || run.texts().contains("REQ-0002"));
        // the Records tab lists the record and neither request
        run.clickText(run.view(R.id.bottomNavigation), "Records");
        run.waitFor("the record in the Records tab", () -> run.row("REQ-0002"));
        run.screen("Records");
        assertFalse("a request is not a record", run.texts().contains("REQ-0001") || run.texts().contains("REQ-0003"));
    }
}
