package com.belralor.lormetra;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.landing.LandingFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The start command (not a test; run it with
 * {@code mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}): the app in its
 * Robolectric host against the stand-in server, from the launcher through sign-up by phone and the
 * group chooser to the main tabs, printing every screen and saving target/screens/NN-Screen.png.
 */
public class AppStart extends AppCase {

    @Override
    protected String screensFolder() {
        return "";
    }

    @Test
    public void start() {
        System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", stand-in server " + server.baseUrl());
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
        String group = server.createGroup("Robotics Club");
        server.addAddon(group, "App Appearance", "", "", Map.of("organziationId", "2", "language", "en"));

        run.launch();
        run.screen("Splash");
        run.await(AuthenticatorActivity.class);
        run.awaitFragment(LandingFragment.class);
        run.screen("Landing");

        String phone = run.signUp("Sara", "Nasser", "United Arab Emirates", "501234567", "Sunrise#2024");
        String user = run.waitFor("the new account on the server", () -> server.userIdByPhone(phone));
        server.setMembership(group, user, "Member"); // the group's admin adds the new member

        run.chooseGroup("Robotics Club");
        run.await(MainTabsActivity.class);
        run.settle();
        run.screen("MainTabs");

        // Each further tab of the bottom bar ("More" opens a menu and is left alone).
        View bar = run.view(R.id.bottomNavigation);
        List<String> tabs = AppRun.texts(bar);
        String more = run.string(R.string.menu_title_more);
        for (String tab : tabs.subList(Math.min(1, tabs.size()), tabs.size())) {
            if (tab.equals(more)) continue;
            try {
                run.clickText(bar, tab);
                run.settle();
                run.screen("Tab-" + tab);
            } catch (Throwable e) {
                System.out.println("[start] tab " + tab + " failed: " + e);
                break;
            }
        }
        System.out.println("[start] done: " + run.started);
    }
}
