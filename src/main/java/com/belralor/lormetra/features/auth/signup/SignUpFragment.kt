/*
 * Runs the sign-up screen: it sets up toolbar back navigation, gives the login link a way back to
 * an existing login screen when one is found, and adds a button that opens the privacy and terms
 * bottom sheet.
 */
package com.belralor.lormetra.features.auth.signup

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.belralor.lormetra.R
import com.belralor.lormetra.core.navigation.Navigator
import com.belralor.lormetra.core.platform.BaseBackFragment
import com.belralor.lormetra.features.auth.login.LoginFragment
import javax.inject.Inject

class SignUpFragment : BaseBackFragment() {

    @Inject
    lateinit var  navigator: Navigator

    companion object {

        fun forEmpty(): SignUpFragment {
            return SignUpFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit navigator can be used only after this injection, which runs before the view
        // and its click handlers exist.
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()

        requireView().findViewById<AppCompatTextView>(R.id.btnLogin).setOnClickListener {
            // When a LoginFragment is already found, pop leaves this screen rather than starting a
            // second login screen; otherwise a new one is started.
            val loginFragment = findFragment(LoginFragment::class.java)
            if (loginFragment == null)
                start(LoginFragment())
            else
                pop()
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnPrivacyPolicyAndTerms).setOnClickListener {
            val  myBottomSheetDialogFragment = PrivacyAndTermsBottomSheetDialogFragment()

            // The sheet is shown through childFragmentManager under the tag "Custom", so this
            // fragment owns it.
            myBottomSheetDialogFragment.show(childFragmentManager , "Custom")
        }
    }

    private fun initializeView() {
        // This needs requireView, so it must be called only once the view exists, as onViewCreated
        // does.
        val view = requireView()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        this.initToolbarNav(toolbar)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_signup
    }
}
