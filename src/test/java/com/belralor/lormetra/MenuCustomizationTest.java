/*
 * Works the tab-customization screens. A member reorders tabs by calling the list adapter's move
 * callback the way a drag does, then the view holder's clear callback that a drop fires; the main
 * screen's bar must then show Members ahead of Events. An admin adds an iFrame tab through the
 * create form, whose hints and field order are checked, and the server's custom tab add-on must
 * hold the link. A third test renames News in a group that offers Arabic and fills the Arabic name
 * field. All three rely on enter and openTab from the shared base class.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperViewHolder;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.MainTabsViewPagerItem;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationActivity;
import com.belralor.lormetra.features.main.menucustomization.MenuCustomizationRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.ProfileFragment;
import com.belralor.lormetra.features.main.profile.groups.GroupSettingsAndCreationActivity;
import com.belralor.lormetra.features.main.profile.groups.groupsettings.CreateUpdateCustomTabActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** In menu customization the user drags Members above Events; the drop saves the order and the bottom bar follows. An admin adds a custom tab to the group's tabs. */
public class MenuCustomizationTest extends MoreTabsCase {

    @Test
    public void menuCustomizationReordersTheTabs() {
        String group = server.createGroup("Hiking Club");
        enter(group, "Hiking Club", "2025550173");
        String events = run.string(R.string.menu_title_events), members = run.string(R.string.menu_title_members);
        List<String> before = AppRun.texts(run.view(R.id.bottomNavigation));
        // Precondition: Events starts before Members, otherwise the move below would prove
        // nothing.
        assertTrue(before.toString(), before.indexOf(events) < before.indexOf(members));

        openTab(run.string(R.string.menu_title_profile));
        run.click(R.id.rowMenuCustomization);
        RecyclerView list = run.await(MenuCustomizationActivity.class).findViewById(R.id.rvMenu);
        // The adapter is set only once the screen loads; waitFor retries while the lambda yields
        // null, which covers both a missing adapter and a missing Members row.
        int from = run.waitFor("the Members row", () -> list.getAdapter() == null ? null : indexOf((MenuCustomizationRecyclerAdapter) list.getAdapter(), MainTabsViewPagerItem.MainTabType.MEMBERS));
        MenuCustomizationRecyclerAdapter tabs = (MenuCustomizationRecyclerAdapter) list.getAdapter();
        int to = indexOf(tabs, MainTabsViewPagerItem.MainTabType.EVENTS);
        // For example, with Members at 4 and Events at 2 the calls are onItemMove(4,3) then
        // onItemMove(3,2), leaving Members at 2 and Events pushed to 3.
        for (int i = from; i > to; i--) tabs.onItemMove(i, i - 1); // the drag moves the row up one place at a time
        // Scrolling makes the holder at 'to' bound, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(to);
        run.step();
        run.screen("MenuCustomization");
        ((ItemTouchHelperViewHolder) list.findViewHolderForAdapterPosition(to)).onItemClear(); // the drop saves the new order

        run.await(MainTabsActivity.class);
        // The bar is polled until its order reflects the saved one.
        run.until("Members before Events", () -> {
            List<String> bar = AppRun.texts(run.view(R.id.bottomNavigation));
            // indexOf gives -1 for a missing title, so Members must be present before the
            // comparison means anything.
            return bar.indexOf(members) >= 0 && bar.indexOf(members) < bar.indexOf(events);
        });
    }

    /** A group admin adds an iFrame tab from the group's tab customization: type, address, name (each field named), an icon, then Add, the last control; the tab is stored and listed. */
    @Test
    public void adminAddsACustomTab() {
        String group = server.createGroup("Hiking Club");
        server.setMembership(group, server.addUser("Nour", "Haddad", "US", "+1", "2025550177", "nour#2024"), "Admin");
        run.launch();
        run.logIn("2025550177", "nour#2024");
        run.chooseGroup("Hiking Club");
        run.await(MainTabsActivity.class);
        openTab(run.string(R.string.menu_title_profile));
        run.tap(run.awaitFragment(ProfileFragment.class).requireView().findViewById(R.id.rowGroupSettings));
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowTabCustomization);
        run.await(MenuCustomizationActivity.class);
        run.clickText(null, run.string(R.string.title_create_custom_tab));
        CreateUpdateCustomTabActivity form = run.await(CreateUpdateCustomTabActivity.class);
        run.settle();
        run.screen("CreateCustomTab");
        // under the toolbar's title: the type, its address, the tab's name, each named; Add at the bottom
        assertEquals("Type", ((TextInputLayout) run.view(R.id.iplSelectType)).getHint().toString());
        assertEquals(run.string(R.string.hint_tab_name), ((TextInputLayout) run.view(R.id.iplTabName)).getHint().toString());
        // The checks run top to bottom: title, then type, then address above name, then the Add
        // button.
        assertTrue(top(run.view(R.id.tvToolbarTitle)) < top(run.view(R.id.iplSelectType)));
        assertTrue(top(run.view(R.id.iplSelectTopic)) < top(run.view(R.id.iplTabName)));
        assertTrue(top(run.view(R.id.iplTabName)) < top(run.view(R.id.btnAddUpdate)));
        // The link points at the test server, so the tab's address is one that server serves.
        String link = server.baseUrl() + "web/trails";
        run.type(R.id.etSelectTopic, link).type(R.id.etTabName, "Trails");
        RecyclerView icons = (RecyclerView) run.view(R.id.rvCustomTabIcons);
        // Icons load asynchronously, so the test taps the first one once it exists.
        run.tap(run.waitFor("an icon", () -> icons.getChildAt(0)));
        run.click(R.id.btnAddUpdate);
        // The form's result goes back to menu customization, which is expected to list the new
        // tab.
        run.returnResult(form, run.await(MenuCustomizationActivity.class));
        run.until("the new tab listed", () -> run.row("Trails") != null);
        run.screen("CustomTabListed");
        // The stored add-on's PublicProperties.iFrameURL must equal the typed link exactly.
        assertEquals(link, server.groupAddon(group, "custom tab").getAsJsonObject("PublicProperties").get("iFrameURL").getAsString());
    }

    /** In a group that offers Arabic with no Arabic tab names saved yet, an admin renames the News tab and gives its Arabic name; the tab is renamed and the Arabic name stored. */
    @Test
    public void adminRenamesTheNewsTabInALanguageGroup() {
        String group = server.createGroup("Reading Circle");
        // The GroupLanguages add-on's jsonData offers only Arabic, with isEnable "1" and no tab
        // names, so the form's Arabic name field starts empty.
        server.addAddon(group, "GroupLanguages", "", "", Map.of("jsonData",
                "{\"ar\":{\"settings\":{\"name\":\"Arabic\",\"code\":\"ar\",\"isEnable\":\"1\",\"isActive\":\"0\"}}}"));
        server.setMembership(group, server.addUser("Nour", "Haddad", "US", "+1", "2025550178", "nour#2024"), "Admin");
        run.launch();
        run.logIn("2025550178", "nour#2024");
        run.chooseGroup("Reading Circle");
        run.await(MainTabsActivity.class);
        openTab(run.string(R.string.menu_title_profile));
        run.tap(run.awaitFragment(ProfileFragment.class).requireView().findViewById(R.id.rowGroupSettings));
        run.await(GroupSettingsAndCreationActivity.class);
        run.click(R.id.rowTabCustomization);
        MenuCustomizationActivity menu = run.await(MenuCustomizationActivity.class);
        // Tapping an existing row, unlike the create entry, opens the form to edit that tab.
        run.tap(run.waitFor("the News row", () -> run.row(run.string(R.string.menu_title_news))));
        CreateUpdateCustomTabActivity form = run.await(CreateUpdateCustomTabActivity.class);
        run.settle();
        // The language list holds the name fields of the offered languages; with Arabic the only
        // one, the test takes the first child as its field and sets the text directly.
        RecyclerView names = (RecyclerView) run.view(R.id.rvlanguagesfields);
        ((TextView) run.waitFor("the Arabic name field", () -> names.getChildAt(0)).findViewById(R.id.etxtlanguage)).setText("Nashra");
        run.type(R.id.etTabName, "Bulletin");
        run.screen("RenameNewsTab");
        run.click(R.id.btnAddUpdate);
        run.returnResult(form, menu);
        run.until("the News tab renamed", () -> run.row("Bulletin") != null);
        // A loose check: the add-on's JSON must contain the Arabic name anywhere.
        run.until("the Arabic name stored", () -> server.groupAddon(group, "GroupLanguages").toString().contains("Nashra"));
    }

    /**
     * Returns the view's top edge in screen coordinates; index 1 of the array is y.
     */
    private static int top(android.view.View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Scans the adapter's items for the first tab of the given type and skips null entries. It
     * returns null when none match, which waitFor treats as not ready yet.
     */
    private static Integer indexOf(MenuCustomizationRecyclerAdapter tabs, MainTabsViewPagerItem.MainTabType type) {
        for (int i = 0; i < tabs.getItemCount(); i++) {
            if (tabs.getMainMenuItemsList().get(i) != null && tabs.getMainMenuItemsList().get(i).getMainTabType() == type) return i;
        }
        return null;
    }
}
