/*
 * Runs the app as a signed-in member against a test server that each test first seeds with a
 * group, its add-on, users, memberships and products. Each test then checks both the screens and
 * the server's stored product. The helpers openFeedback and leaveFeedback share the path from a
 * list row to the feedback form. They wait for the details screen and for its list's adapter,
 * scroll that list to its last row, then open LeaveFeedbackActivity. Every check waits through
 * run.until or run.waitFor, because the screens fill in only after the app's loads finish.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.chat.chatroom.ChatRoomActivity;
import com.belralor.lormetra.features.chat.conversation.ConversationsListActivity;
import com.belralor.lormetra.features.main.products.feedback.LeaveFeedbackActivity;
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen;
import com.belralor.lormetra.features.main.products.productowner.ProductsTabsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * A member opens a product's details and leaves feedback with a rating; it shows in the details
 * with the product's average stars and below them the related product, whose details the member opens; its feedback form opens empty, to add feedback.
 * A member deletes their own feedback from its form; the count and the stars follow. A member's first message to a product's owner
 * (Contact owner, Send message) starts their conversation, which the chat list then shows.
 */
public class ProductDetailsTest extends AppCase {

    /**
     * Rates one product 4 with a comment, then finds the comment, the related product and the
     * average stars in the details, and the same values in the server's first Ratings entry.
     */
    @Test
    public void leaveFeedbackAndRating() {
        String group = server.createGroup("Garden Club");
        // The add-on's address is built from the test server's own base URL, and each test passes
        // its own organziationId.
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-9"));
        String owner = server.addUser("Hana", "Khoury", "US", "+1", "2025550180", "hana#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Sami", "Nasr", "US", "+1", "2025550181", "sami#2024"), "Member");
        String product = server.addProduct("Drip Kit", "Water by the drop", "Garden", owner, "Water");
        // Links a second product to the first, so the first one's details end with a related row
        // to open at the end of the test.
        server.relateProducts(product, server.addProduct("Rain Barrel", "Keeps the rain", "Garden", owner, "Water"));

        // Signs in with the member's phone and password, not the owner's, so the feedback is a
        // member's.
        ProductsListTest.openProducts(run, "2025550181", "sami#2024", "Garden Club");
        openFeedback("Drip Kit");
        run.type(R.id.etDesc, "Saved half our water");
        ((RatingBar) run.view(R.id.rbLeaveFeedback)).setRating(4);
        run.screen("Feedback");
        run.click(R.id.btnSubmitFeedback);

        // Submitting returns to the details, whose list is looked up again because that screen
        // reloads it.
        run.await(ProductDetailScreen.class);
        RecyclerView again = (RecyclerView) run.view(R.id.rvproductslist);
        run.until("the slides again", () -> again.getAdapter() != null);
        // Scrolls to the last row so the feedback and related rows are created, because a
        // RecyclerView only builds rows near the scrolled position.
        again.scrollToPosition(again.getAdapter().getItemCount() - 1);
        run.until("the feedback in the details", () -> run.texts().contains("Saved half our water"));
        run.until("the related product", () -> run.texts().contains("Rain Barrel"));
        run.screen("Details");
        again.scrollToPosition(0);
        // With a single rating of 4 the average is 4.0, which a float holds exactly, so the ==
        // comparison is exact.
        run.until("the average stars", () -> ((RatingBar) run.view(R.id.llAverageRating).findViewById(R.id.rbRating)).getRating() == 4f);
        JsonObject rating = server.product(product).getAsJsonArray("Ratings").get(0).getAsJsonObject();
        assertEquals("Saved half our water", rating.get("Comment").getAsString());
        assertEquals(4.0, rating.get("Rating").getAsDouble(), 0.01);

        // Kept so the wait below can tell the related product's screen from this one, since both
        // are ProductDetailScreen and waiting by class alone would match the current screen.
        ProductDetailScreen details = (ProductDetailScreen) run.current();
        again.scrollToPosition(again.getAdapter().getItemCount() - 1);
        run.tap(run.waitFor("the related product", () -> run.row("Rain Barrel")));
        run.until("the related product's details", () -> run.current() != details && run.current() instanceof ProductDetailScreen);
        run.until("its name", () -> run.texts().contains("Rain Barrel"));
        run.screen("RelatedProduct");
        // Opens the related product's feedback form with the same helper the first product used.
        leaveFeedback();
        run.screen("OtherProduct");
        // This member has not rated the related product, so the form has the leave title and an
        // empty text, unlike the prefilled update form in deleteOwnFeedback.
        assertEquals(run.string(R.string.title_product_leave_feedback), run.text(R.id.tvToolbarTitle));
        assertEquals("", run.text(R.id.etDesc));
    }

    /**
     * Two members rate the product 2 and 4, giving an average of 3. The signed-in member deletes
     * the 4, so the details must show a count of 1 and 2 stars, and the server must keep one
     * rating.
     */
    @Test
    public void deleteOwnFeedback() {
        String group = server.createGroup("Herb Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-10"));
        String owner = server.addUser("Dana", "Saab", "US", "+1", "2025550182", "dana#2024");
        server.setMembership(group, owner, "Admin");
        String adam = server.addUser("Adam", "Zein", "US", "+1", "2025550183", "adam#2024");
        String layla = server.addUser("Layla", "Najjar", "US", "+1", "2025550184", "layla#2024");
        server.setMembership(group, adam, "Member");
        server.setMembership(group, layla, "Member");
        String product = server.addProduct("Seed Tray", "Forty cells", "Garden", owner);
        server.rateProduct(product, adam, 2, "Too small for beans");
        server.rateProduct(product, layla, 4, "Sturdy and cheap");

        ProductsListTest.openProducts(run, "2025550184", "layla#2024", "Herb Club");
        openFeedback("Seed Tray");
        // Because this member has already rated the product, the form opens under the update title
        // with their comment filled in.
        assertEquals(run.string(R.string.title_product_update_feedback), run.text(R.id.tvToolbarTitle));
        assertEquals("Sturdy and cheap", run.text(R.id.etDesc));
        // The toolbar's right button opens the options sheet that holds the delete action.
        run.click(R.id.ibToolbarRight);
        run.screen("FeedbackOptions");
        run.clickText(null, run.string(R.string.bottom_sheet_btn_product_feedback_delete));

        run.await(ProductDetailScreen.class);
        RecyclerView slides = (RecyclerView) run.view(R.id.rvproductslist);
        // The scroll is repeated on every poll because the list reloads after the delete, and only
        // rows near the end hold the feedback.
        run.until("the other member's feedback alone", () -> {
            if (slides.getAdapter() != null) slides.scrollToPosition(slides.getAdapter().getItemCount() - 1);
            return run.texts().contains("Too small for beans") && !run.texts().contains("Sturdy and cheap");
        });
        slides.scrollToPosition(0);
        // The count reads as the number, a space, then the format_rating_count string, so one
        // rating gives "1 " followed by that string.
        run.until("one rating of two stars", () -> run.texts().contains("1 " + run.string(R.string.format_rating_count))
                && ((RatingBar) run.view(R.id.llAverageRating).findViewById(R.id.rbRating)).getRating() == 2f);
        run.screen("FeedbackDeleted");
        assertEquals(1, server.product(product).getAsJsonArray("Ratings").size());
    }

    /**
     * A member's first message through Contact owner must open a chat room, and then appear in the
     * conversations list under the owner's name.
     */
    @Test
    public void firstMessageToTheOwner() {
        String group = server.createGroup("Bee Club");
        server.addAddon(group, "Technadopt", server.baseUrl() + "technadopt/", "", Map.of("organziationId", "org-11"));
        String owner = server.addUser("Maya", "Khalil", "US", "+1", "2025550185", "maya#2024");
        server.setMembership(group, owner, "Admin");
        server.setMembership(group, server.addUser("Tarek", "Aoun", "US", "+1", "2025550186", "tarek#2024"), "Member");
        String product = server.addProduct("Hive Scale", "Weighs the honey", "Bees", owner);
        server.offerMeetings(product, group, "09:00", "12:00", "monday"); // names the owner on the product's owner card

        ProductsListTest.openProducts(run, "2025550186", "tarek#2024", "Bee Club");
        run.tap(run.waitFor("the product", () -> run.row("Hive Scale")));
        run.await(ProductDetailScreen.class);
        // Waits for the owner card's title to load before using Contact owner.
        run.until("the owner's profile", () -> "Member".equals(run.text(R.id.tvProductRepresentativeTitle)));
        run.click(R.id.btnContactOwner);
        run.screen("ContactOwner");
        // The sheet must list exactly these three options in this order.
        assertEquals(List.of("Send message", "Schedule meeting", "Cancel"), run.texts());
        run.clickText(null, "Send message");
        ChatRoomActivity room = run.await(ChatRoomActivity.class);
        run.type(R.id.etTypeMessage, "Does it fit two hives?");
        // Sent with a raw touch pair rather than run.click, because of how the send button reacts.
        send(run.view(R.id.ibSendMessage));
        run.waitFor("the first message", () -> run.row("Does it fit two hives?"));
        run.screen("FirstMessage");

        // Goes back from the chat room, then from the details to the products tabs, whose toolbar
        // button opens the conversations list.
        room.onBackPressed();
        run.click(R.id.ibToolbarBack);
        run.tap(run.awaitFragment(ProductsTabsFragment.class).getView().findViewById(R.id.ibToolbarRight));
        run.await(ConversationsListActivity.class);
        View row = run.waitFor("the conversation with the owner", () -> run.row("Maya Khalil"));
        run.screen("Conversations");
        // The assertion message prints the row's texts, so a failure shows what the conversation
        // row held instead.
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("Does it fit two hives?"));
    }

    /** A tap as the finger does it: the chat's send button acts on touch-up. */
    private void send(View v) {
        // Both events are stamped from one start time, with the up event 50 ms after the down, and
        // both fall at (1, 1) inside the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        run.step();
    }

    /** From the products list: a product's details, scrolled to its feedback, open the feedback form. */
    private void openFeedback(String name) {
        // Waits for the product's row in the list, taps it, then hands over to leaveFeedback.
        run.tap(run.waitFor("the product", () -> run.row(name)));
        leaveFeedback();
    }

    /** The shown details, scrolled to their feedback, open the feedback form. */
    private void leaveFeedback() {
        run.await(ProductDetailScreen.class);
        RecyclerView slides = (RecyclerView) run.view(R.id.rvproductslist);
        run.until("the slides", () -> slides.getAdapter() != null);
        // Assumes the adapter is set, which the wait just above ensures. The list is scrolled to
        // its last row so the feedback button's row exists.
        slides.scrollToPosition(slides.getAdapter().getItemCount() - 1);
        // scrollToPosition only requests a layout, so this step lets the layout run before the
        // click looks up btnLeaveFeedBack.
        run.step();
        run.click(R.id.btnLeaveFeedBack);
        run.await(LeaveFeedbackActivity.class);
    }
}
