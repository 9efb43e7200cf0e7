/*
 * Seeds a group with a linked Microsoft account, one Power BI dashboard, and the Power BI add-on
 * that points at both, then signs in a member. The member opens the Dashboards tab through
 * openTab, which may go via More. Tapping the dashboard must open the web screen, whose loaded URL
 * carries the dashboard id, its embed URL and the server's embed token.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.belralor.lormetra.features.main.powerbi.ShowDashboardInWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;

/** A group with the Power BI add-on shows its dashboards tab; a dashboard opens with an embed token for the linked account. */
public class PowerBiTest extends MoreTabsCase {

    @Test
    public void powerBiDashboardOpensFromItsTab() {
        String group = server.createGroup("Finance Team");
        String account = server.linkMicrosoftAccount(group, "reports@finance.example", "ms-finance");
        JsonObject board = server.addPowerBiDashboard("ms-finance", "Quarterly", "Sales Overview");
        JsonArray picked = new JsonArray();
        picked.add(board);
        // The add-on's powerBiData holds the chosen dashboards as a JSON array string, and the
        // account id links them to the account.
        server.addAddon(group, "Power BI", "", account, Map.of("powerBiData", picked.toString()));
        enter(group, "Finance Team", "2025550170");

        openTab(run.string(R.string.menu_title_dashboards));
        run.until("the dashboard", () -> run.texts().contains("Sales Overview"));
        run.screen("Dashboards");
        run.tap(run.row("Sales Overview"));
        WebView web = run.await(ShowDashboardInWebActivity.class).findViewById(R.id.webView);
        // The shadow's last loaded URL stays null until a load happens, so waitFor retries until
        // then.
        String url = run.waitFor("the dashboard page", () -> Shadows.shadowOf(web).getLastLoadedUrl());
        run.screen("Dashboard");
        String id = board.get("id").getAsString();
        // The expected fragment joins id, embedUrl and token with pipes after dashboard.html#.
        assertTrue(url, url.endsWith("powerbi/dashboard.html#" + id + "|" + board.get("embedUrl").getAsString() + "|" + server.powerBiEmbedToken(id)));
    }
}
