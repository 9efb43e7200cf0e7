/*
 * Drives the sign-in screen against a test server seeded with one group and one member. A login
 * with the wrong password must raise a dialog that carries the app's invalid-password text. The
 * corrected password plus a group choice must then reach the main tabs, with the stored user id
 * matching the server's. Logging out from the profile tab must return to sign-in with no access
 * token left.
 */
package com.belralor.lormetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.main.MainTabsActivity;

import org.junit.Test;

/** A wrong password shows the app's error; the right one signs in; log out from the profile tab. */
public class LoginTest extends AppCase {

    @Test
    public void logInWithWrongThenRightPasswordAndLogOut() {
        String group = server.createGroup("Login Club");
        String user = server.addUser("Rami", "Aziz", "US", "+1", "2025550122", "right#pass1");
        server.setMembership(group, user, "Member");
        run.launch();
        run.await(AuthenticatorActivity.class);

        run.logIn("2025550122", "wrong#pass1");
        // The dialog is awaited first because its message is what the assertion below reads.
        MaterialDialog error = run.awaitDialog();
        run.screen("Login-WrongPassword");
        String expected = run.string(R.string.error_message_invalid_password);
        assertTrue("no '" + expected + "' in " + run.texts(), run.texts().contains(expected));
        // Dismissing the dialog and stepping gives the login form back its input before the
        // password is retyped.
        error.getActionButton(DialogAction.POSITIVE).performClick();
        run.step();

        run.type(R.id.etPassword, "right#pass1");
        run.click(R.id.btnLogin);
        run.chooseGroup("Login Club");
        MainTabsActivity main = run.await(MainTabsActivity.class);
        // The stored id must equal the id that addUser returned, which ties the session to this
        // account.
        assertEquals(user, main.preferencesHelper.getUserIdenedi());
        run.settle();
        run.screen("MainTabs");

        run.clickText(run.view(R.id.bottomNavigation), run.string(R.string.menu_title_profile));
        run.click(R.id.rowLogout); // the profile tab's "Log out" row
        AuthenticatorActivity auth = run.await(AuthenticatorActivity.class);
        run.screen("LoggedOut");
        assertTrue("the session is still stored", TextUtils.isEmpty(auth.preferencesHelper.getIdenediAccessToken()));
    }
}
