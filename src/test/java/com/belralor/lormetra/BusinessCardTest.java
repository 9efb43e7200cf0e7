/*
 * Walks the contact card tab through one test: a record seeded on the chosen group's card and
 * another on a second group's, a share whose stored link is read back from the server, then the
 * edit screen. There the second record is put on the card, dragged above the first and saved,
 * after which one record is edited through its form and the other deleted from its sheet. Each
 * child screen's outcome reaches its parent through run.returnResult before the parent is checked,
 * and each step polls with run.until because the lists reload after the server answers.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belralor.lormetra.core.helper.view.recyclerdragdrophalper.ItemTouchHelperViewHolder;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.businesscard.EditMyBusinessCardActivity;
import com.belralor.lormetra.features.main.businesscard.EditMyBusinessCardContactsRecyclerAdapter;
import com.belralor.lormetra.features.main.profile.contacts.AddEditEmailContactActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The contact card tab shows the user's records on the group's card; sharing asks the server for the card's link; a record put on the card in its edit screen and dragged above the other, saved, shows first on the card; a record edited from its edit form and another deleted from its sheet. */
public class BusinessCardTest extends AppCase {

    @Test
    public void viewShareAndEditTheCard() {
        String group = server.createGroup("Alumni Network");
        server.setConfigGroup(group, null);
        String me = server.addUser("Rana", "Daher", "US", "+1", "2025550130", "rana#2024");
        server.setMembership(group, me, "Member");
        server.addCardRecord(me, "Email", "Work", "rana@alumni.example", group);
        // This record belongs to another group's card, so it starts off this card and is put on it
        // in the edit screen.
        server.addCardRecord(me, "Email", "Home", "rana@home.example", server.createGroup("Book Club"));
        run.launch();
        run.logIn("2025550130", "rana#2024");
        run.chooseGroup("Alumni Network");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_contact_card));
        run.until("the card's record", () -> run.texts().contains("rana@alumni.example"));
        run.screen("ContactCard");

        run.click(R.id.btnShareMyBusinessCard);
        // Polls until the server holds a share link; the first one stored is then read.
        run.until("a share link", () -> !server.cardShareLinks().isEmpty());
        JsonObject link = server.cardShareLinks().values().iterator().next();
        // The stored link names the user and lists the current group's id as its first card.
        assertEquals(me, link.get("UserIdenedi").getAsString());
        assertEquals(group, link.getAsJsonArray("Cards").get(0).getAsString());

        run.click(R.id.ibToolbarRight);
        EditMyBusinessCardActivity edit = run.await(EditMyBusinessCardActivity.class);
        // The pull-to-refresh spinner stopping marks the records as loaded, so the rows below are
        // ready to tap.
        run.until("the records loaded", () -> !((SwipeRefreshLayout) run.view(R.id.swipeRefreshView)).isRefreshing());
        // ivShowHide on the home record's row is what puts it on the card.
        run.tap(run.waitFor("the home e-mail row", () -> run.row("rana@home.example")).findViewById(R.id.ivShowHide));
        RecyclerView list = edit.findViewById(R.id.rvUserContacts);
        ((EditMyBusinessCardContactsRecyclerAdapter) list.getAdapter()).onItemMove(1, 0); // the home row dragged above the work row
        run.step();
        ((ItemTouchHelperViewHolder) list.findViewHolderForAdapterPosition(0)).onItemClear(); // and dropped
        run.screen("EditCard");
        run.click(R.id.btnSave);
        // The save's result is passed back to the main screen before the card is checked.
        run.returnResult(edit, main);
        // indexOf compares positions in the screen's text order, so the home address must come
        // before the work one.
        run.until("the saved record on the card, first", () -> run.texts().contains("rana@home.example")
                && run.texts().indexOf("rana@home.example") < run.texts().indexOf("rana@alumni.example"));
        run.screen("CardSaved");

        run.click(R.id.ibToolbarRight);
        edit = run.await(EditMyBusinessCardActivity.class);
        run.tap(run.waitFor("the work e-mail row", () -> run.row("rana@alumni.example")));
        AddEditEmailContactActivity form = run.await(AddEditEmailContactActivity.class);
        // The form's title must read as the edit title, showing it opened on the existing record.
        assertEquals(run.string(R.string.title_contacts_edit_email), run.text(R.id.tvToolbarTitle));
        run.type(R.id.etEmail, "rana.daher@alumni.example").click(R.id.btnSave);
        run.returnResult(form, edit);
        // Both conditions hold only if the record was changed, not added beside the old one.
        run.until("the edited e-mail listed", () -> run.row("rana.daher@alumni.example") != null && run.row("rana@alumni.example") == null);
        run.tap(run.row("rana@home.example").findViewById(R.id.ivMore));
        // The sheet's delete item is built from a format string with the record's label, here
        // Home.
        run.clickText(null, String.format(run.string(R.string.format_contacts_delete_contact), "Home"));
        // The edited record must survive the delete of the other one.
        run.until("the home e-mail deleted", () -> run.row("rana@home.example") == null && run.row("rana.daher@alumni.example") != null);
        run.screen("RecordEditedAndDeleted");
    }
}
