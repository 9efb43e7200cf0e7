package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.landing.LandingFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

/** J1: splash fetches the remote config and routes by the stored session and group. */
public class StartTest extends AppCase {

    @Test
    public void firstRunLandsOnSignIn() {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.awaitFragment(LandingFragment.class);
        run.view(R.id.btnSignInWithIdenedi);
        run.view(R.id.btnCreateNewAccount);
        run.screen("Landing");
        assertEquals("SplashActivity", run.started.get(0));
    }
}
