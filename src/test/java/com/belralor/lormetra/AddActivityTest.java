package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lormetra.indicators.activities.ActivityDetailsActivity;
import com.lormetra.indicators.activities.AddActivity;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.views.multiselectspinner.MultiSelectSpinnerView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** J27: add an activity from the activities tab; it shows in my list and its details come back from the server. */
public class AddActivityTest extends AppCase {

    @Test
    public void addedActivityShowsInMyList() throws Exception {
        seedGroup("Drama Club", "2025550188", "omar#2024");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550188", "omar#2024");
        run.chooseGroup("Drama Club");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("Activities");

        ActivitesMineListFragment mine = run.awaitFragment(ActivitesMineListFragment.class);
        mine.requireView().findViewById(com.lormetra.indicators.R.id.add_activity_mine_button).performClick();
        run.await(AddActivity.class);
        run.settle();
        run.type(com.lormetra.indicators.R.id.title_add_activity_edit_text, "Rehearse act two");
        run.type(com.lormetra.indicators.R.id.notes_add_activity_edit_text, "Bring the props");
        assertFalse("no platform yet", run.view(com.lormetra.indicators.R.id.add_activity_button).isEnabled());
        pickPlatform(0);
        run.screen("AddActivity");
        run.click(com.lormetra.indicators.R.id.add_activity_button);
        run.await(MainTabsActivity.class);
        run.waitFor("new activity in my list", () -> run.row("Rehearse act two"));
        run.screen("MyList");

        run.clickText(run.row("Rehearse act two"), "Rehearse act two");
        run.await(ActivityDetailsActivity.class);
        run.settle();
        run.screen("Details");
        assertEquals("Rehearse act two", run.text(com.lormetra.indicators.R.id.tvToolbarTitle));
    }

    /** Picks a platform in the add screen's multi-select drop-down. */
    private void pickPlatform(int position) throws Exception {
        MultiSelectSpinnerView spinner = (MultiSelectSpinnerView) run.view(com.lormetra.indicators.R.id.platform_spinner);
        spinner.performClick();
        Field f = MultiSelectSpinnerView.class.getDeclaredField("popup");
        f.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) f.get(spinner);
        popup.performItemClick(position);
        popup.dismiss();
        run.settle();
    }

    private void seedGroup(String name, String phone, String password) {
        String group = server.createGroup(name);
        server.addAddon(group, "Simple Strata", "", "", Map.of("baseURL", server.baseUrl() + "simplestrata", "organziationId", "41"));
        JsonObject tab = new JsonObject();
        tab.addProperty("key", "ss");
        tab.addProperty("name", "Activities");
        tab.addProperty("isvisible", 1);
        tab.addProperty("iseditable", 1);
        tab.addProperty("order", 0);
        tab.addProperty("viewOn", "Web,Mobile");
        JsonArray order = new JsonArray();
        order.add(tab);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("type", "tabOrder");
        jsonData.addProperty("data", order.toString());
        server.addAddon(group, "tabOrder", "", "", Map.of("jsonData", jsonData.toString()));
        server.setMembership(group, server.addUser("Omar", "Haddad", "US", "+1", phone, password), "Member");
    }
}
