/*
 * Shows the create-password layout with a back-navigating toolbar. Tapping Done starts
 * PasswordChangedFragment and unwinds the stack to ForgotPasswordFragment.
 */
package com.belralor.lormetra.features.auth.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseBackFragment

class CreateNewPasswordFragment : BaseBackFragment() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initializeView()

		requireView().findViewById<AppCompatButton>(R.id.btnDone).setOnClickListener {
			// Passing true to the pop call applies the pop to ForgotPasswordFragment itself as the
			// target.
			startWithPopTo(PasswordChangedFragment(), ForgotPasswordFragment::class.java, true)
		}
	}

	private fun initializeView() {
		// Throws NullPointerException if the layout lacks R.id.toolbar, because the lookup is
		// forced non-null with !!.
		initToolbarNav(view?.findViewById<Toolbar>(R.id.toolbar)!!)
	}

	override fun layoutId(): Int = R.layout.fragment_create_password
}
