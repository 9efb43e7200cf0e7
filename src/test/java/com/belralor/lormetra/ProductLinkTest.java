/*
 * As a group admin who owns a product, checks that the add-link form refuses text that is not a
 * link and stores nothing. It then checks that a valid URL is accepted and shows both in the
 * materials list and in the server's Links array.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productowner.AddNewBlogLinkActivity;

import org.junit.Test;

import java.util.Map;

/** The owner adds a link to a product's materials; a malformed link is refused first. The list and the server show it. */
public class ProductLinkTest extends AppCase {

    @Test
    public void ownerAddsALink() {
        String group = server.createGroup("Robot Guild");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-2"));
        String owner = server.addUser("Hadi", "Saab", "US", "+1", "2025550240", "hadi#2024");
        server.setMembership(group, owner, "Admin");
        String product = server.addProduct("Line Tracker", "Follows a black line", "Robots", owner);

        // Opens the owner's own product from the Mine tab and returns the details list.
        RecyclerView slides = ProductServiceTest.openMine(run, "2025550240", "hadi#2024", "Robot Guild", "Line Tracker");
        slides.scrollToPosition(2); // header, owner, then the materials
        run.click(R.id.tvMaterialBlogLinks);
        MaterialsListActivity materials = run.await(MaterialsListActivity.class);
        run.click(R.id.btnAdd);
        AddNewBlogLinkActivity add = run.await(AddNewBlogLinkActivity.class);
        // type returns run, so the click chains onto it.
        run.type(R.id.etLink, "not a link").click(R.id.btnAdd);
        run.until("the link refused", () -> run.texts().contains(run.string(R.string.validation_valid_link_is_required)));
        // After the refusal the server still holds no links.
        assertTrue(server.product(product).getAsJsonArray("Links").isEmpty());

        run.type(R.id.etLink, "https://robots.example/line-tracker").screen("Link");
        run.click(R.id.btnAdd);
        // Hands the add screen's result back to the materials list, which must then show the new
        // link.
        run.returnResult(add, materials);
        run.until("the link in the materials", () -> run.texts().contains("https://robots.example/line-tracker"));
        run.screen("Links");
        assertEquals("https://robots.example/line-tracker", server.product(product).getAsJsonArray("Links").get(0).getAsJsonObject().get("Url").getAsString());
    }
}
