/*
 * Seeds products with slides, an offer, a JSON document and groups of card slides, then checks as
 * a plain member how the details list shows them. The first test walks the details rows by adapter
 * position. It compares card parts by their on-screen tops through top, opens a card's dialog and
 * downloads the document into the materials screen's external cache. openSlideGroup builds a new
 * group, owner, member and product from the phone it is given, so the tests using it share no
 * server data, and it returns the slide group's row. The other tests cover the order of cards, a
 * dialog across re-creation and card text stored as HTML.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.products.details.ProductDetailDialogFragment;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** A product's details show its slides, a group of card slides, services and materials; a document downloads from the server. */
public class ProductMaterialsTest extends AppCase {

    @Test
    public void slidesServicesAndADocument() throws Exception {
        String group = server.createGroup("Coding Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-4"));
        String owner = server.addUser("Maya", "Khalil", "US", "+1", "2025550210", "maya#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Ziad", "Hamdan", "US", "+1", "2025550211", "ziad#2024"), "Member");
        String product = server.addProduct("Micro Rover", "A rover you program", "Robotics", owner);
        server.addSlide(product, "Six wheels", "It climbs stairs");
        server.addOffer(product, "Classroom workshop", "Two hours with the rover", 120, "USD");
        // A one-property JSON object; its toString form is what the downloaded file must equal.
        JsonObject guide = new JsonObject();
        guide.addProperty("step1", "Charge the battery");
        server.addDocument(product, "Assembly guide", guide);
        // After the group's name the arguments come as title and text pairs, here two cards.
        server.addSlideGroup(product, "Rover kits", "Starter kit", "Wheels, motors and a board", "Sensor kit", "Distance and light sensors");

        ProductsListTest.openProducts(run, "2025550211", "ziad#2024", "Coding Club");
        run.tap(run.waitFor("the product", () -> run.row("Micro Rover")));
        run.await(ProductDetailScreen.class);
        RecyclerView slides = (RecyclerView) run.view(R.id.rvproductslist);
        // Seven rows: the five fixed ones, then the slide at 5 and the slide group at 6, which the
        // scrolls below rely on.
        run.until("the slides", () -> slides.getAdapter() != null && slides.getAdapter().getItemCount() == 7);
        slides.scrollToPosition(3); // header, owner, materials, services, feedback, then the slide
        run.until("the services", () -> run.texts().contains("Classroom workshop"));
        run.screen("Services");
        slides.scrollToPosition(5);
        run.until("the slide", () -> run.texts().contains("Six wheels") && run.texts().contains("It climbs stairs"));
        run.screen("Slide");
        slides.scrollToPosition(6);
        View kits = run.waitFor("the slide group", () -> run.row("Rover kits"));
        run.until("a card of it", () -> run.texts().contains("Starter kit") || run.texts().contains("Sensor kit")); // their order is checked in slideGroupCardsKeepTheirOrder
        // Returns null until the card's more button is on screen, so waitFor keeps polling until a
        // card is fully shown.
        View card = run.waitFor("the first card's button", () -> AppRun.onScreen(kits.findViewById(R.id.btnmore)) ? kits.findViewById(R.id.btnmore) : null);
        run.screen("SlideGroup");
        // the group's name heads it, each card reads its title, its text, then its link's word; a member gets no switch
        assertTrue("the group's name above its cards", top(kits.findViewById(R.id.txttitlname)) < top(kits.findViewById(R.id.productGroupCarouselView)));
        // The button's parent is the card page that also holds the title and the text.
        View page = (View) card.getParent();
        assertTrue("the card's title above its text", top(page.findViewById(R.id.txtcerosultitle)) < top(page.findViewById(R.id.txtcerosuldescription)));
        assertTrue("the card's link below its text", top(page.findViewById(R.id.txtcerosuldescription)) < top(card));
        assertEquals("Read more", String.valueOf(((TextView) card).getText()));
        assertFalse("no show-this-slide switch for a member", kits.findViewById(R.id.switchslides).isShown());
        // a card's text opens the card in a dialog (title, text, link's word); Close closes it
        String title = String.valueOf(((TextView) page.findViewById(R.id.txtcerosultitle)).getText());
        // The title is read before the tap so the expected dialog text can follow whichever card
        // is showing.
        run.tap(page.findViewById(R.id.txtcerosuldescription));
        ProductDetailDialogFragment dialog = run.awaitFragment(ProductDetailDialogFragment.class);
        // If the card is "Starter kit" its text is "Wheels, motors and a board", otherwise the
        // sensor text; "Read more" must come last.
        run.until("the card in its dialog", () -> AppRun.texts(dialog.requireView()).equals(List.of(title, title.equals("Starter kit") ? "Wheels, motors and a board" : "Distance and light sensors", "Read more")));
        run.screen("Card");
        run.click(R.id.btnClose);
        // Closed means that no ProductDetailDialogFragment is left among the fragments.
        run.until("the dialog closed", () -> run.fragments().stream().noneMatch(ProductDetailDialogFragment.class::isInstance));
        slides.scrollToPosition(2);
        // The materials row counts its documents in brackets, so one document ends the text with
        // "(1)".
        run.until("one document", () -> run.text(R.id.tvMaterialDocuments).endsWith("(1)"));
        run.screen("Materials");
        run.click(R.id.tvMaterialDocuments);
        MaterialsListActivity materials = run.await(MaterialsListActivity.class);
        run.tap(run.waitFor("the document", () -> run.row("Assembly guide")).findViewById(R.id.llDownloadCont));
        // The file is named after the document plus ".json", in the materials screen's external
        // cache directory.
        File file = new File(materials.getExternalCacheDir(), "Assembly guide.json");
        run.until("the downloaded file", file::exists);
        // The guide's JSON is all ASCII, so its character count equals the file's byte count.
        // Waiting for that length keeps the read below from seeing a half-written file.
        run.until("the whole file", () -> file.length() == guide.toString().length());
        run.screen("Downloaded");
        assertEquals(guide.toString(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** A group's cards come in the order they were added, the first one first. */
    @Test
    public void slideGroupCardsKeepTheirOrder() {
        List<String> cards = List.of("Gear kit", "Wheel kit", "Motor kit", "Sensor kit", "Board kit");
        // Five title and text pairs, in the same order as the cards list.
        View kits = openSlideGroup("2025550216", "Gear kit", "Four gears", "Wheel kit", "Six wheels", "Motor kit", "Two motors", "Sensor kit", "A light sensor", "Board kit", "One board");
        // The carousel's first child is cast to the RecyclerView of its pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) kits.findViewById(R.id.productGroupCarouselView)).getChildAt(0);
        for (int i = 0; i < cards.size(); i++) {
            // Copied so the lambda below can capture the loop index.
            int page = i;
            pages.scrollToPosition(page);
            // findViewByPosition gives null until the page is laid out, so each page is polled
            // after its scroll.
            View shown = run.waitFor("card " + (page + 1), () -> pages.getLayoutManager().findViewByPosition(page));
            assertEquals(cards.get(page), String.valueOf(((TextView) shown.findViewById(R.id.txtcerosultitle)).getText()));
        }
        run.screen("CardsInOrder");
    }

    /** A card's dialog, open when the screen is re-created (a rotation), shows the same card and still closes. */
    @Test
    public void cardDialogSurvivesRotation() {
        View kits = openSlideGroup("2025550218", "Starter kit", "Wheels, motors and a board");
        View card = run.waitFor("the card's button", () -> AppRun.onScreen(kits.findViewById(R.id.btnmore)) ? kits.findViewById(R.id.btnmore) : null);
        run.tap(((View) card.getParent()).findViewById(R.id.txtcerosuldescription));
        run.awaitFragment(ProductDetailDialogFragment.class);
        Activity before = run.current();
        // Re-creates the screen with the dialog open, as a rotation does.
        before.recreate();
        // The new activity is a different instance, which is how the re-creation is detected.
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        // Looked up again because the fragment after re-creation is a new instance.
        ProductDetailDialogFragment dialog = run.awaitFragment(ProductDetailDialogFragment.class);
        run.until("the card in its dialog", () -> AppRun.texts(dialog.requireView()).equals(List.of("Starter kit", "Wheels, motors and a board", "Read more")));
        run.screen("CardRotated");
        run.click(R.id.btnClose);
        run.until("the dialog closed", () -> run.fragments().stream().noneMatch(ProductDetailDialogFragment.class::isInstance));
    }

    /** A card whose text is stored as HTML, as the slide form saves it, shows that text, in its dialog too, not its tags. */
    @Test
    public void cardTextStoredAsHtmlShowsItsText() {
        View kits = openSlideGroup("2025550214", "Starter kit", "<div><b>Wheels</b>, motors and a board</div>");
        View card = run.waitFor("the card's button", () -> AppRun.onScreen(kits.findViewById(R.id.btnmore)) ? kits.findViewById(R.id.btnmore) : null);
        TextView text = ((View) card.getParent()).findViewById(R.id.txtcerosuldescription);
        // Trimmed before comparing, so only leading or trailing whitespace may differ from the
        // plain text.
        assertEquals("Wheels, motors and a board", String.valueOf(text.getText()).trim());
        run.tap(text);
        ProductDetailDialogFragment dialog = run.awaitFragment(ProductDetailDialogFragment.class);
        run.until("the card's text in its dialog", () -> AppRun.texts(dialog.requireView()).contains("Wheels, motors and a board"));
        run.screen("HtmlCard");
    }

    /** A member on a product's details, at its group of card slides (title and text pairs). */
    private View openSlideGroup(String phone, String... cards) {
        String group = server.createGroup("Makers " + phone);
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-" + phone));
        // The owner's phone is the member's plus one, for example 2025550216 gives 2025550217, so
        // the two users never share a phone.
        String owner = server.addUser("Maya", "Khalil", "US", "+1", String.valueOf(Long.parseLong(phone) + 1), "maya#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Ziad", "Hamdan", "US", "+1", phone, "ziad#2024"), "Member");
        String product = server.addProduct("Kit Box", "Kits to build with", "Robotics", owner);
        server.addSlideGroup(product, "Kits", cards);

        ProductsListTest.openProducts(run, phone, "ziad#2024", "Makers " + phone);
        run.tap(run.waitFor("the product", () -> run.row("Kit Box")));
        run.await(ProductDetailScreen.class);
        RecyclerView slides = (RecyclerView) run.view(R.id.rvproductslist);
        // Scrolls to the last row on every poll until the adapter exists and the slide group's row
        // is built.
        return run.waitFor("the slide group", () -> {
            if (slides.getAdapter() != null) slides.scrollToPosition(slides.getAdapter().getItemCount() - 1);
            return run.row("Kits");
        });
    }

    private static int top(View v) {
        int[] at = new int[2];
        // getLocationOnScreen fills x then y, so at[1] is the view's top on screen.
        v.getLocationOnScreen(at);
        return at[1];
    }
}
