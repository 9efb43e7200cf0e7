/*
 * Shows LandingFragment as the child root of its own container and lets other code start a
 * fragment through it.
 */
package com.belralor.lormetra.features.auth

import android.os.Bundle

import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.auth.landing.LandingFragment

import me.yokeyword.fragmentation.SupportFragment

class AuthenticatorFragment : BaseMainFragment() {

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.fragment_authenticator
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The check keeps a restored LandingFragment from being added twice after recreation.
        if (findChildFragment(LandingFragment::class.java) == null) {
            loadRootFragment(com.lormetra.stemexe.R.id.fragmentContainer, LandingFragment())
        }
    }

    /**
     * Passes targetFragment to the Fragmentation start(), so it is started from this fragment
     * rather than from a child.
     */
    fun startBrotherFragment(targetFragment: SupportFragment) {
        start(targetFragment)
    }
}
