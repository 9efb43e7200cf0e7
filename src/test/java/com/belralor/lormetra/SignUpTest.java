/*
 * Walks a new user through phone sign-up from the login screen and checks the outcome in four
 * places. run.signUp must return the full number it registered, and the server must hold an
 * account for that number. The choose-group screen's preferences must carry the same user id, and
 * the app's shared preferences must hold no copy of the typed password.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;

import org.junit.Test;

/** Sign up by phone (name, country, SMS code, password); the server then knows the account. */
public class SignUpTest extends AppCase {

    @Test
    public void signUpByPhone() {
        run.launch();
        run.await(AuthenticatorActivity.class);
        // Morocco was not among the 20 countries the list once held
        String phone = run.signUp("Maya", "Karam", "Morocco", "612345678", "Blue#Sky77");
        // The expected value is the "+212" calling code for Morocco followed directly by the typed
        // local number 612345678, with no spaces.
        assertEquals("+212612345678", phone);

        ChooseGroupActivity choose = run.await(ChooseGroupActivity.class);
        run.screen("ChooseGroup");
        String account = server.userIdByPhone(phone);
        assertNotNull("the server has no account for " + phone, account);
        assertEquals(account, choose.preferencesHelper.getUserIdenedi());
        // Turns every stored preference into one string, so the password check covers all keys
        // rather than one known key.
        String stored = choose.getSharedPreferences(AppPreferencesHelper.Companion.getPREF_NAME(), Context.MODE_PRIVATE).getAll().toString();
        assertFalse("the password is stored: " + stored, stored.contains("Blue#Sky77"));
    }
}
