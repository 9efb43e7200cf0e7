/*
 * Signs in as the admin of a three-member group and works the members tab. It covers search
 * filtering, making Lina an admin from her row's sheet, giving her a title, and opening her
 * details. Each action is confirmed by polling either the visible texts or the test server's
 * membership record, so the test follows asynchronous loads rather than fixed delays. Rami stays a
 * plain member throughout, which shows the promotion touched only Lina's row.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.profile.groups.members.GroupMembersAndAdminsFragment;
import com.belralor.lormetra.features.main.profile.groups.members.MemberDetailsActivity;

import org.junit.Test;

/** The members tab lists the group's members; search narrows them; an admin makes a member admin from the member's sheet, which then offers Remove admin, and gives her a title there, which her row shows once the list is reloaded; her row opens her details. */
public class MembersTest extends AppCase {

    @Test
    public void listSearchAndMakeAdmin() {
        String group = server.createGroup("Debate Society");
        server.setMembership(group, server.addUser("Omar", "Nasser", "US", "+1", "2025550160", "omar#2024"), "Admin");
        String lina = server.addUser("Lina", "Saleh", "US", "+1", "2025550161", "lina#2024");
        server.setMembership(group, lina, "Member");
        server.setMembership(group, server.addUser("Rami", "Fares", "US", "+1", "2025550162", "rami#2024"), "Member");
        run.launch();
        run.logIn("2025550160", "omar#2024");
        run.chooseGroup("Debate Society");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_members));
        run.until("the members", () -> run.texts().contains("Omar Nasser"));
        run.screen("Members");

        ((EditText) run.awaitFragment(GroupMembersAndAdminsFragment.class).requireView().findViewById(R.id.etSearch)).setText("lina");
        // The filter must keep Lina and drop Omar, whose name does not contain "lina".
        run.until("only Lina", () -> run.texts().contains("Lina Saleh") && !run.texts().contains("Omar Nasser"));

        run.tap(run.row("Lina Saleh").findViewById(R.id.ivMore));
        run.until("the sheet's Make admin", () -> run.texts().contains("Make admin"));
        run.screen("MakeAdmin");
        run.clickText(null, "Make admin");
        run.until("Lina made admin", () -> "Admin".equals(server.membership(group, lina)));
        // The row is looked up afresh because the list may rebuild after the promotion; a sheet
        // that offers Remove admin shows the app saw the new role.
        run.tap(run.waitFor("Lina's row", () -> run.row("Lina Saleh")).findViewById(R.id.ivMore));
        run.until("the sheet's Remove admin", () -> run.texts().contains("Remove admin"));
        run.screen("RemoveAdmin");
        assertEquals("Member", server.membership(group, server.userIdByPhone("2025550162")));

        run.clickText(null, run.string(R.string.bottom_sheet_btn_edit_title));
        // type returns the runner, so the dialog's positive button is clicked in the same chain.
        run.type(R.id.etField, "Treasurer").click(R.id.btnPositive);
        ((EditText) run.awaitFragment(GroupMembersAndAdminsFragment.class).requireView().findViewById(R.id.etSearch)).setText(""); // the whole list again, from the server
        // The wait also requires Omar to be back, so a list that has only half reloaded is not
        // taken as the full one.
        run.until("the list reloaded, Lina's row with her title", () -> run.texts().contains("Omar Nasser")
                && run.row("Lina Saleh") != null && AppRun.texts(run.row("Lina Saleh")).contains("Treasurer"));
        run.screen("TitleEdited");
        run.tap(run.row("Lina Saleh"));
        run.await(MemberDetailsActivity.class);
        // The details screen must show its title, Lina's name and her new title all at once.
        run.until("Lina's details", () -> run.texts().containsAll(java.util.List.of(run.string(R.string.title_member_details), "Lina Saleh", "Treasurer")));
        run.screen("MemberDetails");
    }
}
