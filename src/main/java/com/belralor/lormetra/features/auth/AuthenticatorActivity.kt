/*
 * Hosts the authentication screens and picks the root fragment from the launching intent. A
 * RequiresLoginAction extra leads straight to login or sign-up; otherwise AuthenticatorFragment is
 * shown. The action is kept in the companion so it outlives this instance, and an Otto
 * FinishActivityEvent closes the activity.
 */
package com.belralor.lormetra.features.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lormetra.stemexe.R
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.auth.login.LoginFragment
import com.belralor.lormetra.features.auth.signup.SignUp2Fragment
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent
import com.squareup.otto.Subscribe

class AuthenticatorActivity : BaseActivity() {
    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_authenticator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isCameForAuthenticatorActivity = true
        super.onCreate(savedInstanceState)

        launchFragmentAccordingToBuildFlavor()
    }

    private fun launchFragmentAccordingToBuildFlavor() {
        // A missing extra casts to null, which selects the AuthenticatorFragment branch.
        requiresLoginAction = intent.getSerializableExtra(IdenediEnums.KEY_ACTION_WHICH_REQUIRES_LOGIN) as RequiresLoginAction?
        if (requiresLoginAction != null) {

            // The sign-in flag defaults to false, so an action without it opens SignUp2Fragment.
            if (intent.getBooleanExtra(IdenediEnums.KEY_IS_CAME_FOR_SIGN_IN, false)) {
                // Skipping the load when the fragment already exists avoids adding a second root
                // when the activity is recreated with its fragments restored.
                if (findFragment(LoginFragment::class.java) == null) {
                    loadRootFragment(R.id.fragmentContainer, LoginFragment())
                }
            } else {
                if (findFragment(SignUp2Fragment::class.java) == null) {
                    loadRootFragment(R.id.fragmentContainer, SignUp2Fragment())
                }
            }


        } else {
            if (findFragment(AuthenticatorFragment::class.java) == null) {
                loadRootFragment(R.id.fragmentContainer, AuthenticatorFragment())
            }
        }
    }


    @Subscribe
    fun onFinishActivityEvent(finishActivityEvent: FinishActivityEvent) {
        finish()
    }

    companion object {
        /**
         * Shared by every instance and overwritten on each onCreate, including with null.
         */
        var requiresLoginAction: RequiresLoginAction? = null
        fun callingIntent(context: Context): Intent {
            return Intent(context, AuthenticatorActivity::class.java)
        }
    }
}
