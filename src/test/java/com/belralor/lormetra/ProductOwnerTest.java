package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.products.productowner.EditProductGeneralInfoActivity;

import org.junit.Test;

import java.util.Map;

/** J20: the product owner edits a product from the Mine tab; the list and the server show the change. Save stays off with an empty name. */
public class ProductOwnerTest extends AppCase {

    private String product;
    private MainTabsActivity tabs;

    /** The owner on the Mine tab, with the edit screen of the product open. */
    private void openEdit(String name, String phone) {
        String group = server.createGroup(name + " Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-5"));
        String owner = server.addUser("Rami", "Haddad", "US", "+1", phone, "rami#2024");
        server.setMembership(group, owner, "Admin");
        product = server.addProduct(name, "A robot that follows a line", "Robots", owner, "Sensors");

        tabs = ProductsListTest.openProducts(run, phone, "rami#2024", name + " Lab");
        ProductServiceTest.openMineTab(run);
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row(name)).findViewById(R.id.ibSocialShare));
        run.click(R.id.btnEdit);
        run.await(EditProductGeneralInfoActivity.class);
        run.until("the product's name", () -> run.text(R.id.etProductName).equals(name));
        // the screen turns Save off when its owner and types arrive, so the test types after that
        run.until("the owner and the type", () -> !run.text(R.id.actOwner).isEmpty() && !run.text(R.id.actType).isEmpty());
    }

    @Test
    public void editProduct() {
        openEdit("Line Follower", "2025550190");
        run.type(R.id.etProductName, "Line Follower Pro").type(R.id.etDesc, "Now with a colour sensor")
                .type(R.id.etProductOwnerDesignation, "Lead maker").screen("Edit");
        EditProductGeneralInfoActivity edit = (EditProductGeneralInfoActivity) run.current();
        run.click(R.id.btnSave);
        run.returnResult(edit, tabs);
        run.until("the new name in the list", () -> run.row("Line Follower Pro") != null);
        run.screen("Mine");
        assertEquals("Line Follower Pro", server.product(product).get("CategoryName").getAsString());
        assertEquals("Now with a colour sensor", server.product(product).get("Description").getAsString());
    }

    @Test
    public void emptyNameIsRefused() {
        openEdit("Maze Solver", "2025550191");
        run.type(R.id.etProductOwnerDesignation, "Lead maker").type(R.id.etProductName, "").screen("EmptyName");
        assertFalse("Save stays off without a name", run.view(R.id.btnSave).isEnabled());
        assertEquals("Maze Solver", server.product(product).get("CategoryName").getAsString());
    }
}
