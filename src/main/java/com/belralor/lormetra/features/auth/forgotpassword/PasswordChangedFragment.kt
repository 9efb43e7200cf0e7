package com.belralor.lormetra.features.auth.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.belralor.lormetra.R
import com.belralor.lormetra.core.navigation.Navigator
import com.belralor.lormetra.core.platform.BaseBackFragment
import com.belralor.lormetra.features.auth.login.LoginFragment
import javax.inject.Inject

/**
 * Confirms that the password was reset and leads back to signing in.
 */
class PasswordChangedFragment : BaseBackFragment() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar)?.let { initToolbarNav(it) }

        view.findViewById<AppCompatButton>(R.id.btnDone)?.setOnClickListener {
            // The reset flow was popped when this screen started, so the sign-in screen it began
            // from is right below; without one the sign-in flow starts over.
            if (findFragment(LoginFragment::class.java) != null) {
                pop()
            } else {
                navigator.showAuthenticatorActivity(mBaseActivity)
                mBaseActivity.finish()
            }
        }
    }

    override fun layoutId(): Int = R.layout.fragment_password_changed
}
