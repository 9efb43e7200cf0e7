package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

import java.util.Map;

/** J5: the chooser counts the group's post that the user has not seen; choosing a group stores it, loads its add-ons (here the appearance add-on) and opens the main tabs. */
public class ChooseGroupTest extends AppCase {

    @Test
    public void chooseGroupLoadsItsAddOns() {
        String group = server.createGroup("Science Fair");
        String appearance = server.addAddon(group, "App Appearance", "", "", Map.of("organziationId", "2", "language", "en"));
        server.setMembership(group, server.addUser("Nour", "Issa", "US", "+1", "2025550144", "nour#2024"), "Admin");
        String poster = server.addUser("Sami", "Haddad", "US", "+1", "2025550145", "sami#2024");
        server.setMembership(group, poster, "Member");
        server.addPost(group, poster, "Judging starts at noon");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550144", "nour#2024");
        run.until("the unseen post counted", () -> run.texts().contains("/ 1"));

        run.chooseGroup("Science Fair");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");
        assertEquals(group, main.preferencesHelper.getStringPreference(AppPreferencesHelper.Companion.getPREF_KEY_STEMEXE_SELECTED_GROUP_ID()));
        assertEquals(appearance, GroupsManager.getInstance().getAppAppearanceAddOn().getInstanceId());
        assertEquals("theme of appearance add-on 2", R.style.AppTheme_Teal, main.getCurrentThemeResId());
    }
}
