/*
 * Two tests seed the fake server with groups, users, memberships and Technadopt products, then
 * drive the app from launch through openProducts, which logs in, picks the group and opens the
 * Products tab from the bottom navigation. listSearchFilterAndOpen checks that only the chosen
 * group's products are listed, narrows the list by search text and by a category from the filter
 * screen, then opens one row's details. sessionRefreshedAfterProductsRefused expires tokens on the
 * server between steps and expects the stored access token to change while a members search still
 * answers. openProducts is static so other tests can reuse it.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAndAdminsFragment;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productslist.java.ProductsFilterActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The Products tab lists the group's Technadopt products; search and the category filter narrow it; a row opens its details; a Products call refused for its expired token leaves the app free to refresh its own session. */
public class ProductsListTest extends AppCase {

    @Test
    public void listSearchFilterAndOpen() {
        String group = server.createGroup("Makers Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-7"));
        String owner = server.addUser("Omar", "Saleh", "US", "+1", "2025550170", "omar#2024");
        server.setMembership(group, owner, "Admin");
        // Lina, a plain Member, is the user who logs in, so the list is seen by someone other than
        // the products' owner.
        server.setMembership(group, server.addUser("Lina", "Aziz", "US", "+1", "2025550171", "lina#2024"), "Member");
        server.addProduct("Solar Kit", "Panels for the roof garden", "Energy", owner, "Solar");
        server.addProduct("Robot Arm", "Six axes and a gripper", "Robotics", owner, "Arduino");
        // Chess Clock shares the Energy category and the Solar tag with Solar Kit, so only the
        // group boundary can keep it out, even after the Energy filter below.
        String other = server.createGroup("Chess Club"); // another group's product stays out of the list
        server.addAddon(other, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-8"));
        String otherOwner = server.addUser("Rita", "Aoun", "US", "+1", "2025550172", "rita#2024");
        server.setMembership(other, otherOwner, "Admin");
        server.addProduct("Chess Clock", "Two timers", "Energy", otherOwner, "Solar");

        MainTabsActivity tabs = openProducts(run, "2025550171", "lina#2024", "Makers Club");
        run.until("both products", () -> run.row("Solar Kit") != null && run.row("Robot Arm") != null);
        run.screen("Products");
        // This absence is only checked after the wait above has seen both rows, so the list has
        // loaded and the missing row is not a timing effect.
        assertNull("another group's product", run.row("Chess Clock"));

        // "gripper" appears only in Robot Arm's description, so a hit shows that the search
        // matches descriptions and not just names.
        run.type(R.id.etSearch, "gripper");
        run.until("only the searched product", () -> run.row("Robot Arm") != null && run.row("Solar Kit") == null);
        run.click(R.id.ibClear);
        run.until("both again", () -> run.row("Solar Kit") != null && run.row("Robot Arm") != null);

        run.click(R.id.ibFilter);
        ProductsFilterActivity filter = run.await(ProductsFilterActivity.class);
        run.clickText(null, "Energy").screen("Filter");
        run.click(R.id.btnApplyFilter);
        // The filter screen's result is handed back to the tabs activity, and only after that does
        // the list narrow.
        run.returnResult(filter, tabs);
        // Solar Kit is in Energy and Robot Arm in Robotics, so exactly one row should remain.
        run.until("only the Energy product", () -> run.row("Solar Kit") != null && run.row("Robot Arm") == null);

        run.tap(run.row("Solar Kit"));
        run.await(ProductDetailScreen.class);
        run.until("the product's name", () -> run.texts().contains("Solar Kit"));
        // The texts are read once and reused, so both assertions and their failure messages see
        // the same snapshot.
        List<String> texts = run.texts();
        run.screen("Details");
        assertTrue(texts.toString(), texts.contains("Panels for the roof garden"));
        assertFalse(texts.toString(), texts.contains("Robot Arm"));
    }

    /** A Products call refused for its expired token leaves the app free to refresh its own session. */
    @Test
    public void sessionRefreshedAfterProductsRefused() {
        String group = server.createGroup("Garden Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-9"));
        String owner = server.addUser("Sami", "Haddad", "US", "+1", "2025550173", "sami#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Nour", "Khalil", "US", "+1", "2025550174", "nour#2024"), "Member");
        server.addProduct("Seed Box", "Seeds for the season", "Energy", owner, "Solar");

        MainTabsActivity tabs = openProducts(run, "2025550174", "nour#2024", "Garden Club");
        run.until("the product", () -> run.row("Seed Box") != null);
        // The token is captured before any expiry, so the later comparison can only pass if the
        // app stored a new one.
        String token = tabs.preferencesHelper.getIdenediAccessToken();
        // Product tokens expire first, so the Products call that the search triggers is refused;
        // the settle lets that refusal play out before the access tokens expire too.
        server.expireProductTokens();
        run.type(R.id.etSearch, "seeds");
        run.settle();
        server.expireAccessTokens();
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_members));
        ((EditText) run.awaitFragment(GroupMembersAndAdminsFragment.class).requireView().findViewById(R.id.etSearch)).setText("sami");
        run.until("a refreshed access token", () -> !token.equals(tabs.preferencesHelper.getIdenediAccessToken()));
        // Nour Khalil is the logged-in member; the "sami" search must leave only Sami Haddad,
        // which shows that the calls made after the refresh succeed.
        run.until("the searched member", () -> run.texts().contains("Sami Haddad") && !run.texts().contains("Nour Khalil"));
        run.screen("MembersAfterRefresh");
    }

    /** From the start to the Products tab of the group. */
    static MainTabsActivity openProducts(AppRun run, String phone, String password, String group) {
        // The order matters: the login screen must be up before logIn, and the tabs must exist and
        // settle before the bottom navigation is clicked.
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn(phone, password);
        run.chooseGroup(group);
        MainTabsActivity tabs = run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");
        // The text lookup is scoped to the bottom navigation, so another view showing the same
        // label cannot be clicked by mistake.
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_products));
        return tabs;
    }
}
