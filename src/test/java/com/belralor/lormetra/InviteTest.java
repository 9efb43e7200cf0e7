package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The only member of a group invites others from the members tab; the shared link carries a key the server made for the group. */
public class InviteTest extends AppCase {

    @Test
    public void loneMemberSharesAnInvitation() {
        String group = server.createGroup("Film Society");
        server.setMembership(group, server.addUser("Sara", "Amin", "US", "+1", "2025550190", "sara#2024"), "Admin");
        run.launch();
        run.logIn("2025550190", "sara#2024");
        run.chooseGroup("Film Society");
        run.await(MainTabsActivity.class);
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_members));
        // The tab shows the invite button once the group's data is refreshed, as the Profile tab does.
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_members));
        run.waitFor("the invite button", () -> run.view(R.id.btnInviteMembers)).performClick();

        Intent chooser = shareSheet();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Matcher link = Pattern.compile("\\?gid=" + group + "&key=(\\w+)").matcher(text);
        assertTrue(text, link.find());
        assertEquals("You are invited to join Film Society", text.substring(0, text.indexOf('\n')).trim());
        assertEquals(group, server.invitedGroup(link.group(1)));
    }

    /** The share sheet the app starts, taken before AppRun's own stepping would pass it by as an intent it cannot open. */
    private static Intent shareSheet() {
        long end = System.currentTimeMillis() + AppRun.WAIT_MS;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.yield();
        }
        throw new AssertionError("no share sheet");
    }
}
