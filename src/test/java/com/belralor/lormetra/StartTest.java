package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.landing.LandingFragment;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import server.StandInServer;

/** Splash fetches the remote config and routes by the stored session and group; the landing's language sheet goes to Arabic and back. */
public class StartTest extends AppCase {

    @After
    public void backToEnglish() {
        AndroidApplication.Companion.setAppLangua("en");
        Locale.setDefault(Locale.US);
    }

    @Test
    public void firstRunLandsOnSignIn() {
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.awaitFragment(LandingFragment.class);
        run.view(R.id.btnSignInWithIdenedi);
        run.view(R.id.btnCreateNewAccount);
        run.screen("Landing");
        assertEquals("SplashActivity", run.started.get(0));

        for (String language : new String[] {"العربية", "English", "العربية", "English"}) { // the landing restarts in each language chosen
            Activity before = run.current();
            run.click(R.id.tvUserLang);
            run.clickText(null, language);
            run.waitFor("the landing again", () -> run.current() instanceof AuthenticatorActivity && run.current() != before ? run.current() : null);
            run.awaitFragment(LandingFragment.class);
            run.screen("Landing-" + (language.equals("English") ? "English" : "Arabic"));
            assertEquals(language, run.text(R.id.tvUserLang));
        }
    }

    /** With the server down the splash's config fetch fails: it asks to retry rather than fetching again and again; Retry then starts the app. */
    @Test
    public void failedConfigFetchAsksToRetry() throws Exception {
        server.stop();
        try {
            run.launch();
            run.awaitDialog();
            run.until("the server error and Retry", () -> run.texts().contains(run.string(R.string.error_message_failure_server))
                    && run.texts().contains(run.string(R.string.dialog_btn_positive_retry)));
            run.screen("ConfigRetry");
        } finally {
            server.start(StandInServer.DEFAULT_PORT);
        }
        run.clickText(null, run.string(R.string.dialog_btn_positive_retry));
        run.await(AuthenticatorActivity.class);
        run.awaitFragment(LandingFragment.class);
    }
}
