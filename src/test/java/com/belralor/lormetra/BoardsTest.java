package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

/** J31: boards (ExtLib): the sources are listed, a source is linked by its site URL, and its board's items are shown. */
public class BoardsTest extends AppCase {

    private static final String SITE = "https://tenant.example/sites/Integration";
    private String user;

    /** Signs in to a group whose second tab is Boards and taps the SharePoint source, which asks for its site URL. */
    private void openSharePointSource() {
        server.remoteConfig().getAsJsonObject("eXSettings").addProperty("showBoardsTab", true);
        server.addBoardSource("SharePoint", "sharepoint", SITE, "Team board", "Quarterly plan", "Hiring tracker");
        JsonArray order = new JsonArray();
        order.add(tab("idenedi", "News", 0));
        order.add(tab("isp", "Boards", 1));
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        String group = server.createGroup("Design Studio");
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        user = server.addUser("Omar", "Khalil", "US", "+1", "2025550188", "omar#2024");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Design Studio");
        run.await(MainTabsActivity.class);
        run.settle();
        run.clickText(run.view(R.id.bottomNavigation), "Boards");
        run.settle();
        run.screen("Sources");
        run.clickText(null, "SharePoint");
        run.waitFor("the site URL dialog", () -> run.texts().contains("Link to Account") ? true : null);
    }

    private static JsonObject tab(String key, String name, int position) {
        JsonObject t = new JsonObject();
        t.addProperty("key", key);
        t.addProperty("name", name);
        t.addProperty("isvisible", 1);
        t.addProperty("iseditable", 1);
        t.addProperty("order", position);
        t.addProperty("viewOn", "Web,Mobile");
        return t;
    }

    @Test
    public void linksASiteAndShowsItsBoard() {
        openSharePointSource();
        run.type(R.id.username, SITE).screen("SiteUrl");
        run.click(R.id.ok_btn);
        run.waitFor("the board's items", () -> run.row("Hiring tracker"));
        run.screen("Board");
        assertNotNull(run.row("Quarterly plan"));
        assertEquals(SITE, server.boardSite(user, "sharepoint"));
    }

    @Test
    public void anEmptySiteUrlIsRefused() {
        openSharePointSource();
        run.type(R.id.username, "");
        run.click(R.id.ok_btn);
        assertEquals("Please provide URL", run.text(R.id.error_message));
        assertNull(server.boardSite(user, "sharepoint"));
    }
}
