package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

/** A signed-in run with a chosen group starts on the main tabs. */
public class StartSignedInTest extends AppCase {

    @Test
    public void signedInRunWithAGroupLandsOnMainTabs() {
        String group = server.createGroup("Start Club");
        server.setMembership(group, server.addUser("Omar", "Saleh", "US", "+1", "2025550111", "omar#2024"), "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.logIn("2025550111", "omar#2024");
        run.chooseGroup("Start Club");
        run.await(MainTabsActivity.class);

        run.restart(); // a new process with the session and the chosen group stored by the flow above
        run.await(MainTabsActivity.class);
        run.screen("MainTabs-restarted");
        assertEquals("SplashActivity", run.started.get(0));
        assertFalse("a signed-in run asked to sign in again: " + run.started, run.started.contains("AuthenticatorActivity"));
    }
}
