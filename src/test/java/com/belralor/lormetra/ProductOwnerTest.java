package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productowner.AddEditChannelActivity;
import com.belralor.lormetra.features.main.products.productowner.AddNewFileToLibraryActivity;
import com.belralor.lormetra.features.main.products.productowner.ChannelsListActivity;
import com.belralor.lormetra.features.main.products.productowner.EditProductGeneralInfoActivity;
import com.belralor.lormetra.features.main.products.productowner.ManageTagsActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * The product owner edits a product from the Mine tab; the list and the server show the change. From the
 * options sheet the owner, an admin of another group too, then puts a new tag on it (Manage tags, which lists no other group's tags and creates the tag in the product's group) and adds a YouTube playlist (Manage channels),
 * each shown. Save stays off with an empty name. From the sheet the owner hides a product, locks it in the Change status
 * dialog (the list and the details show it locked) and unlocks it; a file added to its library is listed there, then removed.
 * A slide moved down from its options sheet stays below the next one when the details open again; removed, it is gone.
 */
public class ProductOwnerTest extends AppCase {

    private String product;
    private MainTabsActivity tabs;

    /** The owner on the Mine tab, which lists the product. */
    private void openMine(String name, String phone) {
        String group = server.createGroup(name + " Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-5"));
        String owner = server.addUser("Rami", "Haddad", "US", "+1", phone, "rami#2024");
        server.setMembership(group, owner, "Admin");
        product = server.addProduct(name, "A robot that follows a line", "Robots", owner, "Sensors");

        tabs = ProductsListTest.openProducts(run, phone, "rami#2024", name + " Lab");
        ProductServiceTest.openMineTab(run);
        run.waitFor("the product on the Mine tab", () -> run.row(name));
    }

    /** The owner on the Mine tab, with the edit screen of the product open. */
    private void openEdit(String name, String phone) {
        openMine(name, phone);
        run.tap(run.row(name).findViewById(R.id.ibSocialShare));
        run.click(R.id.btnEdit);
        run.await(EditProductGeneralInfoActivity.class);
        run.until("the product's name", () -> run.text(R.id.etProductName).equals(name));
        // the screen turns Save off when its owner and types arrive, so the test types after that
        run.until("the owner and the type", () -> !run.text(R.id.actOwner).isEmpty() && !run.text(R.id.actType).isEmpty());
    }

    @Test
    public void editProduct() {
        String other = server.createGroup("Welding Lab"); // another group's product and its tag
        server.addAddon(other, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-6"));
        String welder = server.addUser("Hala", "Aziz", "US", "+1", "2025550199", "hala#2024");
        server.setMembership(other, welder, "Admin");
        server.addProduct("Spot Welder", "Joins two sheets", "Tools", welder, "Electrodes");
        openEdit("Line Follower", "2025550190");
        server.setMembership(other, server.userIdByPhone("2025550190"), "Admin"); // the owner now administers two groups, Welding Lab first
        run.type(R.id.etProductName, "Line Follower Pro").type(R.id.etDesc, "Now with a colour sensor")
                .type(R.id.etProductOwnerDesignation, "Lead maker").screen("Edit");
        EditProductGeneralInfoActivity edit = (EditProductGeneralInfoActivity) run.current();
        run.click(R.id.btnSave);
        run.returnResult(edit, tabs);
        run.until("the new name in the list", () -> run.row("Line Follower Pro") != null);
        run.screen("Mine");
        assertEquals("Line Follower Pro", server.product(product).get("CategoryName").getAsString());
        assertEquals("Now with a colour sensor", server.product(product).get("Description").getAsString());

        run.tap(run.row("Line Follower Pro").findViewById(R.id.ibSocialShare));
        run.screen("Options");
        run.click(R.id.btnManageTags);
        ManageTagsActivity tags = run.await(ManageTagsActivity.class);
        run.until("the product's tag", () -> run.row("Sensors") != null);
        assertFalse("no tag of another group", run.texts().contains("Electrodes"));
        run.click(R.id.ibToolbarRight);
        run.type(R.id.etTagName, "Motors").click(R.id.btnPositive);
        run.until("the new tag on this product's tags, not the first group's", () -> run.row("Motors") != null);
        run.clickText(null, "Motors");
        run.until("the tag on the product", () -> server.product(product).getAsJsonArray("TopicTags").toString().contains("Motors"));
        run.screen("Tags");
        run.click(R.id.ibToolbarBack);
        run.returnResult(tags, tabs);
        run.until("the new tag on the product's row", () -> run.texts().contains("Motors"));

        server.addYouTubePlaylist("PLlinebots", "Line bots in class");
        run.tap(run.row("Line Follower Pro").findViewById(R.id.ibSocialShare));
        run.click(R.id.btnManageChannels);
        AddEditChannelActivity add = run.await(AddEditChannelActivity.class); // the channels screen opens it while its list is empty
        run.type(R.id.etLink, "https://www.youtube.com/playlist?list=PLlinebots").click(R.id.btnYoutube).click(R.id.btnAdd);
        run.until("the channel added", add::isFinishing);
        run.returnResult(add, run.await(ChannelsListActivity.class));
        run.until("the channel in the list", () -> run.texts().contains("Line bots in class"));
        run.screen("Channels");
    }

    /** A playlist link shared with parameters after its list (as YouTube's share button gives it) adds that playlist. */
    @Test
    public void playlistLinkWithMoreParameters() {
        openMine("Line Tracer", "2025550196");
        server.addYouTubePlaylist("PLtracers", "Tracers in class");
        run.tap(run.row("Line Tracer").findViewById(R.id.ibSocialShare));
        run.click(R.id.btnManageChannels);
        AddEditChannelActivity add = run.await(AddEditChannelActivity.class); // the channels screen opens it while its list is empty
        run.type(R.id.etLink, "https://www.youtube.com/playlist?list=PLtracers&si=a1B2c3").click(R.id.btnYoutube);
        run.until("Add on once the playlist is found", () -> run.view(R.id.btnAdd).isEnabled());
        run.click(R.id.btnAdd);
        run.until("the channel added", add::isFinishing);
        run.returnResult(add, run.await(ChannelsListActivity.class));
        run.until("the playlist in the list", () -> run.texts().contains("Tracers in class"));
        run.screen("SharedPlaylistLink");
    }

    @Test
    public void emptyNameIsRefused() {
        openEdit("Maze Solver", "2025550191");
        run.type(R.id.etProductOwnerDesignation, "Lead maker").type(R.id.etProductName, "").screen("EmptyName");
        assertFalse("Save stays off without a name", run.view(R.id.btnSave).isEnabled());
        assertEquals("Maze Solver", server.product(product).get("CategoryName").getAsString());
    }

    @Test
    public void hideLockAndUnlock() {
        openMine("Soil Probe", "2025550192");
        run.tap(run.row("Soil Probe").findViewById(R.id.ibSocialShare));
        run.click(R.id.btnHideShow);
        run.until("the product hidden on its row", () -> shownOnRow("Soil Probe", R.id.ivHidden));

        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Soil Probe")).findViewById(R.id.ibSocialShare));
        run.click(R.id.btnChangeStatus).click(R.id.actType);
        CandidatesTest.popupItem(run, "Locked");
        run.screen("Status");
        run.click(R.id.btnChange);
        run.until("the product locked, not hidden, on its row", () -> shownOnRow("Soil Probe", R.id.ivLocked)
                && run.row("Soil Probe") != null && !shownOnRow("Soil Probe", R.id.ivHidden));
        run.screen("Locked");
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Soil Probe")));
        run.await(ProductDetailScreen.class);
        run.until("the details' status", () -> run.text(R.id.txtstatus).equals("Locked"));
        run.click(R.id.ibToolbarBack);

        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Soil Probe")).findViewById(R.id.ibSocialShare));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_product_owner_unlock));
        run.until("the product unlocked on its row", () -> run.row("Soil Probe") != null && !shownOnRow("Soil Probe", R.id.ivLocked));
    }

    /** The Change status dialog, open when the details screen is re-created (a rotation), still locks the product. */
    @Test
    public void changeStatusSurvivesRotation() {
        openMine("Wind Vane", "2025550197");
        run.tap(run.row("Wind Vane"));
        run.await(ProductDetailScreen.class);
        run.click(R.id.ibMoreProductDetail).click(R.id.btnChangeStatus);
        run.view(R.id.actType);
        Activity before = run.current();
        before.recreate();
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.click(R.id.actType);
        CandidatesTest.popupItem(run, "Locked");
        run.screen("StatusRotated");
        run.click(R.id.btnChange);
        run.until("the details' status", () -> run.text(R.id.txtstatus).equals("Locked"));
    }

    /** Whether the product's row on the list shows this mark. */
    private boolean shownOnRow(String name, int mark) {
        return run.row(name) != null && run.row(name).findViewById(mark).isShown();
    }

    @Test
    public void fileAddedToLibrary() throws Exception {
        openMine("Rain Gauge", "2025550193");
        run.tap(run.row("Rain Gauge").findViewById(R.id.ibSocialShare));
        run.click(R.id.btnManageLibrary);
        MaterialsListActivity library = run.await(MaterialsListActivity.class);
        run.until("the empty library", () -> run.texts().contains(run.string(R.string.banner_msg_no_data_found)));
        run.click(R.id.btnAdd);
        AddNewFileToLibraryActivity add = run.await(AddNewFileToLibraryActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.click(R.id.btnUploadFile);
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wiring.pdf");
        Files.writeString(pdf.toPath(), "%PDF wiring");
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        run.click(R.id.btnAdd); // on once the file is attached
        run.returnResult(add, library);
        run.until("the file in the library", () -> run.texts().contains("wiring"));
        run.screen("Library");

        run.tap(run.row("wiring").findViewById(R.id.ibOptions));
        run.clickText(null, run.string(R.string.bottom_sheet_btn_product_owner_remove));
        run.click(R.id.btnPositive);
        run.until("the file gone from the library", () -> run.row("wiring") == null);
        run.click(R.id.ibToolbarBack);
        run.returnResult(library, tabs);
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Rain Gauge")).findViewById(R.id.ibSocialShare));
        run.click(R.id.btnManageLibrary);
        run.until("the library opened again", () -> run.current() != library && run.current() instanceof MaterialsListActivity);
        run.until("the library empty again", () -> run.texts().contains(run.string(R.string.banner_msg_no_data_found)));
    }

    @Test
    public void slideMovedDownAndRemoved() {
        String group = server.createGroup("Kite Lab");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-6"));
        String owner = server.addUser("Joud", "Harb", "US", "+1", "2025550194", "joud#2024");
        server.setMembership(group, owner, "Admin");
        product = server.addProduct("Box Kite", "Flies in light wind", "Kites", owner);
        server.addSlide(product, "Assembly", "Tie the spars first");
        server.addSlide(product, "Launch", "Run against the wind");

        RecyclerView slides = ProductServiceTest.openMine(run, "2025550194", "joud#2024", "Kite Lab", "Box Kite");
        slideOptions(slides, "Tie the spars first");
        run.screen("SlideOptions");
        assertEquals(List.of("Edit", "Move down", "Remove", "Cancel"), run.texts());
        run.clickText(null, "Move down");
        run.until("the order stored", () -> slideOrder("Launch") < slideOrder("Assembly"));
        run.click(R.id.ibToolbarBack);
        run.tap(run.waitFor("the product on the Mine tab", () -> run.row("Box Kite")));
        run.await(ProductDetailScreen.class);
        RecyclerView again = (RecyclerView) run.view(R.id.rvproductslist);
        run.until("the moved slide below the next", () -> {
            if (again.getAdapter() != null) again.scrollToPosition(again.getAdapter().getItemCount() - 1);
            View launch = run.row("Run against the wind"), assembly = run.row("Tie the spars first");
            return launch != null && assembly != null && again.getChildAdapterPosition(launch) < again.getChildAdapterPosition(assembly);
        });
        run.screen("SlideMoved");

        slideOptions(again, "Tie the spars first");
        run.clickText(null, "Remove");
        run.until("the slide gone", () -> run.row("Tie the spars first") == null && run.row("Run against the wind") != null);
        assertFalse(server.product(product).getAsJsonArray("Slides").toString().contains("Assembly"));
    }

    /** The stored order of the product's slide with this name. */
    private int slideOrder(String name) {
        for (JsonElement x : server.product(product).getAsJsonArray("Slides")) {
            if (name.equals(x.getAsJsonObject().get("SlideName").getAsString())) return x.getAsJsonObject().get("Order").getAsInt();
        }
        throw new AssertionError("no slide " + name);
    }

    /** The details, scrolled to their end, open the options sheet of the slide that shows this text. */
    private void slideOptions(RecyclerView slides, String text) {
        slides.scrollToPosition(slides.getAdapter().getItemCount() - 1);
        run.tap(run.waitFor("the slide", () -> run.row(text)).findViewById(R.id.ibMore));
    }

    /** The details screen re-created (a rotation) while the Change status request is pending: the app goes on, and the details show the product locked. */
    @Test
    public void rotationWhileStatusChanges() {
        String group = server.createGroup("Rain Lab"); // an organisation of its own, so the other cases' lists stay as they are
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-7"));
        String owner = server.addUser("Rana", "Haddad", "US", "+1", "2025550198", "rana#2024");
        server.setMembership(group, owner, "Admin");
        server.addProduct("Rain Barrel", "Keeps rain for the garden", "Tanks", owner);
        ProductServiceTest.openMine(run, "2025550198", "rana#2024", "Rain Lab", "Rain Barrel");
        run.click(R.id.ibMoreProductDetail).click(R.id.btnChangeStatus).click(R.id.actType);
        CandidatesTest.popupItem(run, "Locked");
        View change = run.view(R.id.btnChange);
        run.until("Change on", change::isEnabled);
        Activity before = run.current();
        change.performClick();
        before.recreate(); // before the answer arrives
        run.until("the screen re-created", () -> run.current() != null && run.current() != before);
        run.click(R.id.btnCancel); // the dialog, shown again
        run.until("the details' status", () -> run.text(R.id.txtstatus).equals("Locked"));
        run.screen("LockedAfterRotation");
    }
}
