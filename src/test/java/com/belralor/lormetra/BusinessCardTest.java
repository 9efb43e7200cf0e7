package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** J12: the contact card tab shows the user's records on the group's card; sharing asks the server for the card's link. */
public class BusinessCardTest extends AppCase {

    @Test
    public void viewAndShareTheCard() {
        String group = server.createGroup("Alumni Network");
        server.setConfigGroup(group, null);
        String me = server.addUser("Rana", "Daher", "US", "+1", "2025550130", "rana#2024");
        server.setMembership(group, me, "Member");
        server.addCardRecord(me, "email", "Work", "rana@alumni.example", group);
        run.launch();
        run.logIn("2025550130", "rana#2024");
        run.chooseGroup("Alumni Network");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_contact_card));
        run.until("the card's record", () -> run.texts().contains("rana@alumni.example"));
        run.screen("ContactCard");

        run.click(R.id.btnShareMyBusinessCard);
        run.until("a share link", () -> !server.cardShareLinks().isEmpty());
        JsonObject link = server.cardShareLinks().values().iterator().next();
        assertEquals(me, link.get("UserIdenedi").getAsString());
        assertEquals(group, link.getAsJsonArray("Cards").get(0).getAsString());
    }
}
