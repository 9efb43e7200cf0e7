package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RatingBar;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.valrelia.activities.ESP_LIB_AddRequestFeedback;
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail;

import org.junit.Test;

import java.util.Map;

/** J30: requests (ESP): a submitted request is opened from the Requests tab and given feedback with a rating. */
public class EspFeedbackTest extends AppCase {

    @Test
    public void givesFeedbackOnASubmittedRequest() {
        String group = server.createGroup("Permits Office");
        server.addAddon(group, "ESP", server.baseUrl() + "esp", "", Map.of("baseURL", server.baseUrl() + "esp", "organziationId", "7"));
        String user = server.addUser("Lina", "Saab", "US", "+1", "2025550177", "lina#2024");
        server.setMembership(group, user, "Member");
        int permit = server.addEspDefinition("Permits", "Parking permit", "A yearly parking permit", "Plate number");
        String number = server.addEspRequest(user, permit, "DXB 4521");
        EspRequestsTest.online();
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550177", "lina#2024");
        run.chooseGroup("Permits Office");
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), "Requests");
        run.settle();
        run.clickText(null, number);
        run.await(ESP_LIB_Main_Detail.class);
        run.settle();
        run.screen("Request");

        run.click(R.id.feedback_submit_btn);
        run.await(ESP_LIB_AddRequestFeedback.class);
        run.type(R.id.txtreason, "Quick approval, thanks").screen("FeedbackForm");
        assertFalse("submit is off until a rating is given", run.view(R.id.btnsubmit).isEnabled());
        ((RatingBar) run.view(R.id.ratingBar)).setRating(4);
        run.click(R.id.btnsubmit);
        run.await(ESP_LIB_Main_Detail.class);
        run.waitFor("the feedback in the request", () -> run.row("Quick approval, thanks"));
        run.screen("Feedback");
        assertEquals(Map.of("Lina Saab", "4: Quick approval, thanks"), server.espFeedback(number));
    }
}
