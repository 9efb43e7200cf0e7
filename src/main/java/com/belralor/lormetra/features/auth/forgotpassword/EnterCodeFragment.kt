/*
 * Shows the code-verification layout with a back-navigating toolbar. Its Next button pushes
 * CreateNewPasswordFragment with a plain start, so no fragments are popped here.
 */
package com.belralor.lormetra.features.auth.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseBackFragment

class EnterCodeFragment : BaseBackFragment() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initializeView()

		requireView().findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener {
			start(CreateNewPasswordFragment())
		}
	}

	private fun initializeView() {
		// This needs a Toolbar with id toolbar in fragment_code_verification; otherwise the !!
		// throws.
		initToolbarNav(view?.findViewById<Toolbar>(R.id.toolbar)!!)
	}

	override fun layoutId(): Int = R.layout.fragment_code_verification
}
