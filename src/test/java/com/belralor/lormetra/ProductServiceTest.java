package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productowner.AddEditPriceActivity;
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity;
import com.belralor.lormetra.features.main.products.productowner.ProductsTabsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Map;

/** The owner opens a product from the Mine tab and adds a service and a slide; the details and the server show them; the slide hidden from its switch shows hidden when the details open again. */
public class ProductServiceTest extends AppCase {

    @Test
    public void ownerAddsAServiceAndASlide() {
        String group = server.createGroup("Tinker Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-8"));
        String owner = server.addUser("Sara", "Mansour", "US", "+1", "2025550230", "sara#2024");
        server.setMembership(group, owner, "Admin");
        String product = server.addProduct("Laser Cutter", "Cuts wood and acrylic", "Tools", owner);

        RecyclerView slides = openMine(run, "2025550230", "sara#2024", "Tinker Lab", "Laser Cutter");
        slides.scrollToPosition(3); // header, owner, materials, then the services
        run.click(R.id.ibMorePrice);
        run.click(R.id.btnSingleAction);
        run.await(AddEditPriceActivity.class);
        run.type(R.id.etTitle, "Cutting by the hour").type(R.id.etDesc, "You bring the wood").type(R.id.etUnit, "Hour")
                .type(R.id.actCurrency, "EUR").type(R.id.etPriceStartFrom, "35").type(R.id.etFeatures, "Safety briefing");
        run.screen("Service");
        run.click(R.id.btnSave);

        run.await(ProductDetailScreen.class);
        run.until("the service in the details", () -> {
            slides.scrollToPosition(3);
            return run.texts().contains("Cutting by the hour");
        });
        run.screen("Details");

        run.click(R.id.btaddslide);
        run.await(AddEditSlideActivity.class);
        run.type(R.id.etName, "Safety").type(R.id.etTitle, "Wear the goggles").screen("Slide");
        run.click(R.id.btnSave);
        run.await(ProductDetailScreen.class);
        run.until("the slide in the details", () -> {
            slides.scrollToPosition(slides.getAdapter().getItemCount() - 1);
            return run.texts().contains("Wear the goggles");
        });
        JsonArray saved = server.product(product).getAsJsonArray("Slides");
        assertEquals("Safety", saved.get(saved.size() - 1).getAsJsonObject().get("SlideName").getAsString());

        // the slide hidden from its own "Show this slide" switch stays hidden when the details open again
        run.tap(run.row("Wear the goggles").findViewById(R.id.switchslides));
        run.until("the slide stored as hidden", () -> {
            JsonArray now = server.product(product).getAsJsonArray("Slides");
            return !now.get(now.size() - 1).getAsJsonObject().get("IsActive").getAsBoolean();
        });
        run.click(R.id.ibToolbarBack);
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Laser Cutter")));
        run.await(ProductDetailScreen.class);
        RecyclerView again = (RecyclerView) run.view(R.id.rvproductslist);
        android.view.View hidden = run.waitFor("the hidden slide", () -> {
            if (again.getAdapter() != null) again.scrollToPosition(again.getAdapter().getItemCount() - 1);
            return run.row("Wear the goggles");
        });
        run.screen("SlideHidden");
        assertFalse(((android.widget.CompoundButton) hidden.findViewById(R.id.switchslides)).isChecked());
        JsonObject offer = server.product(product).getAsJsonArray("Offers").get(0).getAsJsonObject();
        assertEquals("Cutting by the hour", offer.get("Title").getAsString());
        assertEquals(35.0, offer.get("Amount").getAsDouble(), 0.001);
        assertEquals("EUR", offer.get("Currency").getAsString());
    }

    /** A price that is no number (a decimal comma) leaves Save off, where Save closed the app; the price with a point saves. */
    @Test
    public void priceThatIsNoNumberKeepsSaveOff() {
        String group = server.createGroup("Paint Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-8"));
        String owner = server.addUser("Nour", "Khoury", "US", "+1", "2025550232", "nour#2024");
        server.setMembership(group, owner, "Admin");
        String product = server.addProduct("Spray Booth", "Paints small parts", "Tools", owner);

        RecyclerView slides = openMine(run, "2025550232", "nour#2024", "Paint Lab", "Spray Booth");
        slides.scrollToPosition(3); // header, owner, materials, then the services
        run.click(R.id.ibMorePrice);
        run.click(R.id.btnSingleAction);
        run.await(AddEditPriceActivity.class);
        run.type(R.id.etTitle, "Painting by the hour").type(R.id.etDesc, "Paint included").type(R.id.etUnit, "Hour")
                .type(R.id.actCurrency, "EUR").type(R.id.etPriceStartFrom, "12,50").type(R.id.etFeatures, "Masks");
        run.screen("PriceWithComma");
        assertFalse("Save stays off for a price that is no number", run.view(R.id.btnSave).isEnabled());
        run.type(R.id.etPriceStartFrom, "12.50");
        assertTrue("Save on for the price with a point", run.view(R.id.btnSave).isEnabled());
        run.click(R.id.btnSave);
        run.await(ProductDetailScreen.class);
        run.until("the service stored", () -> server.product(product).getAsJsonArray("Offers") != null && server.product(product).getAsJsonArray("Offers").size() == 1);
        assertEquals(12.5, server.product(product).getAsJsonArray("Offers").get(0).getAsJsonObject().get("Amount").getAsDouble(), 0.001);
    }

    /** From the start to the details of the owner's product, opened from the Mine tab; gives the list of slides. */
    static RecyclerView openMine(AppRun run, String phone, String password, String group, String product) {
        ProductsListTest.openProducts(run, phone, password, group);
        openMineTab(run);
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row(product)));
        run.await(ProductDetailScreen.class);
        RecyclerView slides = (RecyclerView) run.view(R.id.rvproductslist);
        run.until("the slides", () -> slides.getAdapter() != null && slides.getAdapter().getItemCount() >= 5);
        return slides;
    }

    /** On an owner's Products tab: the Mine tab, drawn once its pager has moved there. */
    static void openMineTab(AppRun run) {
        ProductsTabsFragment products = run.awaitFragment(ProductsTabsFragment.class);
        run.until("the Mine tab", () -> products.tabs.getTabCount() == 2);
        products.tabs.getTabAt(1).select();
        run.settle();
        run.screen("Mine"); // the pager scrolls to the tab as its window is drawn
    }

    /** A slide's description typed in bold from the rich toolbar is stored with its bold, as HTML in a div that the slide screens read back. */
    @Test
    public void slideDescriptionKeepsItsBold() {
        String group = server.createGroup("Print Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-8"));
        String owner = server.addUser("Maya", "Saad", "US", "+1", "2025550234", "maya#2024");
        server.setMembership(group, owner, "Admin");
        String product = server.addProduct("3D Printer", "Prints in PLA", "Tools", owner);

        openMine(run, "2025550234", "maya#2024", "Print Lab", "3D Printer");
        run.click(R.id.btaddslide);
        run.await(AddEditSlideActivity.class);
        run.type(R.id.etName, "Care");
        run.type(R.id.etDesc, "Clean the bed");
        EditText desc = (EditText) run.view(R.id.etDesc);
        desc.setSelection(0, desc.length()); // the text selected, then made bold
        run.tap(((ViewGroup) ((ViewGroup) run.view(R.id.areToolbar)).getChildAt(0)).getChildAt(1)); // Bold, after the font size
        run.screen("BoldSlide");
        run.click(R.id.btnSave);
        run.await(ProductDetailScreen.class);
        run.until("the slide stored", () -> server.product(product).getAsJsonArray("Slides").toString().contains("Care"));
        JsonArray saved = server.product(product).getAsJsonArray("Slides");
        String text = JsonParser.parseString(saved.get(saved.size() - 1).getAsJsonObject().get("SlideContent").getAsString()).getAsJsonObject().get("Text").getAsString();
        assertTrue("stored with its bold as HTML: " + text, text.startsWith("<div>") && text.contains("<b>") && text.contains("Clean the bed"));
    }
}
