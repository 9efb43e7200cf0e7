/*
 * Drives one scripted path against the test server that AppCase provides. A user is seeded, the
 * sign-in screen leads into the forgot-password flow, the code the server recorded for the phone
 * is typed back, a new password is set, and the same phone then signs in with it. Each step waits
 * for the expected activity or fragment before acting, so a screen that never appears fails at
 * that wait rather than at a later click.
 */
package com.belralor.lormetra;

import com.belralor.lormetra.features.auth.AuthenticatorActivity;
import com.belralor.lormetra.features.auth.forgotpassword.ForgotPasswordFragment;
import com.belralor.lormetra.features.auth.forgotpassword.PasswordChangedFragment;
import com.belralor.lormetra.features.auth.login.LoginFragment;
import com.belralor.lormetra.features.auth.signup.CodeVerificationFragment;
import com.belralor.lormetra.features.auth.signup.CreatePasswordFragment;
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity;

import org.junit.Test;

/**
 * Reset the password with an SMS code from the sign-in screen, the country picked on the
 * forgot-password screen itself (the new password is sent with that country's region), then sign in.
 */
public class ForgotPasswordTest extends AppCase {

    @Test
    public void resetPasswordThenLogIn() {
        server.addUser("Hala", "Odeh", "AE", "+971", "501234567", "old#pass1");
        run.launch();
        run.await(AuthenticatorActivity.class);
        run.click(R.id.btnSignInWithIdenedi);
        run.awaitFragment(LoginFragment.class);

        run.click(R.id.btnForgotPassword);
        run.awaitFragment(ForgotPasswordFragment.class);
        // Waits until the country field holds text before opening the picker, so the pick comes
        // after whatever first fills the field.
        run.until("the country code", () -> !run.text(R.id.etCountry).isEmpty());
        run.click(R.id.etCountry);
        run.pick("United Arab Emirates");
        run.type(R.id.etMobileNumber, "501234567").screen("ForgotPassword");
        run.click(R.id.btnResetMyPassword);
        run.awaitFragment(CodeVerificationFragment.class);
        // The code is read from the server's last SMS to the full number, the country code and the
        // local digits joined as "+971501234567"; waitFor keeps polling until the server has one.
        run.type(R.id.pinView, run.waitFor("the SMS code", () -> server.lastSmsCode("+971501234567"))).screen("ForgotPassword-Code");
        run.click(R.id.btnNext);
        run.awaitFragment(CreatePasswordFragment.class);
        run.type(R.id.etPassword, "new#pass2").screen("ForgotPassword-NewPassword");
        run.click(R.id.btnDone);
        run.awaitFragment(PasswordChangedFragment.class);
        run.screen("PasswordChanged");
        run.click(R.id.btnDone);

        run.awaitFragment(LoginFragment.class);
        // The country is picked again on the login screen so the login goes out with the same
        // region the new password was set under.
        run.click(R.id.etCountry);
        run.pick("United Arab Emirates");
        run.submitLogin("501234567", "new#pass2");
        run.await(ChooseGroupActivity.class);
        run.screen("SignedIn");
    }
}
