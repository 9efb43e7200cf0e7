/*
 * Seeds a group whose add-ons declare one custom web-link tab and a tab-order entry that lists it,
 * signs a member in, taps that tab in the bottom navigation, and checks that the embedded WebView
 * loaded the configured link. The WebView is located by a recursive search of the IFrameFragment's
 * view, which is polled through run.waitFor until it returns a non-null view.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.iFrame.IFrameFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;

/** A group's custom web-link tab shows in the main tabs under its name and opens its link. */
public class CustomTabsTest extends AppCase {

    @Test
    public void customTabOpensItsLink() {
        String group = server.createGroup("Coding Club");
        // The link is built from the test server's base URL, so the final check can compare the
        // web view's last loaded URL with it by plain string equality.
        String link = server.baseUrl() + "web/handbook";
        server.setConfigGroup(group, null);
        // A JSON array holding one object keyed by the group id; for a group id g it reads
        // [{"g":"members"}].
        String visibleBy = "[{\"" + group + "\":\"members\"}]";
        String tab = server.addAddon(group, "custom tab", "", "", Map.of("name", "Handbook", "subtype", "5", "weblink", link, "viewOn", "Web,Mobile", "visibleBy", visibleBy));
        JsonObject entry = new JsonObject();
        // The key joins the add-on type and the string returned by addAddon with no separator, so
        // a returned "7" gives "custom tab7".
        entry.addProperty("key", "custom tab" + tab);
        entry.addProperty("name", "Handbook");
        entry.addProperty("isvisible", 1);
        entry.addProperty("iseditable", 1);
        entry.addProperty("order", 0);
        entry.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(entry);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        // The order array is serialized into a string here and wrapped again by
        // jsonData.toString() below, so the tab order reaches the server as JSON nested inside a
        // JSON string.
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        server.setMembership(group, server.addUser("Hana", "Yousef", "US", "+1", "2025550140", "hana#2024"), "Member");

        run.launch();
        run.logIn("2025550140", "hana#2024");
        run.chooseGroup("Coding Club");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), "Handbook");
        IFrameFragment frame = run.awaitFragment(IFrameFragment.class);
        WebView web = run.waitFor("the web view", () -> first(frame.requireView()));
        run.until("the link loaded", () -> link.equals(Shadows.shadowOf(web).getLastLoadedUrl()));
        run.screen("CustomTab");
        assertEquals(link, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first, pre-order: the view itself, then each child in order; the first WebView found
     * wins, and null means none yet, which lets waitFor poll again.
     */
    private static WebView first(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = first(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
